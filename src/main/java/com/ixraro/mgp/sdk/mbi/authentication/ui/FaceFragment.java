/*
 * Asks the player for a face check (auth type 40001, tag FACE). Start hands the check to the host
 * with the age and play time of the server's answer; switch clears the session and has the host
 * finish with 61003.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixraro.mgp.sdk.mbi.authentication.SessionManager;
import com.ixraro.mgp.sdk.mbi.authentication.utils.ResourceUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.StatUtils;

public class FaceFragment extends BaseDialogFragment implements View.OnClickListener {

    /** The layout and the two button ids, by name. */
    String layoutName() {
        return "mgp_sdk_auth_dialog_face_dialog";
    }

    String startButtonName() {
        return "mgp_sdk_auth_face_start_button";
    }

    String switchButtonName() {
        return "mgp_sdk_auth_face_switch_button";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getLayoutId(layoutName()), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(ResourceUtils.getId(startButtonName())).setOnClickListener(this);
        view.findViewById(ResourceUtils.getId(switchButtonName())).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getId(startButtonName())) {
            StatUtils.onEvent("authFace", "start");
            Bundle args = getArguments();
            fragmentHandler.startFaceRecognition(AuthActivity.authListener,
                    args.getBoolean("auth_is_not_adult"), args.getInt("not_auth_game_time"));
        } else if (v.getId() == ResourceUtils.getId(switchButtonName())) {
            StatUtils.onEvent("authFace", "switch_account");
            SessionManager.Holder.INSTANCE.clearSession();
            fragmentHandler.authSwitchUser();
        }
    }
}
