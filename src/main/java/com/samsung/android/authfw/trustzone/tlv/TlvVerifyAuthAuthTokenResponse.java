/*
 * Represents a response with tag 14091 that begins with a status-code TLV. When the status is zero
 * it also carries a required auth verify token and, optionally, a second token tagged 10577. The
 * decoding constructor, encode and validate all branch on the same zero-status test, so for a
 * nonzero status only the status is read, written or checked. Builder takes the status up front
 * and the tokens through setters, and build validates the result.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvVerifyAuthAuthTokenResponse implements Tlv {
    private static final short sTag = (short) 14091;
    private final TlvStatusCode tlvStatusCode;
    private TlvAuthVerifyToken tlvAuthVerifyToken;
    private TlvAuthVerifyTokenForPassese tlvAuthVerifyTokenForPassese;

    private TlvVerifyAuthAuthTokenResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvAuthVerifyToken = builder.tlvAuthVerifyToken;
        this.tlvAuthVerifyTokenForPassese = builder.tlvAuthVerifyTokenForPassese;
    }

    public TlvVerifyAuthAuthTokenResponse(byte[] data) {
        TlvDecoder decoder = TlvDecoder.newDecoder((short) 14091, data);
        // The status is read first because its value decides whether any further child is decoded.
        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());
        // For a nonzero status such as 2, both token fields stay null and the rest of the data is
        // not read.
        if (this.tlvStatusCode.getStatusCode() == (short) 0) {
            this.tlvAuthVerifyToken = new TlvAuthVerifyToken(decoder.getTlv());
            // The optional token is recognised by peeking at tag 10577, so when it is absent
            // nothing is consumed and the field stays null.
            if (decoder.isTag((short) 10577)) {
                this.tlvAuthVerifyTokenForPassese = new TlvAuthVerifyTokenForPassese(decoder.getTlv());
            }
        }
    }

    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder((short) 14091);
        encoder.putValue(this.tlvStatusCode.encode());
        // Tokens are written only on status zero, in decode order, and the optional one only when
        // set; on a nonzero status any tokens passed to the Builder are dropped.
        if (this.tlvStatusCode.getStatusCode() == (short) 0) {
            encoder.putValue(this.tlvAuthVerifyToken.encode());
            if (this.tlvAuthVerifyTokenForPassese != null) {
                encoder.putValue(this.tlvAuthVerifyTokenForPassese.encode());
            }
        }
        return encoder.encode();
    }

    public String toString() {
        return "hidden field";
    }

    /**
     * On status zero the first token is mandatory and the second is checked only if present; on
     * any other status neither token is looked at.
     */
    public void validate() {
        if (this.tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }
        this.tlvStatusCode.validate();
        if (this.tlvStatusCode.getStatusCode() == (short) 0) {
            if (this.tlvAuthVerifyToken == null) {
                throw new IllegalArgumentException("tlvAuthVerifyToken is null");
            }
            this.tlvAuthVerifyToken.validate();
            if (this.tlvAuthVerifyTokenForPassese != null) {
                this.tlvAuthVerifyTokenForPassese.validate();
            }
        }
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    public TlvAuthVerifyToken getTlvAuthVerifyToken() {
        return this.tlvAuthVerifyToken;
    }

    public TlvAuthVerifyTokenForPassese getTlvAuthVerifyTokenForPassese() {
        return this.tlvAuthVerifyTokenForPassese;
    }

    public TlvStatusCode getTlvStatusCode() {
        return this.tlvStatusCode;
    }

    public static final class Builder {
        /**
         * Both token fields default to null, so a Builder given status zero and no setter calls
         * fails in build.
         */
        private TlvAuthVerifyToken tlvAuthVerifyToken;
        private TlvAuthVerifyTokenForPassese tlvAuthVerifyTokenForPassese;
        private final TlvStatusCode tlvStatusCode;

        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public Builder setTlvAuthVerifyToken(TlvAuthVerifyToken tlvAuthVerifyToken) {
            this.tlvAuthVerifyToken = tlvAuthVerifyToken;
            return this;
        }

        public Builder setTlvAuthVerifyTokenForPassese(TlvAuthVerifyTokenForPassese tlvAuthVerifyTokenForPassese) {
            this.tlvAuthVerifyTokenForPassese = tlvAuthVerifyTokenForPassese;
            return this;
        }

        /**
         * Runs validate so an object with status zero is only returned if it holds a valid auth
         * verify token.
         */
        public TlvVerifyAuthAuthTokenResponse build() {
            TlvVerifyAuthAuthTokenResponse object = new TlvVerifyAuthAuthTokenResponse(this);
            object.validate();
            return object;
        }
    }
}
