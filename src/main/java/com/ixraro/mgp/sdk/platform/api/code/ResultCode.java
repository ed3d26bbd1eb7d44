/*
 * Pairs each result code with its Chinese message. The hundreds digit groups the codes by area:
 * 40xx init, 41xx login and logout, 42xx pay, 43xx lists and host, 44xx Baas, 45xx real name, 46xx
 * permissions and 47xx exit. A trailing 0 mostly marks success. All codes are distinct, and
 * nothing here looks a constant up by its int.
 */
package com.ixraro.mgp.sdk.platform.api.code;

/**
 * Codes and messages of the results sent to the game's OnResultCallback.
 */
public enum ResultCode {
    INIT_SUCCESS(4000, "初始化成功"),
    INIT_FAILED(4001, "初始化失败"),
    INIT_FAILED_4010(4010, "参数配置初始化失败，请检查配置文件"),
    INIT_FAILED_4011(4011, "初始化协议请求失败"),
    INIT_FAILED_4013(4013, "网络未连接"),
    LOGIN_SUCCESS(4100, "登录成功"),
    /**
     * AccountResultListener reports both a failed login and a failed switch of user with this
     * code.
     */
    LOGIN_FAILED(4101, "登录不可用"),
    LOGIN_CANCEL(4102, "取消登录"),
    LOGOUT_SUCCESS(4110, "注销成功"),
    PAY_SUCCESS(4200, "支付成功"),
    PAY_FAILED(4201, "支付失败"),
    PAY_GOODS_INFO_FAILED(4202, "商品信息错误"),
    PAY_CANCEL(4203, "支付取消"),
    GOODS_DATA_SUCCESS(4300, "商品列表"),
    GOODS_DATA_FAILED(4301, "商品列表获取失败"),
    HOST_SUCCESS(4310, "Host"),
    HOST_FAILED(4311, "Host获取失败"),
    PAY_HISTORY_SUCCESS(4320, "充值记录"),
    PAY_HISTORY_FAILED(4321, "充值记录获取失败"),
    BAAS_SUCCESS(4400, "Baas成功"),
    BAAS_FAILED(4401, "Baas失败"),
    CERTIFICATE_INFO_SUCCESS(4500, "实名信息"),
    CERTIFICATE_INFO_FAILED(4501, "实名认证未完成"),
    PERMISSION_RESULT(4600, "权限结果"),
    EXIT_SUCCESS(4700, "退出游戏"),
    EXIT_CANCEL(4701, "取消退出");

    private final int code;
    private final String message;

    ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
