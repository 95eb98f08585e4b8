/*
 * Groups one counts TLV and a list of enrolled id info TLVs inside an outer TLV with its own tag.
 * Decoding reads the counts element first, then keeps reading id info elements while the next tag
 * matches. Encoding writes the counts element followed by each entry's full encoding, as the outer
 * value. The builder copies the caller's list and validates the whole tree on build; decoded
 * objects are not validated. validate checks each part on its own and does not compare the count
 * value with the list size.
 */
package com.sec.android.fido.uaf.message.internal.ext.sec.tag;

import com.google.common.collect.ImmutableList;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class SecTlvUserEnrolledIdsInfo extends Tlv {
    private static final short sTag = SecTag.TAG_EXT_USER_ENROLLED_IDS_INFO;

    private final SecTlvUserEnrolledIdsCounts mSecTlvUserEnrolledIdsCounts;
    private final List<SecTlvUserEnrolledIdInfo> mSecTlvUserEnrolledIdInfoList;

    private SecTlvUserEnrolledIdsInfo(final Builder builder) {
        super(sTag);
        this.mSecTlvUserEnrolledIdsCounts = builder.mSecTlvUserEnrolledIdsCounts;
        this.mSecTlvUserEnrolledIdInfoList = builder.mSecTlvUserEnrolledIdInfoList;
    }

    public SecTlvUserEnrolledIdsInfo(final byte[] bytes) {
        super(sTag);
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, bytes);
        // The counts element must come first; getTlv hands its bytes to the counts class, which
        // decodes them under its own tag.
        this.mSecTlvUserEnrolledIdsCounts = new SecTlvUserEnrolledIdsCounts(decoder.getTlv());
        this.mSecTlvUserEnrolledIdInfoList = new ArrayList<>();
        // Stops as soon as isTag reports another tag. If no id info follows, the list is empty,
        // which validate would reject.
        while (decoder.isTag(SecTag.TAG_EXT_USER_ENROLLED_ID_INFO)) {
            this.mSecTlvUserEnrolledIdInfoList.add(new SecTlvUserEnrolledIdInfo(decoder.getTlv()));
        }
    }

    public static Builder newBuilder(final SecTlvUserEnrolledIdsCounts pSecTlvUserEnrolledIdsCounts, final List<SecTlvUserEnrolledIdInfo> pSecTlvUserEnrolledIdInfoList) {
        return new Builder(pSecTlvUserEnrolledIdsCounts, pSecTlvUserEnrolledIdInfoList);
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        // Each child's full encoding is appended in turn, so the outer value is the counts TLV
        // followed by each id info TLV. This is the order the byte-array constructor reads them
        // back.
        encoder.putValue(mSecTlvUserEnrolledIdsCounts.encode());
        for (final SecTlvUserEnrolledIdInfo next : this.mSecTlvUserEnrolledIdInfoList) {
        	encoder.putValue(next.encode());
        }
        return encoder.encode();
    }

    public List<SecTlvUserEnrolledIdInfo> getSecTlvUserEnrolledIdInfoList() {
        // Returns a fresh immutable copy, so callers cannot change the stored list. Guava's copyOf
        // throws if the list holds a null entry.
        return ImmutableList.copyOf(this.mSecTlvUserEnrolledIdInfoList);
    }

    public SecTlvUserEnrolledIdsCounts getSecTlvUserEnrolledIdsCounts() {
        return this.mSecTlvUserEnrolledIdsCounts;
    }

    @Override
    public String toString() {
        return "TlvKrd { "
                + "sTag = " + sTag + ", "
                + "mSecTlvUserEnrolledIdsCounts = " + mSecTlvUserEnrolledIdsCounts + ", "
                + "mSecTlvUserEnrolledIdInfoList = " + mSecTlvUserEnrolledIdInfoList + " }";
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(this.mSecTlvUserEnrolledIdsCounts, "mSecTlvUserEnrolledIdsCounts is NULL");
        this.mSecTlvUserEnrolledIdsCounts.validate();
        Preconditions.checkNotNull(this.mSecTlvUserEnrolledIdInfoList, "mSecTlvUserEnrolledIdInfoList is NULL");
        // An empty list fails even with a count of 0, which the counts check alone would allow.
        Preconditions.checkArgument(this.mSecTlvUserEnrolledIdInfoList.size() > 0, "mSecTlvUserEnrolledIdInfoList is INVALID");
        for (final SecTlvUserEnrolledIdInfo next : this.mSecTlvUserEnrolledIdInfoList) {
            // Every entry must hold an index of exactly 32 bytes, so one bad entry fails the whole
            // group.
            next.validate();
        }
    }

    public static final class Builder extends Tlv.Builder {
        private SecTlvUserEnrolledIdsCounts mSecTlvUserEnrolledIdsCounts;
        private List<SecTlvUserEnrolledIdInfo> mSecTlvUserEnrolledIdInfoList;

        private Builder(final SecTlvUserEnrolledIdsCounts pSecTlvUserEnrolledIdsCounts, final List<SecTlvUserEnrolledIdInfo> pSecTlvUserEnrolledIdInfoList) {
            this.mSecTlvUserEnrolledIdsCounts = pSecTlvUserEnrolledIdsCounts;
            // A null list leaves the field null so that validate in build reports it. A non-null
            // list is copied, so later changes to the caller's list do not reach the built object.
            if (null != pSecTlvUserEnrolledIdInfoList) {
            	this.mSecTlvUserEnrolledIdInfoList = new ArrayList<>(pSecTlvUserEnrolledIdInfoList);
            }
        }

        @Override
        public SecTlvUserEnrolledIdsInfo build() {
            final SecTlvUserEnrolledIdsInfo tlv = new SecTlvUserEnrolledIdsInfo(this);
            tlv.validate();
            return tlv;
        }
    }
}
