/*
 * Shows the cashier dialog and starts a payment. initData reads the order, goods item and config
 * from the arguments set by CashierBuilder, fills in the price and name, and queries PaymentApi
 * for pay ways while a cancellable loading dialog is shown. Tapping a row updates selectedPosition
 * and the selection flags. Pressing pay runs startPay, which checks its guards, maps the option id
 * to a PayWayAble and calls doPay. Two option ids instead open the scan-code page. Results, cancel
 * and finish all go through the static listener held by CashierBuilder, which is the host activity
 * in this flow.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.bean.PayWayOption;
import com.ixraro.mgp.sdk.mbi.payment.bean.PaymentWayItem;
import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;
import com.ixraro.mgp.sdk.mbi.payment.interfaces.OnNewPayResultListener;
import com.ixraro.mgp.sdk.mbi.payment.network.PaymentApi;
import com.ixraro.mgp.sdk.mbi.payment.ui.adapter.PayWayAdapter;
import com.ixraro.mgp.sdk.mbi.payment.ui.base.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.payment.utils.CompatUtils;
import com.ixraro.mgp.sdk.mbi.payment.utils.PayLogger;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtils;
import com.ixraro.mgp.sdk.mbi.payment.way.impl.AlipayPayWay;
import com.ixraro.mgp.sdk.mbi.payment.way.impl.GameCardPayWay;
import com.ixraro.mgp.sdk.mbi.payment.way.impl.HuabeiPayWay;
import com.ixraro.mgp.sdk.mbi.payment.way.impl.QqWalletPayWay;
import com.ixraro.mgp.sdk.mbi.payment.way.impl.WeixinH5PayWay;
import com.ixraro.mgp.sdk.mbi.payment.way.impl.WeixinPayWay;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayWayAble;
import com.ixraro.mgp.sdk.platform.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Comparator;

/***
 * 支付选择支付方式页面
 */
public class CyNewPayCashierFragment extends BaseDialogFragment implements
        AdapterView.OnItemClickListener {

    private TextView closeView;
    private TextView priceView;
    private TextView productNameView;
    private ListView payWayListView;
    private Button payButton;

    private String uid;
    private String orderId;
    private GoodsItem goodsItem;
    private CyPayConfig payConfig;
    PayWayAdapter payWayAdapter;
    /**
     * Defaults to 0, so pressing pay without tapping a row uses the first listed option.
     */
    private int selectedPosition;
    /**
     * Becomes true only when a PayWayAble is created. A failed WeChat check or a scan-code option
     * leaves it false, so the user can try again.
     */
    boolean paying;

    @Override
    protected String getLayoutName() {
        return "mgp_sdk_5_0_pay_cashier";
    }

    @Override
    protected void findViews() {
        closeView = (TextView) findViewByName("mgp_sdk_5_0_pay_cashier_tv_close");
        priceView = (TextView) findViewByName("mgp_sdk_5_0_pay_cashier_tv_price");
        productNameView = (TextView) findViewByName("mgp_sdk_5_0_pay_cashier_tv_productname");
        payWayListView = (ListView) findViewByName("mgp_sdk_5_0_pay_cashier_listview");
        payButton = (Button) findViewByName("mgp_sdk_5_0_pay_cashier_btn_pay");
    }

    @Override
    protected void bindListeners() {
        closeView.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Requires the builder to have set goods_item, since its getters are called right below.
        uid = getArguments().getString("uid");
        orderId = getArguments().getString("order_id");
        goodsItem = (GoodsItem) getArguments().getSerializable("goods_item");
        payConfig = (CyPayConfig) getArguments().getSerializable("pay_config");

        // For example, a goods price of 6 is shown as ￥6.
        priceView.setText(String.format("￥%s", goodsItem.getGoods_price()));
        productNameView.setText(goodsItem.getGoods_name());
        payWayAdapter = new PayWayAdapter(activity);
        payWayListView.setOnItemClickListener(this);
        payWayListView.setAdapter(payWayAdapter);
        // Runs last, so the adapter and click listener are in place before the query returns.
        loadPayInfo();
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() == ResourceUtils.getId("mgp_sdk_5_0_pay_cashier_tv_close")) {   // 点击关闭，取消支付
            // Reports the cancel through the shared listener, then asks it to finish the host
            // activity.
            CashierBuilder.resultListener.onPayCancel();
            CashierBuilder.resultListener.finishActivity();
        } else if (v.getId() == ResourceUtils.getId("mgp_sdk_5_0_pay_cashier_btn_pay")) {
            startPay(selectedPosition);
        }
    }

    /**
     * 加载支付方式
     */
    private void loadPayInfo() {
        String signature = CompatUtils.getSignature(activity);
        // queryPayWays returns a tag for this request. The loading dialog's cancel callback
        // receives that tag.
        String loadPayWaysTag = PaymentApi.getInstance().queryPayWays(signature, new PayWayLoadCallback(this));
        // Showing only when not already visible avoids calling show twice on the same dialog.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setOnCancelCallback(new PayWayLoadCancelRunnable(this, loadPayWaysTag));
    }

    /**
     * 开始支付
     *
     * @param selectedPosition 选中的支付方式
     */
    private void startPay(int selectedPosition) {
        // The guards run in this order: payment in progress, no network, no adapter, empty list.
        // Each shows a toast and returns without paying.
        if (paying) {
            ToastManager.showToast(activity, activity.getString(ResourceUtils.getStringId("mgp_sdk_5_0_pay_cashier_text_paying")));
            return;
        }
        // 网络不通时，提示
        if (!NetWorkUtils.isNetworkConnected(getActivity())) {
            ToastManager.showToast(activity, activity.getString(ResourceUtils.getStringId("mgp_payment_net_error_toast_txt")));
            return;
        }
        // 没有获取支付方式时，提示获取失败
        if (payWayAdapter == null) {
            ToastManager.showToast(activity, activity.getString(ResourceUtils.getStringId("mgp_payment_error_toast_txt")));
            return;
        }
        // 没有可用的支付方式时，提示没有可用的支付方式
        if (payWayAdapter.getCount() < 1) {
            ToastManager.showToast(activity, activity.getString(ResourceUtils.getStringId("mgp_payment_way_error_toast_txt")));
            return;
        }

        PayWayAble payWay = null;
        // selectedPosition must lie within the adapter's range; the check above only rules out a
        // count of zero.
        PayWayOption paywayOption = payWayAdapter.getItem(selectedPosition);
        // An id not listed falls to default, leaves payWay null and starts nothing.
        switch (paywayOption.getId()) {
            case "p00001":
                payWay = new AlipayPayWay(false);
                paying = true;
                break;
            case "p00004":   // 微信支付
                // If the check fails it has already shown a toast, so payWay stays null and paying
                // stays false.
                if (checkWechatSupport()) {
                    payWay = new WeixinPayWay();
                    paying = true;
                }
                break;
            case "p00008":
                payWay = new GameCardPayWay();
                paying = true;
                break;
            case "p00009":
                payWay = new QqWalletPayWay();
                paying = true;
                break;
            case "p00010":
                payWay = new HuabeiPayWay();
                paying = true;
                break;
            case "p00011":
                if (checkWechatSupport()) {
                    // The second WeChat-dependent option uses the same version check.
                    payWay = new WeixinH5PayWay();
                    paying = true;
                }
                break;
            case "p00012":
            // These two ids share the scan-code page and return early, so neither sets paying nor
            // reaches doPay.
            case "p00013":
                openScanCode(paywayOption.getId());
                return;
            default:
                break;
        }
        if (payWay != null) {
            // The pay way gets the activity's fragment manager for its own UI, plus a
            // PayWayCallback that holds this fragment.
            payWay.doPay(activity, activity.getSupportFragmentManager(), payConfig, uid, orderId, goodsItem, new PayWayCallback(this));
        }
    }

    private boolean checkWechatSupport() {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        // Passes only when the installed WeChat app's supported API level is at or above this
        // fixed minimum.
        if (api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
            return true;
        }
        ToastManager.showToast(activity, activity.getString(ResourceUtils.getStringId("mgp_sdk_2_0_pay_wechat_not_use")));
        return false;
    }


    private void openScanCode(String payWayId) {
        // Hands the shared static listener on, so the scan-code page reports to the same host.
        new CyNewPayScanCodeFragment.Builder()
                .setOrderId(orderId)
                .setGoodsItem(goodsItem)
                .setPayWay(payWayId)
                .setResultListener(CashierBuilder.resultListener)
                .show(getFragmentManager());

        // The cashier closes once the scan-code page has been queued. Dismissal tolerates a call
        // made after state is saved.
        dismissAllowingStateLoss();
    }

    final void onPayResult(boolean success, String payWay) {
        // The host shows the result page first, and only then is the cashier dismissed.
        CashierBuilder.resultListener.onPayComplete(success, payWay);
        dismissAllowingStateLoss();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        PayLogger.error("position = " + payWayAdapter.getItem(position).getName());
        selectedPosition = position;
        // Marks only the tapped item as selected and clears all others, then refreshes the list.
        // For example, tapping row 2 of 3 leaves rows 0 and 1 unselected.
        for (int i = 0; i < payWayAdapter.getCount(); i++) {
            payWayAdapter.getItem(i).setSelected(i == position);
        }
        payWayAdapter.notifyDataSetChanged();
    }

    /**
     * Orders PaymentWayItem by ascending getSort, so an item with sort 1 comes before one with
     * sort 3.
     */
    static class PayWayComparator implements Comparator<PaymentWayItem> {
        @Override
        public int compare(PaymentWayItem o1, PaymentWayItem o2) {
            if (o1.getSort() > o2.getSort()) {
                return 1;
            } else if (o1.getSort() < o2.getSort()) {
                return -1;
            } else {
                return 0;
            }
        }
    }


    /***
     * 供外界使用的构建器
     */
    public static class CashierBuilder {
        private final Bundle arguments = new Bundle();
        /**
         * Static, so the fragment reads it through CashierBuilder rather than its arguments. The
         * latest setResultListener call replaces it for every cashier.
         */
        static OnNewPayResultListener resultListener;

        /**
         * 创建 CashierFragment 并设置参数
         *
         * @return 收银台 Fragment
         */
        private CyNewPayCashierFragment createFragment() {
            CyNewPayCashierFragment cashierFragment = new CyNewPayCashierFragment();
            // All setters write into this one bundle, so they must be called before show.
            cashierFragment.setArguments(arguments);
            return cashierFragment;
        }

        public CashierBuilder setResultListener(OnNewPayResultListener resultListener) {
            CashierBuilder.resultListener = resultListener;
            return this;
        }

        public CashierBuilder setOrderId(String orderId) {
            arguments.putString("order_id", orderId);
            return this;
        }

        public CashierBuilder setUid(String uid) {
            arguments.putString("uid", uid);
            return this;
        }

        public CashierBuilder setGoodsItem(GoodsItem goodsItem) {
            arguments.putSerializable("goods_item", goodsItem);
            return this;
        }

        public CashierBuilder setPayConfig(CyPayConfig payConfig) {
            arguments.putSerializable("pay_config", payConfig);
            return this;
        }

        /**
         * 显示当前的收银台
         *
         * @param manager fragment
         */
        public void show(final FragmentManager manager) {
            // A null manager finishes through the listener, so setResultListener must be called
            // before show.
            if (manager == null) {
                PayLogger.error("FragmentManager is null");
                resultListener.finishActivity();
                return;
            }
            // 使用 commitAllowingStateLoss() 避免在 Activity 不活跃时调用可能会抛出异常的 api
            final CyNewPayCashierFragment fragment = createFragment();
            final FragmentTransaction transaction = manager.beginTransaction();
            // Added by tag with no container, as a dialog fragment. commitAllowingStateLoss lets
            // the commit proceed after state is saved, at the cost of possibly losing it on
            // restore.
            transaction.add(fragment, "CyNewPayCashierFragment");
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

}
