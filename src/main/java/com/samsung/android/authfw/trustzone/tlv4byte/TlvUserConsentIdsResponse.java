/*
 * Carries a packed list of user consent ids as one tagged byte value and unpacks it on demand. The
 * builder and the byte-array constructor store the raw bytes, and encode() writes them unchanged
 * under the tag. getUserConsentIdPackage() splits those bytes into little-endian 4-byte integers.
 * validate() rejects a null package but accepts an empty one, which means zero ids.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class TlvUserConsentIdsResponse implements Tlv {

    private static final int sTag = 0x7000200C;

    /**
     * Each id takes four bytes, so the number of ids is the length divided by 4; for example, 12
     * bytes hold three ids.
     */
    private final byte[] userConsentIdPackage; // variable length, userConsentId1 | userConsentId2 | ... | userConsentIdN

    private TlvUserConsentIdsResponse(Builder builder) {
        this.userConsentIdPackage = builder.userConsentIdPackage;
    }

    public TlvUserConsentIdsResponse(byte[] bytes) {
        final TlvDecoder decoder = TlvDecoder.newDecoder(TlvUserConsentIdsResponse.sTag, bytes);
        this.userConsentIdPackage = decoder.getValue();
    }

    public static Builder newBuilder(byte[] userConsentIdPackage) {
        return new Builder(userConsentIdPackage);
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(TlvUserConsentIdsResponse.sTag);
        encoder.putValue(this.userConsentIdPackage);
        return encoder.encode();
    }

    /**
     * Builds a new list on each call by reading four bytes at a time until none remain. For
     * example, the bytes 01 00 00 00 02 01 00 00 give [1, 258]. An empty package gives an empty
     * list. If the length is not a multiple of 4, the final getInt throws BufferUnderflowException
     * on the partial group.
     */
    public ArrayList<Integer> getUserConsentIdPackage() {
        final ArrayList<Integer> list = new ArrayList<>();
        final ByteBuffer buffer = ByteBuffer.wrap(this.userConsentIdPackage, 0, this.userConsentIdPackage.length);
        // ByteBuffer starts out big-endian, so the order has to be set before the first getInt;
        // without it, the bytes 01 00 00 00 would read as 16777216 instead of 1.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        while( buffer.remaining() > 0 ) {
            list.add(buffer.getInt());
        }
        return list;
    }

    @Override
    public String toString() {
		return "hidden field";
    }

    @Override
    public void validate() {
        // Only null is rejected, because a response with no consent ids is valid.
        if (this.userConsentIdPackage == null) { // can be 0 length
            throw new IllegalArgumentException("userConsentIdPackage is invalid");
        }
    }

    /**
     * Builder class for {@link TlvUserConsentIdsResponse}
     * <pre>
     *     final TlvUserConsentIdsResponse tlvUserConsentIdsResponse
     *         = TlvUserConsentIdsResponse.newBuilder(userConsentIdPackage)
     *             .build();
     * </pre>
     */
    public static final class Builder {

        private final byte[] userConsentIdPackage;

        private Builder(byte[] userConsentIdPackage) {
            this.userConsentIdPackage = userConsentIdPackage;
        }

        /**
         * Build {@link TlvUserConsentIdsResponse}
         * <pre>
         *     final TlvUserConsentIdsResponse tlvUserConsentIdsResponse
         *         = TlvUserConsentIdsResponse.newBuilder(userConsentIdPackage)
         *             .build();
         * </pre>
         *
         * @return The TlvUserConsentIdsResponse
         */
        public TlvUserConsentIdsResponse build() {
            final TlvUserConsentIdsResponse tlvUserConsentIdsResponse = new TlvUserConsentIdsResponse(this);
            // Runs validate(), so a null package throws IllegalArgumentException here instead of
            // failing later in encode() or the getter.
            tlvUserConsentIdsResponse.validate();
            return tlvUserConsentIdsResponse;
        }

    }
}
