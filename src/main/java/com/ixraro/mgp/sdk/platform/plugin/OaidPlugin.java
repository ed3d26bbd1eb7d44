/*
 * Plugin for OAID whose two currency hooks are empty, so it does no setup and answers no requests.
 */
package com.ixraro.mgp.sdk.platform.plugin;

import android.app.Application;

public class OaidPlugin extends AbstractCurrencyPlugin {

    @Override
    public void initCurrencyRes(Application application) {

    }

    @Override
    public void currencyReqMet(String functionId, String... params) {

    }

}
