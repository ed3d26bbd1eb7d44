/*
 * The signed fields of one WeChat app pay request: the values signWxPay sent and the sign the
 * server answered.
 */
package com.ixraro.mgp.sdk.mbi.payment.bean;

public class WxSignBean {

    private final String appId;
    private final String partnerId;
    private final String prepayId;
    private final String nonceStr;
    private final String timeStamp;
    private final String packageValue;
    /**
     * Only the sign comes from the server's answer; WxSignCallback supplies the other six fields
     * from the values it already holds.
     */
    private final String sign;

    /**
     * All seven arguments are Strings in the order appId, partnerId, prepayId, nonceStr,
     * timeStamp, packageValue, sign. WxSignCallback's constructor takes nonceStr before partnerId,
     * so a swap here would still compile.
     */
    public WxSignBean(String appId, String partnerId, String prepayId, String nonceStr,
                      String timeStamp, String packageValue, String sign) {
        this.appId = appId;
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.nonceStr = nonceStr;
        this.timeStamp = timeStamp;
        this.packageValue = packageValue;
        this.sign = sign;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
