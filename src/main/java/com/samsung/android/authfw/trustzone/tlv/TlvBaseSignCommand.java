/*
 * Models the base sign command element as a fixed sequence of six nested elements wrapped under
 * tag 0x350D: nonce, auth verify token, key policy, access token, attest key handle and plain
 * data. Objects come from one of two paths. The first is newBuilder, whose build runs validate
 * before returning. The second is the byte[] constructor, which decodes the six elements in the
 * same order encode writes them but never calls validate. encode concatenates each child's own
 * encoding inside the outer tag, so encoding and decoding agree on the child order.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvBaseSignCommand implements Tlv {
    /*
     * Base Sign Command (0x350D) = TlvNonce + TlvAuthVerifyToken + TlvKeyPolicy
     * + TlvAccessToken + TlvAttestKeyKeyHandle + TlvPlainData
     */

    final private TlvNonce tlvNonce;
    final private TlvAuthVerifyToken tlvAuthVerifyToken;
    final private TlvKeyPolicy tlvKeyPolicy;
    final private TlvAccessToken tlvAccessToken;
    final private TlvAttestKeyKeyHandle tlvAttestKeyKeyHandle;
    final private TlvPlainData tlvPlainData;

    /**
     * Outer tag passed to both TlvDecoder.newDecoder and TlvEncoder.newEncoder, so decoding and
     * encoding use the same 0x350D wrapper.
     */
    private static final short sTag = 0x350D;

    private TlvBaseSignCommand(Builder builder) {
        this.tlvNonce = builder.tlvNonce;
        this.tlvAuthVerifyToken = builder.tlvAuthVerifyToken;
        this.tlvKeyPolicy = builder.tlvKeyPolicy;
        this.tlvAccessToken = builder.tlvAccessToken;
        this.tlvAttestKeyKeyHandle = builder.tlvAttestKeyKeyHandle;
        this.tlvPlainData = builder.tlvPlainData;
    }

    /**
     * Reads the children strictly by position. Each getTlv result is handed to a fixed type and no
     * tag is tested here, so all six must appear in exactly this order. validate is not called, so
     * a decoded object can hold children that build would reject; call validate before relying on
     * its contents.
     */
    public TlvBaseSignCommand(byte[] data) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, data);
        this.tlvNonce = new TlvNonce(decoder.getTlv());
        this.tlvAuthVerifyToken = new TlvAuthVerifyToken(decoder.getTlv());
        this.tlvKeyPolicy = new TlvKeyPolicy(decoder.getTlv());
        this.tlvAccessToken = new TlvAccessToken(decoder.getTlv());
        this.tlvAttestKeyKeyHandle = new TlvAttestKeyKeyHandle(decoder.getTlv());
        this.tlvPlainData = new TlvPlainData(decoder.getTlv());
    }

    /**
     * All six parts are required arguments, so the builder has no setters. A null argument is
     * accepted here and only rejected later, when build calls validate.
     */
    public static Builder newBuilder(TlvNonce tlvNonce, TlvAuthVerifyToken tlvAuthVerifyToken,
            TlvKeyPolicy tlvKeyPolicy, TlvAccessToken tlvAccessToken,
            TlvAttestKeyKeyHandle tlvAttestKeyKeyHandle, TlvPlainData tlvPlainData) {
        return new Builder(tlvNonce, tlvAuthVerifyToken, tlvKeyPolicy,
                tlvAccessToken, tlvAttestKeyKeyHandle, tlvPlainData);
    }

    @Override
    public byte[] encode() {
        // The order of the putValue calls defines the wire layout and must stay in step with the
        // getTlv sequence in the byte constructor.
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvNonce.encode());
        encoder.putValue(tlvAuthVerifyToken.encode());
        encoder.putValue(tlvKeyPolicy.encode());
        encoder.putValue(tlvAccessToken.encode());
        encoder.putValue(tlvAttestKeyKeyHandle.encode());
        encoder.putValue(tlvPlainData.encode());
        return encoder.encode();
    }

    public TlvAccessToken getTlvAccessToken() {
        return tlvAccessToken;
    }

    public TlvAttestKeyKeyHandle getTlvAttestKeyKeyHandle() {
        return tlvAttestKeyKeyHandle;
    }

    public TlvAuthVerifyToken getTlvAuthVerifyToken() {
        return tlvAuthVerifyToken;
    }

    public TlvKeyPolicy getTlvKeyPolicy() {
        return tlvKeyPolicy;
    }

    public TlvNonce getTlvNonce() {
        return tlvNonce;
    }

    public TlvPlainData getTlvPlainData() {
        return tlvPlainData;
    }

    @Override
    public String toString() {
        // Returns a fixed text, so no field contents appear in logs or string output.
        return "hidden field";
    }

    @Override
    public void validate() {
        if (tlvNonce == null) {
            throw new IllegalArgumentException("tlvNonce is null");
        }
        tlvNonce.validate();
        if (tlvAuthVerifyToken == null) {
            throw new IllegalArgumentException("tlvAuthVerifyToken is null");
        }
        tlvAuthVerifyToken.validate();
        if (tlvKeyPolicy == null) {
            throw new IllegalArgumentException("tlvKeyPolicy is null");
        }
        tlvKeyPolicy.validate();
        if (tlvAccessToken == null) {
            throw new IllegalArgumentException("tlvAccessToken is null");
        }
        tlvAccessToken.validate();
        if (tlvAttestKeyKeyHandle == null) {
            throw new IllegalArgumentException("tlvAttestKeyKeyHandle is null");
        }
        tlvAttestKeyKeyHandle.validate();
        if (tlvPlainData == null) {
            throw new IllegalArgumentException("tlvPlainData is null");
        }
        tlvPlainData.validate();
    }

    public static final class Builder {
        final private TlvNonce tlvNonce;
        private TlvAuthVerifyToken tlvAuthVerifyToken;
        final private TlvKeyPolicy tlvKeyPolicy;
        final private TlvAccessToken tlvAccessToken;
        final private TlvAttestKeyKeyHandle tlvAttestKeyKeyHandle;
        final private TlvPlainData tlvPlainData;

        private Builder(TlvNonce tlvNonce, TlvAuthVerifyToken tlvAuthVerifyToken,
                        TlvKeyPolicy tlvKeyPolicy, TlvAccessToken tlvAccessToken,
                        TlvAttestKeyKeyHandle tlvAttestKeyKeyHandle, TlvPlainData tlvPlainData) {
            this.tlvNonce = tlvNonce;
            this.tlvAuthVerifyToken = tlvAuthVerifyToken;
            this.tlvKeyPolicy = tlvKeyPolicy;
            this.tlvAccessToken = tlvAccessToken;
            this.tlvAttestKeyKeyHandle = tlvAttestKeyKeyHandle;
            this.tlvPlainData = tlvPlainData;
        }

        /**
         * Validation runs after construction, so an invalid combination never leaves the builder;
         * the IllegalArgumentException from validate propagates to the caller.
         */
        public TlvBaseSignCommand build() {
            TlvBaseSignCommand object = new TlvBaseSignCommand(this);
            object.validate();
            return object;
        }
    }
}
