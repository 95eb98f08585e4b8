/*
 * Groups ten child TLVs inside one outer TLV with tag 0x04. encode concatenates the children's
 * full encodings, and the byte-array constructor reads them back one after another, so both must
 * keep the same fixed sequence. Objects come from newBuilder, which takes all ten children at once
 * and validates in build, or from decoding, which does not validate. validate checks that each
 * child is non-null and then calls that child's own validate.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class ApTlvSignedData extends Tlv
{
    private final static short sTag = 0x04;

    /**
     * These ten children are encoded and decoded in exactly this sequence. A new child must be
     * added at the same position in the decoder, encode, validate and the Builder.
     */
    private final ApTlvAuthenticatorVersion     mApTlvAuthenticatorVersion;
    private final ApTlvAuthenticationMode       mApTlvAuthenticationMode;
    private final ApTlvSignatureAlgorithmEncoding   mApTlvSignatureAlgorithmEncoding;
    private final ApTlvAuthenticatorNonce       mApTlvAuthenticatorNonce;
    private final ApTlvFinalChallenge           mApTlvFinalChallenge;
    private final ApTlvTransactionContentHash   mApTlvTransactionContentHash;
    private final ApTlvAuthFactor               mApTlvAuthFactor;

    private final ApTlvAuthType                 mApTlvAuthType;
    private final ApTlvAuthInfo                 mApTlvAuthInfo;
    private final ApTlvDeviceId                 mApTlvDeviceId;


    // Builder
    private ApTlvSignedData(Builder builder)
    {
        // The children are copied from the builder without checks. build validates the result
        // right after this constructor returns.
        super(sTag);

        mApTlvAuthenticatorVersion      = builder.mApTlvAuthenticatorVersion;
        mApTlvAuthenticationMode        = builder.mApTlvAuthenticationMode;
        mApTlvSignatureAlgorithmEncoding    = builder.mApTlvSignatureAlgorithmEncoding;
        mApTlvAuthenticatorNonce        = builder.mApTlvAuthenticatorNonce;
        mApTlvFinalChallenge            = builder.mApTlvFinalChallenge;
        mApTlvTransactionContentHash    = builder.mApTlvTransactionContentHash;
        mApTlvAuthFactor                = builder.mApTlvAuthFactor;

        mApTlvAuthType                  = builder.mApTlvAuthType;
        mApTlvAuthInfo                  = builder.mApTlvAuthInfo;
        mApTlvDeviceId                  = builder.mApTlvDeviceId;
    }

    public ApTlvSignedData(byte[] encoded)
    {
        super(sTag);

        // Each getTlv call takes the next child TLV from the outer value. The child constructor
        // for each position must match the child tag found at that spot, so the statements below
        // cannot be reordered.
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);

        // The authenticator version must come first, because encode writes it first.
        mApTlvAuthenticatorVersion  = new ApTlvAuthenticatorVersion(decoder.getTlv());
        mApTlvAuthenticationMode    = new ApTlvAuthenticationMode(decoder.getTlv());
        mApTlvSignatureAlgorithmEncoding = new ApTlvSignatureAlgorithmEncoding(decoder.getTlv());
        mApTlvAuthenticatorNonce    = new ApTlvAuthenticatorNonce(decoder.getTlv());
        mApTlvFinalChallenge        = new ApTlvFinalChallenge(decoder.getTlv());
        mApTlvTransactionContentHash = new ApTlvTransactionContentHash(decoder.getTlv());
        mApTlvAuthFactor            = new ApTlvAuthFactor(decoder.getTlv());

        // These three follow the auth factor, matching the last three putValue calls in encode.
        mApTlvAuthType              = new ApTlvAuthType(decoder.getTlv());
        mApTlvAuthInfo              = new ApTlvAuthInfo(decoder.getTlv());
        mApTlvDeviceId              = new ApTlvDeviceId(decoder.getTlv());
    }

    /**
     * There are no setters, so all ten children have to be supplied here. A null is stored as
     * given and only rejected when build runs validate.
     */
    public static Builder newBuilder(
            ApTlvAuthenticatorVersion apTlvAuthenticatorVersion,
            ApTlvAuthenticationMode apTlvAuthenticationMode,
            ApTlvSignatureAlgorithmEncoding apTlvSignatureAlgorithmEncoding,
            ApTlvAuthenticatorNonce apTlvAuthenticatorNonce,
            ApTlvFinalChallenge apTlvFinalChallenge,
            ApTlvTransactionContentHash apTlvTransactionContentHash,
            ApTlvAuthFactor apTlvAuthFactor,
            ApTlvAuthType apTlvAuthType,
            ApTlvAuthInfo apTlvAuthInfo,
            ApTlvDeviceId apTlvDeviceId)
    {
        return new Builder(
                apTlvAuthenticatorVersion,
                apTlvAuthenticationMode,
                apTlvSignatureAlgorithmEncoding,
                apTlvAuthenticatorNonce,
                apTlvFinalChallenge,
                apTlvTransactionContentHash,
                apTlvAuthFactor,
                apTlvAuthType,
                apTlvAuthInfo,
                apTlvDeviceId);
    }

    @Override
    public byte[] encode()
    {
        // The outer encoder uses tag 0x04. Each putValue adds a child's complete tag-length-value
        // bytes to the outer value.
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);

        // Calling encode on a null child throws before any bytes are returned. Builder-made
        // objects cannot reach this point with a null child, because validate has already rejected
        // it.
        encoder.putValue(mApTlvAuthenticatorVersion.encode());
        encoder.putValue(mApTlvAuthenticationMode.encode());
        encoder.putValue(mApTlvSignatureAlgorithmEncoding.encode());
        encoder.putValue(mApTlvAuthenticatorNonce.encode());
        encoder.putValue(mApTlvFinalChallenge.encode());
        encoder.putValue(mApTlvTransactionContentHash.encode());
        encoder.putValue(mApTlvAuthFactor.encode());

        encoder.putValue(mApTlvAuthType.encode());
        encoder.putValue(mApTlvAuthInfo.encode());
        encoder.putValue(mApTlvDeviceId.encode());

        // The result is the outer tag and length around the ten concatenated child encodings, in
        // the same sequence the decoding constructor expects.
        return encoder.encode();
    }

    /**
     * The getters return the stored child objects themselves, so any change a caller makes to a
     * child shows up in this object's next encode.
     */
    public ApTlvAuthFactor getApTlvAuthFactor()
    {
        return mApTlvAuthFactor;
    }

    public ApTlvAuthInfo getApTlvAuthInfo()
    {
        return mApTlvAuthInfo;
    }

    public ApTlvAuthType getApTlvAuthType()
    {
        return mApTlvAuthType;
    }

    public ApTlvAuthenticationMode getApTlvAuthenticationMode()
    {
        return mApTlvAuthenticationMode;
    }

    public ApTlvAuthenticatorNonce getApTlvAuthenticatorNonce()
    {
        return mApTlvAuthenticatorNonce;
    }

    public ApTlvAuthenticatorVersion getApTlvAuthenticatorVersion()
    {
        return mApTlvAuthenticatorVersion;
    }

    public ApTlvDeviceId getApTlvDeviceId()
    {
        return mApTlvDeviceId;
    }

    public ApTlvFinalChallenge getApTlvFinalChallenge()
    {
        return mApTlvFinalChallenge;
    }

    public ApTlvSignatureAlgorithmEncoding getApTlvSignatureAlgorithmEncoding()
    {
        return mApTlvSignatureAlgorithmEncoding;
    }

    public ApTlvTransactionContentHash getApTlvTransactionContentHash()
    {
        return mApTlvTransactionContentHash;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();

        builder.append("ApTlvSignedData").append(" { ");
        // The short tag prints in decimal, so 0x04 shows as 4, and each child appears through its
        // own toString.
        builder.append("sTag = ").append(sTag).append(", ");
        builder.append("mApTlvAuthenticatorVersion = ").append(mApTlvAuthenticatorVersion).append(", ");
        builder.append("mApTlvAuthenticationMode = ").append(mApTlvAuthenticationMode).append(", ");
        builder.append("mApTlvSignatureAlgorithmEncoding = ").append(mApTlvSignatureAlgorithmEncoding).append(", ");
        builder.append("mApTlvAuthenticatorNonce = ").append(mApTlvAuthenticatorNonce).append(", ");
        builder.append("mApTlvFinalChallenge = ").append(mApTlvFinalChallenge).append(", ");
        builder.append("mApTlvTransactionContentHash = ").append(mApTlvTransactionContentHash).append(", ");
        builder.append("mApTlvAuthFactor = ").append(mApTlvAuthFactor).append(", ");

        builder.append("mApTlvAuthType = ").append(mApTlvAuthType).append(", ");
        builder.append("mApTlvAuthInfo = ").append(mApTlvAuthInfo).append(", ");
        builder.append("mApTlvDeviceId = ").append(mApTlvDeviceId).append(" ");
        builder.append("}");

        return builder.toString();
    }

    @Override
    public void validate()
    {
        // The checks run in field sequence and stop at the first failure. For example, a null
        // nonce is reported before a problem in any later child is examined.
        Preconditions.checkNotNull(mApTlvAuthenticatorVersion, "mApTlvAuthenticatorVersion is NULL");
        mApTlvAuthenticatorVersion.validate();

        Preconditions.checkNotNull(mApTlvAuthenticationMode, "mApTlvAuthenticationMode is NULL");
        mApTlvAuthenticationMode.validate();

        Preconditions.checkNotNull(mApTlvSignatureAlgorithmEncoding, "mApTlvSignatureAlgorithmEncoding is NULL");
        mApTlvSignatureAlgorithmEncoding.validate();

        Preconditions.checkNotNull(mApTlvAuthenticatorNonce, "mApTlvAuthenticatorNonce is NULL");
        mApTlvAuthenticatorNonce.validate();

        Preconditions.checkNotNull(mApTlvFinalChallenge, "mApTlvFinalChallenge is NULL");
        mApTlvFinalChallenge.validate();

        Preconditions.checkNotNull(mApTlvTransactionContentHash, "mApTlvTransactionContentHash is NULL");
        mApTlvTransactionContentHash.validate();

        Preconditions.checkNotNull(mApTlvAuthFactor, "mApTlvAuthFactor is NULL");
        // A non-null child can still fail its own validate, which propagates out of this method.
        mApTlvAuthFactor.validate();


        // The last three children get the same null check plus their own validation as the first
        // seven.
        Preconditions.checkNotNull(mApTlvAuthType, "mApTlvAuthType is NULL");
        mApTlvAuthType.validate();

        Preconditions.checkNotNull(mApTlvAuthInfo, "mApTlvAuthInfo is NULL");
        mApTlvAuthInfo.validate();

        Preconditions.checkNotNull(mApTlvDeviceId, "mApTlvDeviceId is NULL");
        mApTlvDeviceId.validate();
    }

    // Builder
    public static final class Builder extends Tlv.Builder
    {
        /**
         * The fields are only assigned in the constructor, so a Builder always carries exactly the
         * ten values given to newBuilder.
         */
        private ApTlvAuthenticatorVersion   mApTlvAuthenticatorVersion;
        private ApTlvAuthenticationMode     mApTlvAuthenticationMode;
        private ApTlvSignatureAlgorithmEncoding mApTlvSignatureAlgorithmEncoding;
        private ApTlvAuthenticatorNonce     mApTlvAuthenticatorNonce;
        private ApTlvFinalChallenge         mApTlvFinalChallenge;
        private ApTlvTransactionContentHash mApTlvTransactionContentHash;
        private ApTlvAuthFactor             mApTlvAuthFactor;

        private ApTlvAuthType mApTlvAuthType;
        private ApTlvAuthInfo mApTlvAuthInfo;
        private ApTlvDeviceId mApTlvDeviceId;


        private Builder(
                ApTlvAuthenticatorVersion apTlvAuthenticatorVersion,
                ApTlvAuthenticationMode apTlvAuthenticationMode,
                ApTlvSignatureAlgorithmEncoding apTlvSignatureAlgorithmEncoding,
                ApTlvAuthenticatorNonce apTlvAuthenticatorNonce,
                ApTlvFinalChallenge apTlvFinalChallenge,
                ApTlvTransactionContentHash apTlvTransactionContentHash,
                ApTlvAuthFactor apTlvAuthFactor,

                ApTlvAuthType apTlvAuthType,
                ApTlvAuthInfo apTlvAuthInfo,
                ApTlvDeviceId apTlvDeviceId)
        {
            mApTlvAuthenticatorVersion      = apTlvAuthenticatorVersion;
            mApTlvAuthenticationMode        = apTlvAuthenticationMode;
            mApTlvSignatureAlgorithmEncoding    = apTlvSignatureAlgorithmEncoding;
            mApTlvAuthenticatorNonce        = apTlvAuthenticatorNonce;
            mApTlvFinalChallenge            = apTlvFinalChallenge;
            mApTlvTransactionContentHash    = apTlvTransactionContentHash;
            mApTlvAuthFactor                = apTlvAuthFactor;

            mApTlvAuthType                  = apTlvAuthType;
            mApTlvAuthInfo                  = apTlvAuthInfo;
            mApTlvDeviceId                  = apTlvDeviceId;
        }

        @Override
        public ApTlvSignedData build()
        {
            ApTlvSignedData tlv = new ApTlvSignedData(this);

            // Validation runs after construction, so a Builder holding a null or invalid child
            // throws here instead of returning an object.
            tlv.validate();

            return tlv;
        }
    }


}
