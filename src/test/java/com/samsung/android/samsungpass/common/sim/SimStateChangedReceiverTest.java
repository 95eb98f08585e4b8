/*
 * Checks that the SIM state receiver turns broadcasts into listener reports: true for a loaded
 * SIM, false for a removed one, and nothing for other states, other actions or a null intent. Each
 * test collects the reports in a list through a method-reference listener. The registered test
 * relies on send running the main looper, so delivery has finished before it asserts.
 */
package com.samsung.android.samsungpass.common.sim;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimStateChangedReceiverTest {
    private static final String ACTION = "android.telephony.action.SIM_APPLICATION_STATE_CHANGED";

    private final List<Boolean> reports = new ArrayList<>();
    /**
     * Appends each report in call order, so the asserted list also checks the order.
     */
    private final SimStateChangedReceiver.SimStateChangedListener listener = reports::add;

    /**
     * The state extra is put only for a non-null state, which is how the missing-state case is
     * sent.
     */
    private void send(Context context, Integer state) {
        Intent intent = new Intent(ACTION);
        if (state != null) {
            intent.putExtra("android.telephony.extra.SIM_STATE", state);
        }
        context.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void registeredReceiverReportsLoadedAndRemovedSimOnly() {
        Context context = RuntimeEnvironment.getApplication();
        context.registerReceiver(new SimStateChangedReceiver(listener), SimStateChangedReceiver.Companion.getIntentFilter(), Context.RECEIVER_EXPORTED);

        send(context, 10);
        send(context, 5);
        send(context, null);

        // 10 is loaded; 5 is ignored; a missing state reads as 0, removed.
        assertEquals(List.of(true, false), reports);
    }

    @Test
    public void otherActionsAndNullIntentAreIgnored() {
        SimStateChangedReceiver receiver = new SimStateChangedReceiver(listener);
        // Calling onReceive directly skips the intent filter, so the receiver itself must drop
        // both of these.
        receiver.onReceive(RuntimeEnvironment.getApplication(), null);
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("other").putExtra("android.telephony.extra.SIM_STATE", 10));
        assertEquals(List.of(), reports);
    }
}
