/*
 * Result of one ad feedback report: logged only.
 */
package com.ixraro.mgp.sdk.cmbi.report.reporters;

import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.network.OnHttpRequestListener;

import java.util.Map;

/**
 * Keeps the reporter and the sent parameters only for logging; neither callback retries, stores or
 * changes state, so a failed ad feedback report ends at its log line.
 */
final class AdFeedbackCallback implements OnHttpRequestListener {

    final AdFeedbackReporter reporter;
    final Map<String, String> map;

    AdFeedbackCallback(AdFeedbackReporter reporter, Map<String, String> map) {
        this.reporter = reporter;
        this.map = map;
    }

    @Override
    public void onSuccess(String code, String response) {
        MbiLog.d("ad feedback report success: " + response + ", " + map);
    }

    @Override
    public void onError(String info) {
        // MbiLog.e prints only while debug logging is on.
        MbiLog.e("ad feedback report fail: " + info + ", " + map);
    }
}
