/*
 * Tests AuthenticationRequestList.fromJson on JSON arrays of authentication requests. It checks
 * the parsed header version, challenge and accepted AAID, and that the output of toJson comes back
 * unchanged through a parse. It also checks that fromJson throws IllegalStateException for a "Reg"
 * operation, for two entries with the same version, and for an empty array.
 */
package com.sec.android.fido.uaf.message.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.common.io.BaseEncoding;

import org.junit.Test;

public class AuthenticationRequestListTest {

    /**
     * 16 zero bytes in base64url without padding take 22 characters (128 bits ÷ 6, rounded up).
     */
    private static final String CHALLENGE = BaseEncoding.base64Url().omitPadding().encode(new byte[16]);

    /**
     * Builds one request whose operation and protocol minor version vary; every other field stays
     * fixed.
     */
    private static String request(String op, int minor) {
        return "{\"header\":{\"upv\":{\"major\":1,\"minor\":" + minor + "},\"op\":\"" + op + "\","
                + "\"appID\":\"https://rp.example/facets\"},\"challenge\":\"" + CHALLENGE + "\","
                + "\"policy\":{\"accepted\":[[{\"aaid\":[\"0015#000A\"]}]]}}";
    }

    @Test
    public void parsesTheServersAuthenticationRequests() {
        AuthenticationRequestList list = AuthenticationRequestList.fromJson(
                "[" + request("Auth", 0) + "," + request("Auth", 1) + "]");

        // Index 1 is the minor-1 entry, which shows the list keeps the input order.
        AuthenticationRequest auth = list.getAuthenticationRequestList().get(1);
        assertEquals(1, auth.getOperationHeader().getUpv().getMinor());
        assertEquals(CHALLENGE, auth.getServerChallenge());
        assertEquals("0015#000A", auth.getPolicy().getAccepted().get(0).get(0).getAaidList().get(0));
        // Serializing, parsing and serializing again must give identical text.
        assertEquals(list.toJson(), AuthenticationRequestList.fromJson(list.toJson()).toJson());
    }

    @Test
    public void rejectsARegistrationOrTheSameVersionTwice() {
        assertThrows(IllegalStateException.class, () -> AuthenticationRequestList.fromJson("[" + request("Reg", 0) + "]"));
        assertThrows(IllegalStateException.class,
                () -> AuthenticationRequestList.fromJson("[" + request("Auth", 0) + "," + request("Auth", 0) + "]"));
        assertThrows(IllegalStateException.class, () -> AuthenticationRequestList.fromJson("[]"));
    }
}
