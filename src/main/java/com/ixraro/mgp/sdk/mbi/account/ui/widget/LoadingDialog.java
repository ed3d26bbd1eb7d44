/*
 * Shows a loading dialog whose progress bar spins with a rotation built in code while the dialog
 * is visible. The constructor applies the style, hides the system bottom bar for the dialog,
 * inflates the layout and prepares the animation. show starts the spin and dismiss cancels it.
 * setTitle replaces the message text, falling back to a default loading text when the title is
 * empty.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;

public class LoadingDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView messageView;
    private RotateAnimation rotateAnimation;
    public LoadingDialog(Context context) {
        super(context, ResourcesUtil.getStyle(context ,"mgp_sdk_common_loading_style"));
        NotchUtil.hideBottomUIMenuForDialog(this);
        setCanceledOnTouchOutside(false);
        // The back key can still cancel the dialog, while outside touches cannot.
        setCancelable(true);
        //绑定控件
        bindViews(context);
        initAnimation();
    }

    private void initAnimation() {
        // One full turn every 800 ms around the view's own centre (pivot 0.5, 0.5 relative to
        // itself), restarting from 0 degrees without end.
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(800);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);
    }

    @Override
    public void dismiss() {
        // Cancelling stops the endless rotation before the window goes away.
        if (rotateAnimation != null) rotateAnimation.cancel();
        super.dismiss();
    }

    private void bindViews(Context context) {
        setContentView(ResourcesUtil.getLayout("mgp_sdk_common_loading_view"));
        progressBar = (ProgressBar) findViewById(ResourcesUtil.getId("mgp_sdk_common_loading_progress"));
        messageView = (TextView) findViewById(ResourcesUtil.getId("mgp_sdk_common_loading_text"));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Null and empty titles both fall back to the default text, so setTitle(null) is allowed.
        if (TextUtils.isEmpty(title)) {
            messageView.setText("加载中...");
        } else {
            messageView.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    @Override
    public void show() {
        super.show();

        // Started on every show; START_ON_FIRST_FRAME makes the timing begin with the first frame
        // drawn after this call.
        progressBar.startAnimation(rotateAnimation);
    }
}
