/*
 * The map Alipay's payV2 answers, read by its keys resultStatus, result and memo.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.alihuabei;

import java.util.Map;

/**
 * Each field stays null when the map is null or lacks that key, so callers must expect null from
 * every getter.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Keys must match Alipay's spelling exactly, including case.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
