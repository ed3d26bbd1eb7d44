package com.ixraro.mgp.sdk.platform;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixraro.mgp.sdk.baas.bean.GameBaas;
import com.ixraro.mgp.sdk.platform.api.GameInterface;
import com.ixraro.mgp.sdk.platform.api.code.Mode;
import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.core.PlatformCore;
import com.ixraro.mgp.sdk.platform.core.PluginDispatcher;
import com.ixraro.mgp.sdk.platform.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.security.CYSecurity;

/**
 * The game's start: from its main activity's onCreate, start builds the SDK once and hands the
 * activity to the plugins (the request signing gets the platform's keys); game() is then the SDK's API and config() its settings.
 */
public class PlatformGame {
    private static PlatformConfig config;
    private static PlatformCore game;

    public static GameInterface start(Activity activity, Bundle savedInstanceState) {
        Application application = activity.getApplication();
        PluginDispatcher dispatcher = PluginDispatcher.getSingleton(application);
        if (game == null || game.application != application) {
            ResourcesUtil.init(application);
            // the pay history shows the account module's error view and loading dialog
            com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil.init(application);
            config = new PlatformConfig(application);
            if (config.getParam() != null) {
                CYSecurity.getInstance().init(application, config.getParam().getAppKey(), config.getParam().getAppSecret(),
                        config.getParam().getCmbiChannelId(), config.getParam().getChannelId(), config.getMode() == Mode.DEBUG, config.getDeviceId());
            }
            GameInfo gameInfo = new GameInfo();
            dispatcher.loadPlugins(config, gameInfo);
            // without a readable CYPlatform.json the SDK has no config, so its calls answer 4010
            game = new PlatformCore(application, config.getParam() == null ? null : config, gameInfo, dispatcher, new GameBaas());
        }
        dispatcher.onCreate(activity, savedInstanceState);
        return game;
    }

    public static GameInterface game() {
        return game;
    }

    public static PlatformConfig config() {
        return config;
    }
}
