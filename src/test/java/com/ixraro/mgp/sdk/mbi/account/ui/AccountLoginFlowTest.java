package com.ixraro.mgp.sdk.mbi.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixraro.mgp.sdk.mbi.account.CYAccountSDK;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginFlowTest extends AccountUiTestBase {
    private static final String ACTION = "/gateway/cyou/orangelo/account/action.json";

    /** login() opens the screen by the newest stored account's state; switchUser() the switch screen. */
    @Test
    public void loginOpensTheScreenByTheNewestAccount() throws Exception {
        assertTrue(showing(open(CYAccountSDK.getInstance()::login), "LOGIN_HOMEPAGE"));
        store("TYPE:Eplayer1", "tok1", 1, "u1");
        open(CYAccountSDK.getInstance()::login); // auto login: no screen to act on, the game is told
        await(() -> results.contains("login true u1 tok1 TYPE:Eplayer1 cymobile_login"));
        store("TYPE:Eplayer1", "tok1", 0, "u1");
        assertTrue(showing(open(CYAccountSDK.getInstance()::login), "SWITCH_ACCOUNT"));
        store("TYPE:Eplayer1", "tok1", -1, "u1");
        assertTrue(showing(open(CYAccountSDK.getInstance()::login), "LOGIN_HOMEPAGE"));
        assertTrue(showing(open(CYAccountSDK.getInstance()::switchUser), "SWITCH_ACCOUNT"));
    }

    /** Auto login refreshes the session (901 replaces the token), stores it and tells the game. */
    @Test
    public void autoLoginRefreshesTheSessionAndReportsTheLogin() throws Exception {
        store("TYPE:Eplayer1", "old-tok", 1, "u1");
        AccountActivity activity = open(CYAccountSDK.getInstance()::login);
        awaitRequest(ACTION, 0);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await(() -> !results.isEmpty());
        assertEquals("login true u1 new-old-tok TYPE:Eplayer1 cymobile_login", results.get(0));
        assertEquals("new-old-tok", AccountStorage.getInstance().getAccounts().get(0).getToken());
        assertTrue(activity.isFinishing());
    }

    /** A token the server calls invalid (900) drops the account back to the home page; nothing is reported. */
    @Test
    public void invalidTokenGoesBackToTheHomePage() throws Exception {
        store("TYPE:Eplayer1", "invalid-tok", 1, "u1");
        AccountActivity activity = open(CYAccountSDK.getInstance()::login);
        awaitRequest(ACTION, 0);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(string("mgp_sdk_2_0_toast_login_token_fail"), toast());
        assertTrue(showing(activity, "LOGIN_HOMEPAGE"));
        assertEquals(-1, AccountStorage.getInstance().getAccounts().get(0).getState());
        assertTrue(results.isEmpty());
        assertFalse(activity.isFinishing());
    }
}
