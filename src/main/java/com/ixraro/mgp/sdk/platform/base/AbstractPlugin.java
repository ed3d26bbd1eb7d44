/*
 * Base of every plugin. The dispatcher first attaches a plugin, which stores the shared
 * application, config, game info and dispatcher and then runs onAppCreate. After that the
 * dispatcher forwards activity lifecycle events and game calls to the public hooks. The getters
 * expose the shared state to subclasses and return null until attach has run.
 */
package com.ixraro.mgp.sdk.platform.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.core.PluginDispatcher;

/**
 * A plugin of the platform: the dispatcher hands it the game's calls and the main activity's
 * lifecycle. Every hook does nothing here; subclasses override the ones they need and call super.
 */
public abstract class AbstractPlugin {
    /**
     * Set only in attach; a second attach would replace all four.
     */
    private Application application;
    private PlatformConfig config;
    private GameInfo gameInfo;
    private PluginDispatcher dispatcher;

    /**
     * Called by the dispatcher once, when it takes the plugin in.
     */
    public final void attach(Application application, PlatformConfig config, GameInfo gameInfo, PluginDispatcher dispatcher) {
        this.application = application;
        this.config = config;
        this.gameInfo = gameInfo;
        this.dispatcher = dispatcher;
        // Runs after the four fields are set, so an onAppCreate override can already use
        // getConfig, getGameInfo and getApplication.
        onAppCreate();
    }

    /**
     * Called by the dispatcher with the main activity's onCreate.
     */
    public final void dispatchCreate(Bundle savedInstanceState) {
        // onCreate is protected, and the dispatcher sits in another package, so this final method
        // is the dispatcher's way to reach it.
        onCreate(savedInstanceState);
    }

    protected void onAppCreate() {
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    public void onRestart() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void initSuccess() {
    }

    public void login() {
    }

    public void logout() {
    }

    public void switchUser() {
    }

    public void userCenter() {
    }

    public void serviceCenter() {
    }

    public void exit() {
    }

    public void replaceOrder() {
    }

    public void fps(int fps) {
    }

    public void tokenVerify(boolean success) {
    }

    public void pay(String orderId, Goods goods) {
    }

    public void paySuccess(String orderId, Goods goods) {
    }

    public void roleCreate() {
    }

    public void roleUpgrade() {
    }

    public void enterServer() {
    }

    public void gameStarted() {
    }

    public void gameEvent(String event) {
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public PlatformConfig getConfig() {
        return config;
    }

    /**
     * Not cached: each call asks the dispatcher, so a plugin sees the activity the dispatcher
     * holds at that moment, or null before attach.
     */
    public Activity getActivity() {
        return dispatcher == null ? null : dispatcher.getActivity();
    }

    public Application getApplication() {
        return application;
    }
}
