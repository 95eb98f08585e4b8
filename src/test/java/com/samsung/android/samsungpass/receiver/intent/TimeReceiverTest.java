/*
 * Checks that TimeReceiver forwards clock and time-zone change broadcasts to its listener and
 * stops after unregisterListener. The receiver is never registered by the test itself, so
 * registerListener has to hook it to the application for sendBroadcast to reach it. Broadcasts are
 * queued on the main looper and are delivered only when the test idles it.
 */
package com.samsung.android.samsungpass.receiver.intent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeReceiverTest {
    @Test
    public void clockAndZoneChangesReachTheListenerUntilItIsUnregistered() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        // A one-element array lets the lambda increment a captured count.
        int[] changes = {0};
        TimeReceiver receiver = new TimeReceiver();

        receiver.registerListener(() -> changes[0]++);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        // DATE_CHANGED is sent as well but not counted, so three broadcasts give 2.
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, changes[0]);

        // After unregistering, a further TIME_CHANGED leaves the count at 2.
        receiver.unregisterListener();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, changes[0]);
    }
}
