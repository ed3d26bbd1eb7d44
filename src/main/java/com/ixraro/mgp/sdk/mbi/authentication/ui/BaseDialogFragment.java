/*
 * Base of the auth screens: a dialog in the auth style that the player can't dismiss (the host
 * swallows back as well), with the host activity as fragmentHandler.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.ixraro.mgp.sdk.mbi.authentication.interfaces.FragmentHandleAble;
import com.ixraro.mgp.sdk.mbi.authentication.utils.ResourceUtils;

public class BaseDialogFragment extends DialogFragment {

    public FragmentHandleAble fragmentHandler;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentHandleAble) {
            fragmentHandler = (FragmentHandleAble) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setStyle(STYLE_NO_TITLE, ResourceUtils.resources.getIdentifier(
                "mgp_sdk_auth_dialog_base_style", "style", ResourceUtils.packageName));
    }
}
