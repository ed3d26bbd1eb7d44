/*
 * Asks for the face check once more after one that failed (auth type 40002, tag FACE_AGAIN).
 * Same actions as FaceFragment, on its own layout.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

public class FaceAgainFragment extends FaceFragment {

    @Override
    String layoutName() {
        return "mgp_sdk_auth_dialog_face_again_dialog";
    }

    @Override
    String startButtonName() {
        return "mgp_sdk_auth_face_again_start_button";
    }

    @Override
    String switchButtonName() {
        return "mgp_sdk_auth_face_again_switch_button";
    }
}
