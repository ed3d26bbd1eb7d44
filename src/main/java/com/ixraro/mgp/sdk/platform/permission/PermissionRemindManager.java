/*
 * Decides whether the privacy agreement dialog must be shown, shows it when needed, and tells
 * registered listeners once agreement is reached. showPermissionRemindDialog parses the JSON
 * privacy config, and configPrivacyRemindClose runs a chain of skip conditions. If any condition
 * holds, agreeCallBack runs at once with no dialog. Otherwise commonPrivacyDialog builds and shows
 * the dialog, and agreeCallBack runs only from its agree button. The singleton's flags are written
 * by these steps in order and then read by agreeCallBack to build the stored permission state,
 * while the exit button ends the process.
 */
package com.ixraro.mgp.sdk.platform.permission;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.core.PluginDispatcher;
import com.ixraro.mgp.sdk.platform.ui.PrivacyDefaultDialog;
import com.ixraro.mgp.sdk.platform.ui.PrivacyDialog;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.PlatformSharedUtils;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.platform.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionRemindManager {

    private PrivacyDialog privacyDialog;

    /**
     * True when the dialog was skipped. agreeCallBack ORs it with privacyRemindClick to get the
     * permission state it persists.
     */
    private boolean privacyRemindClose = false;
    /**
     * Reset to false each time a dialog is built, and set true only in the agree handler.
     */
    private boolean privacyRemindClick = false;

    /**
     * Can be set from outside through setClosePrivacyDialog. isClosePrivacyDialog(config)
     * overwrites it only when the config JSON has the "chang_you_privacy_close" key; otherwise the
     * earlier value is returned unchanged.
     */
    private boolean isClosePrivacyDialog = false;

    /**
     * Listeners are never removed, so every registration is notified on each later agreeCallBack.
     */
    private List<PermissionAgreeClickListener> listeners = new ArrayList<>();

    /**
     * A single slot: a later setter call replaces the earlier listener. It is notified after all
     * listeners in the list.
     */
    private PermissionAgreeClickListener commonListener;

    private final String DESC_TIP = "在您使用我们服务前，请您认真阅读、充分理解协议，您可以点击同意开始使用我们提供的服务。如您不同意，很遗憾我们将无法为您提供服务。";
    private final String TITLE = "温馨提示";

    /**
     * Holder idiom: INSTANCE is created by class initialization the first time getInstance is
     * called, which the JVM does exactly once.
     */
    private static class PermissionRemindManagerHolder {
        private static final PermissionRemindManager INSTANCE = new PermissionRemindManager();
    }

    public static PermissionRemindManager getInstance() {
        return PermissionRemindManagerHolder.INSTANCE;
    }

    private PermissionRemindManager() {

    }

    public void setPrivacyAgreeListener(final PermissionAgreeClickListener permissionAgreeClickListener) {
        // The list is not synchronized. Additions are routed through ThreadUtil.executeUI rather
        // than made on the caller's thread.
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                listeners.add(permissionAgreeClickListener);
            }
        });
    }

    public void setCommonPrivacyAgreeListener(PermissionAgreeClickListener commonPrivacyAgreeListener) {
        this.commonListener = commonPrivacyAgreeListener;
    }

    public void setClosePrivacyDialog(boolean closePrivacyDialog) {
        isClosePrivacyDialog = closePrivacyDialog;
    }

    /**
     * Reads back the value that agreeCallBack last stored.
     */
    public boolean getPrivacyState(Context context) {
        return PlatformSharedUtils.getPermissionState(context);
    }

    private void agreeCallBack(PluginDispatcher dispatcher) {
        if (dispatcher != null && dispatcher.getActivity() != null) {
            // Written only when an activity is available. Example: dialog shown and agree clicked
            // gives close=false and click=true, so true is stored; a skipped dialog gives
            // close=true.
            PlatformSharedUtils.setPermissionState(dispatcher.getActivity(), (privacyRemindClose || privacyRemindClick));
        }
        if (listeners.size() > 0) {
            for (PermissionAgreeClickListener listener : listeners) {
                listener.onAgree();
            }
        }

        // The common listener runs last, after every listener in the list.
        if (commonListener != null) {
            commonListener.onAgree();
        }
    }

    private void commonPrivacyDialog(final PluginDispatcher dispatcher, String title, String content, String commonUrl, final String commonVersion) {
        // dispatcher is dereferenced without a check. This is reached only after
        // configPrivacyRemindClose returned false, and it returns true for a null dispatcher or
        // activity.
        PlatformLog.d("on call common privacy dialog version:" + commonVersion + " mock:" + dispatcher.isMockSdk());
        // Clears the flag left by an earlier agreement, so only a click on this dialog sets it.
        privacyRemindClick = false;
        // In mock mode the default dialog is used and the given title, content and link are
        // replaced by the built-in text and an empty link.
        if (dispatcher.isMockSdk()) {
            privacyDialog = new PrivacyDefaultDialog(dispatcher.getActivity());
            title = TITLE;
            commonUrl = "";
            content = DESC_TIP;
        } else {
            privacyDialog = new PrivacyDialog(dispatcher.getActivity());
        }
        privacyDialog.setTitleText(title)
                .setContent(content)
                .setLinkUrl(commonUrl)
                .setAgreeListener(new PrivacyDialog.PrivacyAgreeListener() {
                    @Override
                    public void onClick(View v) {
                        // Must be set before agreeCallBack so the persisted state counts this
                        // click.
                        privacyRemindClick = true;

                        dialogDismiss();
                        // Storing the version makes the version check in configPrivacyRemindClose
                        // skip the dialog on later calls until common_privacy_version changes.
                        PlatformSharedUtils.setPrivacyVersion(dispatcher.getActivity(), commonVersion);
                        agreeCallBack(dispatcher);

                    }
                })
                .setExitListener(new PrivacyDialog.PrivacyExitListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining notifies no listener. It finishes the activity and terminates
                        // the process with status 0.
                        dialogDismiss();
                        dispatcher.getActivity().finish();
                        System.exit(0);
                    }
                });
        dialogShow();
    }

    public void showPermissionRemindDialog(final PluginDispatcher dispatcher,
                                           String privacyConfig, String userCopyPermission, PlatformConfig config) throws JSONException {
        PlatformLog.d("on call show permission remind dialog");
        // A null or empty config is treated as agreement: the skip flag is set and listeners are
        // notified without a dialog.
        if (TextUtils.isEmpty(privacyConfig)) {
            PlatformLog.d("privacyConfig is empty, close privacy remind dialog");
            privacyRemindClose = true;
            agreeCallBack(dispatcher);
            return;
        }
        // Malformed JSON throws JSONException to the caller before any flag changes. optString
        // yields an empty string for a missing key, which then trips the empty checks below.
        JSONObject jsonObject = new JSONObject(privacyConfig);
        String title = jsonObject.optString("common_privacy_title");
        String content = jsonObject.optString("common_privacy_content");
        String commonUrl = jsonObject.optString("common_privacy_url");
        String commonVersion = jsonObject.optString("common_privacy_version");
        privacyRemindClose = configPrivacyRemindClose(dispatcher, userCopyPermission, config.getParam().getChannelId(), title, content, commonUrl, commonVersion, config);
        PlatformLog.d("privacy remind close:" + privacyRemindClose);
        if (!privacyRemindClose) {
            commonPrivacyDialog(dispatcher, title, content, commonUrl, commonVersion);
        } else {
            agreeCallBack(dispatcher);
        }
    }

    private boolean configPrivacyRemindClose(PluginDispatcher dispatcher, String userCopyPermission, String channelId, String title, String content, String commonUrl, String commonVersion, PlatformConfig config) {
        // Short-circuit order matters: the null dispatcher/activity test runs first so the later
        // getActivity calls never see null. Example: stored version "3" with config version "3"
        // returns true and the dialog is skipped. The JSON close flag is read only when every
        // earlier check fails.
        return ((dispatcher == null || dispatcher.getActivity() == null)
                || TextUtils.isEmpty(title)
                || TextUtils.isEmpty(content)
                || TextUtils.isEmpty(commonUrl)
                || commonVersion.equals(PlatformSharedUtils.getPrivacyVersion(dispatcher.getActivity()))
                || PlatformUtils.checkChannels(userCopyPermission, channelId)
                || PlatformUtils.isCloudClient(dispatcher.getActivity())
                || isClosePrivacyDialog(config)
        );
    }

    /**
     * Any exception, such as a null JSON from the config, is logged and swallowed, and the field's
     * previous value is returned.
     */
    private boolean isClosePrivacyDialog(PlatformConfig config) {
        try {
            JSONObject jsonObject = config.getParam().getJson();
            if (jsonObject.has("chang_you_privacy_close")) {
                isClosePrivacyDialog = jsonObject.optBoolean("chang_you_privacy_close");
            }
        } catch (Throwable e) {
            PlatformLog.d("read CYPlatform.json error");
        }
        return isClosePrivacyDialog;
    }

    /**
     * Dismiss and show act only when the current state differs, so repeated calls are harmless
     * no-ops.
     */
    private void dialogDismiss() {
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
    }

    private void dialogShow() {
        if (privacyDialog != null && !privacyDialog.isShowing()) {
            privacyDialog.show();
        }
    }

    public interface PermissionAgreeClickListener {
        void onAgree();
    }

}
