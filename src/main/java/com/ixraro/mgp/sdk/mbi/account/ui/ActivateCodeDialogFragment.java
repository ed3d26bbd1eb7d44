/*
 * Shows the activation-code dialog and handles its back, close and "no code" actions, while the
 * commit button goes to a separate ActivateCodeClickListener built with this fragment.
 * checkActivateCode reads and trims the typed code into the code field and shows a toast when the
 * code is empty. The "no code" action opens a web page whose address is built from the appkey and
 * token passed in the fragment arguments.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.WebUrls;
import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

/**
 * Activate code
 * 激活码登录界面
 */
public class ActivateCodeDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Holds the trimmed input from the most recent checkActivateCode call and stays null until
     * that method first runs.
     */
    String code;
    int state = 0;
    private EditText codeInput;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCancel(DialogInterface anInterface) {
        // Cancelling the dialog, for example with the system back key, cancels the login and
        // finishes the whole host activity instead of only dismissing this dialog.
        host.onLoginCancel();
        host.finishActivity();
    }

    @Override
    public void onClick(View v) {

        // The arguments are dereferenced without a null check, so they must be set before any
        // click reaches this method.
        Bundle bundle = getArguments();
        String token = bundle.getString("token");
        String appKey = bundle.getString("appkey");

        // The back button only dismisses this dialog and leaves the host activity open, while the
        // close button cancels the login and finishes the activity.
        if (v.getId() == ResourcesUtil.getId("mgp_sdk_2_0_activate_code_back_ImageButton")) {
            dismissAllowingStateLoss();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_2_0_activate_code_close_ImageButton")) {
            host.onLoginCancel();
            host.finishActivity();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_2_0_activate_code_notcode_TextView")) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // With appKey "k1" and token "t1" the address becomes sdkBbsUrl + "/k1/t1". A
                // missing key is concatenated as the text "null".
                Uri uri = Uri.parse(WebUrls.sdkBbsUrl + "/" + appKey + "/" + token);
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                // Any failure, such as no activity being able to handle the VIEW intent, is logged
                // here and not passed on to the caller.
                AccountLog.error(e);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is looked up by name at runtime through ResourcesUtil, so the resource name
        // must exist in the host package.
        return inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_2_0_dialog_activate_code"), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageButton actionBack = (ImageButton) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_activate_code_back_ImageButton"));
        ImageButton actionClose = (ImageButton) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_activate_code_close_ImageButton"));

        codeInput = (EditText) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_activate_code_EditText"));
        Button actionCommit = (Button) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_activate_code_commit_Button"));
        TextView actionNotCode = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_activate_code_notcode_TextView"));

        actionBack.setOnClickListener(this);
        actionClose.setOnClickListener(this);

        // Commit is the only view whose clicks do not come through onClick.
        actionCommit.setOnClickListener(new ActivateCodeClickListener(this));

        actionNotCode.setOnClickListener(this);
    }

    /**
     * Returns true only when the trimmed text is non-empty. For example, input "  " trims to "",
     * which shows the error toast and returns false.
     */
    final boolean checkActivateCode() {
        code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastManager.showToast(getContext(),getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_activate_code")));
            return false;
        }
        return true;
    }
}
