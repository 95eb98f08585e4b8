/*
 * Parses and checks the JSON arguments of an ASM Register request. Gson parse failures and a null
 * result become argument errors, and validate must pass before fromJson returns. The limits are an
 * appID of 1 to 512 characters, a username of 1 to 128 characters, a non-empty finalChallenge, and
 * an attestationType that is present and accepted by TypeValidator.isUnsignedShort.
 */
package com.sec.android.fido.uaf.message.asm;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;
import com.sec.android.fido.uaf.message.util.TypeValidator;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Arguments of an ASM Register request: application id, username, final challenge (base64url) and
 * attestation type.
 */
public class RegisterIn implements Message {

    private String appID;
    private String username;
    private String finalChallenge;
    /**
     * Boxed, so a field missing from the JSON stays null and validate can tell it apart from 0.
     */
    private Integer attestationType;

    public static RegisterIn fromJson(String jsonString) {
        RegisterIn message;
        try {
            message = GsonHelper.fromJson(jsonString, RegisterIn.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        Preconditions.checkArgument(message != null, "gson.fromJson() return NULL");

        message.validate();
        return message;
    }

    public String getAppId() {
        return appID;
    }

    public String getUsername() {
        return username;
    }

    public String getFinalChallenge() {
        return finalChallenge;
    }

    /**
     * Unboxes the stored Integer. After fromJson the value is non-null, because validate rejects
     * null; on an instance that was never validated, a null field makes this call throw
     * NullPointerException.
     */
    public int getAttestationType() {
        return attestationType;
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public void validate() {
        Preconditions.checkState(appID != null && !appID.isEmpty() && appID.length() <= 512, "appID is invalid");
        // A username of 128 characters passes; one of 129 characters fails.
        Preconditions.checkState(username != null && !username.isEmpty() && username.length() <= 128, "username is invalid");
        Preconditions.checkState(finalChallenge != null && !finalChallenge.isEmpty(), "finalChallenge is invalid");
        Preconditions.checkState(attestationType != null && TypeValidator.isUnsignedShort(attestationType),
                "attestationType is invalid");
    }
}
