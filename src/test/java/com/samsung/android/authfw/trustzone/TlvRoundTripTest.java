/*
 * Encodes trustzone TLV commands and responses with their builders and decodes them through the
 * byte-array constructors. It checks that fields survive the trip and that re-encoding is
 * byte-identical. Two TlvStatusCode types are used: the tlv_common one is built from a short, the
 * tlv4byte one from an int. Cases cover a successful version response, a non-zero status whose
 * payload is not returned, a user-consent response with two nested items, and decoder rejection of
 * foreign or altered bytes.
 */
package com.samsung.android.authfw.trustzone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.samsung.android.authfw.trustzone.tlv4byte.TlvSessionDataPackageResponse;
import com.samsung.android.authfw.trustzone.tlv4byte.TlvSignMeidResponse;
import com.samsung.android.authfw.trustzone.tlv4byte.TlvSignature;
import com.samsung.android.authfw.trustzone.tlv4byte.TlvUserConsentIdsResponse;
import com.samsung.android.authfw.trustzone.tlv4byte.TlvUserConsentResponse;
import com.samsung.android.authfw.trustzone.tlv_common.TlvGetTaVersionCommand;
import com.samsung.android.authfw.trustzone.tlv_common.TlvGetTaVersionResponse;
import com.samsung.android.authfw.trustzone.tlv_common.TlvStatusCode;
import com.samsung.android.authfw.trustzone.tlv_common.TlvVersion;

import java.util.Arrays;

import org.junit.Test;

public class TlvRoundTripTest {

    @Test
    public void taVersionCommandAndResponseRoundTrip() {
        byte[] command = TlvGetTaVersionCommand.newBuilder().build().encode();
        // The command builder takes no fields, and its encoding is pinned to exactly these four
        // bytes.
        assertArrayEquals(new byte[] {0x03, 0x32, 0x00, 0x00}, command);

        byte[] encoded = TlvGetTaVersionResponse.newBuilder(TlvStatusCode.newBuilder((short) 0).build())
                .setTlvVersion(TlvVersion.newBuilder("1.2.3".getBytes()).build()).build().encode();
        TlvGetTaVersionResponse decoded = new TlvGetTaVersionResponse(encoded);
        assertEquals(0, decoded.getTlvStatusCode().getStatusCode());
        assertArrayEquals("1.2.3".getBytes(), decoded.getTlvVersion().getVersion());
        // Re-encoding the decoded response must reproduce the input byte for byte.
        assertArrayEquals(encoded, decoded.encode());
    }

    @Test
    public void failureStatusCarriesNoPayload() {
        byte[] encoded = TlvGetTaVersionResponse.newBuilder(TlvStatusCode.newBuilder((short) 1).build())
                .setTlvVersion(TlvVersion.newBuilder("x".getBytes()).build()).build().encode();
        // With status 1, the version set on the builder is not returned after decoding, so a
        // failure status carries no version.
        assertNull(new TlvGetTaVersionResponse(encoded).getTlvVersion());

        byte[] sig = {1, 2, 3};
        // The tlv4byte status code is built from an int; with status 0 the signature decodes
        // unchanged.
        TlvSignMeidResponse.Builder builder = TlvSignMeidResponse.newBuilder(
                com.samsung.android.authfw.trustzone.tlv4byte.TlvStatusCode.newBuilder(0).build());
        builder.setTlvSig(TlvSignature.newBuilder(sig).build());
        byte[] meid = builder.build().encode();
        assertArrayEquals(sig, new TlvSignMeidResponse(meid).getTlvSig().getSignature());
    }

    @Test
    public void successfulUserConsentResponseRoundTrip() {
        byte[] encoded = TlvUserConsentResponse.newBuilder(
                        com.samsung.android.authfw.trustzone.tlv4byte.TlvStatusCode.newBuilder(0).build())
                .setTlvSessionDataPackageResponse(TlvSessionDataPackageResponse.newBuilder(new byte[] {9}).build())
                .setTlvUserConsentIdsResponse(TlvUserConsentIdsResponse.newBuilder(new byte[] {2, 0, 0, 0}).build())
                .build().encode();
        TlvUserConsentResponse decoded = new TlvUserConsentResponse(encoded);
        assertArrayEquals(new byte[] {9}, decoded.getTlvSessionDataPackageResponse().getWrappedSessionDataPackage());
        // The four bytes {2, 0, 0, 0} decode to the single id 2, so each id is read as a four-byte
        // little-endian integer.
        assertEquals(Arrays.asList(2), decoded.getTlvUserConsentIdsResponse().getUserConsentIdPackage());
    }

    @Test
    public void decoderRejectsWrongTagAndLength() {
        byte[] command = TlvGetTaVersionCommand.newBuilder().build().encode();
        // A command's bytes are not a valid response, so the response decoder throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new TlvGetTaVersionResponse(command));
        byte[] encoded = TlvGetTaVersionResponse.newBuilder(TlvStatusCode.newBuilder((short) 1).build()).build().encode();
        // Changing byte 2 of an otherwise valid encoding is enough for the decoder to reject it.
        encoded[2]++;
        assertThrows(IllegalStateException.class, () -> new TlvGetTaVersionResponse(encoded));
        // The builder checks the status value itself: 0x7fff fails when the code is built, before
        // any encoding.
        assertThrows(IllegalArgumentException.class, () -> TlvStatusCode.newBuilder((short) 0x7fff).build());
    }
}
