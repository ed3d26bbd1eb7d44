/*
 * Runs the account SDK's init, saved-login, logout and QQ/WeChat sign-in paths under Robolectric
 * against a local StubServer. Every test starts with init, which starts the server, clears what it
 * received, builds an Activity, calls CYAccountSDK.init with a recording listener and pumps the
 * main looper until the first answer arrives. Each callback becomes one text line in the shared
 * results list, so tests compare strings and remove lines as they consume them. Tests that reroute
 * the config path put the default AccountEndpoints reply back in finally, so later inits get the
 * normal config answer.
 */
package com.ixraro.mgp.sdk.mbi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.ixraro.mgp.sdk.mbi.account.interfaces.FragmentHandleAble;
import com.ixraro.mgp.sdk.mbi.account.interfaces.OnSdkResultListener;
import com.ixraro.mgp.sdk.mbi.account.otherlogin.QQLogin;
import com.ixraro.mgp.sdk.mbi.account.otherlogin.WXEntryActivity;
import com.ixraro.mgp.sdk.mbi.account.otherlogin.WeiXinLogin;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.AccountEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CYAccountSDKTest {
    /**
     * Path of the config request that init sends; tests both read what arrived here and reroute it
     * to force other replies.
     */
    private static final String CONFIG_PATH = "/gateway/cyou/sys/maintainmap/getValuesByKeys.json";
    /**
     * Callback lines in arrival order. init removes its own line, so afterwards the list holds
     * only later answers. It is public so other test classes that build this class, such as
     * FloatWindowTest, can reuse init and read activity.
     */
    public final List<String> results = new ArrayList<>();
    /**
     * The Activity built by the most recent init; FloatWindowTest reads it to check which
     * activities were started.
     */
    public Activity activity;

    /** A listener that writes each answer as one line. */
    public OnSdkResultListener listener() {
        // Each callback appends one line. For example, onInitResult(true, "init success") gives
        // "init true init success", which is what the first test expects. Login and switch record
        // only the uid, and onCallPayHistory records nothing.
        return new OnSdkResultListener() {
            public void onInitResult(boolean success, String msg) { results.add("init " + success + " " + msg); }
            public void onLogout() { results.add("logout"); }
            public void onLoginResult(boolean s, String msg, String uid, String token, String account, String type) { results.add("login " + uid); }
            public void onSwitchUser(boolean s, String msg, String uid, String token, String account, String type) { results.add("switch " + uid); }
            public void onLoginCancel() { results.add("cancel"); }
            public void onCallPayHistory(Activity activity) { }
        };
    }

    /**
     * Holds the four keys that init reads. Tests remove one key to reach the missing-parameter
     * path. The appkey 1000001 comes back inside the QQ sign-in values checked at the end of this
     * class.
     */
    public static Bundle bundle() {
        Bundle bundle = new Bundle();
        bundle.putString("appkey", "1000001");
        bundle.putString("appsecret", "secret");
        bundle.putString("cmbiId", "4001");
        bundle.putString("channelid", "2001");
        return bundle;
    }

    /** Starts the stand-in, then inits with the bundle and waits for the init answer. */
    public String init(Bundle bundle) throws Exception {
        // Clearing after start means received(CONFIG_PATH).get(0) in a test is this init's
        // request, not one left over from an earlier test.
        StubServer.start();
        StubServer.clearReceived();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CYAccountSDK.getInstance().init(activity, bundle, listener());
        // If no line arrives within the poll limit, remove(0) throws IndexOutOfBoundsException,
        // which fails the test.
        waitFor(() -> !results.isEmpty());
        return results.remove(0);
    }

    /**
     * Polls at most 100 times, idling the main looper and then sleeping 50 ms, so it gives up
     * after about 5 s. It returns quietly on timeout and leaves the failure to the caller's
     * assertion. The last idle runs anything posted by the work that made the condition true.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initAsksTheFloatConfigAndSucceeds() throws Exception {
        assertEquals("init true init success", init(bundle()));
        // The request must list exactly these keys, comma-joined and in this order.
        assertEquals("SDK_FLOAT,SDK_LOGIN,SDK_LOGIN_BLACK,SDK_AGREEMENT", StubServer.received(CONFIG_PATH).get(0).params().get("keys"));
    }

    @Test
    public void initFailsOnMissingKeyOrFailedRequest() throws Exception {
        Bundle noChannel = bundle();
        noChannel.remove("channelid");
        // Without channelid, init reports failure with the parameter message.
        assertEquals("init false param is null,init failed.", init(noChannel));
        // A 500 reply makes the config request fail. The finally block restores the normal route
        // even if the assertion throws.
        StubServer.route(CONFIG_PATH, r -> StubServer.Reply.status(500, "down"));
        try {
            assertEquals("init false init request error.", init(bundle()));
        } finally {
            StubServer.route(CONFIG_PATH, AccountEndpoints::valuesByKeys);
        }
    }

    /** A float setting with an empty value is passed over. */
    @Test
    public void initSucceedsWithAnEmptySetting() throws Exception {
        StubServer.start();
        // The tieba entry has an empty value; init must still report success.
        StubServer.route(CONFIG_PATH, r -> StubServer.Reply.json("[{\"key\":\"SDK_FLOAT\",\"value\":\"centre=YES&tieba=\"}]"));
        try {
            assertEquals("init true init success", init(bundle()));
        } finally {
            StubServer.route(CONFIG_PATH, AccountEndpoints::valuesByKeys);
        }
    }

    /** A saved login is found by its id; logout marks it logged out and tells the listener. */
    @Test
    public void logoutMarksTheRecordAndTellsTheListener() throws Exception {
        init(bundle());
        // Arguments are uid, account string and token. getUserInfo reads them back under the
        // "token" and "account" keys.
        CYAccountSDK.getInstance().saveAccountInfo("u-1", "TYPE:Aplayer", "tok-1");
        assertEquals("tok-1 TYPE:Aplayer", CYAccountSDK.getInstance().getUserInfo("u-1").getString("token") + " "
                + CYAccountSDK.getInstance().getUserInfo("u-1").getString("account"));
        CYAccountSDK.getInstance().logout();
        assertEquals("[logout]", results.toString());
        // After logout, lookup by the same uid yields an empty bundle.
        assertTrue(CYAccountSDK.getInstance().getUserInfo("u-1").isEmpty());
    }

    /** QQ's session goes to the server's QQ step; WeChat is not installed, and its answer receiver calls the server's WeChat step. */
    @Test
    public void qqAndWeChatSignInReachTheServer() throws Exception {
        init(bundle());
        // A dynamic proxy turns each FragmentHandleAble call into a line of the method name and
        // its arguments. That lets the QQ and WeChat outcomes land in results next to the listener
        // lines.
        FragmentHandleAble handler = (FragmentHandleAble) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{FragmentHandleAble.class},
                (proxy, method, args) -> results.add(method.getName() + " " + Arrays.toString(args)));
        QQLogin.getInstance().startQQLogin(activity, "login", handler, false);
        waitFor(() -> !results.isEmpty());
        // The server builds the uid, session and account from the QQ openid, the token and the
        // appkey 1000001.
        assertEquals("handleLoginResult [true, 登录成功, qq-uid-qq-openid-1000001, qq-session-qq-token-1000001, TYPE:Qqq-openid-1000001, qq]", results.remove(0));

        // Robolectric's package manager has no WeChat app installed.
        assertEquals(false, WeiXinLogin.getInstance().isWeChatAppInstalled(activity));
        WeiXinLogin.getInstance().gotoWXLogin(activity, "login", handler);
        // Builds an auth response by hand and hands it straight to a freshly set-up
        // WXEntryActivity, which is how WeChat's callback would arrive.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        waitFor(() -> !results.isEmpty());
        // Each value is derived from the code "wx-code"; for example, the uid becomes
        // "wx-uid-wx-code".
        assertEquals("handleLoginResult [true, 登录成功, wx-uid-wx-code, wx-session-wx-code, TYPE:Wwx-openid-wx-code, wechat]", results.remove(0));
    }
}
