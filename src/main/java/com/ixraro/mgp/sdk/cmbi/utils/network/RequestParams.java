/*
 * Report parameters in the order they are put; a key put again keeps its first place and takes the
 * new value. getParamString gives the URL-encoded query, toString the same with a trailing '&'
 * (HttpTask cuts it off for a form body), getParamMap the values for a JSON body.
 */
package com.ixraro.mgp.sdk.cmbi.utils.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    private final LinkedHashMap<String, Object> params = new LinkedHashMap<>();

    public RequestParams putLinked(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Map<String, Object> getParamMap() {
        return params;
    }

    public String getParamString() {
        String s = toString();
        return s.isEmpty() ? s : s.substring(0, s.length() - 1);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue())).append('&');
        }
        return sb.toString();
    }

    private static String encode(Object value) {
        try {
            return URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
