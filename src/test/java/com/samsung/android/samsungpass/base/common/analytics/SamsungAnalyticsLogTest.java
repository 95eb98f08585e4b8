/*
 * Sends one analytics event and two statuses, then reads the statuses back from the analytics
 * preferences file, where each status id is stored under a PS prefix with its own value type.
 */
package com.samsung.android.samsungpass.base.common.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SamsungAnalyticsLogTest {
    @Test
    public void eventsAreSentAndStatusesKeptUnderThePassPrefix() {
        Application app = RuntimeEnvironment.getApplication();
        // insertEvent takes no context, so the static holder is set before any log call.
        SamsungPassApplicationContext.setApplicationContext(app);

        assertTrue(SamsungAnalyticsLog.insertEvent("001", "0101", "detail"));
        SamsungAnalyticsLog.insertStatus(app, "1027", true);
        SamsungAnalyticsLog.insertStatus(app, "1119", 3);

        // Mode 0 is MODE_PRIVATE; status "1027" reads back as key PS1027.
        SharedPreferences prefs = app.getSharedPreferences("com.samsung.android.samsungpass_analytics_preferences", 0);
        assertTrue(prefs.getBoolean("PS1027", false));
        assertEquals(3, prefs.getInt("PS1119", 0));
    }
}
