/*
 * Follows a certificate-sign deep link from end to end: the link resolves to
 * DeepLinkLaunchActivity, that activity asks for user verification through an intent that resolves
 * to VerifierDialogActivity, and an OK verification makes it start CertificateSignDataActivity for
 * the stored request. IssuedCertificate prepares the app with an issued certificate backed by a
 * FidoClientStub and a local server, and the test places one sign request on that server. The
 * finally block tears down whichever screens were built, then stops the server and terminates the
 * shared PassOperation.
 */
package com.samsung.android.samsungpass.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.certificate.IssuedCertificate;
import com.samsung.android.samsungpass.certificate.ui.CertificateSignDataActivity;
import com.samsung.android.samsungpass.databinding.ActivityCerficationSignBinding;
import com.samsung.android.samsungpass.passservice.device.stub.FidoClientStub;
import com.samsung.android.samsungpass.passservice.device.stub.PassOperationStub;
import com.samsung.android.samsungpass.passservice.di.database.DIDatabaseHelper;
import com.samsung.android.samsungpass.verifier.VerifierDialogActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class DeepLinkLaunchActivityTest {

    /** A partner's certificate sign link, on a device with a certificate: the user's verification, then the sign screen for the request. */
    @Test
    public void certificateSignLinkVerifiesTheUserThenOpensTheSignScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities on, Robolectric throws when an activity is started that the
        // manifest does not declare, so each screen on this path must be registered.
        shadowOf(app).checkActivities(true);
        PassOperationStub device = IssuedCertificate.fitFrameworkApp(app, new FidoClientStub());
        IssuedCertificate issued = new IssuedCertificate(app, device::wrap);
        ActivityController<DeepLinkLaunchActivity> controller = null;
        ActivityController<CertificateSignDataActivity> screen = null;
        try {
            // the phone's number, as issuing saved it
            shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("01012345678");
            new DIDatabaseHelper(app, true).putString(3, "01012345678");
            // The request ends 600,000 ms, ten minutes, after the current time, so it is still
            // open while the test runs; its requestSource "Bank" is the text the sign screen is
            // checked for at the end.
            issued.server.digitalIds().putSignRequest("request-1", "{\"requestTitle\":\"Transfer\",\"requestSource\":\"Bank\","
                    + "\"requestEndTimestamp\":" + (System.currentTimeMillis() + 600_000) + "}", "transfer 100".getBytes(StandardCharsets.UTF_8));
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("samsungpass://cert/sign?requestId=request-1"));
            // Resolving through the package manager checks that the manifest routes this view
            // link, under the default category, to DeepLinkLaunchActivity.
            assertEquals(DeepLinkLaunchActivity.class.getName(),
                    app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);

            // setup takes the activity through create, start and resume, with the link as its
            // launch intent.
            controller = Robolectric.buildActivity(DeepLinkLaunchActivity.class, link).setup();
            DeepLinkLaunchActivity activity = controller.get();
            // Resolving the verifier intent proves that its action maps to VerifierDialogActivity
            // in the manifest.
            Intent verifier = IssuedCertificate.startedForResult(activity, "com.samsung.android.samsungpass.ACTION_LAUNCH_VERIFIER_DIALOG");
            assertEquals(VerifierDialogActivity.class.getName(),
                    app.getPackageManager().resolveActivity(verifier, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
            // An OK result carrying AuthResultCode 1 is treated as a passed verification, and that
            // is what lets the activity go on to the sign screen.
            shadowOf(activity).receiveResult(verifier, Activity.RESULT_OK, new Intent().putExtra("AuthResultCode", 1));

            Intent sign = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(CertificateSignDataActivity.class.getName(), sign.getComponent().getClassName());
            // The sign intent is replayed as the launch intent of a newly built
            // CertificateSignDataActivity, so the screen reads the same request id the link
            // carried.
            screen = Robolectric.buildActivity(CertificateSignDataActivity.class, sign).setup();
            // The screen's layout uses data binding; its root view is the first child of
            // android.R.id.content, and findBinding on that root returns the binding holding
            // signCardTitle.
            TextView source = ((ActivityCerficationSignBinding) DataBindingUtil.findBinding(
                    ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0))).signCardTitle;
            // The title is filled asynchronously, so the condition is polled; contentEquals
            // compares the CharSequence text without first converting it to a String.
            assertTrue(IssuedCertificate.await(() -> "Bank".contentEquals(source.getText())));
        } finally {
            // The null checks cover a failure before either controller was built; the sign screen
            // is torn down before the activity that launched it.
            if (screen != null) {
                screen.pause().stop().destroy();
            }
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            issued.server.stop();
            // PassOperation.getInstance() returns one shared instance, so it is terminated here
            // whether the test passed or failed.
            PassOperation.getInstance().terminate();
        }
    }
}
