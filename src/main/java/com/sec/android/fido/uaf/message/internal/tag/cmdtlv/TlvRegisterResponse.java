/*
 * Represents a register response as a tag-length-value structure under outer tag 0x3602, whose
 * contents depend on its status code. With status 0 it also carries a required authenticator
 * assertion, an optional key handle and optional extensions; with any other status only the status
 * code is read, written or checked. The byte-array constructor decodes children in wire order and
 * then validates, and Builder.build() validates too, so both paths end in validate(). encode()
 * writes children in the same order the constructor reads them.
 */
package com.sec.android.fido.uaf.message.internal.tag.cmdtlv;

import com.google.common.collect.ImmutableList;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvAuthenticatorAssertion;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvKeyHandle;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvStatusCode;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtension;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtensionCritical;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtensionNormal;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class TlvRegisterResponse extends Tlv
{
  private static final short sTag = 0x3602;
  private final TlvStatusCode mTlvStatusCode;

  private TlvAuthenticatorAssertion mTlvAuthenticatorAssertion;

  private TlvKeyHandle mTlvKeyHandle;
  /**
   * Null when absent; never empty after decoding because it is created only once an extension tag
   * is seen.
   */
  private List<TlvExtension> mTlvExtensionList;

  private TlvRegisterResponse(final Builder builder)
  {
    super(sTag);
    mTlvStatusCode = builder.mTlvStatusCode;
    mTlvAuthenticatorAssertion = builder.mTlvAuthenticatorAssertion;
    mTlvKeyHandle = builder.mTlvKeyHandle;
    mTlvExtensionList = builder.mTlvExtensionList;
  }

  /*
   * Instantiates an object using the supplied byte array which represents a
   * TLV Register Response.
   *
   * @param byteArrayFromWire
   *          the byte array that represents a TLV Register Response
   */
  public TlvRegisterResponse(final byte[] byteArrayFromWire)
  {
    super(sTag);

    final TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, byteArrayFromWire);

    // The status is always the first child, and its value decides whether any further children are
    // read at all.
    mTlvStatusCode = new TlvStatusCode(tlvDecoder.getTlv());

    // The remaining fields are only present on success (status 0)
    if (mTlvStatusCode.getValue() == 0)
    {
      // For status 0 the assertion is required and read unconditionally; the key handle, under tag
      // 10241, is read only if its tag comes next.
      mTlvAuthenticatorAssertion = new TlvAuthenticatorAssertion(tlvDecoder.getTlv());

      if (tlvDecoder.isTag((short) 10241))
      {
        mTlvKeyHandle = new TlvKeyHandle(tlvDecoder.getTlv());
      }

      // 15889 marks a critical extension, 15890 a normal one
      if (tlvDecoder.isTag((short) 15889) || tlvDecoder.isTag((short) 15890))
      {
        mTlvExtensionList = new ArrayList<TlvExtension>();

        // Same extension loop as in the register command: consumes consecutive critical or normal
        // extensions in wire order, stopping at the first other tag.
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

    // Validating at the end makes malformed wire data fail during construction; for example, a
    // decoded status of 3 fails the status check.
    validate();
  }

  public static Builder newBuilder(final TlvStatusCode tlvStatusCode)
  {
    return new Builder(tlvStatusCode);
  }

  @Override
  public byte[] encode()
  {
    final TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);

    tlvEncoder.putValue(mTlvStatusCode.encode());

    // For a nonzero status, any assertion, key handle or extensions set on the Builder are left
    // out of the bytes; status 2 with an assertion encodes to the status child alone.
    if (mTlvStatusCode.getValue() == 0)
    {
      // Non-null here because every instance passed validate(), which requires the assertion when
      // the status is 0.
      tlvEncoder.putValue(mTlvAuthenticatorAssertion.encode());

      if (mTlvKeyHandle != null)
      {
        tlvEncoder.putValue(mTlvKeyHandle.encode());
      }

      // Extensions are optional.
      if (mTlvExtensionList != null)
      {
        for (final Tlv tlvExtension : mTlvExtensionList)
        {
          tlvEncoder.putValue(tlvExtension.encode());
        }
      }
    }

    return tlvEncoder.encode();

  }

  public TlvAuthenticatorAssertion getTlvAuthenticatorAssertion()
  {
    return mTlvAuthenticatorAssertion;
  }

  public List<TlvExtension> getTlvExtensionList()
  {
    // Returns a fresh immutable copy so callers cannot alter the stored list; Guava's copyOf
    // throws NullPointerException on null elements.
    return ((mTlvExtensionList == null) ? null : ImmutableList.copyOf(mTlvExtensionList));
  }

  public TlvKeyHandle getTlvKeyHandle()
  {
    return mTlvKeyHandle;
  }

  public TlvStatusCode getTlvStatusCode()
  {
    return mTlvStatusCode;
  }

  @Override
  public String toString()
  {
    return "TlvRegisterResponse { sTag = " + sTag
        + ", mTlvStatusCode = " + mTlvStatusCode
        + ", mTlvAuthenticatorAssertion = " + mTlvAuthenticatorAssertion
        + ", mTlvKeyHandle = " + mTlvKeyHandle
        + " mTlvExtensionList = " + mTlvExtensionList
        + " }";
  }

  @Override
  public void validate()
  {
    Preconditions.checkNotNull(mTlvStatusCode, "mTlvStatusCode is NULL");
    mTlvStatusCode.validate();

    final short tlvStatusCode = mTlvStatusCode.getValue();

    // Only statuses 0, 1, 2, 5 and 7 pass; any other value fails here, before any field checks.
    Preconditions.checkCondition((tlvStatusCode == 0
                     || 2 == tlvStatusCode
                     || 5 == tlvStatusCode
                     || 7 == tlvStatusCode
                     || 1 == tlvStatusCode), "mTlvStatusCode is INVALID");

    // Field checks apply only for status 0, so a response with a permitted nonzero status passes
    // whatever else it holds.
    if (mTlvStatusCode.getValue() == 0)
    {
      Preconditions.checkCondition(mTlvAuthenticatorAssertion != null, "mTlvAuthenticatorAssertion is NULL");
      mTlvAuthenticatorAssertion.validate();

      if (mTlvKeyHandle != null)
      {
        mTlvKeyHandle.validate();
      }

      if (mTlvExtensionList != null)
      {
        for (TlvExtension tlvExtension : mTlvExtensionList)
        {
          Preconditions.checkNotNull(tlvExtension, "tlvExtension is NULL");
          tlvExtension.validate();
        }
      }
    }

  }

  public static final class Builder extends Tlv.Builder
  {
    private TlvKeyHandle mTlvKeyHandle;
    private TlvStatusCode mTlvStatusCode;

    private TlvAuthenticatorAssertion mTlvAuthenticatorAssertion;

    private List<TlvExtension> mTlvExtensionList;

    /**
     * The status is the only required argument, since whether the other parts are needed depends
     * on its value.
     */
    private Builder(final TlvStatusCode tlvStatusCode)
    {
      mTlvStatusCode = tlvStatusCode;
      mTlvKeyHandle = null;
    }

    @Override
    public TlvRegisterResponse build()
    {
      TlvRegisterResponse tlvRegisterResponse = new TlvRegisterResponse(this);
      tlvRegisterResponse.validate();
      return tlvRegisterResponse;
    }

    public Builder setTlvAuthenticatorAssertion(final TlvAuthenticatorAssertion tlvAuthenticatorAssertion)
    {
      mTlvAuthenticatorAssertion = tlvAuthenticatorAssertion;

      return this;
    }

    public Builder setTlvExtensionList(final List<TlvExtension> tlvExtensionList)
    {
      // A null argument leaves any earlier list in place; a non-null list is copied so the
      // caller's later edits do not affect the builder.
      if (tlvExtensionList != null)
      {
        mTlvExtensionList = new ArrayList<TlvExtension>(tlvExtensionList);
      }

      return this;
    }

    public Builder setTlvkeyHandle(final TlvKeyHandle tlvKeyHandle)
    {
      mTlvKeyHandle = tlvKeyHandle;

      return this;
    }
  }
}
