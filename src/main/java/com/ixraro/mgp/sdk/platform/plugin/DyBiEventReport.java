/*
 * Sends ad-feedback BI events through ReportApi for five actions: init, register, role creation,
 * role level update and successful payment. Each public method fills the fields it knows and
 * passes empty strings for the rest to one private report method. That method puts the action and
 * all twelve fields under fixed keys in a map, so every event carries the same key set.
 */
package com.ixraro.mgp.sdk.platform.plugin;

import com.ixraro.mgp.sdk.cmbi.report.ReportApi;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import java.util.HashMap;
import java.util.Map;

public class DyBiEventReport {

    /**
     * Action codes; each is sent both as the event name and as the code entry in the map.
     */
    public static final String ACTION_INIT = "init";
    public static final String ACTION_REGISTER = "register";
    public static final String ACTION_CREATE_ROLE = "create_role";
    public static final String ACTION_UPDATE_ROLE = "update_role";
    public static final String ACTION_PAY_SUCCESS = "pay_success";

    /**
     * Arguments are matched by position across thirteen String parameters with action first, so a
     * swapped argument at a call site is not caught by the compiler.
     */
    private static void report(String action,
                              String oid, String userid,
                              String roleid, String rolename, String rolelevel,
                              String amount, String goods_name, String goods_register_id, String goods_num,
                              String goods_type, String if_success, String order_id) {
        PlatformLog.i("头条巨量插件->", "BI event onInit; action = " + action);
        // A new map is built per call; null arguments are stored as they are, since HashMap
        // accepts null values.
        Map<String, String> extraMap = new HashMap<>();
        // The action is repeated under the code key so it travels inside the map as well as in the
        // event name.
        extraMap.put("code", action);
        extraMap.put("oid", oid);
        extraMap.put("userid", userid);
        extraMap.put("roleid", roleid);
        extraMap.put("rolename", rolename);
        extraMap.put("rolelevel", rolelevel);
        extraMap.put("amount", amount);
        extraMap.put("goods_name", goods_name);
        extraMap.put("goods_register_id", goods_register_id);
        extraMap.put("goods_num", goods_num);
        extraMap.put("goods_type", goods_type);
        extraMap.put("if_success", if_success);
        extraMap.put("order_id", order_id);

        // All five actions share the AD_FEEDBACK report key and differ only by the action argument
        // and the map contents.
        ReportApi.report(ReportApi.ReportKey.AD_FEEDBACK.getKey(), action, extraMap);
    }

    //==========================================================================================================================================================
    //===============================================================巨量需要实现的接口==============================================================================
    //==========================================================================================================================================================

    /**
     * 跟踪激活
     */
    public static void onInit() {
        // Activation has no user or order data, so all twelve fields are empty strings; the map
        // still holds every key.
        report(ACTION_INIT, "", "", "", "", "", "", "", "", "", "", "", "");
    }

    /**
     * 跟踪注册
     * @param oid     渠道标识
     */
    public static void onRegister(String oid) {
        // Only oid is filled at registration; user, role and payment fields stay empty.
        report(ACTION_REGISTER, oid, "", "", "", "", "", "", "", "", "", "", "");
    }

    /**
     * 角色创建
     * @param oid       渠道标识
     * @param userid    用户编号
     * @param roleid    当前登录角色id
     * @param rolename  当前登录角色名称
     * @param rolelevel 当前登录角色等级
     */
    public static void createRole(String oid, String userid, String roleid, String rolename, String rolelevel) {
        // Role fields fill the first five slots; the seven payment slots are empty strings.
        report(ACTION_CREATE_ROLE, oid, userid, roleid, rolename, rolelevel,"", "", "", "", "", "", "");
    }

    /**
     * 角色等级更新
     * @param oid       渠道标识
     * @param userid    用户编号
     * @param roleid    当前登录角色id
     * @param rolename  当前登录角色名称
     * @param rolelevel 当前登录角色等级
     */
    public static void updateRole(String oid, String userid, String roleid, String rolename, String rolelevel) {
        // Same field layout as createRole, differing only in the action code update_role.
        report(ACTION_UPDATE_ROLE, oid, userid, roleid, rolename, rolelevel,"", "", "", "", "", "", "");
    }

    /**
     * 付费数据回传
     * @param oid                    渠道标识
     * @param userid                 用户编号
     * @param roleid                 当前登录角色id
     * @param rolename               当前登录角色名称
     * @param rolelevel              当前登录角色等级
     * @param amount                 订单支付成功价格
     * @param goods_name             商品名称
     * @param goods_register_id      商品编号
     * @param goods_num              商品数量
     * @param goods_type             商品类别
     * @param if_success             是否成功
     * @param order_id               订单编号
     */
    public static void onPaySuccess( String oid,
                                    String userid,
                                    String roleid,
                                    String rolename,
                                    String rolelevel,
                                    String amount,
                                    String goods_name,
                                    String goods_register_id,
                                    String goods_num,
                                    String goods_type,
                                    String if_success,
                                    String order_id
    ) {
        // The only event that fills all twelve fields, passed through in their declared order.
        report(ACTION_PAY_SUCCESS, oid, userid, roleid, rolename, rolelevel, amount, goods_name,
                goods_register_id, goods_num, goods_type, if_success, order_id);
    }
}
