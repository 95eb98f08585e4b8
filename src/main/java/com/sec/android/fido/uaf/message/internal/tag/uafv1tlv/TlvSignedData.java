/*
 * Holds one signed-data element as a tag followed by a fixed sequence of nested elements, and
 * converts it to and from bytes. An instance comes from one of two paths. The Builder path runs
 * validate on the result. The byte-array constructor reads seven mandatory nested elements in
 * order, then an optional user-matched-id element, then any run of extension elements, and does
 * not call validate. encode writes the same fields in the same order, so both paths must change
 * together when a field is added or moved.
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

public final class TlvSignedData
    extends Tlv
{
    /**
     * The Tlv superclass, the decoder and the encoder all receive this value, so bytes written by
     * encode carry the tag the byte-array constructor expects.
     */
    private static final short sTag = (short)0x3e04;

    private final TlvAaid mTlvAaid;
    private final TlvAssertionInfoSign mTlvAssertionInfo;
    private final TlvAuthenticatorNonce mTlvAuthenticatorNonce;
    private final TlvFinalChallenge mTlvFinalChallenge;
    private final TlvTransactionContentHash mTlvTransactionContentHash;
    private final TlvKeyId mTlvKeyId;
    private final TlvCountersSign mTlvCounters;
    /**
     * Optional; null means the element is absent, and encode and validate then skip it.
     */
    private final SecTlvUserMatchedIdInfo mSecTlvUserMatchedIdInfo;
    /**
     * Null when no extensions are present; otherwise holds TlvExtensionCritical and
     * TlvExtensionNormal entries in the order they were read or given.
     */
    private final List<TlvExtension> mTlvExtensionList;

    /**
     * The mandatory parts enter only through newBuilder; the two optional parts start null and are
     * set with the setters before build.
     */
    public static final class Builder extends Tlv.Builder
    {
        /**
         * Only this field is final because no setter exists for it; the other mandatory fields
         * also have no setters here, so they keep their constructor values.
         */
        private final TlvAaid mTlvAaid;
        private TlvAssertionInfoSign mTlvAssertionInfo;
        private TlvAuthenticatorNonce mTlvAuthenticatorNonce;
        private TlvFinalChallenge mTlvFinalChallenge;
        private TlvTransactionContentHash mTlvTransactionContentHash;
        private TlvKeyId mTlvKeyId;
        private TlvCountersSign mTlvCounters;
        private SecTlvUserMatchedIdInfo mSecTlvUserMatchedIdInfo;
        private List<TlvExtension> mTlvExtensionList;

        // Constructor
        private Builder(final TlvAaid tlvAaid, final TlvAssertionInfoSign tlvAssertionInfo,
                        final TlvAuthenticatorNonce tlvAuthenticatorNonce, final TlvFinalChallenge tlvFinalChallenge,
                        final TlvTransactionContentHash tlvTransactionContentHash, final TlvKeyId tlvKeyId,
                        final TlvCountersSign tlvCounters)
        {
            this.mTlvAaid = tlvAaid;
            this.mTlvAssertionInfo = tlvAssertionInfo;
            this.mTlvAuthenticatorNonce = tlvAuthenticatorNonce;
            this.mTlvFinalChallenge = tlvFinalChallenge;
            this.mTlvTransactionContentHash = tlvTransactionContentHash;
            this.mTlvKeyId = tlvKeyId;
            this.mTlvCounters = tlvCounters;

            // With neither setter called, a built instance encodes only the seven mandatory
            // elements.
            this.mSecTlvUserMatchedIdInfo = null;
            this.mTlvExtensionList = null;
        }

        @Override
        public TlvSignedData build()
        {
            // validate runs on the finished instance, so a null mandatory part given to newBuilder
            // fails here rather than when the builder was created.
            final TlvSignedData instance = new TlvSignedData(this);
            instance.validate();
            return instance;
        }

        public Builder setSecTlvUserMatchedIdInfo(final SecTlvUserMatchedIdInfo secTlvUserMatchedIdInfo)
        {
            this.mSecTlvUserMatchedIdInfo = secTlvUserMatchedIdInfo;
            return this;
        }

        public Builder setTlvExtensionList(final List<TlvExtension> tlvExtensionList)
        {
            // A null argument leaves any earlier list in place rather than clearing it. A non-null
            // one is copied, so later changes to the caller's list do not reach the built object.
            if (tlvExtensionList != null)
                this.mTlvExtensionList = new ArrayList<TlvExtension>(tlvExtensionList);
            return this;
        }
    } // public static class Builder

    // Constructor
    private TlvSignedData(final TlvSignedData.Builder builder)
    {
        super(sTag);
        this.mTlvAaid = builder.mTlvAaid;
        this.mTlvAssertionInfo = builder.mTlvAssertionInfo;
        this.mTlvAuthenticatorNonce = builder.mTlvAuthenticatorNonce;
        this.mTlvFinalChallenge = builder.mTlvFinalChallenge;
        this.mTlvTransactionContentHash = builder.mTlvTransactionContentHash;
        this.mTlvKeyId = builder.mTlvKeyId;
        this.mTlvCounters = builder.mTlvCounters;
        this.mSecTlvUserMatchedIdInfo = builder.mSecTlvUserMatchedIdInfo;
        this.mTlvExtensionList = builder.mTlvExtensionList;
    }

    // Constructor
    public TlvSignedData(final byte[] tlvEncoded)
    {
        super(sTag);
        // getTlv is called once per element in a fixed sequence, so the seven mandatory elements
        // must appear in exactly this order.
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, tlvEncoded);
        this.mTlvAaid = new TlvAaid(decoder.getTlv());
        this.mTlvAssertionInfo = new TlvAssertionInfoSign(decoder.getTlv());
        this.mTlvAuthenticatorNonce = new TlvAuthenticatorNonce(decoder.getTlv());
        this.mTlvFinalChallenge = new TlvFinalChallenge(decoder.getTlv());
        this.mTlvTransactionContentHash = new TlvTransactionContentHash(decoder.getTlv());
        this.mTlvKeyId = new TlvKeyId(decoder.getTlv());
        this.mTlvCounters = new TlvCountersSign(decoder.getTlv());

        // 260: SecTlvUserMatchedIdInfo tag
        if (decoder.isTag((short) 260))
            this.mSecTlvUserMatchedIdInfo = new SecTlvUserMatchedIdInfo(decoder.getTlv());
        else
            this.mSecTlvUserMatchedIdInfo = null;

        // 15889: critical extension tag, 15890: normal extension tag
        if (decoder.isTag((short) 15889) || decoder.isTag((short) 15890))
        {
            this.mTlvExtensionList = new ArrayList<TlvExtension>();
            while (decoder.isTag((short) 15889) || decoder.isTag((short) 15890))
            {
                if (decoder.isTag((short) 15889))
                    this.mTlvExtensionList.add(new TlvExtensionCritical(decoder.getTlv()));
                else
                    this.mTlvExtensionList.add(new TlvExtensionNormal(decoder.getTlv()));
            }
        }
        else
        {
            this.mTlvExtensionList = null;
        }
    }

    /**
     * Accepts nulls for the seven mandatory parts; they are rejected only when build calls
     * validate.
     */
    public static Builder newBuilder(final TlvAaid tlvAaid, final TlvAssertionInfoSign tlvAssertionInfo,
                                     final TlvAuthenticatorNonce tlvAuthenticatorNonce, final TlvFinalChallenge tlvFinalChallenge,
                                     final TlvTransactionContentHash tlvTransactionContentHash, final TlvKeyId tlvKeyId,
                                     final TlvCountersSign tlvCounters)
    {
        return new Builder(tlvAaid, tlvAssertionInfo, tlvAuthenticatorNonce, tlvFinalChallenge, tlvTransactionContentHash, tlvKeyId, tlvCounters);
    }

    @Override
    public byte[] encode()
    {
        // Elements are written in the order the byte-array constructor reads them; the optional
        // ones are written only when non-null.
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(this.mTlvAaid.encode());
        encoder.putValue(this.mTlvAssertionInfo.encode());
        encoder.putValue(this.mTlvAuthenticatorNonce.encode());
        encoder.putValue(this.mTlvFinalChallenge.encode());
        encoder.putValue(this.mTlvTransactionContentHash.encode());
        encoder.putValue(this.mTlvKeyId.encode());
        encoder.putValue(this.mTlvCounters.encode());
        if (this.mSecTlvUserMatchedIdInfo != null)
            encoder.putValue(this.mSecTlvUserMatchedIdInfo.encode());
        if (this.mTlvExtensionList != null)
        {
            // Extensions are written in list order, after the user-matched-id element, matching
            // where the decoder looks for them.
            for (final Tlv tlvExtension : this.mTlvExtensionList)
                encoder.putValue(tlvExtension.encode());
        }

        return encoder.encode();
    }

    public SecTlvUserMatchedIdInfo getSecTlvUserMatchedIdInfo()
    {
        return this.mSecTlvUserMatchedIdInfo;
    }

    public TlvAaid getTlvAaid()
    {
        return this.mTlvAaid;
    }

    public TlvAssertionInfoSign getTlvAssertionInfo()
    {
        return this.mTlvAssertionInfo;
    }

    public TlvAuthenticatorNonce getTlvAuthenticatorNonce()
    {
        return this.mTlvAuthenticatorNonce;
    }

    public TlvCountersSign getTlvCounters()
    {
        return this.mTlvCounters;
    }

    /**
     * A missing list and an empty one both return null, so callers need to test only for null. An
     * empty list can come from setTlvExtensionList with an empty argument. Otherwise an immutable
     * copy is returned, so the stored list cannot be changed through the result.
     */
    public List<TlvExtension> getTlvExtensionList()
    {
        if (this.mTlvExtensionList == null)
            return null;
        else if (this.mTlvExtensionList.size() == 0)
            return null;
        else // (this.mTlvExtensionList.size() > 0)
            return ImmutableList.copyOf(this.mTlvExtensionList);
    }

    public TlvFinalChallenge getTlvFinalChallenge()
    {
        return this.mTlvFinalChallenge;
    }

    public TlvKeyId getTlvKeyId()
    {
        return this.mTlvKeyId;
    }

    public TlvTransactionContentHash getTlvTransactionContentHash()
    {
        return this.mTlvTransactionContentHash;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        // sTag is a short, so it prints as a decimal number.
        sb.append("TlvSignedData { sTag = ").append(sTag);
        sb.append(", mTlvAaid = ").append(this.mTlvAaid);
        sb.append(", mTlvAssertionInfo = ").append(this.mTlvAssertionInfo);
        sb.append(", mTlvAuthenticatorNonce = ").append(this.mTlvAuthenticatorNonce);
        sb.append(", mTlvFinalChallenge = ").append(this.mTlvFinalChallenge);
        sb.append(", mTlvTransactionContentHash = ").append(this.mTlvTransactionContentHash);
        sb.append(", mTlvKeyId = ").append(this.mTlvKeyId);
        sb.append(", mTlvCounters = ").append(this.mTlvCounters);
        sb.append(", mSecTlvUserMatchedIdInfo = ").append(this.mSecTlvUserMatchedIdInfo);
        sb.append(", mTlvExtensionList = ").append(this.mTlvExtensionList);
        sb.append(" }");
        return sb.toString();
    }

    @Override
    public void validate()
    {
        // Each mandatory part is checked for null, with its own message, before its validate is
        // called.
        Preconditions.checkNotNull(this.mTlvAaid, "mTlvAaid is NULL");
        this.mTlvAaid.validate();
        Preconditions.checkNotNull(this.mTlvAssertionInfo, "mTlvAssertionInfo is NULL");
        this.mTlvAssertionInfo.validate();
        Preconditions.checkNotNull(this.mTlvAuthenticatorNonce, "mTlvAuthenticatorNonce is NULL");
        this.mTlvAuthenticatorNonce.validate();
        Preconditions.checkNotNull(this.mTlvFinalChallenge, "mTlvFinalChallenge is NULL");
        this.mTlvFinalChallenge.validate();
        Preconditions.checkNotNull(this.mTlvTransactionContentHash, "mTlvTransactionContentHash is NULL");
        this.mTlvTransactionContentHash.validate();
        Preconditions.checkNotNull(this.mTlvKeyId, "mTlvKeyId is NULL");
        this.mTlvKeyId.validate();
        Preconditions.checkNotNull(this.mTlvCounters, "mTlvCounters is NULL");
        this.mTlvCounters.validate();
        // Optional parts are validated only when present.
        if (this.mSecTlvUserMatchedIdInfo != null)
            this.mSecTlvUserMatchedIdInfo.validate();
        if (this.mTlvExtensionList != null)
        {
            for (final TlvExtension tlvExtension : this.mTlvExtensionList)
            {
                // Entries are checked one by one because setTlvExtensionList copies the list
                // without looking at its contents.
                Preconditions.checkNotNull(tlvExtension, "tlvExtension is NULL");
                tlvExtension.validate();
            }
        }
    }
}
