/*
 * Shared setup and helpers for the account UI tests. Before each test, the setup starts
 * StubServer, builds a plain Activity as the game, clears CYAccountSDK's config by reflection and
 * inits the SDK with a listener that turns each callback into one line in results. The helpers
 * open the activity an SDK call starts, find fragments by tag and views by resource name, tap and
 * type into them, and poll with await. await idles the main looper between 50 ms sleeps, so posted
 * work and server replies get handled. Screens are reached only through the support
 * FragmentManager, by tag.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.CYAccountSDK;
import com.ixraro.mgp.sdk.mbi.account.interfaces.OnSdkResultListener;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountRecord;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountStorage;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.LoginPanel;
import com.ixraro.mgp.sdk.mbi.account.utils.PrefsUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the account SDK against the server stand-in and drives its screens. */
abstract class AccountUiTestBase {
    /** What the game is told, one line a call: "login true uid token account type". */
    final List<String> results = new ArrayList<>();
    /**
     * The host activity that the SDK is initialised with; open reads the intent each SDK call
     * starts from it.
     */
    Activity game;

    @Before
    public void startSdk() throws Exception {
        StubServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // only a process's first init builds the config: start each test as a new process does
        java.lang.reflect.Field config = CYAccountSDK.class.getDeclaredField("config");
        config.setAccessible(true);
        // getDeclaredField throws if the field is missing, so every test would then fail in setup.
        config.set(CYAccountSDK.getInstance(), null);
        Bundle params = new Bundle();
        params.putString("appkey", "app-id");
        params.putString("appsecret", "app-secret");
        params.putString("cmbiId", "cmbi");
        params.putString("channelid", "4001");
        // The listener joins each callback's fields with single spaces, so tests compare whole
        // lines or just their start and end.
        CYAccountSDK.getInstance().init(game, params, new OnSdkResultListener() {
            public void onInitResult(boolean success, String msg) { results.add("init " + success); }
            public void onLogout() { results.add("logout"); }
            public void onLoginResult(boolean s, String m, String uid, String token, String account, String type) {
                results.add("login " + s + " " + uid + " " + token + " " + account + " " + type);
            }
            public void onSwitchUser(boolean s, String m, String uid, String token, String account, String type) {
                results.add("switch " + s + " " + uid + " " + token + " " + account + " " + type);
            }
            public void onLoginCancel() { results.add("cancel"); }
            public void onCallPayHistory(Activity activity) { results.add("payHistory"); }
        });
        // Waits for the init success line, then empties results so each test sees only its own
        // callbacks.
        await(() -> results.contains("init true"));
        results.clear();
        // the carrier's one-click page is tested on its own; elsewhere the home page shows
        PrefsUtil.save(game, "mwunionlogin", false);
        newPlayer();
    }

    /** No stored account and no privacy tick, as on a fresh install (the last screen's end resets the tick). */
    static void newPlayer() {
        // Done before each test and by tests that log in more than once.
        LoginPanel.getInstance().reset();
        for (AccountRecord record : AccountStorage.getInstance().getAccounts()) {
            AccountStorage.getInstance().removeAccountByUid(record.getUid());
        }
    }

    /**
     * Saves one record whose third field is 1, whatever state is. State 0 then passes the first
     * stored record to addAccount, and state -1 passes it to removeAccount; both take
     * getAccounts().get(0).
     */
    static void store(String account, String token, int state, String uid) {
        AccountStorage.getInstance().saveAccount(new AccountRecord(account, token, 1, System.currentTimeMillis(), uid));
        if (state == 0) AccountStorage.getInstance().addAccount(AccountStorage.getInstance().getAccounts().get(0));
        if (state == -1) AccountStorage.getInstance().removeAccount(AccountStorage.getInstance().getAccounts().get(0));
    }

    /** Runs an SDK call that starts an activity and brings that activity up. */
    <T extends Activity> T open(Runnable call, Class<T> type) {
        // The SDK call is expected to start an activity from game. getNextStartedActivity takes
        // that intent, and setup runs the new activity through create, start and resume before
        // idling.
        call.run();
        Intent intent = shadowOf(game).getNextStartedActivity();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    AccountActivity open(Runnable call) {
        return open(call, AccountActivity.class);
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times at 50 ms, about ten seconds in all; the final assertTrue fails
        // the test if the condition still does not hold.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits for a request to path beyond the count seen before, then lets its answer arrive. */
    static void awaitRequest(String path, int before) throws InterruptedException {
        // before is a count taken earlier by the caller, so requests left over from earlier tests
        // are skipped. The 300 ms sleep and the idle give the reply time to arrive and its
        // callback time to run.
        await(() -> StubServer.received(path).size() > before);
        Thread.sleep(300);
        idle();
    }

    static Fragment screen(FragmentActivity activity, String tag) throws InterruptedException {
        // Waits for the fragment's view as well, because view and tap search inside it.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static boolean showing(FragmentActivity activity, String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment counts as showing only while isAdded is true.
        return f != null && f.isAdded();
    }

    static <V extends View> V view(FragmentActivity activity, String tag, String id) throws InterruptedException {
        return screen(activity, tag).getView().findViewById(ResourcesUtil.getId(id));
    }

    static void tap(FragmentActivity activity, String tag, String id) throws InterruptedException {
        View v = view(activity, tag, id);
        // Idles after the click, so work the click posts to the main looper runs before the next
        // step.
        v.performClick();
        idle();
    }

    static void type(FragmentActivity activity, String tag, String id, String text) throws InterruptedException {
        ((TextView) view(activity, tag, id)).setText(text);
    }

    static String string(String name) {
        // ResourcesUtil.getString maps the name to a resource id, and the text is read from the
        // application's resources.
        return RuntimeEnvironment.getApplication().getString(ResourcesUtil.getString(name));
    }

    static String toast() {
        // Only the latest toast is returned, so tests compare it right after the action that
        // should raise it.
        return ShadowToast.getTextOfLatestToast();
    }
}
