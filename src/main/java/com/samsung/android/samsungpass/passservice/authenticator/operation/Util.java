/*
 * Packs a challenge into the fixed 108-byte little-endian REQUEST buffer that helper activities
 * receive; it is stateless and static.
 */
package com.samsung.android.samsungpass.passservice.authenticator.operation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class Util {
    // Builds a fixed-size little-endian tag/length/value request holding the requester name and the payload
    public static byte[] getRequest(byte[] payload) {
        byte[] requester = "authnr".getBytes(Charset.defaultCharset());
        byte[] requesterData = new byte[64];
        System.arraycopy(requester, 0, requesterData, 0, requester.length);
        byte[] request = new byte[108];
        ByteBuffer buffer = ByteBuffer.wrap(request);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort(0, (short) 21249);
        // Counts every byte after the 4-byte header, 4+64 for the requester entry plus 4+payload:
        // a 32-byte payload gives 104 and exactly fills 108 bytes.
        buffer.putShort(2, (short) (payload.length + 72));
        buffer.putShort(4, (short) 21250);
        buffer.putShort(6, (short) 64);
        System.arraycopy(requesterData, 0, request, 8, 64);
        buffer.putShort(72, (short) 1);
        buffer.putShort(74, (short) payload.length);
        // A payload over 32 bytes overruns the fixed array and throws; a shorter one leaves
        // trailing zeros.
        System.arraycopy(payload, 0, request, 76, payload.length);

        return request;
    }
}
