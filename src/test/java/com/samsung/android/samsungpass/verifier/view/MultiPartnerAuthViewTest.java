/*
 * Checks that a MultiPartnerAuthView dismissed while its dialog is hidden still takes that dialog
 * off the window. It also holds LISTENER, which the other auth view tests in this package import.
 */
package com.samsung.android.samsungpass.verifier.view;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class MultiPartnerAuthViewTest {

    /**
     * Every callback is empty, so the tests observe only window state and never the listener. The
     * field is static and package-private so that sibling tests can import it.
     */
    static final VerifierViewListener.OnPartnerAuthListener LISTENER = new VerifierViewListener.OnPartnerAuthListener() {
        @Override public void onBackPressed() { }
        @Override public void onPartnerBiDisplayed(View view) { }
        @Override public void onRetryClicked(String message) { }
        @Override public void onSuccess() { }
    };

    /** A dialog hidden behind an error message is still removed from the window when the view is dismissed. */
    @Test
    public void dismissRemovesTheHiddenDialog() {
        // The context holders are set before the view is constructed, in the same order the other
        // view tests use.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SamsungPassApplicationContext.setApplicationContext(activity.getApplication());
        SPassPref.setContext(new WeakReference<>(activity.getApplication()));
        MultiPartnerAuthView view = new MultiPartnerAuthView(activity, false, LISTENER);
        // The dialog is captured before hide and dismiss so that the assertion targets the dialog
        // that was actually shown.
        Dialog dialog = view.mVerifierDialog;
        view.hidePartnerAuthView();

        view.dismissPartnerAuthView();
        // Idling runs whatever dismiss queued on the main looper. Without it, a queued removal
        // would not have happened yet when the check runs.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.getWindow().getDecorView().isAttachedToWindow());
    }
}
