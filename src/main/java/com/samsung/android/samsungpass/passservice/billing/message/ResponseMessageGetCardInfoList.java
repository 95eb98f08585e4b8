/*
 * Parses the server's reply to a card-list request in the same way as the add-card reply. Parse
 * failures and a null result become IllegalArgumentException, and validate then requires a
 * non-empty result code and message.
 */
package com.samsung.android.samsungpass.passservice.billing.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class ResponseMessageGetCardInfoList {
    private String resultCode;
    private String resultMessage;
    private String continuationToken;
    /**
     * Gson fills these entries directly, so neither VaultData.fromJson nor its validate runs on
     * them here. The array stays null when the reply lacks that key.
     */
    private VaultData[] vaultData;

    public static ResponseMessageGetCardInfoList fromJson(@NonNull String json) {
        ResponseMessageGetCardInfoList result;
        try {
            result = GsonHelper.fromJson(json, (Type) ResponseMessageGetCardInfoList.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        if (result == null) {
            throw new IllegalArgumentException("string is empty");
        }
        result.validate();
        return result;
    }

    public String getContinuationToken() {
        return continuationToken;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it show in this object.
     */
    public VaultData[] getVaultData() {
        return vaultData;
    }

    public void validate() {
        Preconditions.checkArgument(!TextUtils.isEmpty(resultCode), "resultCode is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(resultMessage), "resultMessage is invalid");
    }
}
