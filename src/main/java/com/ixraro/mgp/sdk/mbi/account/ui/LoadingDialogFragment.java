/*
 * Shows a modal loading dialog: a progress bar spun by a rotate animation, plus a message line.
 * The style is set in onCreate, the layout is inflated in onCreateView, the text view and
 * animation are wired in onViewCreated, and the message is written in onResume. A message passed
 * to setLoadingMessage is therefore shown only if it is set before the dialog resumes. Cancelling
 * the dialog stops the spin and cancels the request of its listener.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

public class LoadingDialogFragment extends BaseDialogFragment {

    /**
     * Custom text; null or empty means the default loading string is used instead.
     */
    private String loadingMessage;
    private RotateAnimation spinnerAnimation;
    private TextView loadingText;
    private LoadingCallback loadingListener;

    /** The request a loading dialog waits for: cancelling the dialog cancels it. */
    public interface LoadingCallback {
        void onCancel();
    }

    public void setLoadingMessage(String loadingMessage) {
        this.loadingMessage = loadingMessage;

    }

    public void setLoadingListener(LoadingCallback listener) {
        this.loadingListener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (spinnerAnimation != null) {
            spinnerAnimation.cancel();
        }
        if (loadingListener != null) {
            loadingListener.onCancel();
        }
        ((AccountActivity) getActivity()).loadingShowing = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is built, for the no-title style and the
        // themed look to apply.
        setStyle(STYLE_NO_TITLE, ResourcesUtil.getStyle(getContext(), "mgp_sdk_common_loading_style"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_common_loading_view"), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loadingText != null) {
            String defaultMessage = getStringByName("mgp_sdk_common_loading");
            // The empty check covers both null and "", so either one falls back to the default
            // string.
            String message = TextUtils.isEmpty(loadingMessage) ? defaultMessage : loadingMessage;
            loadingText.setText(message);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        loadingText = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_common_loading_text"));
        ProgressBar progressBar = (ProgressBar) view.findViewById(ResourcesUtil.getId("mgp_sdk_common_loading_progress"));

        // The pivot sits at 0.5 of the view's own width and height, so the bar spins about its
        // centre. It makes one full turn every 800 ms and repeats without end from the first drawn
        // frame.
        spinnerAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spinnerAnimation.setDuration(800);
        spinnerAnimation.setRepeatCount(Animation.INFINITE);
        spinnerAnimation.setRepeatMode(Animation.RESTART);
        spinnerAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);
        progressBar.startAnimation(spinnerAnimation);
    }
}
