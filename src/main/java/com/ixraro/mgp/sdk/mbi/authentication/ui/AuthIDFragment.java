/*
 * Shows the identity-entry dialog that AuthActivity opens under the tag AUTH. onViewCreated binds
 * the views and reads the arguments bundle built by handleAuthType. It uses the three ui flags to
 * choose the title style and which of the close and switch buttons are visible, then copies the
 * request fields and the stored device id into fields. Button clicks go back to the host activity
 * through fragmentHandler. submitIdentity checks the input, sends the request with an
 * AuthIDResponse callback, and shows loading with a cancel listener bound to that request id.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.authentication.SessionManager;
import com.ixraro.mgp.sdk.mbi.authentication.network.AuthApi;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthLogger;
import com.ixraro.mgp.sdk.mbi.authentication.utils.PreferenceUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.ResourceUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.StatUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

/**
 * 实名认证界面
 *
 */
public class AuthIDFragment extends BaseDialogFragment implements View.OnClickListener {
    //startType 通过哪种方式进入sdk
    public int startType;
    /**
     * Copied from the arguments in onViewCreated; this fragment uses it only in a log line.
     */
    public  int authType;
    public String deviceId;
    public int sdkType;
    public String oid;
    public String accType;
    public String token;
    public EditText nameEdit;
    public EditText codeEdit;
    public LinearLayout titleLayout;
    public LinearLayout titleBackLayout;
    public ImageButton closeButton;
    public TextView switchButton;
    public TextView titleTipView;
    /**
     * Null until onViewCreated runs, so argumentsOf returns null before then.
     */
    public Bundle arguments;

    /**
     * Returns 0 until onViewCreated has copied the value from the arguments.
     */
    public static int startTypeOf(AuthIDFragment fragment) {
        return fragment.startType;
    }

    public static Bundle argumentsOf(AuthIDFragment fragment) {
        return fragment.arguments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceUtils.getLayoutId("mgp_sdk_auth_dialog_id_dialog"),
                container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleBackLayout = view.findViewById(ResourceUtils.getId("mgp_sdk_auth_id_title_back_Layout"));
        titleLayout = view.findViewById(ResourceUtils.getId("mgp_sdk_auth_id_title_Layout"));


        closeButton = view.findViewById(ResourceUtils.getId("mgp_sdk_auth_id_title_close_ImageButton"));
        titleTipView = view.findViewById(ResourceUtils.getId("mgp_sdk_auth_id_title_tip_tv"));
        nameEdit = view.findViewById(ResourceUtils.getId("mgp_sdk_auth_id_name_EditText"));
        codeEdit = view.findViewById(ResourceUtils.getId("mgp_sdk_auth_id_code_EditText"));
        Button okButton = view.findViewById(ResourceUtils.getId("mgp_sdk_auth_id_ok_Button"));
        switchButton = view.findViewById(ResourceUtils.getId("mgp_sdk_auth_id_switch_Button"));
        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);

        // The arguments must be non-null here. Each missing flag reads as false, so a bundle
        // without flags gives the normal title and hides both buttons.
        arguments = getArguments();
        //根据不同的请求显示不同的顶部和关闭、切换账号按钮
        boolean isLeft = arguments.getBoolean("uiAuthLeft");
        boolean isClose = arguments.getBoolean("uiAuthClose");
        boolean isSwitch = arguments.getBoolean("uiAuthSwitch");

        // Exactly one of the two title layouts is visible.
        if (isLeft){
            titleBackLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
        }else {
            titleBackLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
        }

        if (isClose){
            closeButton.setVisibility(View.VISIBLE);
        }else {
            closeButton.setVisibility(View.GONE);
        }

        if (isSwitch){
            switchButton.setVisibility(View.VISIBLE);
        }else {
            switchButton.setVisibility(View.GONE);
        }

        // A tipTv string overrides the default tip resource.
        if (arguments.containsKey("tipTv")){
            titleTipView.setText(arguments.getString("tipTv"));
        }else {
            titleTipView.setText(ResourceUtils.getStringId("mgp_sdk_auth_under_age_tip02"));
        }
        // The stored value is cast to String, and the given default is used when no device id has
        // been saved.
        deviceId = (String) PreferenceUtils.Holder.INSTANCE.get(getActivity(), "device_id", "");
        // getInt gives 0 for a missing key, and 0 sends the close button down the authFail path.
        startType = arguments.getInt("startType");
        oid = arguments.getString("oid");
        token = arguments.getString("token");
        authType = arguments.getInt("authType");
        sdkType = arguments.getInt("sdkType");
        accType = arguments.getString("accType");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getId("mgp_sdk_auth_id_title_close_ImageButton")) {
            AuthLogger.debug("实名认证页面->关闭按钮,startType = "+startType+",authType = "+authType);
            StatUtils.onEvent("authOp","close");
            //如果是登陆展示的认证页面，则切换账号，否则返回上层
            if (startType == 10000){
                fragmentHandler.authSwitchUser();
            }else {
                fragmentHandler.authFail();
            }
        } else if (v.getId() == ResourceUtils.getId("mgp_sdk_auth_id_ok_Button")) {
            StatUtils.onEvent("authOp","binding_id_card");
            submitIdentity();
        } else if (v.getId() == ResourceUtils.getId("mgp_sdk_auth_id_switch_Button")) {
            StatUtils.onEvent("authOp","switch_account");
            // The session is cleared before the host finishes with the switch-user result.
            SessionManager.Holder.INSTANCE.clearSession();
            fragmentHandler.authSwitchUser();
        }
    }

    /**
     * 提交用户实名认证信息
     */
    public void submitIdentity(){
        // Input is trimmed first, so a name of only spaces counts as empty.
        String name = nameEdit.getText().toString().trim();
        String id = codeEdit.getText().toString().trim();

        // Only the first failing check is shown, in this order: empty name, name under 2
        // characters, empty id. Example: name "A" with an empty id shows the tip07 toast, not
        // tip06. The id format is not checked here.
        if (TextUtils.isEmpty(name)) {
            ToastManager.showToast(getContext(), getContext().getString(ResourceUtils.getStringId("mgp_sdk_auth_under_age_tip05")));
        }else if (name.length() < 2){
            ToastManager.showToast(getContext(), getContext().getString(ResourceUtils.getStringId("mgp_sdk_auth_under_age_tip07")));
        } else if (TextUtils.isEmpty(id)) {
            ToastManager.showToast(getContext(), getContext().getString(ResourceUtils.getStringId("mgp_sdk_auth_under_age_tip06")));
        } else {
            AuthLogger.debug("验证身份信息 start() ");
            String imei = ResourceUtils.getImei(getActivity());

            // The returned request id goes to the cancel listener, so cancelling the loading
            // dialog can refer to this request.
            final String requestId = AuthApi.Holder.INSTANCE.requestIdentityAuth(getActivity(), sdkType, accType, token,
                    deviceId, imei, name, id, oid, new AuthIDResponse(this));

            // An empty message makes showLoading use the default loading text.
            fragmentHandler.showLoading("", new AuthIDCancelListener(this, requestId));
        }
    }
}
