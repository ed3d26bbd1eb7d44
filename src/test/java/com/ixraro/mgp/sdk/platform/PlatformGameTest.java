/*
 * Runs the SDK's game-facing interface end to end under Robolectric against the stub server.
 * `setUp` builds a plain host activity and starts PlatformGame on it. Tests call GameInterface
 * methods whose callbacks append code-and-data strings to `results`, and `waitFor` and `last` pump
 * the main looper until the expected entries appear. Activities the SDK starts are read from the
 * host's shadow, built by `startedFragment`, and destroyed by `endStarted` or `tearDown`. Tests
 * that reroute endpoints put the default handler back in finally blocks.
 */
package com.ixraro.mgp.sdk.platform;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixraro.mgp.sdk.FreshProcess;
import com.ixraro.mgp.sdk.baas.bean.GameBaas;
import com.ixraro.mgp.sdk.mbi.account.CYAccountSDK;
import com.ixraro.mgp.sdk.mbi.account.ui.AccountActivity;
import com.ixraro.mgp.sdk.mbi.authentication.ui.AuthActivity;
import com.ixraro.mgp.sdk.mbi.payment.ui.CyNewPayActivity;
import com.ixraro.mgp.sdk.platform.api.GameInterface;
import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.core.PlatformCore;
import com.ixraro.mgp.sdk.platform.core.PluginDispatcher;
import com.ixraro.mgp.sdk.platform.ui.PayHistoryDialog;
import com.ixraro.mgp.sdk.platform.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.update.dialog.ForceNoticeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlatformGameTest {
    /**
     * Callbacks usually add the code, a space and the data, so "4000 " means code 4000 with empty
     * data. `accountInitFailureFailsThePlatformInit` adds the message instead.
     */
    private final List<String> results = new ArrayList<>();
    private org.robolectric.android.controller.ActivityController<Activity> controller;
    private Activity activity;
    private GameInterface game;
    /**
     * Holds the activity built from an intent the SDK started; `tearDown` destroys it if a test
     * left it set.
     */
    private org.robolectric.android.controller.ActivityController<? extends FragmentActivity> started;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Recorded requests are cleared, so counts such as `size() == 1` only see this test's
        // calls.
        StubServer.clearReceived();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        game = PlatformGame.start(activity, null);
    }

    @org.junit.After
    public void tearDown() {
        if (started != null) {
            started.pause().stop().destroy();
        }
        controller.pause().stop().destroy();
    }

    /**
     * Most tests need this precondition: start init, accept the privacy dialog through its commit
     * button, then wait for code 4000.
     */
    private void init() throws Exception {
        game.initSDK((code, message, data) -> results.add(code + " " + data));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(ResourcesUtil.getId("common_privacy_dialog_commit_btn")).performClick();
        waitFor(() -> results.contains("4000 "));
    }

    /**
     * Tries up to 100 rounds of idling plus a 50 ms sleep, about 5 seconds. It never asserts, so
     * callers check the outcome themselves, and `waitFor(() -> false)` serves as a fixed pump of
     * the full timeout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for an entry with the prefix, then keeps the last match by reducing to the later
     * element. For example, with "4202 {\"price\":6}" followed by "4202 {\"price\":0}", it returns
     * the second. It returns "none" if nothing matched in time.
     */
    private String last(String prefix) throws Exception {
        waitFor(() -> results.stream().anyMatch(r -> r.startsWith(prefix)));
        return results.stream().filter(r -> r.startsWith(prefix)).reduce((a, b) -> b).orElse("none");
    }

    /** Builds the activity the SDK started from the game and returns its fragment with the tag. */
    private View startedFragment(Class<? extends FragmentActivity> type, String tag) throws Exception {
        // Peek only waits; get then consumes the intent, so the next peek sees a later start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        started = Robolectric.buildActivity(type, intent).setup();
        waitFor(() -> started.get().getSupportFragmentManager().findFragmentByTag(tag) != null);
        Fragment fragment = started.get().getSupportFragmentManager().findFragmentByTag(tag);
        return fragment.getView();
    }

    /**
     * The activity is finished before its lifecycle is torn down. Clearing the field stops
     * `tearDown` from destroying it a second time.
     */
    private void endStarted() {
        started.get().finish();
        started.pause().stop().destroy();
        started = null;
    }

    /**
     * The price 6.0 shows on the cashier as "￥6.0".
     */
    private static Goods goods() {
        return new Goods("60钻石", 60, "g60", "r60", 6.0).setRoleId("role-1").setRoleName("勇者").setServerId(1).setServerName("一区");
    }

    @Test
    public void initGoesThroughUpdateAndPrivacyToSuccess_callsBeforeStopWith4010() throws Exception {
        // `goodsData` is called before the privacy dialog is accepted and records the only entry
        // so far, 4010. By then the init and ip requests have each been sent once. Accepting gives
        // 4000, after which LOGOUT is available.
        game.initSDK((code, message, data) -> results.add(code + " " + data));
        game.goodsData();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(1, StubServer.received("/gateway/cyou/sdk/init.json").size());
        assertEquals(1, StubServer.received("/gateway/cyou/sys/ip.json").size());
        assertEquals("[4010 ]", results.toString());
        ShadowDialog.getLatestDialog().findViewById(ResourcesUtil.getId("common_privacy_dialog_commit_btn")).performClick();
        waitFor(() -> results.contains("4000 "));
        assertTrue(results.contains("4000 "));
        assertTrue(game.apiAvailable(com.ixraro.mgp.sdk.platform.api.code.ApiCode.LOGOUT));
    }

    /** The update the init reply offers is checked from initSDK: a forced one shows its notice. */
    @Test
    public void initShowsTheForcedUpdateTheReplyOffers() throws Exception {
        // Offers an update of type 2 with an apk address; the finally block resets it to 0 and an
        // empty address.
        stubserver.PlatformEndpoints.offerUpdate(2, "https://gateway.platform.example" + stubserver.UpdateEndpoints.APK_PATH);
        try {
            init();
        } finally {
            stubserver.PlatformEndpoints.offerUpdate(0, "");
        }
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ForceNoticeDialog && d.isShowing()));
    }

    /** A start report that failed is sent again at once when the player starts the game again in the same process. */
    @Test
    public void failedStartReportIsSentAgainAtOnceWhenTheGameStartsAgain() throws Exception {
        // The start log sits under the external files directory by app key. Its appearance shows
        // that the failed start report was kept for sending again.
        File log = new File(activity.getExternalFilesDir(""), "ExampleCo/" + PlatformGame.config().getParam().getAppKey() + "/newMBI/newLog/start.log");
        StubServer.route("/sdkstart.html", r -> StubServer.Reply.status(500, "{}"));
        try {
            init();
            waitFor(log::exists);
        } finally {
            StubServer.route("/sdkstart.html", r -> StubServer.Reply.json("{\"code\":0}"));
        }
        // The saved payload is the text a later resend must match exactly. Recorded requests are
        // cleared so only the resend is seen.
        String payload = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        StubServer.clearReceived();
        controller.pause().stop().destroy();
        // Unlike in `setUp`, PlatformGame.start runs between the new host's create and its start
        // and resume.
        controller = Robolectric.buildActivity(Activity.class).create();
        activity = controller.get();
        game = PlatformGame.start(activity, null);
        controller.start().resume();
        game.initSDK((code, message, data) -> results.add(code + " again"));
        // Success means the log file was removed and a start request arrived whose query equals
        // the stored payload.
        waitFor(() -> !log.exists());
        assertTrue(!log.exists() && StubServer.received("/sdkstart.html").stream().anyMatch(r -> payload.equals(r.query)));
    }

    @Test
    public void roleReportsFillGameInfo() throws Exception {
        init();
        game.tokenVerify(true, "10001", "oid-1", "token-1");
        game.enterServer(3, "三区");
        game.roleCreate("role-1", "勇者", 5, 1700000000L);
        // Nothing is awaited here; the pump only lets queued work finish for its full timeout
        // before `gameInfo` is read.
        waitFor(() -> false);
        GameInfo info = ((PlatformCore) game).gameInfo;
        // Each of the three calls above fills its part of GameInfo: uid, oid and token; server id
        // and name; role id and level.
        assertEquals("10001 oid-1 token-1 3 三区 role-1 5", info.getGameUid() + " " + info.getChannelOid() + " " + info.getToken()
                + " " + info.getServerId() + " " + info.getServerName() + " " + info.getRoleId() + " " + info.getRoleLevel());
    }

    @Test
    public void payMakesOrderAndShowsCashier_closeGivesGameCancel() throws Exception {
        init();
        game.pay(goods());
        // Pay creates the order and starts the payment activity, and its cashier's close yields
        // 4203.
        View cashier = startedFragment(CyNewPayActivity.class, "CyNewPayCashierFragment");
        assertEquals("￥6.0", ((TextView) cashier.findViewById(ResourcesUtil.getId("mgp_sdk_5_0_pay_cashier_tv_price"))).getText().toString());
        cashier.findViewById(ResourcesUtil.getId("mgp_sdk_5_0_pay_cashier_tv_close")).performClick();
        endStarted();
        String result = last("4203");
        // "ORD" is expected only if exactly one create request was sent; otherwise the expected
        // text becomes "missing" and the assertion fails with the result as its message.
        String orderId = StubServer.received("/gateway/cyou/order/create.json").size() == 1 ? "ORD" : "missing";
        assertTrue(result, result.contains("\"orderId\":\"" + orderId) && !results.toString().contains("4201"));
    }

    @Test
    public void goodsDataHostAndHistoryReachTheGame_deprecatedPayFindsListedGoods() throws Exception {
        init();
        game.tokenVerify(true, "20002", "oid-2", "token-2");
        game.goodsData();
        // The listed goods include "wilful". The deprecated pay of g300 finds listed goods and
        // reports price 30 under 4201.
        assertTrue(last("4300").contains("\"goodsId\":\"wilful\""));
        game.getHost();
        assertEquals("4310 gateway.platform.example", last("4310"));
        game.pay("g300", "push", 0, 0);
        startedFragment(CyNewPayActivity.class, "CyNewPayCashierFragment");
        endStarted();
        assertTrue(last("4201").contains("\"price\":30"));
        game.payHistory(1, 10);
        assertTrue(last("4320").contains("\"goodsName\":\"300钻石\""));
        game.payHistoryView();
        // At least two history requests are waited for: one from `payHistory`, one from the
        // dialog.
        waitFor(() -> StubServer.received("/gateway/cyou/order/history.json").size() >= 2);
        PayHistoryDialog dialog = null;
        // Keeps the last PayHistoryDialog among the shown dialogs.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            dialog = d instanceof PayHistoryDialog ? (PayHistoryDialog) d : dialog;
        }
        android.widget.ListView rows = dialog.findViewById(ResourcesUtil.getId("mgp_charge_recorder_lv"));
        // Header and footer rows are subtracted, so exactly one order row remains.
        assertEquals(1, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    @Test
    public void exitShowsSdkDialog_certificationAnswersAdult() throws Exception {
        init();
        // a channel that doesn't offer the check answers adult at once
        PlatformGame.config().getSdkConfig().setCertificate(false);
        game.certificationIntent();
        assertEquals("4500 {\"authCode\":2,\"info\":\"\",\"gameTime\":0}", last("4500"));
        game.exit();
        waitFor(() -> false);
        // Exit's dialog appears during the pump; its exit button yields 4700 and finishes the
        // host.
        ShadowDialog.getLatestDialog().findViewById(ResourcesUtil.getId("exit_button")).performClick();
        assertTrue(results.contains("4700 ") && activity.isFinishing());
    }

    /** A returning player's login runs through the account screen's auto login to the game and GameInfo, and its real-name check
     *  gets the player's account type; logout and a cancel reach the game. */
    @Test
    public void loginThroughTheAccountPart_certificationOfThePlayer_logoutAndCancel() throws Exception {
        init();
        // A saved account makes login start AccountActivity with the AUTO_LOGIN command. The test
        // builds that activity itself from the intent.
        CYAccountSDK.getInstance().saveAccountInfo("u-7", "TYPE:Aplayer7", "tok-7");
        game.login();
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("AUTO_LOGIN", intent.getStringExtra("command"));
        org.robolectric.android.controller.ActivityController<AccountActivity> screen = Robolectric.buildActivity(AccountActivity.class, intent).setup();
        waitFor(() -> !StubServer.received("/gateway/cyou/orangelo/account/action.json").isEmpty());
        // Five seconds of looper time let delayed work after the account action request run before
        // 4100 is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals("4100 {\"uid\":\"u-7\",\"token\":\"tok-7\",\"account\":\"TYPE:Aplayer7\"}", last("4100"));
        assertEquals("u-7 tok-7", ((PlatformCore) game).gameInfo.getAccountId() + " " + ((PlatformCore) game).gameInfo.getToken());
        screen.pause().stop().destroy();
        game.certificationIntent();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent auth = shadowOf(activity).getNextStartedActivity();
        // The certification intent carries sdkType 1, accType "cypass" and the token from the auto
        // login.
        assertEquals("1 cypass tok-7", auth.getIntExtra("sdkType", 0) + " " + auth.getStringExtra("accType") + " " + auth.getStringExtra("token"));
        game.logout();
        assertEquals("4110 ", last("4110"));
        // Calling the static listener directly yields 4102 as a cancelled login.
        AccountActivity.listener.onLoginCancel();
        assertEquals("4102 ", last("4102"));
    }

    /** The platform's init waits for the account part's: its failure is the init failure the game gets. */
    @Test
    public void accountInitFailureFailsThePlatformInit() throws Exception {
        // A 500 from the maintain-map lookup makes the platform init answer 4001 with "init
        // request error." as its message.
        StubServer.route("/gateway/cyou/sys/maintainmap/getValuesByKeys.json", r -> StubServer.Reply.status(500, "down"));
        try {
            game.initSDK((code, message, data) -> results.add(code + " " + message));
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            ShadowDialog.getLatestDialog().findViewById(ResourcesUtil.getId("common_privacy_dialog_commit_btn")).performClick();
            waitFor(() -> !results.isEmpty());
        } finally {
            StubServer.route("/gateway/cyou/sys/maintainmap/getValuesByKeys.json", stubserver.AccountEndpoints::valuesByKeys);
        }
        assertEquals("[4001 init request error.]", results.toString());
    }

    @Test
    public void initFailures() throws Exception {
        // A core built with a null config answers 4010, and the 500 from init gives 4011. Offline
        // answers 4013 without any wait, and the entries must arrive in that order.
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
        // An empty role name gives 4202 with price 6, and unparseable JSON gives 4202 with price
        // 0.
        game.pay(goods().setRoleName(""));
        assertEquals("4202 {\"price\":6}", last("4202"));
        game.pay("{bad json");
        assertEquals("4202 {\"price\":0}", last("4202"));
        // With type 3, the values 3 and 10 set here must appear in the order body as goods_number
        // 3 and goods_price 10.
        game.pay(goods().setGoodsPrice(3.0).setType(3).setTotalPrice(10.0));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String body = StubServer.received("/gateway/cyou/order/create.json").get(0).bodyText();
        assertTrue(body, body.contains("\"goods_number\":3") && body.contains("\"goods_price\":10"));
        game.goodsData();
        last("4300");
        // After the goods list is loaded, an unknown wilful id answers 4201 with an empty orderId
        // and the given price 12.
        game.payWilful("nope", 12.0, "", 0, 0);
        assertEquals("4201 {\"orderId\":\"\",\"price\":12}", last("4201 {\"orderId\":\"\""));
    }

    @Test
    public void certificationOfferedRunsIdentityFormToGame_closeGivesFailure() throws Exception {
        init();
        game.tokenVerify(true, "10003", "oid-3", java.util.UUID.randomUUID().toString());
        game.certificationIntent();
        // Entering a name and id number and pressing OK yields 4500 with authCode 1 and gameTime
        // 90.
        View form = startedFragment(AuthActivity.class, "AUTH");
        ((EditText) form.findViewById(ResourcesUtil.getId("mgp_sdk_auth_id_name_EditText"))).setText("张三");
        ((EditText) form.findViewById(ResourcesUtil.getId("mgp_sdk_auth_id_code_EditText"))).setText("110101201501011234");
        form.findViewById(ResourcesUtil.getId("mgp_sdk_auth_id_ok_Button")).performClick();
        assertEquals("4500 {\"authCode\":1,\"info\":\"\",\"gameTime\":90}", last("4500"));
        endStarted();
        game.certificationInfo("{\"cyid\":\"oid-4\",\"cysid\":\"" + java.util.UUID.randomUUID() + "\"}");
        // Certification info opens the form again, and its close button yields 4501 with code
        // 61003.
        startedFragment(AuthActivity.class, "AUTH").findViewById(ResourcesUtil.getId("mgp_sdk_auth_id_title_close_ImageButton")).performClick();
        assertEquals("4501 {\"code\":61003}", last("4501"));
    }

    /** In a fresh process, before init is done: the calls that report to analytics first answer the gate (the deprecated pays, whose goods are not listed yet, their failure). */
    @Test
    @Category(FreshProcess.class)
    public void callsBeforeInitAnswerTheGate() throws Exception {
        // These seven calls produce five entries in the asserted order. The deprecated pay and
        // `payWilful` each answer 4201 with an empty orderId and their own price.
        game.initSDK((code, message, data) -> results.add(code + " " + data));
        game.pay(goods());
        game.pay("{\"goodsId\":\"g60\"}");
        game.callFunctionBaas(1, "/gateway/cyou/baas/function.json", "early", false, null, null, false);
        game.pay("g60", "push", 0, 0);
        game.payWilful("wilful", 12.0, "", 0, 0);
        game.otherVerify("{}");
        assertEquals("[4010 , 4010 , 4010 , 4201 {\"orderId\":\"\",\"price\":0}, 4201 {\"orderId\":\"\",\"price\":12}]", results.toString());
    }

    /** The game's activity made again, start and init again: one game event is one report, one resume reaches a plugin once. */
    @Test
    public void secondStartAndInitReportAndResumeOnce() throws Exception {
        init();
        controller.pause().stop().destroy();
        // A new host and init run in the same process; the list is cleared so only the second
        // init's entries count.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        game = PlatformGame.start(activity, null);
        results.clear();
        game.initSDK((code, message, data) -> results.add(code + " " + data));
        waitFor(() -> results.contains("4000 "));
        ShadowLog.clear();
        // ShadowLog was cleared just before, so one pause and resume must log "call onResume"
        // exactly once under the plugin tag.
        controller.pause().resume();
        assertEquals(1, ShadowLog.getLogsForTag("头条巨量插件->").stream().filter(l -> l.msg.equals("call onResume")).count());
        game.gameEvent("again");
        waitFor(() -> sent("/httpsdk/gameevent_new.html", "_again") > 0);
        // After the first report arrives, a further second passes, and the count must still be
        // one.
        Thread.sleep(1000);
        assertEquals(1, sent("/httpsdk/gameevent_new.html", "_again"));
    }

    /**
     * Counts requests to the path whose query and body text together contain the text.
     */
    private static long sent(String path, String text) {
        return StubServer.received(path).stream().filter(r -> (r.query + r.bodyText()).contains(text)).count();
    }

    @Test
    public void payJsonWithoutPricesIsAGoodsInfoFailure() throws Exception {
        init();
        // The closing brace is left off so each call can append its own ending.
        String goods = "{\"goodsId\":\"g60\",\"goodsRegisterId\":\"r60\",\"roleId\":\"role-1\",\"roleName\":\"勇者\",\"serverName\":\"一区\"";
        game.pay(goods + "}");
        // The prefix "420" matches any 420x entry, so the wait ends at the first pay result.
        assertEquals("4202 {\"price\":0}", last("420"));
        game.pay(goods + ",\"goodsPrice\":6,\"type\":3}");
        waitFor(() -> results.size() == 3);
        // The entries are 4000, then the two pay results, so index 2 is the priced one. Neither
        // pay created an order.
        assertEquals("4202 {\"price\":6}", results.get(2));
        assertTrue(StubServer.received("/gateway/cyou/order/create.json").isEmpty());
    }

    /** After init, the player verified under the uid has one order: a pay whose cashier opened. */
    private void initWithOneOrderFor(String uid) throws Exception {
        init();
        game.tokenVerify(true, uid, "oid-" + uid, "token-" + uid);
        game.pay(goods());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    @Test
    public void payHistoryOfAUidWithUrlCharacters() throws Exception {
        // A uid holding '+', '&' and a space still gets its history back with the order made
        // above.
        initWithOneOrderFor("a+b&c d");
        game.payHistory(1, 10);
        assertTrue(last("4320").contains("\"goodsName\":\"60钻石\""));
    }

    /** An application whose assets hold no CYPlatform.json. */
    public static class NoConfigApplication extends Application {
        @Override
        public AssetManager getAssets() {
            // An empty AssetManager leaves no platform config to read, and init answers 4010 at
            // once, as asserted without waiting.
            return new AssetManager();
        }
    }

    @Test
    @Config(application = NoConfigApplication.class)
    public void withoutPlatformConfigInitAnswers4010() throws Exception {
        game.initSDK((code, message, data) -> results.add(code + " " + data));
        assertEquals("[4010 ]", results.toString());
    }

    @Test
    public void payHistoryDialogLoadsNothingAfterTheLastPage() throws Exception {
        // The wait ends once the dialog's footer shows the no-more text. A click then keeps that
        // text and sends no further history request, so the count stays 1.
        initWithOneOrderFor("70007");
        game.payHistoryView();
        String noMore = activity.getString(ResourcesUtil.getString("mgp_drop_down_list_footer_no_more_text"));
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof PayHistoryDialog
                && noMore.equals(((Button) d.findViewById(ResourcesUtil.getId("drop_down_list_footer_button"))).getText().toString())));
        Button footer = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            footer = d instanceof PayHistoryDialog ? d.findViewById(ResourcesUtil.getId("drop_down_list_footer_button")) : footer;
        }
        footer.performClick();
        assertEquals(noMore + " 1", footer.getText() + " " + StubServer.received("/gateway/cyou/order/history.json").size());
    }
}
