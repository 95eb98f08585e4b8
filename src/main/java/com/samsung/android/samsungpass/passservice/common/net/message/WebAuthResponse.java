/*
 * Parses a server's JSON reply to a web authentication request into its result code, result
 * message, encrypted auth token and device root key certificate, and can write it back as JSON.
 * fromJson turns Gson parse failures into IllegalArgumentException and rejects a null parse
 * result. It then runs validate, so any instance it returns has the first three fields non-empty;
 * deviceRootKeyCert is not checked and may be null.
 */
package com.samsung.android.samsungpass.passservice.common.net.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class WebAuthResponse implements Message {
    private String resultCode = null;
    private String resultMessage = null;
    private String authTokenEnc = null;
    private String deviceRootKeyCert = null;

    /**
     * Private, so callers get instances only through fromJson, where Gson creates the object and
     * fills the fields.
     */
    private WebAuthResponse() {
    }

    public static WebAuthResponse fromJson(String message) {
        WebAuthResponse webAuthResponse;
        try {
            webAuthResponse = GsonHelper.getGson().fromJson(message, WebAuthResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        // Gson yields null rather than throwing for null or empty input, so that case is caught
        // here.
        if (webAuthResponse == null) {
            throw new IllegalArgumentException("message is empty");
        }
        webAuthResponse.validate();
        return webAuthResponse;
    }

    public String getAuthTokenEnc() {
        return authTokenEnc;
    }

    public String getDeviceRootKeyCert() {
        return deviceRootKeyCert;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }

    /**
     * Fails through Preconditions when resultCode, resultMessage or authTokenEnc is null or empty.
     */
    @Override
    public void validate() {
        Preconditions.check(!TextUtils.isEmpty(this.resultCode), "resultCode is invalid");
        Preconditions.check(!TextUtils.isEmpty(this.resultMessage), "resultMessage is null");
        Preconditions.check(!TextUtils.isEmpty(this.authTokenEnc), "authTokenEnc is null");
    }
}
