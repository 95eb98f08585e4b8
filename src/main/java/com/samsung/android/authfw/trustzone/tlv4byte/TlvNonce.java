/*
 * Packs nonce bytes into a single TLV element under its own tag. A Builder rejects null or empty
 * input, and a constructor decodes a tag-matched buffer without checking the result.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvNonce implements Tlv {

  private static final int sTag = 0X70003008;

  private final byte[] nonce;

  private TlvNonce(Builder builder) {
     this.nonce = builder.nonce;
  }

  public TlvNonce(byte[] tlv) {
     this.nonce = TlvDecoder.newDecoder(sTag, tlv).getValue();
  }

   /**
   * @param nonce Number used only once
   */
  public static Builder newBuilder(byte[] nonce) {
     return new Builder(nonce);
  }

  @Override
  public byte[] encode() {
     // Emits sTag with the raw nonce bytes as the value and does no validation of its own.
     TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
     tlvEncoder.putValue(nonce);
     return tlvEncoder.encode();
  }

   /**
   * @return Number used only once
   */
  public byte[] getNonce() {
     return nonce;
  }

  @Override
  public String toString() {
    /** nonce may contain security-sensitive data. Avoid to dump value */
    return "hidden field";
  }

  @Override
  public void validate() {
    // A zero-length array is rejected the same as null, so every instance from build() has a
    // length of at least 1.
    if ((nonce == null) || (nonce.length == 0)) {
       throw new IllegalArgumentException("nonce is invalid");
    }
  }

  public static final class Builder {

    private final byte[] nonce;

    private Builder(byte[] nonce) {
       this.nonce = nonce;
    }

    public TlvNonce build() {
       TlvNonce tlvNonce = new TlvNonce(this);
       tlvNonce.validate();
       return tlvNonce;
    }
  }
}
