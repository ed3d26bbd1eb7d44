/*
 * Robolectric tests of MbiCenter's reports, checked by the requests StubServer receives. Every
 * test starts StubServer, clears what it received, inits MbiCenter with fixed values and ends with
 * onDestroy. Tests drive Mbiable calls, then poll the received requests by path (await) or by the
 * code parameter of /sdkevent.html (events) through waitFor. StubServer routes and ShareUtils
 * values outlive a test, so a test that reroutes a path restores the OK reply in a finally block.
 */
package com.ixraro.mgp.sdk.cmbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.ixraro.mgp.sdk.cmbi.interfaces.MbiCenter;
import com.ixraro.mgp.sdk.cmbi.interfaces.Mbiable;
import com.ixraro.mgp.sdk.cmbi.report.ReportApi;
import com.ixraro.mgp.sdk.cmbi.utils.network.HttpRequest;
import com.ixraro.mgp.sdk.cmbi.utils.network.OnHttpRequestListener;
import com.ixraro.mgp.sdk.cmbi.utils.system.MbiSystemUtils;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;
import com.ixraro.mgp.sdk.cmbi.utils.time.ServerTimeSync;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MbiCenterTest {

    /**
     * The JSON reply each rerouted path is set back to when its test ends.
     */
    private static final String OK = "{\"code\":0}";
    private Context ctx;
    private Mbiable mbi;

    /**
     * Clearing the received requests makes every count below start from zero for this test; the
     * init values are the ones the first test reads back from a report.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clearReceived();
        ctx = RuntimeEnvironment.getApplication();
        MbiCenter.init(ctx, "key1", "ch1", "1.0", "2.0", "dev1", "imei1", "10.1.2.3");
        mbi = MbiCenter.getInstance();
    }

    /**
     * Some tests already call onDestroy themselves; it runs here again for the instance the test
     * ended with.
     */
    @After
    public void tearDown() {
        mbi.onDestroy();
    }

    /**
     * A loginbtn event is the probe: its parameters show where each init argument ends up.
     */
    @Test
    public void initHandsEachValueToTheFieldTheReportsRead() throws Exception {
        mbi.loginBtn();
        Map<String, String> p = events("loginbtn", 1).get(0).params();
        assertEquals("key1", p.get("appkey"));
        assertEquals("ch1", p.get("gamechannel"));
        assertEquals("1.0", p.get("gameversion"));
        assertEquals("2.0", p.get("sdkversion"));
        assertEquals("dev1", p.get("deviceid"));
        assertEquals("dev1", mbi.getDeviceId());
    }

    /**
     * The second startBF is made only after the stored flag is set, so the single request after
     * 500 ms and the unchanged UUID show the flag stops a resend.
     */
    @Test
    public void startBfIsSentOncePerInstall() throws Exception {
        mbi.startBF(ctx, "key1", "ch1", "1.0", "2.0");
        Map<String, String> p = await("/httpsdk/uniqueid.html", 1).get(0).params();
        String uuid = ShareUtils.getUUID(ctx);
        assertEquals(uuid, p.get("uuid"));
        assertEquals("key1", p.get("appkey"));
        waitFor(() -> ShareUtils.getStartBFActive(ctx));
        mbi.startBF(ctx, "key1", "ch1", "1.0", "2.0");
        Thread.sleep(500);
        assertEquals(uuid, ShareUtils.getUUID(ctx));
        assertEquals(1, StubServer.received("/httpsdk/uniqueid.html").size());
    }

    /**
     * The activation report carries the imei and ip given to init; the stored active flag is set
     * once it has gone out.
     */
    @Test
    public void startSendsActivationAndStartReports() throws Exception {
        mbi.start();
        Map<String, String> active = await("/sdkactive.html", 1).get(0).params();
        assertEquals("imei1", active.get("imei"));
        assertEquals("10.1.2.3", active.get("ip"));
        assertEquals("start", await("/sdkstart.html", 1).get(0).params().get("code"));
        waitFor(() -> ShareUtils.getActive(ctx));
    }

    /**
     * The switch is turned on first because sdkInterface logs are dropped while it is off (see the
     * switch test). Codes are compared as a set, since the nine requests need not arrive in call
     * order.
     */
    @Test
    public void eventLogsAreSentFromTheTaskQueue() throws Exception {
        mbi.setMbiSwitch(ctx, true);
        mbi.loginBtn();
        mbi.login("acc1", 7, "uid1");
        mbi.payBtn(7, "role1", 30, "uid1");
        mbi.pageBtn("page1", "btn1");
        mbi.sdkInterface("initSDK", "");
        mbi.auth("1", "idcard");
        mbi.CrashError("2", "java");
        mbi.firstLoginSuccess("phone");
        mbi.gameEvent("uid1", "level_up");
        List<StubServer.Request> all = await("/sdkevent.html", 9);
        HashSet<String> codes = new HashSet<>();
        for (StubServer.Request r : all) {
            codes.add(r.params().get("code"));
        }
        assertEquals(new HashSet<>(List.of("loginbtn", "login", "paybtn", "pagebtn", "sdkinterface", "auth",
                "crash", "firstlogin", "gameevent")), codes);
        Map<String, String> login = events("login", 1).get(0).params();
        assertEquals("acc1", login.get("accountid"));
        assertEquals("7", login.get("serverid"));
        assertEquals("uid1", login.get("gameuid"));
        assertEquals("role1", events("paybtn", 1).get(0).params().get("roleid"));
    }

    /**
     * setMediaInfo comes first so the ad feedback carries the media values. The game event's code
     * goes out prefixed with an underscore, e.g. level_up becomes _level_up, and the extra map
     * entry oid appears as its own parameter.
     */
    @Test
    public void reportApiSendsGameEventOneClickLoginAndAdFeedback() throws Exception {
        mbi.setMediaInfo("media1", "m1");
        mbi.gameEvent("uid1", "level_up");
        ReportApi.report(ReportApi.ReportKey.ONE_CLICK_LOGIN.getKey(), "other_login_success");
        ReportApi.report(ReportApi.ReportKey.AD_FEEDBACK.getKey(), "init", Collections.singletonMap("oid", "o1"));
        Map<String, String> game = await("/httpsdk/gameevent_new.html", 1).get(0).params();
        assertEquals("_level_up", game.get("code"));
        assertEquals("uid1", game.get("userid"));
        assertEquals("other_login_success", await("/httpsdk/one_click_login.html", 1).get(0).params().get("code"));
        Map<String, String> ad = await("/httpsdk/sdk_ad_feedback.html", 1).get(0).params();
        assertEquals("imei1", ad.get("imei"));
        assertEquals("10.1.2.3", ad.get("ip"));
        assertEquals("media1 m1", ad.get("media") + " " + ad.get("mediagamechannel"));
        assertEquals("o1", ad.get("oid"));
    }

    /**
     * The call made while the switch is off must never be sent: after the two later ones arrive, a
     * further 300 ms wait still finds exactly two. The counter goes up by one per sent log and
     * then points at the next value, e.g. 5 and 6 are sent and getNumber gives 7.
     */
    @Test
    public void switchGatesSdkCallLogsWhichCarryUserIdAndCounter() throws Exception {
        mbi.setMbiSwitch(ctx, false);
        mbi.sdkInterface("login", "off");
        mbi.setMbiSwitch(ctx, true);
        mbi.setUserId("uid9");
        mbi.sdkInterface("login", "on");
        mbi.sdkInterface("pay", "on");
        List<StubServer.Request> sent = events("sdkinterface", 2);
        Thread.sleep(300);
        assertEquals(2, events("sdkinterface", 0).size());
        Map<String, String> first = sent.get(0).params();
        assertEquals("on", first.get("param"));
        assertEquals("uid9", first.get("userid"));
        long n = Long.parseLong(first.get("number"));
        assertEquals(n + 1, Long.parseLong(sent.get(1).params().get("number")));
        assertEquals(n + 2, mbi.getNumber());
    }

    /**
     * loginBtn is a marker: once it has arrived, the second firstLoginSuccess call has had its
     * turn, and events still finds only one firstlogin.
     */
    @Test
    public void firstLoginIsSentOnce() throws Exception {
        mbi.firstLoginSuccess("phone");
        events("firstlogin", 1);
        mbi.firstLoginSuccess("phone");
        mbi.loginBtn();
        events("loginbtn", 1);
        assertEquals(1, events("firstlogin", 1).size());
    }

    /**
     * With an OAID secret stored, start makes the OAID lookup run, and the test waits for -2 to be
     * the stored value.
     */
    @Test
    public void oaidFailureFromTheOaidSdkIsStored() throws Exception {
        ShareUtils.setOaidSecret(ctx, "cert");
        mbi.start();
        waitFor(() -> "-2".equals(ShareUtils.getOAID(ctx)));
    }

    /**
     * The uniqueid reply carries a time an hour back; the game event's time parameter, read back
     * in the same pattern, must be within a minute of it, not of the device clock.
     */
    @Test
    public void startBfReplySetsTheServerTimeTheReportsUse() throws Exception {
        long hourAgo = System.currentTimeMillis() - 3_600_000;
        StubServer.route("/httpsdk/uniqueid.html", r -> StubServer.Reply.json("{\"code\":0,\"time\":" + hourAgo + "}"));
        try {
            mbi.startBF(ctx, "key1", "ch1", "1.0", "2.0");
            waitFor(() -> ShareUtils.getStartBFActive(ctx));
            mbi.gameEvent("uid1", "level_up");
            String time = await("/httpsdk/gameevent_new.html", 1).get(0).params().get("time");
            long sent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
            assertTrue(Math.abs(sent - hourAgo) < 60_000);
        } finally {
            StubServer.route("/httpsdk/uniqueid.html", r -> StubServer.Reply.json(OK));
            // Resetting the server time to now keeps later tests in this process from sending
            // times an hour off.
            ServerTimeSync.getInstance().updateServerDate(ctx, System.currentTimeMillis());
        }
    }

    /**
     * A 500 on activation keeps the payload in active.log, byte for byte the query that was sent.
     * After onDestroy, a fresh init and onResume, the same query is sent again, and success
     * removes the file and sets the active flag. A loginBtn after the final onDestroy must send
     * nothing within 300 ms.
     */
    @Test
    public void failedActivationIsKeptAndSentAgainWhileInFrontAfterTheGameStartsAgain() throws Exception {
        StubServer.route("/sdkactive.html", r -> StubServer.Reply.status(500, "{}"));
        File file = new File(ctx.getExternalFilesDir(""), "ExampleCo/key1/newMBI/newLog/active.log");
        try {
            mbi.start();
            waitFor(() -> file.length() > 0);
        } finally {
            // The route is restored before the restart so that the resend succeeds.
            StubServer.route("/sdkactive.html", r -> StubServer.Reply.json(OK));
        }
        String payload = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertEquals(StubServer.received("/sdkactive.html").get(0).query, payload);
        // the game closes and starts again in the same process
        mbi.onDestroy();
        MbiCenter.init(ctx, "key1", "ch1", "1.0", "2.0", "dev1", "imei1", "10.1.2.3");
        mbi.onResume();
        assertEquals(payload, await("/sdkactive.html", 2).get(1).query);
        waitFor(() -> !file.exists() && ShareUtils.getActive(ctx));
        mbi.onDestroy();
        mbi.loginBtn();
        Thread.sleep(300);
        assertEquals(0, events("loginbtn", 0).size());
    }

    /**
     * The threads alive before are the baseline; after two inits and one onDestroy no thread
     * running UploadTask may be left beyond them, so the second init must not start a queue of its
     * own.
     */
    @Test
    public void aSecondInitKeepsOneQueueThatOnDestroyStops() throws Exception {
        mbi.onDestroy();
        Set<Thread> before = uploadThreads();
        MbiCenter.init(ctx, "key1", "ch1", "1.0", "2.0", "dev1", "imei1", "10.1.2.3");
        MbiCenter.init(ctx, "key1", "ch1", "1.0", "2.0", "dev1", "imei1", "10.1.2.3");
        mbi.onDestroy();
        waitFor(() -> before.containsAll(uploadThreads()));
    }

    /**
     * With external storage in an unknown state the failed payload has nowhere to be written; the
     * start report must still go out.
     */
    @Test
    public void failedActivationWithoutExternalStorageStillSendsTheStartReport() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        StubServer.route("/sdkactive.html", r -> StubServer.Reply.status(500, "{}"));
        try {
            mbi.start();
            assertEquals("start", await("/sdkstart.html", 1).get(0).params().get("code"));
        } finally {
            StubServer.route("/sdkactive.html", r -> StubServer.Reply.json(OK));
        }
    }

    /**
     * A raw loopback socket answers one connection with a chunked 200 whose chunk size is hex 20
     * (32 bytes) but sends only 7 bytes before closing. The listener must get one error and no
     * success; the 300 ms wait after the first call catches a late second one.
     */
    @Test
    public void aBodyCutShortIsOneErrorAndNoSuccess() throws Exception {
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread answer = new Thread(() -> {
                try (Socket s = server.accept(); OutputStream out = s.getOutputStream()) {
                    // Reading the request before replying lets the client finish sending before
                    // the short body arrives.
                    s.getInputStream().read(new byte[4096]);
                    out.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n20\r\n{\"code\"".getBytes("UTF-8"));
                } catch (Exception ignored) {
                }
            });
            answer.start();
            HttpRequest.getInstance().sendRequest(ctx, null, "http://" + InetAddress.getLoopbackAddress().getHostAddress()
                    + ":" + server.getLocalPort() + "/cut", new OnHttpRequestListener() {
                @Override
                public void onSuccess(String code, String response) {
                    calls.add("success " + response);
                }

                @Override
                public void onError(String info) {
                    calls.add("error");
                }
            });
            waitFor(() -> !calls.isEmpty());
            Thread.sleep(300);
        }
        assertEquals(List.of("error"), calls);
    }

    /**
     * getIdleTime is private, so it is reached by reflection. The first line of /proc/stat is cpu
     * followed by counters, and whitespace field 4 is the idle counter; since it only grows, a
     * direct read between two calls must lie between their results.
     */
    @Test
    public void cpuIdleTimeIsTheIdleFieldOfProcStat() throws Exception {
        Method idle = MbiSystemUtils.class.getDeclaredMethod("getIdleTime");
        idle.setAccessible(true);
        long first = (Long) idle.invoke(null);
        long read = Long.parseLong(new String(Files.readAllBytes(new File("/proc/stat").toPath()), "UTF-8")
                .split("\n")[0].trim().split("\\s+")[4]);
        long last = (Long) idle.invoke(null);
        assertTrue(first <= read && read <= last);
    }

    /**
     * A thread counts when it is alive and any frame of its stack belongs to a class ending in
     * .UploadTask; the set adds it once however many such frames it has.
     */
    private static Set<Thread> uploadThreads() {
        Set<Thread> out = new HashSet<>();
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : e.getValue()) {
                if (frame.getClassName().endsWith(".UploadTask") && e.getKey().isAlive()) {
                    out.add(e.getKey());
                }
            }
        }
        return out;
    }

    /**
     * Returns everything received on the path once there are at least count requests, so the list
     * may hold more.
     */
    private static List<StubServer.Request> await(String path, int count) throws InterruptedException {
        waitFor(() -> StubServer.received(path).size() >= count);
        return StubServer.received(path);
    }

    /**
     * The list is rebuilt on each poll so earlier polls leave no duplicates; with count 0 it
     * returns the current matches at once, which the tests use to count after a sleep.
     */
    private static List<StubServer.Request> events(String code, int count) throws InterruptedException {
        List<StubServer.Request> out = new ArrayList<>();
        waitFor(() -> {
            out.clear();
            for (StubServer.Request r : StubServer.received("/sdkevent.html")) {
                if (code.equals(r.params().get("code"))) {
                    out.add(r);
                }
            }
            return out.size() >= count;
        });
        return out;
    }

    /**
     * Polls up to 100 times 100 ms, about 10 s, then asserts, so a timeout fails the test instead
     * of returning quietly.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }
}
