/*
 * Drives the PIN page inside MainActivity under Robolectric, with the pass framework replaced by a
 * MockPassFramework whose PIN check answers at once with the code held in pinAnswer. Each test
 * sets pinAnswer, hosts the page through SignedInFragmentTest.host, lets the page settle and types
 * six digits. It then reads the failure count from FrameworkUtils and the page's views. The
 * application and preference contexts are set before any preference is touched, and the static
 * mock is cleared after each test so it cannot leak into later test classes.
 */
package com.samsung.android.samsungpass.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.common.collect.ImmutableMap;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.time.Duration;

/** The PIN page of the older sign-up flow: the PIN of the earlier version is checked by the framework. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class PINFragmentTest {
    /**
     * Result code the overridden confirmPin hands back; it is read at call time, so each test sets
     * it before the PIN is typed.
     */
    private int pinAnswer;
    private MockPassFramework framework;

    @Before
    public void fitFramework() {
        SamsungPassApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        SPassPref.setContext(new WeakReference<>(RuntimeEnvironment.getApplication()));
        // confirmPin calls the listener before returning, with an empty byte array, which is why
        // the tests assert straight after setText without idling the looper.
        framework = new MockPassFramework() {
            @Override
            public void confirmPin(byte[] pin, byte[] salt, IFrameworkConfirmPinListener listener) {
                listener.onFinished(pinAnswer, new byte[0]);
            }
        };
        // A starting PIN counter of 3 means one wrong PIN makes it 4, the count the wrong-PIN test
        // expects.
        framework.setPassCounter(ImmutableMap.of("Fingerprint", 0, "Iris", 0, "PIN", 3));
        FrameworkHelper.setMock(framework);
    }

    @After
    public void putFrameworkBack() {
        FrameworkHelper.setMock(null);
    }

    /**
     * Hosts a fresh PINFragment, lets 600 ms of main-looper time pass, then types a six-digit PIN;
     * by the time the activity is returned the check has already run.
     */
    private static MainActivity enterPin() {
        MainActivity main = SignedInFragmentTest.host(new PINFragment());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the keyboard comes up
        ((EditText) main.findViewById(R.id.pin_input)).setText("123456");
        return main;
    }

    /** The right PIN passes: its failure count starts again. */
    @Test
    public void rightPinPasses() {
        pinAnswer = 0;
        MainActivity main = enterPin();

        assertEquals(0, FrameworkUtils.getPINFailCount());
        // After a pass the input field is emptied.
        assertEquals("", ((EditText) main.findViewById(R.id.pin_input)).getText().toString());
    }

    /** Left and shown again, the page still hears the framework: the right PIN passes. */
    @Test
    public void pageShownAgainStillHearsTheCheck() {
        pinAnswer = 0;
        PINFragment page = new PINFragment();
        MainActivity main = SignedInFragmentTest.host(page);
        // Detaching and re-attaching rebuilds the page's view, and the PIN is typed into the new
        // view, so a pass here shows the framework's answer still reaches the page.
        main.getFragmentManager().beginTransaction().detach(page).commitNow();
        main.getFragmentManager().beginTransaction().attach(page).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ((EditText) main.findViewById(R.id.pin_input)).setText("123456");

        assertEquals(0, FrameworkUtils.getPINFailCount());
    }

    /** A wrong PIN is counted and the attempts left are shown. */
    @Test
    public void wrongPinIsCounted() {
        pinAnswer = 160;
        MainActivity main = enterPin();

        // The 3 recorded failures plus this one give 4; adding the message's "6 more" gives the 10
        // that the last test puts in the counter.
        assertEquals(4, FrameworkUtils.getPINFailCount());
        TextView error = main.findViewById(R.id.pin_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(error.getText().toString().contains("4 times"));
        assertTrue(error.getText().toString().contains("6 more"));
    }

    /** With no attempts left the page tells that the data was deleted. */
    @Test
    @Config(shadows = StartTest.SteppingDropBox.class)
    public void noAttemptsLeftDeletesTheData() {
        // With the counter already at 10, nothing is typed: the page shows its dialog as soon as
        // the looper idles after hosting.
        framework.setPassCounter(ImmutableMap.of("Fingerprint", 0, "Iris", 0, "PIN", 10));
        MainActivity main = SignedInFragmentTest.host(new PINFragment());
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(main.getFragmentManager().findFragmentByTag("GeneralDialog#0"));
    }
}
