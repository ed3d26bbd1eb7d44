/*
 * Checks the signature on a voucher validation response before handing the validated amount to the
 * caller's ResultCallback. The parser rebuilds the expected signature from the order id and secret
 * key given at construction plus the amount in the response, and rejects any mismatch as a parse
 * error. Bodies of 400 errors are unpacked for a readable message.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.payment.bean.PayErrorBean;
import com.ixraro.mgp.sdk.security.utils.SignUtils;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SignedPayCallback extends OnNetworkCallBack<String> {

    final PaymentApi api;
    final PaymentApi.ResultCallback callback;
    final String orderId;
    final String secretKey;

    SignedPayCallback(PaymentApi api, String orderId, String secretKey, PaymentApi.ResultCallback callback) {
        this.api = api;
        this.orderId = orderId;
        this.secretKey = secretKey;
        this.callback = callback;
    }

    @Override
    public String onResultParser(Object label, String result) throws Exception {
        try {
            JSONObject object = new JSONObject(result);
            double total_amount = object.optDouble("amount");
            String sign = object.getString("sign");
            // The amount is written in Double's string form, so 6 becomes "6.0" and the hashed
            // text is orderId|6.0|secretKey.
            String packageStr = orderId + "|" + total_amount + "|" + secretKey;
            packageStr = SignUtils.stringToMD5(packageStr);
            // expected sign: MD5 of the first 10 characters of the MD5 digest
            packageStr = !TextUtils.isEmpty(packageStr) ? SignUtils.stringToMD5(packageStr.substring(0, 10)) : "";
            if(sign.equals(packageStr)) {
                return total_amount+"";
            } else throw new ParseError();
        } catch(JSONException e) {
            // Malformed JSON or a missing sign field both end here.
            throw new ParseError();
        }
    }

    @Override
    public void onHandleResult(Object label, String result) {
        callback.onSuccess(result);
    }

    @Override
    public void onHandleError(Object label, int code, String message) {
        // Only 400 responses are parsed as an error body, and if that parsing fails the raw
        // message is passed on.
        if (code == 400)
            try {
                PayErrorBean errorBean = PayErrorBean.parse(message);
                callback.onFailed(errorBean.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onFailed(message);
            }
        else
            callback.onFailed(message);
    }

    @Override
    public void onHandleFinish(Object label) {
        callback.onFinish();
    }

}
