/*
 * Models a sign-in command as one element tagged sTag carrying a provision assertion followed by a
 * wrapped key, both required. newBuilder(...).build() assembles and validates; the byte-array
 * constructor decodes the children in the order encode() writes them, assertion first, and does
 * not validate. All fields are final.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvSaSignInCommand implements Tlv {
    private static final short sTag = 13586;

    private final TlvProvisionAssertion tlvProvisionAssertion;
    private final TlvWrappedKey tlvWrappedKek;

    public static Builder newBuilder(TlvProvisionAssertion tlvProvisionAssertion,
            TlvWrappedKey tlvWrappedKek) {
        return new Builder(tlvProvisionAssertion, tlvWrappedKek);
    }

    /**
     * The assertion must be read before the wrapped key because encode() puts it first; reversing
     * either side would assign each wrapper the other's bytes.
     */
    public TlvSaSignInCommand(byte[] rawData) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, rawData);
        this.tlvProvisionAssertion = new TlvProvisionAssertion(decoder.getTlv());
        this.tlvWrappedKek = new TlvWrappedKey(decoder.getTlv());
    }

    private TlvSaSignInCommand(Builder builder) {
        this.tlvProvisionAssertion = builder.tlvProvisionAssertion;
        this.tlvWrappedKek = builder.tlvWrappedKek;
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvProvisionAssertion.encode());
        encoder.putValue(tlvWrappedKek.encode());
        return encoder.encode();
    }

    public TlvProvisionAssertion getTlvProvisionAssertion() {
        return tlvProvisionAssertion;
    }

    public TlvWrappedKey getTlvWrappedKek() {
        return tlvWrappedKek;
    }

    /**
     * Stops at the first failure: a missing assertion is reported before the wrapped key is even
     * checked.
     */
    @Override
    public void validate() {
        if (tlvProvisionAssertion == null) {
            throw new IllegalArgumentException("tlvProvisionAssertion is null");
        }
        tlvProvisionAssertion.validate();
        if (tlvWrappedKek == null) {
            throw new IllegalArgumentException("tlvWrappedKek is null");
        }
        tlvWrappedKek.validate();
    }

    public static final class Builder {
        private final TlvProvisionAssertion tlvProvisionAssertion;
        private final TlvWrappedKey tlvWrappedKek;

        private Builder(TlvProvisionAssertion tlvProvisionAssertion, TlvWrappedKey tlvWrappedKek) {
            this.tlvProvisionAssertion = tlvProvisionAssertion;
            this.tlvWrappedKek = tlvWrappedKek;
        }

        /**
         * Running validate() here means builder misuse, such as a null key, throws
         * IllegalArgumentException at build time instead of a NullPointerException later in
         * encode().
         */
        public TlvSaSignInCommand build() {
            TlvSaSignInCommand tlvSaSignInCommand = new TlvSaSignInCommand(this);
            tlvSaSignInCommand.validate();
            return tlvSaSignInCommand;
        }
    }

    @Override
    public String toString() {
        return "hidden field";
    }
}
