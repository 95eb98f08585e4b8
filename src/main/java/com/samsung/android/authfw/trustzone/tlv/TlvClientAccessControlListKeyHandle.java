/*
 * Wraps a client access control list key/handle byte array under tag 0x2948. The challenge command
 * and response test for this same value with isTag to decide whether this optional element is
 * present. It can be built through a validating builder or decoded from bytes without validation.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvClientAccessControlListKeyHandle implements Tlv {
    /*
     * Client Access Control List Key/Handle (0x2948) = Value
     */

    final private byte[] clientAccessControlListKeyHandle;

    private static final short sTag = (short) 0x2948;

    private TlvClientAccessControlListKeyHandle(Builder builder) {
        this.clientAccessControlListKeyHandle = builder.clientAccessControlListKeyHandle;
    }

    public TlvClientAccessControlListKeyHandle(byte[] data) {
        // Takes the element's value bytes. No validate call is made, so a zero-length handle is
        // accepted on decode.
        clientAccessControlListKeyHandle = TlvDecoder.newDecoder(sTag, data).getValue();
    }

    public static Builder newBuilder(byte[] clientAccessControlListKeyHandle) {
        return new Builder(clientAccessControlListKeyHandle);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag).putValue(clientAccessControlListKeyHandle).encode();
    }

    public byte[] getClientAccessControlListKeyHandle() {
        return clientAccessControlListKeyHandle;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // Null and empty arrays fail with one shared message. The challenge command calls this
        // only when a handle was supplied.
        if (clientAccessControlListKeyHandle == null
                || clientAccessControlListKeyHandle.length == 0) {
            throw new IllegalArgumentException("clientAccessControlListKeyHandle is invalid");
        }
    }

    public static final class Builder {
        final private byte[] clientAccessControlListKeyHandle;

        private Builder(byte[] clientAccessControlListKeyHandle) {
            // Stores the caller's array reference as is, so later changes to that array show
            // through in the built object.
            this.clientAccessControlListKeyHandle = clientAccessControlListKeyHandle;
        }

        public TlvClientAccessControlListKeyHandle build() {
            TlvClientAccessControlListKeyHandle object = new TlvClientAccessControlListKeyHandle(
                    this);
            object.validate();
            return object;
        }
    }
}
