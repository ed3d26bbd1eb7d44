/*
 * The TenPay web page's state as TenPayWebViewClient uses it: the pay URL (payInfo), the loading
 * dialog, the error view and the WebView. finishPay reports the result. No pay way opens it.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;

import com.ixraro.mgp.sdk.mbi.payment.ui.base.BaseFragment;
import com.ixraro.mgp.sdk.mbi.payment.ui.widget.CancelDialog;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;

@SuppressLint("ValidFragment")
public class TenPayFragment extends BaseFragment {

    private final PayResultListener resultListener;
    String payInfo;
    CancelDialog loadingDialog;
    View errorView;
    WebView webView;

    public TenPayFragment(PayResultListener resultListener) {
        this.resultListener = resultListener;
    }

    final void finishPay(boolean payResult) {
        resultListener.onPayResult(payResult, getArguments().getString("order_id"), "");
    }
}
