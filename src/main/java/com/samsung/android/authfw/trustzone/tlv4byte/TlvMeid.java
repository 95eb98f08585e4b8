/*
 * Holds the identifier bytes as one TLV element. Builder.build rejects null or empty input, while
 * the byte-array constructor keeps whatever value the decoder reads for sTag.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvMeid implements Tlv {

  private static final int sTag = 0X7000302C;

  private final byte[] meid;

  private TlvMeid(Builder builder) {
     this.meid = builder.meid;
  }

  public TlvMeid(byte[] tlv) {
     this.meid = TlvDecoder.newDecoder(sTag, tlv).getValue();
  }

   /**
   * @param meid Mobile Equipment Identifier
   */
  public static Builder newBuilder(byte[] meid) {
     return new Builder(meid);
  }

  @Override
  public byte[] encode() {
     TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
     tlvEncoder.putValue(meid);
     return tlvEncoder.encode();
  }

   /**
   * @return Mobile Equipment Identifier
   */
  public byte[] getMeid() {
     return meid;
  }

  @Override
  public String toString() {
    /** meid may contain security-sensitive data. Avoid to dump value */
    return "hidden field";
  }

  @Override
  public void validate() {
    // Both null and zero length fail, so every built TlvMeid holds at least one byte.
    if ((meid == null) || (meid.length == 0)) {
       throw new IllegalArgumentException("meid is invalid");
    }
  }

  public static final class Builder {

    private final byte[] meid;

    private Builder(byte[] meid) {
       this.meid = meid;
    }

    public TlvMeid build() {
       // The object is constructed first and then validated, so bad input throws before the caller
       // ever gets a reference.
       TlvMeid tlvMeid = new TlvMeid(this);
       tlvMeid.validate();
       return tlvMeid;
    }
  }
}
