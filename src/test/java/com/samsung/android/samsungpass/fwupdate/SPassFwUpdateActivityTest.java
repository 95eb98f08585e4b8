/*
 * Checks this package's SPassFwUpdateActivity prompt. Update starts the common.activity
 * SPassFwUpdateActivity, while Cancel finishes the screen with RESULT_CANCELED and starts nothing.
 * Both tests go through prompt, which runs the main looper before reading the dialog because the
 * fragment that holds it is added asynchronously.
 */
package com.samsung.android.samsungpass.fwupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.samsung.android.samsungpass.application.SPassApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class SPassFwUpdateActivityTest {

    /**
     * Returns the dialog of the fragment tagged GeneralDialog#20. A missing fragment ends in a
     * NullPointerException, and a dialog of another kind fails the cast.
     */
    private static AlertDialog prompt(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("GeneralDialog#20")).getDialog();
    }

    /** Without the framework app the screen asks; Update has the installer start the program's framework update screen. */
    @Test
    public void updateStartsFrameworkUpdateScreen() {
        SPassFwUpdateActivity activity = Robolectric.buildActivity(SPassFwUpdateActivity.class).setup().get();
        prompt(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the looper again lets the click's work finish before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        // Only the class name is compared, and its package differs from this test's package.
        assertEquals(com.samsung.android.samsungpass.common.activity.SPassFwUpdateActivity.class.getName(),
                started.getComponent().getClassName());
    }

    /** Cancel refuses the update: the screen closes with RESULT_CANCELED and starts nothing. */
    @Test
    public void cancelFinishesCanceled() {
        SPassFwUpdateActivity activity = Robolectric.buildActivity(SPassFwUpdateActivity.class).setup().get();
        prompt(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // A null result shows that the cancel started no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
