/*
 * Tests PermissionDialog by showing it through DialogHelper with request code 7 on a plain
 * Activity, collecting each "result_code" the listener receives. The dialog is found under its
 * name joined with the request code. Each test checks both the results reported and that the
 * fragment has been removed.
 */
package com.samsung.android.samsungpass.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import com.samsung.android.samsungpass.application.SPassApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric creates SPassApplication as the application, so the dialog runs with the app's own
 * application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class PermissionDialogTest {
    /**
     * JUnit makes a new instance for each test, so the list starts empty every time.
     */
    private final List<Integer> results = new ArrayList<>();

    private Activity show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putInt("request_code", 7);
        // The cast gives the lambda its DialogResultListener type. The looper drain that follows
        // lets the fragment commit and run its permission check.
        DialogHelper.show(activity.getFragmentManager(), "PermissionDialog", args,
                (DialogHelper.DialogResultListener) (dialog, result) -> results.add(result.getInt("result_code")));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Without the camera permission the dialog stays; its cancel button reports the button and closes it. */
    @Test
    public void cancelReportsAndCloses() {
        Activity activity = show();
        PermissionDialog dialog = (PermissionDialog) activity.getFragmentManager().findFragmentByTag("PermissionDialog#7");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one entry, the negative button's value, shows the click was reported once.
        assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE), results);
        assertNull(activity.getFragmentManager().findFragmentByTag("PermissionDialog#7"));
    }

    /** With every permission granted the dialog completes by itself (result 0) and closes. */
    @Test
    public void grantedPermissionsCompleteAtOnce() {
        // The camera permission is granted before the dialog is shown, so the dialog finds it
        // already granted and completes by itself.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity activity = show();

        assertEquals(List.of(0), results);
        assertNull(activity.getFragmentManager().findFragmentByTag("PermissionDialog#7"));
    }
}
