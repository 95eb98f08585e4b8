/*
 * Checks that a MultiRemoteAuthView dismissed while its dialog is hidden still takes that dialog
 * off the window, using the same steps as the partner view test.
 */
package com.samsung.android.samsungpass.verifier.view;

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

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class MultiRemoteAuthViewTest {

    /** A remote dialog hidden behind an error message is still removed from the window when the view is dismissed. */
    @Test
    public void dismissRemovesTheHiddenDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SamsungPassApplicationContext.setApplicationContext(activity.getApplication());
        SPassPref.setContext(new WeakReference<>(activity.getApplication()));
        // Reuses the no-op partner listener from MultiPartnerAuthViewTest, so only the window
        // state is observed.
        MultiRemoteAuthView view = new MultiRemoteAuthView(activity, false, MultiPartnerAuthViewTest.LISTENER);
        Dialog dialog = view.mVerifierDialog;
        view.hideRemoteAuthView();

        view.dismissRemoteAuthView();
        // Idling lets work that dismiss queued on the main looper run before the window check.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.getWindow().getDecorView().isAttachedToWindow());
    }
}
