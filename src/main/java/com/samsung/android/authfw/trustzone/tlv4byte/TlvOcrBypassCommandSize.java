/*
 * Carries one int as a 32-bit unsigned TLV value under its own tag. The Builder rejects zero and
 * negative sizes at build(), and the decoding constructor reads the int back with getUint32
 * without checking it.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvOcrBypassCommandSize implements Tlv {

  private static final int sTag = 0X70003032;

  private final int ocrBypassCmdSize;

  private TlvOcrBypassCommandSize(Builder builder) {
     this.ocrBypassCmdSize = builder.ocrBypassCmdSize;
  }

  public TlvOcrBypassCommandSize(byte[] tlv) {
     this.ocrBypassCmdSize = TlvDecoder.newDecoder(sTag, tlv).getUint32();
  }

   /**
   * @param ocrBypassCmdSize Size of the OCR BYPASS command
   */
  public static Builder newBuilder(int ocrBypassCmdSize) {
     return new Builder(ocrBypassCmdSize);
  }

  @Override
  public byte[] encode() {
     TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
     // The value is written with putUint32, the counterpart of the getUint32 read in the decoding
     // constructor, so both directions use the same 32-bit form.
     tlvEncoder.putUint32(ocrBypassCmdSize);
     return tlvEncoder.encode();
  }

   /**
   * @return Size of the OCR BYPASS command
   */
  public int getOcrBypassCmdSize() {
     return ocrBypassCmdSize;
  }

  @Override
  public String toString() {
    /** ocrBypassCmdSize may contain security-sensitive data. Avoid to dump value */
    return "hidden field";
  }

  @Override
  public void validate() {
    // The check is on the signed int, so 0 and every negative int such as -1 fail; 1 is the
    // smallest accepted size.
    if (ocrBypassCmdSize <= 0) {
       throw new IllegalArgumentException("ocrBypassCommand is invalid");
    }
  }

  public static final class Builder {

    private final int ocrBypassCmdSize;

    private Builder(int ocrBypassCmdSize) {
       this.ocrBypassCmdSize = ocrBypassCmdSize;
    }

    public TlvOcrBypassCommandSize build() {
       TlvOcrBypassCommandSize tlvOcrBypassCommandSize = new TlvOcrBypassCommandSize(this);
       tlvOcrBypassCommandSize.validate();
       return tlvOcrBypassCommandSize;
    }
  }
}
