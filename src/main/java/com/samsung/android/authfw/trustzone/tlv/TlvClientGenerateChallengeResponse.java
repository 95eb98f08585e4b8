/*
 * Models the client generate challenge response under tag 0x371B. A status code always comes
 * first. Only when it equals 0 do a client challenge and a signature follow, then an optional
 * access control list key handle and zero or more certificates. The decoding constructor, encode
 * and validate all branch on that same status test, and on decode the optional parts are detected
 * by peeking at the next tag. Builders set the optional parts through setters, and build validates
 * the combination; decoded objects are not validated.
 */
package com.samsung.android.authfw.trustzone.tlv;

import java.util.ArrayList;
import java.util.List;

public class TlvClientGenerateChallengeResponse implements Tlv {
    /*
     * Client Challenge Response (0x371B) = TlvStatusCode + [TlvClientChallenge + TlvSignature +
     * [TlvClientAccessControlListKeyHandle] + [ { TlvCertificate } ] ]
     */

    final private TlvStatusCode tlvStatusCode;
    /**
     * Stays null on a non-zero status. Not final because the byte constructor assigns it only on
     * the success branch.
     */
    private TlvClientChallenge tlvClientChallenge;
    private TlvSignature tlvSignature;
    private TlvClientAccessControlListKeyHandle tlvClientAccessControlListKeyHandle;
    /**
     * Null means no certificates. A non-null list must hold at least one entry, which validate
     * enforces.
     */
    private List<TlvCertificate> tlvCertificates;

    private static final short sTag = (short) 0x371B;

    private TlvClientGenerateChallengeResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvClientChallenge = builder.tlvClientChallenge;
        this.tlvSignature = builder.tlvSignature;
        this.tlvClientAccessControlListKeyHandle = builder.tlvClientAccessControlListKeyHandle;
        this.tlvCertificates = builder.tlvCertificates;
    }

    public TlvClientGenerateChallengeResponse(byte[] data) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, data);
        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());
        // Worked example: status 0 followed by a challenge, a signature, one 0x2948 element and
        // two 0x290D elements decodes into a set handle and a certificate list of size 2. Any
        // other status leaves every optional field null.
        if (tlvStatusCode.getStatusCode() == 0) {
            this.tlvClientChallenge = new TlvClientChallenge(decoder.getTlv());
            this.tlvSignature = new TlvSignature(decoder.getTlv());
            if (decoder.isTag((short) 0x2948)) {
                this.tlvClientAccessControlListKeyHandle = new TlvClientAccessControlListKeyHandle(
                        decoder.getTlv());
            }
            // The list is created only after a certificate tag is seen, so decoding never produces
            // an empty list. The loop then consumes consecutive certificate elements until the
            // next tag differs.
            if (decoder.isTag((short) 0x290D)) {
                this.tlvCertificates = new ArrayList<>();
                while (decoder.isTag((short) 0x290D)) {
                    this.tlvCertificates.add(new TlvCertificate(decoder.getTlv()));
                }
            }
        }
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvStatusCode.encode());
        // A non-zero status writes the status element alone, even if other fields were set on the
        // builder.
        if (tlvStatusCode.getStatusCode() == 0) {
            encoder.putValue(tlvClientChallenge.encode());
            encoder.putValue(tlvSignature.encode());
            if (tlvClientAccessControlListKeyHandle != null) {
                encoder.putValue(tlvClientAccessControlListKeyHandle.encode());
            }
            // A null list writes nothing. Entries are written in list order, and the decoding loop
            // restores them in that order.
            if (tlvCertificates != null) {
                for (TlvCertificate tlvCertificate : tlvCertificates) {
                    encoder.putValue(tlvCertificate.encode());
                }
            }
        }
        return encoder.encode();
    }

    /**
     * Returns the held list itself, or null when no certificates were present.
     */
    public List<TlvCertificate> getTlvCertificates() {
        return tlvCertificates;
    }

    public TlvClientAccessControlListKeyHandle getTlvClientAccessControlListKeyHandle() {
        return tlvClientAccessControlListKeyHandle;
    }

    public TlvClientChallenge getTlvClientChallenge() {
        return tlvClientChallenge;
    }

    public TlvSignature getTlvSignature() {
        return tlvSignature;
    }

    public TlvStatusCode getTlvStatusCode() {
        return tlvStatusCode;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }
        tlvStatusCode.validate();
        if (tlvStatusCode.getStatusCode() == 0) {
            if (tlvClientChallenge == null) {
                throw new IllegalArgumentException("tlvClientChallenge is null");
            }
            tlvClientChallenge.validate();
            if (tlvSignature == null) {
                throw new IllegalArgumentException("tlvSignature is null");
            }
            tlvSignature.validate();
            if (tlvClientAccessControlListKeyHandle != null) {
                tlvClientAccessControlListKeyHandle.validate();
            }
            if (tlvCertificates != null) {
                // An empty non-null list is rejected, so "no certificates" has the single
                // representation null, matching what decoding produces.
                if (tlvCertificates.size() == 0) {
                    throw new IllegalArgumentException("tlvCertificates is invalid");
                }
                for (TlvCertificate tlvCertificate : tlvCertificates) {
                    tlvCertificate.validate();
                }
            }
        }
    }

    public static final class Builder {
        final private TlvStatusCode tlvStatusCode;
        private TlvClientChallenge tlvClientChallenge;
        private TlvSignature tlvSignature;
        private TlvClientAccessControlListKeyHandle tlvClientAccessControlListKeyHandle;
        private List<TlvCertificate> tlvCertificates;

        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvClientGenerateChallengeResponse build() {
            TlvClientGenerateChallengeResponse object = new TlvClientGenerateChallengeResponse(
                    this);
            object.validate();
            return object;
        }

        /**
         * Stores the caller's list reference. Leave it unset or pass null for no certificates,
         * because an empty list fails build on status 0.
         */
        public Builder setTlvCertificates(List<TlvCertificate> tlvCertificates) {
            this.tlvCertificates = tlvCertificates;
            return this;
        }

        public Builder setTlvClientAccessControlListKeyHandle(
                TlvClientAccessControlListKeyHandle tlvClientAccessControlListKeyHandle) {
            this.tlvClientAccessControlListKeyHandle = tlvClientAccessControlListKeyHandle;
            return this;
        }

        public Builder setTlvClientChallenge(TlvClientChallenge tlvClientChallenge) {
            this.tlvClientChallenge = tlvClientChallenge;
            return this;
        }

        public Builder setTlvSignature(TlvSignature tlvSignature) {
            this.tlvSignature = tlvSignature;
            return this;
        }
    }
}
