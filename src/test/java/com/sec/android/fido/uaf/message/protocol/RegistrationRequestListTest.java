/*
 * Tests RegistrationRequestList.fromJson on a one-entry array built by request. A valid
 * registration yields its version, appID, policy AAID and username, and survives a round trip
 * through toJson. Broken or empty JSON throws IllegalArgumentException. A wrong operation, a short
 * challenge and a malformed AAID each throw IllegalStateException.
 */
package com.sec.android.fido.uaf.message.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.io.BaseEncoding;
import com.sec.android.fido.uaf.message.common.Version;

import org.junit.Test;

public class RegistrationRequestListTest {

    /**
     * 32 zero bytes in base64url without padding take 43 characters.
     */
    private static final String CHALLENGE = BaseEncoding.base64Url().omitPadding().encode(new byte[32]);

    /**
     * Returns a whole JSON array holding one request, so the result goes straight to fromJson.
     */
    private static String request(String op, String challenge, String aaid) {
        return "[{\"header\":{\"upv\":{\"major\":1,\"minor\":0},\"op\":\"" + op + "\",\"appID\":\"https://rp.example/facets\","
                + "\"serverData\":\"sd1\"},\"challenge\":\"" + challenge + "\",\"username\":\"alice\","
                + "\"policy\":{\"accepted\":[[{\"aaid\":[\"" + aaid + "\"]}]]}}]";
    }

    @Test
    public void parsesAndSerializesRegistrationRequest() {
        RegistrationRequestList list = RegistrationRequestList.fromJson(request("Reg", CHALLENGE, "0015#000A"));
        RegistrationRequest reg = list.getRegistrationRequestList().get(0);
        assertEquals(Version.newBuilder(1, 0).build(), reg.getOperationHeader().getUpv());
        assertEquals("https://rp.example/facets", reg.getOperationHeader().getAppId());
        assertEquals("0015#000A", reg.getPolicy().getAccepted().get(0).get(0).getAaidList().get(0));

        // Parses the serialized list again; the username must survive the round trip.
        RegistrationRequestList again = RegistrationRequestList.fromJson(list.toJson());
        assertEquals("alice", again.getRegistrationRequestList().get(0).getUsername());
    }

    @Test
    public void rejectsInvalidRequests() {
        assertThrows(IllegalArgumentException.class, () -> RegistrationRequestList.fromJson("{not json"));
        assertThrows(IllegalArgumentException.class, () -> RegistrationRequestList.fromJson(""));
        assertThrows(IllegalStateException.class, () -> RegistrationRequestList.fromJson(request("Auth", CHALLENGE, "0015#000A")));
        // 4 bytes encode to 6 characters. The challenge is the only change from the valid case, so
        // the rejection comes from its length.
        String shortChallenge = BaseEncoding.base64Url().omitPadding().encode(new byte[4]);
        assertThrows(IllegalStateException.class, () -> RegistrationRequestList.fromJson(request("Reg", shortChallenge, "0015#000A")));
        // Only the AAID differs from the valid request: "15#A" against "0015#000A".
        assertThrows(IllegalStateException.class, () -> RegistrationRequestList.fromJson(request("Reg", CHALLENGE, "15#A")));
    }
}
