/*
 * Checks that the wallet home screen's update prompt, dialog 72, is shown for a certificate whose
 * serial is below the server's stored minimum and stays away once the user has cancelled it. Two
 * preferences set that minimum and its check time before the first screen starts. The test cancels
 * the dialog on the first activity, runs the main looper, and destroys that activity. It then
 * starts a second one and waits until its binding holds the certificate before checking that no
 * dialog is shown, so the check is not made before the screen has loaded. The finally block stops
 * the fixture's server.
 */
package com.samsung.android.samsungpass.certificate.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.certificate.IssuedCertificate;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.databinding.ActivityCertificateHomeWalletBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class, qualifiers = "w411dp-h891dp")
public class CertificateWalletHomeActivityTest {

    /** A certificate that needs an update asks for it once; after the user cancels, the screen no longer asks. */
    @Test
    public void theUpdateDialogStaysAwayOnceCancelled() throws Exception {
        IssuedCertificate issued = new IssuedCertificate(RuntimeEnvironment.getApplication());
        // the server's minimum serial, read today, is above the certificate's (1000)
        SPassPref.set("KEY_53_LONG_SERIAL_NUMBER", 2000L);
        SPassPref.set("KEY_53_LONG_SERIAL_NUMBER_CHECK_TIME", System.currentTimeMillis());
        try {
            ActivityController<CertificateWalletHomeActivity> first = Robolectric.buildActivity(CertificateWalletHomeActivity.class).setup();
            // The dialog appears only after the screen has compared the certificate with the
            // stored minimum, so its visibility is polled; the next line finds that fragment under
            // the tag "GeneralDialog72".
            assertTrue(IssuedCertificate.await(() -> DialogFactory.isDialogVisible(first.get().getSupportFragmentManager(), "GeneralDialog", 72)));
            DialogFragment dialog = (DialogFragment) first.get().getSupportFragmentManager().findFragmentByTag("GeneralDialog72");
            ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Idling the main looper runs the work the negative click posted, so the cancellation
            // takes effect before the first activity is destroyed.
            shadowOf(Looper.getMainLooper()).idle();
            first.pause().stop().destroy();

            ActivityController<CertificateWalletHomeActivity> again = Robolectric.buildActivity(CertificateWalletHomeActivity.class).setup();
            ActivityCertificateHomeWalletBinding shown = DataBindingUtil.getBinding(
                    ((ViewGroup) again.get().findViewById(android.R.id.content)).getChildAt(0));
            // Waiting until the binding holds a certificate with validation value 3 ensures the
            // dialog check below is made only after the second screen has loaded the certificate.
            assertTrue(IssuedCertificate.await(() -> shown.getCert() != null && shown.getCert().getValidate() == 3));
            assertFalse(DialogFactory.isDialogVisible(again.get().getSupportFragmentManager(), "GeneralDialog", 72));
            again.pause().stop().destroy();
        } finally {
            issued.server.stop();
        }
    }
}
