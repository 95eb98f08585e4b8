/*
 * Checks StubUtil's one-day cache for update checks by writing the cache time preference directly:
 * one minute ago counts as fresh, 25 hours ago (90,000,000 ms) as passed, and after
 * resetCheckCachingTime even a time of now counts as passed.
 */
package com.samsung.android.samsungpass.common.appupdate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.samsung.android.samsungpass.common.framework.SPassPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class StubUtilTest {

    @Test
    public void storeIsAskedAgainOnlyAfterADayOrAReset() {
        Context context = RuntimeEnvironment.getApplication();
        SPassPref.setContext(new WeakReference<>(context));
        long now = System.currentTimeMillis();

        // 60,000 ms is one minute, well inside a day.
        SPassPref.setLong(SPassPref.KEY_STUB_UPDATE_CHECK_CACHE_TIME, now - 60_000L);
        assertFalse(StubUtil.isUpdateCheckCachingTimePassed());
        SPassPref.setLong(SPassPref.KEY_STUB_UPDATE_CHECK_CACHE_TIME, now - 25 * 60 * 60 * 1000L);
        assertTrue(StubUtil.isUpdateCheckCachingTimePassed());

        SPassPref.setLong(SPassPref.KEY_STUB_UPDATE_CHECK_CACHE_TIME, now);
        StubUtil.resetCheckCachingTime();
        assertTrue(StubUtil.isUpdateCheckCachingTimePassed());
    }
}
