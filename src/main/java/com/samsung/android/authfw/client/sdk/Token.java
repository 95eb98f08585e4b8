/*
 * Wraps a transport Token read-only, exposing its type and value strings.
 */
package com.samsung.android.authfw.client.sdk;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class Token {
    private final com.sec.android.fido.uaf.message.transport.Token token;

    public Token(com.sec.android.fido.uaf.message.transport.Token token) {
        // A null token is refused here, so both getters can read the field directly.
        Preconditions.checkArgument(token != null, "token is null");

        this.token = token;
    }

    public String getType() {
        return token.getType();
    }

    public String getValue() {
        return token.getValue();
    }

    @Override
    public String toString() {
        // Prints both type and value in full.
        return "Token{" +
                "type='" + token.getType() + '\'' +
                ", value='" + token.getValue() + '\'' +
                '}';
    }
}
