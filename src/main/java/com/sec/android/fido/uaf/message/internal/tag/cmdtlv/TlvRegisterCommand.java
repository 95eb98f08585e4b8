/*
 * Represents a register command as a tag-length-value structure under outer tag 0x3402. It is
 * built either from wire bytes by the decoding constructor or from typed parts through the
 * Builder. Both paths fill the same fields: authenticator index, final challenge, user name,
 * attestation type and key-handle access token are required, while app ID, user-verify token and a
 * list of extensions are optional. encode() writes the parts in the same fixed order the decoding
 * constructor reads them, so the two stay symmetric. validate() checks required parts for null and
 * delegates to each part's own validate(); Builder.build() calls it, but the byte-array
 * constructor does not.
 */
package com.sec.android.fido.uaf.message.internal.tag.cmdtlv;

import com.google.common.collect.ImmutableList;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvAppId;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvAttestationType;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvAuthenticatorIndex;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvKeyHandleAccessToken;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvUserName;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvUserVerifyToken;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtension;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtensionCritical;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtensionNormal;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvFinalChallenge;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class TlvRegisterCommand extends Tlv
{
  /**
   * Outer tag handed to both TlvDecoder and TlvEncoder, so decoding and encoding agree on the
   * enclosing tag.
   */
  private static final short sTag = 0x3402;
  private final TlvAuthenticatorIndex mTlvAuthenticatorIndex;

  /**
   * Optional; null when absent on the wire or not set on the Builder, and then skipped by encode()
   * and validate().
   */
  private TlvAppId mTlvAppId;

  private final TlvFinalChallenge mTlvFinalChallenge;
  private final TlvUserName mTlvUserName;
  private final TlvAttestationType mTlvAttestationType;
  private final TlvKeyHandleAccessToken mTlvKeyHandleAccessToken;

  private TlvUserVerifyToken mTlvUserVerifyToken;

  /**
   * Null rather than empty when no extensions are present; a decoded list is never empty because
   * it is only created once an extension tag is seen.
   */
  private List<TlvExtension> mTlvExtensionList;

  /**
   * Takes the builder's list reference directly; setTlvExtensionList already copied the caller's
   * list, so the caller's later edits do not reach this object.
   */
  private TlvRegisterCommand(final Builder builder)
  {
    super(sTag);
    mTlvAuthenticatorIndex = builder.mTlvAuthenticatorIndex;
    mTlvAppId = builder.mTlvAppId;
    mTlvFinalChallenge = builder.mTlvFinalChallenge;
    mTlvUserName = builder.mTlvUserName;
    mTlvAttestationType = builder.mTlvAttestationType;
    mTlvKeyHandleAccessToken = builder.mTlvKeyHandleAccessToken;
    mTlvUserVerifyToken = builder.mTlvUserVerifyToken;
    mTlvExtensionList = builder.mTlvExtensionList;
  }

  /*
   * Instantiates an object using the supplied byte array which represents a
   * TLV Register Command.
   *
   * @param byteArrayFromWire
   *          the byte array that represents a TLV Register Command
   */
  public TlvRegisterCommand(final byte[] byteArrayFromWire)
  {
    super(sTag);

    // The decoder is read sequentially: each getTlv() consumes the next child, so the reads below
    // must follow exactly the order encode() writes them.
    final TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, byteArrayFromWire);
    mTlvAuthenticatorIndex = new TlvAuthenticatorIndex(tlvDecoder.getTlv());

    // Required children are read unconditionally; the app ID is read only when the next child
    // carries tag 10244, otherwise it stays null.
    if (tlvDecoder.isTag((short) 10244))
    {
      mTlvAppId = new TlvAppId(tlvDecoder.getTlv());
    }

    mTlvFinalChallenge = new TlvFinalChallenge(tlvDecoder.getTlv());
    mTlvUserName = new TlvUserName(tlvDecoder.getTlv());
    mTlvAttestationType = new TlvAttestationType(tlvDecoder.getTlv());
    mTlvKeyHandleAccessToken = new TlvKeyHandleAccessToken(tlvDecoder.getTlv());

    // Optional user-verify token, read only when the next child carries tag 10243.
    if (tlvDecoder.isTag((short) 10243))
    {
      mTlvUserVerifyToken = new TlvUserVerifyToken(tlvDecoder.getTlv());
    }

    // 15889 marks a critical extension, 15890 a normal one
    if (tlvDecoder.isTag((short) 15889) || tlvDecoder.isTag((short) 15890))
    {
      // Created only when at least one extension follows, so a command without extensions keeps a
      // null list.
      mTlvExtensionList = new ArrayList<TlvExtension>();

      // Consumes consecutive extension children in wire order, keeping critical and normal ones
      // interleaved as they arrived; the loop stops at the first tag that is neither.
      while (tlvDecoder.isTag((short) 15889) || tlvDecoder.isTag((short) 15890))
      {
        if (tlvDecoder.isTag((short) 15889))
        {
          mTlvExtensionList.add(new TlvExtensionCritical(tlvDecoder.getTlv()));
        }
        else
        {
          mTlvExtensionList.add(new TlvExtensionNormal(tlvDecoder.getTlv()));
        }
      }
    }
  }

  /**
   * The five required parts are the arguments; optional parts go through the setters before
   * build(), and a null argument is caught only by validate() inside build().
   */
  public static Builder newBuilder(final TlvAuthenticatorIndex tlvAuthenticatorIndex, final TlvFinalChallenge tlvFinalChallenge, final TlvUserName tlvUserName, final TlvAttestationType tlvAttestationType, final TlvKeyHandleAccessToken tlvKeyHandleAccessToken)
  {
    return new Builder(tlvAuthenticatorIndex, tlvFinalChallenge, tlvUserName, tlvAttestationType, tlvKeyHandleAccessToken);
  }

  @Override
  public byte[] encode()
  {
    final TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);

    // Order mirrors the decoding constructor; reordering these calls would produce bytes the
    // constructor reads into the wrong fields.
    tlvEncoder.putValue(mTlvAuthenticatorIndex.encode());

    if (mTlvAppId != null)
    {
      tlvEncoder.putValue(mTlvAppId.encode());
    }

    tlvEncoder.putValue(mTlvFinalChallenge.encode());
    tlvEncoder.putValue(mTlvUserName.encode());
    tlvEncoder.putValue(mTlvAttestationType.encode());
    tlvEncoder.putValue(mTlvKeyHandleAccessToken.encode());

    if (mTlvUserVerifyToken != null)
    {
      tlvEncoder.putValue(mTlvUserVerifyToken.encode());
    }

    // Extensions are optional.
    if (mTlvExtensionList != null)
    {
      for (final Tlv tlvExtension : mTlvExtensionList)
      {
        tlvEncoder.putValue(tlvExtension.encode());
      }
    }

    return tlvEncoder.encode();
  }

  public TlvAppId getTlvAppId()
  {
    return mTlvAppId;
  }

  public TlvAttestationType getTlvAttestationType()
  {
    return mTlvAttestationType;
  }

  public TlvAuthenticatorIndex getTlvAuthenticatorIndex()
  {
    return mTlvAuthenticatorIndex;
  }

  public List<TlvExtension> getTlvExtensionList()
  {
    // Returns a fresh immutable copy so callers cannot alter the stored list; Guava's copyOf
    // throws NullPointerException if any element is null.
    return ((mTlvExtensionList == null) ? null : ImmutableList.copyOf(mTlvExtensionList));
  }

  public TlvFinalChallenge getTlvFinalChallenge()
  {
    return mTlvFinalChallenge;
  }

  public TlvKeyHandleAccessToken getTlvKeyHandleAccessToken()
  {
    return mTlvKeyHandleAccessToken;
  }

  public TlvUserName getTlvUserName()
  {
    return mTlvUserName;
  }

  public TlvUserVerifyToken getTlvUserVerifyToken()
  {
    return mTlvUserVerifyToken;
  }

  @Override
  public String toString()
  {
    return "TlvRegisterCommand { sTag = " + sTag
        + ", mTlvAuthenticatorIndex = " + mTlvAuthenticatorIndex
        + ", mTlvAppId = " + mTlvAppId
        + ", mTlvFinalChallenge = " + mTlvFinalChallenge
        + ", mTlvUserName = " + mTlvUserName
        + ", mTlvAttestationType = " + mTlvAttestationType
        + ", mTlvKeyHandleAccessToken = " + mTlvKeyHandleAccessToken
        + ", mTlvUserVerifyToken = " + mTlvUserVerifyToken
        + " mTlvExtensionList = " + mTlvExtensionList
        + " }";
  }

  @Override
  public void validate()
  {
    // Required parts fail with a named message when null, then validate their own contents;
    // optional parts are validated only when present.
    Preconditions.checkNotNull(mTlvAuthenticatorIndex, "mTlvAuthenticatorIndex is NULL");
    mTlvAuthenticatorIndex.validate();

    if (mTlvAppId != null)
    {
      mTlvAppId.validate();
    }

    Preconditions.checkNotNull(mTlvFinalChallenge, "mTlvFinalChallenge is NULL");
    mTlvFinalChallenge.validate();

    Preconditions.checkNotNull(mTlvUserName, "mTlvUserName is NULL");
    mTlvUserName.validate();

    Preconditions.checkNotNull(mTlvAttestationType, "mTlvAttestationType is NULL");
    mTlvAttestationType.validate();

    Preconditions.checkNotNull(mTlvKeyHandleAccessToken, "mTlvKeyHandleAccessToken is NULL");
    mTlvKeyHandleAccessToken.validate();

    if (mTlvUserVerifyToken != null)
    {
      mTlvUserVerifyToken.validate();
    }

    if (mTlvExtensionList != null)
    {
      for (TlvExtension tlvExtension : mTlvExtensionList)
      {
        // Elements are checked one by one because a list given to the Builder may hold null
        // entries even when the list itself is non-null.
        Preconditions.checkNotNull(tlvExtension, "tlvExtension is NULL");
        tlvExtension.validate();
      }
    }
  }

  public static final class Builder extends Tlv.Builder
  {
    private TlvAuthenticatorIndex mTlvAuthenticatorIndex;

    private TlvAppId mTlvAppId;

    private TlvFinalChallenge mTlvFinalChallenge;
    private TlvUserName mTlvUserName;
    private TlvAttestationType mTlvAttestationType;
    private TlvKeyHandleAccessToken mTlvKeyHandleAccessToken;

    private TlvUserVerifyToken mTlvUserVerifyToken;

    private List<TlvExtension> mTlvExtensionList;

    private Builder(final TlvAuthenticatorIndex tlvAuthenticatorIndex, final TlvFinalChallenge tlvFinalChallenge, final TlvUserName tlvUserName, final TlvAttestationType tlvAttestationType, final TlvKeyHandleAccessToken tlvKeyHandleAccessToken)
    {
      mTlvAuthenticatorIndex = tlvAuthenticatorIndex;
      mTlvFinalChallenge = tlvFinalChallenge;
      mTlvUserName = tlvUserName;
      mTlvAttestationType = tlvAttestationType;
      mTlvKeyHandleAccessToken = tlvKeyHandleAccessToken;
    }

    @Override
    public TlvRegisterCommand build()
    {
      // Validating here means a Builder missing a required part fails at build() rather than later
      // in encode().
      TlvRegisterCommand tlvRegisterCommand = new TlvRegisterCommand(this);
      tlvRegisterCommand.validate();
      return tlvRegisterCommand;
    }

    public Builder setTlvAppId(final TlvAppId tlvAppId)
    {
      mTlvAppId = tlvAppId;

      return this;
    }

    public Builder setTlvExtensionList(final List<TlvExtension> tlvExtensionList)
    {
      // A null argument leaves any earlier list in place instead of clearing it; a non-null list
      // is copied so the caller's later edits do not affect the builder.
      if (tlvExtensionList != null)
      {
        mTlvExtensionList = new ArrayList<TlvExtension>(tlvExtensionList);
      }

      return this;
    }

    public Builder setTlvUserVerifyToken(final TlvUserVerifyToken tlvUserVerifyToken)
    {
      mTlvUserVerifyToken = tlvUserVerifyToken;

      return this;
    }
  }
}
