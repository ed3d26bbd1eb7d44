/*
 * Shows the phone-number login dialog. It inflates the layout, lets LoginPanel set up the title
 * bar, the other login buttons and the privacy agreement, and attaches the input listener to the
 * phone field. Pressing login needs the agreement accepted and a valid number, then asks
 * host for the dynamic-code dialog with the number under phone_code. The arguments
 * decide whether the bottom login options are hidden and whether cancelling also ends the host
 * activity.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.LoginPanel;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.DensityUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

public class HomePageDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private boolean hideBottom = false; //隐藏底部信息
    /**
     * Set only in onViewCreated: true unless the view type is SWITCH_ACCOUNT, and left false when
     * there are no arguments.
     */
    private boolean finishOnCancel = false;

    private EditText phoneInput; //手机号输入框

    /**
     * 检查同意协议
     */
    private boolean checkAgreement() {
        return LoginPanel.getInstance().checkPrivacyAgreed(getActivity(), this);
    }

    /**
     * Empty input and input rejected by DensityUtil.isValid both show the same toast and return
     * false.
     */
    private boolean validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_register_phone_num")));
            return false;
        }
        boolean isPhone = DensityUtil.isPhoneNumber(phone);
        if (isPhone) {
            return true;
        }
        ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_register_phone_num")));
        return false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // When true, cancelling reports onLoginCancel and finishes the host activity; otherwise
        // only this dialog closes.
        if (finishOnCancel && getActivity() != null) {
            host.onLoginCancel();
            getActivity().finish();
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_homepage_login_Button")) {
            //登录 开始动态登录
            AccountUtil.pageBtn(getContext(), "login", "login");
            String phone = phoneInput.getText().toString();
            // Trimming and then removing every space turns a formatted entry such as "138 0000
            // 0000" into "13800000000" before validation.
            phone = phone.trim().replace(" ", "");

            // The agreement is checked first, so no phone-number toast appears until it passes.
            if (checkAgreement()) {
                if (validatePhone(phone)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone_code", phone);
                    host.switchDialog("LOGIN_PHONE_DYNAMIC", bundle);
                }
            }

        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_include_title_back_ImageButton")) {
            //返回
            AccountUtil.pageBtn(getContext(), "login", "back");
            dismissAllowingStateLoss();

        } else {
            //底部登录方式
            LoginPanel.handleClick(getActivity(), v, "login", host, false, "login", this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_4_0_dialog_homepage_login"), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();

        // LoginPanel sets up the title bar, login buttons and privacy area before this fragment
        // looks up its own views.
        LoginPanel.getInstance().initTitleBar(view, this);
        LoginPanel.getInstance().initLoginButtons(view, this);
        LoginPanel.getInstance().initPrivacy(getActivity(), view, args, this);
        //设置返回按钮文字
        LoginPanel.getInstance().setBackTextResId(ResourcesUtil.getString("mgp_acc_title_btn_login"));

        //手机号输入框
        phoneInput = (EditText) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_homepage_login_phonecode_account_EditText"));

        Button loginBtn = (Button) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_homepage_login_Button"));

        View viewBottom = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_homepage_login_bottom"));
        //按钮点击事件
        loginBtn.setOnClickListener(this);
        //文字变换
        AccountUtil.setEditTextListener(phoneInput, 13);

        // On small landscape screens the phone input's top margin is set to zero.
        if (NotchUtil.isSmallScreenLandscape(getContext())) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) phoneInput.getLayoutParams();
            layoutParams.topMargin = PlatformUtils.dip2px(getContext(), 0.0F);
        }

        // With no arguments, hideBottom and finishOnCancel stay false and the title is not
        // restored.
        if (args != null) {
            //隐藏选项
            hideBottom = LoginPanel.getInstance().applyHiddenOptions(args);

            if (args.containsKey("homepage_view_type")) {

                // Any view type other than SWITCH_ACCOUNT restores the title and makes a cancel
                // end the activity; SWITCH_ACCOUNT keeps the activity running.
                if (!args.getString("homepage_view_type").equals("SWITCH_ACCOUNT")) {
                    LoginPanel.getInstance().restoreTitle();
                    finishOnCancel = true;
                } else {
                    finishOnCancel = false;
                }
            } else {
                LoginPanel.getInstance().restoreTitle();
                finishOnCancel = true;
            }
        }

        if (hideBottom) {
            // GONE also removes the space the bottom options would take.
            viewBottom.setVisibility(View.GONE);
        }
    }
}
