/*
 * Models a decrypt request as one TLV element under tag 0x3505 whose value is the concatenated
 * encodings of a device key handle, a nonce, encrypted data, a user verify method and up to two
 * optional tokens. Callers either assemble it with newBuilder plus the token setters and finish
 * with build(), which runs validate(), or parse received bytes with the byte-array constructor,
 * which does not validate. encode() writes the children in the same fixed order the parser reads
 * them, so the two stay symmetric. validate() uses the verify method value to decide which tokens
 * may appear.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvDecryptCommand implements Tlv {

    private static final short sTag = (short) 0x3505;
    private final TlvDeviceKeyHandle tlvDeviceKeyHandle;
    private final TlvNonce tlvNonce;
    private final TlvEncryptedData tlvEncryptedData;
    private final TlvUserVerifyMethod tlvUserVerifyMethod;
    /**
     * Left null when the token is absent; encode() and validate() both skip null tokens.
     */
    private TlvUserVerifyToken tlvUserVerifyToken;
    private TlvCryptoVerifyToken tlvCryptoVerifyToken;

    private TlvDecryptCommand(Builder builder) {
        this.tlvDeviceKeyHandle = builder.tlvDeviceKeyHandle;
        this.tlvNonce = builder.tlvNonce;
        this.tlvEncryptedData = builder.tlvEncryptedData;
        this.tlvUserVerifyMethod = builder.tlvUserVerifyMethod;
        this.tlvUserVerifyToken = builder.tlvUserVerifyToken;
        this.tlvCryptoVerifyToken = builder.tlvCryptoVerifyToken;
    }

    public TlvDecryptCommand(byte[] tlvBytes) {
        TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, tlvBytes);
        // The four required children are read in the order encode() writes them, so reordering
        // either side breaks round-tripping.
        this.tlvDeviceKeyHandle = new TlvDeviceKeyHandle(tlvDecoder.getTlv());
        this.tlvNonce = new TlvNonce(tlvDecoder.getTlv());
        this.tlvEncryptedData = new TlvEncryptedData(tlvDecoder.getTlv());
        this.tlvUserVerifyMethod = new TlvUserVerifyMethod(tlvDecoder.getTlv());
        // optional user verify token
        if (tlvDecoder.isTag((short) 0x290B)) {
            // Each optional token is read only when the next element carries its tag, so a message
            // holding only the crypto token skips this branch and the next check picks the token
            // up.
            this.tlvUserVerifyToken = new TlvUserVerifyToken(tlvDecoder.getTlv());
        }
        // optional crypto verify token
        if (tlvDecoder.isTag((short) 0x2914)) {
            this.tlvCryptoVerifyToken = new TlvCryptoVerifyToken(tlvDecoder.getTlv());
        }
    }

    /**
     * Takes only the required children; any tokens are added through the Builder setters before
     * build().
     */
    public static Builder newBuilder(TlvDeviceKeyHandle tlvDeviceKeyHandle, TlvNonce tlvNonce,
            TlvEncryptedData tlvEncryptedData,
            TlvUserVerifyMethod tlvUserVerifyMethod) {
        return new Builder(tlvDeviceKeyHandle, tlvNonce, tlvEncryptedData, tlvUserVerifyMethod);
    }

    @Override
    public byte[] encode() {
        TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
        // Children are appended as complete encoded TLVs, so the outer length covers each child's
        // own tag and length bytes too.
        tlvEncoder.putValue(tlvDeviceKeyHandle.encode());
        tlvEncoder.putValue(tlvNonce.encode());
        tlvEncoder.putValue(tlvEncryptedData.encode());
        tlvEncoder.putValue(tlvUserVerifyMethod.encode());
        if (tlvUserVerifyToken != null) {
            tlvEncoder.putValue(tlvUserVerifyToken.encode());
        }
        if (tlvCryptoVerifyToken != null) {
            tlvEncoder.putValue(tlvCryptoVerifyToken.encode());
        }
        return tlvEncoder.encode();
    }

    public TlvCryptoVerifyToken getTlvCryptoVerifyToken() {
        return tlvCryptoVerifyToken;
    }

    public TlvDeviceKeyHandle getTlvDeviceKeyHandle() {
        return tlvDeviceKeyHandle;
    }

    public TlvEncryptedData getTlvEncryptedData() {
        return tlvEncryptedData;
    }

    public TlvNonce getTlvNonce() {
        return tlvNonce;
    }

    public TlvUserVerifyMethod getTlvUserVerifyMethod() {
        return tlvUserVerifyMethod;
    }

    public TlvUserVerifyToken getTlvUserVerifyToken() {
        return tlvUserVerifyToken;
    }

    @Override
    public String toString() {
        // Returns a fixed string so toString exposes none of the key handle, nonce or data
        // contents.
        return "hidden field";
    }

    @Override
    public void validate() {
        // Each required child is null-checked and then asked to validate itself, in declaration
        // order, and the first failure throws.
        if (tlvDeviceKeyHandle == null) {
            throw new IllegalArgumentException("tlvDeviceKeyHandle is null");
        }
        tlvDeviceKeyHandle.validate();
        if (tlvNonce == null) {
            throw new IllegalArgumentException("tlvNonce is null");
        }
        tlvNonce.validate();
        if (tlvEncryptedData == null) {
            throw new IllegalArgumentException("tlvEncryptedData is null");
        }
        tlvEncryptedData.validate();
        if (tlvUserVerifyMethod == null) {
            throw new IllegalArgumentException("tlvUserVerifyMethod is null");
        }
        tlvUserVerifyMethod.validate();
        // the verify method decides which tokens must or must not be present
        short userVerifyMethod = tlvUserVerifyMethod.getUserVerifyMethod();
        // Method 2 needs a user token and no crypto token; 64 forbids a crypto token but leaves
        // the user token optional; 4096 needs a crypto token and no user token; any other value
        // sets no token rule.
        if (2 == userVerifyMethod) {
            if (tlvUserVerifyToken == null || tlvCryptoVerifyToken != null) {
                throw new IllegalArgumentException("a choice is invalid");
            }
        } else if (64 == userVerifyMethod) {
            if (tlvCryptoVerifyToken != null) {
                throw new IllegalArgumentException("a choice is invalid");
            }
        } else if (4096 == userVerifyMethod) {
            if (tlvUserVerifyToken != null || tlvCryptoVerifyToken == null) {
                throw new IllegalArgumentException("a choice is invalid");
            }
        }
        // Tokens are validated only after the choice check, so a disallowed combination reports
        // the choice error rather than a token error.
        if (tlvUserVerifyToken != null) {
            tlvUserVerifyToken.validate();
        }
        if (tlvCryptoVerifyToken != null) {
            tlvCryptoVerifyToken.validate();
        }
    }

    /**
     * Collects fields for the private constructor; the required ones are fixed when the builder is
     * created, and the optional tokens stay null unless set.
     */
    public static final class Builder {

        private final TlvDeviceKeyHandle tlvDeviceKeyHandle;
        private final TlvNonce tlvNonce;
        private final TlvEncryptedData tlvEncryptedData;
        private final TlvUserVerifyMethod tlvUserVerifyMethod;
        private TlvUserVerifyToken tlvUserVerifyToken;
        private TlvCryptoVerifyToken tlvCryptoVerifyToken;

        private Builder(TlvDeviceKeyHandle tlvDeviceKeyHandle, TlvNonce tlvNonce,
                TlvEncryptedData tlvEncryptedData,
                TlvUserVerifyMethod tlvUserVerifyMethod) {
            this.tlvDeviceKeyHandle = tlvDeviceKeyHandle;
            this.tlvNonce = tlvNonce;
            this.tlvEncryptedData = tlvEncryptedData;
            this.tlvUserVerifyMethod = tlvUserVerifyMethod;
        }

        public TlvDecryptCommand build() {
            TlvDecryptCommand tlv = new TlvDecryptCommand(this);
            // validate() runs on the new instance, so an invalid token combination throws here
            // instead of returning an object.
            tlv.validate();
            return tlv;
        }

        public Builder setTlvCryptoVerifyToken(TlvCryptoVerifyToken tlvCryptoVerifyToken) {
            this.tlvCryptoVerifyToken = tlvCryptoVerifyToken;
            return this;
        }


        public Builder setTlvUserVerifyToken(TlvUserVerifyToken tlvUserVerifyToken) {
            this.tlvUserVerifyToken = tlvUserVerifyToken;
            return this;
        }
    }
}
