/*
 * Models one command message as a single outer TLV element, tagged with sTag, that nests seven
 * child elements in a fixed order: plain data, an access token, a wrapped private key handle, a
 * second access token, a device key handle, a nonce and an auth verify token. Objects come either
 * from newBuilder(...).build(), which assembles and validates, or from the byte-array constructor,
 * which decodes received bytes. encode() writes the children in the same order that constructor
 * reads them, so the two paths round-trip. All fields are final, so an instance cannot change
 * after construction.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvRsaSignCommand implements Tlv {
    /**
     * Outer tag given to both the decoder and the encoder; the constructor and encode() must use
     * the same value for a message to read back.
     */
    private static final short sTag = 13609;

    private final TlvPlainData tlvPlainData;
    /**
     * This field and tlvDkAccessToken share the TlvAccessToken type, so only their position in the
     * element order tells them apart.
     */
    private final TlvAccessToken tlvRsaKeyAccessToken;
    private final TlvWrappedPrivateKey tlvRsaKeyPairHandle;
    private final TlvAccessToken tlvDkAccessToken;
    private final TlvDeviceKeyKeyHandle tlvDeviceKeyKeyHandle;
    private final TlvNonce tlvAvtNonce;
    private final TlvAuthVerifyToken tlvAuthVerifyToken;

    /**
     * Copies the builder's fields without checking them; Builder.build() runs validate() right
     * after this call.
     */
    private TlvRsaSignCommand(Builder builder) {
        this.tlvPlainData = builder.tlvPlainData;
        this.tlvRsaKeyAccessToken = builder.tlvRsaKeyAccessToken;
        this.tlvRsaKeyPairHandle = builder.tlvRsaKeyPairHandle;
        this.tlvDkAccessToken = builder.tlvDkAccessToken;
        this.tlvDeviceKeyKeyHandle = builder.tlvDeviceKeyKeyHandle;
        this.tlvAvtNonce = builder.tlvAvtNonce;
        this.tlvAuthVerifyToken = builder.tlvAuthVerifyToken;
    }

    /**
     * Every element is a required argument and the builder has no setters, so a caller supplies
     * all seven at once; nulls are accepted here and rejected only when build() validates.
     */
    public static Builder newBuilder(TlvPlainData tlvPlainData,
            TlvAccessToken tlvRsaKeyAccessToken, TlvWrappedPrivateKey tlvRsaKeyPairHandle,
            TlvAccessToken tlvDkAccessToken, TlvDeviceKeyKeyHandle tlvDeviceKeyKeyHandle,
            TlvNonce tlvAvtNonce, TlvAuthVerifyToken tlvAuthVerifyToken) {
        return new Builder(tlvPlainData, tlvRsaKeyAccessToken, tlvRsaKeyPairHandle,
                tlvDkAccessToken,tlvDeviceKeyKeyHandle, tlvAvtNonce, tlvAuthVerifyToken);
    }

    /**
     * The getTlv() calls follow the exact order encode() writes the children, with the two
     * TlvAccessToken reads in the second and fourth positions; swapping any two lines would hand
     * each wrapper another element's bytes. Unlike build(), this path does not call validate().
     */
    public TlvRsaSignCommand(byte[] rawData) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, rawData);
        this.tlvPlainData = new TlvPlainData(decoder.getTlv());
        this.tlvRsaKeyAccessToken = new TlvAccessToken(decoder.getTlv());
        this.tlvRsaKeyPairHandle = new TlvWrappedPrivateKey(decoder.getTlv());
        this.tlvDkAccessToken = new TlvAccessToken(decoder.getTlv());
        this.tlvDeviceKeyKeyHandle = new TlvDeviceKeyKeyHandle(decoder.getTlv());
        this.tlvAvtNonce = new TlvNonce(decoder.getTlv());
        this.tlvAuthVerifyToken = new TlvAuthVerifyToken(decoder.getTlv());
    }

    /**
     * Wraps each child's own encoded bytes as values inside one element tagged sTag, in the order
     * the byte-array constructor reads them. A null field would raise NullPointerException here.
     */
    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvPlainData.encode());
        encoder.putValue(tlvRsaKeyAccessToken.encode());
        encoder.putValue(tlvRsaKeyPairHandle.encode());
        encoder.putValue(tlvDkAccessToken.encode());
        encoder.putValue(tlvDeviceKeyKeyHandle.encode());
        encoder.putValue(tlvAvtNonce.encode());
        encoder.putValue(tlvAuthVerifyToken.encode());
        return encoder.encode();
    }

    public TlvAuthVerifyToken getTlvAuthVerifyToken() {
        return tlvAuthVerifyToken;
    }

    public TlvNonce getTlvAvtNonce() {
        return tlvAvtNonce;
    }

    public TlvDeviceKeyKeyHandle getTlvDeviceKeyKeyHandle() {
        return tlvDeviceKeyKeyHandle;
    }

    public TlvAccessToken getTlvDkAccessToken() {
        return tlvDkAccessToken;
    }

    public TlvPlainData getTlvPlainData() {
        return tlvPlainData;
    }

    public TlvAccessToken getTlvRsaKeyAccessToken() {
        return tlvRsaKeyAccessToken;
    }

    public TlvWrappedPrivateKey getTlvRsaKeyPairHandle() {
        return tlvRsaKeyPairHandle;
    }

    /**
     * Checks fields in encoding order and stops at the first problem: a null field throws
     * IllegalArgumentException naming it, and each present child runs its own validate() before
     * the next field is checked.
     */
    @Override
    public void validate() {
        if (tlvPlainData == null) {
            throw new IllegalArgumentException("tlvPlainData is null");
        }
        tlvPlainData.validate();
        if (tlvRsaKeyAccessToken == null) {
            throw new IllegalArgumentException("tlvRsaKeyAccessToken is null");
        }
        tlvRsaKeyAccessToken.validate();
        if (tlvRsaKeyPairHandle == null) {
            throw new IllegalArgumentException("tlvRsaKeyPairHandle is null");
        }
        tlvRsaKeyPairHandle.validate();
        if (tlvDkAccessToken == null) {
            throw new IllegalArgumentException("tlvDkAccessToken is null");
        }
        tlvDkAccessToken.validate();
        if (tlvDeviceKeyKeyHandle == null) {
            throw new IllegalArgumentException("tlvDeviceKeyKeyHandle is null");
        }
        tlvDeviceKeyKeyHandle.validate();
        if (tlvAvtNonce == null) {
            throw new IllegalArgumentException("tlvAvtNonce is null");
        }
        tlvAvtNonce.validate();
        if (tlvAuthVerifyToken == null) {
            throw new IllegalArgumentException("tlvAuthVerifyToken is null");
        }
        tlvAuthVerifyToken.validate();
    }

    /**
     * Holds the seven elements until build(); its fields are final and set only by the private
     * constructor.
     */
    public static final class Builder {
        private final TlvPlainData tlvPlainData;
        private final TlvAccessToken tlvRsaKeyAccessToken;
        private final TlvWrappedPrivateKey tlvRsaKeyPairHandle;
        private final TlvAccessToken tlvDkAccessToken;
        private final TlvDeviceKeyKeyHandle tlvDeviceKeyKeyHandle;
        private final TlvNonce tlvAvtNonce;
        private final TlvAuthVerifyToken tlvAuthVerifyToken;

        private Builder(
                TlvPlainData tlvPlainData,
                TlvAccessToken tlvRsaKeyAccessToken,
                TlvWrappedPrivateKey tlvRsaKeyPairHandle,
                TlvAccessToken tlvDkAccessToken,
                TlvDeviceKeyKeyHandle tlvDeviceKeyKeyHandle,
                TlvNonce tlvAvtNonce,
                TlvAuthVerifyToken tlvAuthVerifyToken) {
            this.tlvPlainData = tlvPlainData;
            this.tlvRsaKeyAccessToken = tlvRsaKeyAccessToken;
            this.tlvRsaKeyPairHandle = tlvRsaKeyPairHandle;
            this.tlvDkAccessToken = tlvDkAccessToken;
            this.tlvDeviceKeyKeyHandle = tlvDeviceKeyKeyHandle;
            this.tlvAvtNonce = tlvAvtNonce;
            this.tlvAuthVerifyToken = tlvAuthVerifyToken;
        }

        /**
         * Constructs, then validates, so any instance returned here has all seven elements present
         * and individually valid.
         */
        public TlvRsaSignCommand build() {
            TlvRsaSignCommand tlvRsaSignCommand = new TlvRsaSignCommand(this);
            tlvRsaSignCommand.validate();
            return tlvRsaSignCommand;
        }
    }

    /**
     * Returns a fixed string in place of the fields, so printing the command never shows any
     * element's contents.
     */
    @Override
    public String toString() {
        return "hidden field";
    }
}
