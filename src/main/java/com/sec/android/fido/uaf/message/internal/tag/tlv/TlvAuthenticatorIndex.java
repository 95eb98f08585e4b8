/*
 * Carries one authenticator index byte under tag 10253, written and read with putByte and getByte.
 * The getter widens the byte to an unsigned short. validate checks only that a value is present,
 * so all 256 byte values are accepted.
 */
package com.sec.android.fido.uaf.message.internal.tag.tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class TlvAuthenticatorIndex extends Tlv {

    private static final short sTag = 10253;

    /**
     * Stored as a signed byte, so values 0x80 through 0xFF are held internally as negative
     * numbers.
     */
    private final Byte mAuthenticatorIndex;

    private TlvAuthenticatorIndex(final Builder builder) {
        super(sTag);

        this.mAuthenticatorIndex = builder.mAuthenticatorIndex;
    }

    public static Builder newBuilder(final byte authenticatorIndex) {
        return new Builder(authenticatorIndex);
    }

    public static final class Builder extends Tlv.Builder {

        private Byte mAuthenticatorIndex;

        private Builder(final byte authenticatorIndex) {
            this.mAuthenticatorIndex = authenticatorIndex;
        }

        @Override
        public TlvAuthenticatorIndex build() {
            final TlvAuthenticatorIndex authenticatorIndex = new TlvAuthenticatorIndex(this);
            authenticatorIndex.validate();
            return authenticatorIndex;
        }
    }


    public TlvAuthenticatorIndex(final byte[] encoded) {
        super(sTag);

        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        this.mAuthenticatorIndex = decoder.getByte();
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putByte(mAuthenticatorIndex);
        return encoder.encode();
    }

    /**
     * Masking with 0xFF removes sign extension, so a stored byte of -1 returns 255 and -128
     * returns 128.
     */
    public short getAuthenticatorIndex() {
        return (short)(0x00FF & mAuthenticatorIndex);
    }

    @Override
    public String toString() {
        // Prints the signed Byte, so an index that the getter reports as 255 appears here as -1.
        return String.format("%s { sTag = %d, mAuthenticatorIndex = %s }", this.getClass().getSimpleName(), sTag, mAuthenticatorIndex);
    }

    @Override
    public void validate() {
        // There is no range limit, so 0 and 255 both pass.
        Preconditions.checkNotNull(mAuthenticatorIndex, "mAuthenticatorIndex is NULL");
    }
}
