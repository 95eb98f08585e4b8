/*
 * Models the client generate challenge command under tag 0x351B: a required access token followed
 * by exactly one of two optional key handles, a TlvDrkKeyHandle or a
 * TlvClientAccessControlListKeyHandle. Decoding peeks at the next tag to decide which optional
 * element is present. Encoding writes only the non-null handles, and validate enforces that
 * exactly one was given. Objects from newBuilder are validated by build; decoded ones are not.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvClientGenerateChallengeCommand implements Tlv {
    /*
     * Client Generate Challenge Command (0x351B) = TlvAccessToken + [TlvDrkKeyHandle]
     * + [TlvClientAccessControlListKeyHandle]
     * IMPORTANT: Either TlvDrkKeyHandle or TlvClientAccessControlListKeyHandle shall be valid.
     */

    final private TlvAccessToken tlvAccessToken;
    /**
     * Null when absent. Because the field is final, every path of the byte constructor must assign
     * it, which is why each else branch sets null explicitly.
     */
    final private TlvDrkKeyHandle tlvDrkKeyHandle;
    final private TlvClientAccessControlListKeyHandle tlvClientAccessControlListKeyHandle;

    private static final short sTag = (short) 0x351B;

    private TlvClientGenerateChallengeCommand(Builder builder) {
        this.tlvAccessToken = builder.tlvAccessToken;
        this.tlvDrkKeyHandle = builder.tlvDrkKeyHandle;
        this.tlvClientAccessControlListKeyHandle = builder.tlvClientAccessControlListKeyHandle;
    }

    public TlvClientGenerateChallengeCommand(byte[] data) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, data);
        this.tlvAccessToken = new TlvAccessToken(decoder.getTlv());
        // Peeks at the next tag; 0x2902 selects the TlvDrkKeyHandle branch. The access control
        // list handle is tested afterwards, so the handles are read in the same order encode
        // writes them.
        if (decoder.isTag((short) 0x2902)) {
            this.tlvDrkKeyHandle = new TlvDrkKeyHandle(decoder.getTlv());
        } else {
            this.tlvDrkKeyHandle = null;
        }
        // 0x2948 matches TlvClientAccessControlListKeyHandle's own tag. If the input holds both
        // handles, both are read here, and only validate rejects the pair.
        if (decoder.isTag((short) 0x2948)) {
            this.tlvClientAccessControlListKeyHandle = new TlvClientAccessControlListKeyHandle(
                    decoder.getTlv());
        } else {
            this.tlvClientAccessControlListKeyHandle = null;
        }
    }

    public static Builder newBuilder(TlvAccessToken tlvAccessToken) {
        return new Builder(tlvAccessToken);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvAccessToken.encode());
        // Skipping null handles keeps encode in step with the decoder's isTag checks, so an absent
        // handle leaves no element on the wire.
        if (tlvDrkKeyHandle != null) {
            encoder.putValue(tlvDrkKeyHandle.encode());
        }
        if (tlvClientAccessControlListKeyHandle != null) {
            encoder.putValue(tlvClientAccessControlListKeyHandle.encode());
        }
        return encoder.encode();
    }

    public TlvAccessToken getTlvAccessToken() {
        return tlvAccessToken;
    }

    public TlvClientAccessControlListKeyHandle getTlvClientAccessControlListKeyHandle() {
        return tlvClientAccessControlListKeyHandle;
    }

    public TlvDrkKeyHandle getTlvDrkKeyHandle() {
        return tlvDrkKeyHandle;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (tlvAccessToken == null) {
            throw new IllegalArgumentException("tlvAccessToken is null");
        }
        tlvAccessToken.validate();
        // Exclusive-or test: having both handles set, or both null, fails. For example, a DRK
        // handle with a null list handle passes, while two nulls throw before any handle is
        // validated.
        if ((tlvDrkKeyHandle != null && tlvClientAccessControlListKeyHandle != null)
                || (tlvDrkKeyHandle == null && tlvClientAccessControlListKeyHandle == null)) {
            throw new IllegalArgumentException(
                    "Either tlvDrkKeyHandle or tlvClientAccessControlListKeyHandle should be valid");
        }
        if (tlvDrkKeyHandle != null) {
            tlvDrkKeyHandle.validate();
        }
        if (tlvClientAccessControlListKeyHandle != null) {
            tlvClientAccessControlListKeyHandle.validate();
        }
    }

    public static final class Builder {
        final private TlvAccessToken tlvAccessToken;
        private TlvDrkKeyHandle tlvDrkKeyHandle;
        private TlvClientAccessControlListKeyHandle tlvClientAccessControlListKeyHandle;

        private Builder(TlvAccessToken tlvAccessToken) {
            this.tlvAccessToken = tlvAccessToken;
        }

        /**
         * build fails unless exactly one of the two setters was given a non-null handle.
         */
        public TlvClientGenerateChallengeCommand build() {
            TlvClientGenerateChallengeCommand object = new TlvClientGenerateChallengeCommand(this);
            object.validate();
            return object;
        }

        public Builder setTlvClientAccessControlListKeyHandle(
                TlvClientAccessControlListKeyHandle tlvClientAccessControlListKeyHandle) {
            this.tlvClientAccessControlListKeyHandle = tlvClientAccessControlListKeyHandle;
            return this;
        }

        public Builder setTlvDrkKeyHandle(TlvDrkKeyHandle tlvDrkKeyHandle) {
            this.tlvDrkKeyHandle = tlvDrkKeyHandle;
            return this;
        }
    }
}
