/*
 * Robolectric test of the TID request flow against a local pass server stub holding one
 * transaction, t1. answerChallenge prepares a signed-up device and a signed-in account, starts the
 * activity from a partner link naming the transaction and auth type, waits for the challenge
 * fragment, types a last name and submits. The test then waits for the confirm screen and
 * confirms. It answers the verifier launch with RESULT_OK and expects the activity to finish and
 * the stub to mark t1 verified.
 */
package com.samsung.android.samsungpass.partner.tid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** A partner's TID request: the challenge answers name a person on the server, who is confirmed, verified and reported. */
@RunWith(RobolectricTestRunner.class)
public class TidAuthActivityTest {
    /**
     * Started in answerChallenge and stopped in tearDown.
     */
    private PassServerStub server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Up to 250 rounds, each sleeping 20 ms of real time for background threads and then advancing
     * the looper 100 ms, so delayed main-thread posts run as well. That allows about 5 s of real
     * time and 25 s of looper time.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private TidAuthActivity answerChallenge(String lastName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        FrameworkHelper.setMock(new MockPassFramework()); // a signed-up device
        server = new PassServerStub().start(app.getString(R.string.default_server_url));
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));
        // The challenge screen starts at 01 / 11 / 1980, sent as 19801101.
        server.putTidTransaction("t1", "19801101", "Doe", "Jane Doe", "ci-1", "Sign in", "partner://done");

        ActivityController<TidAuthActivity> controller = Robolectric.buildActivity(TidAuthActivity.class,
                new Intent("com.samsung.android.samsungpass.TID", Uri.parse("partner://auth?tid=t1&authType=FP")));
        // The theme is set before setup so it applies when the layout is inflated.
        controller.get().setTheme(R.style.AppThemeLight);
        TidAuthActivity activity = controller.setup().get();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("ChallengeFragment") != null);
        Fragment challenge = activity.getSupportFragmentManager().findFragmentByTag("ChallengeFragment");
        ((EditText) challenge.getView().findViewById(R.id.last_name)).setText(lastName);
        // The typed answer and the date on screen, 19801101, must match the transaction for the
        // flow to reach the confirm screen.
        challenge.getView().findViewById(R.id.next_button).performClick();
        return activity;
    }

    @Test
    public void answeredChallengeIsConfirmedVerifiedAndReported() throws Exception {
        // doe differs from the stored Doe only in case, yet the flow still goes on to the confirm
        // screen.
        TidAuthActivity activity = answerChallenge("doe");

        await(() -> activity.getSupportFragmentManager().findFragmentByTag("ConfirmUserInfoFragment") != null);
        Fragment confirm = activity.getSupportFragmentManager().findFragmentByTag("ConfirmUserInfoFragment");
        assertEquals("Jane Doe", ((TextView) confirm.getView().findViewById(R.id.name)).getText().toString());
        confirm.getView().findViewById(R.id.confirm_button).performClick();

        // Confirming starts the verifier for a result rather than finishing, and the test takes
        // that launch intent.
        Intent verify = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.samsung.android.samsungpass.ACTION_LAUNCH_VERIFIER_DIALOG", verify.getAction());
        // The personal data handed to the verifier carries the transaction's CI, ci-1.
        assertTrue(verify.getStringExtra("TidPi").contains("ci-1"));
        // Feeding RESULT_OK back as the verifier's answer lets the activity report the transaction
        // to the server and finish.
        shadowOf(activity).receiveResult(verify, Activity.RESULT_OK, null);
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertTrue(server.isTidVerified("t1"));
    }
}
