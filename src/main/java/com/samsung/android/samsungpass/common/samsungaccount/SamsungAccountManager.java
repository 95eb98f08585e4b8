package com.samsung.android.samsungpass.common.samsungaccount;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;

/**
 * The older intro page's account steps, handed on to the program's SamsungAccountHelper (the
 * account app's screens) and the pass service's store of the signed account.
 */
public final class SamsungAccountManager {
    private static final SamsungAccountManager INSTANCE = new SamsungAccountManager();

    private SamsungAccountManager() {
    }

    public static SamsungAccountManager getInstance() {
        return INSTANCE;
    }

    public boolean isSignedIn() {
        return SamsungAccountHelper.getInstance().isSignedIn();
    }

    public String getAccountId() {
        return SamsungAccountHelper.getInstance().getSignedIdFromAccountManager();
    }

    /** The stored sign-in must be checked again by the account app. */
    public boolean isReauthRequired() {
        return com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager.getInstance().isAuthTokenExpired();
    }

    public Intent getSignInIntent() {
        return SamsungAccountHelper.getInstance().getIntentForSignInPopup();
    }

    public Intent getAccessTokenIntent() {
        return SamsungAccountHelper.getInstance().getIntentForAccessToken();
    }

    public Intent getReauthIntent() {
        return SamsungAccountHelper.getInstance().getIntentForValidationCheck();
    }

    /** The account's password, confirmed before the service is joined. */
    public Intent getConsentIntent() {
        return SamsungAccountHelper.getInstance().getIntentForConfirmPW();
    }

    /** Keeps the account that the access-token screen returned. */
    public void saveAccessTokenResult(Intent data) {
        com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager.getInstance()
                .storeSamsungAccount(SignedSamsungAccount.newBuilder(data).build());
    }

    /** The account app offers to sign in with this app's biometrics. */
    public boolean isUseInSaAvailable() {
        return SamsungAccountHelper.getInstance().isEnabledUseInSAFeature();
    }

    public void handleErrorResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SamsungAccountHelper.getInstance().handleActivityResultFail((AppCompatActivity) activity, requestCode, resultCode, data);
    }
}
