package com.samsung.android.samsungpass.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sdk's R writes the app name's id as a number: the app's resources must keep that id. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    @Test
    public void appNameKeepsTheIdThatTheSdkRWrites() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(com.samsung.android.samsungpass.R.string.app_name),
                context.getString(R.string.app_name));
    }
}
