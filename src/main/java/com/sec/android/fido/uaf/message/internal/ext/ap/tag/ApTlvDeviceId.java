/*
 * Wraps a device ID as a TLV element with tag 0x2d whose value is the raw ID bytes. Built
 * instances pass through validate, which requires only that the array is non-null. Decoded
 * instances are not checked at all.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * DeviceID : 0x2d
 */
public final class ApTlvDeviceId extends Tlv {

    /**
     * Any length is allowed, an empty array included, because validate checks only for null.
     */
    private final byte[] mDeviceId;
    private static final short sTag = 0x2d;

    private ApTlvDeviceId(final Builder builder) {
        super(sTag);
        mDeviceId = builder.mDeviceId;
    }

    public ApTlvDeviceId(final byte[] b) {
        super(sTag);
        TlvDecoder d = TlvDecoder.newDecoder(sTag, b);

        mDeviceId = d.getValue();
    }

    /**
     * The argument becomes the element's value unchanged; the Builder keeps the reference, not a
     * copy.
     */
    public static Builder newBuilder(byte[] uaDeviceId) {
        return new Builder(uaDeviceId);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putValue(mDeviceId)
                .encode();
    }

    public byte[] getDeviceId() {
        return mDeviceId;
    }

    @Override
    public String toString() {
        // The ID is appended as an array reference, so the output shows a type and identity hash
        // instead of the bytes.
        return "ApTlvDeviceId { " +
                "sTag = " + sTag +
                ", mDeviceId = " + mDeviceId +
                " }";
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mDeviceId, "mDeviceId is NULL");
    }

    //------------------------------[ Builder ]-------------------------------//
    public static final class Builder extends Tlv.Builder {

        private byte[] mDeviceId;

        private Builder(byte[] deviceId) {
            mDeviceId = deviceId;
        }

        @Override
        public ApTlvDeviceId build() {
            ApTlvDeviceId o = new ApTlvDeviceId(this);
            o.validate();
            return o;
        }
    }
}
