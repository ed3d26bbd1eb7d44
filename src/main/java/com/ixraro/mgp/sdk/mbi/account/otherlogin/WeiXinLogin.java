/*
 * Starts a WeChat OAuth authorization and hands the outcome to a FragmentHandleAble as either a
 * login or a switch-user result. The calls must come in order: isWeChatAppInstalled creates and
 * registers the IWXAPI that gotoWXLogin later sends through. gotoWXLogin stores the context,
 * action and handler in the single shared instance, and loginSuccess and loginFail read them back
 * when the result arrives. With no network, the user sees a toast and no request is sent.
 */
package com.ixraro.mgp.sdk.mbi.account.otherlogin;

import android.content.Context;

import com.ixraro.mgp.sdk.mbi.account.interfaces.FragmentHandleAble;
import com.ixraro.mgp.sdk.mbi.account.interfaces.WXLoginCallbackListener;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeiXinLogin implements WXLoginCallbackListener {
    private Context context;
    private String action;
    private IWXAPI wxApi;
    private FragmentHandleAble fragmentHandler;
    /**
     * Eagerly created singleton, so every caller shares the stored context, action, handler and
     * wxApi.
     */
    private static final WeiXinLogin instance = new WeiXinLogin();

    public static WeiXinLogin getInstance() {
        return instance;
    }

    private WeiXinLogin() {
    }

    public void gotoWXLogin(Context context, String action, FragmentHandleAble fragmentHandler) {
        this.context = context;
        this.action = action;
        this.fragmentHandler = fragmentHandler;
        if (NetWorkUtils.isNetworkConnected(this.context)) {
            SendAuth.Req req = new SendAuth.Req();
            // Asks for the user-info scope, not only the base identity.
            req.scope = "snsapi_userinfo";
            req.state = "chengyou_sdk_wechat_login";
            // wxApi is only assigned in isWeChatAppInstalled, so that method must have run before
            // this call.
            wxApi.sendReq(req);
        } else {
            if (this.context != null)
                ToastManager.showToast(this.context, this.context.getString(ResourcesUtil.getString("mgp_sdk_2_0_error_common_net")));
        }

    }

    /**
     * 检查微信客户端是否安装
     */
    public boolean isWeChatAppInstalled(Context context) {
        // A context that is already stored takes precedence, so the argument only matters on the
        // first call.
        if (this.context == null) {
            this.context = context;
        }
        //初始化微信登录
        String appId = AccountUtil.getWeixinAppId(this.context);
        wxApi = WXAPIFactory.createWXAPI(this.context, appId, true);
        wxApi.registerApp(appId);
        // Reports installed if either the SDK check or a package check for com.tencent.mm
        // succeeds.
        return wxApi.isWXAppInstalled() || AccountUtil.isInstallClient("com.tencent.mm", context);
    }

    /**
     * 登录失败
     */
    @Override
    public void loginFail(String msg) {
        // An action other than "login" or "switch" makes the result silently ignored.
        if ("login".equals(action)) {
            fragmentHandler.handleLoginResult(false, msg, null, null, null, "wechat");
        } else if ("switch".equals(action)) {
            fragmentHandler.handleSwitchUser(false, msg, null, null, null, "wechat");
        }
    }

    /**
     * 微信登录成功处理
     */
    @Override
    public void loginSuccess(String uid, String token, String openid) {
        if ("login".equals(action)) {
            // The openid is prefixed with "TYPE:W", the same prefix AccountDao.shouldFilter uses
            // to recognise WeChat accounts.
            fragmentHandler.handleLoginResult(true, context.getString(ResourcesUtil.getString("mgp_sdk_2_0_toast_login_success")), uid, token, "TYPE:W" + openid, "wechat");
        } else if ("switch".equals(action)) {
            fragmentHandler.handleSwitchUser(true, context.getString(ResourcesUtil.getString("mgp_sdk_2_0_toast_login_success")), uid, token, "TYPE:W" + openid, "wechat");
        }
    }
}
