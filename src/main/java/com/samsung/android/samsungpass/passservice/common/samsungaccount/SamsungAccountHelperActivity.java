/*
 * A short-lived activity that asks the Samsung account app for a fresh access token and reports
 * the outcome to SamsungAccountManager. On create it checks that a com.osp.app.signin account
 * exists, then starts the token request with the client id, the additional data keys and any
 * stored token. The result becomes either a SignedSamsungAccount passed to onRefreshSuccess or an
 * error code passed to onError, and the activity then finishes. If it is destroyed without a
 * result, onDestroy still reports PAS_0000, so waiting listeners are always released.
 */
package com.samsung.android.samsungpass.passservice.common.samsungaccount;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.samsungpass.base.common.activity.AuthFwPortraitBaseActivity;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;

public class SamsungAccountHelperActivity extends AuthFwPortraitBaseActivity {
    private static final String BUNDLE_KEY_PROGRESS_THEME = "invisible";
    private static final String BUNDLE_NAME_CLIENT_ID = "client_id";
    private static final String BUNDLE_NAME_CLIENT_SECRET = "client_secret";
    private static final String BUNDLE_NAME_PROGRESS_THEME = "progress_theme";
    private static final int REQUEST_SA_CONFIRM = 147258369;
    private static final String SAMSUNG_ACCOUNT_ACTION = "com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN";
    private static final String TAG = "SamsungAccountHelperActivity";
    private boolean mIsReceived = false;

    /**
     * The manager hands the code to every waiting listener and drops them, so each call here ends
     * the current refresh.
     */
    private void sendErrorCode(String errorCode) {
        PSLog.w(TAG, "[2][" + errorCode + "]");
        SamsungAccountManager.getInstance().onError(errorCode);
        finish();
    }

    private void sendSamsungAccount() {
        PSLog.v(TAG, "Start Samsung Account Activity");
        // With no account of that type, no request is made; mIsReceived is set first so the finish
        // below doesn't make onDestroy send a second error.
        if (AccountManager.get(this).getAccountsByType("com.osp.app.signin").length <= 0) {
            this.mIsReceived = true;
            sendErrorCode("SAC_0102");
            return;
        }
        Intent intent = new Intent(SAMSUNG_ACCOUNT_ACTION);
        intent.putExtra(BUNDLE_NAME_CLIENT_ID, SamsungAccountManager.CLIENT_ID);
        intent.putExtra(BUNDLE_NAME_CLIENT_SECRET, "");
        intent.putExtra(SamsungAccountManager.BUNDLE_NAME_ADDITIONAL_DATA, SignedSamsungAccount.getAdditionalDataKeyArray());
        intent.putExtra(BUNDLE_NAME_PROGRESS_THEME, BUNDLE_KEY_PROGRESS_THEME);
        // Reading the stored account also reloads the manager's cached copy; the token goes in as
        // the expired one only when non-empty.
        String accessToken = SamsungAccountManager.getInstance().getStoredSamsungAccount().getAccessToken();
        PSLog.d(TAG, "Expired Access Token is {" + (TextUtils.isEmpty(accessToken) ? "empty" : "present") + "}");
        if (!TextUtils.isEmpty(accessToken)) {
            intent.putExtra(SamsungAccountManager.BUNDLE_NAME_EXPIRED_ACCESS_TOKEN, accessToken);
        }
        // The literal is the same value as REQUEST_SA_CONFIRM.
        startActivityForResult(intent, 147258369);
    }

    private void sendSuccess(@NonNull SignedSamsungAccount signedSamsungAccount) {
        PSLog.i(TAG, "[2][0]");
        SamsungAccountManager.getInstance().onRefreshSuccess(signedSamsungAccount);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        PSLog.i(TAG, "[1]");
        // Set before any branch, so the finish that follows in every path leaves onDestroy silent.
        this.mIsReceived = true;
        PSLog.v(TAG, "onActivityResult requestCode : " + requestCode + ", resultCode : " + resultCode);
        // -1 is Activity.RESULT_OK; 1 (RESULT_FIRST_USER) is an account-app error carrying
        // error_code, and any other code, such as 0 for a cancel, becomes PSA_0300.
        if (resultCode != -1) {
            int resultError = 1;
            if (resultCode == resultError) {
                String errorCode = "PAS_0000";
                // Falls back to PAS_0000 when the intent is null or the extra is missing or empty;
                // e.g. a null intent yields PAS_0000, while an extra of "SAC_0301" is passed
                // through unchanged.
                String stringExtra = intent != null ? intent.getStringExtra("error_code") : errorCode;
                if (!TextUtils.isEmpty(stringExtra)) {
                    errorCode = stringExtra;
                }
                sendErrorCode(errorCode);
                return;
            }
            sendErrorCode("PSA_0300");
        } else {
            SignedSamsungAccount signedSamsungAccount;
            try {
                // If the builder rejects the returned data with IllegalArgumentException, it is
                // reported as SAC_0501 instead of a success.
                signedSamsungAccount = SignedSamsungAccount.newBuilder(intent).build();
            } catch (IllegalArgumentException e) {
                PSLog.e(TAG, "Samsung account send invalid data : " + e.getMessage());
                sendErrorCode("SAC_0501");
                return;
            }
            sendSuccess(signedSamsungAccount);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PSLog.i(TAG, "[0]");
        // Finishing here without setting mIsReceived means onDestroy reports PAS_0000 to the
        // manager.
        if (getIntent() == null) {
            PSLog.e(TAG, "receivedIntent is null");
            finish();
            return;
        }
        sendSamsungAccount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!this.mIsReceived) {
            PSLog.e(TAG, "SamsungAccountHelperActivity is destroyed before receiving result");
            sendErrorCode("PAS_0000");
        }
    }
}
