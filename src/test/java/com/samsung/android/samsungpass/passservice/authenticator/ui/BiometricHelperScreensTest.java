/*
 * identify() launches a screen through its full lifecycle with a messenger, a ten-second deadline,
 * an opcode and a one-byte request. It then lets two simulated seconds pass and requires the
 * screen to be finishing before it returns the codes recorded so far. The fingerprint tests
 * instead mark the shadow sensor as present and drive it by hand, covering lockout and the idle
 * timeout. Every screen started in a test appends to the same list, so each assertion checks the
 * whole ordered sequence.
 */
package com.samsung.android.samsungpass.passservice.authenticator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/**
 * Each biometric screen as its device operation starts it to identify the user: it tells the caller
 * that it is shown (6), and as this device's sensors have no hardware, ends with the failure the
 * caller maps for that sensor.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricHelperScreensTest {
    private final List<Integer> whats = new ArrayList<>();
    private final Handler caller = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            whats.add(msg.what);
        }
    };

    /**
     * Suits only screens that finish on their own within the two simulated seconds. A screen still
     * waiting on a sensor fails the isFinishing check.
     */
    private List<Integer> identify(Class<? extends Activity> screen, int opcode) {
        SamsungPassApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("MESSENGER", new Messenger(caller))
                .putExtra("TIMEOUT", SystemClock.elapsedRealtime() + 10_000)
                .putExtra("OPCODE", (short) opcode)
                .putExtra("REQUEST", new byte[] {1});
        // setup() runs create, start, resume and visible rather than create alone, so the screen
        // also does whatever it does once resumed.
        Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shown.isFinishing());
        return whats;
    }

    @Test
    public void fingerprint() {
        assertEquals(List.of(6, 4), identify(FingerprintHelperActivity.class, 4));
    }

    /** The fingerprint screen on a device whose sensor works, shown for a finger that is not touched yet. */
    private Activity fingerprintWithSensor(ShadowFingerprintManager sensor) {
        // With hardware reported, the screen waits on the sensor. Without it, the plain
        // fingerprint case above finishes within two seconds with 6 and 4.
        sensor.setIsHardwareDetected(true);
        SamsungPassApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        Activity shown = Robolectric.buildActivity(FingerprintHelperActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FingerprintHelperActivity.class)
                        .putExtra("MESSENGER", new Messenger(caller))
                        .putExtra("TIMEOUT", SystemClock.elapsedRealtime() + 10_000)
                        .putExtra("OPCODE", (short) 4)).setup().get();
        // 200 ms lets the screen's start-up work on the main looper run, so the sensor session is
        // open before the test touches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shown;
    }

    @Test
    public void fingerprintLockoutStopsTheSensorUntilItsCountdownEnds() {
        // Extracts the shadow of the same FingerprintManager the screen gets from the application,
        // so calls on it reach the screen's session.
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprintWithSensor(sensor);
        for (int i = 0; i < 5; i++) {
            sensor.authenticationFails();
        }
        // the fifth mismatch ends the sensor session, so no finger reaches the screen for 30 seconds
        assertThrows(IllegalStateException.class, sensor::authenticationSucceeds);
        // Thirty-two simulated seconds passes the thirty-second countdown. By then the screen has
        // started the sensor again, so the success is delivered, and the list shows that no
        // failure code was sent during the lockout: only 6, then 32.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(6, 32), whats);
    }

    @Test
    public void untouchedFingerprintScreenEndsAfterAMinute() {
        Activity shown = fingerprintWithSensor(Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class)));
        // At thirty seconds (plus the 200 ms start) the screen is still up. By 64.2 seconds in
        // total it has finished, so its timeout falls between about 30.2 and 64.2 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(shown.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(34));
        assertTrue(shown.isFinishing());
    }

    @Test
    public void face() {
        // Opcode 10 on the face screen with no hardware ends with 37.
        assertEquals(List.of(6, 37), identify(FaceHelperActivity.class, 10));
    }

    @Test
    public void iris() {
        // Opcode 7 on the iris screen ends with 36.
        assertEquals(List.of(6, 36), identify(IrisHelperActivity.class, 7));
    }

    @Test
    public void intelligentScan() {
        // Opcode 15 on the intelligent scan screen ends with 34.
        assertEquals(List.of(6, 34), identify(IntelligentScanHelperActivity.class, 15));
    }

    @Test
    public void fingerprintOrIris() {
        // Opcode 12 on the combined fingerprint-or-iris screen also ends with 34.
        assertEquals(List.of(6, 34), identify(FingerprintIrisHelperActivity.class, 12));
    }
}
