/*
 * Drives AuthenticationHelperActivity the way a caller does and plays the external authentication
 * screen. start() builds the launch intent with a Messenger on a main-looper handler, a deadline
 * ten seconds ahead, an authenticator type and a one-byte request. answer() checks that the
 * activity launched the external action and feeds it a result. The handler records each message's
 * what in arrival order and keeps a copy of the last message, so a test can check both the
 * sequence of codes and the final payload.
 */
package com.samsung.android.samsungpass.passservice.authenticator.ui;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationHelperActivityTest {
    private final List<Integer> whats = new ArrayList<>();
    private Message last;
    private final Handler caller = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            whats.add(msg.what);
            // Message.obtain copies the message because the looper recycles the original once
            // handleMessage returns; reading the original later would find cleared fields.
            last = Message.obtain(msg);
        }
    };

    private AuthenticationHelperActivity start(String authenticator) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthenticationHelperActivity.class)
                .putExtra("MESSENGER", new Messenger(caller))
                .putExtra("TIMEOUT", SystemClock.elapsedRealtime() + 10_000)
                .putExtra("AUTHENTICATOR_TYPE", authenticator)
                .putExtra("REQUEST", new byte[] {1});
        // Only create() runs, and the next helper relies on the activity having started the
        // external screen for result by then.
        return Robolectric.buildActivity(AuthenticationHelperActivity.class, intent).create().get();
    }

    private void answer(AuthenticationHelperActivity activity, Intent result) {
        // If nothing was started for result, this lookup yields null and the test fails here.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.samsung.android.authfw.samsungpass.EXTERNAL_AUTHENTICATION", started.getAction());
        shadowOf(activity).receiveResult(started, RESULT_OK, result);
        // The reply travels through the Messenger to a main-looper handler, so the looper must be
        // idled before whats is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void irisSuccessIsRelayedWithTheWrappedResult() {
        answer(start("Iris"), new Intent().putExtra("AUTHENTICATION_RESULT_CODE", 0)
                .putExtra("AUTHENTICATOR_TYPE", "Iris").putExtra("FIDO_RESULT", new byte[] {9}));

        // For result code 0 the caller hears 6 and then 32, and the last message carries the
        // FIDO_RESULT bytes under WrappedData.
        assertEquals(List.of(6, 32), whats);
        assertArrayEquals(new byte[] {9}, last.getData().getByteArray("WrappedData"));
    }

    @Test
    public void localFailuresAreTranslatedAndUnsupportedTypesRefused() {
        // Result code 5 with local code 7 for a fingerprint answer yields 6 then 34.
        answer(start("Fingerprint"), new Intent().putExtra("AUTHENTICATION_RESULT_CODE", 5)
                .putExtra("AUTHENTICATOR_TYPE", "Fingerprint").putExtra("AUTHENTICATION_LOCAL_RESULT_CODE", 7));
        // A Voice request also sends 6 first and then 4 once the looper is idled; both screens
        // append to the same list.
        start("Voice");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(6, 34, 6, 4), whats);
    }
}
