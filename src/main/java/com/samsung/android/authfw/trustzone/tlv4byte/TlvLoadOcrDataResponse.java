/*
 * Models a response TLV holding a nested status code followed, only when the code is 0, by any
 * number of OCR data TLVs. build() validates, and encode() appends every list entry after the
 * status TLV. The byte[] constructor keeps calling getTlv() until the decoder is drained, adding
 * one entry per child. An empty list with code 0 is valid and encodes only the status TLV.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

import java.util.ArrayList;
import java.util.List;

public class TlvLoadOcrDataResponse implements Tlv {
    private static final int sTag = 1879056401;
    /**
     * The initializer only matters for the decoding constructor; the builder path replaces it with
     * the builder's list, which may be null.
     */
    private List<TlvOcrData> tlvOcrDataList = new ArrayList<>();
    private final TlvStatusCode tlvStatusCode;

    private TlvLoadOcrDataResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        // The caller's list is kept by reference, not copied.
        this.tlvOcrDataList = builder.tlvOcrDataList;
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override // com.samsung.android.authfw.trustzone.tlv4byte.Tlv
    public void validate() {
        if (this.tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }
        this.tlvStatusCode.validate();
        if (this.tlvStatusCode.getStatusCode() == 0) {
            // A null list is only an error with code 0; with any other code, encode() never
            // touches it.
            if (this.tlvOcrDataList == null) {
                throw new IllegalArgumentException("tlvOcrData is null");
            }
            for (TlvOcrData data : this.tlvOcrDataList) {
                data.validate();
            }
        }
    }

    @Override // com.samsung.android.authfw.trustzone.tlv4byte.Tlv
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(this.tlvStatusCode.encode());
        if (this.tlvStatusCode.getStatusCode() == 0) {
            for (TlvOcrData data : this.tlvOcrDataList) {
                encoder.putValue(data.encode());
            }
        }
        return encoder.encode();
    }

    public List<TlvOcrData> getTlvOcrDataList() {
        return this.tlvOcrDataList;
    }

    public TlvStatusCode getTlvStatusCode() {
        return this.tlvStatusCode;
    }

    public TlvLoadOcrDataResponse(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());
        if (this.tlvStatusCode.getStatusCode() == 0) {
            // getTlv() returns null once no bytes remain, which ends the loop; a trailing fragment
            // of under 8 bytes makes getInt throw instead.
            while (true) {
                byte[] innerEncoded = decoder.getTlv();
                if (innerEncoded != null) {
                    this.tlvOcrDataList.add(new TlvOcrData(innerEncoded));
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    public static final class Builder {
        /**
         * Stays null unless setTlvOcrData is called, and build() rejects that when the code is 0.
         */
        private List<TlvOcrData> tlvOcrDataList;
        private final TlvStatusCode tlvStatusCode;

        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public Builder setTlvOcrData(List<TlvOcrData> tlvOcrDataList) {
            this.tlvOcrDataList = tlvOcrDataList;
            return this;
        }

        public TlvLoadOcrDataResponse build() {
            TlvLoadOcrDataResponse result = new TlvLoadOcrDataResponse(this);
            result.validate();
            return result;
        }
    }
}
