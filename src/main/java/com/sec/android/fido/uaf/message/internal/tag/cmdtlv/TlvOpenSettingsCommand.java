package com.sec.android.fido.uaf.message.internal.tag.cmdtlv;

import com.google.common.collect.ImmutableList;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvAuthenticatorIndex;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtension;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtensionCritical;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtensionNormal;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * OpenSettings command TLV.
 */
public final class TlvOpenSettingsCommand extends Tlv {

  /** The tag. */
  private static final short sTag = 0x3406;

  /** The tlv authenticator index. */
  private final TlvAuthenticatorIndex mTlvAuthenticatorIndex;

  /** The tag extension list. */
  private List<TlvExtension> mTlvExtensionList;

  /**
   * Instantiates a new tlv open settings command.
   *
   * @param builder the builder
   */
  private TlvOpenSettingsCommand(Builder builder) {
    super(sTag);

    mTlvAuthenticatorIndex = builder.mTlvAuthenticatorIndex;
    mTlvExtensionList = builder.mTlvExtensionList;
  }

  /**
   * Instantiates a new tlv open settings command.
   *
   * @param valueBytes the value bytes
   */
  public TlvOpenSettingsCommand(byte[] valueBytes) {
    // This constructor does not run validate, so callers that need its checks must call it
    // themselves.
    super(sTag);

    TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, valueBytes);

    // The authenticator index is read as the first nested TLV, with no tag check in this method.
    mTlvAuthenticatorIndex = new TlvAuthenticatorIndex(tlvDecoder.getTlv());

    // 15889 is read as critical and 15890 as normal. The list is created only when one of them
    // follows the index, so null means none.
    if (tlvDecoder.isTag((short) 15889)
        || tlvDecoder.isTag((short) 15890)) {
      mTlvExtensionList = new ArrayList<TlvExtension>();

      // Reading stops at the first tag that is neither extension tag. Extension order on the wire
      // is kept.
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

  /**
   * Instance builder.
   *
   * @param authenticatorIndex the authenticator index
   */
  public static Builder newBuilder(TlvAuthenticatorIndex authenticatorIndex) {
    return new Builder(authenticatorIndex);
  }

  /**
   * Encode.
   */
  @Override
  public byte[] encode() {
    final TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
    // The index goes first, then extensions in list order, matching what the byte constructor
    // reads.
    tlvEncoder.putValue(mTlvAuthenticatorIndex.encode());

    if (mTlvExtensionList != null) {
      for (Tlv tlv : mTlvExtensionList) {
        tlvEncoder.putValue(tlv.encode());
      }
    }

    return tlvEncoder.encode();
  }

  /**
   * Gets the mTlvAuthenticatorIndex .
   *
   * @return the mTlvAuthenticatorIndex
   */
  public TlvAuthenticatorIndex getTlvAuthenticatorIndex() {
    return mTlvAuthenticatorIndex;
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
   * To string.
   *
   * @return the string
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(100);

    sb.append("TlvOpenSettingsCommand { ");

    sb.append("sTag = ").append(sTag).append(", ");

    sb.append("mTlvAuthenticatorIndex = ").append(mTlvAuthenticatorIndex).append(' ');

    sb.append("mTlvExtensionList = ").append(mTlvExtensionList);

    sb.append(" }");

    return sb.toString();
  }

  /**
   * Validate.
   */
  @Override
  public void validate() {
    // The index is required and is validated before any extension.
    Preconditions.checkNotNull(mTlvAuthenticatorIndex, "mTlvStatusCode is NULL");
    mTlvAuthenticatorIndex.validate();

    if (mTlvExtensionList != null) {
      for (Tlv tlvExtension : mTlvExtensionList) {
        Preconditions.checkNotNull(tlvExtension, "tlvExtension is NULL");
        tlvExtension.validate();
      }
    }
  }


  /**
   * Instance builder.
   */
  public static final class Builder extends Tlv.Builder {

    /** The authenticator index. */
    private TlvAuthenticatorIndex mTlvAuthenticatorIndex;

    /** The tag extension list. */
    private List<TlvExtension> mTlvExtensionList;

    /**
     * Instantiates a new builder.
     *
     * @param tlvAuthenticatorIndex the tlv authenticator index
     */
    private Builder(TlvAuthenticatorIndex tlvAuthenticatorIndex) {
      // The index is fixed here, and build fails in validate if it was null.
      mTlvAuthenticatorIndex = tlvAuthenticatorIndex;
    }

    /**
     * Instance of TlvOpenSettingsCommand
     *
     * @return the TlvOpenSettingsCommand
     */
    @Override
    public TlvOpenSettingsCommand build() {
      TlvOpenSettingsCommand tlvOpenSettingsCommand = new TlvOpenSettingsCommand(this);
      tlvOpenSettingsCommand.validate();
      return tlvOpenSettingsCommand;
    }

    /**
     * Sets the tlv extension list.
     *
     * @param tlvExtensionList the tlv extension list
     * @return the builder
     */
    public Builder setTlvExtensionList(List<TlvExtension> tlvExtensionList) {
      if (tlvExtensionList != null) {
        // Copied so later changes to the caller's list do not reach the command. Passing null
        // keeps any list set earlier.
        mTlvExtensionList = new ArrayList<TlvExtension>(tlvExtensionList);
      }
      return this;
    }
  }
}
