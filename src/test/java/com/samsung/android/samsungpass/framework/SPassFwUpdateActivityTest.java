/*
 * Checks this package's SPassFwUpdateActivity. Without the framework app installed, it shows an
 * update prompt, and Update starts the common.activity SPassFwUpdateActivity. With the app
 * installed, it finishes at once with RESULT_OK.
 */
package com.samsung.android.samsungpass.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.application.SPassApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class SPassFwUpdateActivityTest {

    /** Without the framework app the screen asks; Update hands the install to the program's framework update screen. */
    @Test
    public void updateStartsFrameworkUpdateScreen() {
        SPassFwUpdateActivity activity = Robolectric.buildActivity(SPassFwUpdateActivity.class).setup().get();
        // The prompt is shown through a fragment transaction that commits asynchronously, so the
        // looper is run before looking the prompt up.
        shadowOf(Looper.getMainLooper()).idle();

        // Looked up by the tag the screen gives its prompt.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("GeneralDialog#20");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity returns the intent that the Update click started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The started class has the same simple name in another package, so the full name is
        // compared.
        assertEquals(com.samsung.android.samsungpass.common.activity.SPassFwUpdateActivity.class.getName(),
                started.getComponent().getClassName());
    }

    /** With the framework app on the device nothing is to update: the screen closes with RESULT_OK. */
    @Test
    public void frameworkPresentFinishesOk() {
        // Installing the framework app first makes the screen finish during setup.
        StartTest.fitFrameworkApp(RuntimeEnvironment.getApplication());
        SPassFwUpdateActivity activity = Robolectric.buildActivity(SPassFwUpdateActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
