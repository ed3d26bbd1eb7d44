package com.ixraro.mgp.sdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.ixraro.mgp.sdk.platform.api.GameInterface;
import com.ixraro.mgp.sdk.platform.api.OnResultCallback;
import com.ixraro.mgp.sdk.platform.api.code.ApiCode;
import com.ixraro.mgp.sdk.platform.api.code.AuthCode;
import com.ixraro.mgp.sdk.platform.api.code.ResultCode;
import com.ixraro.mgp.sdk.platform.bean.Goods;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An example game: it starts the SDK in its main activity, logs in once init has succeeded and,
 * once logged in, makes the calls a game makes, printing every result the SDK gives back; after the
 * pay's result it asks for the pay history.
 */
public class ExampleGameActivity extends Activity implements OnResultCallback {
    public final List<String> results = new ArrayList<>();
    private GameInterface game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        game = PlatformGame.start(this, savedInstanceState);
        game.initSDK(this);
    }

    @Override
    public void onResult(int code, String message, String data) {
        String line = code + " " + message + " " + data;
        results.add(line);
        System.out.println("game <- " + line);
        if (code == ResultCode.INIT_SUCCESS.getCode()) {
            System.out.println("game -> apiAvailable(LOGOUT) = " + game.apiAvailable(ApiCode.LOGOUT));
            System.out.println("game -> pluginAvailable(CrashSightPlugin) = " + game.pluginAvailable("CrashSightPlugin"));
            game.login();
        } else if (code == ResultCode.LOGIN_SUCCESS.getCode()) {
            play(data);
        } else if (code == ResultCode.PAY_SUCCESS.getCode() || code == ResultCode.PAY_CANCEL.getCode() || code == ResultCode.PAY_FAILED.getCode()) {
            game.payHistory(1, 10);
        } else if (code == ResultCode.CERTIFICATE_INFO_SUCCESS.getCode()) {
            System.out.println("game: real-name check passed, adult = " + data.contains("\"authCode\":" + AuthCode.AUTH_ADULT.getCode()));
        }
    }

    /** The game's part after the login: verify at its own server, enter, then buy and look around. */
    private void play(String login) {
        String uid = "";
        String token = "";
        try {
            uid = new JSONObject(login).getString("uid");
            token = new JSONObject(login).getString("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        game.tokenVerify(true, "10001", uid, token);
        game.enterServer(1, "一区");
        game.roleCreate("role-1", "勇者", 1, 1700000000L);
        game.gameStarted("role-1", "勇者", 1, "公会", 0, 0, 1700000000L);
        game.roleUpgrade(2);
        game.goodsData();
        game.getHost();
        game.pay(new Goods("60钻石", 60, "g60", "r60", 6.0).setRoleId("role-1").setRoleName("勇者").setServerId(1).setServerName("一区"));
        game.certificationIntent();
    }
}
