/*
 * Shows a login dialog for another account type that checks the typed credentials and then sends a
 * single login request. There is no security-code step. onViewCreated routes buttons and keyboard
 * actions to onClick and onEditorAction, which both call validateInput and then login.
 * validateInput stores the normalized account and password in fields that login reads, so it must
 * run first. The back, close and cancel handling follows the same path as the other login dialog,
 * including the optional return to the "LOGIN_UNION" page.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录页面
 *
 */
public class DaoJianLoginDialogFragment extends BaseDialogFragment implements View.OnClickListener, TextView.OnEditorActionListener {
    private EditText accountEditText;
    private EditText passwordEditText;

    private String account;
    private String password;

    /**
     * Read from the "account_union_login" argument and false without arguments; switchToUnionLogin
     * acts only when it is true.
     */
    private boolean unionLogin;

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling returns to the union-login page when this dialog was opened from there.
        switchToUnionLogin();
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name at runtime, so an if/else chain replaces a switch; each branch
        // first logs a "dj_login" page-button event.
        if (v.getId() == ResourcesUtil
                .getId("mgp_sdk_3_0_login_daojian_back_ImageButton")) {// 返回
            AccountUtil.pageBtn(getContext(), "dj_login", "back");
            switchToUnionLogin();
            dismissAllowingStateLoss();
        } else if (v.getId() == ResourcesUtil
                .getId("mgp_sdk_3_0_login_daojian_close_ImageButton")) {// 关闭
            AccountUtil.pageBtn(getContext(), "dj_login", "close");
            host.onLoginCancel();
            // Close reports the cancellation and finishes the hosting activity, not just this
            // dialog.
            getActivity().finish();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_3_0_login_daojian_forget_ImageButton")) {// 忘记密码
            AccountUtil.pageBtn(getContext(), "dj_login", "forget_password");
            // Forgot-password opens ydResetPwdUrl, a different page from the one the other login
            // dialog opens.
            LoginPanel.openLink(getActivity(), WebUrls.ydResetPwdUrl);
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_3_0_login_daojian_login_Button")) {// 登录
            AccountUtil.pageBtn(getContext(), "dj_login", "login");
            // A valid input goes straight to login, with no security-code query first.
            if (validateInput()) {
                login();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_3_0_dialog_daojian_login"), container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // NEXT moves focus to the password field and GO acts like the login button; true is
        // returned for every action, so default handling never runs.
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT:
                passwordEditText.requestFocus();
                break;
            case EditorInfo.IME_ACTION_GO:
                if (validateInput()) {
                    login();
                }
                break;

            default:
                break;
        }

        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 返回
        ImageButton backButton = (ImageButton) view
                .findViewById(ResourcesUtil.getId("mgp_sdk_3_0_login_daojian_back_ImageButton"));
        // 关闭按钮
        ImageButton closeButton = (ImageButton) view
                .findViewById(ResourcesUtil.getId("mgp_sdk_3_0_login_daojian_close_ImageButton"));
        // 忘记密码
        TextView forgetButton = (TextView) view
                .findViewById(ResourcesUtil.getId("mgp_sdk_3_0_login_daojian_forget_ImageButton"));
        // 账号
        accountEditText = (EditText) view.findViewById(ResourcesUtil
                .getId("mgp_sdk_3_0_login_daojian_account_EditText"));
        // 密码
        passwordEditText = (EditText) view.findViewById(ResourcesUtil
                .getId("mgp_sdk_3_0_login_daojian_password_EditText"));
        // 登录
        Button loginButton = (Button) view.findViewById(ResourcesUtil
                .getId("mgp_sdk_3_0_login_daojian_login_Button"));

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        accountEditText.setOnEditorActionListener(this);
        passwordEditText.setOnEditorActionListener(this);

        // Unlike the other login dialog, no account is prefilled from the arguments.
        Bundle arg = getArguments();
        if (arg != null) {
            unionLogin = arg.getBoolean("account_union_login");
        }
    }

    /**
     * 校验登录信息
     *
     * @return true - 用户输入通过校验<br>
     * false - 用户输入未通过校验
     */
    private boolean validateInput() {
        // Lower-cased and then trimmed; the length checks below count the trimmed text.
        account = accountEditText.getText().toString().toLowerCase().trim();// 全是小写
        password = passwordEditText.getText().toString();

        if (TextUtils.isEmpty(account)) {// 账号为空返回false
            ToastManager.showToast(getContext(),
                    getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_login_account")));
            return false;

        } else if (account.length() < 5 || account.length() > 16) {// 账号位数小于5位或大于16位返回false
            // The account must be 5 to 16 characters inclusive: "abcd" fails, "abcde" passes, and
            // a 17-character name fails, all with the same toast as an empty account.
            ToastManager.showToast(getContext(),
                    getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_login_account")));
            return false;

        } else if (TextUtils.isEmpty(password)) {// 密码为空返回false
            ToastManager.showToast(getContext(),
                    getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_login_Password")));
            return false;

        } else if (password.length() < 4 || password.length() > 16) {// 密码位数小于4位或大于16位返回false
            // The password must be 4 to 16 characters; it is not trimmed, so spaces count toward
            // the length.
            ToastManager.showToast(getContext(),
                    getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_login_Password")));
            return false;

        } else if (!isValidPassword(password)) {// 密码中不能包含下列特殊字符，返回false
            // Runs only after the length checks pass, so isValidPassword never sees an empty
            // string.
            ToastManager.showToast(getContext(),
                    getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_login_sign")));
            return false;

        } else {
            return true;

        }
    }

    private void switchToUnionLogin() {
        if (unionLogin) {  // 从联合登录进入时返回联合登录界面
            host.switchDialog("LOGIN_UNION", null);
        }
    }

    /**
     * 道剑账号登录
     */
    private void login() {
        // Sends the validated account and password with the local IP address; DaoJianLoginCallback
        // receives the response, and the loading listener gets this request's label.
        String ipAddress = NetWorkUtils.getLocalIpAddress(getActivity());
        String requestLabel = CyNetwork.getInstance().requestAccountDaoJianLogin(account, password, ipAddress, new DaoJianLoginCallback(this));
        host.showLoading(null, new DaoJianLoginLoadingListener(this, requestLabel));
    }

    /**
     * 校验密码不含引号、空格和逗号
     */
    private boolean isValidPassword(String str) {
        // The whole string must be one or more characters, none of them a straight or curly single
        // or double quote, a space, an ASCII comma or a full-width comma; "abc123" passes and
        // "ab,cd" fails.
        Pattern p = Pattern.compile("^[^'“''”''‘''’'\"\\ ,，]+$");
        Matcher m = p.matcher(str);
        return m.matches();
    }

}
