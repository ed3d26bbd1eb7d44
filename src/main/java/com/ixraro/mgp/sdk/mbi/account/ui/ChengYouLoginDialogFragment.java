/*
 * Shows a login dialog for one account type. It checks the typed account and password, then calls
 * CyNetwork before the actual login. onViewCreated routes the buttons and keyboard actions to
 * onClick and onEditorAction, and both lead to validateInput and then checkNeedSecurityCode.
 * validateInput writes the normalized account and password into fields that checkNeedSecurityCode,
 * loginWithSecurityCode and requestSecurityCode read later, so it must run first. Each network
 * method passes a callback built on this fragment and hands the returned request label to a loading
 * listener through host.showLoading.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 登录页面
 *
 */
public class ChengYouLoginDialogFragment extends BaseDialogFragment implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Package-visible, unlike the other views; inside this class it is only assigned in
     * onViewCreated.
     */
    LinearLayout securityCodeContainer;
    private EditText accountEditText;
    private EditText passwordEditText;
    /**
     * Read by loginWithSecurityCode as the code the user typed, passed on as-is, so it may be an
     * empty string.
     */
    private EditText securityCodeEditText;
    ImageView securityCodeImage;

    /**
     * Set by validateInput, lower-cased and trimmed; the request methods read this field, so it
     * holds the last validated value, not the live text.
     */
    private String account;
    private String password;

    /**
     * Taken from the "account_union_login" argument and false when there are no arguments; when
     * true, back and cancel return the user to the "LOGIN_UNION" dialog.
     */
    private boolean unionLogin;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling the dialog follows the same return path as the back button, so the
        // union-login page comes back when this dialog was opened from it.
        switchToUnionLogin();
    }

    @Override
    public void onClick(View v) {
        // Ids are looked up by name at runtime through ResourcesUtil, so they are not compile-time
        // constants and an if/else chain is used instead of a switch.
        if (v.getId() == ResourcesUtil
                .getId("mgp_sdk_2_0_login_chengyou_back_ImageButton")) {// 返回
            // Every branch first records a page-button event under "cymobile_login", then acts.
            AccountUtil.pageBtn(getContext(), "cymobile_login", "back");
            switchToUnionLogin();
            // Back only closes this dialog, after switchToUnionLogin may have shown the union
            // page; the host activity stays open.
            dismissAllowingStateLoss();
        } else if (v.getId() == ResourcesUtil
                .getId("mgp_sdk_2_0_login_chengyou_close_ImageButton")) {// 关闭
            AccountUtil.pageBtn(getContext(), "cymobile_login", "close");
            // Close ends the whole flow: it reports the cancellation to the host and then
            // finishes the hosting activity.
            host.onLoginCancel();
            getActivity().finish();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_2_0_login_chengyou_forget_ImageButton")) {// 忘记密码
            AccountUtil.pageBtn(getContext(), "cymobile_login", "forget_password");
            LoginPanel.openLink(getActivity(), WebUrls.retrievePwdUrl);
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_2_0_login_chengyou_login_Button")) {// 登录
            AccountUtil.pageBtn(getContext(), "cymobile_login", "login");
            // If validation fails, a toast has already been shown and no request is sent.
            if (validateInput()) {
                checkNeedSecurityCode();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_2_0_dialog_chengyou_login"), container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // NEXT from either field moves focus to the password field, and GO acts like the login
        // button.
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT:
                passwordEditText.requestFocus();
                break;
            case EditorInfo.IME_ACTION_GO:
                if (validateInput()) {
                    checkNeedSecurityCode();
                }
                break;

            default:
                break;
        }

        // Returns true for every action, including unhandled ones, so the keyboard's default
        // handling never runs.
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 返回
        ImageButton backButton = (ImageButton) view
                .findViewById(ResourcesUtil.getId("mgp_sdk_2_0_login_chengyou_back_ImageButton"));
        // 关闭按钮
        ImageButton closeButton = (ImageButton) view
                .findViewById(ResourcesUtil.getId("mgp_sdk_2_0_login_chengyou_close_ImageButton"));
        // 忘记密码
        TextView forgetButton = (TextView) view
                .findViewById(ResourcesUtil.getId("mgp_sdk_2_0_login_chengyou_forget_ImageButton"));
        // 账号
        accountEditText = (EditText) view.findViewById(ResourcesUtil
                .getId("mgp_sdk_2_0_login_chengyou_account_EditText"));
        // 密码
        passwordEditText = (EditText) view.findViewById(ResourcesUtil
                .getId("mgp_sdk_2_0_login_chengyou_password_EditText"));
        // 登录
        Button loginButton = (Button) view.findViewById(ResourcesUtil
                .getId("mgp_sdk_2_0_login_chengyou_login_Button"));
        securityCodeContainer = (LinearLayout) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_security_code_container"));
        securityCodeEditText = (EditText) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_security_code_EditText"));
        securityCodeImage = (ImageView) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_security_code_image"));
        // Tapping the security code image is handled by SecurityCodeImageClickListener, which is
        // given this fragment.
        securityCodeImage.setOnClickListener(new SecurityCodeImageClickListener(this));

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        accountEditText.setOnEditorActionListener(this);
        passwordEditText.setOnEditorActionListener(this);

        // Arguments are optional; without them unionLogin stays false and the account field starts
        // empty.
        Bundle arg = getArguments();
        if (arg != null) {
            unionLogin = arg.getBoolean("account_union_login");
            // This local variable shadows the account field, which only validateInput sets.
            String account = arg.getString("account");
            if (!TextUtils.isEmpty(account)) {
                // Shows the account without its first six characters; for example, "abcdefuser1"
                // appears as "user1".
                accountEditText.setText(account.substring(6));
            }
        }
    }

    /**
     * Does nothing when unionLogin is false; the caller decides whether to dismiss.
     */
    private void switchToUnionLogin() {
        if (unionLogin) {  // 从联合登录进入时返回联合登录界面
            host.switchDialog("LOGIN_UNION", null);
        }
    }

    /**
     * 校验登录信息
     *
     * @return true - 用户输入通过校验<br>
     * false - 用户输入未通过校验
     */
    private boolean validateInput() {
        // Lower-cased and then trimmed, so "  User01 " becomes "user01" before the length check
        // and the requests.
        account = accountEditText.getText().toString().toLowerCase().trim();// 全是小写
        // The password is not trimmed, so leading or trailing spaces are caught by the space check
        // below.
        password = passwordEditText.getText().toString();

        // The checks run in order and only the first failure shows a toast; "abcde", five
        // characters, fails here.
        if (TextUtils.isEmpty(account) || account.length() < 6) {// 账号为空或位数小于6位返回false
            ToastManager.showToast(getContext(),
                    getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_login_account")));
            return false;

        } else if (TextUtils.isEmpty(password) || password.length() < 8) {// 密码为空或位数小于8位返回false
            // A password must have at least 8 characters; "1234567" is rejected.
            ToastManager.showToast(getContext(),
                    getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_login_Password")));
            return false;

        } else if (password.contains(" ")) {
            // Any space inside the password is rejected, even when it is long enough, such as
            // "pass word1".
            ToastManager.showToast(getContext(),
                    getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_login_space")));
            return false;

        } else {
            return true;
        }
    }

    /**
     * 查询账号登录是否需要验证码
     */
    private void checkNeedSecurityCode() {
        // The request starts first, and its returned label is then given to the loading listener;
        // QuerySecurityCodeCallback receives the response with this fragment.
        String requestLabel = CyNetwork.getInstance().requestQueryNeedLoginSecurityCode(account, new QuerySecurityCodeCallback(this));
        host.showLoading(null, new QuerySecurityCodeLoadingListener(this, requestLabel));
    }

    /**
     * 带验证码登录
     */
    /* package */
    final void loginWithSecurityCode() {
        // Sends the validated account and password, the typed code and the device's local IP
        // address.
        String ipAddress = NetWorkUtils.getLocalIpAddress(getActivity());

        String requestLabel = CyNetwork.getInstance()
                .requestAccountChengYouLogin(account, password, securityCodeEditText.getText().toString(), ipAddress, new ChengYouMobileLoginCallback(this));
        host.showLoading(null, new ChengYouLoginLoadingListener(this, requestLabel));
    }

    /**
     * 请求验证码
     */
    /* package */
    final void requestSecurityCode() {
        // Asks CyNetwork for a security code for the last validated account;
        // SecurityCodeImageCallback handles the response.
        String requestLabel = CyNetwork.getInstance()
                .requestSecurityCode(account, new SecurityCodeImageCallback(this));
        host.showLoading(null, new SecurityCodeLoadingListener(this, requestLabel));
    }

}
