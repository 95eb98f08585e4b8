/*
 * Parses a transaction reply from JSON into fields that have only getters. The private constructor
 * leaves fromJson as the only way to get an instance from outside the class. After parsing,
 * validate requires a non-empty resultCode, resultMessage and seId. serverCert and serviceRootCert
 * may be absent.
 */
package com.samsung.android.samsungpass.passservice.common.net.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;
import com.sec.android.fido.uaf.message.util.GsonHelper;

public class TransactionResponse {
    private String resultCode = null;
    private String resultMessage = null;
    private String seId = null;
    private String serverCert = null;
    private String serviceRootCert = null;

    public static TransactionResponse fromJson(String json) {
        try {
            TransactionResponse transactionResponse = GsonHelper.getGson().fromJson(json, TransactionResponse.class);
            // If parsing yields null, this call throws NullPointerException, and the catch below
            // turns it into IllegalArgumentException like any other parse error.
            transactionResponse.validate();
            return transactionResponse;
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getResultCode() {
        return this.resultCode;
    }

    public String getResultMessage() {
        return this.resultMessage;
    }

    public String getSeId() {
        return this.seId;
    }

    public String getServerCert() {
        return this.serverCert;
    }

    public String getServiceRootCert() {
        return this.serviceRootCert;
    }

    public void validate() {
        // TextUtils.isEmpty treats null and "" alike, so both fail each of these checks.
        Preconditions.checkArgument(!TextUtils.isEmpty(this.resultCode), "resultCode is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(this.resultMessage), "resultMessage is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(this.seId), "seId is invalid");
    }

    private TransactionResponse() {
    }
}
