/*
 * Represents the deregister command as a TLV element and converts it to and from bytes. The byte
 * constructor parses nested elements in a fixed order: authenticator index, an optional app id,
 * key id, keyhandle access token, then any run of critical or normal extensions. encode writes the
 * same order, so bytes it produces parse back to the same fields. Instances are also made through
 * Builder, which takes the three required parts, accepts the optional ones by setter and calls
 * validate before returning.
 */
package com.sec.android.fido.uaf.message.internal.tag.cmdtlv;

import com.google.common.collect.ImmutableList;
import com.sec.android.fido.uaf.message.internal.tag.Tag;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvAppId;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvAuthenticatorIndex;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvKeyHandleAccessToken;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtension;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtensionCritical;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtensionNormal;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvKeyId;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class TlvDeregisterCommand extends Tlv
{
    /**
     * Shared by both constructors and encode, so the header always carries the deregister command
     * tag.
     */
    private static final short sTag = Tag.TAG_UAFV1_DEREGISTER_CMD;

    private final TlvAuthenticatorIndex mTlvAuthenticatorIndex;
    /**
     * Optional; null when absent, and encode then omits it.
     */
    private TlvAppId mTlvAppId;
    private final TlvKeyId mTlvKeyId;
    private final TlvKeyHandleAccessToken mTlvKeyHandleAccessToken;
    /**
     * Null, not empty, when no extensions were decoded or set; encode and the getter both handle
     * null.
     */
    private List<TlvExtension> mTlvExtensionList;

    private TlvDeregisterCommand(Builder builder)
    {
        super(sTag);
        mTlvAuthenticatorIndex = builder.mTlvAuthenticatorIndex;
        mTlvAppId = builder.mTlvAppId;
        mTlvKeyId = builder.mTlvKeyId;
        mTlvKeyHandleAccessToken = builder.mTlvKeyHandleAccessToken;
        mTlvExtensionList = builder.mTlvExtensionList;
    }

    /**
     * Decoding throws if the outer tag or length header is wrong. This constructor does not call
     * validate, so callers check the fields themselves.
     */
    public TlvDeregisterCommand(byte[] byteArray)
    {
        super(sTag);

        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, byteArray);
        mTlvAuthenticatorIndex = new TlvAuthenticatorIndex(decoder.getTlv());
        // The app id is detected by peeking at the next tag, so when it is absent the key id
        // becomes the next element read.
        if (decoder.isTag(Tag.TAG_APPID))
        {
            mTlvAppId = new TlvAppId(decoder.getTlv());
        }
        // Key id and access token are read without a tag check; their own constructors receive
        // whatever element comes next.
        mTlvKeyId = new TlvKeyId(decoder.getTlv());
        mTlvKeyHandleAccessToken = new TlvKeyHandleAccessToken(decoder.getTlv());

        // The list is created only when at least one extension follows, which keeps the rule that
        // null means absent.
        if ( decoder.isTag(Tag.TAG_EXTENSION_CRITICAL) || decoder.isTag(Tag.TAG_EXTENSION_NORMAL) )
        {
            mTlvExtensionList = new ArrayList<TlvExtension>();
            // Stops at the first element that carries neither extension tag, or at the end of
            // data; any bytes left after that are not read.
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
    }

    public static Builder newBuilder(TlvAuthenticatorIndex tlvAuthenticatorIndex, TlvKeyId tlvKeyId,
            TlvKeyHandleAccessToken tlvKeyHandleAccessToken)
    {
        return new Builder(tlvAuthenticatorIndex, tlvKeyId, tlvKeyHandleAccessToken);
    }

    @Override
    public byte[] encode()
    {
        // Inner elements are written whole, and the encoder fills in the outer length after the
        // last one.
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(mTlvAuthenticatorIndex.encode());
        if (mTlvAppId != null)
        {
            encoder.putValue(mTlvAppId.encode());
        }
        encoder.putValue(mTlvKeyId.encode());
        encoder.putValue(mTlvKeyHandleAccessToken.encode());
        if (mTlvExtensionList != null)
        {
            for (Tlv tlv : mTlvExtensionList)
            {
                encoder.putValue(tlv.encode());
            }
        }

        return encoder.encode();
    }

    public TlvAppId getTlvAppId()
    {
        return mTlvAppId;
    }

    public TlvAuthenticatorIndex getTlvAuthenticatorIndex()
    {
        return mTlvAuthenticatorIndex;
    }

    public List<TlvExtension> getTlvExtensionList()
    {
        // Returns an immutable copy, so callers cannot change the stored list.
        return (mTlvExtensionList == null) ? null : ImmutableList.copyOf(mTlvExtensionList);
    }

    public TlvKeyHandleAccessToken getTlvKeyHandleAccessToken()
    {
        return mTlvKeyHandleAccessToken;
    }

    public TlvKeyId getTlvKeyId()
    {
        return mTlvKeyId;
    }

    @Override
    public String toString()
    {
        return "TlvDeregisterCommand { sTag = " + sTag
               + ", mTlvAuthenticatorIndex = " + mTlvAuthenticatorIndex
               + ", mTlvAppId = " + mTlvAppId
               + ", mTlvKeyId = " + mTlvKeyId
               + ", mTlvKeyHandleAccessToken = " + mTlvKeyHandleAccessToken
               + " mTlvExtensionList = " + mTlvExtensionList + " }";
    }

    @Override
    public void validate()
    {
        // Required fields must be non-null and valid; optional ones are validated only when
        // present.
        Preconditions.checkNotNull(mTlvAuthenticatorIndex, "mTlvAuthenticatorIndex is NULL");
        mTlvAuthenticatorIndex.validate();

        if (mTlvAppId != null)
        {
            mTlvAppId.validate();
        }

        Preconditions.checkNotNull(mTlvKeyId, "mTlvKeyId is NULL");
        mTlvKeyId.validate();

        Preconditions.checkNotNull(mTlvKeyHandleAccessToken, "mTlvKeyHandleAccessToken is NULL");
        mTlvKeyHandleAccessToken.validate();

        if (mTlvExtensionList != null)
        {
            for (TlvExtension tlvExtension : mTlvExtensionList)
            {
                // Each listed extension must be non-null, since encode and validate call methods
                // on it.
                Preconditions.checkNotNull(tlvExtension, "tlvExtension is NULL");
                tlvExtension.validate();
            }
        }
    }

    public static final class Builder extends Tlv.Builder
    {
        private TlvAuthenticatorIndex mTlvAuthenticatorIndex;
        private TlvAppId mTlvAppId;
        private TlvKeyId mTlvKeyId;
        private TlvKeyHandleAccessToken mTlvKeyHandleAccessToken;
        private List<TlvExtension> mTlvExtensionList;

        private Builder(TlvAuthenticatorIndex tlvAuthenticatorIndex, TlvKeyId tlvKeyId, TlvKeyHandleAccessToken tlvKeyHandleAccessToken)
        {
            mTlvAuthenticatorIndex = tlvAuthenticatorIndex;
            mTlvKeyId = tlvKeyId;
            mTlvKeyHandleAccessToken = tlvKeyHandleAccessToken;
        }

        @Override
        public TlvDeregisterCommand build()
        {
            // Validation runs here, so a builder missing a required field fails at build rather
            // than at encode.
            TlvDeregisterCommand tlvDeregisterCommand = new TlvDeregisterCommand(this);
            tlvDeregisterCommand.validate();

            return tlvDeregisterCommand;
        }

        public Builder setTlvAppId(TlvAppId tlvAppId)
        {
            mTlvAppId = tlvAppId;
            return this;
        }

        /**
         * Stores a copy, so later changes to the caller's list have no effect; passing null leaves
         * any earlier list in place.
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
