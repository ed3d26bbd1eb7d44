/*
 * WeChat app pay through the WeChat SDK: registers the app, sends the signed pay request, and
 * reports WeChat's answer (brought back by the app's wxapi.WXPayEntryActivity) as p00004.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.weixin;

import android.app.Activity;
import android.content.Intent;

import com.ixraro.mgp.sdk.mbi.payment.bean.WxSignBean;
import com.ixraro.mgp.sdk.mbi.payment.utils.PayLogger;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds one pay at a time: the order id and listener of the latest pay, which onResp reports to.
 */
public class CYMGWeixinPay implements IWXAPIEventHandler {

    private static final CYMGWeixinPay INSTANCE = new CYMGWeixinPay();

    private IWXAPI api;
    private String orderId;
    private PayResultListener listener;

    public static CYMGWeixinPay getInstance() {
        return INSTANCE;
    }

    /**
     * init must run before pay, which calls api without a check; the application context keeps the
     * API from holding the activity.
     */
    public void init(Activity activity, String appId) {
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId);
        api.registerApp(appId);
    }

    public void pay(WxSignBean signBean, String orderId, PayResultListener listener) {
        // A second pay before WeChat answers replaces the stored order and listener, so only the
        // latest one is reported.
        this.orderId = orderId;
        this.listener = listener;
        PayReq req = new PayReq();
        req.appId = signBean.getAppId();
        req.partnerId = signBean.getPartnerId();
        req.prepayId = signBean.getPrepayId();
        req.nonceStr = signBean.getNonceStr();
        req.timeStamp = signBean.getTimeStamp();
        req.packageValue = signBean.getPackageValue();
        req.sign = signBean.getSign();
        // When sendReq returns false, WeChat did not take the request, so the pay ends unpaid at
        // once.
        if (!api.sendReq(req)) {
            PayLogger.info("WeChat pay request not sent");
            finish(false);
        }
    }

    /**
     * Fed with the intent WeChat sends back; before init it does nothing.
     */
    public void handleIntent(Intent intent) {
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses count, and other WeChat answers are ignored. ERR_OK means paid; a
        // cancel or an error code reports false.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            finish(baseResp.errCode == BaseResp.ErrCode.ERR_OK);
        }
    }

    private void finish(boolean success) {
        // The listener is cleared before the call, so one pay reports at most once, even if WeChat
        // answers after a failed send or answers twice.
        PayResultListener l = listener;
        listener = null;
        if (l != null) {
            l.onPayResult(success, orderId, "p00004");
        }
    }
}
