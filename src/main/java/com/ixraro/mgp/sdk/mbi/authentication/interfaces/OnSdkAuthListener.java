/*
 * The caller's listener of a check. AuthActivity keeps it in a static field and hands it to
 * AuthModel and to the face check; its other endings come with the activity's result code.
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

    /**
     * The check ended without passing: 61001 cancelled, 61002 failed, 61003 switch user.
     */
    void onAuthEnd(int resultCode);
}
