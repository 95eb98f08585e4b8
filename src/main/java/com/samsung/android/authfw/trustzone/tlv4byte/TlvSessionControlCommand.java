/*
 * Combines two required nested TLVs, a TlvSessionOption and a TlvEseChipsetType, into one command
 * element with its own tag. encode writes the option's encoding and then the chipset type's, and
 * the decoding constructor reads two nested TLVs in that same order, so the two orders must match.
 * build() rejects a missing child and runs each child's own validate, option first.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvSessionControlCommand implements Tlv {

  private static final int sTag = 0X7000100D;

  private final TlvSessionOption tlvSessionOption;

  private final TlvEseChipsetType tlvEseChipsetType;

  private TlvSessionControlCommand(Builder builder) {
     this.tlvSessionOption = builder.tlvSessionOption;
     this.tlvEseChipsetType = builder.tlvEseChipsetType;
  }

  public TlvSessionControlCommand(byte[] tlv) {
     // The first nested TLV is parsed as the session option and the second as the chipset type; no
     // further elements are read.
     TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, tlv);
     this.tlvSessionOption = new TlvSessionOption(tlvDecoder.getTlv());
     this.tlvEseChipsetType = new TlvEseChipsetType(tlvDecoder.getTlv());
  }

  public static Builder newBuilder(TlvSessionOption tlvSessionOption, TlvEseChipsetType tlvEseChipsetType) {
     return new Builder(tlvSessionOption, tlvEseChipsetType);
  }

  @Override
  public byte[] encode() {
     TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
     tlvEncoder.putValue(tlvSessionOption.encode());
     tlvEncoder.putValue(tlvEseChipsetType.encode());
     return tlvEncoder.encode();
  }

  public TlvEseChipsetType getTlvEseChipsetType() {
     return tlvEseChipsetType;
  }

  public TlvSessionOption getTlvSessionOption() {
     return tlvSessionOption;
  }

  @Override
  public String toString() {
    /** tlvSessionOption may contain security-sensitive data. Avoid to dump value */
    /** tlvEseChipsetType may contain security-sensitive data. Avoid to dump value */
    return "hidden field";
  }

  @Override
  public void validate() {
    // Checks run in field order, so when both children are missing the error names
    // tlvSessionOption.
    if (tlvSessionOption == null) {
       throw new IllegalArgumentException("tlvSessionOption is null");
    }
    tlvSessionOption.validate();

    if (tlvEseChipsetType == null) {
       throw new IllegalArgumentException("tlvEseChipsetType is null");
    }
    tlvEseChipsetType.validate();

  }

  public static final class Builder {

    private final TlvSessionOption tlvSessionOption;

    private final TlvEseChipsetType tlvEseChipsetType;

    private Builder(TlvSessionOption tlvSessionOption, TlvEseChipsetType tlvEseChipsetType) {
       this.tlvSessionOption = tlvSessionOption;
       this.tlvEseChipsetType = tlvEseChipsetType;
    }

    public TlvSessionControlCommand build() {
       TlvSessionControlCommand tlvSessionControlCommand = new TlvSessionControlCommand(this);
       tlvSessionControlCommand.validate();
       return tlvSessionControlCommand;
    }
  }
}
