/*
 * Keeps one dispatcher per Application. loadPlugins builds the channel and the reflected plugins,
 * onCreate takes the main activity, and initCmbiPlugin adds the analytics plugin. Each game call
 * goes to every plugin in list order and then, for the account, pay and exit calls, to the
 * channel; the other calls reach only the plugins or only the channel. The activity lifecycle
 * callbacks forward only the held activity's events. The permission re-request keeps its pending
 * state in three fields until the next resume of that activity reads the answer.
 */
package com.ixraro.mgp.sdk.platform.core;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.ixraro.mgp.sdk.platform.base.AbstractPlugin;
import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.channel.Channel;
import com.ixraro.mgp.sdk.platform.channel.SdkChannel;
import com.ixraro.mgp.sdk.platform.channel.media.MediaPluginOnPay;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.plugin.AbstractCurrencyPlugin;
import com.ixraro.mgp.sdk.platform.plugin.CmbiPlugin;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.update.Update;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Holds the plugins of CYPlugin.json, the analytics plugin, the channel and the game's main
 * activity, and hands the game's calls and the activity's lifecycle on to them.
 */
public class PluginDispatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * Replaced whenever a different Application asks, so the dispatcher always belongs to the
     * latest caller's Application.
     */
    private static PluginDispatcher singleton;
    private final Application application;
    /**
     * All plugins in call order: the reflected plugins in file order, then the analytics plugin
     * once initCmbiPlugin has added it.
     */
    private final List<AbstractPlugin> plugins = new ArrayList<>();
    /**
     * The reflected plugins keyed by simple class name, for currencyReqMet and pluginAvailable;
     * the analytics plugin is not in this map.
     */
    private final Map<String, AbstractCurrencyPlugin> namedPlugins = new HashMap<>();
    private PlatformConfig config;
    private GameInfo gameInfo;
    private CmbiPlugin cmbiPlugin;
    private Channel channel;
    private Activity activity;
    /**
     * True between the held activity's resume and pause, so a late analytics plugin knows whether
     * to catch up on onResume.
     */
    private boolean resumed;
    /**
     * The denied permissions the user chose to ask again for; non-null only until the next resume
     * of the held activity reads them.
     */
    private String[] reRequested;
    private ChannelHandle reRequestHandle;
    private boolean reRequestExit;

    /**
     * The lifecycle callbacks are registered once per application; they follow the activity held.
     */
    private PluginDispatcher(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Synchronized so two threads asking at once get one dispatcher. A new Application yields a
     * new dispatcher that registers its own lifecycle callbacks.
     */
    public static synchronized PluginDispatcher getSingleton(Application application) {
        if (singleton == null || singleton.application != application) {
            singleton = new PluginDispatcher(application);
        }
        return singleton;
    }

    /**
     * Builds the channel and each plugin named in CYPlugin.json's pluginClass.
     */
    public void loadPlugins(PlatformConfig config, GameInfo gameInfo) {
        // The config and game info are stored before the channel is built, since the channel
        // receives this dispatcher.
        this.config = config;
        this.gameInfo = gameInfo;
        this.channel = new SdkChannel(config.getSdkConfig(), this);
        MediaPluginOnPay.getInstance().init(config);
        // A missing plugin parameter or missing pluginClass array leaves the loop with nothing to
        // load.
        JSONArray classes = config.getPluginParam() == null ? null : config.getPluginParam().optJSONArray("pluginClass");
        for (int i = 0; classes != null && i < classes.length(); i++) {
            try {
                // Each entry must name a class with a no-argument constructor that extends
                // AbstractCurrencyPlugin. Any failure, including a failed cast, attach or
                // initCurrencyRes, is logged and that entry is skipped.
                AbstractCurrencyPlugin plugin = (AbstractCurrencyPlugin) Class.forName(classes.getString(i)).newInstance();
                plugin.attach(application, config, gameInfo, this);
                plugin.initCurrencyRes(application);
                plugins.add(plugin);
                // Two classes with the same simple name both stay in the list, but only the later
                // one is reachable by name.
                namedPlugins.put(plugin.getClass().getSimpleName(), plugin);
            } catch (Exception e) {
                PlatformLog.e("plugin load error: " + e);
            }
        }
    }

    /**
     * The game's main activity: the plugins get its onCreate now and its later lifecycle.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Later lifecycle events are forwarded only for this activity; any other activity's events
        // are ignored.
        this.activity = activity;
        for (AbstractPlugin plugin : plugins) {
            plugin.dispatchCreate(savedInstanceState);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public Channel getChannel() {
        return channel;
    }

    public PlatformConfig getConfig() {
        return config;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    /**
     * Before init the analytics plugin is an instance that has not started MbiCenter.
     */
    public CmbiPlugin getCmbiPlugin() {
        if (cmbiPlugin == null) {
            cmbiPlugin = new CmbiPlugin();
        }
        return cmbiPlugin;
    }

    /**
     * A second init's analytics plugin replaces the first in the plugin list.
     */
    public void initCmbiPlugin(Application application, PlatformConfig config, GameInfo gameInfo) {
        // A lazily made instance was never in the list, so removing it, or removing null, changes
        // nothing. Only a previous initCmbiPlugin's plugin is actually dropped.
        plugins.remove(cmbiPlugin);
        cmbiPlugin = new CmbiPlugin(application, config);
        cmbiPlugin.attach(application, config, gameInfo, this);
        plugins.add(cmbiPlugin);
        if (resumed) {
            // made after the game's onResume: it gets the resume the game already had
            cmbiPlugin.onResume();
        }
        // Logging starts after attach and any catch-up resume, so the plugin is fully set up
        // first.
        cmbiPlugin.startLog();
    }

    public boolean isMockSdk() {
        // False before loadPlugins has run, because config is still null then.
        return config != null && config.isMock();
    }

    public boolean pluginAvailable(String pluginName) {
        return namedPlugins.containsKey(pluginName);
    }

    /**
     * The name is the plugin's simple class name; an unknown name is logged and the call is
     * dropped.
     */
    public void currencyReqMet(String pluginName, String functionId, String... params) {
        AbstractCurrencyPlugin plugin = namedPlugins.get(pluginName);
        if (plugin == null) {
            PlatformLog.e("plugin not found: " + pluginName);
            return;
        }
        plugin.currencyReqMet(functionId, params);
    }

    void initSuccess() {
        for (AbstractPlugin plugin : plugins) {
            plugin.initSuccess();
        }
    }

    public void login() {
        for (AbstractPlugin plugin : plugins) {
            plugin.login();
        }
        // Plugins see login before the channel starts it, which is the same order used by logout,
        // switchUser, userCenter, serviceCenter, exit and pay.
        channel.login();
    }

    public void logout() {
        for (AbstractPlugin plugin : plugins) {
            plugin.logout();
        }
        channel.logout();
    }

    public void switchUser() {
        for (AbstractPlugin plugin : plugins) {
            plugin.switchUser();
        }
        channel.switchUser();
    }

    public void userCenter() {
        for (AbstractPlugin plugin : plugins) {
            plugin.userCenter();
        }
        channel.userCenter();
    }

    public void serviceCenter() {
        for (AbstractPlugin plugin : plugins) {
            plugin.serviceCenter();
        }
        channel.serviceCenter();
    }

    public void exit() {
        for (AbstractPlugin plugin : plugins) {
            plugin.exit();
        }
        channel.exit();
    }

    public void pay(String orderId, Goods goods) {
        for (AbstractPlugin plugin : plugins) {
            plugin.pay(orderId, goods);
        }
        channel.pay(orderId, goods);
    }

    /**
     * Token checks, role, server, start, fps, reorder and game events reach only the plugins,
     * never the channel.
     */
    public void tokenVerify(boolean isSuccess) {
        for (AbstractPlugin plugin : plugins) {
            plugin.tokenVerify(isSuccess);
        }
    }

    public void roleCreate() {
        for (AbstractPlugin plugin : plugins) {
            plugin.roleCreate();
        }
    }

    public void roleUpgrade() {
        for (AbstractPlugin plugin : plugins) {
            plugin.roleUpgrade();
        }
    }

    public void enterServer() {
        for (AbstractPlugin plugin : plugins) {
            plugin.enterServer();
        }
    }

    public void gameStarted() {
        for (AbstractPlugin plugin : plugins) {
            plugin.gameStarted();
        }
    }

    public void fps(int fps) {
        for (AbstractPlugin plugin : plugins) {
            plugin.fps(fps);
        }
    }

    public void replaceOrder() {
        for (AbstractPlugin plugin : plugins) {
            plugin.replaceOrder();
        }
    }

    public void gameEventLog(String eventId) {
        for (AbstractPlugin plugin : plugins) {
            plugin.gameEvent(eventId);
        }
    }

    public void killGame() {
        // Does nothing before onCreate has given an activity; otherwise it finishes that activity.
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * These calls go to the channel alone, with no plugin seeing them.
     */
    public void channelExtend(String method, String arg) {
        channel.channelExtend(method, arg);
    }

    public void baasTokenVerify(boolean isVerify) {
        channel.baasTokenVerify(isVerify);
    }

    public void isAuthention() {
        channel.isAuthention();
    }

    public void showBindingView() {
        channel.showBindingView();
    }

    public void certificationInfo(String info) {
        channel.certificationInfo(info);
    }

    public void certificationIntent() {
        channel.certificationIntent();
    }

    /**
     * Asks again for the permissions not granted yet: while the system still asks, the rationale
     * dialog requests them; after "don't ask again", the dialog with the prompt opens the app's
     * settings. The answer is read when the game comes back; a refusal quits the game if exitApp.
     */
    public void permissionReRequest(final ChannelHandle handle, String prompt, String showRationalePrompt, String positiveText, String negativeText, final boolean exitApp, String... permission) {
        // Needs the activity from onCreate, since every check below runs against it.
        final List<String> denied = new ArrayList<>();
        boolean rationale = false;
        for (String p : permission) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
                // A single denied permission that may still show the system dialog is enough: with
                // A and B denied and only A able to, request is true and both are asked.
                rationale |= activity.shouldShowRequestPermissionRationale(p);
            }
        }
        // Nothing denied means an immediate granted result, and no dialog is shown.
        if (denied.isEmpty()) {
            handle.permissionResult(true);
            return;
        }
        final boolean request = rationale;
        final Dialog dialog = new Dialog(activity, ResourcesUtil.getStyle("permission_custom_dialog_tran"));
        dialog.setContentView(ResourcesUtil.getLayout("permission_sdk_2_0_custom_dialog"));
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(ResourcesUtil.getId("permission_sdk_message"))).setText(request ? showRationalePrompt : prompt);
        TextView positive = dialog.findViewById(ResourcesUtil.getId("permission_sdk_settings"));
        positive.setText(positiveText);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The pending state is stored before the system dialog or settings opens, because
                // the answer is read when the activity resumes.
                reRequested = denied.toArray(new String[0]);
                reRequestHandle = handle;
                reRequestExit = exitApp;
                if (request) {
                    // Request code 0 is not read back; the result is taken from the permission
                    // checks on resume instead.
                    activity.requestPermissions(reRequested, 0);
                } else {
                    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
                }
            }
        });
        TextView negative = dialog.findViewById(ResourcesUtil.getId("permission_sdk_cancel"));
        negative.setText(negativeText);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining answers at once with false and, if exitApp, finishes the game.
                permissionAnswered(handle, false, exitApp);
            }
        });
        dialog.show();
    }

    private void permissionAnswered(ChannelHandle handle, boolean granted, boolean exitApp) {
        handle.permissionResult(granted);
        // The game is told first, so its callback runs before the activity is finished.
        if (!granted && exitApp) {
            killGame();
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
        // The condition sits inside the loop, so the events of other activities skip every plugin.
        for (int i = 0; a == activity && i < plugins.size(); i++) {
            plugins.get(i).onStart();
        }
    }

    @Override
    public void onActivityResumed(Activity a) {
        // The pending list is read only on the held activity's resume, after the system dialog or
        // settings closes.
        if (a == activity && reRequested != null) {
            boolean granted = true;
            for (String p : reRequested) {
                // All must be granted: with A granted and B still denied, granted ends false.
                granted &= activity.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
            }
            // Cleared before answering, so a later resume does not report the same request again.
            reRequested = null;
            permissionAnswered(reRequestHandle, granted, reRequestExit);
        }
        for (int i = 0; a == activity && i < plugins.size(); i++) {
            plugins.get(i).onResume();
        }
        // resumed is set after the plugins' onResume, so an analytics plugin made during those
        // calls is not resumed twice.
        if (a == activity) {
            resumed = true;
            channel.onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity a) {
        for (int i = 0; a == activity && i < plugins.size(); i++) {
            plugins.get(i).onPause();
        }
        // The flag drops at pause, and an analytics plugin made from now on waits for the next
        // real resume.
        if (a == activity) {
            resumed = false;
            channel.onPause();
        }
    }

    @Override
    public void onActivityStopped(Activity a) {
        for (int i = 0; a == activity && i < plugins.size(); i++) {
            plugins.get(i).onStop();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        for (int i = 0; a == activity && i < plugins.size(); i++) {
            plugins.get(i).onSaveInstanceState(outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        for (int i = 0; a == activity && i < plugins.size(); i++) {
            plugins.get(i).onDestroy();
        }
        // Only the held activity's destruction ends the channel and the update work; the plugins
        // get onDestroy just before.
        if (a == activity) {
            channel.onDestroy();
            Update.getInstance().destroyUpdate();
        }
    }
}
