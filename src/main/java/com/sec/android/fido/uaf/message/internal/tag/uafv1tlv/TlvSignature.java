/*
 * Wraps raw signature bytes as a single TLV under its own tag, created either through newBuilder
 * and build(), which rejects a null array, or by decoding an encoded TLV whose value bytes become
 * the signature.
 */
package com.sec.android.fido.uaf.message.internal.tag.uafv1tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class TlvSignature extends Tlv {
    public static final class Builder extends Tlv.Builder {
        private byte[] mSignature;

        private Builder(byte[] signature) {
            this.mSignature = signature;
        }

        @Override
        public TlvSignature build() {
            TlvSignature signature = new TlvSignature(this);
            signature.validate();
            return signature;
        }
    }

    private static final short sTag = (short) 0x2E06; // SIGNATURE

    private final byte[] mSignature;

    private TlvSignature(Builder builder) {
        super(sTag);

        this.mSignature = builder.mSignature;
    }

    public TlvSignature(byte[] encoded) {
        super(sTag);

        // The value bytes of the decoded TLV become the signature.
        this.mSignature = TlvDecoder.newDecoder(sTag, encoded).getValue();
    }

    public static TlvSignature.Builder newBuilder(byte[] signature) {
        return new TlvSignature.Builder(signature);
    }

    @Override
    public byte[] encode() {
        // Emits the tag followed by the signature bytes as the value.
        return TlvEncoder.newEncoder(sTag).putValue(this.mSignature).encode();
    }

    /**
     * @return byte[] - signature
     */
    public byte[] getSignature() {
        // Returns the held array itself, so changes made by the caller also change what encode
        // writes.
        return this.mSignature;
    }

    @Override
    public String toString() {
        return "TlvSignature { " + "sTag = " + sTag + ", mSignature = " + this.mSignature
                + " }";
    }

    @Override
    public void validate() {
        // Only nullness is checked; an empty array passes.
        Preconditions.checkNotNull(this.mSignature, "mSignature is NULL");
    }
}
