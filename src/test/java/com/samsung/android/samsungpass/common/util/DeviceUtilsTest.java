/*
 * Checks that getMsisdn gives an empty string while the SIM is absent. Once the SIM is ready, it
 * must give the SIM country's calling code joined to the national number.
 */
package com.samsung.android.samsungpass.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Test
    public void msisdnJoinsCallingCodeAndNationalNumberOnlyWithSim() {
        Context context = RuntimeEnvironment.getApplication();
        // getMsisdn takes no context, so the application context is set first.
        SamsungPassApplicationContext.setApplicationContext(context);
        ShadowTelephonyManager telephony = shadowOf(context.getSystemService(TelephonyManager.class));
        telephony.setSimCountryIso("kr");
        telephony.setLine1Number("010-1234-5678");

        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals("", DeviceUtils.getMsisdn());

        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        // With kr the calling code is 82. 010-1234-5678 loses its dashes and its leading 0,
        // leaving 1012345678, so the result is 821012345678.
        assertEquals("821012345678", DeviceUtils.getMsisdn());
    }
}
