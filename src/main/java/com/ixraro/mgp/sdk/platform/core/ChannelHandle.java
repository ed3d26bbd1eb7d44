/*
 * Keeps one shared instance whose config, game info, dispatcher and callback are set by init. init
 * must run before any result method, because only the callback is checked for null. Each result
 * becomes a code, a message and a data string, where the data is usually a small JSON object built
 * from key and value pairs. An init success also tells the config and the dispatcher's plugins
 * before the game hears of it. The exit dialog reports exit or cancel, and on exit it finishes the
 * main activity.
 */
package com.ixraro.mgp.sdk.platform.core;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;

import com.google.gson.Gson;
import com.ixraro.mgp.sdk.baas.bean.GameBaas;
import com.ixraro.mgp.sdk.platform.api.OnResultCallback;
import com.ixraro.mgp.sdk.platform.api.code.ResultCode;
import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.ResourcesUtil;

import org.json.JSONObject;

/**
 * Routes every result of the SDK and its channel to the game's OnResultCallback, and shows the
 * SDK's exit dialog.
 */
public class ChannelHandle {
    /**
     * Created eagerly, so getHandle never returns null, even before init.
     */
    private static final ChannelHandle INSTANCE = new ChannelHandle();
    private PlatformConfig config;
    private GameInfo gameInfo;
    private PluginDispatcher dispatcher;
    private OnResultCallback callback;

    public static ChannelHandle getHandle() {
        return INSTANCE;
    }

    /**
     * Returns this, so a caller can chain a result call right after init.
     */
    public ChannelHandle init(Application application, PlatformConfig config, GameInfo gameInfo, PluginDispatcher dispatcher, GameBaas gameBaas, OnResultCallback callback) {
        this.config = config;
        this.gameInfo = gameInfo;
        this.dispatcher = dispatcher;
        this.callback = callback;
        return this;
    }

    /**
     * The dispatcher's current main activity; it is null until the dispatcher's onCreate has run.
     */
    public Activity getActivity() {
        return dispatcher.getActivity();
    }

    /**
     * Every standard result is logged and then handed to the game; with no callback set, it is
     * only logged.
     */
    private void send(ResultCode code, String message, String data) {
        PlatformLog.d("result -> " + code.getCode() + " " + message + " " + data);
        if (callback != null) {
            callback.onResult(code.getCode(), message, data);
        }
    }

    /**
     * Reads the arguments as key and value pairs, e.g. json("orderId", "A1", "price", 6.5) gives
     * {"orderId":"A1","price":6.5}. Keys must be Strings. An odd count fails at the last key and
     * is caught, so the output keeps only the pairs put before it.
     */
    private static String json(Object... keyValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                object.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (Exception e) {
            PlatformLog.e(e);
        }
        return object.toString();
    }

    /**
     * The config and the plugins learn of init first, so they are ready by the time the game's
     * callback runs.
     */
    public void initSuccess() {
        config.initSuccess();
        dispatcher.initSuccess();
        send(ResultCode.INIT_SUCCESS, ResultCode.INIT_SUCCESS.getMessage(), "");
    }

    /**
     * Passes the caller's own code to the game unchanged instead of a ResultCode; it logs as an
     * error rather than through send.
     */
    public void initFailed(int code, String message) {
        PlatformLog.e("init failed: " + code + " " + message);
        if (callback != null) {
            callback.onResult(code, message, "");
        }
    }

    public void initFailed() {
        send(ResultCode.INIT_FAILED, ResultCode.INIT_FAILED.getMessage(), "");
    }

    public void loginFailed() {
        send(ResultCode.LOGIN_FAILED, ResultCode.LOGIN_FAILED.getMessage(), "");
    }

    /**
     * The channel's account logged in: its uid and token become the session of GameInfo.
     */
    public void loginSuccess(String uid, String token, String account) {
        // The account id and token are stored before the game is told, so the game's callback
        // already sees the new session in GameInfo.
        gameInfo.setAccountId(uid).setToken(token);
        send(ResultCode.LOGIN_SUCCESS, ResultCode.LOGIN_SUCCESS.getMessage(), json("uid", uid, "token", token, "account", account));
    }

    public void loginCancel() {
        send(ResultCode.LOGIN_CANCEL, ResultCode.LOGIN_CANCEL.getMessage(), "");
    }

    public void logoutSuccess() {
        send(ResultCode.LOGOUT_SUCCESS, ResultCode.LOGOUT_SUCCESS.getMessage(), "");
    }

    public void paySuccess(String orderId, double price) {
        send(ResultCode.PAY_SUCCESS, ResultCode.PAY_SUCCESS.getMessage(), json("orderId", orderId, "price", price));
    }

    public void payCancel(String orderId, double price) {
        send(ResultCode.PAY_CANCEL, ResultCode.PAY_CANCEL.getMessage(), json("orderId", orderId, "price", price));
    }

    public void payFailed(String orderId, double price) {
        send(ResultCode.PAY_FAILED, ResultCode.PAY_FAILED.getMessage(), json("orderId", orderId, "price", price));
    }

    public void payGoodsInfoFailed(double price) {
        send(ResultCode.PAY_GOODS_INFO_FAILED, ResultCode.PAY_GOODS_INFO_FAILED.getMessage(), json("price", price));
    }

    public void certificateInfoSuccess(int authCode, String info, int gameTime) {
        send(ResultCode.CERTIFICATE_INFO_SUCCESS, ResultCode.CERTIFICATE_INFO_SUCCESS.getMessage(), json("authCode", authCode, "info", info, "gameTime", gameTime));
    }

    /**
     * The channel's check ended without passing; code is the check's own end code.
     */
    public void certificateInfoFailed(int code) {
        send(ResultCode.CERTIFICATE_INFO_FAILED, ResultCode.CERTIFICATE_INFO_FAILED.getMessage(), json("code", code));
    }

    /**
     * A String is passed on as it is; any other object is encoded by Gson, e.g. a list becomes a
     * JSON array.
     */
    public void requestSuccess(ResultCode code, Object data) {
        send(code, code.getMessage(), data instanceof String ? (String) data : new Gson().toJson(data));
    }

    /**
     * The error text takes the place of the code's standard message, and the data is empty.
     */
    public void requestFailed(ResultCode code, String error) {
        send(code, error, "");
    }

    public void permissionResult(boolean granted) {
        send(ResultCode.PERMISSION_RESULT, ResultCode.PERMISSION_RESULT.getMessage(), json("granted", granted));
    }

    public void exitShowGameDialog() {
        final Activity activity = getActivity();
        final Dialog dialog = new Dialog(activity, ResourcesUtil.getStyle("mgp_sdk_common_dialog_style"));
        dialog.setContentView(ResourcesUtil.getLayout("mgp_sdk_common_dialog"));
        // With cancel off, the back key cannot close the dialog; only its two buttons can.
        dialog.setCancelable(false);
        dialog.findViewById(ResourcesUtil.getId("exit_button")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The game gets EXIT_SUCCESS before the activity finishes, so it can still react
                // while the activity is alive.
                send(ResultCode.EXIT_SUCCESS, ResultCode.EXIT_SUCCESS.getMessage(), "");
                activity.finish();
            }
        });
        dialog.findViewById(ResourcesUtil.getId("mgp_back_game_button")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Going back to the game only closes the dialog; the activity stays.
                send(ResultCode.EXIT_CANCEL, ResultCode.EXIT_CANCEL.getMessage(), "");
            }
        });
        dialog.show();
    }
}
