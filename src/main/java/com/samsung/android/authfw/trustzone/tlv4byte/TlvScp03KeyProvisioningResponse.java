/*
 * Represents a response element whose value holds a status code TLV and, only when that status is
 * zero, a wrapped SCP03 key TLV after it. Decoding reads the status first and uses its value to
 * decide whether to read the key, and encode mirrors that rule, so the status comes first in both
 * directions. build() validates the status and, for zero, requires and validates the key; for any
 * other status the key may be absent.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvScp03KeyProvisioningResponse implements Tlv {

  private static final int sTag = 0X70002004;

  private final TlvStatusCode tlvStatusCode;

  /**
   * Left null for a non-zero status, both when decoded and when the Builder's setter is never
   * called.
   */
  private TlvWrappedScp03Key tlvWrappedScp03Key;

  private TlvScp03KeyProvisioningResponse(Builder builder) {
     this.tlvStatusCode = builder.tlvStatusCode;
     this.tlvWrappedScp03Key = builder.tlvWrappedScp03Key;
  }

  public TlvScp03KeyProvisioningResponse(byte[] tlv) {
     TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, tlv);
     this.tlvStatusCode = new TlvStatusCode(tlvDecoder.getTlv());
     if (tlvStatusCode.getStatusCode() == 0) {
        this.tlvWrappedScp03Key = new TlvWrappedScp03Key(tlvDecoder.getTlv());
     }
  }

  public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
     return new Builder(tlvStatusCode);
  }

  @Override
  public byte[] encode() {
     TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
     tlvEncoder.putValue(tlvStatusCode.encode());
     // A key set on the Builder is dropped from the output when the status is non-zero; for
     // example, a status of 1 encodes only the status TLV.
     if (tlvStatusCode.getStatusCode() == 0) {
        tlvEncoder.putValue(tlvWrappedScp03Key.encode());
     }
     return tlvEncoder.encode();
  }

  public TlvStatusCode getTlvStatusCode() {
     return tlvStatusCode;
  }

  public TlvWrappedScp03Key getTlvWrappedScp03Key() {
     return tlvWrappedScp03Key;
  }

  @Override
  public String toString() {
    /** tlvStatusCode may contain security-sensitive data. Avoid to dump value */
    /** tlvWrappedScp03Key may contain security-sensitive data. Avoid to dump value */
    return "hidden field";
  }

  @Override
  public void validate() {
    if (tlvStatusCode == null) {
       throw new IllegalArgumentException("tlvStatusCode is null");
    }
    tlvStatusCode.validate();

    if (tlvStatusCode.getStatusCode() == 0) {
       if (tlvWrappedScp03Key == null) {
          throw new IllegalArgumentException("tlvWrappedScp03Key is null");
       }
       tlvWrappedScp03Key.validate();
    }
  }

  public static final class Builder {

    private final TlvStatusCode tlvStatusCode;

    private TlvWrappedScp03Key tlvWrappedScp03Key;

    private Builder(TlvStatusCode tlvStatusCode) {
       this.tlvStatusCode = tlvStatusCode;
    }

    public TlvScp03KeyProvisioningResponse build() {
       TlvScp03KeyProvisioningResponse tlvScp03KeyProvisioningResponse = new TlvScp03KeyProvisioningResponse(this);
       tlvScp03KeyProvisioningResponse.validate();
       return tlvScp03KeyProvisioningResponse;
    }

    public Builder setTlvWrappedScp03Key(TlvWrappedScp03Key tlvWrappedScp03Key) {
       this.tlvWrappedScp03Key = tlvWrappedScp03Key;
       return this;
    }
  }
}
