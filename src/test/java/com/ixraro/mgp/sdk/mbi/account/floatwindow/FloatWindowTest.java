package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.CYAccountSDK;
import com.ixraro.mgp.sdk.mbi.account.CYAccountSDKTest;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
