package com.samsung.android.authfw.trustzone.tlv;

import androidx.annotation.NonNull;

/**
 * The type Spidtoken command.
 */
public class TlvGenSpTidTokenCommand implements Tlv {

    /**
     * Tlv wrapped tid payload.
     */
    private final TlvWrappedData tlvWrappedTidPayload;
    /**
     * Tlv avt nonce.
     */
    private final TlvNonce tlvAvtNonce;
    /**
     * Tlv auth verify token.
     */
    private final TlvAuthVerifyToken tlvAuthVerifyToken;
    /**
     * Tlv string audience.
     */
    private final TlvTypeString tlvStringAudience;
    /**
     * Tlv string sp nonce.
     */
    private final TlvTypeString tlvStringSpNonce;
    /**
     * Tlv string base 64 enc pi hash.
     */
    private final TlvTypeString tlvStringBase64EncPiHash;
    /**
     * Tlv string base 64 enc doc info hash.
     */
    private final TlvTypeString tlvStringBase64EncDocInfoHash;
    /**
     * Tlv drk key handle.
     */
    private final TlvDrkKeyHandle tlvDrkKeyHandle;

    /**
     * Ctor.
     *
     * @param builder builder
     */
    private TlvGenSpTidTokenCommand(Builder builder) {
        // Builder values are copied without checks. build() validates the result afterwards.
        this.tlvWrappedTidPayload = builder.tlvWrappedTidPayload;
        this.tlvAvtNonce = builder.tlvAvtNonce;
        this.tlvAuthVerifyToken = builder.tlvAuthVerifyToken;
        this.tlvStringAudience = builder.tlvStringAudience;
        this.tlvStringSpNonce = builder.tlvStringSpNonce;
        this.tlvStringBase64EncPiHash = builder.tlvStringBase64EncPiHash;
        this.tlvStringBase64EncDocInfoHash = builder.tlvStringBase64EncDocInfoHash;
        this.tlvDrkKeyHandle = builder.tlvDrkKeyHandle;

    }

    /**
     * New builder.
     *
     * @param tlvWrappedTidPayload      tlv wrapped tid payload
     * @param tlvAvtNonce               tlv avt nonce
     * @param tlvAuthVerifyToken        tlv auth verify token
     * @param tlvStringAudience         tlv string audience
     * @param tlvStringSpNonce          tlv string sp nonce
     * @param tlvStringBase64EncPiHash  tlv string base 64 enc pi hash
     * @param tlvStringBase64EncDocHash tlv string base 64 enc doc info hash
     * @param tlvDrkKeyHandle           tlv drk key handle
     * @return builder builder
     */
    public static Builder newBuilder(TlvWrappedData tlvWrappedTidPayload,
                                     TlvNonce tlvAvtNonce,
                                     TlvAuthVerifyToken tlvAuthVerifyToken,
                                     TlvTypeString tlvStringAudience,
                                     TlvTypeString tlvStringSpNonce,
                                     TlvTypeString tlvStringBase64EncPiHash,
                                     TlvTypeString tlvStringBase64EncDocHash,
                                     TlvDrkKeyHandle tlvDrkKeyHandle) {
        // All eight entries are fixed here because the builder has no setters, so every one must
        // be supplied at creation.
        return new Builder(tlvWrappedTidPayload, tlvAvtNonce, tlvAuthVerifyToken, tlvStringAudience,
                tlvStringSpNonce, tlvStringBase64EncPiHash, tlvStringBase64EncDocHash, tlvDrkKeyHandle);
    }

    @NonNull
    @Override
    public byte[] encode() {
        // This command is only encoded: there is no byte-array constructor that reads this tag
        // back.
        final short sTag = (short) 0x351F;
        final TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);

        // The write order below fixes the layout after the tag: wrapped tid payload, avt nonce,
        // auth verify token, audience, SpNonce, Base64EncPiHash, Base64EncDocInfoHash, then the
        // DRK key handle. Reordering these lines changes the encoded bytes.
        tlvEncoder.putValue(tlvWrappedTidPayload.encode());
        tlvEncoder.putValue(tlvAvtNonce.encode());
        tlvEncoder.putValue(tlvAuthVerifyToken.encode());
        tlvEncoder.putValue(tlvStringAudience.encode());
        tlvEncoder.putValue(tlvStringSpNonce.encode());
        tlvEncoder.putValue(tlvStringBase64EncPiHash.encode());
        tlvEncoder.putValue(tlvStringBase64EncDocInfoHash.encode());
        tlvEncoder.putValue(tlvDrkKeyHandle.encode());

        return tlvEncoder.encode();
    }

    /**
     * Gets tlv auth verify token.
     *
     * @return the tlv auth verify token
     */
    public TlvAuthVerifyToken getTlvAuthVerifyToken() {
        return tlvAuthVerifyToken;
    }

    @Override
    public String toString() {
        // Field values never appear in the string, so printing or logging this command shows none
        // of them.
        return "hidden field";
    }

    @Override
    public void validate() {
        // Every entry is mandatory. Each is null-checked before its own validate(), in encode
        // order, and the first failure throws IllegalArgumentException naming that field.
        if (tlvWrappedTidPayload == null) {
            throw new IllegalArgumentException("tlvWrappedTidPayload is null");
        }

        tlvWrappedTidPayload.validate();

        if (tlvAvtNonce == null) {
            throw new IllegalArgumentException("tlvAvtNonce is null");
        }

        tlvAvtNonce.validate();

        if (tlvAuthVerifyToken == null) {
            throw new IllegalArgumentException("tlvAuthVerifyToken is null");
        }

        tlvAuthVerifyToken.validate();

        if (tlvStringAudience == null) {
            throw new IllegalArgumentException("tlvStringAudience is null");
        }

        tlvStringAudience.validate();

        if (tlvStringSpNonce == null) {
            throw new IllegalArgumentException("tlvStringSpNonce is null");
        }

        tlvStringSpNonce.validate();

        if (tlvStringBase64EncPiHash == null) {
            throw new IllegalArgumentException("tlvStringBase64EncPiHash is null");
        }

        tlvStringBase64EncPiHash.validate();

        if (tlvStringBase64EncDocInfoHash == null) {
            throw new IllegalArgumentException("tlvStringBase64EncDocInfoHash is null");
        }

        tlvStringBase64EncDocInfoHash.validate();

        if (tlvDrkKeyHandle == null) {
            throw new IllegalArgumentException("tlvDrkKeyHandle is null");
        }

        tlvDrkKeyHandle.validate();
    }

    /**
     * The type Builder.
     */
    public static final class Builder {
        /**
         * Tlv wrapped tid payload.
         */
        private final TlvWrappedData tlvWrappedTidPayload;
        /**
         * Tlv avt nonce.
         */
        private final TlvNonce tlvAvtNonce;
        /**
         * Tlv auth verify token.
         */
        private final TlvAuthVerifyToken tlvAuthVerifyToken;
        /**
         * Tlv string audience.
         */
        private final TlvTypeString tlvStringAudience;
        /**
         * Tlv string sp nonce.
         */
        private final TlvTypeString tlvStringSpNonce;
        /**
         * Tlv string base 64 enc pi hash.
         */
        private final TlvTypeString tlvStringBase64EncPiHash;
        /**
         * Tlv string base 64 enc doc info hash.
         */
        private final TlvTypeString tlvStringBase64EncDocInfoHash;
        /**
         * Tlv drk key handle.
         */
        private final TlvDrkKeyHandle tlvDrkKeyHandle;

        /**
         * Ctor.
         *
         * @param tlvWrappedTidPayload      TlvWrapped of TidPayload
         * @param tlvAvtNonce               TlvNonce
         * @param tlvAuthVerifyToken        TlvAuthVerifyToken
         * @param tlvStringAudience         TlvString of Audience
         * @param tlvStringSpNonce          TlvString of SpNonce
         * @param tlvStringBase64EncPiHash  TlvString of Base64EncPiHash
         * @param tlvStringBase64EncDocHash TlvString of Base64EncDocInfoHash
         * @param tlvDrkKeyHandle           Selected DRK key handle
         */
        private Builder(TlvWrappedData tlvWrappedTidPayload,
                        TlvNonce tlvAvtNonce,
                        TlvAuthVerifyToken tlvAuthVerifyToken,
                        TlvTypeString tlvStringAudience,
                        TlvTypeString tlvStringSpNonce,
                        TlvTypeString tlvStringBase64EncPiHash,
                        TlvTypeString tlvStringBase64EncDocHash,
                        TlvDrkKeyHandle tlvDrkKeyHandle) {
            this.tlvWrappedTidPayload = tlvWrappedTidPayload;
            this.tlvAvtNonce = tlvAvtNonce;
            this.tlvAuthVerifyToken = tlvAuthVerifyToken;
            this.tlvStringAudience = tlvStringAudience;
            this.tlvStringSpNonce = tlvStringSpNonce;
            this.tlvStringBase64EncPiHash = tlvStringBase64EncPiHash;
            // The parameter named tlvStringBase64EncDocHash fills the
            // tlvStringBase64EncDocInfoHash field.
            this.tlvStringBase64EncDocInfoHash = tlvStringBase64EncDocHash;
            this.tlvDrkKeyHandle = tlvDrkKeyHandle;
        }

        /**
         * Build spid token comamnd.
         *
         * @return the spid token comamnd
         */
        public TlvGenSpTidTokenCommand build() {
            // Because build() validates, a built command holds no null entries, so encode() can
            // dereference each one.
            final TlvGenSpTidTokenCommand tlvSpIdTokenCommand = new TlvGenSpTidTokenCommand(this);
            tlvSpIdTokenCommand.validate();
            return tlvSpIdTokenCommand;
        }
    }
}
