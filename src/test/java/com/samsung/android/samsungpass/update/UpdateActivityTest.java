/*
 * Runs the update screen against a StoreServerStub on localhost port 8091 that publishes three
 * packages, with only this app at a version code above the installed one. The store's answer
 * arrives asynchronously, so the test polls preferences for the stored app-info list before
 * checking labels and pressing update. The stub is stopped in finally so the port is freed even
 * when an assertion fails.
 */
package com.samsung.android.samsungpass.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.ScreenLabels;
import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.appupdate.stub.StoreServerStub;
import com.samsung.android.samsungpass.common.framework.SPassPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class, qualifiers = "w411dp-h891dp")
public class UpdateActivityTest {

    /** With only this app newer in the store, the update button opens this app's store page. */
    @Test
    public void updateOpensThePageOfTheAppThatHasAnUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.fitFrameworkApp(app);
        // Publishing installed + 1 makes this app the one that is newer in the store; for example,
        // an installed code of 10 is published as 11.
        long installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).getLongVersionCode();
        StoreServerStub store = new StoreServerStub()
                .publish("com.samsung.android.authfw", 250000000, "2.5.00.0", new byte[0])
                .publish(app.getPackageName(), installed + 1, "99", new byte[0])
                .publish("com.samsung.android.samsungpassautofill", 0, "0", new byte[0])
                .start("http://localhost:8091/");
        try {
            UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
            List<String> answer = null;
            // Waits at most 100 rounds of 100 ms, about 10 seconds, idling the main looper each
            // round so posted results land in preferences.
            for (int i = 0; i < 100 && (answer == null || answer.size() < 3); i++) { // the store's answer on the three pass apps
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                answer = SPassPref.getStringList(SPassPref.KEY_14_LIST__APP_INFO_LIST_FOR_GALAXY_APPS);
            }
            ScreenLabels.assertLabelled(activity.getWindow().getDecorView());
            activity.findViewById(R.id.update_btn).performClick();

            Intent page = shadowOf(app).getNextStartedActivity();
            // Only the part before "?" is compared, so any query parameters added to the store
            // link do not matter.
            assertEquals("samsungapps://ProductDetail/" + app.getPackageName(), page.getDataString().split("\\?")[0]);
        } finally {
            store.stop();
        }
    }
}
