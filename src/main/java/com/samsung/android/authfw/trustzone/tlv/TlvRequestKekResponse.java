/*
 * Holds a status code and, when that code is 0, three further parts: an encrypted message, an
 * encrypted key and wrapped data. The byte-array constructor, encode() and validate() all branch
 * on the same check. A non-zero status therefore yields a status-only message, and any of the
 * three parts set on the Builder are neither encoded nor validated.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvRequestKekResponse implements Tlv {

  private static final short sTag = 14095;

  private final TlvStatusCode tlvStatusCode;
  /**
   * Non-final because only a status-0 decode assigns these three. A failed decode leaves them
   * null, and a built response keeps whatever the Builder supplied.
   */
  private TlvEncryptedData tlvEncryptedMessage;
  private TlvEncryptedKey tlvEncryptedKey;
  private TlvWrappedData tlvWrappedData;

  private TlvRequestKekResponse(Builder builder) {
    tlvStatusCode = builder.tlvStatusCode;
    tlvEncryptedMessage = builder.tlvEncryptedMessage;
    tlvEncryptedKey = builder.tlvEncryptedKey;
    tlvWrappedData = builder.tlvWrappedData;
  }

  public TlvRequestKekResponse(byte[] data) {
    TlvDecoder decoder = TlvDecoder.newDecoder(sTag, data);
    tlvStatusCode = new TlvStatusCode(decoder.getTlv());
    // the remaining fields are only present when the status code is 0
    if (tlvStatusCode.getStatusCode() == 0) {
      // Read order is message, key, then wrapped data, matching encode().
      tlvEncryptedMessage = new TlvEncryptedData(decoder.getTlv());
      tlvEncryptedKey = new TlvEncryptedKey(decoder.getTlv());
      tlvWrappedData = new TlvWrappedData(decoder.getTlv());
    }
  }

  public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
    return new Builder(tlvStatusCode);
  }

  @Override
  public byte[] encode() {
    TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
    encoder.putValue(tlvStatusCode.encode());
    // For example, a status of 0 writes four elements under sTag, while any other value writes
    // only the status element.
    if (tlvStatusCode.getStatusCode() == 0) {
      encoder.putValue(tlvEncryptedMessage.encode());
      encoder.putValue(tlvEncryptedKey.encode());
      encoder.putValue(tlvWrappedData.encode());
    }
    return encoder.encode();
  }

  public TlvEncryptedKey getTlvEncryptedKey() {
    return tlvEncryptedKey;
  }

  public TlvEncryptedData getTlvEncryptedMessage() {
    return tlvEncryptedMessage;
  }

  public TlvStatusCode getTlvStatusCode() {
    return tlvStatusCode;
  }

  public TlvWrappedData getTlvWrappedData() {
    return tlvWrappedData;
  }

  @Override
  public String toString() {
    return "hidden field";
  }

  @Override
  public void validate() {
    if (tlvStatusCode == null) {
      throw new IllegalArgumentException("tlvStatusCode is null");
    }
    tlvStatusCode.validate();

    // For status 0, each of the three parts must be non-null and valid. For other codes they are
    // not examined.
    if (tlvStatusCode.getStatusCode() == 0) {
      if (tlvEncryptedMessage == null) {
        throw new IllegalArgumentException("tlvEncryptedMessage is null");
      }

      tlvEncryptedMessage.validate();

      if (tlvEncryptedKey == null) {
        throw new IllegalArgumentException("tlvEncryptedKey is null");
      }

      tlvEncryptedKey.validate();

      if (tlvWrappedData == null) {
        throw new IllegalArgumentException("tlvWrappedData is null");
      }

      tlvWrappedData.validate();
    }
  }

  public static final class Builder {
    private final TlvStatusCode tlvStatusCode;
    private TlvEncryptedData tlvEncryptedMessage;
    private TlvEncryptedKey tlvEncryptedKey;
    private TlvWrappedData tlvWrappedData;

    /**
     * Public, so a Builder can be made directly as well as through newBuilder(); both paths need
     * only the status code.
     */
    public Builder(TlvStatusCode tlvStatusCode) {
      this.tlvStatusCode = tlvStatusCode;
    }

    public TlvRequestKekResponse build() {
      TlvRequestKekResponse response = new TlvRequestKekResponse(this);
      response.validate();
      return response;
    }

    /**
     * Stores into tlvEncryptedMessage; the setter name and the field name differ.
     */
    public Builder setTlvEncryptedData(TlvEncryptedData tlvEncryptedData) {
      this.tlvEncryptedMessage = tlvEncryptedData;
      return this;
    }

    public Builder setTlvEncryptedKey(TlvEncryptedKey tlvEncryptedKey) {
      this.tlvEncryptedKey = tlvEncryptedKey;
      return this;
    }

    public Builder setTlvWrappedData(TlvWrappedData tlvWrappedData) {
      this.tlvWrappedData = tlvWrappedData;
      return this;
    }
  }
}
