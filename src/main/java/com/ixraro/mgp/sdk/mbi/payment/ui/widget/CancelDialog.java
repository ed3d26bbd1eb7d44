/*
 * Loading dialog of the payment pages: a title and a spinner. The user may cancel it (back key or
 * a touch outside), which runs the cancel listener, for example to cancel the request it waits for.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtils;

public class CancelDialog extends Dialog implements DialogInterface.OnCancelListener {

    private final TextView titleView;
    private CancelListener cancelListener;

    public CancelDialog(Context context) {
        super(context, ResourceUtils.getStyle("mgp_sdk_4_0_pay_loading_dialog_style"));
        setContentView(ResourceUtils.getLayoutId("mgp_sdk_pay_custom_dialog"));
        titleView = (TextView) findViewById(ResourceUtils.getId("mgp_sdk_pay_custom_dialog_title"));
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(this);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOnCancelCallback(final Runnable callback) {
        setCancelListener(new CancelListener() {
            @Override
            public void onCancel() {
                callback.run();
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    public interface CancelListener {
        void onCancel();
    }
}
