/*
 * Checks which PC sign-in deep links the view model accepts. A link with eventId, deviceId, time
 * and reqId is taken and its values read back, while a link lacking reqId, or whose reqId holds a
 * space, is refused.
 */
package com.samsung.android.samsungpass.pcpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The PC sign-in deep link's parameters, as the PC verification screen takes them. */
@RunWith(RobolectricTestRunner.class)
public class PcViewModelImplTest {
    @Before
    public void setUp() {
        SamsungPassApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
    }

    private static Uri link(String query) {
        return Uri.parse("samsungpass://pc/verify?" + query);
    }

    @Test
    public void aCompleteLinkIsTaken() {
        PcViewModelImpl model = new PcViewModelImpl();
        assertTrue(model.assignIntentData(link("eventId=se1&deviceId=42&time=1000&reqId=aXY")));
        assertEquals("se1", model.getRequestSeId());
        // The deviceId text is parsed into a long, so "42" comes back as 42L.
        assertEquals(42L, model.getDeviceId());
    }

    @Test
    public void aLinkWithoutIvOrWithASpaceInItIsRefused() {
        assertFalse(new PcViewModelImpl().assignIntentData(link("eventId=se1&deviceId=42&time=1000")));
        // In a URI query '+' decodes to a space, so reqId "a+b" reads as "a b" and the link is
        // refused.
        assertFalse(new PcViewModelImpl().assignIntentData(link("eventId=se1&deviceId=42&time=1000&reqId=a+b")));
    }
}
