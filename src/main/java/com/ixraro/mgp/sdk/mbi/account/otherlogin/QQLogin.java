/*
 * Drives QQ login through the Tencent SDK and passes the returned token and openid to CyNetwork,
 * which fetches the user. startQQLogin stores the context, action, callback and one-key flag, then
 * opens the QQ authorization. The SDK answers through QQLoginUiListener, which filters out bad
 * responses and calls handleAuthData through QQLoginSuccessListener. Every failure path calls
 * finishLoginActivity, which closes the hosting Activity only in one-key mode.
 */
package com.ixraro.mgp.sdk.mbi.account.otherlogin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.account.interfaces.FragmentHandleAble;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLogin {
    private IUiListener uiListener;
    /**
     * Package-visible and static so that QQLoginSuccessListener can check it before forwarding
     * data.
     */
    static Context appContext;
    private static Tencent tencent;
    private static String action;
    private boolean oneKeyMode;
    private FragmentHandleAble callback;
    private static final QQLogin instance = new QQLogin();

    public static QQLogin getInstance() {
        return instance;
    }

    public IUiListener getUiListener() {
        return uiListener;
    }

    public void finishLoginActivity() {
        // Outside one-key mode a failure leaves the screen open.
        if (oneKeyMode) {
            AccountLog.debug("关闭一键登录界面");
            if (appContext != null)
                ((Activity) appContext).finish();
        }
    }

    public void startQQLogin(Context context, String action, FragmentHandleAble fragmentHandler, boolean oneKeyMode) {
        appContext = context;
        QQLogin.action = action;
        callback = fragmentHandler;
        this.oneKeyMode = oneKeyMode;
        if (NetWorkUtils.isNetworkConnected(appContext)) {
            // Must be set before createInstance, because the SDK is told permission was granted.
            Tencent.setIsPermissionGranted(true);
            tencent = Tencent.createInstance(AccountUtil.getTQAppId(context), context);
            uiListener = new QQLoginSuccessListener(this);
            // If a session is still valid, it is logged out first, so both branches end in a fresh
            // authorization.
            if (!tencent.isSessionValid()) {
                tencent.login((Activity) appContext, "all", uiListener);
            } else {
                tencent.logout(appContext);
                tencent.login((Activity) appContext, "all", uiListener);
            }
        } else {
            if (appContext != null)
                ToastManager.showToast(appContext, appContext.getString(ResourcesUtil.getString("mgp_sdk_2_0_error_common_net")));
            // Without a network the one-key screen is closed at once, since no callback will ever
            // arrive.
            finishLoginActivity();
        }
    }

    final void handleAuthData(JSONObject response) {
        if (null != response && !TextUtils.isEmpty(response.toString())) {
            try {
                // getString throws if a key is missing, which sends control to the catch block and
                // the failure callback.
                String token = response.getString("access_token");
                String expires = response.getString("expires_in");
                String openId = response.getString("openid");
                // Keys that are present but empty close the screen without notifying the callback.
                if (TextUtils.isEmpty(token) || TextUtils.isEmpty(expires) || TextUtils.isEmpty(openId)) {
                    finishLoginActivity();
                    return;
                }
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
                // action, callback and oneKeyMode are passed on, so the result is reported from
                // the network layer rather than here.
                CyNetwork.getInstance().requestQQLoginUserMessage(appContext, token, openId, action, callback, oneKeyMode);

            } catch (Exception e) {
                if ("login".equals(action)) {
                    callback.handleLoginResult(false, appContext.getString(ResourcesUtil.getString("mgp_sdk_2_0_toast_login_fail")), null, null, null, "qq");
                } else if ("switch".equals(action)) {
                    callback.handleSwitchUser(false, appContext.getString(ResourcesUtil.getString("mgp_sdk_2_0_toast_login_fail")), null, null, null, "qq");
                }
                finishLoginActivity();
                AccountLog.error("QQ登录成功后解析数据异常=" + e.toString());
            }
        }
    }

    /**
     * A non-static inner class, so it can call finishLoginActivity on the enclosing QQLogin.
     */
    class QQLoginUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            AccountLog.debug("QQ登录结果:" + ((response == null ? "" : response.toString())));
            if (response == null) {
                // 登录完成但是返回数据为null
                finishLoginActivity();
                return;
            }
            // The SDK is expected to deliver a JSONObject; an empty one is treated like null.
            JSONObject jsonResponse = (JSONObject) response;
            if (jsonResponse.length() == 0) {
                finishLoginActivity();
                return;
            }
            onAuthData((JSONObject) response);
        }

        protected void onAuthData(JSONObject response) {
            // The base version throws a NullPointerException, so onComplete only works through an
            // override such as QQLoginSuccessListener.
            throw null;
        }

        @Override
        public void onError(UiError e) {
            AccountLog.error("QQ登录发生错误:" + ((e == null ? "" : e.toString())));
            // An SDK error closes the one-key screen but sends no result to the callback.
            finishLoginActivity();
        }

        @Override
        public void onCancel() {
            AccountLog.debug("QQ登录取消 onCancel()");
            // Cancelling only shows a toast; unlike an error, the screen stays open.
            if (appContext != null)
                ToastManager.showToast(appContext, appContext.getString(ResourcesUtil.getString("mgp_sdk_3_0_login_cancel")));
        }

        @Override
        public void onWarning(int warning) {
            AccountLog.debug("QQ登录警告; i = " + warning);
        }
    }
}
