/*
 * Base of the account screens' dialogs: a support DialogFragment that looks its strings up by name.
 */
package com.ixraro.mgp.sdk.mbi.account.base.ui;

import android.support.v4.app.DialogFragment;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

public class BaseDialogFragment extends DialogFragment {

    protected String getStringByName(String name) {
        return getString(ResourcesUtil.getString(name));
    }
}
