/*
 * Checks that the leave button on the leave screen first starts the account's password
 * confirmation for a result. The started intent is compared by component with the intent from the
 * account helper's getIntentForConfirmPW. Before the screen is built, the test sets up the app
 * context, preferences and the package version name.
 */
package com.samsung.android.samsungpass.settings.devices.leave;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class LeaveSPassActivityTest {

    /** Leaving first asks the account to confirm its password. */
    @Test
    public void leaveButtonAsksAccountPassword() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        // the app's version, as the built package carries it
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        ActivityController<LeaveSPassActivity> controller = Robolectric.buildActivity(LeaveSPassActivity.class);
        // Set on the unstarted activity because setup() runs onCreate, which needs the action bar
        // from this theme.
        controller.get().setTheme(R.style.AppThemeLight); // the screen's theme: its toolbar is the action bar
        LeaveSPassActivity activity = controller.setup().get();

        activity.findViewById(R.id.leave_button).performClick();

        // The leave click starts the confirmation for a result, so it is read from the
        // started-for-result queue.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Only the components are compared, not the extras.
        assertEquals(SamsungAccountHelper.getInstance().getIntentForConfirmPW().getComponent(), asked.getComponent());
    }
}
