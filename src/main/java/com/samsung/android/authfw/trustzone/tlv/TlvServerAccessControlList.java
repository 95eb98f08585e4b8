/*
 * Wraps a raw byte array as the value of a single entry under tag 0x2947, with no nested entries.
 * Builder.build rejects null and empty arrays through validate. The byte-array constructor takes
 * the decoder's value as it is and does not validate.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvServerAccessControlList implements Tlv {

    private final byte[] serverAccessControlList;
    private static final short sTag = 0x2947;

    private TlvServerAccessControlList(Builder builder) {
        serverAccessControlList = builder.serverAccessControlList;
    }

    public TlvServerAccessControlList(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // Takes the entry's raw value with getValue, unlike the composite types in this package,
        // which read nested entries with getTlv.
        serverAccessControlList = decoder.getValue();
    }

    public static Builder newBuilder(byte[] serverAccessControlList) {
        return new Builder(serverAccessControlList);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(TlvServerAccessControlList.sTag);
        // The stored bytes go in directly as the value, mirroring the getValue read in the
        // byte-array constructor.
        encoder.putValue(serverAccessControlList);
        return encoder.encode();
    }

    public byte[] getServerAccessControlList() {
        return serverAccessControlList;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (serverAccessControlList == null) {
            throw new IllegalArgumentException("serverAccessControlList is null");
        } else if (serverAccessControlList.length == 0) {
            throw new IllegalArgumentException("serverAccessControlList is invalid");
        }
    }

    public static final class Builder {
        private final byte[] serverAccessControlList;

        private Builder(byte[] serverAccessControlList) {
            this.serverAccessControlList = serverAccessControlList;
        }

        public TlvServerAccessControlList build() {
            TlvServerAccessControlList tlvServerAccessControlList = new TlvServerAccessControlList(this);
            tlvServerAccessControlList.validate();
            return tlvServerAccessControlList;
        }
    }
}
