/* Stand-in for mobile QQ's open pay API (QQ wallet SDK): the API name of pay. */
package com.tencent.mobileqq.openpay.constants;

public final class OpenConstants {

    public static final String API_NAME_PAY = "pay";

    private OpenConstants() {
    }
}
