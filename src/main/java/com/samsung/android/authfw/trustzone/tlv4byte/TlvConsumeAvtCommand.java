package com.samsung.android.authfw.trustzone.tlv4byte;

/**
 * Instances of the class represents data structures in TLV format for TLV4Byte for Pass.
 */
public class TlvConsumeAvtCommand implements Tlv {
    private static final int sTag = Tag.TAG_PASS_ESE_CONSUME_AVT_COMMAND;

    private final TlvNonce tlvNonce;
    private final TlvWrappedObject tlvWrappedData;

    private TlvConsumeAvtCommand(final Builder oBuilder) {
        this.tlvNonce = oBuilder.tlvNonce;
        this.tlvWrappedData = oBuilder.tlvWrappedData;
    }

    /**
     * Instantiates a new instance from the byte array of TLV.
     * @param encoded the byte array of TLV
     */
    public TlvConsumeAvtCommand(final byte[] encoded) {
        TlvDecoder oTlvDecoder = TlvDecoder.newDecoder(sTag, encoded);

        // The nonce must come before the wrapped object. This order must match encode(), or each
        // nested decoder is given the other's bytes.
        byte[] tlvNonce = oTlvDecoder.getTlv();
        this.tlvNonce = new TlvNonce(tlvNonce);

        byte[] tlvWrappedData = oTlvDecoder.getTlv();
        this.tlvWrappedData = new TlvWrappedObject(tlvWrappedData);
    }

    /**
     * Creates a new instance of the {@link Builder}.
     * @param nonce TLV structure of TAG_PASS_ESE_NONCE
     * @param wrappedData TLV structure of TAG_PASS_ESE_WRAPPED_OBJECT
     * @return builder
     */
    public static Builder newBuilder(final TlvNonce nonce, final TlvWrappedObject wrappedData) {
        return new Builder(nonce, wrappedData);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] encode() {
        TlvEncoder oTlvEncoder = TlvEncoder.newEncoder(sTag);

        // Encodes in the same order the decoding constructor reads: nonce first, then the wrapped
        // object.
        byte[] tlvNonce = this.tlvNonce.encode();
        oTlvEncoder.putValue(tlvNonce);

        // Throws NullPointerException if either part is null, which only an unvalidated instance
        // could have.
        byte[] tlvWrappedData = this.tlvWrappedData.encode();
        oTlvEncoder.putValue(tlvWrappedData);

        return oTlvEncoder.encode();
    }

    /**
     * Returns TLV structure of TAG_PASS_ESE_NONCE.
     * @return TlvNonce instance
     */
    public TlvNonce getTlvNonce() {
        return this.tlvNonce;
    }

    /**
     * Returns TLV structure of TAG_PASS_ESE_WRAPPED_OBJECT.
     * @return tlvWrappedObject
     */
    public TlvWrappedObject getTlvWrappedData() {
        return this.tlvWrappedData;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // Both parts are required. Each one is null-checked and then validated in turn, so the
        // first failure stops validation.
        if (this.tlvNonce == null) {
            throw new IllegalArgumentException("tlvNonce is null");
        } else {
            tlvNonce.validate();
        }

        if (this.tlvWrappedData == null) {
            throw new IllegalArgumentException("tlvWrappedData is null");
        } else {
            tlvWrappedData.validate();
        }
    }

    /**
     * The Builder for the enclosing TlvConsumeAvtCommand class.
     */
    public static final class Builder {
        private final TlvNonce tlvNonce;
        private final TlvWrappedObject tlvWrappedData;

        private Builder(final TlvNonce nonce, final TlvWrappedObject wrappedData) {
            this.tlvNonce = nonce;
            this.tlvWrappedData = wrappedData;
        }

        /**
         * Creates a new instance of the enclosing TlvConsumeAvtCommand class.
         * @return new TlvConsumeAvtCommand instance
         */
        public TlvConsumeAvtCommand build() {
            // The build only succeeds when both the nonce and the wrapped object are present and
            // valid.
            TlvConsumeAvtCommand oTlvConsumeAvtCommand = new TlvConsumeAvtCommand(this);
            oTlvConsumeAvtCommand.validate();

            return oTlvConsumeAvtCommand;
        }
    }
}
