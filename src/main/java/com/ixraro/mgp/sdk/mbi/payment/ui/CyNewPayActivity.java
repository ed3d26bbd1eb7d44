/*
 * Runs the payment flow. setPendingPayData stores the user id, order id, goods item, config and
 * caller listener in static fields before launch. onCreate restores those fields from saved state
 * when present, then shows the cashier dialog with this activity as its result listener. The
 * cashier and result pages report back through the OnNewPayResultListener methods: onPayComplete
 * swaps in the result page, and the success, fail and cancel callbacks hand runnables to the UI
 * thread. If the activity is destroyed while finishing without a success or a delivered result,
 * the caller's listener gets onPayFailed; the static listeners are then let go.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.os.Build;
import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;
import com.ixraro.mgp.sdk.mbi.payment.interfaces.OnNewPayResultListener;
import com.ixraro.mgp.sdk.mbi.payment.interfaces.OnPayListener;
import com.ixraro.mgp.sdk.mbi.payment.network.PaymentApi;
import com.ixraro.mgp.sdk.mbi.payment.utils.CompatUtils;
import com.ixraro.mgp.sdk.mbi.payment.utils.PayConfigUtils;
import com.ixraro.mgp.sdk.mbi.payment.utils.PayLogger;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtils;
import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;

/**
 *  新版本支付主Activity
 */
public class CyNewPayActivity extends CYPaymentActivity implements OnNewPayResultListener {

    /**
     * Static so that setPendingPayData can fill them before any instance exists. They stay until
     * overwritten and are shared by every instance.
     */
    private static String uid;
    private static String orderId;
    private static GoodsItem goodsItem;
    private static CyPayConfig payConfig;

    /**
     * Set only in onPaySuccess. It keeps onDestroy from reporting a failure after a success.
     */
    private boolean paySucceeded;
    /**
     * Also static. Within this class it is called only from onDestroy.
     */
    static OnPayListener payListener;
    /**
     * The caller's listener this activity was started with; onDestroy lets go of payListener
     * only while a newer payment has not replaced it.
     */
    private final OnPayListener startedListener = payListener;

    /**
     * Package-visible flag; when true, onDestroy skips its onPayFailed report. The success, fail
     * and cancel runnables set it when they report.
     */
    boolean resultDelivered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android 8.0 兼容处理
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && CompatUtils.needsFix(this)) {
            CompatUtils.fix(this);
        }
        // A fresh cashier is built below, so the saved fragments must not be restored.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

        // Must come before the cashier is built, because it fills the static fields the builder
        // reads and initialises PaymentApi, which the cashier queries.
        initPayConfig(savedInstanceState);
        ResourceUtils.init(this);

        // 显示收银台
        new CyNewPayCashierFragment.CashierBuilder()
                .setUid(uid)
                .setOrderId(orderId)
                .setGoodsItem(goodsItem)
                .setPayConfig(payConfig)
                .setResultListener(this)
                .show(getSupportFragmentManager());

    }

    @Override
    protected void onDestroy() {
        PayLogger.debug("onDestroy()");
        // A destroy while finishing without paySucceeded and without resultDelivered is reported as
        // a failure. This includes a cancel from the cashier's close view unless resultDelivered was
        // set. A destroy for a configuration change reports nothing: the new instance goes on.
        if (isFinishing() && !paySucceeded && !resultDelivered) {
            if (payListener != null) {
                payListener.onPayFailed();
            }
        }
        if (isFinishing()) {
            // The flow ends here; a listener a newer payment has set stays.
            if (payListener == startedListener) {
                payListener = null;
            }
            if (CyNewPayCashierFragment.CashierBuilder.resultListener == this) {
                CyNewPayCashierFragment.CashierBuilder.resultListener = null;
            }
            if (CyNewPayCompleteFragment.CompleteBuilder.resultListener == this) {
                CyNewPayCompleteFragment.CompleteBuilder.resultListener = null;
            }
            if (CyNewPayScanCodeFragment.Builder.resultListener == this) {
                CyNewPayScanCodeFragment.Builder.resultListener = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public void finishActivity() {
        PayLogger.debug("finishActivity()");
        // Finishes whichever activity ActivityLifeCycleManager reports as currently shown, not
        // necessarily this instance.
        ActivityLifeCycleManager.getInstance().getCurrentShowActivity().finish();
    }

    @Override
    public void onPayCancel() {
        PayLogger.debug("onPayCancel()");
        // runOnUiThread runs the runnable at once when already on the UI thread; otherwise it
        // posts it to the UI thread.
        runOnUiThread(new CancelRunnable(this));
    }

    @Override
    public void onPayComplete(boolean isSuccess, String payWay) {
        // Reached from the cashier's onPayResult. The result page shown here later calls
        // onPaySuccess or onPayFail when the user closes it.
        new CyNewPayCompleteFragment.CompleteBuilder()
                .setSuccess(isSuccess)
                .setPayWay(payWay)
                .setResultListener(this)
                .show(this.getSupportFragmentManager());
    }

    @Override
    public void onPayFail() {
        PayLogger.debug("onPayFail()");
        runOnUiThread(new FailRunnable(this));
    }

    @Override
    public void onPaySuccess(String payWay) {
        PayLogger.debug("onPaySuccess(); payWay = " + payWay);
        // Set before the runnable is handed off, so a later onDestroy already sees the success.
        paySucceeded = true;
        runOnUiThread(new SuccessRunnable(this, payWay));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match those the fragment builders use, and initPayConfig reads them back.
        outState.putString("uid", uid);
        outState.putString("order_id", orderId);
        outState.putSerializable("goods_item", goodsItem);
        outState.putSerializable("pay_config", payConfig);
    }

    private void initPayConfig(Bundle savedInstanceState) {
        PayLogger.debug("checkPayConfig(); mCyPayConfig = " + payConfig);
        // The static config lasts only as long as the process. When it is gone, a copy is reloaded
        // through PayConfigUtils.
        if (payConfig == null) {
            // 当 payConfig 为 null 时，尝试重新加载
            payConfig = PayConfigUtils.loadConfig(this);
        }

        if (savedInstanceState != null) {
            uid = savedInstanceState.getString("uid");
            orderId = savedInstanceState.getString("order_id");
            goodsItem = (GoodsItem) savedInstanceState.getSerializable("goods_item");
            // A saved copy replaces any config loaded above.
            payConfig = (CyPayConfig) savedInstanceState.getSerializable("pay_config");
        }

        if (payConfig != null) {
            // PaymentApi is initialised only when a config is available.
            PaymentApi.getInstance().init(this, payConfig);
        }
        PayLogger.debug("mCyPayConfig = " + payConfig);
    }

    /**
     * Must be called before the activity starts, since onCreate reads these statics. The listener
     * passed here is the one onDestroy notifies.
     */
    public static void setPendingPayData(String uid,
                                         String orderId,
                                         GoodsItem goodsItem,
                                         CyPayConfig payConfig,
                                         OnPayListener payListener) {
        CyNewPayActivity.uid = uid;
        CyNewPayActivity.orderId = orderId;
        CyNewPayActivity.goodsItem = goodsItem;
        CyNewPayActivity.payConfig = payConfig;
        CyNewPayActivity.payListener = payListener;
    }
}
