package com.ixraro.mgp.sdk.volley.param;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query parameters in the order they were put. url(true) gives the URL-encoded query string that
 * goes in the URL; url(false) gives the same pairs unencoded, the input the request headers are
 * signed from.
 */
public class UrlParam {

    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public String url(boolean encoded) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = e.getValue() == null ? "" : e.getValue();
            sb.append(encoded ? encode(e.getKey()) : e.getKey()).append('=').append(encoded ? encode(value) : value);
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
