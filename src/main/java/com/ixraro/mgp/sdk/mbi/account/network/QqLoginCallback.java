/*
 * Handles the QQ login response for either a login or a switch-user flow, chosen by the action
 * string. The parser builds a QqUserInfo from uid, token, openid and nickname. Both success and
 * failure go to FragmentHandleAble: handleLoginResult for "login" or handleSwitchUser for
 * "switch", always tagged "qq". Any other action, including null, makes no handler call.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import android.app.Activity;
import android.content.Context;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResponse;
import com.ixraro.mgp.sdk.mbi.account.bean.QqUserInfo;
import com.ixraro.mgp.sdk.mbi.account.interfaces.FragmentHandleAble;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginCallback extends OnNetworkCallBack<QqUserInfo> {

    final CyNetwork network;
    final String action;
    final FragmentHandleAble handler;
    final Context context;
    final boolean finishOnError;

    QqLoginCallback(CyNetwork network, String action, FragmentHandleAble handler
            , Context context, boolean finishOnError) {
        this.network = network;
        this.action = action;
        this.handler = handler;
        this.context = context;
        this.finishOnError = finishOnError;
    }

    @Override
    public void onHandleResult(Object o, QqUserInfo qqUserInfo) {
        if ("login".equals(action)) {
            // The openId is prefixed with "TYPE:Q", so an openid of "abc" reaches the handler as
            // "TYPE:Qabc".
            handler.handleLoginResult(true, context.getString(ResourcesUtil.getString("mgp_sdk_2_0_toast_login_success")), qqUserInfo.getUid(), qqUserInfo.getToken(), "TYPE:Q" + qqUserInfo.getOpenId(), "qq");

        } else if ("switch".equals(action)) {
            handler.handleSwitchUser(true, context.getString(ResourcesUtil.getString("mgp_sdk_2_0_toast_login_success")), qqUserInfo.getUid(), qqUserInfo.getToken(), "TYPE:Q" + qqUserInfo.getOpenId(), "qq");

        }
    }

    @Override
    public void onHandleError(Object o, int i, String s) {
        AccountLog.error("QQ登录失败,错误码:" + i + ",错误信息:" + s);

        // When finishOnError is true, context must be an Activity. It is finished before the toast
        // and the handler calls run.
        if (finishOnError) {
            ((Activity) context).finish();
        }

        // Only a 400 body is parsed as ErrorResponse and toasted. A body that does not parse just
        // prints its stack trace, and the handler is still told of the failure below.
        if (i == 400) {
            try {
                ErrorResponse response = ErrorResponse.parse(s);
                ToastManager.showToast(context, response.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if ("login".equals(action)) {
            // On failure uid, token and openId are passed as null, so the handler receives no
            // account data.
            handler.handleLoginResult(false, context.getString(ResourcesUtil.getString("mgp_sdk_2_0_toast_login_fail")), null, null, null, "qq");
        } else if ("switch".equals(action)) {
            handler.handleSwitchUser(false, context.getString(ResourcesUtil.getString("mgp_sdk_2_0_toast_login_fail")), null, null, null, "qq");
        }
    }

    @Override
    public void onHandleFinish(Object o) {

    }

    @Override
    public QqUserInfo onResultParser(Object o, String s) throws Exception {
        JSONObject object = new JSONObject(s);
        // A missing uid, token, openid or nickname key throws JSONException out of the parser.
        QqUserInfo userInfo = new QqUserInfo(object.getString("uid"), object.getString("token"), object.getString("openid"),
                object.getString("nickname"));
        return userInfo;
    }

}
