package com.sec.android.fido.uaf.message.internal.tag.cmdtlv;

import com.google.common.collect.ImmutableList;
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

/**
 * OpenSettings response TLV.
 */
public final class TlvOpenSettingsResponse extends Tlv {

  /** The tag. */
  private static final short sTag = 0x3606;

  /** The status code. */
  private final TlvStatusCode mTlvStatusCode;

  /** The tag extension list. */
  private List<TlvExtension> mTlvExtensionList;

  /**
   * Instantiates a new tlv open settings response.
   *
   * @param builder the builder
   */
  private TlvOpenSettingsResponse(Builder builder) {
    super(sTag);

    mTlvStatusCode = builder.mTlvStatusCode;
    mTlvExtensionList = builder.mTlvExtensionList;
  }
  
  /**
   * Instantiates a new tlv open settings response.
   *
   * @param valueBytes the value bytes
   */
  public TlvOpenSettingsResponse(byte[] valueBytes) {
    super(sTag);

    TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, valueBytes);
    // The status code is always the first nested TLV.
    mTlvStatusCode = new TlvStatusCode(tlvDecoder.getTlv());

    // Extensions are read only for status 0x00. For any other status the rest of the value is left
    // unread and the list stays null.
    if (mTlvStatusCode.getValue() == 0x00) {
      // 15889 is read as critical and 15890 as normal. The list is created only when one of them
      // follows the status.
      if (tlvDecoder.isTag((short) 15889)
          || tlvDecoder.isTag((short) 15890)) {
        mTlvExtensionList = new ArrayList<TlvExtension>();

        // Stops at the first tag outside the two extension tags, and later bytes are left unread.
        while (tlvDecoder.isTag((short) 15889)
            || tlvDecoder.isTag((short) 15890)) {
          Tlv tlvTagExtension;

          if (tlvDecoder.isTag((short) 15889)) {
            tlvTagExtension = new TlvExtensionCritical(tlvDecoder.getTlv());
          } else {
            tlvTagExtension = new TlvExtensionNormal(tlvDecoder.getTlv());
          }

          mTlvExtensionList.add((TlvExtension) tlvTagExtension);
        }
      }
    }  
    // Validating here makes an out-of-range status or a bad extension throw from the constructor.
    validate();
  }


  /**
   * Instance builder.
   *
   * @param tlvStatusCode the tlv status code
   */
  public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
    return new Builder(tlvStatusCode);
  }

  /**
   * Encode.
   */
  @Override
  public byte[] encode() {
    TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);

    // Status comes first, then any extensions in list order. A list set through the builder is
    // written even when the status is not 0x00.
    tlvEncoder.putValue(mTlvStatusCode.encode());

    if (mTlvExtensionList != null) {
      for (Tlv tlv : mTlvExtensionList) {
        tlvEncoder.putValue(tlv.encode());
      }
    }

    return tlvEncoder.encode();
  }

  /**
   * Gets the tlv extension list.
   *
   * @return the tlv extension list
   */
  public List<TlvExtension> getTlvExtensionList() {
    // Null when no extensions were decoded or set.
    return (mTlvExtensionList == null) ? null :
      ImmutableList.copyOf(mTlvExtensionList);
  }

  /**
   * Gets the status code.
   *
   * @return the status code
   */
  public TlvStatusCode getTlvStatusCode() {
    return mTlvStatusCode;
  }

  /**
   * To string.
   *
   * @return the string
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(100);

    sb.append("TlvOpenSettingsResponse { ");

    sb.append("sTag = ").append(sTag).append(", ");

    sb.append("mTlvStatusCode = ").append(mTlvStatusCode).append(' ');

    sb.append("mTlvExtensionList = ").append(mTlvExtensionList);

    sb.append(" }");

    return sb.toString();
  }

  /**
   * Validate.
   */
  @Override
  public void validate() {
    Preconditions.checkNotNull(mTlvStatusCode, "mTlvStatusCode is NULL");
    mTlvStatusCode.validate();

    short statusCode = mTlvStatusCode.getValue();

    // Statuses 0x00, 0x06 and 0x01 are accepted, and any other value throws.
    Preconditions.checkArgument((statusCode == (short)0x00)
        || ((short)0x06 == statusCode)
        || ((short)0x01 == statusCode), "mTlvStatusCode is INVALID");

    // Extensions are checked only for status 0x00. For other statuses a list set through the
    // builder is not inspected.
    if (mTlvStatusCode.getValue() == 0x00) {
      if (mTlvExtensionList != null) {
        for (Tlv tlvExtension : mTlvExtensionList) {
          Preconditions.checkNotNull(tlvExtension, "tlvExtension is NULL");
          tlvExtension.validate();
        }
      }
    }
  }

  /**
   * Instance builder.
   */
  public static final class Builder extends Tlv.Builder {

    /** The status code. */
    private TlvStatusCode mTlvStatusCode;

    /** The tag extension list. */
    private List<TlvExtension> mTlvExtensionList;

    /**
     * Instantiates a new builder.
     *
     * @param tlvStatusCode the tlv status code
     */
    private Builder(TlvStatusCode tlvStatusCode) {
      // The status code is fixed here, and a null one is rejected when build runs validate.
      mTlvStatusCode = tlvStatusCode;
    }

    /**
     * Instance of TlvOpenSettingsResponse
     *
     * @return the TlvOpenSettingsResponse
     */
    @Override
    public TlvOpenSettingsResponse build() {
      TlvOpenSettingsResponse tlvOpenSettingsResponse = new TlvOpenSettingsResponse(this);
      tlvOpenSettingsResponse.validate();
      return tlvOpenSettingsResponse;
    }

    /**
     * Sets the tlv extension list.
     *
     * @param tlvExtensionList the tlv extension list
     * @return the builder
     */
    public Builder setTlvExtensionList(List<TlvExtension> tlvExtensionList) {
      if (tlvExtensionList != null) {
        // Copied so later changes to the caller's list do not reach the response. Passing null
        // keeps any list set earlier.
        mTlvExtensionList = new ArrayList<TlvExtension>(tlvExtensionList);
      }
      return this;
    }
  }
}
