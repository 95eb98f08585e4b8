/*
 * Carries response bytes as a single TLV element with its own tag. Instances are built through a
 * validating Builder or parsed from an encoded buffer by a decoder bound to sTag, and encode
 * writes sTag with the same bytes as the value.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvMdlResponse implements Tlv {

  private static final int sTag = 0X70003004;

  private final byte[] mdlResponse;

  private TlvMdlResponse(Builder builder) {
     this.mdlResponse = builder.mdlResponse;
  }

  /**
   * The decoder is created for sTag, so the buffer is read as this element; the value it returns
   * is not validated here.
   */
  public TlvMdlResponse(byte[] tlv) {
     this.mdlResponse = TlvDecoder.newDecoder(sTag, tlv).getValue();
  }

   /**
   * @param mdlResponse Native MDL Protocol Data
   */
  public static Builder newBuilder(byte[] mdlResponse) {
     return new Builder(mdlResponse);
  }

  @Override
  public byte[] encode() {
     TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
     tlvEncoder.putValue(mdlResponse);
     return tlvEncoder.encode();
  }

   /**
   * @return Native MDL Protocol Data
   */
  public byte[] getMdlResponse() {
     // Returns the stored array reference itself, the one given to the Builder or returned by the
     // decoder, not a copy.
     return mdlResponse;
  }

  @Override
  public String toString() {
    /** mdlResponse may contain security-sensitive data. Avoid to dump value */
    return "hidden field";
  }

  @Override
  public void validate() {
    if ((mdlResponse == null) || (mdlResponse.length == 0)) {
       throw new IllegalArgumentException("mdlResponse is invalid");
    }
  }

  public static final class Builder {

    private final byte[] mdlResponse;

    private Builder(byte[] mdlResponse) {
       this.mdlResponse = mdlResponse;
    }

    public TlvMdlResponse build() {
       TlvMdlResponse tlvMdlResponse = new TlvMdlResponse(this);
       tlvMdlResponse.validate();
       return tlvMdlResponse;
    }
  }
}
