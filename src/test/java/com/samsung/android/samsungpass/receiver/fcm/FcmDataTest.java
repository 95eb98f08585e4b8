/*
 * Parses FcmData from JSON with Gson and checks how it resolves its texts and decides on a
 * notification. Title and content are given as string resource names and resolved through the
 * context set on SamsungPassApplicationContext. In the three cases here, only the one with both
 * names resolvable and a deeplink present asks for a notification.
 */
package com.samsung.android.samsungpass.receiver.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FcmDataTest {
    @Test
    public void pushContentNamesItsTextsByResourceAndNeedsTitleContentAndLink() {
        Application app = RuntimeEnvironment.getApplication();
        // FcmData resolves resource names through this shared context, so the context must be set
        // before any getter runs.
        SamsungPassApplicationContext.setApplicationContext(app);
        Gson gson = new Gson();

        FcmData shown = gson.fromJson("{\"titleStringId\":\"app_name\",\"contentStringId\":\"app_name\","
                + "\"deeplink\":\"samsungpass://launch?action=main\"}", FcmData.class);
        assertEquals(app.getString(R.string.app_name), shown.getTitle());
        assertTrue(shown.getNeedNotification());

        // Same texts without a deeplink: no notification.
        FcmData noLink = gson.fromJson("{\"titleStringId\":\"app_name\",\"contentStringId\":\"app_name\"}", FcmData.class);
        assertFalse(noLink.getNeedNotification());

        FcmData unknownText = gson.fromJson("{\"titleStringId\":\"no_such_string\",\"contentStringId\":\"app_name\","
                + "\"deeplink\":\"samsungpass://launch\"}", FcmData.class);
        // An unknown resource name yields a null title, not an exception, and that alone turns the
        // notification off even though a deeplink is present.
        assertNull(unknownText.getTitle());
        assertFalse(unknownText.getNeedNotification());
    }
}
