/*
 * Shows the payment result page and reports the result when it is closed. CompleteBuilder puts the
 * success flag and pay way into the fragment arguments and keeps the listener statically. initData
 * reads those arguments and picks the success or fail text. Both the close view and the back
 * button lead to finishWithResult. It reports onPaySuccess with the pay way or onPayFail,
 * dismisses the page and asks the listener to finish the host activity.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.payment.interfaces.OnNewPayResultListener;
import com.ixraro.mgp.sdk.mbi.payment.ui.base.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.payment.utils.PayLogger;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtils;

public class CyNewPayCompleteFragment extends BaseDialogFragment {

    private TextView closeView;
    private TextView resultView;
    private Button backButton;

    private boolean success;
    private String payWay;

    @Override
    protected void findViews() {
        closeView = (TextView) findViewByName("mgp_sdk_5_0_pay_complete_tv_close");
        resultView = (TextView) findViewByName("mgp_sdk_5_0_pay_complete_tv_payresult");
        backButton = (Button) findViewByName("mgp_sdk_5_0_pay_complete_btn_back");
    }

    @Override
    protected void initData() {
        PayLogger.info("on call init data");
        // Defaults to false when the key is absent, so the fail text is shown.
        success = getArguments().getBoolean("isSuccess");
        payWay = getArguments().getString("payWay");
        // Passing a resource id to setText displays that string resource.
        resultView.setText(ResourceUtils.getStringId(success ? "mgp_sdk_5_0_pay_cashier_text_pay_success" : "mgp_sdk_5_0_pay_cashier_text_pay_fail"));
    }

    @Override
    protected void bindListeners() {
        closeView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() == ResourceUtils.getId("mgp_sdk_5_0_pay_complete_tv_close") ||
                v.getId() == ResourceUtils.getId("mgp_sdk_5_0_pay_complete_btn_back")) {
            finishWithResult();
        }
    }

    @Override
    protected String getLayoutName() {
        return "mgp_sdk_5_0_pay_complete";
    }

    /**
     * 返回给调用者支付结果
     */
    private void finishWithResult() {
        // All three calls share one try block. An exception from the listener skips the dismiss
        // and finish, and is only logged.
        try {
            if (success) {
                // With the activity as listener, this sets paySucceeded, which keeps onDestroy
                // from also reporting a failure.
                CompleteBuilder.resultListener.onPaySuccess(payWay);
            } else {
                CompleteBuilder.resultListener.onPayFail();
            }
            // The page is dismissed before the host is finished, tolerating a call made after
            // state is saved.
            dismissAllowingStateLoss();
            CompleteBuilder.resultListener.finishActivity();
        } catch (Exception e) {
            PayLogger.error("backGame; Exception = " + e);
        }
    }

    public static class CompleteBuilder {
        private final Bundle arguments = new Bundle();
        /**
         * Static and read by the fragment in finishWithResult, so it must be set before the user
         * closes the page.
         */
        static OnNewPayResultListener resultListener;

        /**
         * 创建 Fragment 并设置参数
         *
         * @return 支付结果 Fragment
         */
        private CyNewPayCompleteFragment createFragment() {
            CyNewPayCompleteFragment completeFragment = new CyNewPayCompleteFragment();
            completeFragment.setArguments(arguments);
            return completeFragment;
        }

        public CompleteBuilder setSuccess(boolean success) {
            arguments.putBoolean("isSuccess", success);
            return this;
        }

        public CompleteBuilder setPayWay(String payWay) {
            arguments.putString("payWay", payWay);
            return this;
        }

        public CompleteBuilder setResultListener(OnNewPayResultListener resultListener) {
            CompleteBuilder.resultListener = resultListener;
            return this;
        }

        /**
         * 显示支付结果页
         *
         * @param manager fragment
         */
        public void show(final FragmentManager manager) {
            if (manager == null) {
                PayLogger.error("FragmentManager is null");
                // resultListener must already be set here, or this call throws.
                resultListener.finishActivity();
                return;
            }
            // 使用 commitAllowingStateLoss() 避免在 Activity 不活跃时调用可能会抛出异常的 api
            final CyNewPayCompleteFragment fragment = createFragment();
            final FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(fragment, "CyNewPayCompleteFragment");
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

}
