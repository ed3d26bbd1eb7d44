/*
 * Reads one answer of the payment gateway for its ResultCallback: the sign of the pay request (sign).
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.mbi.payment.bean.WxSignBean;

import org.json.JSONException;
import org.json.JSONObject;

class WxSignCallback extends PayGatewayCallback<WxSignBean> {

    /**
     * These fields keep the values sent with the sign request, so the answer only has to carry
     * "sign".
     */
    final String appId;
    final String nonceStr;
    final String partnerId;
    final String prepayId;
    final String timestamp;

    WxSignCallback(PaymentApi api, String appId, String nonceStr, String partnerId, String prepayId,
                   String timestamp, PaymentApi.ResultCallback callback) {
        super(api, callback);
        this.appId = appId;
        this.nonceStr = nonceStr;
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.timestamp = timestamp;
    }

    @Override
    WxSignBean parse(JSONObject object) throws JSONException {
        // The package value is always the fixed text "Sign=WXPay". getString throws when the
        // answer has no sign, and onResultParser then raises a ParseError. The other fields are
        // passed in WxSignBean's order, not this class's constructor order.
        return new WxSignBean(appId, partnerId, prepayId, nonceStr, timestamp, "Sign=WXPay",
                object.getString("sign"));
    }
}
