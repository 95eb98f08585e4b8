/*
 * Wraps one raw byte array as the value of a single element tagged sTag, with no nested children.
 * On the builder path the caller's array is stored as given and the getter returns that stored
 * array itself, so later changes to it by a caller show up in encode() output.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvSaClientHashPassword implements Tlv {
    private static final short sTag = 10535;

    private final byte[] saClientHashPassword;

    public static Builder newBuilder(byte[] saClientHashPassword) {
        return new Builder(saClientHashPassword);
    }

    /**
     * Takes the element's value bytes directly rather than decoding nested children.
     */
    public TlvSaClientHashPassword(byte[] rawData) {
        saClientHashPassword = TlvDecoder.newDecoder(sTag,  rawData).getValue();
    }

    private TlvSaClientHashPassword(Builder builder) {
        this.saClientHashPassword = builder.saClientHashPassword;
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag).putValue(saClientHashPassword).encode();
    }

    public byte[] getSaClientHashPassword() {
        return saClientHashPassword;
    }

    /**
     * Only null is rejected; an empty array passes.
     */
    @Override
    public void validate() {
        if (saClientHashPassword == null) {
            throw new IllegalArgumentException("sa server nonce is null");
        }
    }

    public static final class Builder {
        private final byte[] saClientHashPassword;

        private Builder(byte[] saClientHashPassword) {
            this.saClientHashPassword = saClientHashPassword;
        }

        public TlvSaClientHashPassword build() {
            TlvSaClientHashPassword tlv = new TlvSaClientHashPassword(this);
            tlv.validate();
            return tlv;
        }
    }

    @Override
    public String toString() {
        return "hidden field";
    }
}
