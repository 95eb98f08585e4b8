/*
 * Builds a deregistration request from a one-entry UAF message and hands it to ClientDeregister
 * with a callback that collects every result code. The test then checks the list that callback
 * filled.
 */
package com.samsung.android.samsungpass.passservice.authentication.fido;

import static org.junit.Assert.assertEquals;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.sec.android.fido.uaf.message.protocol.UafMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClientDeregisterTest {
    /**
     * One Dereg message in JSON form. The builder parses it and toJson writes it out again, so the
     * constructor receives the text toJson produces rather than this literal.
     */
    private static final String DEREG = "[{\"header\":{\"upv\":{\"major\":1,\"minor\":0},\"op\":\"Dereg\","
            + "\"appID\":\"https://rp.example/facets\"},\"authenticators\":[{\"aaid\":\"0015#000A\",\"keyID\":\"a2V5\"}]}]";

    /** With no FIDO client on the device the request is never submitted: the caller hears 255, as registration's does. */
    @Test
    public void aRequestThatCannotBeSubmittedIsAnsweredWithAnError() {
        // Sets the test application as the shared context before anything the request does can
        // look it up.
        SamsungPassApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        List<Integer> results = new ArrayList<>();

        new ClientDeregister("app", "1.0", "hash", "event", 1, UafMessage.newBuilder(DEREG).build().toJson(),
                (resultCode, data) -> results.add(resultCode)).request();

        // Comparing against List.of(255) also checks that the callback ran exactly once: no call,
        // or a second call, would fail.
        assertEquals(List.of(255), results);
    }
}
