/*
 * Drives the platform SDK end to end under Robolectric against StubServer, and checks what reaches
 * the game callback and what reaches the server. setUp builds a resumed activity and starts
 * PlatformGame. It registers an init callback that records each callback as "code data" in
 * results, then waits for the privacy dialog. Most tests then agree to that dialog before calling
 * the game interface. Assertions read either results, through last, or the requests StubServer
 * recorded, through sent. waitFor and last poll the main looper so that work posted back from
 * other threads gets run.
 */
package com.ixraro.mgp.sdk.platform;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.platform.api.GameInterface;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.ui.PrivacyDialog;
import com.ixraro.mgp.sdk.platform.utils.ResourcesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.PlatformEndpoints;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
    /**
     * Path of the feedback endpoint; the init, role, register and pay reports are all looked for
     * in requests to it.
     */
    private static final String FEEDBACK = "/httpsdk/sdk_ad_feedback.html";
    /**
     * Every callback the game receives, in arrival order, each stored as the code, a space and the
     * data; it fills while waitFor idles the main looper.
     */
    private final List<String> results = new ArrayList<>();
    private ActivityController<Activity> controller;
    private Activity activity;
    private GameInterface game;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clearReceived();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        game = PlatformGame.start(activity, null);
        game.initSDK((code, message, data) -> results.add(code + " " + data));
        // The privacy dialog does not exist right after initSDK returns, so tests can only find it
        // once this wait has run the looper.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
    }

    /**
     * Runs after each test, several of which override routes or the media pay switch on the
     * server; the activity then goes through pause, stop and destroy in the order the lifecycle
     * needs.
     */
    @After
    public void tearDown() {
        PlatformEndpoints.register();
        controller.pause().stop().destroy();
    }

    private void agree() throws Exception {
        agree(ShadowDialog.getLatestDialog());
    }

    /**
     * Takes the dialog explicitly for tests that have opened other dialogs since, when the latest
     * dialog is no longer the privacy one.
     */
    private void agree(Dialog privacy) throws Exception {
        privacy.findViewById(ResourcesUtil.getId("common_privacy_dialog_commit_btn")).performClick();
        // Clicking commit leads to the callback with code 4000 and empty data, which is recorded
        // as "4000 ".
        waitFor(() -> results.contains("4000 "));
    }

    /**
     * Idles the main looper and sleeps 50 ms up to 100 times, about 5 s in all, stopping early
     * once the condition holds; a last idle runs whatever was posted during the final sleep. It
     * never fails on timeout, so callers assert the condition afterwards.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the newest result starting with prefix, so after two 4600 entries it returns the
     * later one; gives "none" if nothing matched within waitFor's 5 s.
     */
    private String last(String prefix) throws Exception {
        waitFor(() -> results.stream().anyMatch(r -> r.startsWith(prefix)));
        return results.stream().filter(r -> r.startsWith(prefix)).reduce((a, b) -> b).orElse("none");
    }

    /**
     * Looks for text in the query string joined to the body text of every recorded request to
     * path, so a parameter counts whether it went in the URL or the body.
     */
    private static boolean sent(String path, String text) {
        return StubServer.received(path).stream().anyMatch(r -> (r.query + r.bodyText()).contains(text));
    }

    @Test
    public void pluginsFromTheListGetInitCallsAndCrashes_unlistedNameIsNotThere() throws Exception {
        agree();
        // Only names from the plugin list report available; TdPlugin does not, and the call to it
        // below must not stop the reports that follow.
        assertTrue(game.pluginAvailable("CYTouTiaoPlugin") && game.pluginAvailable("CrashSightPlugin"));
        assertFalse(game.pluginAvailable("TdPlugin"));
        game.currencyReqMet("TdPlugin", "onPay", "{}");
        game.roleCreate("role-7", "法师", 1, 1700000000L);
        game.currencyReqMet("CYTouTiaoPlugin", "onRegister", "{\"method\":\"phone\",\"oid\":\"oid-7\"}");
        waitFor(() -> sent(FEEDBACK, "code=init") && sent(FEEDBACK, "roleid=role-7") && sent(FEEDBACK, "oid=oid-7"));
        assertTrue(sent(FEEDBACK, "code=init") && sent(FEEDBACK, "roleid=role-7") && sent(FEEDBACK, "oid=oid-7"));
        // The uncaught exception ends only this thread; join makes sure it has been thrown before
        // the test waits for a crash report naming the exception class.
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crash.start();
        crash.join();
        waitFor(() -> sent("/sdkevent.html", "IllegalStateException"));
        assertTrue(sent("/sdkevent.html", "IllegalStateException"));
    }

    @Test
    public void mediaPayKeepsOrderAndReportsItPaidOnlyWhenSwitchIsOn() throws Exception {
        agree();
        game.tokenVerify(true, "30003", "oid-3", "token-3");
        game.pay(new Goods("60钻石", 60, "g60", "r60", 6.0).setRoleId("role-3").setRoleName("勇者").setServerId(1).setServerName("一区"));
        File dir = new File(activity.getExternalCacheDir(), "MediaPayEvent");
        // The pay call writes an order log under MediaPayEvent in the external cache dir; the wait
        // ends once the first such file exists.
        waitFor(() -> dir.list() != null && dir.list().length > 0);
        File[] logs = dir.listFiles();
        // The log file name begins with the order id and a hyphen, so here the part before the
        // first hyphen is the id.
        String orderId = logs[0].getName().split("-")[0];
        // the stand-in holds every order unpaid; this test's own route answers its order paid
        StubServer.route("/gateway/cyou/order/querylist.json", r -> StubServer.Reply.json("[{\"order_id\":\"" + orderId + "\"}]"));
        game.goodsData();
        waitFor(() -> sent(FEEDBACK, orderId));
        // After waiting up to 5 s, neither a userlogin query has been sent nor the order reported;
        // one assertion covers both.
        assertFalse(StubServer.received("/gateway/cyou/account/query/userlogin.json").isEmpty() || sent(FEEDBACK, orderId));
        // After this switch setting, a new token verify makes the order go out in feedback, with
        // pay_success and the 6.0 price as amount.
        PlatformEndpoints.setMediaPaySwitch(false, -1);
        game.tokenVerify(true, "30003", "oid-3", "token-3");
        waitFor(() -> sent(FEEDBACK, orderId));
        assertTrue(sent(FEEDBACK, "code=pay_success") && sent(FEEDBACK, "amount=6.0"));
        // an order id with a hyphen in it is reported too
        StubServer.route("/gateway/cyou/order/create.json", r -> StubServer.Reply.json("{\"order_id\":\"ORD-2-3\",\"paid\":false}"));
        StubServer.route("/gateway/cyou/order/querylist.json", r -> StubServer.Reply.json("[{\"order_id\":\"ORD-2-3\"}]"));
        game.pay(new Goods("60钻石", 60, "g60", "r60", 6.0).setRoleId("role-3").setRoleName("勇者").setServerId(1).setServerName("一区"));
        // The log name now holds the whole id and then a hyphen, "ORD-2-3-", where splitting at
        // the first hyphen would give only "ORD"; the report is checked by the full id.
        waitFor(() -> String.join(",", dir.list()).contains("ORD-2-3-"));
        game.goodsData();
        waitFor(() -> sent(FEEDBACK, "ORD-2-3"));
        assertTrue(sent(FEEDBACK, "ORD-2-3"));
    }

    @Test
    public void webPageOpensFromLoadUrlAndPrivacyLinks_notifyReachesIt() throws Exception {
        // Taken before agreeing, while the privacy dialog is still the latest one.
        Dialog privacy = ShadowDialog.getLatestDialog();
        TextView content = privacy.findViewById(ResourcesUtil.getId("common_privacy_dialog_content"));
        Spanned text = (Spanned) content.getText();
        // Clicks the second clickable span in the privacy text, which opens a web page dialog that
        // loads the privacy URL.
        text.getSpans(0, text.length(), ClickableSpan.class)[1].onClick(content);
        Dialog privacyPage = ShadowDialog.getLatestDialog();
        WebView privacyWeb = privacyPage.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_dialog_web_view"));
        assertEquals("https://www.portal.example/privacy.html", shadowOf(privacyWeb).getLastLoadedUrl());
        privacyPage.dismiss();
        // more links than pairs of marks: the dialog shows, with a link for each pair
        new PrivacyDialog(activity).setContent("请阅读《用户协议》。").setLinkUrl("https://www.portal.example/agreement.html|https://www.portal.example/privacy.html").show();
        Spanned more = (Spanned) ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourcesUtil.getId("common_privacy_dialog_content"))).getText();
        // Content with one pair of marks and two URLs gets exactly one clickable span.
        assertEquals(1, more.getSpans(0, more.length(), ClickableSpan.class).length);
        ShadowDialog.getLatestDialog().dismiss();
        // Uses the saved privacy dialog, since the latest dialog is now the one just dismissed.
        agree(privacy);
        game.loadUrl("https://www.portal.example/notice.html", "公告");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog page = ShadowDialog.getLatestDialog();
        assertEquals("公告", ((TextView) page.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_dialog_web_title_tv"))).getText().toString());
        // notify hands the string to the open page; the check below finds it JSON-quoted, with its
        // inner quotes escaped, inside the evaluated script.
        game.notify("{\"gift\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = page.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_dialog_web_view"));
        assertEquals("https://www.portal.example/notice.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains(JSONObject.quote("{\"gift\":1}")));
    }

    @Test
    public void permissionReRequestOpensSettingsAndReadsTheAnswer_refusalQuitsTheGame() throws Exception {
        agree();
        // Arguments are message, title, settings label, quit label, a flag and the permission; the
        // message is checked against the dialog below.
        game.permissionReRequest("请在设置中开启存储权限", "游戏需要存储权限", "去设置", "退出", true, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请在设置中开启存储权限", ((TextView) dialog.findViewById(ResourcesUtil.getId("permission_sdk_message"))).getText().toString());
        dialog.findViewById(ResourcesUtil.getId("permission_sdk_settings")).performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The answer comes after the activity is paused and resumed, as on return from settings;
        // the grant above is what makes it true.
        controller.pause().resume();
        assertEquals("4600 {\"granted\":true}", last("4600"));
        game.permissionReRequest("请开启定位权限", "", "去设置", "退出", true, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling answers false and finishes the activity, so the game quits.
        ShadowDialog.getLatestDialog().findViewById(ResourcesUtil.getId("permission_sdk_cancel")).performClick();
        assertEquals("4600 {\"granted\":false}", last("4600"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void baasCallReachesTheGame_requestForBaasLoginWaitsForTheLoginToken() throws Exception {
        agree();
        game.callFunctionBaas(1, "/gateway/cyou/baas/function.json", "now", false, null, new JSONObject("{\"a\":1}"), false);
        // The request body comes back inside the 4400 data as an escaped JSON string, hence the
        // backslashes before the quotes.
        assertTrue(last("4400").contains("{\\\"a\\\":1}"));
        // With the last argument true the call waits for login. Only the first request has reached
        // the server until tokenVerify succeeds, and after that a second 4400 arrives carrying
        // this body.
        game.callFunctionBaas(1, "/gateway/cyou/baas/function.json", "later", false, null, new JSONObject("{\"b\":2}"), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, StubServer.received("/gateway/cyou/baas/function.json").size());
        game.tokenVerify(true, "40004", "oid-4", "token-4");
        waitFor(() -> results.stream().filter(r -> r.startsWith("4400")).count() == 2);
        assertTrue(last("4400").contains("{\\\"b\\\":2}"));
    }

    @Test
    public void baasCallFromAGameThreadReachesTheGame() throws Exception {
        agree();
        controller.pause().resume();
        JSONObject body = new JSONObject("{\"c\":3}");
        // The call runs off the main thread; last polls the main looper, so a result posted back
        // to it is delivered.
        Thread gameThread = new Thread(() -> game.callFunctionBaas(1, "/gateway/cyou/baas/function.json", "thread", false, null, body, false));
        gameThread.start();
        gameThread.join();
        assertTrue(last("4400").contains("{\\\"c\\\":3}"));
    }
}
