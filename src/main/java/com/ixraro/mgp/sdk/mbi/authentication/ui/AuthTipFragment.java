/*
 * Shows a tip dialog, opened by AuthActivity for auth type 30001 under the tag TIP. Its only
 * action is switching accounts, which clears the session and has the host finish with 61003.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.authentication.SessionManager;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthLogger;
import com.ixraro.mgp.sdk.mbi.authentication.utils.ResourceUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.StatUtils;

public class AuthTipFragment extends BaseDialogFragment implements
		View.OnClickListener {
	public Button switchButton;
	public TextView tipTextView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(ResourceUtils.getLayoutId("mgp_sdk_auth_dialog_tip_dialog"),
				container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		tipTextView = view.findViewById(ResourceUtils.getId("mgp_sdk_auth_tip_tv"));
		switchButton = view.findViewById(ResourceUtils.getId("mgp_sdk_auth_tip_switch_Button"));
		switchButton.setOnClickListener(this);
		switchButton.setClickable(true);
		// The arguments must be non-null. Without tipTv, the text set in the layout stays as it
		// is.
		if (getArguments().containsKey("tipTv")){
			tipTextView.setText(getArguments().getString("tipTv"));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtils.getId("mgp_sdk_auth_tip_switch_Button")) {
			AuthLogger.debug("防沉迷提醒->点击切换账号按钮");
			StatUtils.onEvent("authTip","switch_account");
			// The session is cleared first, the same order as the switch button in AuthIDFragment.
			SessionManager.Holder.INSTANCE.clearSession();
			fragmentHandler.authSwitchUser();

		}
	}
}
