/*
 * Holds a read result: a status code, plus plain data only when that code is 0. The byte-array
 * constructor, encode() and validate() all apply the same status check, so a non-zero status
 * round-trips as a status-only message. clear() releases the plain data and whichever encoder or
 * decoder this instance created.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvReadResponse implements Tlv  {
  private static final short sTag = 14118;


  private final TlvStatusCode tlvStatusCode;
  /**
   * Not final because the byte-array constructor assigns it only on status 0.
   */
  private TlvPlainData tlvPlainData;

  /**
   * Kept as fields so clear() can reach them; decoder is set only by the byte-array constructor,
   * and encoder only once encode() has run.
   */
  private TlvDecoder decoder;
  private TlvEncoder encoder;

  private TlvReadResponse(Builder builder) {
    tlvStatusCode = builder.tlvStatusCode;
    tlvPlainData = builder.tlvPlainData;
  }

  public TlvReadResponse(byte[] data) {
    decoder = TlvDecoder.newDecoder(sTag, data);
    tlvStatusCode = new TlvStatusCode(decoder.getTlv());
    // plain data is only present when the status code is 0
    if (tlvStatusCode.getStatusCode() == 0) {
      tlvPlainData = new TlvPlainData(decoder.getTlv());
    }

  }

  public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
    return new Builder(tlvStatusCode);
  }

  @Override
  public void clear() {
    if (tlvPlainData != null) {
      tlvPlainData.clear();
    }
    if (encoder != null) {
      encoder.clear();
    }

    if (decoder != null) {
      decoder.clear();
    }
  }

  @Override
  public byte[] encode() {
    // Replaces any encoder from an earlier call, so clear() reaches only the latest one.
    encoder = TlvEncoder.newEncoder(sTag);
    encoder.putValue(tlvStatusCode.encode());
    if (tlvStatusCode.getStatusCode() == 0) {
      encoder.putValue(tlvPlainData.encode());
    }

    return encoder.encode();
  }


  public TlvPlainData getTlvPlainData() {
    return tlvPlainData;
  }

  public TlvStatusCode getTlvStatusCode() {
    return tlvStatusCode;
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

    if (tlvStatusCode.getStatusCode() == 0) {
      if (tlvPlainData == null) {
        throw new IllegalArgumentException("tlvPlainData is null");
      }
      tlvPlainData.validate();
    }

  }

  public static final class Builder {
    private final TlvStatusCode tlvStatusCode;
    private TlvPlainData tlvPlainData;

    private Builder(TlvStatusCode tlvStatusCode) {
      this.tlvStatusCode = tlvStatusCode;
    }
    public TlvReadResponse build() {
      TlvReadResponse response = new TlvReadResponse(this);
      response.validate();
      return response;
    }

    public Builder setTlvPlainData(TlvPlainData tlvPlainData) {
      this.tlvPlainData = tlvPlainData;
      return this;
    }
  }
}
