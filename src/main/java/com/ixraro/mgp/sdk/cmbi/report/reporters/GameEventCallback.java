/*
 * Result of one game event report: logged only.
 */
package com.ixraro.mgp.sdk.cmbi.report.reporters;

import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.network.OnHttpRequestListener;

import java.util.Map;

/**
 * The parameter map is kept only to be printed beside the reply or error; the reporter field is
 * stored but not read here.
 */
final class GameEventCallback implements OnHttpRequestListener {

    final GameEventReporter reporter;
    final Map<String, String> map;

    GameEventCallback(GameEventReporter reporter, Map<String, String> map) {
        this.reporter = reporter;
        this.map = map;
    }

    @Override
    public void onSuccess(String code, String response) {
        MbiLog.d("game event report success: " + response + ", " + map);
    }

    @Override
    public void onError(String info) {
        // MbiLog.e prints only while debug logging is on, so failures are silent by default.
        MbiLog.e("game event report fail: " + info + ", " + map);
    }
}
