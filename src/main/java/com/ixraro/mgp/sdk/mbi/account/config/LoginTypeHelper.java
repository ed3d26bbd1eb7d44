/*
 * Maps a saved last-login string to a login type prefix, a channel name and a logo drawable id,
 * each by checking which of seven fixed "TYPE:x" prefixes the string starts with. The three
 * lookups test the same prefixes in the same order, so one string gets matching results from each.
 * Callers reach the single shared instance through getInstance.
 */
package com.ixraro.mgp.sdk.mbi.account.config;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

public class LoginTypeHelper {

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is built
     * lazily, and JVM class initialization makes that one-time build thread-safe.
     */
    private static class SingletonHolder {
        private static LoginTypeHelper instance = new LoginTypeHelper();
    }

    private LoginTypeHelper() {
        // While the holder is still initializing, getInstance sees the field as null, so the first
        // construction passes; any later construction, such as one by reflection, sees the
        // instance and throws.
        if (getInstance() != null) {
            throw new RuntimeException("禁止使用反射来创建对象!");
        }
    }

    public static LoginTypeHelper getInstance() {
        return SingletonHolder.instance;
    }


    public String parseType(String lastLogin) {
        // Unmatched input yields the four-letter string "null", not a Java null, and a null
        // argument throws NullPointerException. Example: "TYPE:Q123" gives "TYPE:Q".
        String ret = "null";
        if (lastLogin.startsWith("TYPE:E")) {
            ret = "TYPE:E";
        } else if (lastLogin.startsWith("TYPE:A")) {
            ret = "TYPE:A";
        } else if (lastLogin.startsWith("TYPE:D")) {
            ret = "TYPE:D";
        } else if (lastLogin.startsWith("TYPE:Q")) {
            ret = "TYPE:Q";
        } else if (lastLogin.startsWith("TYPE:W")) {
            ret = "TYPE:W";
        } else if (lastLogin.startsWith("TYPE:T")) {
            ret = "TYPE:T";
        } else if (lastLogin.startsWith("TYPE:J")) {
            ret = "TYPE:J";
        }
        return ret;
    }


    public String getChannelName(String lastLogin) {
        // Uses the same prefix table as parseType; a string with no known prefix also gives the
        // text "null".
        String ret = "null";
        if (lastLogin.startsWith("TYPE:E")) {
            ret = "cymobile_login";
        } else if (lastLogin.startsWith("TYPE:A")) {
            ret = "cypass";
        } else if (lastLogin.startsWith("TYPE:D")) {
            ret = "dj";
        } else if (lastLogin.startsWith("TYPE:Q")) {
            ret = "qq";
        } else if (lastLogin.startsWith("TYPE:W")) {
            ret = "wechat";
        } else if (lastLogin.startsWith("TYPE:T")) {
            ret = "visitors_login";
        } else if (lastLogin.startsWith("TYPE:J")) {
            ret = "jingang";
        }
        return ret;
    }


    /**
     * 获取logo图
     */
    public int getLogoResId(String lastLogin) {
        // The tourist logo is the default, so both the TYPE:T case and any unmatched string return
        // it.
        int logoId = ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_tourist_small_logo");
        if (lastLogin.startsWith("TYPE:E")) {
            logoId = ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_chengyou_small_logo");
        } else if (lastLogin.startsWith("TYPE:A")) {
            logoId = ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_ixraro_small_logo");
        } else if (lastLogin.startsWith("TYPE:D")) {
            logoId = ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_daojian_small_logo");
        } else if (lastLogin.startsWith("TYPE:Q")) {
            logoId = ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_qq_small_logo");
        } else if (lastLogin.startsWith("TYPE:W")) {
            logoId = ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_weixin_small_logo");
        } else if (lastLogin.startsWith("TYPE:T")) {
            logoId = ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_tourist_small_logo");
        } else if (lastLogin.startsWith("TYPE:J")) {
            logoId = ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_jingang_small_logo");
        }
        return logoId;
    }

}
