/*
 * Handles the WeiXin login response. The parser builds a WeiXinUserInfo from the JSON body.
 * Success hands the uid, token and openId to the WeiXinLogin singleton, and every error ends in
 * loginFail with a localized message. Results go to WeiXinLogin and a toast rather than to a
 * caller-supplied callback, and onHandleFinish does nothing.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import android.content.Context;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResponse;
import com.ixraro.mgp.sdk.mbi.account.bean.WeiXinUserInfo;
import com.ixraro.mgp.sdk.mbi.account.otherlogin.WeiXinLogin;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class WeiXinLoginCallback extends OnNetworkCallBack<WeiXinUserInfo> {

    final CyNetwork network;
    final Context context;

    WeiXinLoginCallback(CyNetwork network,Context context){
        this.network = network;
        this.context = context;
    }

    @Override
    public void onHandleResult(Object o, WeiXinUserInfo weiXinUserInfo) {
        WeiXinLogin.getInstance().loginSuccess(weiXinUserInfo.getUid(), weiXinUserInfo.getToken(), weiXinUserInfo.getOpenId());
    }

    @Override
    public void onHandleError(Object o, int i, String s) {
        AccountLog.error("微信登录失败,错误码:" + i + ",错误信息:" + s);

        // For a 400 the server's ErrorResponse message is toasted first. If that body does not
        // parse, only the stack trace is printed and no toast appears. loginFail runs after this
        // for every error code, so the login flow always learns of the failure.
        if (i == 400) {
            try {
                ErrorResponse response = ErrorResponse.parse(s);
                ToastManager.showToast(context, response.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        WeiXinLogin.getInstance().loginFail(context.getString(ResourcesUtil.getString("mgp_sdk_2_0_toast_login_fail")));
    }

    @Override
    public void onHandleFinish(Object o) {

    }

    @Override
    public WeiXinUserInfo onResultParser(Object o, String s) throws Exception {
        JSONObject object = new JSONObject(s);
        // Any "sex" value other than "1", such as "0" or "2", maps to the second label. A missing
        // sex, uid, token, openid or nickname key throws JSONException out of the parser.
        String sex = object.getString("sex").equals("1") ? "男" : "女";
        WeiXinUserInfo weiXinUserInfo = new WeiXinUserInfo(object.getString("uid"), object.getString("token"), object.getString("openid"), object.getString("nickname"), sex);
        return weiXinUserInfo;
    }

}
