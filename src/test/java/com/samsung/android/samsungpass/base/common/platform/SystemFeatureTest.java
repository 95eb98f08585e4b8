/*
 * Checks tablet detection without the maker's platform: the default test device is not a tablet,
 * and one with a smallest width of 600dp is.
 */
package com.samsung.android.samsungpass.base.common.platform;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemFeatureTest {
    @Test
    public void withoutTheMakersPlatformTabletsAreTheWideScreens() {
        // Robolectric's device is not a Sep device, so the tablet check falls to the screen size.
        assertFalse(PlatformUtils.isSepDevice());
        assertFalse(SystemFeature.isTabletDevice(RuntimeEnvironment.getApplication()));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void smallestWidthOf600dpIsATablet() {
        assertTrue(SystemFeature.isTabletDevice(RuntimeEnvironment.getApplication()));
    }
}
