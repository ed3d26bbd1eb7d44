/*
 * Collects an account and a password, checks them, and sends a login request through CyNetwork
 * with the device's local IP. The login button and the keyboard's Go action both go through
 * validateInput. It first requires the privacy agreement from LoginPanel, then stores the trimmed
 * account and the password in fields that doLogin reads, so doLogin must only follow a passing
 * validateInput. The request id from CyNetwork goes to the loading listener, and
 * JinGangLoginCallback reports the outcome. When the page was opened with "account_union_login"
 * set to true, back and cancel return to the union login dialog.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.WebUrls;
import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.LoginPanel;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import java.util.regex.Pattern;

/**
 * Presents the login view.
 */
public class JinGangLoginDialogFragment extends BaseDialogFragment implements View.OnClickListener, EditText.OnEditorActionListener {
    private EditText accountEdit;
    private EditText passwordEdit;
    private String account;
    private String password;

    /**
     * Taken from the "account_union_login" argument; it stays false when there are no arguments.
     */
    private boolean fromUnionLogin;

    private boolean isLoginReady() {
        return LoginPanel.getInstance().checkPrivacyAgreed(getActivity(), this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling also returns to the union login page when this page was opened from it.
        switchToUnionLogin();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_login_jingang_back_ImageButton")) {
            // 返回
            AccountUtil.pageBtn(getContext(), "jingang_login", "back");
            // Back drops the privacy views registered last, returns to union login when needed,
            // and dismisses without requiring saved state.
            LoginPanel.getInstance().dropLastPrivacyViews();
            switchToUnionLogin();
            dismissAllowingStateLoss();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_login_jingang_close_ImageButton")) {
            // 关闭
            AccountUtil.pageBtn(getContext(), "jingang_login", "close");
            // Close cancels the login for the host and finishes the hosting activity.
            host.onLoginCancel();
            getActivity().finish();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_login_jingang_forget_TextView")) {
            // 忘记密码
            AccountUtil.pageBtn(getContext(), "jingang_login", "forget_password");
            LoginPanel.openLink(getActivity(), WebUrls.gmXj5PwdUrl);
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_login_jingang_login_Button")) {
            // 金刚登录
            AccountUtil.pageBtn(getContext(), "jingang_login", "login");
            if (validateInput()) doLogin();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_4_0_dialog_jingang_login"), container, false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_GO: // 软键盘Enter事件属性为EditorInfo.IME_ACTION_GO，定义好直接生效
                if (validateInput()) doLogin();
                break;
            case EditorInfo.IME_ACTION_NEXT:
                // Next from the account field moves the focus to the password field.
                passwordEdit.requestFocus();
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the default editor handling still runs.
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageButton backBtn = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_login_jingang_back_ImageButton"));
        ImageButton closeBtn = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_login_jingang_close_ImageButton"));
        TextView forgetTV = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_login_jingang_forget_TextView"));
        accountEdit = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_login_jingang_account_EditText"));
        passwordEdit = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_login_jingang_password_EditText"));
        Button loginBtn = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_login_jingang_login_Button"));
        backBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        forgetTV.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        accountEdit.setOnEditorActionListener(this);
        passwordEdit.setOnEditorActionListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getBoolean yields false when the key is missing.
            fromUnionLogin = bundle.getBoolean("account_union_login");
        }
    }

    private boolean validateInput() {
        // Nothing is read from the fields until the privacy agreement passes.
        if (!isLoginReady()) {
            return false;
        }

        // The account is trimmed, while the password is kept exactly as typed.
        account = accountEdit.getText().toString().trim();
        password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_4_0_jingang_user_srt_3")));
            return false;
        } else {
            // The account must be 5 to 30 characters long with no space. For example, "abcd" (4
            // characters) fails on length, and "ab cde" (6 characters) fails for its space.
            if (account.length() < 5 || account.length() > 30 || containsSpace(account)) {
                ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_login_account")));
                return false;
            }
        }

        if (TextUtils.isEmpty(password)) {
            ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_login_Password")));
            return false;
        } else {
            // The password must be 5 to 30 characters long; an empty password and one out of range
            // get the same message.
            if (password.length() < 5 || password.length() > 30) {
                ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_login_Password")));
                return false;
            }
        }

        return true;
    }

    private void switchToUnionLogin() {
        if (fromUnionLogin) {
            // Happens only when the page was opened from union login; otherwise back and cancel do
            // nothing here.
            host.switchDialog("LOGIN_UNION", null);
        }
    }

    //金刚登陆
    private void doLogin() {
        String ip = NetWorkUtils.getLocalIpAddress(getActivity());
        // Uses the account and password stored by validateInput.
        String requestId = CyNetwork.getInstance().requestAccountJinGang(account, password, ip, new JinGangLoginCallback(this));
        // The loading view is shown once the request has started, and its listener receives the
        // request id.
        host.showLoading(null, new JinGangLoginLoadingListener(this, requestId));
    }

    private boolean containsSpace(String content) {
        // 是否包含空格
        Pattern pattern = Pattern.compile("^[^ ]+$");
        return !pattern.matcher(content).matches();
    }
}
