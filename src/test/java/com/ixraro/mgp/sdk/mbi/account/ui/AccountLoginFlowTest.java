/*
 * Drives AccountActivity and its dialog screens through login, auto login, switch account,
 * activation code and user agreement against StubServer's single action path. Each test seeds
 * stored accounts with an account string, token, state and uid, starts login or switchUser through
 * the SDK, then checks which screen tag is showing, the toast and the callback lines in results.
 * State 1 leads to auto login, 0 to the switch screen and -1 to the home page. hold lets a test
 * delay chosen replies to probe late answers and cancellation, and the @After method restores
 * immediate replies for the next test.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import com.ixraro.mgp.sdk.mbi.account.CYAccountSDK;
import com.ixraro.mgp.sdk.mbi.account.WebUrls;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.AccountUiEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginFlowTest extends AccountUiTestBase {
    /**
     * Every account action goes to this one path. Replies are told apart by body text such as
     * "cysid", "checkProtocol" or "addProtocol".
     */
    private static final String ACTION = "/gateway/cyou/orangelo/account/action.json";

    /**
     * hold replaces this route, so it is reset after every test, including failed ones, to keep
     * delays from leaking.
     */
    @After
    public void answerActionsAtOnce() {
        StubServer.route(ACTION, AccountUiEndpoints::action);
    }

    /** Holds the answers to the actions whose body holds the text until the latch opens (5 s at most). */
    private static CountDownLatch hold(String text) {
        // Runs on the server's request thread and blocks that reply only. After 5 s it answers
        // anyway, so a test that never opens the latch cannot stall the server for good. On
        // interrupt it restores the flag and still replies.
        CountDownLatch latch = new CountDownLatch(1);
        StubServer.route(ACTION, r -> {
            try {
                if (r.bodyText().contains(text)) latch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return AccountUiEndpoints.action(r);
        });
        return latch;
    }

    /** login() opens the screen by the newest stored account's state; switchUser() the switch screen. */
    @Test
    public void loginOpensTheScreenByTheNewestAccount() throws Exception {
        // A plain login call only has to start an intent that resolves to an activity the manifest
        // declares.
        CYAccountSDK.getInstance().login(); // a device starts only a declared screen
        assertNotNull(game.getPackageManager().resolveActivity(shadowOf(game).getNextStartedActivity(), 0));
        // With no stored account, login opens the home page.
        assertTrue(showing(open(CYAccountSDK.getInstance()::login), "LOGIN_HOMEPAGE"));
        store("TYPE:Eplayer1", "tok1", 1, "u1");
        // The newest account has state 1, so auto login runs with no screen to act on, and the
        // game receives the login line.
        open(CYAccountSDK.getInstance()::login); // auto login: no screen to act on, the game is told
        await(() -> results.contains("login true u1 tok1 TYPE:Eplayer1 cymobile_login"));
        // After re-storing with state 0 the switch screen opens, and with -1 the home page opens.
        store("TYPE:Eplayer1", "tok1", 0, "u1");
        assertTrue(showing(open(CYAccountSDK.getInstance()::login), "SWITCH_ACCOUNT"));
        store("TYPE:Eplayer1", "tok1", -1, "u1");
        assertTrue(showing(open(CYAccountSDK.getInstance()::login), "LOGIN_HOMEPAGE"));
        // switchUser opens the switch screen even when the newest account is in state -1.
        assertTrue(showing(open(CYAccountSDK.getInstance()::switchUser), "SWITCH_ACCOUNT"));
    }

    /** Auto login refreshes the session (901 replaces the token), stores it and tells the game. */
    @Test
    public void autoLoginRefreshesTheSessionAndReportsTheLogin() throws Exception {
        store("TYPE:Eplayer1", "old-tok", 1, "u1");
        AccountActivity activity = open(CYAccountSDK.getInstance()::login);
        awaitRequest(ACTION, 0);
        // The server's 901 reply replaces the token by prefixing it, so "old-tok" becomes
        // "new-old-tok", and the new token is saved.
        await(() -> "new-old-tok".equals(AccountStorage.getInstance().getAccounts().get(0).getToken()));
        // Moves the looper clock 4 s ahead, past the auto-login wait, so the login is reported.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await(() -> !results.isEmpty());
        assertEquals("login true u1 new-old-tok TYPE:Eplayer1 cymobile_login", results.get(0));
        assertEquals("new-old-tok", AccountStorage.getInstance().getAccounts().get(0).getToken());
        assertTrue(activity.isFinishing());
    }

    /** A session answer that comes after the auto-login time has ended the login is ignored. */
    @Test
    public void lateAutoLoginAnswerIsIgnored() throws Exception {
        // Holds only the session reply, the one whose body holds "cysid".
        CountDownLatch answer = hold("cysid");
        store("TYPE:Eplayer1", "invalid-tok", 1, "u1");
        open(CYAccountSDK.getInstance()::login);
        await(() -> StubServer.received(ACTION).size() > 0);
        // The clock moves past the auto-login wait while the reply is still held, so the login is
        // reported with the stored token.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await(() -> !results.isEmpty());
        answer.countDown();
        // Gives the server thread time to send the released reply. The late reply must add no line
        // and must leave the state at 1.
        Thread.sleep(500);
        idle();
        assertEquals("[login true u1 invalid-tok TYPE:Eplayer1 cymobile_login]", results.toString());
        assertEquals(1, AccountStorage.getInstance().getAccounts().get(0).getState());
    }

    /** The back key on the loading dialog while the agreement check is out cancels the check; the next request shows its loading dialog. */
    @Test
    public void cancelledLoadingCancelsItsRequest() throws Exception {
        // Holds the agreement check, so the loading dialog stays up.
        CountDownLatch answer = hold("checkProtocol");
        store("TYPE:Eplayer1", "tok1", 1, "u1");
        AccountActivity activity = open(CYAccountSDK.getInstance()::login);
        awaitRequest(ACTION, 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await(() -> showing(activity, "LOADING"));
        // Cancelling the dialog acts like the back key on it.
        activity.loadingFragment.getDialog().cancel();
        idle();
        answer.countDown();
        // Waits up to about 2 s (40 × 50 ms) for any stray callback. None may arrive once the
        // check was cancelled.
        for (int i = 0; i < 40 && results.isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(results.toString(), results.isEmpty());
        // A later request must still be able to show its own loading dialog after the cancelled
        // one.
        activity.showLoading(null, null);
        idle();
        assertTrue(showing(activity, "LOADING"));
    }

    /** An answer that comes after the screen is gone goes on to the next step and reports the login. */
    @Test
    public void answerAfterTheScreenIsGone() throws Exception {
        CountDownLatch answer = hold("checkProtocol");
        store("TYPE:Eplayer1", "tok1", 1, "u1");
        CYAccountSDK.getInstance().login();
        // Builds the screen from the started intent, so the test controls its lifecycle and can
        // destroy it mid-request.
        ActivityController<AccountActivity> screen = Robolectric.buildActivity(AccountActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        awaitRequest(ACTION, 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await(() -> showing(screen.get(), "LOADING"));
        // Destroys the screen while the reply is held. The released answer must still carry the
        // login through to the callback.
        screen.pause().stop().destroy();
        answer.countDown();
        await(() -> !results.isEmpty());
        assertEquals("login true u1 tok1 TYPE:Eplayer1 cymobile_login", results.get(0));
    }

    /** A token the server calls invalid (900) drops the account back to the home page; nothing is reported. */
    @Test
    public void invalidTokenGoesBackToTheHomePage() throws Exception {
        // The server answers 900 for this token, so the account is marked -1, a toast shows, the
        // home page opens and the screen stays open.
        store("TYPE:Eplayer1", "invalid-tok", 1, "u1");
        AccountActivity activity = open(CYAccountSDK.getInstance()::login);
        awaitRequest(ACTION, 0);
        await(() -> AccountStorage.getInstance().getAccounts().get(0).getState() == -1);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(string("mgp_sdk_2_0_toast_login_token_fail"), toast());
        assertTrue(showing(activity, "LOGIN_HOMEPAGE"));
        assertEquals(-1, AccountStorage.getInstance().getAccounts().get(0).getState());
        assertTrue(results.isEmpty());
        assertFalse(activity.isFinishing());
    }

    /** Switch account: pick a stored account from the list, delete one with confirm, log in with the picked one. */
    @Test
    public void switchAccountPicksDeletesAndLogsIn() throws Exception {
        store("TYPE:Eplayer1", "tok1", 1, "u1");
        store("TYPE:Dplayer2", "tok2", 1, "u2");
        // The newest account has state 0, so the switch screen opens with player3, the account
        // string without its "TYPE:" and one-letter prefix, preselected.
        store("TYPE:Tplayer3", "tok3", 0, "u3");
        AccountActivity activity = open(CYAccountSDK.getInstance()::login);
        HomePageSwitchAccountDialogFragment screen = (HomePageSwitchAccountDialogFragment) screen(activity, "SWITCH_ACCOUNT");
        assertEquals("player3", screen.accountSelectView.getText().toString());
        tap(activity, "SWITCH_ACCOUNT", "mgp_sdk_4_0_switch_acc_select_TextView");
        // Deleting the third row needs the confirm dialog, and "yes" removes its account, leaving
        // two.
        android.view.ViewGroup row = (android.view.ViewGroup) screen.accountAdapter.getView(2, null, screen.accountListView);
        row.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_dialog_switch_account_drop_down_pop_item_del_ImageView")).performClick();
        assertTrue(screen.confirmDialog.isShowing());
        screen.confirmDialog.findViewById(ResourcesUtil.getId("yes")).performClick();
        idle();
        assertEquals(2, AccountStorage.getInstance().getAccounts().size());
        // Picking row 1 selects player2, as the label check below shows.
        screen.accountAdapter.getView(1, null, screen.accountListView).performClick();
        idle();
        assertEquals("player2", screen.accountSelectView.getText().toString());

        tap(activity, "SWITCH_ACCOUNT", "mgp_sdk_4_0_switch_acc_login_Button");
        await(() -> !results.isEmpty());
        // The account switch reports through onSwitchUser, with type "dj" for this D-prefixed
        // account.
        assertEquals("switch true u2 tok2 TYPE:Dplayer2 dj", results.get(0));
        assertTrue(activity.isFinishing());
    }

    /** After a login the account needs its activation code: a wrong code is refused, "good" logs in. */
    @Test
    public void activationCodeCheckAfterLogin() throws Exception {
        // This stored account leads to the activation-code screen before any login is reported.
        store("TYPE:Eactivate", "tok1", 1, "activate-u1");
        AccountActivity activity = open(CYAccountSDK.getInstance()::login);
        screen(activity, "ACTIVATE_CODE");
        // Committing an empty field only shows the local error toast. With "bad", the server's
        // refusal shows the common server error toast.
        tap(activity, "ACTIVATE_CODE", "mgp_sdk_2_0_activate_code_commit_Button");
        assertEquals(string("mgp_sdk_2_0_error_activate_code"), toast());
        type(activity, "ACTIVATE_CODE", "mgp_sdk_2_0_activate_code_EditText", "bad");
        tap(activity, "ACTIVATE_CODE", "mgp_sdk_2_0_activate_code_commit_Button");
        await(() -> string("mgp_sdk_2_0_error_common_server").equals(toast()));
        // The no-code link opens the forum URL built from the app id and the stored token.
        tap(activity, "ACTIVATE_CODE", "mgp_sdk_2_0_activate_code_notcode_TextView");
        assertEquals(WebUrls.sdkBbsUrl + "/app-id/tok1", shadowOf(activity).getNextStartedActivity().getDataString());
        type(activity, "ACTIVATE_CODE", "mgp_sdk_2_0_activate_code_EditText", "good");
        tap(activity, "ACTIVATE_CODE", "mgp_sdk_2_0_activate_code_commit_Button");
        await(() -> !results.isEmpty());
        assertTrue(results.get(0).startsWith("login true activate-u1 tok1 TYPE:Eactivate"));
    }

    /** Leaving the activation-code screen, by its close button or the back key, cancels the login. */
    @Test
    public void leavingTheActivationCodeCancelsTheLogin() throws Exception {
        // Uses its own uid, separate from the activation test's account.
        store("TYPE:Eactivate", "tok1", 1, "activate-u2");
        AccountActivity closed = open(CYAccountSDK.getInstance()::login);
        tap(closed, "ACTIVATE_CODE", "mgp_sdk_2_0_activate_code_close_ImageButton");
        AccountActivity backed = open(CYAccountSDK.getInstance()::login);
        ((ActivateCodeDialogFragment) screen(backed, "ACTIVATE_CODE")).getDialog().cancel();
        idle();
        // Each way of leaving reports one cancel, and both screens finish.
        assertEquals("[cancel, cancel]", results.toString());
        assertTrue(closed.isFinishing() && backed.isFinishing());
    }

    /** The server asks for the user agreement: refusing cancels the login, agreeing stores it and reports the login. */
    @Test
    public void userAgreementRefusedOrAgreed() throws Exception {
        store("TYPE:Eplayer1", "tok1", 1, "agreement-u1");
        AccountActivity refused = open(CYAccountSDK.getInstance()::login);
        ((UserAgreementFragment) screen(refused, "USER_AGREEMENT")).onCancel(null);
        assertTrue(refused.isFinishing());
        assertEquals("[cancel]", results.toString());
        results.clear();

        // Counts the requests so far, so only requests sent after this point are searched for
        // "addProtocol".
        int agreed = StubServer.received(ACTION).size();
        AccountActivity activity = open(CYAccountSDK.getInstance()::login);
        tap(activity, "USER_AGREEMENT", "mgp_sdk_4_0_user_agreement_Button");
        await(() -> !results.isEmpty());
        assertTrue(StubServer.received(ACTION).stream().skip(agreed).anyMatch(r -> r.bodyText().contains("addProtocol")));
        assertEquals("login true agreement-u1 tok1 TYPE:Eplayer1 cymobile_login", results.get(0));
        assertTrue(activity.isFinishing());
    }
}
