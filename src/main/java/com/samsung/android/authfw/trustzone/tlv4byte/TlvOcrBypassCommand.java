/*
 * Wraps command bytes as one TLV element. The Builder stores the caller's array and build() checks
 * that it is non-null and non-empty. The byte-array constructor reads the value from an encoded
 * buffer with the decoder bound to sTag, and encode writes it back under the same tag.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvOcrBypassCommand implements Tlv {

  private static final int sTag = 0X70003031;

  private final byte[] ocrBypassCommand;

  private TlvOcrBypassCommand(Builder builder) {
     this.ocrBypassCommand = builder.ocrBypassCommand;
  }

  /**
   * Validation is skipped here; call validate() after decoding if a non-empty command is required.
   */
  public TlvOcrBypassCommand(byte[] tlv) {
     this.ocrBypassCommand = TlvDecoder.newDecoder(sTag, tlv).getValue();
  }

   /**
   * @param ocrBypassCommand BYPASS command to OCR device
   */
  public static Builder newBuilder(byte[] ocrBypassCommand) {
     return new Builder(ocrBypassCommand);
  }

  @Override
  public byte[] encode() {
     TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
     tlvEncoder.putValue(ocrBypassCommand);
     return tlvEncoder.encode();
  }

   /**
   * @return BYPASS command to OCR device
   */
  public byte[] getOcrBypassCommand() {
     return ocrBypassCommand;
  }

  @Override
  public String toString() {
    /** ocrBypassCommand may contain security-sensitive data. Avoid to dump value */
    return "hidden field";
  }

  @Override
  public void validate() {
    if ((ocrBypassCommand == null) || (ocrBypassCommand.length == 0)) {
       throw new IllegalArgumentException("ocrBypassCommand is invalid");
    }
  }

  public static final class Builder {

    private final byte[] ocrBypassCommand;

    private Builder(byte[] ocrBypassCommand) {
       this.ocrBypassCommand = ocrBypassCommand;
    }

    /**
     * In this class, build() is the only path that calls validate automatically.
     */
    public TlvOcrBypassCommand build() {
       TlvOcrBypassCommand tlvOcrBypassCommand = new TlvOcrBypassCommand(this);
       tlvOcrBypassCommand.validate();
       return tlvOcrBypassCommand;
    }
  }
}
