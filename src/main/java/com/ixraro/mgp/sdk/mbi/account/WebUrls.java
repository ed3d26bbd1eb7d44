/*
 * Lists absolute page addresses as public static strings: password recovery and reset, code admin,
 * forum, and the user and privacy agreements. They are used as written, without the env-based host
 * choice of GatewayUrls.
 */
package com.ixraro.mgp.sdk.mbi.account;

/**
 * 页面列表
 */

public class WebUrls {
    /**
     * Not final, so code elsewhere may reassign any of these addresses at runtime.
     */
    public static String retrievePwdUrl = "https://i.vendor.example/retrievepwd";
    public static String codeAdminUrl = "https://member.vendor.example/common/codeAdmin.do";
    //重置登录密码
    public static String ydResetPwdUrl = "https://boaccount.vendor.example/pwd/ydresetpwd.jsp";
    //sdk bbs
    public static String sdkBbsUrl = "https://i.vendor.example/sdk/bbs";
    public static String gmXj5PwdUrl = "https://gm.vendor.example/xj5pwd/index.html?type=android";
    //用户协议txt
    public static String userAgreementTxtUrl = "https://www.portal.example/about_us/yhxy.txt";
    //用户协议html
    public static String userAgreementUrl = "https://www.vendor.example/member/agreement/userAgreement.html";
    //隐私权协议
    public static String phonePrivacyUrl = "https://www.vendor.example/member/agreement/phonePrivacy.html";
}
