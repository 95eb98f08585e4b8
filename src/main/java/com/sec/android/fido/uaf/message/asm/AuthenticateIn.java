/*
 * Holds the inputs to authentication: a required appID and final challenge, plus optional key IDs
 * and transactions. It is made by fromJson, which AsmRequest.fromJson calls for the "Authenticate"
 * type, or by the builder, and both paths end in validate. validate checks base64url encoding by
 * trying a Guava BaseEncoding decode and turning a decode failure into IllegalStateException.
 * Lists are copied when set and returned as immutable copies, and null means absent.
 */
package com.sec.android.fido.uaf.message.asm;

import com.google.common.io.BaseEncoding;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.common.Transaction;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class AuthenticateIn implements Message {

    private final String appID;
    private final List<String> keyIDs;
    private final String finalChallenge;
    private final List<Transaction> transaction;

    private AuthenticateIn(final Builder builder) {
        this.appID = builder.appID;
        this.keyIDs = builder.keyIDs;
        this.finalChallenge = builder.finalChallenge;
        this.transaction = builder.transaction;
    }

    public static AuthenticateIn fromJson(String jsonString) {
        AuthenticateIn message;
        try {
            message = GsonHelper.fromJson(jsonString, AuthenticateIn.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        Preconditions.checkArgument(message != null, "gson.fromJson() return NULL");

        message.validate();
        return message;
    }

    public static Builder newBuilder(String appID, String finalChallenge) {
        return new Builder(appID, finalChallenge);
    }

    
    public String getAppId() {
        return appID;
    }

    public String getFinalChallenge() {
        return finalChallenge;
    }

    /**
     * Null means no key IDs were given. This is distinct from an empty list, which validate
     * rejects.
     */
    public List<String> getKeyIdList() {
        if(keyIDs == null) {
            return null;
        }
        return ImmutableList.copyOf(keyIDs);
    }

    public List<Transaction> getTransaction() {
        if(transaction == null) {
            return null;
        }

        return ImmutableList.copyOf(transaction);
    }

    public String toJson() {
        return GsonHelper.toJson(this);
    }

    public String toString() {
        return "AuthenticateIn{" +
                "appID='" + appID + '\'' +
                ", keyIDs=" + keyIDs +
                ", finalChallenge='" + finalChallenge + '\'' +
                ", transaction=" + transaction +
                '}';
    }

    public void validate() {
        Preconditions.checkState(appID != null, "appID is NULL");
        Preconditions.checkState(!appID.isEmpty(), "appID is EMPTY");

        // The key ID list is optional, but when present it must be non-empty, hold no nulls or
        // empty strings, and decode as base64url.
        if(keyIDs != null) {
            Preconditions.checkState(!keyIDs.isEmpty(), "keyIDs is EMPTY");
            for (String keyId : keyIDs) {
                Preconditions.checkState(keyId != null, "keyIDs has NULL");
                Preconditions.checkState(!keyId.isEmpty(), "keyIDs has EMPTY");

                try {
                    // The decode runs only for its exception, and the bytes are discarded. For
                    // example "AAEC" passes, while "a+b/" fails because '+' and '/' are outside
                    // the URL-safe alphabet.
                    BaseEncoding.base64Url().decode(keyId);
                } catch (IllegalArgumentException e) {
                    throw new IllegalStateException("keyIDs has NOT encoded as base64url");
                }
            };
        }

        Preconditions.checkState(finalChallenge != null, "finalChallenge is NULL");
        Preconditions.checkState(!finalChallenge.isEmpty(), "finalChallenge is EMPTY");

        try {
            // The challenge is required, and it is checked the same way as the key IDs: the decode
            // succeeds or the call fails.
            BaseEncoding.base64Url().decode(finalChallenge);
        } catch (IllegalArgumentException e) {
            throw new IllegalStateException("finalChallenge is NOT encoded as base64url");
        }

        if(transaction != null) {
            // When present, transactions must form a non-empty list without nulls, and each one
            // validates itself.
            Preconditions.checkState(!transaction.isEmpty(), "transaction is EMPTY");
            for (Transaction tx : transaction) {
                Preconditions.checkState(tx != null, "transaction has NULL");

                tx.validate();
            }
        }
    }

    public static final class Builder implements Message.Builder {
        private String appID;
        private List<String> keyIDs;
        private String finalChallenge;
        private List<Transaction> transaction;

        private Builder(String appID, String finalChallenge) {
            // appID and finalChallenge come from newBuilder. Key IDs and transactions start null
            // and are set only through the optional setters.
            this.appID = appID;
            this.keyIDs = null;
            this.finalChallenge = finalChallenge;
            this.transaction = null;
        }

        public AuthenticateIn build() {
            AuthenticateIn o = new AuthenticateIn(this);
            o.validate();
            return o;
        }

        public Builder setKeyIdList(List<String> keyIDs) {
            // A null argument keeps any list set earlier rather than clearing it; a non-null one
            // is copied.
            if(keyIDs != null) {
                this.keyIDs = new ArrayList<String>(keyIDs);
            }
            return this;
        }

        public Builder setTransaction(List<Transaction> transaction) {
            if(transaction != null) {
                this.transaction = new ArrayList<Transaction>(transaction);
            }

            return this;
        }

    }

}
