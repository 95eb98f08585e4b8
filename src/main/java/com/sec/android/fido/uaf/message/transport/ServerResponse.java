/*
 * Parses a server's reply to a posted UAF response and validates it before returning it. fromJson
 * runs GsonHelper, wraps parser failures in IllegalArgumentException, rejects a null result
 * through checkParsed, and then calls validate. validate checks the status code against
 * UafStatusCode and hands each additional token to Token.validate. The string fields are returned
 * as parsed, without checks.
 */
package com.sec.android.fido.uaf.message.transport;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * What a UAF server answers to a UAF response: a status code, a description, tokens, a location,
 * data to post and, optionally, a new UAF request.
 */
public class ServerResponse implements Message {

    private Integer statusCode;
    private String description;
    /**
     * Filled by Gson, so these Token objects are created without Token's Builder; validate is the
     * step that checks them.
     */
    private List<Token> additionalTokens;
    private String location;
    private String postData;
    private String newUAFRequest;

    public static ServerResponse fromJson(String json) {
        ServerResponse retval;
        boolean parsed;
        try {
            retval = GsonHelper.fromJson(json, ServerResponse.class);
            parsed = retval != null;
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            // Syntax, I/O, null and cast failures from parsing all reach callers as one
            // IllegalArgumentException with the cause attached.
            throw new IllegalArgumentException(e);
        }
        Preconditions.checkParsed(parsed, "gson.fromJson() return NULL");
        retval.validate();
        return retval;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getDescription() {
        return description;
    }

    public List<Token> getAdditionalTokenList() {
        // Returns an immutable copy so callers cannot change the parsed list. ImmutableList.copyOf
        // rejects null elements, which validate has already ruled out. null stays null when the
        // reply had no tokens.
        return additionalTokens == null ? null : ImmutableList.copyOf(additionalTokens);
    }

    public String getLocation() {
        return location;
    }

    public String getPostData() {
        return postData;
    }

    public String getNewUafRequest() {
        return newUAFRequest;
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public void validate() {
        Preconditions.checkState(statusCode != null, "statusCode is NULL");
        // The code must be a known constant: 1401 passes and 1600 fails.
        Preconditions.checkStateFormat(UafStatusCode.contains(statusCode), "statusCode is invalid(cur:%d)", statusCode);
        if (additionalTokens != null) {
            // Each token must be non-null and pass its own check, so a token with an empty type
            // fails the whole response.
            for (Token token : additionalTokens) {
                Preconditions.checkState(token != null, "additionalTokens has NULL");
                token.validate();
            }
        }
    }

    @Override
    public String toString() {
        return "ServerResponse{statusCode=" + statusCode + ", description='" + description + "', additionalTokens="
                + additionalTokens + ", location='" + location + "', postData='" + postData + "', newUAFRequest='"
                + newUAFRequest + "'}";
    }
}
