/*
 * Pairs a TlvUserName and a TlvKeyHandle inside one TLV under Tag.TAG_USERNAME_AND_KEYHANDLE.
 * Decoding reads two nested TLVs in order, username first, and passes each to its own decoding
 * constructor. encode() writes each child's full encoding in the same order, so the two sequences
 * must stay matched. validate() cascades into both children, and this is where decoded children
 * get checked.
 */
package com.sec.android.fido.uaf.message.internal.tag.tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tag;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * One account an authenticator holds for an app: the username and its key handle.
 */
public final class TlvUserNameAndKeyHandle extends Tlv {

    private static final short sTag = Tag.TAG_USERNAME_AND_KEYHANDLE;

    /**
     * Child TLVs held by reference; the builder path stores the objects the caller passed in.
     */
    private final TlvUserName mTlvUserName;
    private final TlvKeyHandle mTlvKeyHandle;

    private TlvUserNameAndKeyHandle(final Builder builder) {
        super(sTag);
        this.mTlvUserName = builder.mTlvUserName;
        this.mTlvKeyHandle = builder.mTlvKeyHandle;
    }

    /**
     * Takes ready-made children, which may be built or decoded; build() validates them either way.
     */
    public static Builder newBuilder(final TlvUserName tlvUserName, final TlvKeyHandle tlvKeyHandle) {
        return new Builder(tlvUserName, tlvKeyHandle);
    }

    public static final class Builder extends Tlv.Builder {

        private final TlvUserName mTlvUserName;
        private final TlvKeyHandle mTlvKeyHandle;

        private Builder(final TlvUserName tlvUserName, final TlvKeyHandle tlvKeyHandle) {
            this.mTlvUserName = tlvUserName;
            this.mTlvKeyHandle = tlvKeyHandle;
        }

        @Override
        public TlvUserNameAndKeyHandle build() {
            final TlvUserNameAndKeyHandle tlv = new TlvUserNameAndKeyHandle(this);
            // Validates both children again, so a builder given a decoded, unchecked child still
            // fails on a bad name or handle.
            tlv.validate();
            return tlv;
        }
    }

    public TlvUserNameAndKeyHandle(final byte[] encoded) {
        super(sTag);
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // The two getTlv() calls must stay in this order; swapping them would hand the key
        // handle's bytes to TlvUserName.
        this.mTlvUserName = new TlvUserName(decoder.getTlv());
        this.mTlvKeyHandle = new TlvKeyHandle(decoder.getTlv());
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        // Writes each child's whole encoding as part of this TLV's value, nesting the two TLVs
        // inside it.
        encoder.putValue(mTlvUserName.encode());
        encoder.putValue(mTlvKeyHandle.encode());
        return encoder.encode();
    }

    public TlvUserName getTlvUserName() {
        // Returns the child object itself, so its getters expose the same arrays this TLV encodes.
        return mTlvUserName;
    }

    public TlvKeyHandle getTlvKeyHandle() {
        return mTlvKeyHandle;
    }

    @Override
    public String toString() {
        return "TlvUserNameAndKeyHandle { sTag = " + sTag + ", mTlvUserName = " + mTlvUserName + ", mTlvKeyHandle = "
                + mTlvKeyHandle + " }";
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mTlvUserName, "mTlvUserName is NULL");
        // The username is checked before the key handle, so when both are bad the username error
        // is the one thrown.
        mTlvUserName.validate();
        Preconditions.checkNotNull(mTlvKeyHandle, "mTlvKeyHandle is NULL");
        mTlvKeyHandle.validate();
    }
}
