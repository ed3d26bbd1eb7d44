package com.ixraro.mgp.sdk.platform;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ixraro.mgp.sdk.baas.bean.GameBaas;
import com.ixraro.mgp.sdk.mbi.account.CYAccountSDK;
import com.ixraro.mgp.sdk.mbi.account.ui.AccountActivity;
import com.ixraro.mgp.sdk.platform.api.GameInterface;
import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.core.PlatformCore;
import com.ixraro.mgp.sdk.platform.core.PluginDispatcher;
import com.ixraro.mgp.sdk.platform.ui.PayHistoryDialog;
import com.ixraro.mgp.sdk.platform.utils.ResourcesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlatformGameTest {
    private final List<String> results = new ArrayList<>();
    private org.robolectric.android.controller.ActivityController<Activity> controller;
    private Activity activity;
    private GameInterface game;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clearReceived();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        game = PlatformGame.start(activity, null);
    }

    @org.junit.After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void init() throws Exception {
        game.initSDK((code, message, data) -> results.add(code + " " + data));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(ResourcesUtil.getId("common_privacy_dialog_commit_btn")).performClick();
        waitFor(() -> results.contains("4000 "));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String last(String prefix) throws Exception {
        waitFor(() -> results.stream().anyMatch(r -> r.startsWith(prefix)));
        return results.stream().filter(r -> r.startsWith(prefix)).reduce((a, b) -> b).orElse("none");
    }

    private static Goods goods() {
        return new Goods("60钻石", 60, "g60", "r60", 6.0).setRoleId("role-1").setRoleName("勇者").setServerId(1).setServerName("一区");
    }

    @Test
    public void initGoesThroughUpdateAndPrivacyToSuccess_callsBeforeStopWith4010() throws Exception {
        game.initSDK((code, message, data) -> results.add(code + " " + data));
        game.goodsData();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(1, StubServer.received("/gateway/cyou/sdk/init.json").size());
        assertEquals("[4010 ]", results.toString());
        ShadowDialog.getLatestDialog().findViewById(ResourcesUtil.getId("common_privacy_dialog_commit_btn")).performClick();
        waitFor(() -> results.contains("4000 "));
        assertTrue(results.contains("4000 "));
        assertTrue(game.apiAvailable(com.ixraro.mgp.sdk.platform.api.code.ApiCode.LOGOUT));
    }

    @Test
    public void roleReportsFillGameInfo() throws Exception {
        init();
        game.tokenVerify(true, "10001", "oid-1", "token-1");
        game.enterServer(3, "三区");
        game.roleCreate("role-1", "勇者", 5, 1700000000L);
        waitFor(() -> false);
        GameInfo info = ((PlatformCore) game).gameInfo;
        assertEquals("10001 oid-1 token-1 3 三区 role-1 5", info.getGameUid() + " " + info.getChannelOid() + " " + info.getToken()
                + " " + info.getServerId() + " " + info.getServerName() + " " + info.getRoleId() + " " + info.getRoleLevel());
    }

    @Test
    public void payMakesOrderAtServerAndChannelSaysNotAvailable() throws Exception {
        init();
        game.pay(goods());
        String result = last("4201");
        String orderId = StubServer.received("/gateway/cyou/order/create.json").size() == 1 ? "ORD" : "missing";
        assertTrue(result, result.contains("\"orderId\":\"" + orderId));
    }

    @Test
    public void goodsDataHostAndHistoryReachTheGame_deprecatedPayFindsListedGoods() throws Exception {
        init();
        game.tokenVerify(true, "20002", "oid-2", "token-2");
        game.goodsData();
        assertTrue(last("4300").contains("\"goodsId\":\"wilful\""));
        game.getHost();
        assertEquals("4310 gateway.platform.example", last("4310"));
        game.pay("g300", "push", 0, 0);
        assertTrue(last("4201").contains("\"price\":30"));
        game.payHistory(1, 10);
        assertTrue(last("4320").contains("\"goodsName\":\"300钻石\""));
        game.payHistoryView();
        waitFor(() -> StubServer.received("/gateway/cyou/order/history.json").size() >= 2);
        PayHistoryDialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            dialog = d instanceof PayHistoryDialog ? (PayHistoryDialog) d : dialog;
        }
        android.widget.ListView rows = dialog.findViewById(ResourcesUtil.getId("mgp_charge_recorder_lv"));
        assertEquals(1, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    @Test
    public void exitShowsSdkDialog_certificationAnswersAdult() throws Exception {
        init();
        game.certificationIntent();
        assertEquals("4500 {\"authCode\":2,\"info\":\"\",\"age\":0}", last("4500"));
        game.exit();
        waitFor(() -> false);
        ShadowDialog.getLatestDialog().findViewById(ResourcesUtil.getId("exit_button")).performClick();
        assertTrue(results.contains("4700 ") && activity.isFinishing());
    }

    /** A returning player's login runs through the account screen's auto login to the game and GameInfo; logout and a cancel reach the game. */
    @Test
    public void loginThroughTheAccountPart_logoutAndCancel() throws Exception {
        init();
        CYAccountSDK.getInstance().saveAccountInfo("u-7", "TYPE:Aplayer7", "tok-7");
        game.login();
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("AUTO_LOGIN", intent.getStringExtra("command"));
        org.robolectric.android.controller.ActivityController<AccountActivity> screen = Robolectric.buildActivity(AccountActivity.class, intent).setup();
        waitFor(() -> !StubServer.received("/gateway/cyou/orangelo/account/action.json").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals("4100 {\"uid\":\"u-7\",\"token\":\"tok-7\",\"account\":\"TYPE:Aplayer7\"}", last("4100"));
        assertEquals("u-7 tok-7", ((PlatformCore) game).gameInfo.getAccountId() + " " + ((PlatformCore) game).gameInfo.getToken());
        screen.pause().stop().destroy();
        game.logout();
        assertEquals("4110 ", last("4110"));
        AccountActivity.listener.onLoginCancel();
        assertEquals("4102 ", last("4102"));
    }

    /** The platform's init waits for the account part's: its failure is the init failure the game gets. */
    @Test
    public void accountInitFailureFailsThePlatformInit() throws Exception {
        StubServer.route("/gateway/cyou/sys/maintainmap/getValuesByKeys.json", r -> StubServer.Reply.status(500, "down"));
        try {
            game.initSDK((code, message, data) -> results.add(code + " " + message));
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            ShadowDialog.getLatestDialog().findViewById(ResourcesUtil.getId("common_privacy_dialog_commit_btn")).performClick();
            waitFor(() -> !results.isEmpty());
        } finally {
            StubServer.route("/gateway/cyou/sys/maintainmap/getValuesByKeys.json", stubserver.AccountEndpoints::floatConfig);
        }
        assertEquals("[4001 init request error.]", results.toString());
    }

    @Test
    public void initFailures() throws Exception {
        new PlatformCore(activity.getApplication(), null, new GameInfo(), PluginDispatcher.getSingleton(activity.getApplication()), new GameBaas())
                .initSDK((code, message, data) -> results.add("null config " + code));
        StubServer.route("/gateway/cyou/sdk/init.json", r -> StubServer.Reply.status(500, "{}"));
        try {
            game.initSDK((code, message, data) -> results.add("bad reply " + code));
            waitFor(() -> results.size() == 2);
        } finally {
            stubserver.PlatformEndpoints.register();
        }
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        game.initSDK((code, message, data) -> results.add("offline " + code));
        assertEquals("[null config 4010, bad reply 4011, offline 4013]", results.toString());
    }

    @Test
    public void payGoodsChecksTypeThreeCountAndUnknownWilful() throws Exception {
        init();
        game.pay(goods().setRoleName(""));
        assertEquals("4202 {\"price\":6}", last("4202"));
        game.pay("{bad json");
        assertEquals("4202 {\"price\":0}", last("4202"));
        game.pay(goods().setGoodsPrice(3.0).setType(3).setTotalPrice(10.0));
        last("4201");
        String body = StubServer.received("/gateway/cyou/order/create.json").get(0).bodyText();
        assertTrue(body, body.contains("\"goods_number\":3") && body.contains("\"goods_price\":10"));
        game.goodsData();
        last("4300");
        game.payWilful("nope", 12.0, "", 0, 0);
        assertEquals("4201 {\"orderId\":\"\",\"price\":12}", last("4201 {\"orderId\":\"\""));
    }
}
