/*
 * A poll that the scan-code page's executor refuses (it was shut down) is only logged.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.utils.PayLogger;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class RejectedPollHandler implements RejectedExecutionHandler {

    final CyNewPayScanCodeFragment fragment;

    RejectedPollHandler(CyNewPayScanCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        PayLogger.info("poll rejected: " + runnable);
    }
}
