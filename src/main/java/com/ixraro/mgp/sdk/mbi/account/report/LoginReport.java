/*
 * Sends one-click-login events to ReportApi under the ONE_CLICK_LOGIN key. Each event always
 * carries the supplier and three detail fields, and the one-argument form passes an empty type.
 */
package com.ixraro.mgp.sdk.mbi.account.report;

import com.ixraro.mgp.sdk.cmbi.report.ReportApi;

import java.util.HashMap;
import java.util.Map;

public class LoginReport {

    /**
     * 上报一键登录事件
     *
     * @param action 事件
     */
    public static void reportEvent(String action) {
        reportEvent(action,"");
    }

    /**
     * 上报一键登录事件
     *
     * @param action 事件
     * @param type 错误信息或登录方式
     */
    public static void reportEvent(String action, String type) {
        Map<String, String> viewParam = new HashMap<String, String>();
        viewParam.put("supplier", "mengwang");
        // Each detail field carries type only for its own action and is empty otherwise; for
        // example, ("one_click_login_error", "x") yields loginerror "x" and empty suppliererror
        // and logintype. action must not be null.
        viewParam.put("suppliererror", action.equals("supplier_start_error") ?type:"");
        viewParam.put("loginerror", action.equals("one_click_login_error") ?type:"");
        viewParam.put("logintype", !action.equals("other_login_success") ?"":type);
        ReportApi.report(ReportApi.ReportKey.ONE_CLICK_LOGIN.getKey(), action, viewParam);
    }
}
