/*
 * Receives WeChat's answer to the sign-in request (declared in the manifest as the app's
 * .wxapi.WXEntryActivity, where WeChat sends it). An authorized SendAuth.Resp goes to the
 * gateway's WeChat login step; any other outcome ends the WeChat login as failed.
 */
package com.ixraro.mgp.sdk.mbi.account.otherlogin;

import android.app.Activity;
import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = AccountUtil.getWeixinAppId(this);
        WXAPIFactory.createWXAPI(this, appId, false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            CyNetwork.getInstance().requestWXLoginUserMessage((SendAuth.Resp) resp,
                    getApplicationContext(), AccountUtil.getWeixinAppId(this));
        } else {
            WeiXinLogin.getInstance().loginFail(getString(ResourcesUtil.getString("mgp_sdk_2_0_toast_login_fail")));
        }
    }
}
