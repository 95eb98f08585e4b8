/*
 * Drives the permission screen through Robolectric: started with a permission type, it requests
 * that type's permissions, and its result code follows the grant outcome. Type 1 asks for the two
 * storage permissions under request code 1, and type 0 answers OK once RECEIVE_SMS is granted.
 * Type 7 cancels at once. With a denied permission whose rationale is off, the screen stays open
 * with the settings dialog; with the rationale on, it cancels. setUp sets the application and
 * preference contexts before any screen starts.
 */
package com.samsung.android.samsungpass.common.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

/** The older permission screen: asks for the permissions of a type and answers whether they are granted. */
@RunWith(RobolectricTestRunner.class)
public class PermissionCheckActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
    }

    /**
     * Creates and starts the screen with the type extra, then idles the main looper so work posted
     * during start-up has run before the caller asserts.
     */
    private ActivityController<PermissionCheckActivity> start(int type) {
        Intent intent = new Intent(app, PermissionCheckActivity.class).putExtra("extra_permission_type", type);
        ActivityController<PermissionCheckActivity> controller =
                Robolectric.buildActivity(PermissionCheckActivity.class, intent).create().start();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * The tests pass grant results by index, so STORAGE[0] is the read permission and STORAGE[1]
     * the write one.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void requestsStorageAndAnswersOkOnceGranted() {
        PermissionCheckActivity activity = start(1).get();
        // Type 1 uses request code 1 and asks for both storage permissions in a single request.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(STORAGE.length, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        // The screen stays open while the request is unanswered.
        assertFalse(activity.isFinishing());

        // The result is fed in by hand, as nothing answers the permission request in this
        // environment.
        activity.onRequestPermissionsResult(1, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void alreadyGrantedOrUnknownTypeFinishesAtOnce() {
        // Granting before the start means the screen has nothing to ask and answers RESULT_OK
        // straight away.
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS);
        assertEquals(Activity.RESULT_OK, shadowOf(start(0).get()).getResultCode());
        shadowOf(app).grantPermissions(STORAGE);
        assertEquals(Activity.RESULT_OK, shadowOf(start(1).get()).getResultCode());
        // Type 7 matches no permission set and is answered with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(start(7).get()).getResultCode());
    }

    @Test
    public void aBlockedDenialOffersTheSettingsDialog() {
        PermissionCheckActivity activity = start(1).get();
        // No rationale is set here, so the shadow reports false for the denied permission; this is
        // the case the screen treats as blocked.
        activity.onRequestPermissionsResult(1, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // The settings dialog's fragment is found under the tag PermissionDialog32, and the screen
        // does not finish while it is up.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PermissionDialog32"));
    }

    @Test
    public void aFirstDenialBesideAGrantCancelsWithoutTheSettingsDialog() {
        PermissionCheckActivity activity = start(1).get();
        // The denied permission can still be asked for; the granted one has no rationale.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[1], true);
        // Same grant pattern as the blocked case; only the rationale flag differs, and it turns
        // the outcome from the dialog into a cancel.
        activity.onRequestPermissionsResult(1, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
