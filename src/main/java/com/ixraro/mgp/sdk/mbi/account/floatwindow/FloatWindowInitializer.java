/*
 * Network callback that builds the float button once the FloatInfo request succeeds. onSuccess
 * fills the shared FloatWindowManager: it inflates the button layout and the menu, reads the
 * window manager and screen size, and wires the touch and click listeners on the icon. It also
 * prepares both window parameter sets and the hide-zone views, and loads the pixel sizes the drag
 * and snap logic use. A failed request only reports onError, leaving those manager fields unset.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.cmbi.utils.system.MbiSystemUtils;
import com.ixraro.mgp.sdk.mbi.account.bean.FloatInfo;
import com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces.ConfigCallback;
import com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces.FloatWindowListener;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.utils.PrefsUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

/**
 * 悬浮窗口初始化
 * 请求服务器成功后回调
 */
class FloatWindowInitializer implements CyNetwork.Callback<FloatInfo> {
    final FloatWindowManager floatManager;
    final Activity activity;
    final ConfigCallback menuListener;
    final FloatWindowListener buttonListener;

    FloatWindowInitializer(FloatWindowManager owner, Activity activity,
                           ConfigCallback configCallback, FloatWindowListener listener) {
        this.floatManager = owner;
        this.activity = activity;
        this.menuListener = configCallback;
        this.buttonListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onSuccess(FloatInfo info) {
        floatManager.floatLayout = (LinearLayout) LayoutInflater.from(activity)
                .inflate(ResourcesUtil.getLayout("mgp_sdk_2_0_float_window_button"), null);
        // INVISIBLE rather than GONE keeps the button's space in the layout when FloatInfo turns
        // it off.
        floatManager.floatLayout.setVisibility(info.isFloatButtonVisible() ? View.VISIBLE : View.INVISIBLE);
        // The voucher switch is also written to preferences, so it can be read outside this
        // callback.
        PrefsUtil.put(floatManager.context, "vouchers_switch", info.isVouchersEnabled());
        floatManager.floatPanel = new FloatWindowMenu(activity, floatManager);
        floatManager.floatPanel.showMenu(info, menuListener);

        floatManager.windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        floatManager.screenWidth = MbiSystemUtils.getScreenWidthSize(floatManager.windowManager);
        floatManager.screenHeight = MbiSystemUtils.getScreenHeightSize(floatManager.windowManager);
        floatManager.floatRoot = (FrameLayout) floatManager.floatLayout.findViewById(ResourcesUtil.getId("cymg_float_window_button_FrameLayout"));
        floatManager.iconView = (ImageView) floatManager.floatLayout.findViewById(ResourcesUtil.getId("cymg_float_window_button_ImageView"));
        // The touch listener returns false for a tap, so the click listener set next still fires.
        floatManager.iconView.setOnTouchListener(new FloatButtonTouchListener(FloatWindowInitializer.this));
        floatManager.iconView.setOnClickListener(new FloatButtonClickListener(FloatWindowInitializer.this));

        floatManager.initLayoutParams(floatManager.windowParams, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        floatManager.initLayoutParams(floatManager.hideViewParams, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // onResult runs before hideView, the hide-tip views and the size fields below are
        // assigned, so the listener sees their earlier values.
        buttonListener.onResult(info);
        floatManager.hideView = (RelativeLayout) LayoutInflater.from(activity).inflate(ResourcesUtil.getLayout("mgp_sdk_2_0_float_window_hide"), null);
        floatManager.hideTipIcon = (ImageView) floatManager.hideView.findViewById(ResourcesUtil.getId("cymg_float_hide_tip_icon"));
        floatManager.hideTipText = (TextView) floatManager.hideView.findViewById(ResourcesUtil.getId("cymg_float_hide_tip_text"));

        // Width and height read the same dimension, so the button is square.
        floatManager.viewWidth = activity.getResources().getDimensionPixelSize(ResourcesUtil.getDimen("mgp_acc_float_window_button_FrameLayout_wh"));
        floatManager.viewHeight = activity.getResources().getDimensionPixelSize(ResourcesUtil.getDimen("mgp_acc_float_window_button_FrameLayout_wh"));
        floatManager.snapMargin = activity.getResources().getDimensionPixelSize(ResourcesUtil.getDimen("mgp_acc_float_hide_tip_black_height"));
        floatManager.hideZoneWidth = activity.getResources().getDimensionPixelSize(ResourcesUtil.getDimen("mgp_acc_float_hide_tip_icon"));
        floatManager.hideZoneOffset = activity.getResources().getDimensionPixelSize(ResourcesUtil.getDimen("mgp_acc_float_hide_tip_tmp"));

        floatManager.paddingTop = PlatformUtils.dip2px(floatManager.context, 5.0F);
        floatManager.paddingSmall = PlatformUtils.dip2px(floatManager.context, 20.0F);
        floatManager.paddingLarge = PlatformUtils.dip2px(floatManager.context, 55.0F);
        // The extra menu width is the sum of the two paddings; if they convert to 40 px and 110
        // px, it is 150 px.
        floatManager.menuExtraWidth = floatManager.paddingSmall + floatManager.paddingLarge;
    }

    @Override
    public void onFailed(String error) {
        // No views are created on failure, so the manager's button fields stay as they were.
        buttonListener.onError();
    }

    @Override
    public void onFinish() {
    }
}
