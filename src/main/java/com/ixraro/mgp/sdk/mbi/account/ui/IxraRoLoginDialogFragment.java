/*
 * Login dialog for the platform's own account ("cypass"): account and password, one login request.
 * Built like the other account/password dialogs: back returns to the union-login page when opened
 * from there and dismisses, close reports the cancel and finishes the host, forgot-password opens
 * the recovery page, and NEXT/GO on the keyboard move on or log in.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.WebUrls;
import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.LoginPanel;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

/**
 * The inherited host carries every outcome of this dialog: switchDialog for the return to union
 * login, onLoginCancel on close and showLoading while the request runs; the login result itself
 * goes to IxraRoLoginCallback.
 */
public class IxraRoLoginDialogFragment extends BaseDialogFragment implements View.OnClickListener, TextView.OnEditorActionListener {
    private EditText accountEditText;
    private EditText passwordEditText;
    /**
     * Stays false unless the arguments carry account_union_login as true; only switchToUnionLogin
     * reads it, so without those arguments back and cancel just close this dialog.
     */
    private boolean unionLogin;

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel (system back or a touch outside) takes the same route as the back button, but
        // records no button event and makes no dismiss call of its own.
        super.onCancel(dialog);
        switchToUnionLogin();
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by resource name on each click and compared in turn; a view with none
        // of these ids does nothing.
        if (v.getId() == ResourcesUtil.getId("mgp_sdk_2_0_login_ixraro_back_ImageButton")) {
            AccountUtil.pageBtn(getContext(), "cypass_login", "back");
            // The union page is requested before this dialog is dismissed;
            // dismissAllowingStateLoss lets the dismiss go through even after the activity has
            // saved its state.
            switchToUnionLogin();
            dismissAllowingStateLoss();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_2_0_login_ixraro_close_ImageButton")) {
            AccountUtil.pageBtn(getContext(), "cypass_login", "close");
            // Close reports the cancel to the host and then finishes the whole activity, with no
            // return to union login.
            host.onLoginCancel();
            getActivity().finish();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_2_0_login_ixraro_forget_ImageButton")) {
            AccountUtil.pageBtn(getContext(), "cypass_login", "forget_password");
            LoginPanel.openLink(getActivity(), WebUrls.retrievePwdUrl);
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_2_0_login_ixraro_login_Button")) {
            AccountUtil.pageBtn(getContext(), "cypass_login", "login");
            login();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_2_0_dialog_ixraro_login"), container, false);
    }

    /**
     * NEXT, from the account field, moves focus to the password, and GO runs the same login as the
     * button.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            passwordEditText.requestFocus();
        } else if (actionId == EditorInfo.IME_ACTION_GO) {
            login();
        }
        // True is returned for every action, handled or not, so the editor's default handling of
        // any action is consumed.
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accountEditText = view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_login_ixraro_account_EditText"));
        passwordEditText = view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_login_ixraro_password_EditText"));
        view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_login_ixraro_back_ImageButton")).setOnClickListener(this);
        view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_login_ixraro_close_ImageButton")).setOnClickListener(this);
        view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_login_ixraro_forget_ImageButton")).setOnClickListener(this);
        view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_login_ixraro_login_Button")).setOnClickListener(this);
        accountEditText.setOnEditorActionListener(this);
        passwordEditText.setOnEditorActionListener(this);
        // A missing arguments bundle leaves unionLogin false.
        Bundle arg = getArguments();
        if (arg != null) {
            unionLogin = arg.getBoolean("account_union_login");
        }
    }

    private void switchToUnionLogin() {
        if (unionLogin) {
            host.switchDialog("LOGIN_UNION", null);
        }
    }

    /**
     * An empty account or password gets its own prompt; otherwise the login is sent.
     */
    private void login() {
        // The account is trimmed, so an account of only spaces counts as empty; the password is
        // not trimmed, so a password of only spaces passes the check and is sent as typed.
        String account = accountEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        // The account is checked first: with both fields empty only the account prompt is shown.
        if (TextUtils.isEmpty(account)) {
            ToastManager.showToast(getContext(), getStringByName("mgp_sdk_2_0_login_ixraro_srt_1"));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastManager.showToast(getContext(), getStringByName("mgp_sdk_2_0_login_ixraro_srt_2"));
            return;
        }
        String ipAddress = NetWorkUtils.getLocalIpAddress(getActivity());
        // The returned label is handed to the loading listener, so cancelling the loading dialog
        // cancels exactly this request; the result arrives in IxraRoLoginCallback built on this
        // fragment.
        String requestLabel = CyNetwork.getInstance().requestAccountIxraRoLogin(account, password, ipAddress, new IxraRoLoginCallback(this));
        host.showLoading(null, new IxraRoLoginLoadingListener(this, requestLabel));
    }
}
