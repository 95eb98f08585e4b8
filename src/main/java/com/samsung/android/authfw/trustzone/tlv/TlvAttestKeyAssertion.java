/*
 * Composite element that nests a version, a nonce and a signature element inside one
 * TAG_PASS_ATTEST_KEY_ASSERTION element. The decoding constructor reads the three children in that
 * order and encode writes them in the same order, so the two must change together. Builder
 * validates the whole tree; the byte constructor does not.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvAttestKeyAssertion implements Tlv
{
    private final TlvVersion tlvVersion;
    private final TlvNonce tlvNonce;
    private final TlvSignature tlvSignature;

    private static final short sTag = Tag.TAG_PASS_ATTEST_KEY_ASSERTION;

    private TlvAttestKeyAssertion(Builder builder)
    {
        this.tlvVersion = builder.tlvVersion;
        this.tlvNonce = builder.tlvNonce;
        this.tlvSignature = builder.tlvSignature;
    }

    public TlvAttestKeyAssertion(byte[] value)
    {
        // Each getTlv call yields the next child, so swapping these lines would hand the nonce
        // bytes to TlvVersion.
        TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, value);

        this.tlvVersion = new TlvVersion(tlvDecoder.getTlv());
        this.tlvNonce = new TlvNonce(tlvDecoder.getTlv());
        this.tlvSignature = new TlvSignature(tlvDecoder.getTlv());
    }

    public TlvVersion getTlvVersion()
    {
        return tlvVersion;
    }

    public TlvNonce getTlvNonce()
    {
        return tlvNonce;
    }

    public TlvSignature getTlvSignature()
    {
        return tlvSignature;
    }

    public static Builder newBuilder(TlvVersion tlvVersion,
                                     TlvNonce tlvNonce,
                                     TlvSignature tlvSignature)
    {
        return new Builder(tlvVersion,
                           tlvNonce,
                           tlvSignature);
    }

    @Override
    public byte[] encode()
    {
        TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);

        // Each child encodes itself with its own tag and length, and the three encodings, in
        // order, become this element's value.
        tlvEncoder.putValue(this.tlvVersion.encode());
        tlvEncoder.putValue(this.tlvNonce.encode());
        tlvEncoder.putValue(this.tlvSignature.encode());

        return tlvEncoder.encode();
    }

    @Override
    public void validate()
    {
        // Checks run in field order and stop at the first failure, so a null version is reported
        // even when the nonce is also bad; each child that is present validates its own contents.
        if (this.tlvVersion == null)
        {
            throw new IllegalArgumentException("tlvVersion is null");
        }
        else
        {
            this.tlvVersion.validate();
        }

        if (this.tlvNonce == null)
        {
            throw new IllegalArgumentException("tlvNonce is null");
        }
        else
        {
            this.tlvNonce.validate();
        }

        if (this.tlvSignature == null)
        {
            throw new IllegalArgumentException("tlvSignature is null");
        }
        else
        {
            this.tlvSignature.validate();
        }
    }

    @Override
    public String toString()
    {
        return "hidden field";
    }

    public static final class Builder
    {
        private final TlvVersion tlvVersion;
        private final TlvNonce tlvNonce;
        private final TlvSignature tlvSignature;

        private Builder(TlvVersion tlvVersion,
                        TlvNonce tlvNonce,
                        TlvSignature tlvSignature)
        {
            this.tlvVersion = tlvVersion;
            this.tlvNonce = tlvNonce;
            this.tlvSignature = tlvSignature;
        }

        /**
         * Validating here means a Builder with a null child throws IllegalArgumentException from
         * build, rather than a NullPointerException later in encode.
         */
        public TlvAttestKeyAssertion build()
        {
            TlvAttestKeyAssertion ret
                    = new TlvAttestKeyAssertion(this);
            ret.validate();
            return ret;
        }
    }
}
