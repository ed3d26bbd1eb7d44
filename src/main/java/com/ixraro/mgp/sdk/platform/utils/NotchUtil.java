/*
 * Holds helpers for immersive full-screen windows and for keeping views clear of a display cutout.
 * The immersive flags go on the decor view of a dialog, on a popup's content view, or on an
 * activity's window. Cutout detection unwraps a Context to its Activity and, from Android P, reads
 * the cutout from the decor view's root window insets. The title, margin and padding helpers then
 * size views either by whether a cutout was found or by the insets passed in.
 */
package com.ixraro.mgp.sdk.platform.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;

/** Full-screen windows and room for display cutouts (notches). */
public class NotchUtil {
    /**
     * These flags hide the status and navigation bars and lay content out beneath them. With
     * IMMERSIVE_STICKY, a swipe shows the bars briefly before they hide again.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    public static void hideBottomUIMenuForDialog(Dialog dialog) {
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE);
        }
    }

    public static void hideBottomUIMenuForPopupWindow(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.getContentView() != null) {
            popupWindow.getContentView().setSystemUiVisibility(IMMERSIVE);
        }
    }

    public static void fullScreen(Context context) {
        Activity activity = activityOf(context);
        if (activity != null) {
            // FLAG_FULLSCREEN also hides the status bar at the window level, on top of the view
            // flags set next.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE);
        }
    }

    /** From Android P, lets the dialog's window reach into the cutout of the short edges. */
    public static void setDialogAndroidP(Dialog dialog) {
        Window window = dialog == null ? null : dialog.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    /** Landscape with less than 400dp of height. */
    public static boolean isSmallScreenLandscape(Context context) {
        if (context == null) {
            return false;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // heightPixels / density converts to dp; e.g. 1080px at density 3.0 is 360dp, which counts
        // as small.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && dm.heightPixels / dm.density < 400;
    }

    /** True when the screen has a cutout (notch). */
    public static boolean getScreenType(Context context) {
        return cutout(context) != null;
    }

    private static Object cutout(Context context) {
        Activity activity = activityOf(context);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activity == null) {
            return null;
        }
        // getRootWindowInsets is null until the decor view is attached, so an early call reports
        // no cutout.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    private static Activity activityOf(Context context) {
        // Walks through ContextWrapper layers, such as the themed wrapper a dialog may get, until
        // an Activity appears; an Application context ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** On a notched screen the title bar grows by the status bar's height. */
    public static void setTitleViewHeight(Context context, View titleView) {
        if (titleView == null || !getScreenType(context)) {
            return;
        }
        ViewGroup.LayoutParams lp = titleView.getLayoutParams();
        int statusBar = PlatformUtils.getStatusBarHeightPX(context);
        // Only a fixed positive height grows, e.g. 48px plus a 72px status bar gives 120px.
        // MATCH_PARENT and WRAP_CONTENT are negative constants and stay as they are. The top
        // padding below grows in every case, so content clears the status bar.
        if (lp != null && lp.height > 0) {
            lp.height += statusBar;
            titleView.setLayoutParams(lp);
        }
        titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop() + statusBar,
                titleView.getPaddingRight(), titleView.getPaddingBottom());
    }

    /** Left margin in dp: notchDp on a notched screen, else normalDp. */
    public static void setTitleLeftButtonMargins(Context context, View view, int notchDp, int normalDp) {
        setMargins(context, view, notchDp, normalDp, true);
    }

    /** Right margin in dp: notchDp on a notched screen, else normalDp. */
    public static void setTitleRightButtonMargins(Context context, View view, int notchDp, int normalDp) {
        setMargins(context, view, notchDp, normalDp, false);
    }

    private static void setMargins(Context context, View view, int notchDp, int normalDp, boolean left) {
        // Views whose parent supplies no margin params are left unchanged.
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The chosen dp is converted for this screen; e.g. notchDp 30 at density 2.0 becomes 60px.
        int px = PlatformUtils.dip2px(context, getScreenType(context) ? notchDp : normalDp);
        if (left) {
            lp.leftMargin = px;
        } else {
            lp.rightMargin = px;
        }
        view.setLayoutParams(lp);
    }

    /** Pads the view clear of the cutout's safe insets. */
    public static void setNotchScreenLayout(Context context, View view, WindowInsets insets) {
        if (view == null || insets == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        if (cutout != null) {
            // Only the left and right paddings take the safe insets; top and bottom keep their
            // current values.
            view.setPadding(cutout.getSafeInsetLeft(), view.getPaddingTop(),
                    cutout.getSafeInsetRight(), view.getPaddingBottom());
        }
    }

    /** Sets the web view's margins to the cutout's safe insets. */
    public static void setNotchScreenWebViewMargins(Context context, WebView webView, WindowInsets insets) {
        if (webView == null || insets == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                || !(webView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        if (cutout != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
            // All four margins are replaced by the safe insets, so a margin set in the layout is
            // lost whenever a cutout is present.
            lp.setMargins(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(),
                    cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
            webView.setLayoutParams(lp);
        }
    }
}
