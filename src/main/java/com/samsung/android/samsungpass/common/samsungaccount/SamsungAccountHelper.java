/*
 * Wraps the app's dealings with the Samsung account app and its content providers behind a lazily
 * created singleton kept in InstanceHolder. It builds the Intents for sign-in, token refresh,
 * password confirmation, validation checks and account settings. Failed results come back through
 * handleActivityResultFail, which locks the screen, shows a blocking dialog, closes every activity
 * or shows an unexpected-error dialog. Token refresh and e-mail validation go through
 * SamsungAccountBinder, with a new callback for each request that passes results to the caller's
 * listener. Account state comes from SamsungAccountManager's stored account and from
 * AccountManager. Two content-provider queries supply the integration flag and the parental
 * agreement version.
 */
package com.samsung.android.samsungpass.common.samsungaccount;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.SecurityUtil;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountBinder;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;

import java.util.Locale;

import io.reactivex.rxjava3.core.Single;

public class SamsungAccountHelper {

    /**
     * handleActivityResultFail branches on these codes: any code of 500 or more takes the
     * password-confirmation path, 400 takes the validation path, and 900 closes all activities
     * instead of showing a dialog.
     */
    public static final int REQUEST_CODE_SIGN_IN = 100;
    public static final int REQUEST_CODE_GET_ACCESSTOKEN = 200;
    public static final int REQUEST_CODE_UPDATE_ACCOUNT_INFO = 300;
    public static final int REQUEST_CODE_VALIDATION_CHECK = 400;
    public static final int REQUEST_CODE_CONFIRM_PASSWORD_FOR_INTRO = 500;
    public static final int REQUEST_CODE_CONFIRM_PASSWORD_CHANGE_BIOMETRIC = 600;
    public static final int REQUEST_CODE_CONFIRM_PASSWORD_FOR_USER = 700;
    public static final int REQUEST_CODE_CONFIRM_PASSWORD_FOR_RESET_DATA = 800;
    public static final int REQUEST_CODE_CONFIRM_PASSWORD_FOR_LOCKED_SCREEN = 900;
    public static final int REQUEST_CODE_SIGN_IN_FOR_WELCOME = 1000;
    public static final int REQUEST_CODE_GET_ACCESSTOKEN_FOR_WELCOME = 1100;
    public static final int REQUEST_CODE_GET_ACCESSTOKEN_FOR_VERIFY_PROFILE = 1150;
    public static final int REQUEST_CODE_CONFIRM_PASSWORD_AND_SKIP_TNC = 1200;
    public static final int REQUEST_CODE_CONFIRM_PASSWORD_FOR_DELETE_USER = 1300;
    public static final int REQUEST_CODE_FAMILY_ORGANIZER_CONFIRM_PASSWORD_FOR_INTRO = 1400;

    public static final String SAMSUNG_ACCOUNT_CLIENT_ID = "";
    public static final String CLIENT_ID = SecurityUtil.restoreString(SAMSUNG_ACCOUNT_CLIENT_ID);
    public static final String CLIENT_SECRET = "";
    public static final String PARENTAL_CARE_CLIENT_ID = "";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_CODE_EMAIL_VALIDATION_REQUIRED = "SAC_0204";
    public static final String ERROR_CODE_AUTH_TOKEN_EXPIRED = "SAC_0402";
    public static final String ERROR_FIELD_MANDATORY_INPUT_REQUIRED = "mandatory_input_required";
    public static final String OSP_VERSION = "OSP_02";
    public static final String REQUEST_ACCOUNT_VERIFY = "ACCOUNT_VERIFY";
    public static final String REQUEST_PARENTAL_CARE_CONSENT_AGREEMENT_ACTION =
            "com.samsung.android.app.parentalcare.action.REQUEST_AGREEMENT";
    public static final String SAMSUNG_ACCOUNT_ACTION_ACCOUNT_VERIFICATION =
            "com.osp.app.signin.AccountView";
    public static final String SAMSUNG_ACCOUNT_TYPE = "com.osp.app.signin";

    private static final String ACCOUNT_AUTHORITY_URI =
            "content://com.msc.openprovider.openContentProvider";
    private static final String ERROR_CODE_TIME_OUT = "TIME_OUT";
    private static final String ERROR_MESSAGE = "error_message";
    /**
     * A result code compared in handleActivityResultFail; on the password-confirmation path it
     * forces the locked screen and no dialog is shown.
     */
    private static final int FORCED_SAMSUNG_ACCOUNT_CLOSED = 33;
    private static final String PACKAGE_SAMSUNG_ACCOUNT = "com.msc.action.samsungaccount";
    private static final String PARENTAL_CONTROLS_PROVIDER_URI =
            "content://com.samsung.android.app.parentalcare.provider";
    private static final String SAMSUNG_ACCOUNT_ACTION_FAMILY_ORGANIZER_CONFIRM_PW =
            "com.samsung.android.samsungaccount.action.FAMILY_ORGANIZER_CONFIRM_PASSWORD";
    /**
     * Each action below is the package prefix plus a suffix; for example, the sign-in action
     * becomes "com.msc.action.samsungaccount.SIGNIN_POPUP".
     */
    private static final String SAMSUNG_ACCOUNT_ACTION_REQUEST_ACCESSTOKEN =
            PACKAGE_SAMSUNG_ACCOUNT + ".REQUEST_ACCESSTOKEN";
    private static final String SAMSUNG_ACCOUNT_ACTION_SETTING = PACKAGE_SAMSUNG_ACCOUNT
            + ".accountsetting";
    private static final String SAMSUNG_ACCOUNT_ACTION_SIGN_IN = PACKAGE_SAMSUNG_ACCOUNT
            + ".SIGNIN_POPUP";
    private static final String SAMSUNG_ACCOUNT_ACTION_START_SERVICE = PACKAGE_SAMSUNG_ACCOUNT
            + ".REQUEST_SERVICE";
    private static final String SAMSUNG_ACCOUNT_ACTION_VALIDATION_CHECK = PACKAGE_SAMSUNG_ACCOUNT
            + ".REQUEST_CHECKLIST_VALIDATION";
    private static final String TAG = SamsungAccountHelper.class.getSimpleName();
    private static final String THEME_LIGHT = "light";

    /**
     * Both fields are only set by the setters and the request methods. The binder callbacks call
     * the listener passed to them, not these fields.
     */
    private OnAccessTokenListener mAccessTokenListener;
    private OnEmailValidationResultListener mEmailValidationResultListener;

    private SamsungAccountHelper() {
        AppLog.i(TAG, "SamsungAccountHelper creator !!");
    }

    /**
     * After this, the next getInstance call builds a new helper, so any listeners stored on the
     * old one are gone.
     */
    public static void clearInstance() {
        InstanceHolder.setInstance(null);
    }

    /**
     * Creates the helper on first use, or on the first use after clearInstance, and returns the
     * same object after that.
     */
    public static SamsungAccountHelper getInstance() {
        if (InstanceHolder.getInstance() == null) {
            InstanceHolder.setInstance(new SamsungAccountHelper());
        }
        return InstanceHolder.getInstance();
    }

    private Context getContext() {
        return SamsungPassApplicationContext.getApplicationContext();
    }

    /**
     * Builds a new binder callback for each request. Only the listener given for that request is
     * called; a null listener turns the matching callback into logging only.
     */
    private SamsungAccountBinder.SaBinderListener getSaBinderListener(
            OnAccessTokenListener accessTokenListener,
            OnEmailValidationResultListener emailValidationResultListener) {
        return new SamsungAccountBinder.SaBinderListener() {
            @Override
            public void onReceiveAccessToken(int requestId, boolean result, Bundle resultData) {
                AppLog.i(TAG, "onReceiveAccessToken - requestID "
                        + requestId + " success : " + result);

                // A null bundle ends the callback early, so the caller's listener is never told
                // about that token request.
                if (resultData == null) {
                    AppLog.e(TAG, "result data is null");
                    return;
                }

                // A failure is only logged here; the listener is still called afterwards with
                // result false and the same bundle.
                if (!result) {
                    handleFail(resultData);
                }

                if (accessTokenListener != null) {
                    accessTokenListener.onReceiveAccessToken(result, resultData);
                }
            }

            @Override
            public void onReceiveChecklistValidation(int requestId, boolean isChecklistValidated,
                    Bundle resultData) {
                AppLog.d(TAG, "onReceiveChecklistValidation requestID "
                        + requestId + " success : " + isChecklistValidated
                        + " data : " + resultData);

                if (emailValidationResultListener == null) {
                    AppLog.e(TAG, "listener is null");
                    return;
                }

                // Only an explicit SAC_0204 flag in a failed check gives false. A failed check
                // without that flag still counts as validated.
                if (isChecklistValidated) {
                    emailValidationResultListener.onReceiveEmailValidationResult(true);
                } else if (resultData.getBoolean(ERROR_CODE_EMAIL_VALIDATION_REQUIRED)) {
                    AppLog.i(TAG, "A valid e-mail address is required.");
                    emailValidationResultListener.onReceiveEmailValidationResult(false);
                } else {
                    emailValidationResultListener.onReceiveEmailValidationResult(true);
                }
            }
        };
    }

    /**
     * Returns the first account of the Samsung account type, or null when none exists; isSignedIn
     * and getSignedIdFromAccountManager depend on this.
     */
    private Account getSaFromAccountManager() {
        AccountManager am = AccountManager.get(getContext());
        if (am == null) {
            AppLog.e(TAG, "getSaFromAccountManager - AccountManager is null");
            return null;
        }

        Account[] accounts = am.getAccountsByType(SAMSUNG_ACCOUNT_TYPE);
        if (accounts.length > 0) {
            return accounts[0];
        } else {
            AppLog.e(TAG, "There is no signed samsung account.");
            return null;
        }
    }

    /**
     * Only logs the error code and message; it does not change the flow or the values passed on to
     * the listener.
     */
    private void handleFail(Bundle resultData) {
        String error = resultData.getString(ERROR_CODE);
        AppLog.i(TAG, "handleFail - error : " + error);
        AppLog.i(TAG, "handleFail - errorMsg : " + resultData.getString(ERROR_MESSAGE));
    }

    /**
     * Logs each requirement flag that is set; several can be logged for one result. A missing
     * result bundle logs nothing, and the caller goes on to the error dialog anyway.
     */
    private void handleFailForValidationCheck(Intent data) {
        Bundle validationResult = data.getBundleExtra(Extra.VALIDATION_RESULT);

        if (validationResult == null) {
            return;
        }

        if (validationResult.getBoolean(Extra.TNC_ACCEPTANCE_REQUIRED)) {
            AppLog.e(TAG, "handleFailForValidationCheck - tnc_acceptance_required");
        }

        if (validationResult.getBoolean(Extra.NAME_VERIFICATION_REQUIRED)) {
            AppLog.e(TAG, "handleFailForValidationCheck - name_verification_required");
        }

        if (validationResult.getBoolean(Extra.EMAIL_VERIFICATION_REQUIRED)) {
            AppLog.e(TAG, "handleFailForValidationCheck - email_validation_required");
        }

        if (validationResult.getBoolean(Extra.MANDATORY_INPUT_REQUIRED)) {
            AppLog.e(TAG, "handleFailForValidationCheck - mandatory_input_required");
        }
    }

    // Request codes from 500 upward belong to password confirmation requests.
    private boolean isRequestCodeForConfirmPW(int requestCode) {
        return requestCode >= REQUEST_CODE_CONFIRM_PASSWORD_FOR_INTRO;
    }

    private void showConfirmPwBlockingErrorDialog(Activity activity) {
        AppLog.i(TAG, "showConfirmPwBlockingErrorDialog - activity : " + activity);
        DialogFactory.showAppTerminatingDialog(activity,
                getContext().getString(R.string.password_blocked_title),
                getContext().getString(R.string.password_blocked_description), false);
    }

    /**
     * The dialog callback closes every activity only when the bundle's "result_code" is -1, the
     * value of Activity.RESULT_OK. A null bundle or any other code leaves the activities open.
     */
    private void showUnexpectedErrorDialog(AppCompatActivity activity) {
        AppLog.i(TAG, "showUnexpectedErrorDialog - activity : " + activity);
        DialogFactory.showUnexpectedErrorDialog(activity,
                (dialog, bundle) -> {
                    int result;
                    if (bundle != null) {
                        result = bundle.getInt("result_code");
                        if (result == -1) {
                            SPassActivityManager.killAllActivity();
                        }
                    }
                });
    }

    /**
     * Matches against display names in the device's default language, case-insensitively, by
     * checking every ISO code in turn. For example, "france" returns "FR" when the default
     * language shows FR as "France". An empty string means no name matched.
     */
    public String getCountryCode(String countryName) {
        String sacc;
        for (String cc : Locale.getISOCountries()) {
            sacc = getCountryName(cc);
            if (sacc.equalsIgnoreCase(countryName)) {
                return cc;
            }
        }
        return "";
    }

    public String getCountryName(String cc) {
        try {
            // An empty or null code falls back to the stored account's country code, so an empty
            // argument gives the account's country name.
            if (TextUtils.isEmpty(cc)) {
                cc = getSACountryCode();
            }

            return new Locale("", cc).getDisplayCountry();
        } catch (NullPointerException e) {
            AppLog.e(TAG, "getCountryName " + e);
            return "";
        }
    }

    public Intent getIntentForAccessToken() {
        Intent intent = new Intent(SAMSUNG_ACCOUNT_ACTION_REQUEST_ACCESSTOKEN);
        intent.putExtra(Extra.CLIENT_ID, CLIENT_ID);
        intent.putExtra(Extra.CLIENT_SECRET, "");
        intent.putExtra(Extra.ADDITIONAL,
                SignedSamsungAccount.getAdditionalDataKeyArray());
        intent.putExtra(Extra.PROGRESS_THEME, THEME_LIGHT);
        // The stored account's current token is sent under the expired-token key. The stored
        // account must exist, because getAccessToken is called on it directly.
        intent.putExtra(Extra.EXPIRED_ACCESS_TOKEN,
                SamsungAccountManager.getInstance().getStoredSamsungAccount()
                        .getAccessToken());
        intent.putExtra(Extra.NEED_DIMMED_BACKGROUND,  true);
        intent.putExtra(Extra.CHECK_BIRTH_DATE, true);
        return intent;
    }

    public Intent getIntentForAccountSetting() {
        Intent intent = new Intent(SAMSUNG_ACCOUNT_ACTION_SETTING);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public Intent getIntentForConfirmPW() {
        Intent intent = new Intent();
        // Targets an explicit component in the Samsung account package rather than resolving an
        // action, so only that activity can receive the request.
        intent.setClassName(SAMSUNG_ACCOUNT_TYPE, SAMSUNG_ACCOUNT_ACTION_ACCOUNT_VERIFICATION);
        intent.putExtra(Extra.CLIENT_ID, CLIENT_ID);
        intent.putExtra(Extra.CLIENT_SECRET, "");
        intent.putExtra(Extra.OSP_VER, OSP_VERSION);
        intent.putExtra(Extra.ACCOUNT_MODE, REQUEST_ACCOUNT_VERIFY);
        intent.putExtra(Extra.BIOMETRICS_DISABLED_FOR_SPASS, true);
        intent.putExtra(Extra.FINISH_ACTIVITY_WHEN_PAUSED, false);
        return intent;
    }

    public Intent getIntentForFamilyOrganizerConfirmPW(boolean isFirstLaunch) {
        Intent intent = new Intent(SAMSUNG_ACCOUNT_ACTION_FAMILY_ORGANIZER_CONFIRM_PW);
        // Limits resolution of the action to the Samsung account package.
        intent.setPackage(SAMSUNG_ACCOUNT_TYPE);
        intent.putExtra(Extra.CLIENT_ID, CLIENT_ID);
        intent.putExtra(Extra.APP_NAME, FeaturedString.getAppName());
        // FIRST_LAUNCH is added only when true; otherwise the extra is left out entirely.
        if (isFirstLaunch) {
            intent.putExtra(Extra.FIRST_LAUNCH, true);
        }
        return intent;
    }

    public Intent getIntentForSignInPopup() {
        Intent intent = new Intent(SAMSUNG_ACCOUNT_ACTION_SIGN_IN);
        intent.putExtra(Extra.CLIENT_ID, CLIENT_ID);
        intent.putExtra(Extra.CLIENT_SECRET, "");
        intent.putExtra(Extra.MY_PACKAGE, getContext().getPackageName());
        intent.putExtra(Extra.OSP_VER, OSP_VERSION);
        intent.putExtra(Extra.THEME, THEME_LIGHT);
        return intent;
    }

    public Intent getIntentForValidationCheck() {
        Intent intent = new Intent(SAMSUNG_ACCOUNT_ACTION_VALIDATION_CHECK);
        intent.putExtra(Extra.CLIENT_ID, CLIENT_ID);
        intent.putExtra(Extra.CLIENT_SECRET, "");
        intent.putExtra(Extra.PROGRESS_THEME, THEME_LIGHT);
        intent.putExtra(Extra.NEED_DIMMED_BACKGROUND, true);
        return intent;
    }

    public Single<String> getLatestParentAgreeInfo() {
        // The provider call runs when the Single is subscribed, on whatever scheduler the
        // subscriber uses, and always completes with a string rather than an error.
        return Single.create(emitter -> {
            Uri PARENT_AGREE_URI = Uri.parse(PARENTAL_CONTROLS_PROVIDER_URI + "/agreement");
            Context context = SamsungPassApplicationContext.getApplicationContext();
            Bundle result = null;
            String pnVersion = "";
            try {
                result = context.getContentResolver().call(PARENT_AGREE_URI,
                        "GetLatestAgreeInfo", "", null);
            } catch (Exception e) {
                // Any exception from the provider call is logged, and the empty version is emitted
                // instead of an error.
                AppLog.e(TAG, "isKidsAccount - error : " + e.getMessage());
                emitter.onSuccess(pnVersion);
            }

            if (result != null) {
                // A missing result code defaults to 1, so a bundle without one counts as a
                // failure.
                int resultCode = result.getInt("result_code", 1);
                if (result.getString("pn_version") != null) {
                    pnVersion = result.getString("pn_version");
                }
                AppLog.d(TAG, "getLatestParentAgreeInfo : "  + resultCode + " / " + pnVersion);
                // Only code 0 emits the version, which is empty when the provider sent none. Any
                // other code emits an empty string even if a version was present.
                if (resultCode == 0) {
                    emitter.onSuccess(pnVersion);
                } else {
                    AppLog.e(TAG, "getLatestParentAgreeInfo - error : "
                            + result.getString("result_message"));
                    emitter.onSuccess("");
                }
            } else {
                AppLog.e(TAG, "getLatestParentAgreeInfo - error : resultBundle is null");
                emitter.onSuccess(pnVersion);
            }
        });
    }

    public OnAccessTokenListener getOnAccessTokenListener() {
        return mAccessTokenListener;
    }

    public String getSACountryCode() {
        String cc = SamsungAccountManager.getInstance().getStoredSamsungAccount()
                .getSacc2();
        AppLog.i(TAG, "Getting SA CC runtime: " + cc);
        return cc;
    }

    public String getSamsungAccountAppId() {
        return CLIENT_ID;
    }

    public int getSamsungPassState() {
        return SamsungAccountManager.getInstance().isSamsungAccountValid();
    }

    public SignedSamsungAccount getSignedAccount() {
        return SamsungAccountManager.getInstance().getStoredSamsungAccount();
    }

    /**
     * An empty string, not null, means no Samsung account is registered with AccountManager.
     */
    public String getSignedIdFromAccountManager() {
        Account samsungAccount = getSaFromAccountManager();
        return samsungAccount == null ? "" : samsungAccount.name;
    }

    /**
     * Handles only failed results. The paths that return early (forced close or blocked password)
     * skip the final step. Every other path ends by closing all activities for request 900, or by
     * showing the unexpected-error dialog for any other code. With null data, only that final step
     * runs.
     */
    public void handleActivityResultFail(AppCompatActivity activity, int requestCode, int resultCode,
            Intent data) {
        AppLog.i(TAG, "handleActivityResultFail - activity "
                + activity
                + ", requestCode : "
                + requestCode
                + ", resultCode : "
                + resultCode
                + ", data : "
                + data);
        if (data != null) {
            String error = data.getStringExtra(ERROR_MESSAGE);

            if (error != null) {
                AppLog.e(TAG, "onActivityResult - request failed due to : " + error);
            }

            // For example, requestCode 900 with resultCode 33 only forces the locked screen. The
            // same request with PW_BLOCK set shows the blocking dialog. Without either, it falls
            // through and closes all activities.
            if (isRequestCodeForConfirmPW(requestCode)) {
                if (resultCode == FORCED_SAMSUNG_ACCOUNT_CLOSED) {
                    SPassActivityManager.forceLockedScreen(true);
                    return;
                }

                boolean passwordBlocked = data.getBooleanExtra(Extra.PW_BLOCK, false);
                if (passwordBlocked) {
                    AppLog.e(TAG, "onActivityResult - account password blocked");
                    showConfirmPwBlockingErrorDialog(activity);
                    return;
                }
            } else if (REQUEST_CODE_VALIDATION_CHECK == requestCode) {
                handleFailForValidationCheck(data);
            }
        }

        if (REQUEST_CODE_CONFIRM_PASSWORD_FOR_LOCKED_SCREEN == requestCode) {
            SPassActivityManager.killAllActivity();
        } else {
            showUnexpectedErrorDialog(activity);
        }
    }

    /**
     * Asks the account open-data provider for the row keyed "Support_SamsungPass_Integration" and
     * returns true only when its Value is exactly "true", case-sensitive. A null cursor, no
     * matching row or an exception while reading gives false.
     */
    public boolean isEnabledUseInSAFeature() {
        AppLog.d(TAG, "isEnabledUseInSAFeature");
        Context context = SamsungPassApplicationContext.getApplicationContext();
        Uri uri = Uri.withAppendedPath(Uri.parse(ACCOUNT_AUTHORITY_URI), "openData");
        String KEY = "Key";
        String VALUE = "Value";
        String selection = KEY + "=?";
        String SUPPORT_SAMSUNG_PASS_INTEGRATION = "Support_SamsungPass_Integration";
        Cursor cursor = context.getContentResolver().query(uri, new String[]{KEY, VALUE},
                selection, new String[]{SUPPORT_SAMSUNG_PASS_INTEGRATION}, null);

        if (cursor != null) {
            // try-with-resources closes the cursor on every exit, including the early return
            // inside.
            try (Cursor toBeClosed = cursor) {
                if (cursor.moveToNext()) {
                    try {
                        // Column 1 is the "Value" column of the projection.
                        String result = cursor.getString(1);
                        AppLog.i(TAG, "isEnabledUseInSAFeature : " + result);
                        return Boolean.TRUE.toString().equals(result);
                    } catch (Exception e) {
                        AppLog.e(TAG, "Exception : checkUseInSAFeature", e);
                    }
                }
            }
        }
        return false;
    }

    public boolean isKidsAccount() {
        return SamsungAccountManager.getInstance().isKidsAccount();
    }

    /**
     * True only for a kids account whose country the wallet does not support; a non-kids account
     * is always false.
     */
    public boolean isKidsAccountAndNotSupportedByWallet() {
        return isKidsAccount() && !SamsungAccountManager.getInstance()
                .isWalletSupportedKidsAccountCountry();
    }

    /**
     * Signed in means the validity state is neither 1 nor 2 and an account of the Samsung type is
     * also registered with AccountManager; both checks must pass.
     */
    public boolean isSignedIn() {
        int state = SamsungAccountManager.getInstance().isSamsungAccountValid();
        return  (state != 2)
                && (state != 1)
                && !"".equals(getSignedIdFromAccountManager());
    }

    public boolean isSupportedKidsAccountCountry() {
        return  SamsungAccountManager.getInstance().isSupportedKidsAccountCountry();
    }

    /**
     * True when any one of access token, user id or MCC is null or empty in the stored account.
     */
    public boolean needAccountInfoUpdate() {
        SignedSamsungAccount signedAccount =
                SamsungAccountManager.getInstance().getStoredSamsungAccount();
        return TextUtils.isEmpty(signedAccount.getAccessToken())
                || TextUtils.isEmpty(signedAccount.getUserId())
                || TextUtils.isEmpty(signedAccount.getMcc());
    }

    /**
     * Stores the listener and hands the binder a new callback for this request. The binder's reply
     * then goes to this listener, even if the stored field is changed later.
     */
    public void refreshAccessToken(OnAccessTokenListener listener) {
        setOnAccessTokenListener(listener);
        SamsungAccountBinder.getInstance().getAccessToken(getSaBinderListener(listener, null));
    }

    /**
     * The listener must not be null here. When the user is not signed in, it gets false at once
     * and no binder request is made.
     */
    public void requestEmailValidationResult(OnEmailValidationResultListener listener) {
        setOnEmailValidationResultListener(listener);
        if (!isSignedIn()) {
            AppLog.e(TAG, "requestChecklistValidation - It is not signed in state");
            listener.onReceiveEmailValidationResult(false);
            return;
        }
        SamsungAccountBinder.getInstance().checkEmailValidation(
                getSaBinderListener(null, listener));
    }

    public void setOnAccessTokenListener(OnAccessTokenListener listener) {
        mAccessTokenListener = listener;
    }

    public void setOnEmailValidationResultListener(OnEmailValidationResultListener listener) {
        mEmailValidationResultListener = listener;
    }

    /**
     * If the builder rejects the Intent with IllegalArgumentException, nothing is stored and the
     * previously stored account stays in place.
     */
    public void setSignedAccount(Intent intent) {
        try {
            SignedSamsungAccount samsungAccount = SignedSamsungAccount.newBuilder(intent).build();
            SamsungAccountManager.getInstance().storeSamsungAccount(samsungAccount);
        } catch (IllegalArgumentException e) {
            AppLog.e(TAG, "Store Samsung account failed");
        }
    }

    public interface OnAccessTokenListener {
        void onReceiveAccessToken(boolean success, Bundle resultData);
    }

    public interface OnEmailValidationResultListener {
        void onReceiveEmailValidationResult(boolean isValidated);
    }

    /**
     * Keeps the single helper object in a static field; getInstance fills it, and clearInstance
     * empties it.
     */
    public static class InstanceHolder {
        private static SamsungAccountHelper INSTANCE;

        private InstanceHolder() {
            throw new IllegalAccessError("InstanceHolder cannot be instantiated");
        }

        public static SamsungAccountHelper getInstance() {
            return INSTANCE;
        }

        public static void setInstance(SamsungAccountHelper instance) {
            INSTANCE = instance;
        }
    }
}
