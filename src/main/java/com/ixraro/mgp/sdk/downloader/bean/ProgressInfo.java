/*
 * Progress of one download as a whole percent (0-100) and its text, e.g. "40%".
 */
package com.ixraro.mgp.sdk.downloader.bean;

public class ProgressInfo {

    private final long compeleteSize;
    private final long fileSize;
    private final int progress;

    public ProgressInfo(long compeleteSize, long fileSize) {
        this.compeleteSize = compeleteSize;
        this.fileSize = fileSize;
        // Multiplies before the integer division so small fractions keep their percent; the result
        // truncates, e.g. 4,599 of 10,000 bytes gives 45, and a size of zero or less gives 0
        // instead of dividing by zero.
        this.progress = fileSize > 0 ? (int) (compeleteSize * 100 / fileSize) : 0;
    }

    public int getProgress() {
        return progress;
    }

    public String getPercent() {
        return progress + "%";
    }

    @Override
    public String toString() {
        return "ProgressInfo{" + compeleteSize + "/" + fileSize + ", " + getPercent() + "}";
    }
}
