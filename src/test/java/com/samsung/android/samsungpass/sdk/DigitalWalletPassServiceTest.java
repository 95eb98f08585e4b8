/*
 * Creates DigitalWalletPassService over a connection that was never bound, then calls
 * prepareForAuthenticate and authenticate with listeners that record their error codes. Each
 * listener is called back within its call, each with code 255.
 */
package com.samsung.android.samsungpass.sdk;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.samsung.android.pass.IPassAuthListener;
import com.samsung.android.pass.IPassPrepareAuthListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The SDK's wallet calls of the pass service. */
@RunWith(RobolectricTestRunner.class)
public class DigitalWalletPassServiceTest {

    /** Asked before the pass service is bound, the caller hears of the failure instead of waiting. */
    @Test
    public void callsBeforeTheServiceIsBoundAnswerAnError() {
        List<Integer> codes = new ArrayList<>();
        // bindService is never called, so the connection holds no service.
        DigitalWalletPassService wallet = new DigitalWalletPassService(
                new SamsungPassServiceConnection(RuntimeEnvironment.getApplication()));
        wallet.prepareForAuthenticate(1, 0, new IPassPrepareAuthListener.Stub() {
            @Override
            public void onFinished(int errorCode, byte[] data, String result) {
                codes.add(errorCode);
            }
        });
        wallet.authenticate(1, 0, "Pay", new byte[1], new IPassAuthListener.Stub() {
            @Override
            public void onFinished(int errorCode, String result, Bundle bundle) {
                codes.add(errorCode);
            }
        });
        // Both callbacks ran within the calls themselves, so the list is complete here without any
        // waiting.
        assertEquals(List.of(255, 255), codes);
    }
}
