/*
 * Represents the deregister response as a TLV element holding a status code and, when the status
 * is 0, any extensions. The byte constructor parses the status, reads extensions only for status
 * 0, then validates. Builder takes the status and optionally an extension list, and also validates
 * in build. encode writes the status followed by every stored extension.
 */
package com.sec.android.fido.uaf.message.internal.tag.cmdtlv;

import com.google.common.collect.ImmutableList;
import com.sec.android.fido.uaf.message.internal.tag.Tag;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvStatusCode;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtension;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtensionCritical;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtensionNormal;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class TlvDeregisterResponse extends Tlv
{
    private static final short sTag = Tag.TAG_UAFV1_DEREGISTER_CMD_RESPONSE;

    private final TlvStatusCode mTlvStatusCode;
    /**
     * Null when no extensions are present.
     */
    private List<TlvExtension> mTlvExtensionList;

    private TlvDeregisterResponse(Builder builder)
    {
        super(sTag);
        mTlvStatusCode = builder.mTlvStatusCode;
        mTlvExtensionList = builder.mTlvExtensionList;
    }

    public TlvDeregisterResponse(byte[] byteArray)
    {
        super(sTag);

        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, byteArray);
        // The status code element must come first; decoding throws on a wrong outer tag or length.
        mTlvStatusCode = new TlvStatusCode(decoder.getTlv());

        // For a nonzero status, any extension elements after the status stay unread and the list
        // stays null.
        if (mTlvStatusCode.getValue() == 0 && 
            (decoder.isTag(Tag.TAG_EXTENSION_CRITICAL) || decoder.isTag(Tag.TAG_EXTENSION_NORMAL)) )
        {
            mTlvExtensionList = new ArrayList<TlvExtension>();
            while(decoder.isTag(Tag.TAG_EXTENSION_CRITICAL) || decoder.isTag(Tag.TAG_EXTENSION_NORMAL))
            {
                if( decoder.isTag(Tag.TAG_EXTENSION_CRITICAL) )
                {
                    mTlvExtensionList.add(new TlvExtensionCritical(decoder.getTlv()));
                }
                else
                {
                    mTlvExtensionList.add(new TlvExtensionNormal(decoder.getTlv()));
                }
            }
        }

        // Validating here means that a response whose status is outside the accepted set fails
        // during parsing.
        validate();
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode)
    {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode()
    {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(mTlvStatusCode.encode());
        if (mTlvExtensionList != null)
        {
            for (Tlv tlv : mTlvExtensionList)
            {
                encoder.putValue(tlv.encode());
            }
        }

        return encoder.encode();
    }

    public List<TlvExtension> getTlvExtensionList()
    {
        // Returns an immutable copy, or null when no extensions are stored.
        return (mTlvExtensionList == null) ? null : ImmutableList.copyOf(mTlvExtensionList);
    }

    public TlvStatusCode getTlvStatusCode()
    {
        return mTlvStatusCode;
    }

    @Override
    public String toString()
    {
        return "TlvDeregisterResponse { sTag = " + sTag
               + ", mTlvStatusCode = " + mTlvStatusCode
               + " mTlvExtensionList = " + mTlvExtensionList + " }";
    }

    @Override
    public void validate()
    {
        Preconditions.checkNotNull(mTlvStatusCode, "mTlvStatusCode is NULL");
        mTlvStatusCode.validate();

        short statusCode = mTlvStatusCode.getValue();
        
        // Only status values 0, 1, 2 and 6 pass; a decoded status of 3, for example, fails.
        Preconditions.checkArgument(( statusCode == 0 ) || 
        		      ( statusCode == 2 ) || 
        		      ( statusCode == 6 ) ||
        		      ( statusCode == 1 ),
        		    "mTlvStatusCode is INVALID");

        // Extension entries are checked only when the status is 0.
        if (mTlvStatusCode.getValue() == 0 && mTlvExtensionList != null)
        {
            for (TlvExtension tlvExtension : mTlvExtensionList)
            {
                Preconditions.checkNotNull(tlvExtension, "tlvExtension is NULL");
                tlvExtension.validate();
            }
        }
    }

    public static final class Builder extends Tlv.Builder
    {
        private TlvStatusCode mTlvStatusCode;
        private List<TlvExtension> mTlvExtensionList;

        private Builder(TlvStatusCode tlvStatusCode)
        {
            this.mTlvStatusCode = tlvStatusCode;
        }

        @Override
        public TlvDeregisterResponse build()
        {
            // Validation runs before returning, so a null or unaccepted status fails at build.
            TlvDeregisterResponse tlvDeregisterResponse = new TlvDeregisterResponse(this);
            tlvDeregisterResponse.validate();

            return tlvDeregisterResponse;
        }

        /**
         * Copies the given list; null keeps any list already set.
         */
        public Builder setTlvExtensionList(List<TlvExtension> tlvExtensionList)
        {
            if (tlvExtensionList != null)
            {
                mTlvExtensionList = new ArrayList<TlvExtension>(tlvExtensionList);
            }
            return this;
        }
    }
}
