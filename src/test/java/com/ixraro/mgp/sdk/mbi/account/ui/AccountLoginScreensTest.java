/*
 * Drives the account SDK's login screens under Robolectric, with requests answered by StubServer,
 * through the helpers of AccountUiTestBase. Each test opens the login activity through
 * CYAccountSDK.login and waits for the home fragment. It then taps and types into fragments found
 * by tag and views found by resource name. It checks toasts, which fragment is showing, the
 * requests the server received and the lines that the shared results list gathers from the SDK's
 * callbacks. The base setup runs before each test, so each one starts with LoginPanel reset, no
 * stored account and the one-click preference off, unless a test turns it back on.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ixraro.mgp.sdk.cmbi.interfaces.MbiCenter;
import com.ixraro.mgp.sdk.mbi.account.CYAccountSDK;
import com.ixraro.mgp.sdk.mbi.account.utils.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.AccountUiEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginScreensTest extends AccountUiTestBase {
    /**
     * Fragment tag of the login home page; screen, view and tap find every control through a tag
     * like this one.
     */
    private static final String HOME = "LOGIN_HOMEPAGE";

    /**
     * Starts login and blocks until the home fragment exists with a view, so callers can tap it at
     * once; if it never appears, screen's await fails the test after about ten seconds.
     */
    private AccountActivity home() throws Exception {
        AccountActivity activity = open(CYAccountSDK.getInstance()::login);
        screen(activity, HOME);
        return activity;
    }

    /**
     * Types the number into the home page's phone field and taps its login button. Whether this
     * moves on to LOGIN_PHONE_DYNAMIC depends on the privacy tick and the number check, which the
     * tests probe.
     */
    private void phone(AccountActivity activity, String number) throws Exception {
        type(activity, HOME, "mgp_sdk_4_0_homepage_login_phonecode_account_EditText", number);
        tap(activity, HOME, "mgp_sdk_4_0_homepage_login_Button");
    }

    /** A login page's button is logged only while the init reply's analytics switch is on. */
    @Test
    public void pageButtonLogFollowsTheAnalyticsSwitch() throws Exception {
        // Forgets earlier requests, so pageLogs counts only the taps made below.
        StubServer.clearReceived();
        // MbiCenter needs its own init for the switch calls, and the finally block's onDestroy
        // undoes it for later tests.
        MbiCenter.init(game.getApplication(), "app-id", "cmbi", "1.0", "2.0", "dev", "imei", "127.0.0.1");
        try {
            // With the switch off, the first tap must send nothing.
            MbiCenter.getInstance().setMbiSwitch(game, false);
            AccountActivity activity = home();
            tap(activity, HOME, "mgp_sdk_4_0_homepage_login_Button");
            MbiCenter.getInstance().setMbiSwitch(game, true);
            tap(activity, HOME, "mgp_sdk_4_0_homepage_login_Button");
            // Waits for the tap made with the switch on to be logged, then gives any late request
            // from the first tap 300 ms to arrive. An exact count of 1 therefore shows that the
            // switched-off tap was never sent.
            await(() -> pageLogs() > 0);
            Thread.sleep(300);
            assertEquals(1, pageLogs());
        } finally {
            MbiCenter.getInstance().onDestroy();
        }
    }

    /**
     * Counts only requests to the event path whose code parameter is pagebtn, so other events the
     * SDK logs do not affect the result.
     */
    private static long pageLogs() {
        return StubServer.received("/sdkevent.html").stream().filter(r -> "pagebtn".equals(r.params().get("code"))).count();
    }

    /** Home page: the privacy tick comes first, then the phone check; its two links open the agreement pages. */
    @Test
    public void homePageChecksPrivacyThenPhone() throws Exception {
        AccountActivity activity = home();
        // Without the privacy tick, even a valid number must not open the code screen.
        phone(activity, "13800138000");
        assertFalse(showing(activity, "LOGIN_PHONE_DYNAMIC"));
        TextView privacy = view(activity, HOME, "mgp_sdk_4_0_login_privacy_tv");
        // The privacy text carries clickable spans. The first one is taken as the user agreement
        // link and the last as the phone privacy link, so spans added between them do not change
        // the test.
        ClickableSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.length(), ClickableSpan.class);
        links[0].onClick(privacy);
        // getNextStartedActivity consumes the intent it returns, so the second check sees only the
        // intent fired by the second link.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("userAgreement.html"));
        links[links.length - 1].onClick(privacy);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("phonePrivacy.html"));

        // Ticks the privacy box; from here on only the number check decides.
        tap(activity, HOME, "mgp_sdk_4_0_login_privacy_im");
        // An empty number is refused with the phone-number error toast.
        phone(activity, "");
        assertEquals(string("mgp_sdk_2_0_error_register_phone_num"), toast());
        // A five-digit number is refused, and the home page stays.
        phone(activity, "12345");
        assertFalse(showing(activity, "LOGIN_PHONE_DYNAMIC"));
        // A number written with spaces is accepted and reaches the code screen's field unchanged,
        // spaces included.
        phone(activity, "138 0013 8000");
        assertEquals("138 0013 8000", ((TextView) view(activity, "LOGIN_PHONE_DYNAMIC", "mgp_sdk_4_0_phone_dynamic_code_EditText")).getText().toString());
    }

    /** Phone code login: the code is asked at once with a countdown, a voice code on request, then the login. */
    @Test
    public void phoneCodeLogin() throws Exception {
        AccountActivity activity = home();
        tap(activity, HOME, "mgp_sdk_4_0_login_privacy_im");
        String screen = "LOGIN_PHONE_DYNAMIC";
        // The count taken first lets awaitRequest wait for the code request that this login sends,
        // not for one sent in an earlier test.
        int codes = StubServer.received("/gateway/cyou/orangelo/account/phone/verifycode.json").size();
        phone(activity, "13800138000");
        awaitRequest("/gateway/cyou/orangelo/account/phone/verifycode.json", codes);
        TextView getCode = view(activity, screen, "mgp_sdk_4_0_phone_dynamic_getver_code_Textview");
        String counting = getCode.getText().toString();
        // Advances the main looper by two seconds of virtual time; the button's text has to
        // change, which shows that a countdown is running.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(counting, getCode.getText().toString());

        tap(activity, screen, "mgp_sdk_4_0_phone_dynamic_voice_Layout");
        // The voice-code toast is polled for, because it comes only after the server's answer
        // arrives.
        await(() -> string("mgp_sdk_4_0_phone_bind_srt_6").equals(toast()));
        tap(activity, screen, "mgp_sdk_4_0_phone_dynamic_login_Button");
        // Logging in with the code field still empty is stopped with the code error toast.
        assertEquals(string("mgp_sdk_2_0_error_register_auth_code"), toast());
        // Types the code that the endpoints recorded for this number, so the login that follows
        // succeeds.
        type(activity, screen, "mgp_sdk_4_0_phone_dynamic_message_EditText", AccountUiEndpoints.sentCode("13800138000"));
        tap(activity, screen, "mgp_sdk_4_0_phone_dynamic_login_Button");
        await(() -> !results.isEmpty());
        // Only the prefix up to the account's TYPE:E marker is fixed; whatever follows it in the
        // line is left free.
        assertTrue(results.get(0).startsWith("login true phone-uid-13800138000 phone-session-13800138000 TYPE:E"));
    }

    /** Other logins by the server's answer for the phone; the account login checks its input, then logs in. */
    @Test
    public void otherLoginsAndAccountLogin() throws Exception {
        AccountActivity activity = home();
        tap(activity, HOME, "mgp_sdk_4_0_login_privacy_im");
        phone(activity, "13800138000");
        // From the code screen, the other-logins link opens LOGIN_OTHER, and that page's first
        // button leads to the LOGIN_CHENGYOU account form.
        tap(activity, "LOGIN_PHONE_DYNAMIC", "mgp_sdk_4_0_phone_dynamic_other_login_TextView");
        tap(activity, "LOGIN_OTHER", "mgp_sdk_4_0_other_login_Button1");
        String screen = "LOGIN_CHENGYOU";
        // Each row holds an account, a password and the expected error toast: a three-letter
        // account, a five-letter password, and a password containing a space.
        String[][] checks = {{"abc", "password1", "mgp_sdk_2_0_error_login_account"},
                {"player1", "short", "mgp_sdk_2_0_error_login_Password"}, {"player1", "pass word", "mgp_sdk_2_0_error_login_space"}};
        for (String[] check : checks) {
            type(activity, screen, "mgp_sdk_2_0_login_chengyou_account_EditText", check[0]);
            type(activity, screen, "mgp_sdk_2_0_login_chengyou_password_EditText", check[1]);
            tap(activity, screen, "mgp_sdk_2_0_login_chengyou_login_Button");
            assertEquals(string(check[2]), toast());
        }
        // The account field still holds player1 from the last row, so only the password needs
        // replacing.
        type(activity, screen, "mgp_sdk_2_0_login_chengyou_password_EditText", "password1");
        tap(activity, screen, "mgp_sdk_2_0_login_chengyou_login_Button");
        await(() -> !results.isEmpty());
        // The whole callback line is fixed here: uid, session, account with its type marker, and
        // the login type.
        assertEquals("login true cy-uid-player1 cy-session-player1 TYPE:Eplayer1 cymobile_login", results.get(0));
    }

    /** The bottom buttons: guest login straight away; DaoJian, IxraRo and JinGang open their account logins; QQ and WeChat not installed. */
    @Test
    public void bottomButtons() throws Exception {
        AccountActivity activity = home();
        tap(activity, HOME, "mgp_sdk_4_0_login_privacy_im");
        // The two app-login buttons answer only with their not-installed toasts.
        tap(activity, HOME, "mgp_sdk_4_0_include_login_qq_ImageButton");
        assertEquals(string("mgp_sdk_3_0_login_tq_uninstalled"), toast());
        tap(activity, HOME, "mgp_sdk_4_0_include_login_weixin_ImageButton");
        assertEquals(string("mgp_sdk_3_0_login_wexin_uninstalled"), toast());
        type(activity, HOME, "mgp_sdk_4_0_homepage_login_phonecode_account_EditText", "");
        tap(activity, HOME, "mgp_sdk_4_0_include_login_daojian_Button");
        type(activity, "LOGIN_DAOJIAN", "mgp_sdk_3_0_login_daojian_account_EditText", "player1");
        // A password containing a double quote is refused with the sign error toast.
        type(activity, "LOGIN_DAOJIAN", "mgp_sdk_3_0_login_daojian_password_EditText", "pass\"1");
        tap(activity, "LOGIN_DAOJIAN", "mgp_sdk_3_0_login_daojian_login_Button");
        assertEquals(string("mgp_sdk_2_0_error_login_sign"), toast());

        // Each row holds the home button's id suffix, the form's fragment tag, the prefix of its
        // view ids and the expected end of the result line (the account, then the login type).
        String[][] logins = {{"daojian_Button", "LOGIN_DAOJIAN", "mgp_sdk_3_0_login_daojian_", "TYPE:Dplayer1 dj"},
                {"ixraro_Button", "LOGIN_IXRARO", "mgp_sdk_2_0_login_ixraro_", "TYPE:Aplayer1 cypass"},
                {"jingang_ImageButton", "LOGIN_JINGANG", "mgp_sdk_4_0_login_jingang_", "TYPE:Jplayer1 jingang"}};
        for (String[] login : logins) {
            // Each round starts clean: results are emptied, newPlayer resets the panel and removes
            // stored accounts, and a fresh login activity is opened.
            results.clear();
            newPlayer();
            activity = home();
            tap(activity, HOME, "mgp_sdk_4_0_login_privacy_im");
            tap(activity, HOME, "mgp_sdk_4_0_include_login_" + login[0]);
            type(activity, login[1], login[2] + "account_EditText", "player1");
            type(activity, login[1], login[2] + "password_EditText", "password1");
            tap(activity, login[1], login[2] + "login_Button");
            await(() -> !results.isEmpty());
            // The result line doubles as the assertion message so a failure shows it; only its
            // start and end are checked.
            assertTrue(results.get(0), results.get(0).startsWith("login true") && results.get(0).endsWith(login[3]));
        }
    }

    /** Guest login from the bottom buttons. */
    @Test
    public void guestLogin() throws Exception {
        AccountActivity activity = home();
        // Before the privacy tick, the guest button must not log in, so results has to stay empty.
        tap(activity, HOME, "mgp_sdk_4_0_include_login_touris_Button");
        assertFalse(results.toString(), !results.isEmpty());
        tap(activity, HOME, "mgp_sdk_4_0_login_privacy_im");
        tap(activity, HOME, "mgp_sdk_4_0_include_login_touris_Button");
        await(() -> !results.isEmpty());
        // The guest uid varies from run to run, hence the regex.
        assertTrue(results.get(0), results.get(0).matches("login true guest-uid-.* TYPE:Tguest visitors_login"));
    }

    /** One-click login through the carrier SDK stand-in, when the config and the carrier allow it. */
    @Test
    public void oneClickLogin() throws Exception {
        // Turns the one-click preference back on, which the base setup had turned off, so login
        // takes the one-click path instead of showing the home page.
        PrefsUtil.save(game, "mwunionlogin", true);
        open(CYAccountSDK.getInstance()::login);
        // One second of looper time lets the one-click flow run before polling for its result.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> !results.isEmpty());
        // The expected token ends in 0, and the uid and session are both built from that token.
        assertEquals("login true one-uid-mw-token-0 one-session-mw-token-0 TYPE:Emw-token-0 one_click_login", results.get(0));
    }
}
