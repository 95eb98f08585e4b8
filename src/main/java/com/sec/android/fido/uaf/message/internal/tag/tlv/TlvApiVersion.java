/*
 * Wraps a single version byte as a TLV under tag 10254, created either through the Builder, which
 * validates, or by decoding bytes, which does not. encode writes the byte back through TlvEncoder
 * under the same tag, and validate accepts only version 1.
 */
package com.sec.android.fido.uaf.message.internal.tag.tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class TlvApiVersion extends Tlv {

    private static final short sTag = 10254;

    /**
     * The field is boxed so validate can run its null check on it.
     */
    private final Byte mVersion;


    private TlvApiVersion(final Builder builder) {
        super(sTag);

        this.mVersion = builder.mVersion;
    }

    public static Builder newBuilder(final byte version) {
        return new Builder(version);
    }

    public static final class Builder extends Tlv.Builder {

        private Byte mVersion;

        private Builder(final byte version) {
            this.mVersion = version;
        }

        @Override
        public TlvApiVersion build() {
            // validate runs on the finished object, so a version other than 1 makes build fail
            // through Preconditions instead of returning.
            final TlvApiVersion apiVersion = new TlvApiVersion(this);
            apiVersion.validate();
            return apiVersion;
        }
    }


    /**
     * Parses a received TLV without calling validate, so a caller that needs the version-1 rule
     * must call it afterwards.
     */
    public TlvApiVersion(final byte[] encoded) {
        super(sTag);

        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        this.mVersion = decoder.getByte();
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putByte(mVersion);
        return encoder.encode();
    }

    public byte getVersion() {
        return mVersion;
    }

    @Override
    public String toString() {
        return String.format("%s { sTag = %d, mVersion = %d }", this.getClass().getSimpleName(), sTag, mVersion);
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mVersion, "mVersion is NULL");
        Preconditions.checkCondition(mVersion == 1, "mVersion is INVALID : " + mVersion);
    }
}
