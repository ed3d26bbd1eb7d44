/*
 * One voucher of the list. The list screen reads it as name (batch name), time (end time),
 * amount (value) and their tips, and status (disabled type, 1 = used).
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

/**
 * Fields are written only through the setters and read back only through the getters at the end,
 * which rename them for the list screen.
 */
public class CouponItem {
    private boolean aboutTo;
    private String aboutToTag;
    private String batchName;
    private int batchType;
    private String code;
    private double confine;
    private String description;
    private int disabledType;
    private String endTime;
    private String startTime;
    /**
     * Kept as a double as received; the list shows it through getAmount as a whole number.
     */
    private double value;
    private String valueTag;
    private String explain;

    public void setAboutTo(boolean aboutTo) {
        this.aboutTo = aboutTo;
    }

    public void setAboutToTag(String aboutToTag) {
        this.aboutToTag = aboutToTag;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setBatchType(int batchType) {
        this.batchType = batchType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConfine(double confine) {
        this.confine = confine;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisabledType(int disabledType) {
        this.disabledType = disabledType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setValueTag(String valueTag) {
        this.valueTag = valueTag;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    /**
     * Null until setBatchName runs, since the field has no default value.
     */
    public String getName() {
        return batchName;
    }

    public String getTime() {
        return endTime;
    }

    /**
     * Returns aboutToTag, a tag given as is, not a tip derived from endTime.
     */
    public String getTimeTip() {
        return aboutToTag;
    }

    public String getNameTip() {
        return description;
    }

    public String getAmountTip() {
        return valueTag;
    }

    /**
     * The cast truncates toward zero, so a value of 9.99 shows as 9 and 0.5 as 0; a value beyond
     * the int range clamps to Integer.MAX_VALUE or Integer.MIN_VALUE.
     */
    public int getAmount() {
        return (int) value;
    }

    /**
     * The raw disabledType; it reads 0 when setDisabledType was never called, since an int field
     * defaults to 0.
     */
    public int getStatus() {
        return disabledType;
    }
}
