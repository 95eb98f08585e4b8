/*
 * Holds authentication arguments parsed from JSON and exposes them through getters. Instances come
 * only from fromJson, which parses, rejects a null result and then requires a non-empty app id and
 * app version. The other fields may stay null.
 */
package com.samsung.android.samsungpass.passservice.Operation.authenticate;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import java.lang.reflect.Type;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Arguments of authentication operation.
 */

public class FidoAuthenticateArgs {
    /**
     * All fields start null and are set only by JSON parsing, and the getters return them
     * unchanged, so a key absent from the JSON reads as null.
     */
    private final String sPassAppId = null;
    private final String sPassAppVer = null;
    private final String svcUserId = null;
    private final String svcEventId = null;
    private final String svcBizCode = null;
    private final String authenticator = null;
    private final String additionalData = null;
    private final String samsungEventId = null;

    private FidoAuthenticateArgs() {
    }

    public static FidoAuthenticateArgs fromJson(String json) {
        FidoAuthenticateArgs authenticateArgs;
        try {
            authenticateArgs =
                    GsonHelper.fromJson(json, (Type) FidoAuthenticateArgs.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException
                | JsonIOException e) {
            // Every listed parse failure, including a null pointer or bad cast during parsing, is
            // rethrown as JsonIOException so callers handle one exception type.
            throw new JsonIOException(e);
        }

        // A null parse result fails here with the message "json is empty" before validate runs.
        Preconditions.checkArgument(authenticateArgs != null, "json is empty");
        authenticateArgs.validate();

        return authenticateArgs;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    public String getAppId() {
        return sPassAppId;
    }

    public String getAppVer() {
        return sPassAppVer;
    }

    public String getAuthenticator() {
        return authenticator;
    }

    public String getSamsungEventId() {
        return samsungEventId;
    }

    public String getSvcBizCode() {
        return svcBizCode;
    }

    public String getSvcEventId() {
        return svcEventId;
    }

    public String getSvcUserId() {
        return svcUserId;
    }

    @Override
    public String toString() {
        // All eight fields are printed, including the user and event ids.
        return "FidoAuthenticateArgs{sPassAppId = " + sPassAppId + ", sPassAppVer = "
                + sPassAppVer + ", svcUserId = " + svcUserId + ", svcEventId = " + svcEventId
                + ", samsungEventId = " + samsungEventId + ", svcBizCode = " + svcBizCode
                + ", authenticator = " + authenticator + ", additionalData = " + additionalData + "}";
    }

    /**
     * Only app id and version are enforced; TextUtils.isEmpty treats null and "" alike, so both
     * fail.
     */
    public void validate() {
        Preconditions.check(!TextUtils.isEmpty(sPassAppId), "appId is invalid : " + sPassAppId);
        Preconditions.check(!TextUtils.isEmpty(sPassAppVer), "sPassAppVer is invalid : " + sPassAppVer);
    }
}
