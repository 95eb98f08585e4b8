/*
 * Models a composite TLV that groups six required child TLVs (AAID, register assertion info, final
 * challenge, key ID, register counters, public key), an optional SecTlvUserMatchedIdInfo and an
 * optional list of extensions. An instance comes either from newBuilder plus the optional setters
 * and build(), which validates before returning, or from the byte-array constructor, which reads
 * the children in a fixed order. encode writes the children in that same order, so a decoded
 * instance re-encodes with its children in their original sequence. validate requires the six
 * mandatory children and delegates to every child that is present.
 */
package com.sec.android.fido.uaf.message.internal.tag.uafv1tlv;

import com.google.common.collect.ImmutableList;
import com.sec.android.fido.uaf.message.internal.ext.sec.tag.SecTlvUserMatchedIdInfo;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class TlvKrd extends Tlv {
    /**
     * Takes the six required children at construction and the optional ones through chained
     * setters; build() creates the instance and validates it, so a missing required child throws
     * from build() rather than later from encode().
     */
    public static final class Builder extends Tlv.Builder {
        private TlvAaid mTlvAaid;
        private TlvAssertionInfoRegister mTlvAssertionInfo;
        private TlvFinalChallenge mTlvFinalChallenge;
        private TlvKeyId mTlvKeyId;
        private TlvCountersRegister mTlvCounters;
        private TlvPubKey mTlvPubKey;
        private SecTlvUserMatchedIdInfo mSecTlvUserMatchedIdInfo;
        private List<TlvExtension> mTlvExtensionList;

        /**
         * Reached only through newBuilder; the optional fields start null, which encode and
         * validate treat as absent.
         */
        private Builder(TlvAaid aaid, TlvAssertionInfoRegister assertionInfo, TlvFinalChallenge finalChallenge,
                TlvKeyId keyId, TlvCountersRegister counters, TlvPubKey pubKey) {
            this.mTlvAaid = aaid;
            this.mTlvAssertionInfo = assertionInfo;
            this.mTlvFinalChallenge = finalChallenge;
            this.mTlvKeyId = keyId;
            this.mTlvCounters = counters;
            this.mTlvPubKey = pubKey;
            this.mSecTlvUserMatchedIdInfo = null;
            this.mTlvExtensionList = null;
        }

        @Override
        public TlvKrd build() {
            TlvKrd krd = new TlvKrd(this);
            krd.validate();
            return krd;
        }

        /**
         * Passing null keeps the user-matched-ID child absent; returns this so calls can be
         * chained.
         */
        public Builder setSecTlvUserMatchedIdInfo(SecTlvUserMatchedIdInfo secTlvUserMatchedIdInfo) {
            this.mSecTlvUserMatchedIdInfo = secTlvUserMatchedIdInfo;
            return this;
        }

        /**
         * The list is copied into a new ArrayList, so later changes to the caller's list do not
         * reach this builder; a null argument is ignored and keeps any list set before. An empty
         * list is stored but encodes to nothing, and the getter reports it as null.
         */
        public Builder setTlvExtensionList(List<TlvExtension> tlvExtensionList) {
            if (null != tlvExtensionList) {
                this.mTlvExtensionList = new ArrayList<TlvExtension>(tlvExtensionList);
            }
            return this;
        }
    }

    /**
     * Passed to the superclass and used as the outer tag both when decoding and when encoding.
     */
    private static final short sTag = (short) 0x3E03;               // KRD

    private final TlvAaid mTlvAaid;
    private final TlvAssertionInfoRegister mTlvAssertionInfo;
    private final TlvFinalChallenge mTlvFinalChallenge;
    private final TlvKeyId mTlvKeyId;
    private final TlvCountersRegister mTlvCounters;
    private final TlvPubKey mTlvPubKey;
    /**
     * Null when the optional child is absent; the same holds for the extension list below.
     */
    private final SecTlvUserMatchedIdInfo mSecTlvUserMatchedIdInfo;
    private final List<TlvExtension> mTlvExtensionList;

    /**
     * Takes the builder's list object itself; a later setTlvExtensionList on the same builder
     * assigns a fresh list there and so leaves this instance untouched.
     */
    private TlvKrd(Builder builder) {
        super(sTag);

        this.mTlvAaid = builder.mTlvAaid;
        this.mTlvAssertionInfo = builder.mTlvAssertionInfo;
        this.mTlvFinalChallenge = builder.mTlvFinalChallenge;
        this.mTlvKeyId = builder.mTlvKeyId;
        this.mTlvCounters = builder.mTlvCounters;
        this.mTlvPubKey = builder.mTlvPubKey;
        this.mSecTlvUserMatchedIdInfo = builder.mSecTlvUserMatchedIdInfo;
        this.mTlvExtensionList = builder.mTlvExtensionList;
    }

    public TlvKrd(byte[] encoded) {
        super(sTag);

        // The required children are taken by position, one getTlv per child, with no tag check at
        // this level, so their wire order must match the order of these assignments.
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        mTlvAaid = new TlvAaid(decoder.getTlv());
        mTlvAssertionInfo = new TlvAssertionInfoRegister(decoder.getTlv());
        mTlvFinalChallenge = new TlvFinalChallenge(decoder.getTlv());
        mTlvKeyId = new TlvKeyId(decoder.getTlv());
        mTlvCounters = new TlvCountersRegister(decoder.getTlv());
        mTlvPubKey = new TlvPubKey(decoder.getTlv());
        // The optional child is read only when the next tag is 260; otherwise the field stays null
        // and decoding moves on to extensions.
        if (decoder.isTag((short) 260)) {
            mSecTlvUserMatchedIdInfo = new SecTlvUserMatchedIdInfo(decoder.getTlv());
        } else {
            mSecTlvUserMatchedIdInfo = null;
        }
        // 15889: critical extension, 15890: normal extension
        if (decoder.isTag((short) 15889) || decoder.isTag((short) 15890)) {
            mTlvExtensionList = new ArrayList<TlvExtension>();
        } else {
            mTlvExtensionList = null;
        }
        // Consumes consecutive extensions of either kind in any mix, keeping their wire order, and
        // stops at the first tag that is neither.
        while (decoder.isTag((short) 15889) || decoder.isTag((short) 15890)) {
            if (decoder.isTag((short) 15889)) {
                mTlvExtensionList.add(new TlvExtensionCritical(decoder.getTlv()));
            } else {
                mTlvExtensionList.add(new TlvExtensionNormal(decoder.getTlv()));
            }
        }
    }

    public static Builder newBuilder(TlvAaid tlvAaid, TlvAssertionInfoRegister assertionInfo,
            TlvFinalChallenge finalChallenge, TlvKeyId keyId, TlvCountersRegister counters, TlvPubKey pubKey) {
        return new TlvKrd.Builder(tlvAaid, assertionInfo, finalChallenge, keyId, counters, pubKey);
    }

    @Override
    public byte[] encode() {
        // Children are written in exactly the order the decoding constructor reads them; null
        // optional parts are left out and add no bytes.
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(mTlvAaid.encode());
        encoder.putValue(mTlvAssertionInfo.encode());
        encoder.putValue(mTlvFinalChallenge.encode());
        encoder.putValue(mTlvKeyId.encode());
        encoder.putValue(mTlvCounters.encode());
        encoder.putValue(mTlvPubKey.encode());
        if (null != this.mSecTlvUserMatchedIdInfo) {
            encoder.putValue(this.mSecTlvUserMatchedIdInfo.encode());
        }
        if (null != this.mTlvExtensionList) {
            for (Tlv tlvExtension : this.mTlvExtensionList) {
                encoder.putValue(tlvExtension.encode());
            }
        }
        return encoder.encode();
    }

    /**
     * @return The mSecTlvUserMatchedIdInfo which may be null.
     */
    public SecTlvUserMatchedIdInfo getSecTlvUserMatchedIdInfo() {
        return this.mSecTlvUserMatchedIdInfo;
    }

    /**
     * @return The mTlvAaid.
     */
    public TlvAaid getTlvAaid() {
        return this.mTlvAaid;
    }

    /**
     * @return The mTlvAssertionInfo.
     */
    public TlvAssertionInfoRegister getTlvAssertionInfo() {
        return this.mTlvAssertionInfo;
    }

    /**
     * @return The mTlvCounters.
     */
    public TlvCountersRegister getTlvCounters() {
        return this.mTlvCounters;
    }

    /**
     * @return The mTlvExtensionList which may be null.
     */
    public List<TlvExtension> getTlvExtensionList() {
        // Both a null and an empty list give null; otherwise Guava's ImmutableList.copyOf returns
        // an unmodifiable copy, so callers cannot change the internal list. Example: a decoded
        // message with no extensions and one built with an empty list both return null here.
        return (null == this.mTlvExtensionList || 0 == this.mTlvExtensionList.size()) ? null : ImmutableList
                .copyOf(this.mTlvExtensionList);
    }

    /**
     * @return The mTlvFinalChallenge.
     */
    public TlvFinalChallenge getTlvFinalChallenge() {
        return this.mTlvFinalChallenge;
    }

    /**
     * @return The mTlvKeyId.
     */
    public TlvKeyId getTlvKeyId() {
        return this.mTlvKeyId;
    }

    /**
     * @return The mTlvPubKey.
     */
    public TlvPubKey getTlvPubKey() {
        return this.mTlvPubKey;
    }

    @Override
    public String toString() {
        return "TlvKrd { sTag = " + sTag + ", mTlvAaid = " + mTlvAaid + ", mTlvAssertionInfo = "
                + mTlvAssertionInfo + ", mTlvFinalChallenge = " + mTlvFinalChallenge + ", mTlvKeyId = " + mTlvKeyId
                + ", mTlvCounters = " + mTlvCounters + ", mTlvPubKey = " + mTlvPubKey
                + ", mSecTlvUserMatchedIdInfo = " + mSecTlvUserMatchedIdInfo + ", mTlvExtensionList = "
                + mTlvExtensionList + " }";
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mTlvAaid, "mTlvAaid is NULL");
        mTlvAaid.validate();

        Preconditions.checkNotNull(mTlvAssertionInfo, "mTlvAssertionInfo is NULL");
        mTlvAssertionInfo.validate();

        Preconditions.checkNotNull(mTlvFinalChallenge, "mTlvFinalChallenge is NULL");
        mTlvFinalChallenge.validate();

        Preconditions.checkNotNull(mTlvKeyId, "mTlvKeyId is NULL");
        mTlvKeyId.validate();

        Preconditions.checkNotNull(mTlvCounters, "mTlvCounters is NULL");
        mTlvCounters.validate();

        Preconditions.checkNotNull(mTlvPubKey, "mTlvPubKey is NULL");
        mTlvPubKey.validate();

        if (null != this.mSecTlvUserMatchedIdInfo) {
            this.mSecTlvUserMatchedIdInfo.validate();
        }

        if (null != this.mTlvExtensionList) {
            for (Tlv tlvExtension : this.mTlvExtensionList) {
                Preconditions.checkNotNull(tlvExtension, "tlvExtension is NULL");
                tlvExtension.validate();
            }
        }
    }
}
