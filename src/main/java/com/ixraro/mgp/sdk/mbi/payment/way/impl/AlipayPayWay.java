/*
 * Alipay app pay (p00001): builds the order text, signs it with the merchant's RSA key
 * (RsaSigner) and hands it to Alipay's PayTask on AlipayPayThread. The game gives the app id and
 * the merchant key in its manifest meta-data (PayConfigUtils): without a key the order can't be
 * signed and the pay way ends unpaid.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.alipay.sdk.app.EnvUtils;
import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;
import com.ixraro.mgp.sdk.mbi.payment.utils.PayConfigUtils;
import com.ixraro.mgp.sdk.mbi.payment.utils.PayLogger;
import com.ixraro.mgp.sdk.mbi.payment.way.alipay.RsaSigner;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayWayAble;

import java.net.URLEncoder;

public class AlipayPayWay implements PayWayAble {

    /** The merchant's PKCS#8 RSA key (Base64), supplied by the integrating game. */
    String privateKey;

    String appId;

    public AlipayPayWay(boolean sandbox) {
        EnvUtils.setEnv(sandbox ? EnvUtils.EnvEnum.SANDBOX : EnvUtils.EnvEnum.ONLINE);
    }

    @Override
    public void doPay(Activity activity, FragmentManager fm, CyPayConfig payConfig, String uid,
                      String orderId, GoodsItem goodsItem, PayResultListener listener) {
        PayLogger.info("alipay -> start");
        privateKey = PayConfigUtils.getAlipayPrivateKey(activity);
        appId = PayConfigUtils.getAlipayAppId(activity);
        new AlipayPayThread(this, orderId, goodsItem, uid, activity, listener).start();
    }

    /**
     * The signed order text, or null when it can't be signed.
     */
    String createOrderInfo(String orderId, GoodsItem goodsItem, String userId, String appId) {
        String content = "partner=\"" + appId + "\""
                + "&out_trade_no=\"" + orderId + "\""
                + "&subject=\"" + goodsItem.getGoods_name() + "\""
                + "&body=\"" + goodsItem.getGoods_describe() + "\""
                + "&total_fee=\"" + goodsItem.getGoods_price() + "\""
                + "&extra_common_param=\"" + userId + "\""
                + "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        String sign = RsaSigner.sign(content, privateKey);
        if (sign == null) {
            return null;
        }
        try {
            return content + "&sign=\"" + URLEncoder.encode(sign, "UTF-8") + "\"&sign_type=\"RSA\"";
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * "true" when Alipay answered 9000 with success="true", "false" for any other answer, "" for
     * none.
     */
    String checkPayResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        boolean paid = "9000".equals(valueOf(result, "resultStatus={", "}"))
                && result.contains("success=\"true\"");
        return String.valueOf(paid);
    }

    String extractTradeNo(String result) {
        return valueOf(result, "out_trade_no=\"", "\"");
    }

    private static String valueOf(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            return "";
        }
        from += start.length();
        int to = text.indexOf(end, from);
        return to < 0 ? "" : text.substring(from, to);
    }
}
