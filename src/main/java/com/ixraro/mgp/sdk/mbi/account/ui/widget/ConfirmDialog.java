/*
 * Confirmation dialog with a title, an HTML-formatted message and yes/no buttons. The setters only
 * store texts and listeners in fields. onCreate runs when the dialog is first shown; it inflates
 * the layout, looks up the views, copies any non-null texts onto them and wires the buttons
 * through YesClickListener and NoClickListener. Texts must therefore be set before the first show.
 * The message is the exception, because refreshMessage can push it again afterwards.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;

public class ConfirmDialog extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private Button yesButton;
    private Button noButton;

    private String title, message, yesText, noText;

    /**
     * Package-private so the click forwarders can read them at click time; replacing one after the
     * dialog is shown takes effect on the next click.
     */
    OnYesClickListener yesListener;
    OnNoClickListener noListener;

    public ConfirmDialog(Context context) {
        super(context, ResourcesUtil.getStyle(context ,"mgp_sdk_3_0_custom_dialog"));
        NotchUtil.hideBottomUIMenuForDialog(this);
    }

    private void bindListeners() {
        yesButton.setOnClickListener(new YesClickListener(this));
        noButton.setOnClickListener(new NoClickListener(this));
    }

    private void bindViews() {
        yesButton = (Button) findViewById(ResourcesUtil.getId("yes"));
        noButton = (Button) findViewById(ResourcesUtil.getId("no"));
        titleView = (TextView) findViewById(ResourcesUtil.getId("title"));
        messageView = (TextView) findViewById(ResourcesUtil.getId("message"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtil.getLayout("mgp_sdk_3_0_custom_dialog"));
        // Outside touches do not close the dialog; back-key cancelling keeps the Dialog default.
        setCanceledOnTouchOutside(false);
        //绑定控件
        bindViews();
        //根据设置的文字对界面进行初始化
        applyTexts();
        //绑定监听
        bindListeners();
    }

    private void applyTexts() {
        // Null fields are skipped, so anything never set keeps the text from the layout.
        if (title != null) titleView.setText(title);
        if (message != null) messageView.setText(Html.fromHtml(message));
        if (yesText != null) yesButton.setText(yesText);
        if (noText != null) noButton.setText(noText);
    }

    public void setNoButton(String noButtonText, OnNoClickListener l) {
        // A null text keeps the earlier text, but the listener is always replaced, so passing a
        // null listener removes it.
        if (noButtonText != null) {
            noText = noButtonText;
        }
        noListener = l;
    }

    public void setYesButton(String yesButtonText, OnYesClickListener l) {
        if (yesButtonText != null) {
            yesText = yesButtonText;
        }
        yesListener = l;
    }

    /**
     * Re-renders the stored message as HTML; messageView is set only in onCreate, so this must run
     * after the dialog has been created.
     */
    public void refreshMessage() {
        if (message != null) {
            messageView.setText(Html.fromHtml(message));
        }
    }

    /**
     * Only stores the text, which reaches the screen in onCreate or through refreshMessage.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public interface OnNoClickListener {

        public void onNoClick();
    }

    public interface OnYesClickListener {

        public void onYesClick();
    }
}
