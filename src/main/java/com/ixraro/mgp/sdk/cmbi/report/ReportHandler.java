/*
 * Static registry mapping each ReportKey path to one reporter subclass, plus a shared worker
 * thread. init registers the three reporters, starts each one with the context and config, then
 * starts the worker; report looks up the handler by key and calls its dispatch.
 */
package com.ixraro.mgp.sdk.cmbi.report;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.config.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.report.reporters.AdFeedbackReporter;
import com.ixraro.mgp.sdk.cmbi.report.reporters.GameEventReporter;
import com.ixraro.mgp.sdk.cmbi.report.reporters.OneClickLoginReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * BI接口处理层
 */
public abstract class ReportHandler {

    /**
     * 全局维护Handler
     */
    private static Map<String, ReportHandler> handlers = new HashMap<>();

    /**
     * 默认Worker线程
     */
    public final static ReportWorker workerThread = new ReportThread();

    public static void init(Context context, MbiConfig config) {
        register(ReportApi.ReportKey.ONE_CLICK_LOGIN.getKey(), new OneClickLoginReporter());
        register(ReportApi.ReportKey.AD_FEEDBACK.getKey(), new AdFeedbackReporter());
        register(ReportApi.ReportKey.GAME_EVENT.getKey(), new GameEventReporter());
        if (handlers != null) {
            for (Map.Entry<String, ReportHandler> entry : handlers.entrySet()) {
                entry.getValue().start(context, config);
            }
        }
        workerThread.start();
    }

    /**
     * Only stops the handlers: the map keeps them registered and the worker thread is not stopped
     * here, so report still dispatches to stopped handlers.
     */
    public static void quit() {
        if (handlers != null) {
            for (Map.Entry<String, ReportHandler> entry : handlers.entrySet()) {
                entry.getValue().stop();
            }
        }
    }

    /**
     * 接口上报
     */
    public static void report(String key, String event, Map<String, String> maps) {
        if (handlers != null) {
            ReportHandler handler = handlers.get(key);
            // An unregistered key, including any report made before init, is dropped silently.
            if (handler != null) {
                handler.dispatch(event, maps);
            }
        }
    }

    /**
     * 注册接口
     */
    public static void register(String key, ReportHandler handler) {
        if (handlers == null) {
            handlers = new HashMap<>();
        }
        // put replaces any handler already stored under the key, so calling init again swaps in
        // fresh reporter objects.
        handlers.put(key, handler);
    }

    /**
     * 上报任务分发
     */
    protected abstract void dispatch(String event, Map<String, String> maps);

    /**
     * 启动Handler
     */
    protected abstract void start(Context context, MbiConfig config);

    protected abstract void stop();
}
