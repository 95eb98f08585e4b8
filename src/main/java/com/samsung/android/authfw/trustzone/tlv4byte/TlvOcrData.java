/*
 * Wraps OCR data bytes as a single TLV element. It has a validating Builder, a tag-matched
 * decoding constructor, and an encode that writes sTag with the bytes as the value.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvOcrData implements Tlv {

  private static final int sTag = 0X7000302D;

  private final byte[] ocrData;

  private TlvOcrData(Builder builder) {
     this.ocrData = builder.ocrData;
  }

  /**
   * Unlike build(), this constructor applies no non-empty check to what the decoder returns.
   */
  public TlvOcrData(byte[] tlv) {
     this.ocrData = TlvDecoder.newDecoder(sTag, tlv).getValue();
  }

   /**
   * @param ocrData OCR Data
   */
  public static Builder newBuilder(byte[] ocrData) {
     return new Builder(ocrData);
  }

  @Override
  public byte[] encode() {
     TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
     tlvEncoder.putValue(ocrData);
     return tlvEncoder.encode();
  }

   /**
   * @return OCR Data
   */
  public byte[] getOcrData() {
     // Returns the array held by this object rather than a copy, so changing its contents changes
     // what encode writes.
     return ocrData;
  }

  @Override
  public String toString() {
    /** ocrData may contain security-sensitive data. Avoid to dump value */
    return "hidden field";
  }

  @Override
  public void validate() {
    if ((ocrData == null) || (ocrData.length == 0)) {
       throw new IllegalArgumentException("ocrData is invalid");
    }
  }

  public static final class Builder {

    private final byte[] ocrData;

    private Builder(byte[] ocrData) {
       this.ocrData = ocrData;
    }

    public TlvOcrData build() {
       TlvOcrData tlvOcrData = new TlvOcrData(this);
       tlvOcrData.validate();
       return tlvOcrData;
    }
  }
}
