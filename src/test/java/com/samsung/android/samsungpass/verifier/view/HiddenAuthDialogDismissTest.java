/*
 * Checks that four auth views (iris partner, iris remote, fingerprint partner, fingerprint remote)
 * take their dialog off the window when they are hidden and then dismissed. Each test builds a
 * fresh activity through activity(), creates the view with the shared no-op LISTENER from
 * MultiPartnerAuthViewTest, gets hold of the dialog, calls hide and then dismiss, and checks the
 * result through assertRemoved.
 */
package com.samsung.android.samsungpass.verifier.view;

import static com.samsung.android.samsungpass.verifier.view.MultiPartnerAuthViewTest.LISTENER;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;

/** The iris and fingerprint auth views remove their dialog from the window when dismissed after a hide. */
@RunWith(RobolectricTestRunner.class)
public class HiddenAuthDialogDismissTest {

    /**
     * setup() takes the activity through create, start and resume. The app-wide context holders
     * are then pointed at its Application, and every test creates its view only after this has
     * run.
     */
    private static Activity activity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SamsungPassApplicationContext.setApplicationContext(activity.getApplication());
        SPassPref.setContext(new WeakReference<>(activity.getApplication()));
        return activity;
    }

    /**
     * The main looper is idled first, so any work that dismiss queued on it runs before the window
     * check. Without the idle, a queued removal would still be pending and the assertion would
     * fail.
     */
    private static void assertRemoved(Dialog dialog) {
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.getWindow().getDecorView().isAttachedToWindow());
    }

    @Test
    public void irisPartnerDismissRemovesTheHiddenDialog() {
        IrisPartnerAuthView view = new IrisPartnerAuthView(activity(), LISTENER);
        // The dialog is read before hide and dismiss run, so the assertion checks the very dialog
        // that was shown, whatever the field holds afterwards.
        Dialog dialog = view.mVerifierDialog;
        view.hidePartnerAuthView();
        view.dismissPartnerAuthView();
        assertRemoved(dialog);
    }

    @Test
    public void irisRemoteDismissRemovesTheHiddenDialog() {
        IrisRemoteAuthView view = new IrisRemoteAuthView(activity(), LISTENER);
        Dialog dialog = view.mVerifierDialog;
        view.hideRemoteAuthView();
        view.dismissRemoteAuthView();
        assertRemoved(dialog);
    }

    @Test
    public void fingerprintPartnerDismissRemovesTheHiddenDialog() {
        FingerprintPartnerAuthView view = new FingerprintPartnerAuthView(activity(), LISTENER);
        view.hidePartnerAuthView();
        view.dismissPartnerAuthView();
        // The view itself goes to assertRemoved, which takes a Dialog, so
        // FingerprintPartnerAuthView is itself a Dialog and has no separate dialog field to read.
        assertRemoved(view);
    }

    @Test
    public void fingerprintRemoteDismissRemovesTheHiddenDialog() {
        FingerprintRemoteAuthView view = new FingerprintRemoteAuthView(activity(), null, LISTENER);
        // This view's dialog is taken as the latest dialog Robolectric saw shown. It is read
        // straight after construction, before anything else can show one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        view.hideRemoteAuthView();
        view.dismissRemoteAuthView();
        assertRemoved(dialog);
    }
}
