/*
 * Starts SettingActivity after StartTest fits the framework app, finds its preference fragment by
 * tag, and clicks six preferences in turn. For each click it checks the class of the activity that
 * was started. The table pairs each preference key with the activity class it must open.
 */
package com.samsung.android.samsungpass.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.preference.PreferenceFragmentCompat;

import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.settings.about.AboutActivity;
import com.samsung.android.samsungpass.settings.datamanage.ui.ExportMyDataActivity;
import com.samsung.android.samsungpass.settings.datamanage.ui.ImportMyDataActivity;
import com.samsung.android.samsungpass.settings.devices.DeviceListActivity;
import com.samsung.android.samsungpass.settings.permission.PermissionActivity;
import com.samsung.android.samsungpass.settings.samsungaccount.AccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class SettingActivityTest {

    /** Each row of the settings list opens its screen. */
    @Test
    public void rowsOpenTheirScreens() {
        // Done before the activity is built, so the screen sees the fitted framework app when it
        // is created.
        StartTest.fitFrameworkApp(RuntimeEnvironment.getApplication());
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Idling the main looper lets the fragment transaction commit, so findFragmentByTag finds
        // the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment's tag is its simple class name.
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentByTag(SettingFragment.class.getSimpleName());
        // AccountActivity here is the one in the settings package, as imported.
        String[][] rows = {
                {"menu_samsung_account", AccountActivity.class.getName()},
                {"menu_about_app", AboutActivity.class.getName()},
                {"menu_all_devices", DeviceListActivity.class.getName()},
                {"export_my_data", ExportMyDataActivity.class.getName()},
                {"import_my_data", ImportMyDataActivity.class.getName()},
                {"permissions", PermissionActivity.class.getName()},
        };
        for (String[] row : rows) {
            // performClick runs the preference's own click handling, as a tap would.
            settings.findPreference(row[0]).performClick();
            // The key is the assertion message, so a failure names its row. Each intent is taken
            // off the queue before the next click.
            assertEquals(row[0], row[1], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
