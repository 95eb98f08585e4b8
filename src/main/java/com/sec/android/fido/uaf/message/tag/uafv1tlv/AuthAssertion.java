/*
 * Holds a signed-data block and its signature, and converts them to and from one TLV element
 * tagged 0x3E02. Decoding reads the SignedData element and then the Signature element, and encode
 * writes them in that same order, so the two orders must stay aligned for bytes to round-trip.
 */
package com.sec.android.fido.uaf.message.tag.uafv1tlv;

import com.sec.android.fido.uaf.message.tag.Signature;
import com.sec.android.fido.uaf.message.util.TlvDecoder;
import com.sec.android.fido.uaf.message.util.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class AuthAssertion {

    private static short tag = (short)0x3E02;
    private SignedData signedData;
    private Signature signature;

    public AuthAssertion() {
    }

    public AuthAssertion(byte[] data) {
        TlvDecoder tlvDecoder = TlvDecoder.newDecoder(tag, data);
        signedData = new SignedData(tlvDecoder.getTlv());
        signature = new Signature(tlvDecoder.getTlv());
    }

    public AuthAssertion setValue(SignedData signedData, Signature signature) {

        Preconditions.checkNotNull(signedData, "signedData is NULL");
        Preconditions.checkNotNull(signature, "signature is NULL");

        this.signedData = signedData;
        this.signature = signature;

        return this;
    }
    public byte[] encode() {
        return TlvEncoder.newEncoder(tag)
                .putValue(signedData.encode())
                .putValue(signature.encode())
                .encode();
    }

    /**
     * Returns the raw bytes of the signature rather than the Signature object; throws
     * NullPointerException if neither the byte constructor nor setValue has run.
     */
    public byte[] getSignature() {
        return signature.getValue();
    }

    public SignedData getSignedData() {
        return signedData;
    }
}
