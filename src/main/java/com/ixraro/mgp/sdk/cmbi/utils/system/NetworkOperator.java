/*
 * The mobile operator of an MCC+MNC code; UNKNOWN (empty name) for codes it does not know.
 */
package com.ixraro.mgp.sdk.cmbi.utils.system;

public enum NetworkOperator {
    CHINA_MOBILE("中国移动", "46000", "46002", "46004", "46007", "46008"),
    CHINA_UNICOM("中国联通", "46001", "46006", "46009"),
    CHINA_TELECOM("中国电信", "46003", "46005", "46011"),
    UNKNOWN("");

    private final String operatorName;
    private final String[] codes;

    /**
     * The varargs become the codes array; UNKNOWN gets an empty one, so no lookup matches it and
     * it is reached only as the fallback.
     */
    NetworkOperator(String operatorName, String... codes) {
        this.operatorName = operatorName;
        this.codes = codes;
    }

    /**
     * Scans the constants in declaration order for an exact string match, e.g. "46001" gives
     * CHINA_UNICOM; null or an unlisted code gives UNKNOWN.
     */
    public static NetworkOperator toOperatorType(String mccmnc) {
        for (NetworkOperator operator : values()) {
            for (String code : operator.codes) {
                if (code.equals(mccmnc)) {
                    return operator;
                }
            }
        }
        return UNKNOWN;
    }

    public String getOperatorName() {
        return operatorName;
    }
}
