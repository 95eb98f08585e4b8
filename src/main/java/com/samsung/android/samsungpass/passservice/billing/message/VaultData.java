/*
 * Represents one stored card entry, which is either parsed on its own through fromJson or filled
 * in by Gson as part of a card-list reply. fromJson wraps parse failures in
 * IllegalArgumentException and then runs validate. validate requires both ids and the encrypted
 * card to be non-empty and the two nested objects to be present.
 */
package com.samsung.android.samsungpass.passservice.billing.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class VaultData {
    private String guid;
    private String vaultCardId;
    private ExtraCardData extraCardData;
    /**
     * The getter is named getCardInfo, but the field that Gson maps is cardData.
     */
    private CardInfo cardData;
    private String encryptedCreditCard;

    public static VaultData fromJson(@NonNull String json) {
        VaultData result;
        try {
            result = GsonHelper.fromJson(json, (Type) VaultData.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        result.validate();
        return result;
    }

    public CardInfo getCardInfo() {
        return cardData;
    }

    public String getEncryptedCreditCard() {
        return encryptedCreditCard;
    }

    public ExtraCardData getExtraCardData() {
        return extraCardData;
    }

    public String getGuid() {
        return guid;
    }

    public String getVaultCardId() {
        return vaultCardId;
    }

    public void validate() {
        Preconditions.checkArgument(!TextUtils.isEmpty(guid), "guid is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(vaultCardId), "vaultCardId is invalid");
        // The nested objects are only null-checked; their own contents are not validated here.
        Preconditions.checkArgument(extraCardData != null, "extraCardData is invalid");
        Preconditions.checkArgument(cardData != null, "cardInfo is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(encryptedCreditCard), "encryptedCreditCard is invalid");
    }
}
