/*
 * Starts the dialog screen with request code 4 under Robolectric, finds the dialog it shows and
 * checks its message text. It then presses OK and checks that the screen finishes and that the
 * forced-lock flag held by SPassActivityManager is set.
 */
package com.samsung.android.samsungpass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class DialogActivityTest {

    /** A network error request shows its message; OK closes the app and leaves the lock pending. */
    @Test
    public void networkErrorOkClosesApp() {
        // The request_code extra picks which dialog opens, and the same 4 ends the fragment tag
        // looked up below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class).putExtra("request_code", 4);
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        // Runs the work posted on the main looper so the dialog fragment is added and shown before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("GeneralDialog#4");
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        assertEquals(activity.getString(R.string.network_try_again), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());

        // Clearing the flag first makes the final assertion show that the OK click itself set it.
        SPassActivityManager.forceLockedScreen(false);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertTrue(SPassActivityManager.isLockedScreenForced());
    }
}
