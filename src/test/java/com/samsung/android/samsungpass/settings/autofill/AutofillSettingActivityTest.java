/*
 * Opens AutofillSettingActivity after setting the app context, preferences and package version. It
 * finds the preference fragment, checks that the use_keyboard_autofill switch starts on, then
 * clicks it and checks that the switch is off and false is stored under the preference key.
 */
package com.samsung.android.samsungpass.settings.autofill;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AutofillSettingActivityTest {

    /** The screen opens with keyboard autofill on; turning the switch off stores the flag. */
    @Test
    public void switchStoresKeyboardAutofillFlag() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        // SPassPref needs a context before the screen reads or writes the flag.
        SPassPref.setContext(new WeakReference<>(app));
        // the app's version, as the built package carries it
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        // Built but not yet set up, so the theme can be applied before onCreate.
        ActivityController<AutofillSettingActivity> controller = Robolectric.buildActivity(AutofillSettingActivity.class);
        AutofillSettingActivity activity = controller.get();
        activity.setTheme(R.style.AppThemeLight); // the screen's theme: its toolbar is the action bar
        // Runs create, start and resume with the theme in place.
        controller.setup();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentByTag(AutofillSettingFragment.class.getSimpleName());
        // The switch's key differs from the preference key the flag is stored under below.
        SwitchPreferenceCompat useAutofill = fragment.findPreference("use_keyboard_autofill");

        assertTrue(useAutofill.isChecked());
        useAutofill.performClick();

        assertFalse(useAutofill.isChecked());
        // The default of true means this passes only if false was actually written.
        assertFalse(SPassPref.getBool("key_65_boolean_use_keyboard_autofill", true));
    }
}
