/*
 * Holds an application ID together with its key IDs. An instance is made either by parsing JSON or
 * through the builder, and both routes end in validate. So a returned instance has a non-empty
 * appID and a non-empty list of non-empty key IDs, each accepted by TypeValidator.isValidKeyId.
 * The builder copies the caller's list, and getKeyIdList hands out an immutable copy, so changes
 * made outside never reach the stored list.
 */
package com.sec.android.fido.uaf.message.asm;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;
import com.sec.android.fido.uaf.message.util.TypeValidator;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class AppRegistration implements Message {

    private final String appID;
    private final List<String> keyIDs;

    private AppRegistration(final Builder builder) {
        this.appID = builder.appID;
        this.keyIDs = builder.keyIDs;
    }

    /**
     * Gson parse failures of the listed kinds are rethrown as IllegalArgumentException. A null
     * parse result fails checkArgument, and field problems then surface from validate.
     */
    public static AppRegistration fromJson(String jsonString) {
        AppRegistration message;
        try {
            message = GsonHelper.fromJson(jsonString, AppRegistration.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        Preconditions.checkArgument(message != null, "gson.fromJson() return NULL");

        message.validate();
        return message;
    }

    public static Builder newBuilder(String appID, List<String> keyIDs) {
        return new Builder(appID, keyIDs);
    }

    
    public String getAppId() {
        return appID;
    }

    /**
     * ImmutableList.copyOf rejects null elements, but validate has already ruled those out and
     * ruled out a null list.
     */
    public List<String> getKeyIdList() {
        return ImmutableList.copyOf(keyIDs);
    }

    public String toJson() {
        return GsonHelper.toJson(this);
    }

    public String toString() {
        return "AppRegistration{" +
                "appID='" + appID + '\'' +
                ", keyIDs=" + keyIDs +
                '}';
    }

    public void validate() {
        Preconditions.checkState(appID != null, "appId is NULL");
        Preconditions.checkState(!appID.isEmpty(), "appID is EMPTY");

        Preconditions.checkState(keyIDs != null, "keyIds is NULL");
        Preconditions.checkState(!keyIDs.isEmpty(), "keyIDs is EMPTY");
        for (String keyID : keyIDs) {
            Preconditions.checkState(keyID != null, "keyIDs has NULL");
            Preconditions.checkState(!keyID.isEmpty(), "keyIDs has EMPTY string");
            Preconditions.checkState(TypeValidator.isValidKeyId(keyID), "keyIDs has invalid KeyID");
        }
    }

    public static final class Builder implements Message.Builder {
        private String appID;
        private List<String> keyIDs;

        /**
         * A null list is left null so that validate in build reports it; otherwise a private copy
         * is kept.
         */
        private Builder(String appID, List<String> keyIDs) {
            this.appID = appID;

            if(keyIDs != null) {
                this.keyIDs = new ArrayList<String>(keyIDs);
            }
        }

        /**
         * Validation runs before the instance escapes, so a builder holding bad values fails here
         * through Preconditions.checkState.
         */
        public AppRegistration build() {
            AppRegistration o = new AppRegistration(this);
            o.validate();
            return o;
        }
    }
}
