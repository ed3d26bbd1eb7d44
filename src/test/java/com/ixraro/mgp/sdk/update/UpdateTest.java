/*
 * Tests the in-app update flow. start hands Update an UpdateInfo built from JSON, and the update
 * level, network type and free space decide which dialog appears, leading to a download served by
 * StubServer. setUp resets the downloader, callback manager, DAO and Update singletons by
 * reflection, then sets WiFi and 10 MiB free, so no state carries between tests. finishDownloads
 * joins download threads for the same reason. Tests click views found by resource name and then
 * inspect the latest dialog, the preferences, the DAO record and the written APK.
 */
package com.ixraro.mgp.sdk.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixraro.mgp.sdk.downloader.CYMGDownloader;
import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.bean.ProgressInfo;
import com.ixraro.mgp.sdk.downloader.db.DBDao;
import com.ixraro.mgp.sdk.downloader.listener.DownloadListener;
import com.ixraro.mgp.sdk.downloader.manager.CallbackManager;
import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.ixraro.mgp.sdk.update.dialog.DownloadDialog;
import com.ixraro.mgp.sdk.update.dialog.ForceNoticeDialog;
import com.ixraro.mgp.sdk.update.dialog.NetErrorDialog;
import com.ixraro.mgp.sdk.update.dialog.NoForceNoticeDialog;
import com.ixraro.mgp.sdk.update.dialog.SpaceNotEnoughDialog;
import com.ixraro.mgp.sdk.update.dialog.WifiNoticeDialog;
import com.ixraro.mgp.sdk.update.info.UpdateInfo;
import com.ixraro.mgp.sdk.update.utils.ResourceUtil;
import com.ixraro.mgp.sdk.update.utils.UpdatePrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubserver.StubServer;
import stubserver.UpdateEndpoints;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * The APK address put in update replies; it is also the key of the download record in the DAO.
     */
    private static final String URL = "https://gateway.platform.example" + UpdateEndpoints.APK_PATH;
    /**
     * Passed to network to clear the active network instead of naming a connection type.
     */
    private static final int OFFLINE = -1;

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clearReceived();
        // Clearing each sInstance makes the next getInstance build a new object, so listeners and
        // records from an earlier test are gone.
        for (Class<?> c : new Class<?>[]{CYMGDownloader.class, CallbackManager.class, DBDao.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("sInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Update keeps its singleton in a nested InstanceHolder; putting a new instance from the
        // private constructor there drops the dialog and download state the old one held.
        java.lang.reflect.Constructor<Update> fresh = Update.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        java.lang.reflect.Field holder = Class.forName(Update.class.getName() + "$InstanceHolder").getDeclaredField("instance");
        holder.setAccessible(true);
        holder.set(null, fresh.newInstance());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        network(ConnectivityManager.TYPE_WIFI);
        freeSpace(10 * 1024 * 1024);
    }

    /** Lets downloads a test started end inside it, so none posts into the next test. */
    @After
    public void finishDownloads() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ("update-download".equals(t.getName())) {
                // Each download thread gets up to 10 s; one still running after that is left as it
                // is, and idle then runs what the finished threads posted.
                t.join(10000);
            }
        }
        idle();
    }

    private static void network(int type) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network reads as offline; any other type becomes a connected network of
        // that type.
        shadowOf(cm).setActiveNetworkInfo(type == OFFLINE ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Free space where Update checks it and where the APK is written. */
    private void freeSpace(int bytes) {
        for (File dir : new File[]{Environment.getExternalStorageDirectory(), activity.getExternalFilesDir(null)}) {
            // Robolectric's StatFs uses 4096-byte blocks, so bytes / 4096 free and available
            // blocks give the requested space: 10 MiB is 2560 blocks and 64 KiB is 16.
            ShadowStatFs.registerStats(dir, 1 << 20, bytes / 4096, bytes / 4096);
        }
    }

    /**
     * Version and size in KB go into the JSON. The level picks the notice: 0 shows none, 1 the
     * optional notice and 2 the forced one, as the first test checks.
     */
    private void start(int level, String version, int sizeKb) {
        UpdateInfo info = new Gson().fromJson("{\"download_url\":\"" + URL + "\",\"update_level\":" + level
                + ",\"app_new_version\":\"" + version + "\",\"update_title\":\"New\",\"update_description\":\"Fixes\","
                + "\"package_size\":" + sizeKb + "}", UpdateInfo.class);
        Update.getInstance().start(activity, info);
        // Lets the notice dialog appear before the test looks at the latest dialog.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog shown() {
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, String id) {
        dialog.findViewById(ResourceUtil.getId(id)).performClick();
        idle();
    }

    private static TextView text(Dialog dialog, String id) {
        return (TextView) dialog.findViewById(ResourceUtil.getId(id));
    }

    private static String button() {
        return text(shown(), "update_update_download_operatios_btn").getText().toString();
    }

    /** Polls the main looper until the download dialog's button reads the label. */
    private static void waitForButton(String label) throws InterruptedException {
        // Up to 100 checks 100 ms apart, about 10 s, idling the looper each time so progress
        // posted from the download thread reaches the button.
        for (int i = 0; i < 100 && !label.equals(button()); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(label, button());
    }

    private File apk() {
        // Where the APK is written; tests compare its bytes and length with what the server sent.
        return new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ppx-update.apk");
    }

    @Test
    public void updateCheckShowsNoticeByLevelAndChangedOfferResetsMarks() {
        start(0, "1.0", 100);
        assertNull(shown());

        // Both marks are set before an offer with a new version, which start clears.
        UpdatePrefs.saveDownloadCompleted(activity, true);
        UpdatePrefs.savePreDownloadCanceled(activity, true);
        start(1, "1.1", 100);
        assertFalse(UpdatePrefs.isDownloadCompleted(activity));
        assertFalse(UpdatePrefs.isPreDownloadCanceled(activity));
        assertTrue(shown() instanceof NoForceNoticeDialog);

        start(2, "1.1", 100);
        assertTrue(shown() instanceof ForceNoticeDialog);
    }

    @Test
    public void forcedNoticeShowsSizeAndRoutesByNetwork_wifiNoticeCancelGoesBackToIt() {
        start(2, "2.0", 1500);
        // 1500 KB shows as 1.54 MB, which matches 1500 × 1024 = 1,536,000 bytes in millions
        // rounded to two places.
        assertEquals("Fixes(1.54 MB)", text(shown(), "update_update_force_desc_txt_tv").getText().toString());

        network(OFFLINE);
        click(shown(), "update_update_force_immediately_btn_ll");
        assertTrue(shown() instanceof NetErrorDialog);

        network(ConnectivityManager.TYPE_MOBILE);
        // start is called again after each network change to show a new forced notice to retry
        // from.
        start(2, "2.0", 1500);
        click(shown(), "update_update_force_immediately_btn_ll");
        assertTrue(shown() instanceof WifiNoticeDialog);
        click(shown(), "update_update_download_cancel_btn_ll");
        // Cancelling the WiFi notice returns to the forced notice, which must still be showing.
        assertTrue(shown() instanceof ForceNoticeDialog && shown().isShowing());

        network(ConnectivityManager.TYPE_WIFI);
        start(2, "2.0", 1500);
        click(shown(), "update_update_force_immediately_btn_ll");
        assertTrue(shown() instanceof DownloadDialog);
    }

    @Test
    public void optionalNoticeNextTimeAndCancelCloseAndUpdateNowRoutes() {
        start(1, "3.0", 100);
        Dialog notice = shown();
        click(notice, "update_update_no_force_nexttime_btn_ll");
        assertFalse(notice.isShowing());

        start(1, "3.0", 100);
        notice = shown();
        click(notice, "update_update_no_force_cancel_btn_ll");
        assertFalse(notice.isShowing());

        network(OFFLINE);
        start(1, "3.0", 100);
        click(shown(), "update_update_no_force_immediately_btn_ll");
        assertTrue(shown() instanceof NetErrorDialog);
    }

    @Test
    public void wifiNoticeDownloadsAnywayOrCancels() {
        network(ConnectivityManager.TYPE_MOBILE);
        start(1, "4.0", 100);
        click(shown(), "update_update_no_force_immediately_btn_ll");
        Dialog notice = shown();
        click(notice, "update_update_download_cancel_btn_ll");
        assertFalse(notice.isShowing());

        // Reopens the WiFi notice by its dialog name after the cancel closed it.
        Update.getInstance().changeDialogFragment("CYMGUpdateWifiNoticeDialogFragment");
        click(shown(), "update_update_download_confirm_btn_ll");
        // Confirming records consent to download without WiFi and opens the download dialog.
        assertTrue(Update.getInstance().isWillingDownloadWithoutWifi());
        assertTrue(shown() instanceof DownloadDialog);
    }

    @Test
    public void losingWifiDuringDownloadShowsWifiNotice() {
        start(2, "4.5", 300);
        click(shown(), "update_update_force_immediately_btn_ll");
        network(ConnectivityManager.TYPE_MOBILE);
        // The connectivity broadcast, sent while the download runs on mobile, brings up the WiFi
        // notice; the download thread it leaves behind is joined in finishDownloads.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(shown() instanceof WifiNoticeDialog);
    }

    @Test
    public void netErrorRetryRechecksNetworkAndBackKeepsForcedUpdate() {
        network(OFFLINE);
        start(2, "5.0", 100);
        click(shown(), "update_update_force_immediately_btn_ll");
        Dialog error = shown();
        // Back on the forced update's error dialog leaves the dialog open and the activity
        // running.
        error.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(error.isShowing());
        assertFalse(activity.isFinishing());

        // Retrying while still offline keeps the dialog and shows a network error toast.
        click(error, "update_update_neterror_retry_btn_ll");
        assertTrue(error.isShowing());
        assertEquals("当前网络异常", ShadowToast.getTextOfLatestToast());

        network(ConnectivityManager.TYPE_WIFI);
        try {
            Thread.sleep(600);
        } catch (InterruptedException ignored) {
        }
        // Retrying with WiFi back closes the error dialog and starts the download.
        click(error, "update_update_neterror_retry_btn_ll");
        assertFalse(error.isShowing());
        assertTrue(shown() instanceof DownloadDialog);
    }

    @Test
    public void downloadFromTheServerIsStoredAndOffersInstall() throws Exception {
        start(2, "6.0", 300);
        click(shown(), "update_update_force_immediately_btn_ll");
        waitForButton("安装");

        assertEquals("100%", text(shown(), "update_update_download_percent_txt_tv").getText().toString());
        // The whole served APK is on disk, the completed mark is set and the DAO record holds
        // status 5.
        assertArrayEquals(UpdateEndpoints.apkBytes(), Files.readAllBytes(apk().toPath()));
        assertTrue(UpdatePrefs.isDownloadCompleted(activity));
        assertEquals(5, DBDao.getInstance(activity).getDownloadAppInfo(URL).getDownloadStatus());

        // Clicking the button now starts an install: a view intent with the APK MIME type and a
        // content URI.
        shown().findViewById(ResourceUtil.getId("update_update_download_operatios_btn")).performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void pausedDownloadResumesFromTheStoredSize() throws Exception {
        DownloadAppInfo key = new DownloadAppInfo();
        key.setDownload_url(URL);
        final CYMGDownloader downloader = CYMGDownloader.getInstance(activity);
        // Registered before start, so the first progress report pauses the download and the button
        // shows its resume label.
        downloader.registListener(key, new PauseOnFirstProgress(downloader));
        start(2, "7.0", 300);
        click(shown(), "update_update_force_immediately_btn_ll");
        waitForButton("继续");

        long stored = DBDao.getInstance(activity).getDownloadAppInfo(URL).getCompeleteSize();
        // The paused size lies strictly between 0 and the full APK size, and equals the bytes on
        // disk.
        assertTrue(stored > 0 && stored < UpdateEndpoints.APK_SIZE);
        assertEquals(stored, apk().length());

        // Unregisters the pausing listener so the resumed download runs to the end.
        CallbackManager.getInstance().unregisterListener(URL, PauseOnFirstProgress.last);
        shown().findViewById(ResourceUtil.getId("update_update_download_operatios_btn")).performClick();
        waitForButton("安装");
        List<StubServer.Request> requests = StubServer.received(UpdateEndpoints.APK_PATH);
        // The last request asks for the rest of the file from the stored size, for example
        // "bytes=102400-" after 102400 stored bytes.
        assertEquals("bytes=" + stored + "-", requests.get(requests.size() - 1).header("Range"));
        assertArrayEquals(UpdateEndpoints.apkBytes(), Files.readAllBytes(apk().toPath()));
    }

    /** The platform's teardown cancels a download: its dialog closes and it is marked cancelled before it finished. */
    @Test
    public void closingTheGameCancelsTheDownload() throws Exception {
        // A separate activity with PlatformGame started, so destroying it runs the platform's
        // teardown; activity is replaced so start shows the dialogs on it.
        org.robolectric.android.controller.ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        activity = game.get();
        PlatformGame.start(activity, null);
        DownloadAppInfo key = new DownloadAppInfo();
        key.setDownload_url(URL);
        CYMGDownloader downloader = CYMGDownloader.getInstance(activity);
        downloader.registListener(key, new PauseOnFirstProgress(downloader));
        start(2, "7.5", 300);
        click(shown(), "update_update_force_immediately_btn_ll");
        waitForButton("继续");
        Dialog download = shown();
        // Destroying the game activity while the download is paused closes the download dialog and
        // sets the pre-download cancelled mark.
        game.pause().stop().destroy();
        assertFalse(download.isShowing());
        assertTrue(UpdatePrefs.isPreDownloadCanceled(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void spaceCheckBeforeAndDuringDownload() throws Exception {
        // 64 KiB is 65,536 bytes, less than the 300 KB package, so the check before downloading
        // shows the space dialog.
        freeSpace(64 * 1024);
        start(2, "8.0", 300);
        click(shown(), "update_update_force_immediately_btn_ll");
        assertTrue(shown() instanceof SpaceNotEnoughDialog);

        // The reply claims less than the served package, so the download itself runs out of space.
        start(2, "8.0", 10);
        // 10 KB is 10,240 bytes, under the 65,536 free, so the check before downloading passes.
        click(shown(), "update_update_force_immediately_btn_ll");
        // Polls for up to about 10 s for the space dialog raised from the download.
        for (int i = 0; i < 100 && !(shown() instanceof SpaceNotEnoughDialog); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(shown() instanceof SpaceNotEnoughDialog);
    }

    /** Pauses the download at its first progress report, on the download thread. */
    private static final class PauseOnFirstProgress implements DownloadListener {
        /**
         * Set by each new instance, so a test can unregister the listener it has just registered.
         */
        static PauseOnFirstProgress last;
        private final CYMGDownloader downloader;
        /**
         * Keeps doPause to one call, although progress keeps being reported after it.
         */
        private boolean paused;

        PauseOnFirstProgress(CYMGDownloader downloader) {
            this.downloader = downloader;
            last = this;
        }

        @Override
        public void onDownloading(DownloadAppInfo info, ProgressInfo progress) {
            if (!paused) {
                paused = true;
                downloader.doPause(info);
            }
        }

        @Override
        public void onDownloadPaused(DownloadAppInfo info) {
        }

        @Override
        public boolean onDownloadResume(DownloadAppInfo info) {
            return false;
        }

        @Override
        public void onDownloadSuccess(DownloadAppInfo info) {
        }

        @Override
        public void onDownloadWaiting(DownloadAppInfo info) {
        }

        @Override
        public void onDownloadFailed(DownloadAppInfo info, String failReason) {
        }
    }
}
