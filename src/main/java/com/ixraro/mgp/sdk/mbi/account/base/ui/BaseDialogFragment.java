/*
 * Base of the account screens' dialogs: a support DialogFragment that looks its strings up by name.
 * The subclasses reach the hosting AccountActivity as host; in an activity that is no
 * FragmentHandleAble (MyVoucherActivity) host stays null.
 */
package com.ixraro.mgp.sdk.mbi.account.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.account.interfaces.FragmentHandleAble;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountRecord;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountStorage;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

public class BaseDialogFragment extends DialogFragment {

    public FragmentHandleAble host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentHandleAble) {
            host = (FragmentHandleAble) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, ResourcesUtil.getStyle(getContext(), "mgp_sdk_2_0_dialog_base_style"));
    }

    public String getStringByName(String name) {
        return getString(ResourcesUtil.getString(name));
    }

    /**
     * Server code 900: the stored session is no longer valid. The account is marked removed (state
     * -1), so the next login opens the home page, and the player logs in again from there.
     */
    public void onTokenInvalid(String uid, String token, String account) {
        ToastManager.showToast(getContext(), getStringByName("mgp_sdk_2_0_toast_login_token_fail"));
        AccountStorage.getInstance().removeAccount(new AccountRecord(account, token, -1, System.currentTimeMillis(), uid));
        if (host != null) {
            host.switchDialog("LOGIN_HOMEPAGE", null);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Server code 901: the server replaced the session; the new one is stored and returned.
     */
    public String updateToken(String uid, String token, String newSid) {
        if (TextUtils.isEmpty(newSid)) return token;
        AccountStorage.getInstance().updateAccount(uid, newSid);
        return newSid;
    }
}
