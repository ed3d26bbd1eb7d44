/*
 * Shows a dialog with a payment QR code for the chosen pay way, requests the code content from
 * PaymentApi, and after the image is displayed polls the order status on a one-thread scheduler.
 * Polling continues until a final status arrives or the query budget runs out. initData picks the
 * request path from the arguments, and QrCodeShowTask starts polling. Each OrderPollTask calls
 * queryOrderStatus, whose OrderStatusCallback either reports a result or calls scheduleNextPoll.
 * The poll count and the current future are static, so all instances share them and only
 * dismissAllowingStateLoss resets them.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.interfaces.OnNewPayResultListener;
import com.ixraro.mgp.sdk.mbi.payment.network.PaymentApi;
import com.ixraro.mgp.sdk.mbi.payment.ui.base.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.payment.utils.PayLogger;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtils;
import com.ixraro.mgp.sdk.platform.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CyNewPayScanCodeFragment extends BaseDialogFragment {

    /**
     * Polling intervals in milliseconds for the three stages: every 2 s first, then every 5 s,
     * then every 10 s.
     */
    final int[] mSchedulePolls = {2000, 5000, 10000};
    /**
     * One worker thread, so status queries never run in parallel; once stopPollingExecutor shuts
     * it down, this fragment can no longer schedule polls.
     */
    private final ScheduledExecutorService mExecutorService = new ScheduledThreadPoolExecutor(1,
            Executors.defaultThreadFactory(), new RejectedPollHandler(this));
    /**
     * Number of status queries sent so far; it is static, so a second fragment shown before the
     * first is dismissed shares the same count.
     */
    private static volatile int mCurrentCount;
    /**
     * Handle of the running fixed-rate poll task, kept so it can be cancelled when the interval
     * changes or the dialog closes.
     */
    private static ScheduledFuture<?> mScheduledFuture;

    /**
     * 关闭二维码按钮
     */
    private TextView tvClose;

    /**
     * 购买的金额
     */
    private TextView tvPrice;

    /**
     * 购买的商品的名称
     */
    private TextView tvProductName;

    /**
     * 二维码图片
     */
    ImageView ivQrCode;

    /**
     * 扫描说明文字
     */
    private TextView tvTip;

    /**
     * 商品信息
     */
    private GoodsItem goodsItem;

    /**
     * 订单编号
     */
    private String orderId;

    /**
     * 支付方式
     */
    private String payWay;

    @Override
    protected String getLayoutName() {
        return "mgp_sdk_5_0_pay_scancode";
    }

    @Override
    protected void findViews() {
        tvClose = (TextView) findViewByName("mgp_sdk_5_0_pay_scancode_tv_close");
        tvPrice = (TextView) findViewByName("mgp_sdk_5_0_pay_scancode_tv_price");
        tvProductName = (TextView) findViewByName("mgp_sdk_5_0_pay_scancode_tv_productname");
        ivQrCode = (ImageView) findViewByName("mgp_sdk_5_0_pay_scancode_iv_qrcode");
        tvTip = (TextView) findViewByName("mgp_sdk_5_0_pay_scancode_tv_tip");
    }

    @Override
    protected void bindListeners() {
        tvClose.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        // Arguments come from Builder; payWay must be set, because switching on a null string
        // throws NullPointerException, and goods_item must be present for the price and name.
        payWay = getArguments().getString("payWay");
        orderId = getArguments().getString("order_id");
        goodsItem = (GoodsItem) getArguments().getSerializable("goods_item");
        tvPrice.setText("￥" + goodsItem.getGoods_price());
        tvProductName.setText(goodsItem.getGoods_name());
        // Any payWay other than these two cases shows no tip and sends no QR request, so polling
        // never starts.
        switch (payWay) {
            case "p00012":
                tvTip.setText(getResources().getString(ResourceUtils.getStringId("mgp_sdk_5_0_pay_cashier_text_scancode_ali")));
                startAliPayRequest();
                break;
            case "p00013":
                tvTip.setText(getResources().getString(ResourceUtils.getStringId("mgp_sdk_5_0_pay_cashier_text_scancode_wx")));
                startWeChatPayRequest();
                break;
        }
    }

    /**
     * 支付宝二维码支付
     */
    private void startAliPayRequest() {
        // The returned request id lets the cancel dialog abort exactly this request.
        String requestId = PaymentApi.getInstance().createAlipayQrCode("YOUR_ALIPAY_APP_ID", goodsItem, orderId, new AlipayQrCallback(this));
        if (!cancelDialog.isShowing()) {
            cancelDialog.show();
        }
        // The cancel listener is replaced on each call, so only the latest request can be
        // cancelled from the dialog.
        cancelDialog.setCancelListener(new OrderCancelListener(this, requestId));
    }

    /**
     * 微信二维码支付
     */
    private void startWeChatPayRequest() {
        // The device's local IP is sent with the order as spbill_create_ip.
        String spbill_create_ip = NetWorkUtils.getLocalIpAddress(getActivity());
        String requestId = PaymentApi.getInstance().createWxQrCode(orderId, spbill_create_ip, goodsItem, new WxQrCallback(this));
        if (!cancelDialog.isShowing()) {
            cancelDialog.show();
        }
        cancelDialog.setCancelListener(new OrderCancelListener(this, requestId));
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() == ResourceUtils.getId("mgp_sdk_5_0_pay_scancode_tv_close")) {
            try {
                // The cancel is reported before dismissal and finishActivity after it; any
                // exception from the listener is only logged.
                Builder.resultListener.onPayCancel();
                dismissAllowingStateLoss();
                Builder.resultListener.finishActivity();
            } catch (Exception e) {
                PayLogger.error(e);
            }
        }
    }

    final void showQrCode(String content) {
        // Empty content means there is no QR code: the user gets a toast and polling is never
        // started.
        if (TextUtils.isEmpty(content)) {
            ToastManager.showToast(context, getStringByName("mgp_sdk_5_0_pay_cashier_text_qrcode_fail"));
            return;
        }
        // Bitmap creation and the ImageView update are posted to the main thread.
        new Handler(Looper.getMainLooper()).post(new QrCodeShowTask(this, content));
    }

    /**
     * Gives up after 60 polls; otherwise widens the polling interval once each stage has run for a minute.
     */
    final synchronized void scheduleNextPoll() {
        // With intervals 2000/5000/10000, first is 30 and second is 12. Queries 1 to 30 run every
        // 2 s, at count 30 the task is replaced by a 5 s one, at count 42 by a 10 s one, and at 60
        // the payment is reported as failed.
        if (mCurrentCount >= 60) {
            notifyPayResult(false);
        } else if (mCurrentCount < 60) {
            int first = 60 * 1000 / mSchedulePolls[0];
            int second = 60 * 1000 / mSchedulePolls[1];

            // This is an exact equality check, so each switch happens once, on the callback that
            // follows the query reaching the threshold.
            if (mCurrentCount == first) {
                rescheduleWithInterval(mSchedulePolls[1], mSchedulePolls[1]);
            } else if (mCurrentCount == first + second) {
                rescheduleWithInterval(mSchedulePolls[2], mSchedulePolls[2]);
            }
        }
    }

    private void rescheduleWithInterval(int startDelay, int schedulePoll) {
        // If no future is running, nothing is rescheduled; otherwise the new task starts after one
        // full new interval.
        if (mScheduledFuture != null) {
            PayLogger.info("当前间隔时间：" + schedulePoll);
            mScheduledFuture.cancel(true);
            schedulePolling(startDelay, schedulePoll);
        }
    }

    final void schedulePolling(int startDelay, int schedulePoll) {
        PayLogger.info("开启轮询查询订单状态定时任务");
        try {
            // After dismissal the executor is shut down, so no new task is scheduled.
            if (!mExecutorService.isShutdown()) {
                mScheduledFuture = mExecutorService.scheduleAtFixedRate(new OrderPollTask(this),
                        startDelay, schedulePoll, TimeUnit.MILLISECONDS);
            }
        } catch (Throwable e) {
            PayLogger.error(e.getMessage());
        }
    }

    final synchronized void queryOrderStatus() {
        // Offline ticks return before the count is incremented, so they don't spend the 60-query
        // budget, though the stage thresholds are still checked.
        if (!NetWorkUtils.isNetworkConnected(context)) {
            PayLogger.info("查询订单状态: 无网络");
            scheduleNextPoll();
            return;
        }

        // The count is incremented before the request, so the callback's scheduleNextPoll sees it
        // including this query.
        ++mCurrentCount;

        //查询二维码下的订单状态
        PaymentApi.getInstance().queryQrOrderStatus(orderId, new OrderStatusCallback(this));
    }

    /**
     * Ends the flow: the result goes to the Builder listener together with the pay way, then
     * dismissal stops polling.
     */
    void notifyPayResult(boolean result) {
        Builder.resultListener.onPayComplete(result, payWay);
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Resetting the static count here lets the next instance shown start from zero.
        mCurrentCount = 0;
        if (mScheduledFuture != null) {
            // cancel(true) may interrupt a poll that is currently running on the worker thread.
            mScheduledFuture.cancel(true);
        }
        stopPollingExecutor();
        super.dismissAllowingStateLoss();
    }

    private void stopPollingExecutor() {
        PayLogger.info("关闭定期任务线程池");
        // shutdownNow also drops tasks still queued, and the executor is never recreated.
        mExecutorService.shutdownNow();
    }

    public static class Builder {

        /**
         * This field is static, so every fragment reports to the listener set by the last Builder.
         * It must be set before show, because both the null-manager path and the fragment call it.
         */
        static OnNewPayResultListener resultListener;
        private final Bundle arguments;

        public Builder() {
            arguments = new Bundle();
        }

        private CyNewPayScanCodeFragment buildFragment() {
            CyNewPayScanCodeFragment fragment = new CyNewPayScanCodeFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        public Builder setOrderId(String orderId) {
            arguments.putString("order_id", orderId);
            return this;
        }

        public Builder setGoodsItem(GoodsItem goodsItem) {
            arguments.putSerializable("goods_item", goodsItem);
            return this;
        }

        public Builder setPayWay(String payWay) {
            arguments.putString("payWay", payWay);
            return this;
        }

        public Builder setResultListener(OnNewPayResultListener resultListener) {
            Builder.resultListener = resultListener;
            return this;
        }

        /**
         * Adds the fragment without a container through a commit that tolerates state loss; with
         * no FragmentManager the flow ends by finishing the activity instead.
         */
        public void show(FragmentManager fragmentManager) {
            if (fragmentManager == null) {
                PayLogger.debug("FragmentManager is null");
                resultListener.finishActivity();
                return;
            }
            CyNewPayScanCodeFragment fragment = buildFragment();
            FragmentTransaction ft = fragmentManager.beginTransaction();

            ft.add(fragment, "CyNewPayScanCodeFragment");
            ft.show(fragment);
            ft.commitAllowingStateLoss();
        }
    }
}
