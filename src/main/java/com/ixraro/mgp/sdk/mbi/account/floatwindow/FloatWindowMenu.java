/*
 * Builds and hosts the float-ball menu. showMenu inflates the menu layout, finds its nine buttons
 * and eight divider lines, attaches a click listener to each, and shows only the entries the
 * FloatInfo enables. The enclosing layout catches touches that land outside the menu view and asks
 * the listener to close the menu. The forum and hide-ball actions each close the menu first and
 * then ask for confirmation in a ConfirmDialog. openForum opens the decoded forum address in an
 * app that can view it.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ixraro.mgp.sdk.mbi.account.bean.FloatInfo;
import com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces.ConfigCallback;
import com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces.FloatMenuListener;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.ConfirmDialog;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import java.net.URLDecoder;

/**
 * 悬浮球菜单
 */
public class FloatWindowMenu extends LinearLayout {

    final Activity activity;
    final FloatMenuListener listener;
    private final String forumUrl = "https://tieba.baidu.com/f?ie=utf-8&kw=%E5%88%80%E5%89%91%E6%96%97%E7%A5%9E%E4%BC%A0&fr=search";
    /**
     * Width the menu layout measured at the end of showMenu, with only the enabled entries
     * visible; it is zero before showMenu runs.
     */
    public int menuWidth;
    private LinearLayout menuLayout;
    private View menuView;
    private LinearLayout button1;
    private LinearLayout button2;
    private LinearLayout button3;
    private LinearLayout button4;
    private LinearLayout button5;
    private LinearLayout button6;
    private LinearLayout button7;
    private LinearLayout button8;
    private LinearLayout button9;

    private View line1;
    private View line2;
    private View line3;
    private View line4;
    private View line5;
    private View line6;
    private View line7;
    private View line8;

    public FloatWindowMenu(Context context, FloatMenuListener listener) {
        super(context);
        // The context is cast to Activity, so building the menu with any other Context throws
        // ClassCastException.
        this.activity = (Activity) context;
        this.listener = listener;
    }

    /**
     * Only turns entries on: a disabled button keeps whatever visibility the inflated layout gave
     * it. Each enabled button also shows its divider, except button9, which is always made visible
     * and has no line of its own.
     */
    private void setMenuButton(FloatInfo info) {
        if (info.isCentreEnabled()) {
            this.button1.setVisibility(View.VISIBLE);
            this.line1.setVisibility(View.VISIBLE);
        }

        if (info.isBbsEnabled()) {
            this.button2.setVisibility(View.VISIBLE);
            this.line2.setVisibility(View.VISIBLE);
        }

        if (info.isKefuEnabled()) {
            this.button3.setVisibility(View.VISIBLE);
            this.line3.setVisibility(View.VISIBLE);
        }

        if (info.isGiftEnabled()) {
            this.button4.setVisibility(View.VISIBLE);
            this.line4.setVisibility(View.VISIBLE);
        }

        if (info.isCaptureEnabled()) {
            this.button5.setVisibility(View.VISIBLE);
            this.line5.setVisibility(View.VISIBLE);
        }

        if (info.isGameShareEnabled()) {
            this.button6.setVisibility(View.VISIBLE);
            this.line6.setVisibility(View.VISIBLE);
        }

        // The forum entry depends on the URL itself: it appears only when the URL is non-empty and
        // not the literal "NO". Example: "NO" keeps it hidden, while any real address shows it.
        if (!TextUtils.isEmpty(info.getForumUrl()) && !info.getForumUrl().equals("NO")) {
            this.button7.setVisibility(View.VISIBLE);
            this.line7.setVisibility(View.VISIBLE);
        }

        if (info.isVouchersEnabled()) {
            this.button8.setVisibility(View.VISIBLE);
            this.line8.setVisibility(View.VISIBLE);
        }
        this.button9.setVisibility(View.VISIBLE);
    }

    /**
     * Both getters return null until showMenu has run, and return the newest views after each
     * later call.
     */
    public LinearLayout getFXMLLayout() {
        return this.menuLayout;
    }

    public View getFloatWindowMenu() {
        return this.menuView;
    }


    /**
     * Never intercepts, so the menu's own buttons receive their touches before this layout's
     * onTouchEvent does.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * 拦截整个菜单范围内的触屏事件
     *
     * @return true 继续执行关闭菜单的动画
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch inside the menu view is left unconsumed; any other touch closes the menu,
        // passing -1 for both coordinates, and is consumed.
        if (isTouchInside(this.menuView, event)) {
            AccountLog.debug("touch the View in of the menu Float View");
            return false;
        } else {
            listener.closeMenu(-1.0F, -1.0F);
            return true;
        }
    }

    /**
     * 跳转到贴吧
     *
     * @param info 配置信息
     */
    final void openForum(FloatInfo info) {
        // The URL stored in FloatInfo is percent-decoded as UTF-8 before parsing; a malformed
        // escape makes decode throw, and the catch below only logs it.
        if (activity != null && info != null && info.getForumUrl() != null) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(URLDecoder.decode(info.getForumUrl(), "UTF-8"));
                intent.setData(content_url);
                // Checks that some app can handle the view intent before starting it, so a device
                // with no matching app gets a toast instead of an ActivityNotFoundException.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                } else {
                    ToastManager.showToast(activity,
                            activity.getString(ResourcesUtil.getString("mgp_sdk_2_0_error_open_browser")));
                }
            } catch (Exception e) {
                AccountLog.error(e);
            }
        }
    }

    /**
     * 显示贴吧确认弹窗
     */
    final void showForumDialog(FloatInfo info) {
        // Without an activity nothing is shown. Otherwise the menu is asked to close and a
        // two-button confirm dialog is built, and the yes button gets the same FloatInfo the forum
        // entry was built with.
        if (activity != null) {
            this.listener.closeMenu(-1.0F, -1.0F);
            ConfirmDialog dialog = new ConfirmDialog(this.activity);
            dialog.setTitleText("提示");
            dialog.setMessage("是否前往贴吧？");
            dialog.setYesButton("确定", new ConfirmForumListener(this, dialog, info));
            dialog.setNoButton("取消", new CancelForumListener(this, dialog));
            dialog.show();
        }
    }

    /**
     * 显示隐藏悬浮球确认弹窗
     */
    final void showHideDialog() {
        // Follows the same flow as showForumDialog, but the yes listener gets no FloatInfo and the
        // no button uses a different listener class.
        if (activity != null) {
            this.listener.closeMenu(-1.0F, -1.0F);
            ConfirmDialog dialog = new ConfirmDialog(this.activity);
            dialog.setTitleText("提示");
            dialog.setMessage("确定要隐藏悬浮球按钮吗？重启游戏后将再次开启。");
            dialog.setYesButton("确定", new ConfirmHideListener(this, dialog));
            dialog.setNoButton("取消", new CancelHideListener(this, dialog));
            dialog.show();
        }
    }

    /**
     * Each call inflates a new menu view and replaces every view field, so listeners and
     * visibility set on an earlier view are not carried over. Buttons 1 to 3 and 8 share the
     * ConfigCallback, while the forum button captures this FloatInfo.
     */
    @SuppressLint("WrongConstant")
    public void showMenu(FloatInfo info, ConfigCallback callback) {
        this.menuView = LayoutInflater.from(activity).inflate(
                ResourcesUtil.getLayout("mgp_sdk_2_0_float_window_menu"), null);
        this.menuLayout = (LinearLayout) this.menuView
                .findViewById(ResourcesUtil.getId("cymg_float_window_menu_LinearLayout"));
        this.menuLayout.setOnTouchListener(new MenuLayoutTouchListener(this));

        this.button1 = (LinearLayout) this.menuView
                .findViewById(ResourcesUtil.getId("cymg_float_window_menu_Button1"));
        this.button2 = (LinearLayout) this.menuView
                .findViewById(ResourcesUtil.getId("cymg_float_window_menu_Button2"));
        this.button3 = (LinearLayout) this.menuView
                .findViewById(ResourcesUtil.getId("cymg_float_window_menu_Button3"));
        this.button4 = (LinearLayout) this.menuView
                .findViewById(ResourcesUtil.getId("cymg_float_window_menu_Button4"));
        this.button5 = (LinearLayout) this.menuView
                .findViewById(ResourcesUtil.getId("cymg_float_window_menu_Button5"));
        this.button6 = (LinearLayout) this.menuView
                .findViewById(ResourcesUtil.getId("cymg_float_window_menu_Button6"));
        this.button7 = (LinearLayout) this.menuView
                .findViewById(ResourcesUtil.getId("cymg_float_window_menu_Button7"));
        this.button8 = (LinearLayout) this.menuView
                .findViewById(ResourcesUtil.getId("cymg_float_window_menu_Button8"));
        this.button9 = (LinearLayout) this.menuView
                .findViewById(ResourcesUtil.getId("cymg_float_window_menu_Button9"));

        this.line1 = this.menuView
                .findViewById(ResourcesUtil.getId("cymg_float_window_menu_line1"));
        this.line2 = this.menuView
                .findViewById(ResourcesUtil.getId("cymg_float_window_menu_line2"));
        this.line3 = this.menuView
                .findViewById(ResourcesUtil.getId("cymg_float_window_menu_line3"));
        this.line4 = this.menuView
                .findViewById(ResourcesUtil.getId("cymg_float_window_menu_line4"));
        this.line5 = this.menuView
                .findViewById(ResourcesUtil.getId("cymg_float_window_menu_line5"));
        this.line6 = this.menuView
                .findViewById(ResourcesUtil.getId("cymg_float_window_menu_line6"));
        this.line7 = this.menuView
                .findViewById(ResourcesUtil.getId("cymg_float_window_menu_line7"));
        this.line8 = this.menuView
                .findViewById(ResourcesUtil.getId("cymg_float_window_menu_line8"));

        this.button1.setOnClickListener(new UserCenterClickListener(this, callback));
        this.button2.setOnClickListener(new BbsClickListener(this, callback));
        this.button3.setOnClickListener(new ServiceCenterClickListener(this, callback));
        this.button4.setOnClickListener(new GiftClickListener(this));
        this.button5.setOnClickListener(new CaptureClickListener(this));
        this.button6.setOnClickListener(new GameShareClickListener(this));
        this.button7.setOnClickListener(new ForumClickListener(this, info));
        this.button8.setOnClickListener(new VouchersClickListener(this, callback));
        this.button9.setOnClickListener(new HideFloatClickListener(this));

        // Visibility is set before measuring so that menuWidth reflects the final set of entries.
        this.setMenuButton(info);
        this.invalidate();
        // Both specs carry mode UNSPECIFIED, so the layout measures to the width its content
        // wants, with no limit from a parent.
        this.menuLayout.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED));
        this.menuWidth = this.menuLayout.getMeasuredWidth();
    }

    /**
     * Checks the event's raw screen x and y against the view's on-screen rectangle, edges
     * included. Example: a view at (100, 200) that is 300 by 80 accepts x from 100 to 400 and y
     * from 200 to 280.
     */
    private boolean isTouchInside(View view, MotionEvent ev) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int x = loc[0];
        int y = loc[1];
        if (ev.getRawX() >= x && ev.getRawX() <= x + view.getWidth() && ev.getRawY() >= y
                && ev.getRawY() <= y + view.getHeight()) {
            return true;
        }
        return false;
    }
}
