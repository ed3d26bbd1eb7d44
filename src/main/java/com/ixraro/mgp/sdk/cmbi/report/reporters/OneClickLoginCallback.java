/*
 * Result of one one click login report: logged only.
 */
package com.ixraro.mgp.sdk.cmbi.report.reporters;

import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.network.OnHttpRequestListener;

import java.util.Map;

/**
 * Holds the sent parameters so each log line shows which report it belongs to; nothing is retried
 * or stored.
 */
final class OneClickLoginCallback implements OnHttpRequestListener {

    final OneClickLoginReporter reporter;
    final Map<String, String> map;

    OneClickLoginCallback(OneClickLoginReporter reporter, Map<String, String> map) {
        this.reporter = reporter;
        this.map = map;
    }

    @Override
    public void onSuccess(String code, String response) {
        // MbiLog.d and MbiLog.e both print only with debug logging on, so by default neither
        // outcome leaves a trace.
        MbiLog.d("one click login report success: " + response + ", " + map);
    }

    @Override
    public void onError(String info) {
        MbiLog.e("one click login report fail: " + info + ", " + map);
    }
}
