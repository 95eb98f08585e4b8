/*
 * Carries an application identifier as raw bytes under tag 10244. The Builder path validates that
 * the bytes exist and are at most 512 long, while the decoding constructor keeps whatever value
 * the decoder returns without checking. encode writes the bytes back as the TLV value.
 */
package com.sec.android.fido.uaf.message.internal.tag.tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class TlvAppId extends Tlv {

    private static final short sTag = 10244;

    private final byte[] mAppId;

    private TlvAppId(final Builder builder) {
        super(sTag);

        this.mAppId = builder.mAppId;
    }

    public static Builder newBuilder(final byte[] appId) {
        return new Builder(appId);
    }

    public static final class Builder extends Tlv.Builder {

        private byte[] mAppId;
        /**
         * Keeps the caller's array reference as given; no copy is made here.
         */
        private Builder(final byte[] appId) {
            this.mAppId = appId;
        }

        @Override
        public TlvAppId build() {
            final TlvAppId appId = new TlvAppId(this);
            appId.validate();
            return appId;
        }
    }

    public TlvAppId(final byte[] encoded) {
        super(sTag);
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        this.mAppId = decoder.getValue();
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(mAppId);
        return encoder.encode();
    }

    /**
     * Returns the stored array itself, so changes made by the caller alter this TLV.
     */
    public byte[] getAppId() {
        return mAppId;
    }

    @Override
    public String toString() {
        // The bytes are converted with the platform default charset.
        return String.format("%s { sTag = %d, mAppId = %s }", this.getClass().getSimpleName(), sTag, new String(mAppId));
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mAppId, "mAppId is NULL");
        // A length of 512 passes and 513 fails; an empty array passes.
        Preconditions.checkCondition(mAppId.length <= 512, "mAppId is TOO LONG(max 512 bytes) : " + mAppId.length);
    }
}
