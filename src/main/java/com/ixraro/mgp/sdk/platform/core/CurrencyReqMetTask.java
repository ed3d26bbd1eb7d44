/*
 * Carries one call's plugin name, function id and params array to the main looper. There the
 * dispatcher hands them to the plugin registered under that simple class name; an unknown name is
 * only logged.
 */
package com.ixraro.mgp.sdk.platform.core;

/**
 * Runs the main-thread branch of PlatformCore's call on the main looper.
 */
class CurrencyReqMetTask implements Runnable {
    private final PlatformCore owner;
    private final String pluginName;
    private final String functionId;
    private final String[] params;

    CurrencyReqMetTask(PlatformCore owner, String pluginName, String functionId, String[] params) {
        this.owner = owner;
        this.pluginName = pluginName;
        this.functionId = functionId;
        this.params = params;
    }

    @Override
    public void run() {
        // The array is handed on as the varargs array itself, so the plugin gets the same elements
        // in the same order.
        owner.pluginDispatcher.currencyReqMet(pluginName, functionId, params);
    }
}
