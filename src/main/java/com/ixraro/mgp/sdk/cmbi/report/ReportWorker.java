/*
 * The reporters' shared worker, started by every ReportHandler.init.
 */
package com.ixraro.mgp.sdk.cmbi.report;

public interface ReportWorker {
    void start();
}
