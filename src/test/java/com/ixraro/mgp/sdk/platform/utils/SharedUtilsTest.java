/*
 * Checks small platform helpers under Robolectric. These cover exact decimal multiplication for
 * amounts in fen and whole-entry matching of channel lists. They also cover a device id that is
 * made once and shared with SecurityPrefs, and the lifecycle manager's record of the shown and
 * last activities.
 */
package com.ixraro.mgp.sdk.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.ixraro.mgp.sdk.mbi.payment.utils.ArithUtils;
import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;
import com.ixraro.mgp.sdk.security.utils.SecurityPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SharedUtilsTest {

    @Test
    public void wechatAmountInFenIsExact() {
        // PaymentApi sends (int) multiply(price, "100"); plain double math gives 28 for 0.29.
        assertEquals(29, (int) ArithUtils.multiply("0.29", "100"));
        assertEquals(600, (int) ArithUtils.multiply("6", "100"));
    }

    @Test
    public void privacySwitchMatchesOnlyListedChannels() {
        // Channels match as whole comma-separated entries: "2002" is in "1001,2002" but not in
        // "1001,20021", and an empty list matches nothing.
        assertTrue(PlatformUtils.checkChannels("1001,2002", "2002"));
        assertFalse(PlatformUtils.checkChannels("1001,20021", "2002"));
        assertFalse(PlatformUtils.checkChannels("", "2002"));
    }

    @Test
    public void deviceIdIsMadeOnceAndReadBySecurity() {
        Context context = RuntimeEnvironment.getApplication();
        String id = PlatformUtils.getLocalDeviceId(context);
        assertFalse(id.isEmpty());
        // A second call returns the stored id instead of making a new one, and SecurityPrefs reads
        // the same value.
        assertEquals(id, PlatformUtils.getLocalDeviceId(context));
        assertEquals(id, SecurityPrefs.getDeviceId(context));
    }

    @Test
    public void lifecycleManagerTracksShownAndLastActivity() {
        // init runs with the application before any activity is built, so the manager sees the
        // lifecycle callbacks of both activities.
        ActivityLifeCycleManager.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), ActivityLifeCycleManager.getInstance().getCurrentShowActivity());
        // After the second activity is destroyed and the first resumed, both the last and the
        // currently shown activity are the first one.
        second.pause().stop().destroy();
        first.resume();
        assertSame(first.get(), ActivityLifeCycleManager.getInstance().getLastActivity());
        assertSame(first.get(), ActivityLifeCycleManager.getInstance().getCurrentShowActivity());
    }
}
