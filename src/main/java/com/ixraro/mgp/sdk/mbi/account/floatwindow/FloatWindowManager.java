/*
 * Runs a draggable floating icon as a system overlay above the app, with a slide-out menu panel
 * and a drop zone at the bottom that hides it. The icon, the menu panel and the panel's menu view
 * are separate WindowManager windows: show() adds them, and hide() or destroy() removes them, with
 * the shown flag keeping adds and removes paired. Positions live in windowParams and menuParams as
 * pixel offsets from the screen's top left. updatePosition clamps the dragged icon to the screen,
 * and snapToEdge pushes the icon and menu to the nearer side. Lifecycle work and icon image
 * updates are posted to the main looper, because window and view changes must run there.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces.ConfigCallback;
import com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces.FloatWindowListener;
import com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces.FloatMenuListener;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

/**
 * 悬浮窗
 */
@SuppressLint("NewApi")
public class FloatWindowManager implements FloatMenuListener {
    WindowManager windowManager;

    LinearLayout floatLayout;

    FrameLayout floatRoot;

    ImageView iconView;

    FloatWindowMenu floatPanel;

    /**
     * Where inside the icon the finger went down; it is subtracted from rawX/rawY so the icon
     * keeps that grip point instead of jumping to the finger.
     */
    float touchOffsetX = 0.0F;

    float touchOffsetY = 0.0F;

    /**
     * Latest raw screen coordinates of the pointer, read by updatePosition.
     */
    float rawX = 0.0F;

    float rawY = 0.0F;

    /**
     * Bounds for all clamping, for the edge snap and for the hide zone.
     */
    int screenWidth = 0;

    int screenHeight = 0;

    /**
     * Set true by onPause and false by onStop; only resumeFromStop reads it.
     */
    private boolean running = false;

    boolean expanded = false;

    /**
     * True while the three float windows are added; it guards show and hide against adding or
     * removing twice.
     */
    private boolean shown = false;

    /**
     * Set by snapToEdge; it chooses the slide direction, the menu padding and the scale pivot.
     */
    private boolean onRightEdge = false;

    boolean hiddenByUser = false;

    /**
     * Menu content padding in pixels: paddingLarge goes on the side of the edge the icon sits at,
     * paddingSmall on the other side, and paddingTop above and below.
     */
    int paddingTop = 5;

    int paddingSmall = 55;

    int paddingLarge = 145;

    Context context;

    CountDownTimer hideCountdown;

    CountDownTimer showCountdown;

    boolean enabled = true;

    /**
     * Set by onHide; once true, show() refuses to add the windows.
     */
    boolean disabled = false;

    final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

    /**
     * Shared by the menu panel window and its menu view, so both get the same position.
     */
    private final WindowManager.LayoutParams menuParams = new WindowManager.LayoutParams();

    RelativeLayout hideView;

    final WindowManager.LayoutParams hideViewParams = new WindowManager.LayoutParams();

    ImageView hideTipIcon;

    TextView hideTipText;

    /**
     * Icon size used for the half-width slide, the hide-zone centre and the moveBy clamping.
     */
    int viewWidth;

    int viewHeight;

    /**
     * Hide zone geometry; see isInHideZone.
     */
    int hideZoneOffset;

    int hideZoneWidth;

    int snapMargin;

    /**
     * Added to the panel's menuWidth when the menu has no measured width yet.
     */
    int menuExtraWidth;

    /**
     * The first call runs while InstanceHolder is still initialising, so getInstance() returns
     * null and construction succeeds; any later construction, for example by reflection, sees the
     * instance and throws.
     */
    private FloatWindowManager() {
        if (this.getInstance() != null)
            throw new RuntimeException("禁止使用反射来创建对象!");
    }

    /**
     * Holder idiom: the instance is created on the first getInstance() call, and class
     * initialisation guarantees this happens once, even with concurrent first calls.
     */
    private static class InstanceHolder {
        private static final FloatWindowManager instance = new FloatWindowManager();
    }

    /**
     * 获取单例
     */
    public static FloatWindowManager getInstance() {
        return InstanceHolder.instance;
    }

    final void slideToEdge() {
        if (this.floatRoot != null) {
            // Shifts the icon by half its width past its edge; from and to are equal, so it jumps
            // there and fillAfter holds it. With viewWidth 120 on the right edge the offset is 60
            // px; the integer division happens before the float conversion.
            float v = (this.onRightEdge ? this.viewWidth : -this.viewWidth) / 2;
            TranslateAnimation animation = new TranslateAnimation(v, v, 0.0F, 0.0F);
            animation.setDuration(300L);
            animation.setFillAfter(true);
            animation.setAnimationListener(new SlideToEdgeListener(this));
            this.floatRoot.startAnimation(animation);
        }
    }

    final void slideBack() {
        if (this.floatRoot != null) {
            // Translating from 0 to 0 with fillAfter replaces the held slideToEdge offset, so the
            // icon comes fully back on screen.
            TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F);
            animation.setDuration(300L);
            animation.setFillAfter(true);
            animation.setAnimationListener(new SlideBackListener(this));
            this.floatRoot.startAnimation(animation);
        }
    }

    final void hide() {
        try {
            // The hide drop zone is taken down even when the icon is already hidden.
            this.removeHideView();
            // The shown check keeps removeView off windows that are not attached; flags are reset
            // afterwards so show() can add the windows again.
            if (this.floatRoot != null && this.shown) {
                this.windowManager.removeView(this.floatLayout);
                this.windowManager.removeView(this.floatPanel.getFloatWindowMenu());
                this.windowManager.removeView(this.floatPanel);
                this.floatRoot.setVisibility(View.GONE);
                this.floatPanel.getFXMLLayout().setVisibility(View.GONE);
                this.shown = false;
                this.expanded = false;
            }
        } catch (Throwable ex) {
            AccountLog.error("hide float:" + ex.getMessage());
        }
    }

    final boolean isInHideZone() {
        WindowManager.LayoutParams params = this.windowParams;
        // Tests the icon centre against a band at the bottom middle of the screen. With
        // screenWidth 1080 and hideZoneWidth 300, the band spans x 390 to 690, and its top is
        // screenHeight - snapMargin + hideZoneOffset.
        int iconCenterX = params.x + this.viewWidth / 2;
        int zoneLeft = (this.screenWidth - this.hideZoneWidth) / 2;
        int zoneRight = this.screenWidth / 2 + this.hideZoneWidth / 2;
        int iconCenterY = params.y + this.viewHeight / 2;
        int zoneTop = this.screenHeight - this.snapMargin + this.hideZoneOffset;
        return iconCenterY >= zoneTop && iconCenterX >= zoneLeft && iconCenterX <= zoneRight;
    }

    private boolean isHideViewAttached() {
        // A view has a parent only while it is attached through the window manager.
        return this.hideView != null && this.hideView.getParent() != null;
    }

    final void removeHideView() {
        if (this.isHideViewAttached()) {
            try {
                this.windowManager.removeView(this.hideView);
            } catch (Throwable ex) {
                AccountLog.debug("remove hide view：" + ex.getMessage());
            }
        }
    }

    final void show() {
        // Runs at most once per hide, and never after onHide has set disabled.
        if (this.floatRoot != null && !this.shown && !this.disabled) {
            try {
                // Resets the menu params to a wrap-content overlay at 0,0 before snapToEdge writes
                // the side-aligned coordinates.
                this.initLayoutParams(this.menuParams, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                this.snapToEdge();
                this.windowManager.addView(this.floatPanel, this.menuParams);
                this.windowManager.addView(this.floatPanel.getFloatWindowMenu(), this.menuParams);
                // Added last, so the icon stacks above the two menu windows of the same type.
                this.windowManager.addView(this.floatLayout, this.windowParams);
                this.floatRoot.setVisibility(View.VISIBLE);
                // The menu content starts collapsed; expandMenu makes it visible.
                this.floatPanel.getFXMLLayout().setVisibility(View.GONE);
                this.shown = true;
                this.hiddenByUser = false;
            } catch (IllegalStateException | WindowManager.BadTokenException ex) {
                AccountLog.debug("show float:" + ex.getMessage());
            }
        }

    }

    final void showHideView() {
        try {
            // Removing first avoids adding a view that is already attached, which the window
            // manager rejects with an exception; the tip is then reset to its unselected look.
            this.removeHideView();
            this.updateHideTip(false);
            this.windowManager.addView(this.hideView, this.hideViewParams);
        } catch (IllegalStateException | WindowManager.BadTokenException ex) {
            AccountLog.debug("show float hide view" + ex.getMessage());
        }
    }

    final void updatePosition() {
        try {
            // The icon's top left follows the finger minus the grip offset, clamped to the screen.
            // Example: rawX 1000, touchOffsetX 20, screenWidth 1080 and icon width 120 give 980,
            // which is clamped to maxX 960.
            int newX = (int) (this.rawX - this.touchOffsetX);
            int newY = (int) (this.rawY - this.touchOffsetY);
            int maxX = this.screenWidth - this.floatRoot.getWidth();
            int maxY = this.screenHeight - this.floatRoot.getHeight();
            if (newX <= 0) {
                newX = 0;
            } else if (newX > maxX) {
                newX = maxX;
            }

            if (newY <= 0) {
                newY = 0;
            } else if (newY > maxY) {
                newY = maxY;
            }

            this.windowParams.x = newX;
            this.windowParams.y = newY;
            this.windowManager.updateViewLayout(this.floatLayout, this.windowParams);
        } catch (Throwable ex) {
            AccountLog.debug(ex.getMessage());
        }
    }

    @SuppressLint("WrongConstant")
    final void snapToEdge() {
        try {
            // Snaps to whichever half holds the icon's left edge: with screenWidth 1080 and icon
            // width 120, x 600 becomes 960 and x 400 becomes 0.
            this.windowParams.x = this.windowParams.x > this.screenWidth / 2 ? this.screenWidth - this.floatRoot.getWidth() : 0;
            // Read from the snapped x, not the old one.
            this.onRightEdge = this.windowParams.x > this.screenWidth / 2;
            // Only added windows take a layout update; show() calls this before adding them, and
            // its addView then uses the params set here.
            if (this.shown)
                this.windowManager.updateViewLayout(this.floatLayout, this.windowParams);
            // Before the menu layout is measured its width is 0, so the configured menuWidth plus
            // menuExtraWidth is used instead.
            int menuWidth = this.floatPanel.getFXMLLayout() != null && this.floatPanel.getFXMLLayout().getWidth() != 0 ? this.floatPanel.getFXMLLayout().getWidth() : this.floatPanel.menuWidth + this.menuExtraWidth;
            // The menu is aligned to the same side as the icon and to the icon's row.
            this.menuParams.x = this.windowParams.x > this.screenWidth / 2 ? this.screenWidth - menuWidth : 0;
            this.menuParams.y = this.windowParams.y;
            if (this.shown)
                this.windowManager.updateViewLayout(this.floatPanel.getFloatWindowMenu(), this.menuParams);
        } catch (Exception ex) {
            AccountLog.error(ex.getMessage());
        }
    }

    final void rotateIcon() {
        if (this.iconView != null) {
            // Spins the icon one full turn about its vertical axis, ending at 0 degrees, over 300
            // ms.
            ObjectAnimator rotateY = ObjectAnimator.ofFloat(this.iconView, "rotationY", 360.0F, 0.0F);
            rotateY.setDuration(300L);
            rotateY.start();
        }

    }

    final void rotateIconBack() {
        if (this.iconView != null) {
            ObjectAnimator rotateY = ObjectAnimator.ofFloat(this.iconView, "rotationY", 360.0F, 0.0F);
            rotateY.setDuration(300L);
            rotateY.start();
        }

    }

    final void collapseMenu() {
        if (this.floatPanel.getFXMLLayout() != null) {
            ScaleAnimation animation;
            // The wide padding is placed on the side of the screen edge the icon is snapped to.
            if (this.onRightEdge) {
                this.floatPanel.getFXMLLayout().setPadding(this.paddingSmall, this.paddingTop, this.paddingLarge, this.paddingTop);
                // Shrinks the width to 0 toward the screen edge. On the right the pivot is the
                // view's own right edge (RELATIVE_TO_SELF, 1.0); on the left it is the absolute
                // point 1,1 px, which is the left edge.
                animation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 1.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 1.0F);
            } else {
                this.floatPanel.getFXMLLayout().setPadding(this.paddingLarge, this.paddingTop, this.paddingSmall, this.paddingTop);
                animation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F);
            }

            animation.setDuration(300L);
            animation.setInterpolator(new DecelerateInterpolator());
            // fillAfter keeps the content at zero width after the animation ends.
            animation.setFillAfter(true);
            animation.setAnimationListener(new CollapseListener(this));
            // Cleared before the animation starts, so another drag during the 300 ms does not
            // collapse the menu again.
            this.expanded = false;
            this.floatPanel.getFXMLLayout().startAnimation(animation);
        }

    }

    final void expandMenu() {
        if (this.floatPanel.getFXMLLayout() != null) {
            // Both views must be visible before the scale starts, because an animation on a GONE
            // view is not drawn.
            this.floatPanel.getFloatWindowMenu().setVisibility(View.VISIBLE);
            this.floatPanel.getFXMLLayout().setVisibility(View.VISIBLE);
            ScaleAnimation animation;
            if (this.onRightEdge) {
                this.floatPanel.getFXMLLayout().setPadding(this.paddingSmall, this.paddingTop, this.paddingLarge, this.paddingTop);
                // Mirrors collapseMenu: the content grows from zero width out of the same edge,
                // with the same padding.
                animation = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 1.0F);
            } else {
                this.floatPanel.getFXMLLayout().setPadding(this.paddingLarge, this.paddingTop, this.paddingSmall, this.paddingTop);
                animation = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F);
            }

            animation.setDuration(300L);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setFillAfter(true);
            animation.setAnimationListener(new ExpandListener(this));
            this.floatPanel.getFXMLLayout().startAnimation(animation);
        }

    }

    @Override
    public void closeMenu(float deltaX, float deltaY) {
        // Dragging only matters while the menu is open: it cancels the hide countdown, starts the
        // show countdown and collapses the menu.
        if (this.floatPanel != null && this.expanded) {
            this.cancelHideCountdown(this.context);
            this.startShowCountdown(this.context);
            this.collapseMenu();
        }
    }

    @Override
    public void onHide() {
        // Nothing in this class clears disabled, so after a confirmed hide, show() does nothing.
        this.disabled = true;
        this.hide();
    }

    /**
     * Posted to the main looper because view and window work must run on the UI thread.
     */
    public void onResume() {
        (new Handler(Looper.getMainLooper())).post(new ResumeRunnable(this));
    }

    /**
     * Repeats the pause work only when onPause has run since the last onStop.
     */
    public void resumeFromStop() {
        if (this.running)
            this.onPause();
    }

    public void onPause() {
        this.running = true;
        (new Handler(Looper.getMainLooper())).post(new FloatWindowShower(this));
    }

    /**
     * Created once and then reused: 10 s in 1 s ticks; later calls restart the same timer.
     */
    final void startHideCountdown(Context context) {
        if (this.hideCountdown == null)
            this.hideCountdown = new FloatWindowTimer(this, 10000L, 1000L, context);

        this.hideCountdown.start();
    }

    /**
     * A 5 s timer ticking every second, created on first use and reused afterwards.
     */
    final void startShowCountdown(Context context) {
        if (this.showCountdown == null)
            this.showCountdown = new FloatHideTimer(this, 5000L, 1000L, context);

        this.showCountdown.start();
    }

    /**
     * Does nothing until the timer exists; otherwise it posts the icon image update with false and
     * cancels the timer.
     */
    final void stopShowCountdown(Context context) {
        if (this.showCountdown != null) {
            this.postVisibility(context, false);
            this.showCountdown.cancel();
        }

    }

    /**
     * Same pattern for the 10 s timer: the image update with false, then cancel.
     */
    void cancelHideCountdown(Context context) {
        if (this.hideCountdown != null) {
            this.postVisibility(context, false);
            this.hideCountdown.cancel();
        }

    }

    /**
     * Can be called from timer callbacks or other threads, since ButtonImageUpdater runs on the
     * main looper.
     */
    void postVisibility(Context context, boolean isShow) {
        (new Handler(Looper.getMainLooper())).post(new ButtonImageUpdater(this, isShow, context));
    }

    /**
     * 根据悬浮球是否处于隐藏区域切换隐藏提示的图标和文字颜色
     */
    public void updateHideTip(boolean willHide) {
        // Drawables and colours are looked up by resource name; hideTipIcon, hideTipText and
        // context must already be set.
        if (willHide) {
            this.hideTipIcon.setBackgroundResource(ResourcesUtil.getDrawable("mgp_sdk_2_0_float_hide_tip_sel"));
            this.hideTipText.setTextColor(this.context.getResources().getColor(ResourcesUtil.getColor("mgp_sdk_pressed_float_tab_title")));
        } else {
            this.hideTipIcon.setBackgroundResource(ResourcesUtil.getDrawable("mgp_sdk_2_0_float_hide_tip_nor"));
            this.hideTipText.setTextColor(this.context.getResources().getColor(ResourcesUtil.getColor("mgp_sdk_sel_float_tab_title")));
        }

    }

    /**
     * Moves the icon params by a delta and clamps with the stored viewWidth and viewHeight rather
     * than the measured size; no updateViewLayout is issued here.
     */
    void moveBy(int x, int y) {
        this.windowParams.x += x;
        this.windowParams.y += y;
        if (this.windowParams.x <= 0) {
            this.windowParams.x = 0;
        }

        if (this.windowParams.x >= this.screenWidth - this.viewWidth) {
            this.windowParams.x = this.screenWidth - this.viewWidth;
        }

        if (this.windowParams.y <= 0) {
            this.windowParams.y = 0;
        }

        if (this.windowParams.y >= this.screenHeight - this.viewHeight) {
            this.windowParams.y = this.screenHeight - this.viewHeight;
        }

        // While the drop zone is on screen, its tip is highlighted whenever the icon centre is
        // inside it.
        if (this.hideView != null && this.hideView.getParent() != null) {
            this.updateHideTip(this.isInHideZone());
        }

    }

    @SuppressLint("WrongConstant")
    void initLayoutParams(WindowManager.LayoutParams params, int width, int height) {
        // From API 26, app overlays must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE is used on older
        // releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key and input-method events keep going to the app underneath; touches
        // outside the window arrive as ACTION_OUTSIDE.
        params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.alpha = 1.0F;
        // Top-left gravity makes x and y plain pixel offsets from the screen corner, which the
        // clamping and snapping code relies on.
        params.gravity = Gravity.START | Gravity.TOP;
        params.x = 0;
        params.y = 0;
        params.width = width;
        params.height = height;
    }

    public void initialize(Activity act, ConfigCallback configCallback, FloatWindowListener actionListener) {
        // Keeps the application context rather than the activity, so the singleton does not hold
        // an activity alive.
        this.context = act.getApplicationContext();
        // Setup waits for the float window config request; its callback receives this manager, the
        // activity and both listeners.
        CyNetwork.getInstance().requestFloatWindowConfig(act, new FloatWindowInitializer(this, act, configCallback, actionListener));
    }

    public void onStop() {
        // Clears the running flag that resumeFromStop checks.
        this.running = false;
        (new Handler(Looper.getMainLooper())).post(new StopRunnable(this));
    }

    public void destroy() {
        // The three removals share one try block, so the first failure, such as a window hide()
        // already removed, is logged and skips the rest.
        try {
            if (this.floatLayout != null) {
                this.windowManager.removeView(this.floatLayout);
            }

            if (this.floatPanel.getFloatWindowMenu() != null) {
                this.windowManager.removeView(this.floatPanel.getFloatWindowMenu());
            }

            if (this.floatPanel != null) {
                this.windowManager.removeView(this.floatPanel);
            }
        } catch (Throwable ex) {
            AccountLog.error("on destroy:" + ex.getMessage());
        }
        // The windows are gone, so a show() after a new init adds them again, menu closed.
        this.shown = false;
        this.expanded = false;
    }

}
