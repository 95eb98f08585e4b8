/*
 * Exercises the screen where a one-time-password setting key is typed. The text is regrouped as it
 * is typed, and the OK item of the bottom bar is enabled only once the key is long enough. OK then
 * either returns the key in the result Intent and finishes, or shows an error dialog and stays
 * open. open() fills in the app-wide static state the screen relies on before the activity is
 * built.
 */
package com.samsung.android.samsungpass.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.verifier.VerifierFullScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class EnterSettingKeyActivityTest {

    /**
     * The context, preferences, verifier screen class and package version name are set before
     * buildActivity, as the Application would set them at start.
     */
    private static EnterSettingKeyActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        ClassAccessHelper.setVerifierFullActivity(VerifierFullScreenActivity.class);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        ActivityController<EnterSettingKeyActivity> controller = Robolectric.buildActivity(EnterSettingKeyActivity.class);
        // The theme is set before setup(), because onCreate inflates the layout with it.
        controller.get().setTheme(R.style.AppThemeLight); // its toolbar is the action bar
        return controller.setup().get();
    }

    /** A typed key is grouped by fours; OK hands it back without the separators. */
    @Test
    public void okReturnsTypedKey() {
        EnterSettingKeyActivity activity = open();
        EditText input = activity.findViewById(R.id.input_setting_key);
        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation_bar);

        // Spaces in the typed text are dropped and the characters are regrouped into runs of four
        // joined by dashes, with the letter case kept.
        input.setText("jbsw y3dp ehpk3pxp");
        assertEquals("jbsw-y3dp-ehpk-3pxp", input.getText().toString());
        // Selecting the OK item triggers the bar's listener just as a tap would.
        bar.setSelectedItemId(R.id.menu_ok);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The returned key drops the dashes but stays lower case: 16 characters.
        assertEquals("jbswy3dpehpk3pxp", shadowOf(activity).getResultIntent()
                .getStringExtra(EnterSettingKeyActivity.EXTRA_SETTING_KEY));
        assertTrue(activity.isFinishing());
    }

    /** OK stays off below sixteen key characters; a key outside the Base32 alphabet is refused with a dialog. */
    @Test
    public void shortOrIllegalKeyIsRefused() {
        EnterSettingKeyActivity activity = open();
        EditText input = activity.findViewById(R.id.input_setting_key);
        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation_bar);

        // Fifteen characters is one short of sixteen, so OK stays disabled.
        input.setText("jbswy3dpehpk3px");
        assertFalse(bar.getMenu().findItem(R.id.menu_ok).isEnabled());

        // Sixteen characters enable OK even though '1' is outside the Base32 alphabet. The
        // alphabet is checked only when OK is pressed.
        input.setText("jbswy3dpehpk3p11");
        assertTrue(bar.getMenu().findItem(R.id.menu_ok).isEnabled());
        bar.setSelectedItemId(R.id.menu_ok);
        // The dialog is added through the fragment manager, so the main looper is run before the
        // test looks for it.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        // The dialog's tag is "GeneralDialog" followed by its index, here 0.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("GeneralDialog0"));
    }
}
