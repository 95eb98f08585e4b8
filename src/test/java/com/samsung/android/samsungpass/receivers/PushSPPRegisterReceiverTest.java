/*
 * Checks that PushSPPRegisterReceiver saves an SPP registration id in SPassPref under
 * KEY_SPP_TOKEN only when the intent's appId equals its sppAppId. Two intents with the same status
 * extra differ only in appId and registration id, so the saved token shows which intent was
 * accepted.
 */
package com.samsung.android.samsungpass.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.framework.SPassPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The other version's SPP register (built, not declared): it keeps the registration id of its own app id only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class PushSPPRegisterReceiverTest {

    @Test
    public void registrationIdIsKeptOnlyForTheAppId() {
        Application app = RuntimeEnvironment.getApplication();
        PushSPPRegisterReceiver register = new PushSPPRegisterReceiver();
        // Registered for the registration-changed action, yet fed action-less intents through
        // direct onReceive calls, so the filter never matches these intents.
        app.registerReceiver(register, new IntentFilter("com.sec.spp.RegistrationChangedAction"), Context.RECEIVER_EXPORTED);

        register.onReceive(app, new Intent().putExtra("appId", "another-app").putExtra("com.sec.spp.Status", 0)
                .putExtra("RegistrationID", "reg-other"));
        // Checked as not equal rather than empty, since the preference may hold an earlier token.
        assertNotEquals("reg-other", SPassPref.getString(SPassPref.KEY_SPP_TOKEN));
        register.onReceive(app, new Intent().putExtra("appId", PushSPPRegisterReceiver.sppAppId)
                .putExtra("com.sec.spp.Status", 0).putExtra("RegistrationID", "reg-7"));
        // The intent carrying the receiver's own sppAppId overwrites the token with reg-7.
        assertEquals("reg-7", SPassPref.getString(SPassPref.KEY_SPP_TOKEN));
    }
}
