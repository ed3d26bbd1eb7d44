/*
 * Holds the session the check runs for: the bundle (token, oid, account type) AuthModel started
 * with. clearSession drops it when the player switches account.
 */
package com.ixraro.mgp.sdk.mbi.authentication;

import android.os.Bundle;

public class SessionManager {

    public static class Holder {
        public static final SessionManager INSTANCE = new SessionManager();
    }

    private Bundle session;

    public void setSession(Bundle session) {
        this.session = session;
    }

    public void clearSession() {
        session = null;
    }
}
