package com.ixraro.mgp.sdk.platform.plugin;

import android.app.Application;

import com.ixraro.mgp.sdk.platform.base.AbstractPlugin;

/**
 * A plugin listed in CYPlugin.json's pluginClass: the dispatcher builds it by its no-arg
 * constructor and the game reaches it by its simple class name through currencyReqMet.
 */
public abstract class AbstractCurrencyPlugin extends AbstractPlugin {

    public abstract void initCurrencyRes(Application application);

    public abstract void currencyReqMet(String functionId, String... params);
}
