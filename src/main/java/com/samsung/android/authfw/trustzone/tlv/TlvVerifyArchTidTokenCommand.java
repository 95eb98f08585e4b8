/*
 * Assembles a command with tag 13604 from three required children: a string token TLV, a server
 * certificate and a service-root certificate. Instances are created through Builder, whose build
 * runs validate so all three children are non-null and individually valid before encode can be
 * called. encode writes the children in a fixed order, token first, then server certificate, then
 * service-root certificate.
 */
package com.samsung.android.authfw.trustzone.tlv;

import androidx.annotation.NonNull;

public class TlvVerifyArchTidTokenCommand implements Tlv {
    private static final short sTag = (short) 13604;
    private final TlvTypeString tlvStrTidToken;
    private final TlvCertificate tlvCertServer;
    private final TlvCertificate tlvCertServiceRoot;

    /**
     * The Builder requires all three values, so this copy leaves no field unset.
     */
    private TlvVerifyArchTidTokenCommand(Builder builder) {
        this.tlvStrTidToken = builder.tlvStrTidToken;
        this.tlvCertServer = builder.tlvCertServer;
        this.tlvCertServiceRoot = builder.tlvCertServiceRoot;
    }

    @NonNull
    public byte[] encode() {
        // The child order is fixed: token, server certificate, then service-root certificate; the
        // two certificates share one type, so only their position tells them apart.
        TlvEncoder encoder = TlvEncoder.newEncoder((short) 13604);
        encoder.putValue(this.tlvStrTidToken.encode());
        encoder.putValue(this.tlvCertServer.encode());
        encoder.putValue(this.tlvCertServiceRoot.encode());
        return encoder.encode();
    }

    public String toString() {
        return "hidden field";
    }

    /**
     * Checks run in field order and stop at the first failure, so with a null server certificate
     * the token has already been validated and the root certificate is never examined.
     */
    public void validate() {
        if (this.tlvStrTidToken == null) {
            throw new IllegalArgumentException("tlvStrTidToken is null");
        }
        this.tlvStrTidToken.validate();
        if (this.tlvCertServer == null) {
            throw new IllegalArgumentException("tlvCertServer is null");
        }
        this.tlvCertServer.validate();
        if (this.tlvCertServiceRoot == null) {
            throw new IllegalArgumentException("tlvCertServiceRoot is null");
        }
        this.tlvCertServiceRoot.validate();
    }

    /**
     * All three children are mandatory, so there are no setters and every value goes in here.
     */
    public static Builder newBuilder(TlvTypeString tlvStrTidToken, TlvCertificate tlvCertServer,
                                     TlvCertificate tlvCertServiceRoot) {
        return new Builder(tlvStrTidToken, tlvCertServer, tlvCertServiceRoot);
    }

    public static final class Builder {
        private final TlvCertificate tlvCertServer;
        private final TlvCertificate tlvCertServiceRoot;
        private final TlvTypeString tlvStrTidToken;

        private Builder(TlvTypeString tlvStrTidToken, TlvCertificate tlvCertServer,
                        TlvCertificate tlvCertServiceRoot) {
            this.tlvStrTidToken = tlvStrTidToken;
            this.tlvCertServer = tlvCertServer;
            this.tlvCertServiceRoot = tlvCertServiceRoot;
        }

        public TlvVerifyArchTidTokenCommand build() {
            TlvVerifyArchTidTokenCommand object = new TlvVerifyArchTidTokenCommand(this);
            object.validate();
            return object;
        }
    }
}
