/*
 * Holds picture bytes as one TLV element under its own tag and bounds their size. build() accepts
 * only arrays of 1 up to MAX_PICTURE_SIZE minus one bytes, while the decoding constructor applies
 * no such bound.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvPicture implements Tlv {

  private static final int sTag = 0X70003005;

  /**
   * 0X80000 is 524288, so the largest picture build() accepts is 524287 bytes.
   */
  private static final int MAX_PICTURE_SIZE = 0X80000;

  private final byte[] picture;

  private TlvPicture(Builder builder) {
     this.picture = builder.picture;
  }

  public TlvPicture(byte[] tlv) {
     this.picture = TlvDecoder.newDecoder(sTag, tlv).getValue();
  }

  public static Builder newBuilder(byte[] picture) {
     return new Builder(picture);
  }

  @Override
  public byte[] encode() {
     TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
     tlvEncoder.putValue(picture);
     return tlvEncoder.encode();
  }

  public byte[] getPicture() {
     return picture;
  }

  @Override
  public String toString() {
    /** picture may contain security-sensitive data. Avoid to dump value */
    return "hidden field";
  }

  @Override
  public void validate() {
    // Empty arrays are rejected first, before the upper bound is checked.
    if (picture.length == 0) {
       throw new IllegalArgumentException("picture less then 0");
    }
    // The comparison is >=, so an array of exactly 524288 bytes is already rejected.
    if (picture.length >= MAX_PICTURE_SIZE) {
       throw new IllegalArgumentException("overflow");
    }

  }

  public static final class Builder {

    private final byte[] picture;

    private Builder(byte[] picture) {
       this.picture = picture;
    }

    public TlvPicture build() {
       TlvPicture tlvPicture = new TlvPicture(this);
       tlvPicture.validate();
       return tlvPicture;
    }
  }
}
