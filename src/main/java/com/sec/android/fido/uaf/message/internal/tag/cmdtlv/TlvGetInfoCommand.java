package com.sec.android.fido.uaf.message.internal.tag.cmdtlv;

import com.google.common.collect.ImmutableList;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtension;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtensionCritical;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtensionNormal;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * GetInfo command TLV.
 */
public final class TlvGetInfoCommand extends Tlv {
  
  /** The tag. */
  private static final short sTag = 0x3401;
  
  /** The TLV extension list. */
  private List<TlvExtension> mTlvExtensionList;
  
  /**
   * Instantiates a new tlv get info command.
   *
   * @param builder the builder
   */
  private TlvGetInfoCommand(Builder builder) {
    // Takes the builder's list as it stands. The builder has already copied the caller's list, so
    // later changes by the caller do not reach this command.
    super(sTag);

    mTlvExtensionList = builder.mTlvExtensionList;
  }
  
  /**
   * Instantiates a new tlv get info command.
   */
  public TlvGetInfoCommand() {
    // Leaves the extension list null, so encode writes no nested TLVs and getTlvExtensionList
    // returns null.
    super(sTag);
  }

  /**
   * Instantiates a new tlv get info command.
   *
   * @param valueBytes the value bytes
   */
  public TlvGetInfoCommand(byte[] valueBytes) {
    super(sTag);

    TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, valueBytes);

    // Tag 15889 is read as a critical extension and 15890 as a normal one. The list is created
    // only when the first nested tag is one of them, so null means no extensions rather than an
    // empty list.
    if (tlvDecoder.isTag((short) 15889)
        || tlvDecoder.isTag((short) 15890)) {
      mTlvExtensionList = new ArrayList<TlvExtension>();

      // Reading stops at the first tag that is neither extension tag, and anything after it is
      // left unread here. Critical and normal extensions keep their wire order.
      while (tlvDecoder.isTag((short) 15889)
          || tlvDecoder.isTag((short) 15890)) {
        Tlv tlvTagExtension;

        if (tlvDecoder.isTag((short) 15889)) {
          tlvTagExtension = new TlvExtensionCritical(tlvDecoder.getTlv());
        } else {
          tlvTagExtension = new TlvExtensionNormal(tlvDecoder.getTlv());
        }

        mTlvExtensionList.add((TlvExtension)tlvTagExtension);
      }
    }
  }

  /**
   * Instance builder.
   *
   */
  public static Builder newBuilder() {
    return new Builder();
  }
  
  /**
   * Encode.
   */
  @Override
  public byte[] encode() {
    TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);

    // With a null list nothing is nested. Otherwise extensions go out in list order, which is the
    // order the byte constructor reads them back.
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
    // Null when no extensions were decoded or set, so callers must check before iterating.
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

    sb.append("TlvGetInfoCommand { ");

    sb.append("sTag = ").append(sTag).append(' ');

    sb.append("mTlvExtensionList = ").append(mTlvExtensionList);

    sb.append(" }");

    return sb.toString();
  }

  /**
   * Validate.
   */
  @Override
  public void validate() {
    // A null list passes, but a list holding a null element fails here. This is how build rejects
    // such a list.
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
    
    /** The TLV extension list. */
    private List<TlvExtension> mTlvExtensionList;

    /**
     * Instantiates a new builder.
     */
    private Builder() {}

    /**
     * Instantiates a new tlv get info command.
     *
     * @return the tlv get info command
     */
    @Override
    public TlvGetInfoCommand build() {
      TlvGetInfoCommand tlvGetInfoCommand = new TlvGetInfoCommand(this);

      tlvGetInfoCommand.validate();

      return tlvGetInfoCommand;
    }
    
    /**
     * Sets the tlv extension list.
     *
     * @param tlvExtensionList the tlv extension list
     * @return the builder
     */
    public Builder setTlvExtensionList(List<TlvExtension> tlvExtensionList) {
      if (tlvExtensionList != null) {
        // Passing null keeps any list set earlier rather than clearing it.
        mTlvExtensionList = new ArrayList<TlvExtension>(tlvExtensionList);
      }

      return this;
    }
  }
}
