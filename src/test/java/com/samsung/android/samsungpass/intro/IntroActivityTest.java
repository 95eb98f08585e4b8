/*
 * Checks that, after the welcome flow's unexpected-error dialog is confirmed, a failed consent
 * call is consumed by the screen instead of reaching RxJava's global error handler. The test signs
 * in an account whose apiServerUri is localhost, installs a global handler that records only the
 * causes of OnErrorNotImplementedException, and expects that record to stay empty. setUp and
 * tearDown save and put back the previous global handler, because RxJavaPlugins keeps it
 * statically for the whole JVM.
 */
package com.samsung.android.samsungpass.intro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class IntroActivityTest {
    /**
     * The global RxJava error handler that was in place before the test, possibly null, restored
     * after each test.
     */
    private Consumer<? super Throwable> appHandler;

    @Before
    public void setUp() {
        appHandler = RxJavaPlugins.getErrorHandler();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.setErrorHandler(appHandler);
    }

    /** The user confirms the unexpected-error dialog and the consent server can't be reached: the screen takes the failure, which is left to no subscription without an error consumer. */
    @Test
    public void aFailedConsentDeletionIsHandledByTheScreen() throws Exception {
        StartTest.fitFrameworkApp(RuntimeEnvironment.getApplication());
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        List<Throwable> unhandled = new ArrayList<>();
        // RxJava wraps an error that reaches a subscriber without an onError consumer in
        // OnErrorNotImplementedException before passing it here; any other error routed to this
        // handler is ignored, so only unconsumed failures are recorded.
        RxJavaPlugins.setErrorHandler(e -> {
            if (e instanceof OnErrorNotImplementedException) {
                unhandled.add(e.getCause());
            }
        });

        new ViewModelProvider(intro).get(WelcomeViewModelImpl.class).showUnexpectedErrorDialog();
        // Idling runs the posted fragment transaction, so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        // The tag must match the one the screen uses when showing this dialog; a mismatch yields
        // null and a NullPointerException on the next line.
        DialogFragment dialog = (DialogFragment) intro.getSupportFragmentManager().findFragmentByTag("GeneralDialog11");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits at most 30 rounds of 100 ms for the activity to finish, idling the main looper so
        // results posted from background threads are delivered; after the last round the test goes
        // on even if the screen never finished, and only the assertion decides.
        for (int wait = 0; wait < 30 && !intro.isFinishing(); wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // List.of() equals any empty list, so this fails exactly when a cause was recorded, and
        // the failure message shows the recorded cause.
        assertEquals(List.of(), unhandled);
    }
}
