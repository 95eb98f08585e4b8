/*
 * Wraps a transport ServerResponse read-only. Description, location, post data, new UAF request
 * and status code are forwarded unchanged. The additional token list is rebuilt as SDK Token
 * wrappers on each call. The wrapped response is fixed at construction and cannot be null.
 */
package com.samsung.android.authfw.client.sdk;

import com.samsung.android.authfw.client.common.Log;
import com.sec.android.fido.uaf.message.transport.UafStatusCode;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class ServerResponse {
    private static final String TAG = ServerResponse.class.getSimpleName();

    private final com.sec.android.fido.uaf.message.transport.ServerResponse serverResponse;

    public ServerResponse(com.sec.android.fido.uaf.message.transport.ServerResponse serverResponse) {
        // Refusing null here means no getter has to check the field.
        Preconditions.checkArgument(serverResponse != null, "serverResponse is null");

        this.serverResponse = serverResponse;
    }

    public List<Token> getAdditionalTokenList() {
        List<com.sec.android.fido.uaf.message.transport.Token> tokens = serverResponse.getAdditionalTokenList();
        // A null token list stays null, while an empty one gives an empty list.
        if (tokens == null) {
            return null;
        }

        List<Token> additionalTokens = new ArrayList<>();
        for (com.sec.android.fido.uaf.message.transport.Token token : tokens) {
            try {
                // Tokens rejected by the Token constructor are logged and skipped, so the result
                // may hold fewer tokens than the source.
                additionalTokens.add(new Token(token));
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "getAdditionalTokenList is failed. token is null.", e);
            }
        }
        return additionalTokens;
    }

    public String getDescription() {
        return serverResponse.getDescription();
    }

    public String getLocation() {
        return serverResponse.getLocation();
    }

    public String getNewUafRequest() {
        return serverResponse.getNewUafRequest();
    }

    public String getPostData() {
        return serverResponse.getPostData();
    }

    public int getStatusCode() {
        // Returns the raw int code; toString shows it by name instead.
        return serverResponse.getStatusCode();
    }

    @Override
    public String toString() {
        // Prints the tokens from the transport list with their own toString.
        return "ServerResponse{" +
                "statusCode=" + UafStatusCode.stringValueOf(serverResponse.getStatusCode()) +
                ", description='" + serverResponse.getDescription() + '\'' +
                ", additionalTokens=" + serverResponse.getAdditionalTokenList() +
                ", location='" + serverResponse.getLocation() + '\'' +
                ", postData='" + serverResponse.getPostData() + '\'' +
                ", newUAFRequest='" + serverResponse.getNewUafRequest() + '\'' +
                '}';
    }
}
