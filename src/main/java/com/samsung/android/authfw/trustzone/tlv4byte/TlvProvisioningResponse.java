/*
 * Represents a response as a TLV container whose value is a sequence of nested TLVs. A status code
 * comes first; only when the status is zero does an APDU size element follow, then any number of
 * APDU elements. The decoding constructor pulls these out in that order with getTlv, and encode
 * writes each child's own encoding as a value in the same order, so the two must stay in step. The
 * Builder takes the status code and, for a zero status, the size and list through setTlvApdus;
 * build() then validates.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

import java.util.ArrayList;
import java.util.List;

public class TlvProvisioningResponse implements Tlv {

  private static final int sTag = 0X7000200D;

  private final TlvStatusCode tlvStatusCode;

  private TlvApduSize tlvApduSize;

  /**
   * Starts as an empty list, so a decoded response with a zero status and no APDU elements, or
   * with a non-zero status, still has a non-null list. The Builder path replaces it with whatever
   * was passed, which may be null.
   */
  private List<TlvApdu> tlvApdus = new ArrayList<>();

  private TlvProvisioningResponse(Builder builder) {
     this.tlvStatusCode = builder.tlvStatusCode;
     this.tlvApduSize = builder.tlvApduSize;
     this.tlvApdus = builder.tlvApdus;
  }

  public TlvProvisioningResponse(byte[] tlv) {
     TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, tlv);
     this.tlvStatusCode = new TlvStatusCode(tlvDecoder.getTlv());
     if (tlvStatusCode.getStatusCode() == 0) {
        this.tlvApduSize = new TlvApduSize(null, tlvDecoder.getTlv());
        // Reads nested TLVs until getTlv returns null, treating each one as an APDU; zero, one or
        // many are accepted.
        while (true) {
           byte[] variableTlv = tlvDecoder.getTlv();
           if (variableTlv == null) {
              return;
           }
           this.tlvApdus.add(new TlvApdu(null, variableTlv));
        }
     }
  }

  public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
     return new Builder(tlvStatusCode);
  }

  @Override
  public byte[] encode() {
     TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
     tlvEncoder.putValue(tlvStatusCode.encode());
     // Only a zero status carries the size and APDUs; with any other status they are left out of
     // the output even if set.
     if (tlvStatusCode.getStatusCode() == 0) {
        tlvEncoder.putValue(tlvApduSize.encode());
        for (TlvApdu element: tlvApdus) {
           tlvEncoder.putValue(element.encode());
        }
     }
     return tlvEncoder.encode();
  }

  public TlvApduSize getTlvApduSize() {
     return tlvApduSize;
  }

  public List<TlvApdu> getTlvApdus() {
     return tlvApdus;
  }

  public TlvStatusCode getTlvStatusCode() {
     return tlvStatusCode;
  }

  @Override
  public String toString() {
    /** tlvStatusCode may contain security-sensitive data. Avoid to dump value */
    return "hidden field";
  }

  @Override
  public void validate() {
    if (tlvStatusCode == null) {
       throw new IllegalArgumentException("tlvStatusCode is null");
    }
    tlvStatusCode.validate();

    if (tlvStatusCode.getStatusCode() == 0) {
       if (tlvApduSize == null) {
          throw new IllegalArgumentException("tlvApduSize is null");
       }

       if (tlvApdus == null) {
          throw new IllegalArgumentException("tlvApdu is null");
       }

       for (TlvApdu element: tlvApdus) {
          element.validate();
       }
    }
  }

  public static final class Builder {

    private final TlvStatusCode tlvStatusCode;

    private TlvApduSize tlvApduSize;

    private List<TlvApdu> tlvApdus;

    private Builder(TlvStatusCode tlvStatusCode) {
       this.tlvStatusCode = tlvStatusCode;
    }

    public TlvProvisioningResponse build() {
       TlvProvisioningResponse tlvProvisioningResponse = new TlvProvisioningResponse(this);
       tlvProvisioningResponse.validate();
       return tlvProvisioningResponse;
    }

    public Builder setTlvApdus(TlvApduSize tlvApduSize, List<TlvApdu> tlvApdus) {
       this.tlvApduSize = tlvApduSize;
       this.tlvApdus = tlvApdus;
       return this;
    }
  }
}
