/*
 * Holds a session data package and a list of user consent ids as one JSON-convertible message. The
 * builder and fromJson both run validate before handing out an instance, and validate requires a
 * non-empty byte array and a non-empty list. toJson goes straight to the shared Gson from
 * GsonHelper, the same instance GsonHelper.toJson uses, so the output matches the other messages.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class GenerateUserConsentResponse implements Message {

    private final byte[] sessionDataPackage;
    /**
     * Kept as the caller's ArrayList object; the getter hands that same list back, so later edits
     * by either side are visible to both.
     */
    private final ArrayList<Integer> userConsentIdList;

    public static final class Builder implements Message.Builder {
        private final byte[] sessionDataPackage;
        private final ArrayList<Integer> userConsentIdList;

        public Builder(@NonNull final byte[] sessionDataPackage,
                @NonNull final ArrayList<Integer> userConsentIdList) {
            this.sessionDataPackage = sessionDataPackage;
            this.userConsentIdList = userConsentIdList;
        }

        @Override
        public GenerateUserConsentResponse build() {
            GenerateUserConsentResponse message = new GenerateUserConsentResponse(this);
            message.validate();
            return message;
        }
    }

    public static GenerateUserConsentResponse.Builder newBuilder(
            @NonNull final byte[] sessionDataPackage,
            @NonNull final ArrayList<Integer> userConsentIdList) {
        return new GenerateUserConsentResponse.Builder(sessionDataPackage, userConsentIdList);
    }

    public GenerateUserConsentResponse(GenerateUserConsentResponse.Builder builder) {
        sessionDataPackage = builder.sessionDataPackage;
        userConsentIdList = builder.userConsentIdList;
    }

    public byte[] getSessionDataPackage() {
        return sessionDataPackage;
    }

    public ArrayList<Integer> getUserConsentIdList() {
        return userConsentIdList;
    }

    @Override
    public void validate() {
        Preconditions.checkArgument(sessionDataPackage != null && sessionDataPackage.length > 0, "result sessionDataPackage is invalid");
        // An empty list fails here just as null does, so a response that passes names at least one
        // consent id.
        Preconditions.checkArgument(userConsentIdList != null && userConsentIdList.size()>0, "result userConsentIdPackage is invalid");
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    public static GenerateUserConsentResponse fromJson(String jsonString) {
        GenerateUserConsentResponse response = null;
        try {
            response = GsonHelper.fromJson(jsonString, GenerateUserConsentResponse.class);
            // Validation runs inside the try, yet each check tests for null before reading length
            // or size, so no NullPointerException arises there to be wrapped.
            response.validate();
        } catch (JsonSyntaxException
                 | NullPointerException
                 | ClassCastException
                 | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        return response;
    }

}
