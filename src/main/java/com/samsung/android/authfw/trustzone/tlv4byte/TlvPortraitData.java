/*
 * Wraps portrait bytes as a single TLV element with its own tag. The Builder keeps the caller's
 * array and validates it on build(), the byte-array constructor decodes a buffer expected to carry
 * sTag, and encode writes the tag and bytes back.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvPortraitData implements Tlv {

  private static final int sTag = 0X70003034;

  private final byte[] portraitData;

  private TlvPortraitData(Builder builder) {
     this.portraitData = builder.portraitData;
  }

  public TlvPortraitData(byte[] tlv) {
     this.portraitData = TlvDecoder.newDecoder(sTag, tlv).getValue();
  }

   /**
   * @param portraitData mDL Portrait binary data
   */
  public static Builder newBuilder(byte[] portraitData) {
     return new Builder(portraitData);
  }

  @Override
  public byte[] encode() {
     // encode does not call validate; it writes whatever array the instance holds.
     TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
     tlvEncoder.putValue(portraitData);
     return tlvEncoder.encode();
  }

   /**
   * @return mDL Portrait binary data
   */
  public byte[] getPortraitData() {
     return portraitData;
  }

  @Override
  public String toString() {
    /** portraitData may contain security-sensitive data. Avoid to dump value */
    return "hidden field";
  }

  @Override
  public void validate() {
    // Null and zero-length arrays both throw, so any instance from build() has at least one byte
    // of portrait data.
    if ((portraitData == null) || (portraitData.length == 0)) {
       throw new IllegalArgumentException("portraitData is invalid");
    }
  }

  public static final class Builder {

    private final byte[] portraitData;

    private Builder(byte[] portraitData) {
       this.portraitData = portraitData;
    }

    public TlvPortraitData build() {
       TlvPortraitData tlvPortraitData = new TlvPortraitData(this);
       tlvPortraitData.validate();
       return tlvPortraitData;
    }
  }
}
