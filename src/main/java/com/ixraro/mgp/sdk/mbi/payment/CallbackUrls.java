/*
 * Fixed return and notify addresses the payment requests carry, and the voucher addresses, each
 * on the host of the given environment.
 */
package com.ixraro.mgp.sdk.mbi.payment;

import android.net.Uri;
import android.text.TextUtils;

public class CallbackUrls {

    public static String getMo9ReturnUrl(int debugMode) {
        return ApiUrls.getUrl(debugMode, "/gateway/pay/mo9/return.json");
    }

    public static String getOneCardCallbackUrl(int debugMode) {
        return ApiUrls.getUrl(debugMode, "/gateway/pay/onecard/notify.json");
    }

    public static String getWxNotifyUrl(int debugMode) {
        return ApiUrls.getUrl(debugMode, "/gateway/pay/weixin/notify.json");
    }

    public static String getQqPayNotifyUrl(int debugMode) {
        return ApiUrls.getUrl(debugMode, "/gateway/pay/qqwallet/notify.json");
    }

    public static String getVoucherListUrl(int debugMode) {
        return getVoucherHost(debugMode) + "/user/valid/list";
    }

    public static String getVoucherCountUrl(int debugMode) {
        return getVoucherHost(debugMode) + "/user/valid/count";
    }

    /**
     * The page TenPay returns to when a payment ends: the return_url parameter of the pay URL.
     */
    public static String getReturnUrl(String payInfo) {
        String returnUrl = TextUtils.isEmpty(payInfo) ? null : Uri.parse(payInfo).getQueryParameter("return_url");
        return TextUtils.isEmpty(returnUrl) ? "tenpay-return:" : returnUrl;
    }

    private static String getVoucherHost(int debugMode) {
        String prefix = debugMode == 1 ? "t" : debugMode == 2 ? "y" : "";
        return String.format("http://%svouchers.vendor.example", prefix);
    }
}
