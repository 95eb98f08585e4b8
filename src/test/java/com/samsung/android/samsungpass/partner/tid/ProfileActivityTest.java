/*
 * Robolectric test of the TID profile activity. It installs FrameworkPassService from
 * DsvActivityTest to record framework calls, starts the activity with the partner's personal data
 * as JSON in the pi extra, and checks the name, birth date and address texts. It then picks the
 * reset menu item and confirms the dialog. It expects a reset call to the framework, RESULT_OK,
 * and the activity finishing.
 */
package com.samsung.android.samsungpass.partner.tid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.partner.dsv.DsvActivityTest.FrameworkPassService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

/** The identity (TID) profile: shown from the partner's data, and reset in the framework on the user's word. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Test
    public void profileIsShownAndResetInTheFramework() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        // Installed before the activity starts, so its reset call reaches the proxy.
        FrameworkPassService framework = FrameworkPassService.install(app);
        Intent intent = new Intent(app, ProfileActivity.class).putExtra("pi", "{\"UserInfo\":{\"firstName\":\"Jane\","
                + "\"lastName\":\"Doe\",\"address\":\"1 Main St\",\"extendedAddress\":\"Apt 2\",\"city\":\"Springfield\","
                + "\"region\":\"IL\",\"emailAddress\":\"jane@example.com\",\"dob\":\"19800111\"}}");
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class, intent);
        controller.get().setTheme(R.style.AppThemeLight);
        ProfileActivity activity = controller.setup().get();

        // First and last name are joined with one space.
        assertEquals("Jane Doe", ((TextView) activity.findViewById(R.id.profile_name_text)).getText().toString());
        // dob 19800111 is read as year, month, day and shown as an abbreviated month, the day, and
        // the year.
        assertEquals("Jan 11, 1980", ((TextView) activity.findViewById(R.id.profile_birth_text)).getText().toString());
        // address, extendedAddress, city and region are joined with single spaces in that order;
        // emailAddress appears in none of the checked views.
        assertEquals("1 Main St Apt 2 Springfield IL",
                ((TextView) activity.findViewById(R.id.profile_address_text)).getText().toString());

        // The dialog appears only after the looper is idled, so the search comes after that.
        shadowOf(activity).clickMenuItem(R.id.profile_reset);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = null;
        // The last DialogFragment among the activity's fragments is taken as the confirmation
        // dialog.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                dialog = (DialogFragment) f;
            }
        }
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the reset work posted by the positive button run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // reset is the IPassService method name the proxy recorded.
        assertTrue(framework.calls.contains("reset"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
