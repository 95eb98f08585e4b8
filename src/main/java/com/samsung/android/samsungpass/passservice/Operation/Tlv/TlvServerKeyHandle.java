/*
 * Holds an opaque server key handle as the raw value of a single element tagged 10499. The builder
 * path rejects a null or empty array through validate(); the byte constructor takes the decoded
 * value without checking it.
 */
package com.samsung.android.samsungpass.passservice.Operation.Tlv;

public class TlvServerKeyHandle implements Tlv {

    private static final short sTag = 10499;
    private final byte[] serverKeyHandle;

    public static final class Builder {
        private final byte[] serverKeyHandle;

        /**
         * The array is kept by reference, not copied, so later changes to the caller's array show
         * up in this object and in what encode() writes.
         */
        private Builder(byte[] serverKeyHandle) {
            this.serverKeyHandle = serverKeyHandle;
        }

        public static byte[] getServerKeyHandle(Builder builder) {
            return builder.serverKeyHandle;
        }

        public TlvServerKeyHandle build() {
            TlvServerKeyHandle tlvServerKeyHandle = new TlvServerKeyHandle(this);
            tlvServerKeyHandle.validate();
            return tlvServerKeyHandle;
        }
    }

    private TlvServerKeyHandle(Builder builder) {
        this.serverKeyHandle = Builder.getServerKeyHandle(builder);
    }

    public TlvServerKeyHandle(byte[] bytes) {
        this.serverKeyHandle = TlvDecoder.newDecoder(sTag, bytes).getValue();
    }

    public byte[] getServerKeyHandle() {
        // Returns the internal array itself, so callers that change it also change this object.
        return this.serverKeyHandle;
    }

    public static Builder newBuilder(byte[] serverKeyHandle) {
        return new Builder(serverKeyHandle);
    }

    @Override
    public void validate() {
        // A zero-length array is rejected as well as null; for example, newBuilder(new
        // byte[0]).build() throws IllegalArgumentException.
        if (this.serverKeyHandle == null || this.serverKeyHandle.length == 0) {
            throw new IllegalArgumentException("serverKeyHandle is invalid");
        }
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag).putValue(this.serverKeyHandle).encode();
    }

    @Override
    public String toString() {
        return "hidden field";
    }
}
