/*
 * Checks that XiyoTrace writes each of its five log calls to the Android log in a debug build and
 * writes none once ShadowBridge reports a release build.
 */
package com.ixlelia.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import stubs.ShadowBridge;

@RunWith(RobolectricTestRunner.class)
public class XiyoTraceTest {

    private static void logAll() {
        XiyoTrace.e("T", "e");
        XiyoTrace.d("T", "d", new RuntimeException());
        XiyoTrace.w("T", new RuntimeException());
        XiyoTrace.v("T", "v");
        XiyoTrace.i("T", "i");
    }

    @Test
    public void logsInADebugBuild() {
        logAll();
        assertEquals(5, ShadowLog.getLogsForTag("T").size());
    }

    /** A sandbox of its own, so that BuildConfig reads the engine's answer afresh. */
    @Test
    @Config(instrumentedPackages = "com.ixlelia.debug")
    public void logsNothingInAReleaseBuild() {
        // Set before the first XiyoTrace call in this test.
        ShadowBridge.debug = false;
        logAll();
        assertTrue(ShadowLog.getLogsForTag("T").isEmpty());
    }
}
