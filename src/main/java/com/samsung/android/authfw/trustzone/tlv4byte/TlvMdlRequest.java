/*
 * Wraps one opaque byte array as a TLV element under a fixed tag. The Builder path checks that the
 * array is non-empty, the byte-array constructor decodes it from a buffer matched against sTag,
 * and encode writes the tag with the bytes as the value.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvMdlRequest implements Tlv {

  private static final int sTag = 0X70003003;

  private final byte[] mdlRequest;

  private TlvMdlRequest(Builder builder) {
     this.mdlRequest = builder.mdlRequest;
  }

  /**
   * Decoding does not call validate, so no non-empty check is applied to what the decoder returns;
   * only build() enforces that rule.
   */
  public TlvMdlRequest(byte[] tlv) {
     this.mdlRequest = TlvDecoder.newDecoder(sTag, tlv).getValue();
  }

   /**
   * @param mdlRequest Native MDL Protocol Data
   */
  public static Builder newBuilder(byte[] mdlRequest) {
     return new Builder(mdlRequest);
  }

  @Override
  public byte[] encode() {
     TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
     tlvEncoder.putValue(mdlRequest);
     return tlvEncoder.encode();
  }

   /**
   * @return Native MDL Protocol Data
   */
  public byte[] getMdlRequest() {
     return mdlRequest;
  }

  @Override
  public String toString() {
    /** mdlRequest may contain security-sensitive data. Avoid to dump value */
    return "hidden field";
  }

  @Override
  public void validate() {
    if ((mdlRequest == null) || (mdlRequest.length == 0)) {
       throw new IllegalArgumentException("mdlRequest is invalid");
    }
  }

  public static final class Builder {

    private final byte[] mdlRequest;

    private Builder(byte[] mdlRequest) {
       this.mdlRequest = mdlRequest;
    }

    /**
     * Validation runs before the object is handed out, so a null or empty array throws
     * IllegalArgumentException here and the caller never gets a reference.
     */
    public TlvMdlRequest build() {
       TlvMdlRequest tlvMdlRequest = new TlvMdlRequest(this);
       tlvMdlRequest.validate();
       return tlvMdlRequest;
    }
  }
}
