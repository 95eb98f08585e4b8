/*
 * Checks how the authentication callback turns a service result JSON into a listener call on the
 * main thread. A matching operation with code 0 delivers the parsed result, and failures arrive as
 * bare codes. One code is not delivered at all.
 */
package com.samsung.android.authfw.pass.sdk.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.sdk.listener.AuthenticateListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SvcAuthenticationCallbackTest {

    private final List<Integer> codes = new ArrayList<>();
    private final List<AuthenticateResult> results = new ArrayList<>();
    private final AuthenticateListener listener = (resultCode, result) -> {
        codes.add(resultCode);
        results.add(result);
    };

    private void deliver(int opCode, String json) {
        new SvcAuthenticationCallback(opCode, listener).onResult(json);
        // The listener call is posted to the main looper, so idling the looper runs it before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void serviceResultReachesListenerOnMainThread() {
        String auth = AuthenticateResult.newBuilder("user-1", "token-1", "fido").build().toJson();
        deliver(35, ResultDataArgs.newBuilder(35, 0).setAuthenticateResult(auth).build().toJson());

        assertEquals(0, (int) codes.get(0));
        assertEquals("user-1", results.get(0).getSvcUserId());
        assertEquals("token-1", results.get(0).getSvcAuthToken());
    }

    @Test
    public void failuresAreReportedAsCodes() {
        // Operation 33 against the expected 35, and text that is not JSON, both give 255. A result
        // with code 17 is passed on as 17 with a null result.
        deliver(35, ResultDataArgs.newBuilder(33, 0).build().toJson());
        deliver(35, ResultDataArgs.newBuilder(35, 17).build().toJson());
        deliver(35, "not json");
        assertEquals(List.of(255, 17, 255), codes);
        assertNull(results.get(1));

        codes.clear();
        // Code 21 does not reach the listener at all.
        deliver(35, ResultDataArgs.newBuilder(35, 21).build().toJson());
        assertTrue(codes.isEmpty());
    }
}
