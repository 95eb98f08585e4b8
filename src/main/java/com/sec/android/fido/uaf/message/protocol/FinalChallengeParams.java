/*
 * Holds the values the client signs over. Instances come either from fromJson, which parses and
 * then validates, or from newBuilder(...).build(), which also validates, so both paths end in the
 * same checks. Parse errors become IllegalArgumentException, while bad content fails inside
 * validate() with its own messages.
 */
package com.sec.android.fido.uaf.message.protocol;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * What the client signs over: application id, server challenge, facet id and channel binding.
 */
public class FinalChallengeParams implements Message {

    private final String appID;
    private final String challenge;
    private final String facetID;
    private final ChannelBinding channelBinding;

    public static FinalChallengeParams fromJson(String json) {
        FinalChallengeParams retval;
        boolean parsed;
        try {
            retval = GsonHelper.fromJson(json, FinalChallengeParams.class);
            parsed = retval != null;
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        // Kept outside the try so the catch above cannot rewrap its failure; it fires when parsing
        // returned null without throwing.
        Preconditions.checkParsed(parsed, "gson.fromJson() return NULL");
        // The object came from the parser rather than build(), so this is the only place its
        // content is checked.
        retval.validate();
        return retval;
    }

    public static Builder newBuilder(String appID, String challenge, String facetID, ChannelBinding channelBinding) {
        return new Builder(appID, challenge, facetID, channelBinding);
    }

    private FinalChallengeParams(Builder builder) {
        this.appID = builder.appID;
        this.challenge = builder.challenge;
        this.facetID = builder.facetID;
        this.channelBinding = builder.channelBinding;
    }

    public String getAppId() {
        return appID;
    }

    public String getChallenge() {
        return challenge;
    }

    public String getFacetId() {
        return facetID;
    }

    public ChannelBinding getChannelBinding() {
        return channelBinding;
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    /**
     * appID may be empty but not over 512 characters, challenge must be non-empty, facetID may be
     * empty, and channelBinding must be present even though all its own fields are optional.
     * Example: a 513-character appID fails at the second check.
     */
    @Override
    public void validate() {
        Preconditions.checkState(appID != null, "appID is NULL");
        Preconditions.checkState(appID.length() <= 512, "Length of appID is invalid(max:512)");
        Preconditions.checkState(challenge != null, "challenge is NULL");
        Preconditions.checkState(!challenge.isEmpty(), "challenge is EMPTY");
        Preconditions.checkState(facetID != null, "facetID is NULL");
        Preconditions.checkState(channelBinding != null, "channelBinding is NULL");
        channelBinding.validate();
    }

    @Override
    public String toString() {
        return "FinalChallengeParams{appID='" + appID + "', challenge='" + challenge + "', facetID='" + facetID
                + "', channelBinding=" + channelBinding + '}';
    }

    public static final class Builder implements Message.Builder {
        private final String appID;
        private final String challenge;
        private final String facetID;
        private final ChannelBinding channelBinding;

        private Builder(String appID, String challenge, String facetID, ChannelBinding channelBinding) {
            this.appID = appID;
            this.challenge = challenge;
            this.facetID = facetID;
            this.channelBinding = channelBinding;
        }

        @Override
        public FinalChallengeParams build() {
            FinalChallengeParams params = new FinalChallengeParams(this);
            params.validate();
            return params;
        }
    }
}
