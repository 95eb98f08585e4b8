/*
 * Parses the server's reply to an add-card request and rejects replies that lack a result code or
 * message. fromJson turns every parse failure, and a null parse result, into
 * IllegalArgumentException before running validate.
 */
package com.samsung.android.samsungpass.passservice.billing.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class ResponseMessageAddCardInfo {
    private String resultCode;
    private String resultMessage;
    private String vaultCardId;

    public static ResponseMessageAddCardInfo fromJson(@NonNull String json) {
        ResponseMessageAddCardInfo result;
        try {
            // The cast to Type selects GsonHelper's Type-based overload for this class.
            result = GsonHelper.fromJson(json, (Type) ResponseMessageAddCardInfo.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        if (result == null) {
            throw new IllegalArgumentException("string is empty");
        }
        // vaultCardId is not checked, so getVaultCardId can return null even for a reply that
        // passes.
        result.validate();
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getVaultCardId() {
        return vaultCardId;
    }

    public void validate() {
        Preconditions.checkArgument(!TextUtils.isEmpty(resultCode), "resultCode is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(resultMessage), "resultMessage is invalid");
    }
}
