/*
 * Extra fields for one start report sent by MbiImpl.startMagic, added after the common ones.
 */
package com.ixraro.mgp.sdk.cmbi.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class StartMagicBean {

    private final Map<String, String> params = new LinkedHashMap<>();

    public StartMagicBean put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
