/*
 * Static facade over ReportHandler that forwards init, quit and report calls unchanged and names
 * each reporting endpoint through ReportKey.
 */
package com.ixraro.mgp.sdk.cmbi.report;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.config.MbiConfig;

import java.util.Map;

public class ReportApi {

    /**
     * Each path string is also the registry key ReportHandler uses to find a reporter, so report
     * must be given getKey() of one of these values.
     */
    public enum ReportKey {
        /**
         * 一键登录上报
         */
        ONE_CLICK_LOGIN("/httpsdk/one_click_login.html"),

        /**
         * 广告反馈数据上传
         */
        AD_FEEDBACK("/httpsdk/sdk_ad_feedback.html"),

        /**
         * 游戏事件
         */
        GAME_EVENT("/httpsdk/gameevent_new.html");

        private final String key;

        ReportKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * 收集数据初始化
     */
    public static void init(Context context, MbiConfig config) {
        ReportHandler.init(context, config);
    }

    public static void quit() {
        ReportHandler.quit();
    }

    /**
     * 收集数据上传
     *
     * @param key   接口名称
     * @param event 上传数据
     */
    public static void report(String key, String event) {
        // Passes null for maps, so the receiving handler gets null rather than an empty map.
        ReportApi.report(key, event, null);
    }

    /**
     * 收集数据上传
     *
     * @param key   接口名称
     * @param event 上传数据
     * @param maps  配置参数
     */
    public static void report(String key, String event, Map<String, String> maps) {
        ReportHandler.report(key, event, maps);
    }
}
