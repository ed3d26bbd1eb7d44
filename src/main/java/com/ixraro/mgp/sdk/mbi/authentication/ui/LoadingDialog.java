/*
 * Provides a modal loading dialog with a spinning progress bar and a message line. AuthActivity
 * owns one instance and, in showLoading, sets its cancelListener and messageView text directly.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.authentication.utils.ResourceUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.StatUtils;

/**
 * Loading对话框.
 * 
 * 
 */
public class LoadingDialog extends Dialog {

    public TextView messageView;

    public RotateAnimation spinAnimation;

    public CancelListener cancelListener;

    public LoadingDialog(Context context) {
        // The theme id is needed before the instance exists, which is why loadingStyle is static
        // and initialises ResourceUtils itself.
        super(context, loadingStyle(context));

        // Back and outside touches cannot cancel the dialog, so cancel() and the listener run only
        // when cancel is called in code.
        setCancelable(false);
        StatUtils.prepareDialog(this);
        setContentView(ResourceUtils.getLayoutId("mgp_sdk_common_loading_view"));

        messageView = (TextView) findViewById(ResourceUtils.getId("mgp_sdk_common_loading_text"));

        ProgressBar progressBar = (ProgressBar) findViewById(ResourceUtils.getId("mgp_sdk_common_loading_progress"));

        // Turns about the bar's centre (0.5 of its size on both axes), one full turn every 800 ms,
        // repeating with no end.
        spinAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        spinAnimation.setDuration(800);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setRepeatMode(Animation.RESTART);
        spinAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);

        progressBar.startAnimation(spinAnimation);

    }

    // 资源需先初始化，才能查找对话框样式
    private static int loadingStyle(Context context) {
        ResourceUtils.init(context);
        // getIdentifier returns 0 when the style is not found, and a Dialog given theme 0 uses the
        // default dialog theme.
        return ResourceUtils.resources.getIdentifier("mgp_sdk_common_loading_style", "style",
                ResourceUtils.packageName);
    }

    @Override
    public void cancel() {
        // The listener runs after super.cancel and stays set until showLoading replaces it.
        super.cancel();

        if (cancelListener != null)
            cancelListener.onCancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // The spin is restarted each time the dialog is shown.
        spinAnimation.start();
    }

    /**
     * 取消监听器.
     * 
     * 
     */
    public interface CancelListener {
        /**
         * 当取消对话框的时候调用.
         */
        void onCancel();
    }
}
