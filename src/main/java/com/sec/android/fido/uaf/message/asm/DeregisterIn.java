/*
 * Parses and checks the JSON arguments of an ASM Deregister request. fromJson turns Gson parse
 * failures into IllegalArgumentException and rejects a null parse result. It then runs validate,
 * so any instance it returns has a non-empty appID of at most 512 characters and a non-empty
 * keyID.
 */
package com.sec.android.fido.uaf.message.asm;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Arguments of an ASM Deregister request: application id and the key id (base64url) to remove.
 */
public class DeregisterIn implements Message {

    private String appID;
    private String keyID;

    public static DeregisterIn fromJson(String jsonString) {
        DeregisterIn message;
        try {
            message = GsonHelper.fromJson(jsonString, DeregisterIn.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            // Wraps the cause, so callers handle a single exception type for malformed input.
            throw new IllegalArgumentException(e);
        }
        // A parse can give null without throwing; that case is rejected here, before validate
        // would be called on null.
        Preconditions.checkArgument(message != null, "gson.fromJson() return NULL");

        message.validate();
        return message;
    }

    public String getAppId() {
        return appID;
    }

    public String getKeyId() {
        return keyID;
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public void validate() {
        // An appID of 512 characters passes; one of 513 characters, or an empty one, fails through
        // checkState.
        Preconditions.checkState(appID != null && !appID.isEmpty() && appID.length() <= 512, "appID is invalid");
        Preconditions.checkState(keyID != null && !keyID.isEmpty(), "keyID is invalid");
    }
}
