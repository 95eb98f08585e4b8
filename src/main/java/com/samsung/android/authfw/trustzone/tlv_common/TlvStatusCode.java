/*
 * Wraps one uint16 status value as a TLV element, either decoded from bytes or built from a short
 * and checked against StatusCode.contains. Zero is the value the response classes treat as
 * success.
 */
package com.samsung.android.authfw.trustzone.tlv_common;

// ********** StatusCode ************** //
// enum StatusCode_tl is an unsigned 16 bits field indicating if/ whether the request was successful
// TLV_STATUS_CODE
//   Hex status_code       // uint16_t
public class TlvStatusCode implements Tlv {
  private static final short sTag = 10498;
  /**
   * A uint16 held in a signed short: wire values of 0x8000 and above read as negative, for example
   * 0xFFFF becomes -1.
   */
  private final Short statusCode;

  private TlvStatusCode(Builder builder) {
    this.statusCode = builder.statusCode;
  }

  public TlvStatusCode(byte[] data) {
    TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, data);
    this.statusCode = tlvDecoder.getUint16();
  }

  public static Builder newBuilder(short statusCode) {
    return new Builder(statusCode);
  }

  @Override
  public byte[] encode() {
    TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
    return tlvEncoder.putUint16(this.statusCode).encode();
  }

  public short getStatusCode() {
    return statusCode;
  }

  @Override
  public String toString() {
    return "hidden field";
  }

  @Override
  public void validate() {
    if(statusCode == null) {
      throw new IllegalArgumentException("statusCode is null");
    }
    // Rejects any value StatusCode.contains does not accept; the byte constructor skips this
    // check, so only instances from the Builder are known to pass it.
    if(!StatusCode.contains(statusCode)) {
      throw new IllegalArgumentException("statusCode is invalid");
    }
  }

  public static final class Builder {
    private final Short statusCode;

    private Builder(short statusCode) {
      this.statusCode = statusCode;
    }

    public TlvStatusCode build() {
      TlvStatusCode tlvStatusCode = new TlvStatusCode(this);
      tlvStatusCode.validate();
      return tlvStatusCode;
    }
  }
}
