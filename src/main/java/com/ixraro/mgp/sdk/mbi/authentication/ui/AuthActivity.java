/*
 * Runs the identity-verification flow inside one activity. onCreate builds the loading dialog and
 * an AuthModel, then passes the intent extras and the static authListener to startAuth. The model
 * answers through the AuthView callbacks: handleAuthType picks a dialog fragment or an exit, and
 * authSendDone restarts the flow with a new bundle. The fragments call back through
 * FragmentHandleAble to show loading, switch dialogs or exit. Every exit sets a result code and
 * then calls finishActivity.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.authentication.interfaces.FragmentHandleAble;
import com.ixraro.mgp.sdk.mbi.authentication.interfaces.OnSdkAuthListener;
import com.ixraro.mgp.sdk.mbi.authentication.model.AuthModel;
import com.ixraro.mgp.sdk.mbi.authentication.ui.view.AuthView;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthLogger;
import com.ixraro.mgp.sdk.mbi.authentication.utils.ResourceUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.StatUtils;

import java.util.List;

/**
 * 认证Activity
 *
 */
public class AuthActivity extends BaseActivity implements FragmentHandleAble,
		AuthView {
	public AuthModel authModel;

	public LoadingDialog loadingDialog;

	/**
	 * Static, so all instances share one listener, and it outlives any single activity. It is read
	 * only in onCreate and authSendDone, so the value set at those moments is the one passed to
	 * the model.
	 */
	public static OnSdkAuthListener authListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created before startAuth because showLoading silently does nothing while the dialog is
		// null.
		loadingDialog = new LoadingDialog(this);
		authModel = new AuthModel(this);
		authModel.startAuth(this, getIntent().getExtras(), authListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Nulling the field makes later showLoading and dismissLoading calls no-ops after destroy.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}

		AuthLogger.debug("onDestroy()");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed, so the user can leave only through the paths that set a result code.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finishActivity() {
		AuthLogger.info("finishActivity()");
		AuthActivity.this.finish();
	}

	/**
	 * Sets the result code and tells the listener too, so a caller that did not start the
	 * activity for a result still hears how the check ended.
	 */
	void endAuth(int resultCode) {
		setResult(resultCode);
		if (authListener != null) {
			authListener.onAuthEnd(resultCode);
		}
	}

	@Override
	public void abortAuth() {
		// Result codes: abortAuth and authFail give 61002, finishAsCancelled gives 61001, and
		// authSwitchUser and auth type 20003 give 61003.
		endAuth(61002);
		finishActivity();
	}

	@Override
	public void finishAsCancelled() {
		endAuth(61001);
		finishActivity();
	}

	@Override
	public void authSwitchUser() {
		endAuth(61003);
		finishActivity();
	}

	/**
	 * 跳转不同的UI
	 *
	 */
	@Override
	public void handleAuthType(final int authType, final Bundle args) {
		AuthLogger.debug("handleSwitchDialog start() : " + authType);
		// The bundle is changed in place, so the caller's args also gain these keys;
		// AuthIDFragment reads authType back from them.
		args.putInt("authType", authType);
		// 20001 and 20004 both show the normal title with a close button and no switch button.
		// 20002 shows the back-style title with the switch button and no close button. Any code
		// not listed ends as cancelled with 61001.
		if (authType == 20001) {
			args.putBoolean("uiAuthClose", true);
			args.putBoolean("uiAuthSwitch", false);
			args.putBoolean("uiAuthLeft", false);
			switchDialog("AUTH", args);
		} else if (authType == 20002) {
			args.putBoolean("uiAuthClose", false);
			args.putBoolean("uiAuthSwitch", true);
			args.putBoolean("uiAuthLeft", true);
			switchDialog("AUTH", args);
		} else if (authType == 30001) {
			switchDialog("TIP", args);
		} else if (authType == 20004) {
			args.putBoolean("uiAuthClose", true);
			args.putBoolean("uiAuthSwitch", false);
			args.putBoolean("uiAuthLeft", false);
			switchDialog("AUTH", args);
		} else if (authType == 20003) {
			endAuth(61003);
			finishActivity();
		} else if (authType == 40001) {
			switchDialog("FACE", args);
		} else if (authType == 40002) {
			switchDialog("FACE_AGAIN", args);
		} else {
			finishAsCancelled();
		}
	}

	@Override
	public void switchDialog(String tag, Bundle args) {
		// Only startType 10000 or 10001 logs a stat, with the dialog tag as its value; other
		// values log nothing.
		if (args != null){
			if (args.containsKey("startType")) {
				int startType = args.getInt("startType");
				if (startType == 10000){
					StatUtils.onEvent("authLogin", tag);
				}else if (startType == 10001){
					StatUtils.onEvent("authPay", tag);
				}
			}
		}
		// An existing fragment with the same tag is reused. A tag not in the list leaves fragment
		// null, and nothing is shown.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
		if (fragment == null) {
			if (tag.equals("AUTH")) {
				fragment = new AuthIDFragment();
			} else if (tag.equals("TIP")) {

				fragment = new AuthTipFragment();
			} else if (tag.equals("FACE")) {

				fragment = new FaceFragment();
			} else if (tag.equals("FACE_AGAIN")) {

				fragment = new FaceAgainFragment();
			}
		}

		if (fragment != null) {
			// A fragment already added keeps its old arguments and the new args are dropped; only
			// a detached fragment gets them and is added.
			if (!fragment.isAdded() && !fragment.isVisible()){
				fragment.setArguments(args);
				if (!fragment.isAdded() && !fragment.isVisible()){
					FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
					// Added by tag with no container, so the tag is what the lookup above finds
					// next time. commitAllowingStateLoss avoids an exception after state is saved,
					// but the add may be lost on restore.
					fragmentTransaction.add(fragment, tag);
					fragmentTransaction.commitAllowingStateLoss();
				}
			}
		}
	}

	@Override
	public void dismissLoadingView() {
		AuthLogger.debug("dismissLoadingView");
		dismissLoading();
	}

	@Override
	public void startLoading(final String message) {
		AuthLogger.debug("showLoadingView");
		// The message goes to the cancel listener, not the dialog, so the default loading text is
		// always shown here.
		showLoading(null, new AuthLoadingCancelListener(this, message));
	}

	@Override
	public void authFail() {
		endAuth(61002);
		finishActivity();
	}

	@Override
	public void authSendDone(Bundle mBundle) {
		//清除所有子fragment
		try {
			// Each fragment is removed in its own transaction. A failure is only logged, and auth
			// still restarts below.
			List<Fragment> fragments =getSupportFragmentManager().getFragments();
			if (fragments!=null){
				for (Fragment fragment:fragments){
					getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
				}
			}

		} catch (Exception e) {
			AuthLogger.error("清除上层UI失败");
		}

		// Restarts with the supplied bundle rather than the intent extras.
		authModel.startAuth(this,mBundle,authListener);
	}

	@Override
	public void startFaceRecognition(OnSdkAuthListener listener,boolean isNotAdult,int notAuthGameTime) {
		AuthLogger.info("进入人脸识别流程");
		// Intent.getExtras returns a copy, so the two added keys reach only startFaceAuth and the
		// intent itself is unchanged.
		Bundle mBundle = getIntent().getExtras();
		mBundle.putBoolean("auth_is_not_adult",isNotAdult);
		mBundle.putInt("not_auth_game_time", notAuthGameTime);
		AuthSessionHolder.Holder.INSTANCE.startFaceAuth(AuthActivity.this, listener,this,mBundle);
	}


	@Override
	public void showLoading(final String message, final LoadingDialog.CancelListener listener) {
		if (loadingDialog != null) {
			// Each call replaces the previous listener.
			loadingDialog.cancelListener = listener;

			TextView textView = loadingDialog.messageView;
			if (textView != null) {
				String loadingText = loadingDialog.getContext().getString(
						ResourceUtils.getStringId("mgp_sdk_common_loading"));
				// A null or empty message falls back to the shared loading string.
				textView.setText(TextUtils.isEmpty(message) ? loadingText : message);
			}
			// Showing over a finishing activity is skipped, so no dialog is attached to a window
			// that is going away.
			if (!loadingDialog.isShowing() && !isFinishing()) {
				loadingDialog.show();
			}
		}
	}

	@Override
	public void dismissLoading() {
		AuthLogger.info("dismissLoading()");
		try {
			// While finishing, the dismiss is skipped here and left to onDestroy; any exception
			// from dismiss is logged and swallowed.
			if (loadingDialog != null && !isFinishing()) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		} catch (Exception e) {
			AuthLogger.info("dismissLoading e:" + e.getMessage());
		}

	}
}
