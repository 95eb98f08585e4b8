/*
 * Robolectric tests of AccountActivity's preference fragment, which is found by the tag
 * "AccountFragment" in the platform FragmentManager. Each test installs a BiometricDevice, and
 * @After resets the framework and AuthSession, both of which live in static state. AccountOpenData
 * answers the account app's query so the biometric sign-in row appears. The tests drive the
 * fragment by tapping rows, pressing the dialog button and feeding onActivityResult, and read the
 * results from the device's fields, the started intents and the switch state.
 */
package com.samsung.android.samsungpass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.SwitchPreference;

import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.helper.AuthSession;
import com.samsung.android.samsungpass.ui.BiometricDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    /**
     * Runs after every test, so the installed device and the session's launch flag don't leak into
     * the next test.
     */
    @After
    public void putFrameworkBack() {
        FrameworkHelper.setMock(null);
        AuthSession.cancel();
    }

    /** The account row opens the account's sign-in, as a visit to another app; without the cloud app there are no sync rows. */
    @Test
    public void accountRowOpensSignIn() {
        // A device with no authenticator enabled and the account flag off.
        BiometricDevice.fit();
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        AccountActivity.AccountFragment fragment = (AccountActivity.AccountFragment)
                activity.getFragmentManager().findFragmentByTag("AccountFragment");
        // No content provider is registered in this test, so the fragment finds no cloud app and
        // no account data.
        assertNull(fragment.findPreference("sync_now"));
        assertNull(fragment.findPreference("auto_sync"));
        assertNull(fragment.findPreference("use_in_sa")); // the account app offers no biometric sign-in here

        // The intent started is compared by action with the one the helper builds for the sign-in
        // popup.
        BiometricDevice.tap(fragment, "samsung_account");
        assertEquals(SamsungAccountHelper.getInstance().getIntentForSignInPopup().getAction(),
                shadowOf(activity).getNextStartedActivity().getAction());
        // Opening the sign-in also sets the flag that marks a visit to another app.
        assertTrue(AuthSession.isLaunchingOtherApp());
    }

    /** The account app's open data: this app's biometric sign-in is offered. */
    public static class AccountOpenData extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every query with one row: the first selection argument and "true". The
         * projection must name exactly two columns and args must hold at least one value; a null
         * args array throws.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{args[0], "true"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Turning on the account sign-in with no biometric in use asks first; yes opens the fingerprint enrollment, the sign-in waits for it. */
    @Test
    public void accountSignInAsksForFingerprintsFirst() {
        BiometricDevice device = BiometricDevice.fit();
        // Registered under the authority the account code queries, so the use_in_sa row is offered
        // in this test.
        Robolectric.buildContentProvider(AccountOpenData.class).create("com.msc.openprovider.openContentProvider");
        StartTest.fitFrameworkApp(RuntimeEnvironment.getApplication()); // its FIDO client, which the agreement check asks
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        AccountActivity.AccountFragment fragment = (AccountActivity.AccountFragment)
                activity.getFragmentManager().findFragmentByTag("AccountFragment");

        BiometricDevice.tap(fragment, "use_in_sa");
        // Idling lets the dialog fragment that the tap commits be added before it is looked up by
        // its tag.
        ShadowLooper.idleMainLooper();
        // If no fragment has that tag, the next line fails with a NullPointerException.
        DialogFragment ask = (DialogFragment) activity.getFragmentManager().findFragmentByTag("GeneralDialog#38");
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work that the positive button posts run, including starting the enrollment
        // screen.
        ShadowLooper.idleMainLooper();

        // Yes opens fingerprint enrollment, while the account flag and the switch stay off until a
        // fingerprint exists.
        assertEquals("com.samsung.settings.REGISTER_FINGERPRINT", shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(device.useInAccount);
        assertFalse(((SwitchPreference) fragment.findPreference("use_in_sa")).isChecked());
    }

    /** A fingerprint registered through the verifier turns on its lock and the account sign-in; a failed one turns the sign-in off; a cancel changes nothing. */
    @Test
    public void registrationResultDecidesAccountSignIn() {
        BiometricDevice device = BiometricDevice.fit();
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        AccountActivity.AccountFragment fragment = (AccountActivity.AccountFragment)
                activity.getFragmentManager().findFragmentByTag("AccountFragment");

        // Request code 1000 with AuthResultCode 1 counts as success: Fingerprint is enabled and
        // the account sign-in turned on.
        fragment.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("AuthResultCode", 1));
        assertEquals(Collections.singletonList("Fingerprint"), device.enabled);
        assertTrue(device.useInAccount);

        // A cancelled result leaves the flag as the success set it.
        fragment.onActivityResult(1000, Activity.RESULT_CANCELED, null);
        assertTrue(device.useInAccount);
        fragment.onActivityResult(1000, Activity.RESULT_OK, new Intent()); // no result code: a failure
        // The failure turns the account sign-in back off.
        assertFalse(device.useInAccount);
    }
}
