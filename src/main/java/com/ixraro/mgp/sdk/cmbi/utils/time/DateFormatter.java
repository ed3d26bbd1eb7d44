/*
 * Formats a time in milliseconds with a SimpleDateFormat pattern.
 */
package com.ixraro.mgp.sdk.cmbi.utils.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }
}
