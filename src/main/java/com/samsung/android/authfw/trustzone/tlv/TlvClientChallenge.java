/*
 * Wraps a client challenge byte array under tag 0x2945. It is created either by a validating
 * builder or by decoding bytes, as the challenge carried in a successful generate-challenge
 * response.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvClientChallenge implements Tlv {
    /*
     * Client Challenge (0x2945) = Value
     */

    final private byte[] clientChallenge;

    private static final short sTag = (short) 0x2945;

    private TlvClientChallenge(Builder builder) {
        this.clientChallenge = builder.clientChallenge;
    }

    public TlvClientChallenge(byte[] data) {
        // Takes the element's value bytes without validating, so null or empty content is only
        // caught if validate is called later.
        clientChallenge = TlvDecoder.newDecoder(sTag, data).getValue();
    }

    public static Builder newBuilder(byte[] clientChallenge) {
        return new Builder(clientChallenge);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag).putValue(clientChallenge).encode();
    }

    public byte[] getClientChallenge() {
        return clientChallenge;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // Null and empty are reported with separate messages, unlike the sibling value types, so
        // the exception text tells which case failed.
        if (clientChallenge == null) {
            throw new IllegalArgumentException("clientChallenge is null");
        }
        if (clientChallenge.length == 0) {
            throw new IllegalArgumentException("clientChallenge is invalid");
        }
    }

    public static final class Builder {
        final private byte[] clientChallenge;

        private Builder(byte[] clientChallenge) {
            // Keeps the caller's array reference; nothing is copied.
            this.clientChallenge = clientChallenge;
        }

        public TlvClientChallenge build() {
            TlvClientChallenge object = new TlvClientChallenge(this);
            object.validate();
            return object;
        }
    }
}
