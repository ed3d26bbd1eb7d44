package com.ixraro.mgp.sdk.mbi.payment.utils;

import com.ixraro.mgp.sdk.mbi.payment.way.alipay.Base64Codec;

import java.math.BigDecimal;

/** Exact decimal arithmetic for money amounts. */
public class ArithUtils {

    /** a × b computed in decimal, e.g. ("0.29", "100") gives 29.0, not 28.999999999999996. */
    public static double multiply(String a, String b) {
        return new BigDecimal(a.trim()).multiply(new BigDecimal(b.trim())).doubleValue();
    }

    public static class Base64Utils {
        public static String encode(byte[] data) {
            return Base64Codec.encode(data);
        }
    }
}
