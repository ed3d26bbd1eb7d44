/*
 * Paths of the payment gateway and the builder that puts the environment's host in front of them:
 * mode 1 and mode 2 insert a one-letter prefix, "t" or "y", and any other mode uses none.
 */
package com.ixraro.mgp.sdk.mbi.payment;

public class ApiUrls {

    public static String payWayListPath = "/gateway/pay/payway/list.json";
    public static String mo9PayPath = "/gateway/pay/mo9/order.json";
    public static String yeePayPath = "/gateway/pay/yeepay/card.json";
    public static String unionPayTnPath = "/gateway/pay/unionpay/tn.json";
    public static String voucherValidatePath = "/gateway/pay/vouchers/validate.json";
    public static String oneCardPayPath = "/gateway/pay/onecard/pay.json";
    public static String junPayPath = "/gateway/pay/jcard/pay.json";
    public static String wxOrderPath = "/gateway/pay/weixin/order.json";
    public static String wxSignPath = "/gateway/pay/weixin/sign.json";
    public static String voucherUnlockPath = "/gateway/pay/vouchers/unlock.json";
    public static String qqPayOrderPath = "/gateway/pay/qqwallet/order.json";
    public static String aliHuabeiSignPath = "/gateway/pay/alipay/huabei/sign.json";
    public static String wxH5PayPath = "/gateway/pay/weixin/h5.json";
    public static String alipayQrCodePath = "/gateway/pay/alipay/qrcode.json";
    public static String wxQrCodePath = "/gateway/pay/weixin/qrcode.json";
    public static String qrOrderStatusPath = "/gateway/pay/qrcode/status.json";

    public static String getUrl(int debugMode, String path) {
        return getHost(debugMode) + path;
    }

    static String getHost(int debugMode) {
        String prefix = debugMode == 1 ? "t" : debugMode == 2 ? "y" : "";
        return String.format("https://%sgateway.vendor.example", prefix);
    }
}
