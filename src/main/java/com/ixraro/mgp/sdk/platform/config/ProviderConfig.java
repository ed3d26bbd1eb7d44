package com.ixraro.mgp.sdk.platform.config;

import android.content.Context;

import com.ixraro.mgp.sdk.platform.api.code.Mode;

/**
 * The log and mode switches used when CYSwitch.json is absent: no log, production.
 */
public class ProviderConfig {

    public ProviderConfig(Context context) {
    }

    public boolean isShowLog() {
        return false;
    }

    public Mode getMode() {
        return Mode.RELEASE;
    }
}
