/*
 * Holds a lookup table from FloatConfig ordinal to a fixed case number (SDK_FLOAT 1, SDK_LOGIN 2,
 * SDK_LOGIN_BLACK 3, SDK_AGREEMENT 4). A switch can then branch on these numbers even if the
 * enum's declaration order changes. Slots with no entry keep the array default of 0.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.config.FloatConfig;

class FloatConfigSwitchMap {

    // Maps FloatConfig ordinals to switch case labels
    static final int[] caseLabels = new int[FloatConfig.values().length];

    static {
        // Each assignment has its own try, so a constant absent at run time (NoSuchFieldError)
        // leaves only its own slot at 0 while the others still fill.
        try {
            caseLabels[FloatConfig.SDK_FLOAT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseLabels[FloatConfig.SDK_LOGIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseLabels[FloatConfig.SDK_LOGIN_BLACK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseLabels[FloatConfig.SDK_AGREEMENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }

}
