/*
 * Carries optional TLS channel data as an immutable message. Builder.build() creates the object
 * and calls validate(), which accepts any combination of null fields. FinalChallengeParams can
 * therefore embed one even when nothing is known about the channel.
 */
package com.sec.android.fido.uaf.message.protocol;

import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

/**
 * TLS channel data the client saw; every field is optional.
 */
public class ChannelBinding implements Message {

    private final String serverEndPoint;
    private final String tlsServerCertificate;
    private final String tlsUnique;
    /**
     * This name stays in snake case while the getter and the builder field use camel case; the
     * constructor maps builder.cidPubkey into it.
     */
    private final String cid_pubkey;

    public static Builder newBuilder() {
        return new Builder();
    }

    private ChannelBinding(Builder builder) {
        this.serverEndPoint = builder.serverEndPoint;
        this.tlsServerCertificate = builder.tlsServerCertificate;
        this.tlsUnique = builder.tlsUnique;
        this.cid_pubkey = builder.cidPubkey;
    }

    public String getServerEndPoint() {
        return serverEndPoint;
    }

    public String getTlsServerCertificate() {
        return tlsServerCertificate;
    }

    public String getTlsUnique() {
        return tlsUnique;
    }

    public String getCidPubkey() {
        return cid_pubkey;
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    /**
     * Any field may be null or empty, so there is no state to reject, yet this is still called
     * from build() and from FinalChallengeParams.validate().
     */
    @Override
    public void validate() {
        // Nothing is required.
    }

    @Override
    public String toString() {
        return "ChannelBinding{serverEndPoint='" + serverEndPoint + "', tlsServerCertificate='" + tlsServerCertificate
                + "', tlsUnique='" + tlsUnique + "', cid_pubkey='" + cid_pubkey + "'}";
    }

    public static final class Builder implements Message.Builder {
        private String serverEndPoint;
        private String tlsServerCertificate;
        private String tlsUnique;
        private String cidPubkey;

        private Builder() {
        }

        @Override
        public ChannelBinding build() {
            ChannelBinding channelBinding = new ChannelBinding(this);
            channelBinding.validate();
            return channelBinding;
        }
    }
}
