/*
 * Collects relative request paths as public static strings, plus two builders that put an
 * environment-dependent host in front of a path. env 1 and env 2 insert a one-letter prefix, "t"
 * or "y", before the host name, and any other value uses none. Gateway hosts use https and voucher
 * hosts use plain http.
 */
package com.ixraro.mgp.sdk.mbi.account;

/**
 * URL列表
 */

public class GatewayUrls {
    /**
     * The fields are not final, so any code can reassign a path at runtime and later builds will
     * use the new value.
     */
    public static String xjLoginUrl = "/gateway/cyou/orangelo/account/xjLogin.json";

    /**梦网一键登录认证接口*/
    public static String mengwangAuthUrl = "/gateway/cyou/other/account/mengwang/AuthGetNumberAndMLogin.json";

    public static String queryValidateUrl = "/gateway/cyou/orangelo/account/queryvalidate.json";

    /**获取验证码*/
    public static String imageCodeUrl = "/gateway/cyou/account/image/code.json";

    /**一键注册*/
    public static String autoCreateCnUrl = "/gateway/cyou/orangelo/account/autoCreateCn.json";

    /**手机号注册*/
    public static String cellphoneRegisterUrl = "/gateway/cyou/orangelo/account/cellphone/register.json";

    public static String cellphoneVerifyUrl = "/gateway/cyou/orangelo/account/cellphone/verify.json";

    public static String newUserDefinedRegisterUrl = "/gateway/cyou/orangelo/account/newuserDefinedRegister.json";

    public static String activateUseUrl = "/gateway/cyou/user/activate/use.json";

    public static String activateVerifyUrl = "/gateway/cyou/user/activate/verify.json";

    public static String maintainValuesUrl = "/gateway/cyou/sys/maintainmap/getValuesByKeys.json";

    public static String cultureSendUrl = "/gateway/cyou/user/culture/cy/send.json";

    public static String phoneUserDefinedRegisterUrl = "/gateway/cyou/orangelo/account/phone/userDefinedRegister.json";

    /**发送手机验证码*/
    public static String phoneVerifyCodeUrl = "/gateway/cyou/orangelo/account/phone/verifycode.json";

    /**手机号登录*/
    public static String phoneMloginUrl = "/gateway/cyou/orangelo/account/phone/mlogin.json";

    public static String phoneToLoginUrl = "/gateway/cyou/orangelo/account/phone/tologin.json";

    public static String accountActionUrl = "/gateway/cyou/orangelo/account/action.json";

    /**检查协议是否存在*/
    public static String checkProtocolPath ="phonesdk/checkProtocol";

    /**增加协议*/
    public static String addProtocolPath ="phonesdk/addProtocol";

    public static String cysidUpdatePath ="phonesdk/cysid/update";

    public static String validPagePath = "/user/valid/page";

    public static String invalidPagePath = "/user/invalid/page";

    /**微信登录*/
    public static String weixinLoginUrl = "/gateway/cyou/orangelo/account/phone/weixin.json";

    /**QQ登录*/
    public static String qqLoginUrl = "/gateway/cyou/orangelo/account/phone/qq.json";

    public static String accountLoginUrl = "/gateway/cyou/orangelo/account/phone/cyoulogin.json";

    /**游客登录*/
    public static String guestLoginUrl = "/gateway/cyou/orangelo/account/phone/guestlogin.json";

    public static String newLoginUrl = "/gateway/cyou/orangelo/account/phone/newlogin.json";

    /**语音验证码*/
    public static String voiceCodeUrl = "/gateway/cyou/orangelo/account/phone/voicecode.json";

    /**
     * Example: env 1 with xjLoginUrl gives the https gateway host with the "t" prefix, followed by
     * that path unchanged. env 0 and env 5 both fall through to the unprefixed host. The path is
     * appended as given, so it must carry its own leading slash.
     */
    public static String buildGatewayUrl(int env, String urlPath){
        if(env == 1){
            return String.format("https://%sgateway.vendor.example", "t")+ urlPath;
        }else if(env == 2) {
            return String.format("https://%sgateway.vendor.example", "y")+ urlPath;
        }
        return String.format("https://%sgateway.vendor.example", "")+ urlPath;
    }

    /**
     * Same env mapping as buildGatewayUrl, but over plain http and the voucher host. The path is
     * again appended without any change.
     */
    public static String buildVoucherUrl(int env, String urlPath){
        if(env == 1){
            return String.format("http://%svouchers.vendor.example", "t")+ urlPath;
        }else if(env == 2) {
            return String.format("http://%svouchers.vendor.example", "y")+ urlPath;
        }
        return String.format("http://%svouchers.vendor.example", "")+ urlPath;
    }

}
