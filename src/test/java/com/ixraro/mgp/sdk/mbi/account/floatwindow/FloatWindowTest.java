package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ixraro.mgp.sdk.mbi.account.CYAccountSDK;
import com.ixraro.mgp.sdk.mbi.account.CYAccountSDKTest;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    /** After init the window shows in game and hides on pause; a tap opens the menu the config turns on, and an entry calls its action; logout stops it. */
    @Test
    public void shownInGameHiddenOnPauseTapOpensMenu() throws Exception {
        CYAccountSDKTest sdk = new CYAccountSDKTest();
        sdk.init(CYAccountSDKTest.bundle());
        FloatWindowManager manager = FloatWindowManager.getInstance();
        CYAccountSDK.getInstance().showFloatWindow(true, true, "tok-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(manager.floatLayout.getParent());
        CYAccountSDK.getInstance().onPause();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.floatLayout.getParent());
        CYAccountSDK.getInstance().onResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(manager.floatLayout.getParent());

        manager.iconView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, manager.floatPanel.getFXMLLayout().getVisibility());
        View menu = manager.floatPanel.getFloatWindowMenu();
        assertEquals(View.GONE, menu.findViewById(ResourcesUtil.getId("cymg_float_window_menu_Button4")).getVisibility());
        menu.findViewById(ResourcesUtil.getId("cymg_float_window_menu_Button1")).performClick();
        assertEquals("WEBVIEW_USER_CENTER", shadowOf(sdk.activity).getNextStartedActivity().getStringExtra("command"));

        CYAccountSDK.getInstance().logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.floatLayout.getParent());
    }

    private static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /** A straight sideways drag moves the icon and shows the hide zone; shown again, the menu opens at the icon's edge and row, and a touch on it keeps it open; after the game's close and a new start it shows again. */
    @Test
    public void dragThenMenuAtTheIconsEdge() throws Exception {
        CYAccountSDKTest sdk = new CYAccountSDKTest();
        sdk.init(CYAccountSDKTest.bundle());
        FloatWindowManager manager = FloatWindowManager.getInstance();
        CYAccountSDK.getInstance().showFloatWindow(true, true, "tok-1");
        shadowOf(Looper.getMainLooper()).idle();
        manager.iconView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        manager.iconView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 60, 10));
        assertNotNull(manager.hideView.getParent());
        manager.iconView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 300, 300));
        manager.iconView.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 300, 300));
        assertEquals(manager.screenWidth - manager.viewWidth, manager.windowParams.x);

        CYAccountSDK.getInstance().onPause();
        shadowOf(Looper.getMainLooper()).idle();
        CYAccountSDK.getInstance().onResume();
        shadowOf(Looper.getMainLooper()).idle();
        View menu = manager.floatPanel.getFloatWindowMenu();
        WindowManager.LayoutParams menuParams = (WindowManager.LayoutParams) menu.getLayoutParams();
        assertEquals(manager.windowParams.y, menuParams.y);

        manager.iconView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(manager.expanded);
        int[] at = new int[2];
        menu.getLocationOnScreen(at);
        MotionEvent touch = event(MotionEvent.ACTION_DOWN, at[0] + menu.getWidth() / 2, at[1] + menu.getHeight() / 2);
        touch.offsetLocation(-menuParams.x, -menuParams.y); // the panel's window gets it in its own frame
        manager.floatPanel.dispatchTouchEvent(touch);
        assertTrue(manager.expanded);

        CYAccountSDK.getInstance().onDestroy(); // the game closes, then starts again in the same process
        sdk.init(CYAccountSDKTest.bundle());
        CYAccountSDK.getInstance().showFloatWindow(true, true, "tok-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(manager.floatLayout.getParent());
        CYAccountSDK.getInstance().onPause();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
