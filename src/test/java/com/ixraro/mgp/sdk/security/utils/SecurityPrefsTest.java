/*
 * Checks that SecurityPrefs.nextRequestNumber returns the stored counter and then increments it,
 * starting from 0 in the fresh application Robolectric gives each test.
 */
package com.ixraro.mgp.sdk.security.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurityPrefsTest {

    @Test
    public void requestNumberReturnsTheValueBeforeEachIncrement() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0, SecurityPrefs.nextRequestNumber(context));
        assertEquals(1, SecurityPrefs.nextRequestNumber(context));
        assertEquals(2, SecurityPrefs.nextRequestNumber(context));
    }
}
