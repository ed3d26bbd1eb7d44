/*
 * The caller's listener for a passed check. AuthActivity keeps it in a static field and hands it to
 * AuthModel and to the face check. The other endings (cancel 61001, fail 61002, switch user 61003)
 * reach the caller as the activity's result code.
 */
package com.ixraro.mgp.sdk.mbi.authentication.interfaces;

public interface OnSdkAuthListener {
    /**
     * The server has the player's real name.
     *
     * @param isNotAdult      true for a player under 18
     * @param notAuthGameTime the play time the server allows, as it sent it
     */
    void onAuthSuccess(boolean isNotAdult, int notAuthGameTime);
}
