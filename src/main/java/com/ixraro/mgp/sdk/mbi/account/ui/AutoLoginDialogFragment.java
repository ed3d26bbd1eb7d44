/*
 * Shows the saved account and a spinning icon while a gateway request refreshes the session, then
 * reports a successful login to the host. The dialog stays open for at least three seconds.
 * onViewCreated reads uid, token and account, starts the rotation and sends the request, and it
 * also posts a timeout runnable. handleAccountResponse sends most results to scheduleFinish, which
 * either calls finishLoginSuccess at once or posts finishRunnable for the rest of the three
 * seconds. Choosing to switch accounts sets a flag that stops the success report. Every dismissal
 * removes both pending runnables and stops the animation.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.GatewayUrls;
import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.config.LoginTypeHelper;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Auto login
 * 自动登录界面
 */
public class AutoLoginDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * This value serves both as the delay before the timeout runnable runs and as the minimum
     * display time that scheduleFinish measures.
     */
    private final long timeoutMillis = 3000; // 3秒
    private final Handler timeoutHandler = new Handler();
    private final Runnable timeoutRunnable = new AutoLoginTimeoutRunnable(this);

    private final Handler finishHandler = new Handler();
    private final Runnable finishRunnable = new AutoLoginFinishRunnable(this);

    /**
     * Set when the rotation starts, and scheduleFinish measures the elapsed time from it.
     */
    private long startTime = 0L;

    private String uid;
    private String token;
    private String account;

    /**
     * Once true, finishLoginSuccess still dismisses the dialog but no longer reports the login to
     * the host.
     */
    private boolean switching;
    private boolean finished;
    ObjectAnimator rotationAnimator;

    /**
     * rotationAnimator must already exist, because onViewCreated creates it before this method is
     * called.
     */
    private void startRotation() {
        this.startTime = System.currentTimeMillis();

        rotationAnimator.setDuration(650);
        rotationAnimator.setStartDelay(200);
        rotationAnimator.addListener(new AutoLoginAnimatorListener(this));
        rotationAnimator.start();
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            // The callbacks are removed after the super dismiss, and any Throwable is logged, so
            // stopRotation still runs even if dismissing fails.
            super.dismissAllowingStateLoss();
            this.timeoutHandler.removeCallbacks(this.timeoutRunnable);
            this.finishHandler.removeCallbacks(this.finishRunnable);
        } catch (Throwable e) {
            AccountLog.error(e.getMessage());
        }

        stopRotation();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // The host is told the login was cancelled before its activity is finished.
        this.host.onLoginCancel();
        this.host.finishActivity();
    }

    @Override
    public void onClick(View v) {
        // 切换登录
        if (v.getId() == ResourcesUtil.getId("mgp_sdk_2_0_auto_login_switch_TextView")) {
            // The flag is set before dismissing, so any finish path that fires later skips
            // handleLoginResult.
            this.switching = true;

            Bundle bundle = new Bundle();
            bundle.putString("account_switch_type", "account_switch_auto");

            this.host.switchDialog("SWITCH_ACCOUNT", bundle);
            this.dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_2_0_dialog_auto_login"), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The runnables are also removed here for the case where the fragment is destroyed without
        // going through dismissAllowingStateLoss.
        this.timeoutHandler.removeCallbacks(this.timeoutRunnable);
        this.finishHandler.removeCallbacks(this.finishRunnable);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView accountView = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_auto_login_account_TextView"));
        TextView switchView = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_auto_login_switch_TextView"));
        ImageView loadingView = (ImageView) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_auto_login_loading_ImageView"));

        // The icon turns about its vertical axis from 360 to 0 degrees, for 650 ms after a 200 ms
        // delay.
        this.rotationAnimator = ObjectAnimator.ofFloat(loadingView, "rotationY", new float[]{360.0F, 0.0F});
        switchView.setOnClickListener(this);

        try {
            Bundle bundle = this.getArguments();
            if (bundle == null) {
                // Without arguments there is no uid or token to log in with, so the dialog closes
                // without sending a request.
                this.dismissAllowingStateLoss();
            } else {
                this.uid = bundle.getString("uid", "");
                this.token = bundle.getString("token", "");
                this.account = bundle.getString("account", "");

                String account = this.account;
                // Accounts longer than six characters are shown without their first six
                // characters. For example, "TYPE:Eabc" is shown as "abc", and "abc" is shown
                // unchanged.
                if (account.length() > 6) {
                    account = account.substring(6);
                }

                accountView.setText(account);
                this.startRotation();
                this.requestAccountLogin();
            }
        } catch (Throwable e) {
            AccountLog.error(e);
        }
    }

    private void requestAccountLogin() {
        // The timeout is posted before the network request is sent.
        this.timeoutHandler.postDelayed(this.timeoutRunnable, this.timeoutMillis);
        CyNetwork.getInstance().requestAccountAction(GatewayUrls.cysidUpdatePath, this.uid, this.token, new AutoLoginCallback(this));
    }

    final void finishLoginSuccess() {
        // The timeout and a late answer can both get here; only the first one reports.
        if (finished) return;
        finished = true;
        try {
            if (!this.switching) {
                String message = this.getStringByName("mgp_sdk_2_0_toast_login_success");
                // The host receives the full stored account, not the shortened text shown in the
                // view, and the channel name is worked out from that same full value.
                this.host.handleLoginResult(true, message, this.uid, this.token, this.account, LoginTypeHelper.getInstance().getChannelName(this.account));
            }

            this.dismissAllowingStateLoss();
        } catch (Exception ex) {
            AccountLog.error(ex);
        }
    }

    final void scheduleFinish() {
        // A response at 1200 ms posts finishRunnable for 1800 ms later, and one at 3500 ms
        // finishes at once. An elapsed time of zero or less also finishes at once.
        long elapsed = System.currentTimeMillis() - this.startTime;
        if (elapsed >= this.timeoutMillis || elapsed <= 0L) {
            this.finishLoginSuccess();
        } else {
            this.finishHandler.postDelayed(this.finishRunnable, this.timeoutMillis - elapsed);
        }
    }

    final void stopRotation() {
        try {
            // The null check covers calls made before onViewCreated created the animator or after
            // an earlier stop cleared it.
            if (this.rotationAnimator != null && this.rotationAnimator.isRunning()) {
                this.rotationAnimator.cancel();
                this.rotationAnimator = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void handleAccountResponse(String response) {
        // An answer after the timeout has ended the login comes to a closed dialog: it is ignored.
        if (finished) return;
        try {
            JSONObject json = new JSONObject(response);

            // optInt returns 0 when "code" is missing, so such a response takes the default
            // branch.
            int code = json.optInt("code");
            String cysid = json.optString("cysid");
            switch (code) {
                case 900: {
                    // Code 900 hands off to onTokenInvalid and does not schedule a finish from
                    // here.
                    this.onTokenInvalid(this.uid, this.token, this.account);
                    break;
                }
                case 901: {
                    // Code 901 stores the token returned by updateToken before finishing, so the
                    // host receives the new token.
                    this.token = this.updateToken(this.uid, this.token, cysid);
                    this.scheduleFinish();
                    break;
                }
                default: {
                    this.scheduleFinish();
                    break;
                }
            }
        } catch (JSONException e) {
            // A response that cannot be parsed still goes down the normal finish path.
            e.printStackTrace();
            this.scheduleFinish();
        }
    }

    public AutoLoginDialogFragment() {
    }
}
