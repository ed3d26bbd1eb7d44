/*
 * Drives a phone login by one-time code: the phone field is filled only from the "phone_code"
 * argument and then locked, and a text code is requested as soon as the view is built. Each click
 * in onClick first logs a page-button event, then dismisses, closes, requests a text or voice
 * code, logs in with the typed code, or asks which other login mode the phone allows. Every
 * request method strips spaces, validates with checkPhone, starts a CyNetwork request whose
 * callback holds this fragment, and shows a loading dialog carrying the request label that request
 * returned. deviceId and localIp are read once in onViewCreated and shared by all requests.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.LoginPanel;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.DensityUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

public class PhoneDynamicLoginDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Disabled and gray after onViewCreated, so its only text is the number taken from the
     * arguments.
     */
    private EditText phoneEditText;

    private EditText messageEditText;

    /**
     * Package-visible so PhoneVerifyCodeCallback can hand it to the countdown once a code has been
     * sent.
     */
    TextView getCodeTextView;

    /**
     * Read once in onViewCreated and sent with every request below, together with localIp.
     */
    private String deviceId;

    private String localIp;

    @Override
    public void onClick(View v) {
        // Ids are resolved by resource name on each click; the first matching branch wins and any
        // other id does nothing.
        if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_include_title_back_ImageButton")) {
            AccountUtil.pageBtn(getContext(), "phone_dynamic_login", "back");
            dismissAllowingStateLoss();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_include_title_close_ImageButton")) {
            AccountUtil.pageBtn(getContext(), "phone_dynamic_login", "close");
            // Close reports a cancel to the listener and finishes the whole host activity, while
            // back only dismisses this dialog.
            host.onLoginCancel();
            getActivity().finish();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_phone_dynamic_getver_code_Textview")) {
            AccountUtil.pageBtn(getContext(), "phone_dynamic_login", "again_send_verification");
            requestVerifyCode();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_phone_dynamic_login_Button")) {
            AccountUtil.pageBtn(getContext(), "phone_dynamic_login", "login");
            // The code is passed untrimmed; login rejects only an empty string.
            login(messageEditText.getText().toString());
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_phone_dynamic_other_login_TextView")) {
            AccountUtil.pageBtn(getContext(), "phone_dynamic_login", "other_login");
            switchLoginMode();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_phone_dynamic_voice_Layout")) {
            AccountUtil.pageBtn(getContext(), "phone_dynamic_login", "get_voice_verification");
            requestVoiceCode();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_4_0_dialog_phone_dynamic_login"), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This fragment is handed to the title bar setup; the back and close ids handled in
        // onClick are not wired anywhere else in this class.
        LoginPanel.getInstance().initTitleBar(view, this);
        phoneEditText = (EditText) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_phone_dynamic_code_EditText"));
        messageEditText = (EditText) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_phone_dynamic_message_EditText"));

        Button loginButton = (Button) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_phone_dynamic_login_Button"));
        TextView otherLoginTextView = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_phone_dynamic_other_login_TextView"));
        getCodeTextView = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_phone_dynamic_getver_code_Textview"));

        LinearLayout linearLayout = (LinearLayout) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_phone_dynamic_voice_Layout"));

        // On small landscape screens the phone field gets a 5 dp top margin, set on its params
        // before the first layout pass.
        if (NotchUtil.isSmallScreenLandscape(getContext())) {
            LinearLayout.LayoutParams phoneLayoutParams = (LinearLayout.LayoutParams) phoneEditText.getLayoutParams();
            phoneLayoutParams.topMargin = PlatformUtils.dip2px(getContext(), 5);
        }

        getCodeTextView.setOnClickListener(this);
        otherLoginTextView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        linearLayout.setOnClickListener(this);

        // Must be set before requestVerifyCode runs at the end of this method, since that request
        // sends both values.
        deviceId = DensityUtil.getDeviceId(getContext());
        localIp = NetWorkUtils.getLocalIpAddress(getContext());

        AccountUtil.setEditTextListener(phoneEditText, 13);
        // The number cannot be typed here, so a missing argument leaves the field empty and every
        // request stops in checkPhone.
        phoneEditText.setFocusable(false);
        phoneEditText.setEnabled(false);
        phoneEditText.setTextColor(Color.GRAY);

        Bundle arguments = getArguments();

        if (arguments != null) {
            // Only when the key is present is the number shown and the first text code sent
            // automatically.
            if (arguments.containsKey("phone_code")) {
                String phone = arguments.getString("phone_code");
                phoneEditText.setText(phone);
                requestVerifyCode();
            }
        }
    }

    /**
     * Empty and malformed numbers show the same toast and return false; callers then stop before
     * any request or loading dialog.
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_register_phone_num")));
            return false;
        }
        if (!DensityUtil.isPhoneNumber(phone)) {
            ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_register_phone_num")));
            return false;
        }
        return true;
    }

    private void requestVoiceCode() {
        // Spaces are removed before checking and sending, so the number as shown may contain them.
        String phone = phoneEditText.getText().toString().replace(" ", "");
        if (!checkPhone(phone)) return;
        String requestLabel = CyNetwork.getInstance().requestVoiceVer(phone, deviceId, localIp, 1, new VoiceCodeCallback(this));
        // The loading listener gets the label returned by the request it belongs to.
        host.showLoading(null, new VoiceCodeLoadingListener(this, requestLabel));
    }

    private void requestVerifyCode() {
        String phone = phoneEditText.getText().toString().replace(" ", "");
        if (!checkPhone(phone)) return;
        String requestLabel = CyNetwork.getInstance().requestAccountGetPhoneVerifyCode(deviceId, localIp, phone, new PhoneVerifyCodeCallback(this));
        host.showLoading(null, new VerifyCodeLoadingListener(this, requestLabel));
    }

    private void switchLoginMode() {
        final String phone = phoneEditText.getText().toString().replace(" ", "");
        if (!checkPhone(phone)) return;
        // The checked number is also given to AccountTypeCheckCallback so the answer stays tied to
        // it.
        String requestLabel = CyNetwork.getInstance().requestAccountPhoneLoginMode(deviceId, localIp, phone, new AccountTypeCheckCallback(this, phone));
        host.showLoading(null, new LoginModeLoadingListener(this, requestLabel));
    }

    private void login(String verifyCode) {
        final String phone = phoneEditText.getText().toString().replace(" ", "");
        if (!checkPhone(phone)) return;
        // The phone is checked first, so with both fields invalid only the phone toast appears.
        if (TextUtils.isEmpty(verifyCode)) {
            ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString
                    ("mgp_sdk_2_0_error_register_auth_code")));
            return;
        }
        String requestLabel = CyNetwork.getInstance().requestAccountPhoneVerifyCodeLogin(deviceId, localIp, phone, verifyCode, new PhoneDynamicLoginCallback(this));
        host.showLoading(null, new PhoneDynamicLoginLoadingListener(this, requestLabel));
    }
}
