/*
 * Handles the network outcome of one SPassApiBase request as its Volley listener: successes are
 * logged and passed to the request's processResponse, while failures are wrapped in SPassApiError
 * and run through preProcessErrorResponse. That preprocessing sorts the error by HTTP status and
 * result code. It then either acts on the error here (dialogs, token refresh, a resend, an update
 * check, reset flows) or hands it back to the request. Along these paths the shared
 * SPassNetworkManager status is set to various values, and some paths reset it to 1 when they
 * finish. Dialogs shown with this handler as listener come back to onDialogResult, which runs
 * reset steps or closes every activity.
 */
package com.samsung.android.samsungpass.remote.server;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.base.common.utils.DropBoxUtil;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.appupdate.StubListener;
import com.samsung.android.samsungpass.common.appupdate.StubUtil;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.dialog.SPassProgressDialog;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.authfw.util.DebugTestUtils;
import com.samsung.android.samsungpass.common.framework.authfw.util.SPassErrorDialogHelper;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.helper.WalletProvisioningHelper;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.remote.server.error.SPassApiError;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SPassApiRespHandler implements Response.Listener, Response.ErrorListener, DialogFactory.DialogResultListener {
    private static final String EUROPEAN_PRIVACY_LINK = "www.vendor.example/request-desk";
    private static final int MAX_RETRY_COUNT = 1;
    /**
     * Result codes compared with SPassApiError.getResultCode(); every check below except
     * checkIfUserIsRestricted also requires one specific HTTP status with its code.
     */
    public static final String NEED_LINK_TO_SAMSUNG_WALLET = "USR.400.102";
    private static final String NON_EUROPEAN_PRIVACY_LINK = "http://help.content.vendor.example";
    public static final String NOT_VERIFY_AGE = "USR.403.103";
    public static final String PASS_SERVER_ERROR_IDV_CHALLENGE_FAILED = "PSS3N7404";
    public static final String PASS_SERVER_ERROR_IDV_PROVIDER_INVALID_USER = "PSS3N7402";
    public static final String PASS_SERVER_ERROR_IDV_PROVIDER_OPERATION_FAILED = "PSS4N8003";
    public static final String SA_SERVER_ERROR_BAD_TOKEN = "19008";
    public static final String SIGN_UP_REJECTED_LOW_AGE = "USR.403.101";
    public static final String SPASS_SERVER_ERROR_CERT_NOT_FOUND = "DVC.400.101";
    public static final String SPASS_SERVER_ERROR_CI_OTP_CHALLENGE_FAILED = "PSS3N7203";
    public static final String SPASS_SERVER_ERROR_CI_OTP_VERIFICATION_FAILED = "PSS3N7204";
    public static final String SPASS_SERVER_ERROR_CI_USER_NOT_MATCHED = "PSS3N7211";
    public static final String SPASS_SERVER_ERROR_CONTENT_NOT_PROVIDED_CC2 = "PSS2N6001";
    public static final String SPASS_SERVER_ERROR_DEVICE_NOT_FOUND = "PSS2N6004";
    public static final String SPASS_SERVER_ERROR_INVALID_CI_SESSION_ACCESS_TOKEN = "PSS3N7202";
    public static final String SPASS_SERVER_ERROR_MISSING_SIM_HASH = "PSS1N4001";
    public static final String SPASS_SERVER_ERROR_MSISDN_NOT_FOUND = "PSS2N6009";
    public static final String SPASS_SERVER_ERROR_NEED_CRITICAL_UPGRADE_APP = "PSS3N4002";
    public static final String SPASS_SERVER_ERROR_NEED_PROVISION_KEY_UPDATE = "PSS3N6011";
    public static final String SPASS_SERVER_ERROR_NEED_UNLOCK = "PSS3N6012";
    public static final String SPASS_SERVER_ERROR_RSA_DECRYPTION_FAILED = "PSS3N7201";
    public static final String SPASS_SERVER_ERROR_SA_OPERATION_FAILED = "PSS4N7001";
    public static final String SPASS_SERVER_ERROR_SIM_HASH_NOT_FOUND = "PSS2N6011";
    public static final String SPASS_SERVER_ERROR_TARGET_DEVICE_NOT_FOUND = "DVC.404.101";
    public static final String SPASS_SERVER_ERROR_USER_ALREADY_EXIST = "PSS2N6003";
    public static final String SPASS_SERVER_ERROR_USER_NOT_FOUND = "PSS2N6002";
    public static final String SPASS_SERVER_ERROR_USER_RESTRICTED = "PSS2N6010";
    private static final String TAG = "SPassApiRespHandler";
    /**
     * Substrings that checkIfConnectionError looks for in the error message; they match the simple
     * names of Volley's TimeoutError and NoConnectionError classes.
     */
    public static final String VOLLEY_NO_CONNECTION_ERROR_STRING = "NoConnectionError";
    public static final String VOLLEY_TIMEOUT_ERROR_STRING = "TimeoutError";
    /**
     * Created on first use, bound to whichever activity was on top at that moment, and reused by
     * later calls.
     */
    private ProgressDialog mProgressDialog;
    /**
     * The request this handler serves; its context decides whether responses are delivered at all,
     * and it is resent as-is after a timeout retry or a token refresh.
     */
    private final SPassApiBase mReq;
    /**
     * Set through setNetworkResponse before a success arrives; when null, the success is passed on
     * without being added to SPassApiLogger.
     */
    @Nullable
    private NetworkResponse mNetResponse = null;

    public SPassApiRespHandler(@NonNull SPassApiBase sPassApiBase) {
        this.mReq = sPassApiBase;
    }

    /**
     * Responses and errors are delivered only while the request still holds a context; once it
     * returns null they are logged and dropped.
     */
    private boolean canCallerHandleResp() {
        return this.mReq.getContext() != null;
    }

    /**
     * Relies on the message text, so a timeout or missing connection is caught whatever HTTP
     * status or result code the error carries.
     */
    private boolean checkIfConnectionError(SPassApiError error) {
        String message = error.getMessage();
        return message.contains(VOLLEY_TIMEOUT_ERROR_STRING) || message.contains(VOLLEY_NO_CONNECTION_ERROR_STRING);
    }

    private boolean checkIfContentNotProvided(SPassApiError sPassApiError) {
        return sPassApiError.getHttpStatusCode() == 400 && sPassApiError.getResultCode().equals(SPASS_SERVER_ERROR_CONTENT_NOT_PROVIDED_CC2);
    }

    private boolean checkIfCriticalUpdateNeeded(SPassApiError error) {
        return error.getHttpStatusCode() == 400 && error.getResultCode().equals(SPASS_SERVER_ERROR_NEED_CRITICAL_UPGRADE_APP);
    }

    private boolean checkIfDeviceIsLocked(SPassApiError error) {
        return error.getHttpStatusCode() == 408 && error.getResultCode().equals(SPASS_SERVER_ERROR_NEED_UNLOCK);
    }

    private boolean checkIfDeviceNotFound(SPassApiError sPassApiError) {
        return sPassApiError.getHttpStatusCode() == 400 && sPassApiError.getResultCode().equals(SPASS_SERVER_ERROR_DEVICE_NOT_FOUND);
    }

    private boolean checkIfNeedLinkToSamsungWallet(SPassApiError error) {
        return error.getHttpStatusCode() == 400 && error.getResultCode().equals(NEED_LINK_TO_SAMSUNG_WALLET);
    }

    /**
     * True only for status 400 combined with one of the twelve listed codes. For example, 400 with
     * SPASS_SERVER_ERROR_USER_ALREADY_EXIST returns true, so checkPrecondition answers FALSE and
     * the error goes straight to the request; the same code with status 401 returns false.
     */
    private boolean checkIfNetworkErrorForClient(SPassApiError e) {
        if (e.getHttpStatusCode() != 400 || (!e.getResultCode().equals(SPASS_SERVER_ERROR_USER_ALREADY_EXIST) && !e.getResultCode().equals(SPASS_SERVER_ERROR_CI_OTP_VERIFICATION_FAILED) && !e.getResultCode().equals(SPASS_SERVER_ERROR_CI_OTP_CHALLENGE_FAILED) && !e.getResultCode().equals(SPASS_SERVER_ERROR_RSA_DECRYPTION_FAILED) && !e.getResultCode().equals(SPASS_SERVER_ERROR_MSISDN_NOT_FOUND) && !e.getResultCode().equals(SPASS_SERVER_ERROR_INVALID_CI_SESSION_ACCESS_TOKEN) && !e.getResultCode().equals(PASS_SERVER_ERROR_IDV_PROVIDER_INVALID_USER) && !e.getResultCode().equals(PASS_SERVER_ERROR_IDV_PROVIDER_OPERATION_FAILED) && !e.getResultCode().equals(PASS_SERVER_ERROR_IDV_CHALLENGE_FAILED) && !e.getResultCode().equals(SPASS_SERVER_ERROR_CI_USER_NOT_MATCHED) && !e.getResultCode().equals(SPASS_SERVER_ERROR_MISSING_SIM_HASH) && !e.getResultCode().equals(SPASS_SERVER_ERROR_SIM_HASH_NOT_FOUND))) {
            return false;
        }
        AppLog.e(TAG, "Network error for Client. Code : " + e.getResultCode() + " Msg: " + e.getResultMessage());
        return true;
    }

    private boolean checkIfProvisionKeyUpdateRequired(SPassApiError e) {
        return e.getHttpStatusCode() == 400 && e.getResultCode().equals(SPASS_SERVER_ERROR_NEED_PROVISION_KEY_UPDATE);
    }

    private boolean checkIfRequestTimeout(SPassApiError sPassApiError) {
        return sPassApiError.getHttpStatusCode() == 408 && sPassApiError.getResultCode().equals(SPASS_SERVER_ERROR_SA_OPERATION_FAILED);
    }

    private boolean checkIfSAccountTokenError(SPassApiError sPassApiError) {
        return sPassApiError.getHttpStatusCode() == 400 && sPassApiError.getResultCode().equals(SA_SERVER_ERROR_BAD_TOKEN);
    }

    private boolean checkIfTargetDeviceNotFound(SPassApiError error) {
        return error.getHttpStatusCode() == 404 && error.getResultCode().equals(SPASS_SERVER_ERROR_TARGET_DEVICE_NOT_FOUND);
    }

    /**
     * Unlike the other checks this one ignores the HTTP status and returns false for a null error
     * or a null result code instead of calling equals on it.
     */
    private boolean checkIfUserIsRestricted(SPassApiError sPassApiError) {
        if (sPassApiError == null || sPassApiError.getResultCode() == null) {
            return false;
        }
        return sPassApiError.getResultCode().equals(SPASS_SERVER_ERROR_USER_RESTRICTED);
    }

    private boolean checkIfUserNotFound(SPassApiError error) {
        return error.getHttpStatusCode() == 400 && error.getResultCode().equals(SPASS_SERVER_ERROR_USER_NOT_FOUND);
    }

    // Returns null when the server error still has to be handled by the caller.
    @androidx.annotation.Nullable
    private Boolean checkPrecondition(SPassApiError sPassApiError) {
        // A connection error shows the network dialog (request code 6) and counts as handled. A
        // server error outside the client list returns null, so preProcessErrorResponse goes on to
        // its own checks; in debug test mode it returns FALSE instead. Everything else, including
        // the client-list codes, returns FALSE and reaches the request.
        if (checkIfConnectionError(sPassApiError)) {
            AppLog.e(TAG, "Network error: showing Dialog: " + sPassApiError.getMessage());
            showDialog(6, getString(R.string.network_error), getString(R.string.network_try_again));
            return Boolean.TRUE;
        } else if (sPassApiError.checkIfServerRespError() && !checkIfNetworkErrorForClient(sPassApiError)) {
            if (DebugTestUtils.isDebugTestMode()) {
                AppLog.e(TAG, "preProcessErrorResponse - isDebugTestMode");
                return Boolean.FALSE;
            }
            return null;
        } else {
            return Boolean.FALSE;
        }
    }

    /**
     * Status 401 with SIGN_UP_REJECTED_LOW_AGE; the same code under any other status does not
     * match.
     */
    private boolean checkTooYoungUser(SPassApiError sPassApiError) {
        return sPassApiError.getHttpStatusCode() == 401 && sPassApiError.getResultCode().equals(SIGN_UP_REJECTED_LOW_AGE);
    }

    /**
     * Uses the application context, so strings resolve even when no activity is on the stack.
     */
    private String getString(int resId) {
        return SamsungPassApplicationContext.getApplicationContext().getString(resId);
    }

    private void getUpdatedProvisionKey() {
    }

    /**
     * Compares class names exactly, so only the intro activity class itself qualifies (a subclass
     * does not). Any other context, or none, gets the app-terminating dialog instead of the
     * profile-input broadcast.
     */
    private void goToInputProfileInSA() {
        Context context = this.mReq.getContext();
        if (context == null || !ClassAccessHelper.getIntroActivityClass().getName().equals(context.getClass().getName())) {
            AppLog.e(TAG, "goToInputProfileInSA - not Intro terminating");
            DialogFactory.showAppTerminatingDialog(SamsungPassApplicationContext.getApplicationContext());
            return;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.samsung.android.samsungpass.app.ACTION_LOCAL_SA_INPUT_PROFILE"));
    }

    /**
     * Does nothing when no progress dialog was created or it is already hidden, so it can be
     * called from any update callback.
     */
    private void hideProgressDialog() {
        ProgressDialog progressDialog = this.mProgressDialog;
        if (progressDialog == null || !progressDialog.isShowing()) {
            return;
        }
        this.mProgressDialog.dismiss();
    }

    /**
     * Returns true on both branches, so onErrorResponse never delivers the error at this point.
     * Status 3 is set while the update check runs; if an error of this kind arrives while the
     * status is already 3, no new check starts and the status is set back to 1. In the
     * not-necessary callback the original error reaches the request only after the check.
     */
    private boolean launchCriticalUpdate(final SPassApiError sPassApiError, SPassNetworkManager sPassNetworkManager) {
        if (sPassNetworkManager.getStatus() != 3) {
            sPassNetworkManager.setStatus(3);
            AppLog.e(TAG, "Launching Critical Update dialog");
            showProgressDialog();
            StubUtil.checkUpdate(new StubListener.StubUpdateListener() {
                @Override // com.samsung.android.samsungpass.common.appupdate.StubListener.StubUpdateListener
                public void onUpdateAvailable() {
                    SPassApiRespHandler.this.hideProgressDialog();
                    SPassApiRespHandler.this.showCriticalUpdateDialog();
                }

                @Override // com.samsung.android.samsungpass.common.appupdate.StubListener.StubUpdateListener
                public void onUpdateNotAvailable() {
                }

                @Override // com.samsung.android.samsungpass.common.appupdate.StubListener.StubUpdateListener
                public void onUpdateNotNecessary() {
                    SPassApiRespHandler.this.hideProgressDialog();
                    SPassApiRespHandler.this.mReq.processErrorResponse(sPassApiError);
                }
            });
        } else {
            AppLog.e(TAG, "Critical update is being processed. Ignoring..");
            sPassNetworkManager.setStatus(1);
        }
        return true;
    }

    /**
     * True means the error was dealt with here; false means onErrorResponse passes it to the
     * request. The checks run in a fixed order and the first match wins, so a code that matches
     * several branches gets only the earliest one.
     */
    private boolean preProcessErrorResponse(final SPassApiError sPassApiError) {
        final SPassNetworkManager sPassNetworkManager = SPassNetworkManager.getInstance();
        String appName = FeaturedString.getAppName();
        Boolean checkPrecondition = checkPrecondition(sPassApiError);
        if (checkPrecondition != null) {
            AppLog.i(TAG, "preProcessErrorResponse checkPrecondition: " + checkPrecondition);
            return checkPrecondition.booleanValue();
        }
        AppLog.i(TAG, "preProcessErrorResponse from Server");
        if (checkIfCriticalUpdateNeeded(sPassApiError)) {
            return launchCriticalUpdate(sPassApiError, sPassNetworkManager);
        }
        // Sets status 5 and reports the error as handled; getUpdatedProvisionKey is called between
        // the two.
        if (checkIfProvisionKeyUpdateRequired(sPassApiError)) {
            sPassNetworkManager.setStatus(5);
            getUpdatedProvisionKey();
            AppLog.e(TAG, "checkIfProvisionKeyUpdateRequired activity");
            return true;
        } else if (checkIfUserNotFound(sPassApiError)) {
            sPassNetworkManager.setStatus(4);
            AppLog.e(TAG, "User Not Found notification from server. Resetting...");
            String titleFormat = getString(R.string.account_deleted_title);
            String descriptionFormat = getString(R.string.account_deleted_from_other_device_description);
            showDialog(15, String.format(titleFormat, appName), String.format(descriptionFormat, appName, appName));
            return true;
        } else if (checkIfDeviceNotFound(sPassApiError)) {
            sPassNetworkManager.setStatus(4);
            String titleFormat = getString(R.string.delete_data_complete_title);
            String descriptionFormat = getString(R.string.delete_data_complete_description);
            showDialog(17, String.format(titleFormat, appName), String.format(descriptionFormat, appName));
            AppLog.e(TAG, "checkIfDeviceNotFound activity");
            return true;
        } else if (checkIfTargetDeviceNotFound(sPassApiError)) {
            // The toast is posted to the main looper 200 ms later with the short duration (0). The
            // refresh broadcast is sent only when the top activity is exactly the device list
            // class. The branch returns true even when no activity is available.
            final Context topValidActivityContext = SPassActivityManager.getTopValidActivityContext();
            if (topValidActivityContext != null) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> Toast.makeText(topValidActivityContext, R.string.devices_already_removed, 0).show(), 200L);
                if (ClassAccessHelper.getDeviceListActivityClass().getName().equals(topValidActivityContext.getClass().getName())) {
                    LocalBroadcastManager.getInstance(topValidActivityContext).sendBroadcast(new Intent("com.samsung.android.samsungpass.app.ACTION_LOCAL_REQUEST_DEVICE"));
                }
            }
            AppLog.e(TAG, "checkIfTargetDeviceNotFound");
            return true;
        } else {
            // This branch does not return, so after the restricted dialog the checks below still
            // run; unless one of them returns first, the general error dialog is shown as well.
            // The privacy link passed is null when the stored account country code is "br" in any
            // case.
            if (checkIfUserIsRestricted(sPassApiError)) {
                boolean equals = SamsungAccountManager.getInstance().getStoredSamsungAccount().getCc().toLowerCase().equals("br");
                String description = getString(R.string.error_information_restricted_description);
                String privacyLink = equals ? null : EUROPEAN_PRIVACY_LINK;
                DialogFactory.showUserRestrictedDialog(SPassActivityManager.getTopValidActivityContext(), getString(R.string.error_information_restricted_title), description, privacyLink, getString(R.string.ok));
            }
            if (verifyProfileUser(sPassApiError)) {
                AppLog.e(TAG, "SA Acount verify profile error: " + sPassApiError.getMessage());
                showVerifyAgeDialog();
                return true;
            } else if (checkTooYoungUser(sPassApiError)) {
                AppLog.e(TAG, "SA Acount age error: showing Dialog: " + sPassApiError.getMessage());
                Context applicationContext = SamsungPassApplicationContext.getApplicationContext();
                // The quantity 13 both selects the plural form and fills the number in the body
                // text, next to the app name.
                showDialog(11, applicationContext.getString(R.string.user_young_popup_title, FeaturedString.getSPassAppName()), applicationContext.getResources().getQuantityString(R.plurals.plural_user_young_popup_body, 13, FeaturedString.getSPassAppName(), Integer.valueOf(13)));
                return true;
            } else {
                // The general error text is formatted up front because both the token-refresh path
                // and the final dialog below use it.
                String format = String.format(getString(R.string.general_error), appName);
                if (checkIfSAccountTokenError(sPassApiError)) {
                    return refreshAccessToken(sPassNetworkManager, appName, format);
                }
                // Only status 408 with SPASS_SERVER_ERROR_SA_OPERATION_FAILED is retried, and only
                // while getRetryCount() is 0 or 1. For example, at count 1 the account parameters
                // are refreshed and the request is resent; at count 2 it falls through to the
                // general error dialog.
                if (checkIfRequestTimeout(sPassApiError) && this.mReq.getRetryCount() <= 1) {
                    AppLog.i(TAG, "Sending Request again. Retry count " + this.mReq.getRetryCount());
                    this.mReq.refreshSamsungAccountParam();
                    SPassNetworkManager.getInstance().sendRequest(this.mReq);
                    return true;
                }
                AppLog.e(TAG, "Showing Error : Server Error returned. Code: " + sPassApiError.getResultCode() + " Message: " + sPassApiError.getResultMessage());
                // A locked device only sets the framework lock flag; it does not return, so the
                // general error dialog still follows.
                if (checkIfDeviceIsLocked(sPassApiError)) {
                    AppLog.i(TAG, "SPass Server is locked by FMM. setting framework lock status true. ");
                    FrameworkUtils.setFmmLockEnable(true);
                }
                // The wallet link is started, and processing then continues to the dialogs below.
                if (checkIfNeedLinkToSamsungWallet(sPassApiError)) {
                    WalletProvisioningHelper.walletLink();
                }
                if (checkIfContentNotProvided(sPassApiError)) {
                    showNotSupportDialog(sPassApiError.getResultCode());
                    return true;
                }
                // The code and message are stored for SPassErrorDialogHelper before dialog 6 is
                // shown; answering that dialog closes all activities.
                SPassErrorDialogHelper.setErrorCode(sPassApiError.getResultCode());
                SPassErrorDialogHelper.setErrorMessage(sPassApiError.getResultMessage());
                showDialog(6, null, format);
                return true;
            }
        }
    }

    /**
     * Sends an acknowledgement to "/devices/alert/key". On success it resets status to 1 and
     * resends the original request. On failure it only logs whether the error came from the
     * server, and the status stays as it was.
     */
    private void processProvisionKeyUpdate() {
        AppLog.i(TAG, "processProvisionKeyUpdate sending ack to server");
        SPassApiSimpleReq sPassApiSimpleReq = new SPassApiSimpleReq(this.mReq.getContext(), 3, "/devices/alert/key", new SPassApiAppListener<ResponseBase>() {
            @Override
            public void onErrorResponse(SPassApiError sPassApiError) {
                if (sPassApiError.checkIfServerRespError()) {
                    AppLog.i(SPassApiRespHandler.TAG, "processProvisionKeyUpdate onErrorResponse Error from server");
                } else {
                    AppLog.i(SPassApiRespHandler.TAG, "processProvisionKeyUpdate onErrorResponse Error (No Network Error)");
                }
            }

            @Override
            public void onResponse(ResponseBase responseBase) {
                SPassNetworkManager sPassNetworkManager = SPassNetworkManager.getInstance();
                AppLog.e(SPassApiRespHandler.TAG, "processProvisionKeyUpdate onResponse from server" + responseBase.toString());
                sPassNetworkManager.setStatus(1);
                AppLog.e(SPassApiRespHandler.TAG, "continue processing old request");
                sPassNetworkManager.sendRequest(SPassApiRespHandler.this.mReq);
            }
        });
        SPassNetworkManager.getInstance().sendRequest(sPassApiSimpleReq);
    }

    /**
     * The refresh is started first and status 2 is set afterwards. The callback resends the
     * request only if the status is still 2, so any status change in between drops the resend. The
     * callback also clears the helper's access-token listener before acting.
     */
    private boolean refreshAccessToken(SPassNetworkManager sPassNetworkManager, final String appName, final String generalError) {
        AppLog.e(TAG, "Refreshing SA Account");
        SamsungAccountHelper.getInstance().refreshAccessToken((success, bundle) -> {
            SamsungAccountHelper.getInstance().setOnAccessTokenListener(null);
            if (success) {
                SPassNetworkManager networkManager = SPassNetworkManager.getInstance();
                AppLog.i(TAG, "onReceiveAccessToken. Updating Token in the Request");
                if (networkManager.getStatus() != 2) {
                    AppLog.e(TAG, "onReceiveAccessToken. Ignoring: " + networkManager.getStatus());
                    return;
                }
                AppLog.i(TAG, "Refresh SA Token done. Updating Token in the Request");
                networkManager.setStatus(1);
                this.mReq.refreshSamsungAccountParam();
                networkManager.sendRequest(this.mReq);
                return;
            }
            // On failure the bundle decides the outcome. Error code SAC_0402 shows the
            // token-expired dialog (request code 25). A true "mandatory_input_required" shows the
            // age-verification dialog. Anything else stores the error code and shows the general
            // dialog 6.
            String errorCode = bundle.getString("error_code");
            if (errorCode != null && "SAC_0402".contentEquals(errorCode)) {
                String title = getString(R.string.auth_token_expired_notice_title);
                String description = getString(R.string.auth_token_expired_notice_description);
                title = String.format(title, FeaturedString.getSA());
                showDialog(25, title, String.format(description, appName));
                return;
            }
            AppLog.e(TAG, "Showing Error : Access token Refresh Error returned. error : " + errorCode + " / error_msg: " + bundle.getBoolean("mandatory_input_required") + " / msg: " + bundle.getString("error_message"));
            if (bundle.getBoolean("mandatory_input_required", false)) {
                showVerifyAgeDialog();
                return;
            }
            SPassErrorDialogHelper.setErrorCode(errorCode);
            showDialog(6, null, generalError);
        });
        sPassNetworkManager.setStatus(2);
        return true;
    }

    /**
     * The dialog is shown only when the top activity is an AppCompatActivity, since it needs that
     * activity's fragment manager; otherwise nothing appears. This handler is passed as its result
     * listener.
     */
    private void showCriticalUpdateDialog() {
        Activity topValidActivityContext = SPassActivityManager.getTopValidActivityContext();
        if (topValidActivityContext instanceof AppCompatActivity) {
            DialogFactory.showCriticalUpdateDialog(topValidActivityContext, ((AppCompatActivity) topValidActivityContext).getSupportFragmentManager(), this);
        }
    }

    /**
     * Builds a non-cancelable dialog with only an OK button, so the result always comes back to
     * onDialogResult with the given request code. The top activity is cast to AppCompatActivity to
     * reach its fragment manager. With no activity on the stack the dialog is skipped and only a
     * log line is written.
     */
    private void showDialog(int requestCode, String title, String message) {
        Activity topValidActivityContext = SPassActivityManager.getTopValidActivityContext();
        if (topValidActivityContext != null) {
            Bundle createDialogBundle = DialogFactory.createDialogBundle(requestCode, -1, title, message, -1, R.string.ok);
            createDialogBundle.putBoolean("cancelable", false);
            DialogFactory.show(((AppCompatActivity) topValidActivityContext).getSupportFragmentManager(), "GeneralDialog", createDialogBundle, this);
            return;
        }
        AppLog.e(TAG, "No valid activity on the stack. skipping show dialog.");
    }

    /**
     * The default message is the content-not-provided text. Only a result code of "blocked_cn"
     * swaps it for the tablet or phone wording, chosen by SystemFeature.isTabletDevice. The title
     * is empty.
     */
    private void showNotSupportDialog(String resultCode) {
        String message = String.format(getString(R.string.content_not_provided_cc2_error), FeaturedString.getSPassAppName());
        if (resultCode == null) {
            message = String.format(getString(R.string.content_not_provided_cc2_error), FeaturedString.getSPassAppName());
        } else if (TextUtils.equals("blocked_cn", resultCode)) {
            Context applicationContext = SamsungPassApplicationContext.getApplicationContext();
            message = SystemFeature.isTabletDevice(applicationContext) ? applicationContext.getString(R.string.error_global_device_cn_sa_for_tablet) : applicationContext.getString(R.string.error_global_device_cn_sa_for_phone);
        }
        showDialog(6, "", message);
    }

    /**
     * The dialog is built once with a fixed message and no cancel option, then shown again on each
     * later call.
     */
    private void showProgressDialog() {
        Activity topValidActivityContext = SPassActivityManager.getTopValidActivityContext();
        if (topValidActivityContext == null) {
            AppLog.e(TAG, "No valid activity on the stack. skipping progress dialog.");
            return;
        }
        if (this.mProgressDialog == null) {
            this.mProgressDialog = new SPassProgressDialog(topValidActivityContext, R.style.ProgressDialogTheme);
            this.mProgressDialog.setMessage(getString(R.string.processing));
            this.mProgressDialog.setCancelable(false);
        }
        this.mProgressDialog.show();
    }

    /**
     * Uses its own result listener instead of onDialogResult. A result_code of -1 goes on to
     * goToInputProfileInSA; any other value, or a null bundle, closes all activities. Nothing is
     * shown when no activity is on top.
     */
    private void showVerifyAgeDialog() {
        Context topValidActivityContext = SPassActivityManager.getTopValidActivityContext();
        if (topValidActivityContext == null) {
            return;
        }
        Bundle createDialogBundle = DialogFactory.createDialogBundle(59, -1, getString(R.string.verify_age_dialog_title), topValidActivityContext.getResources().getQuantityString(R.plurals.plural_spass_body_least_p2sd_years_old, 13, FeaturedString.getAppName(), Integer.valueOf(13)), R.string.cancel, R.string.next);
        DialogFactory.show(((AppCompatActivity) topValidActivityContext).getSupportFragmentManager(), "GeneralDialog", createDialogBundle, (dialog, bundle) -> {
            if (bundle == null || bundle.getInt("result_code") != -1) {
                SPassActivityManager.killAllActivity();
            } else {
                goToInputProfileInSA();
            }
        });
    }

    private boolean verifyProfileUser(SPassApiError sPassApiError) {
        return sPassApiError.getHttpStatusCode() == 401 && sPassApiError.getResultCode().equals(NOT_VERIFY_AGE);
    }

    public SPassApiBase getSPassApi() {
        return this.mReq;
    }

    /**
     * The error is added to SPassApiLogger before the context check, so dropped errors are still
     * recorded. A handled error reaches the request only if the request asks for every error to be
     * passed on. An unhandled one first stores its code and message in SPassErrorDialogHelper and
     * is then delivered.
     */
    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError networkError) {
        SPassApiError sPassApiError = new SPassApiError(networkError);
        AppLog.e(TAG, sPassApiError.toString());
        SPassApiLogger.getInstance().addItem(new SPassApiLogger.SPassLogItem(sPassApiError.getHttpStatusCode(), sPassApiError.getResultCode(), sPassApiError.getResultMessage(), this.mReq.getUUID()));
        AppLog.i(TAG, SPassApiLogger.getInstance().createLogSummary());
        if (!canCallerHandleResp()) {
            AppLog.e(TAG, "ErrorResp: Skipping this response from network. Activity is not valid.");
            return;
        }
        DropBoxUtil.addText(this.mReq.getContext(), "ErrorResponse " + sPassApiError.getResultCode() + ":" + sPassApiError.getResultMessage());
        if (preProcessErrorResponse(sPassApiError)) {
            if (this.mReq.isAlwaysErrorPropagation()) {
                AppLog.i(TAG, "AlwaysErrorPropagation");
                this.mReq.processErrorResponse(sPassApiError);
                return;
            }
            return;
        }
        AppLog.i(TAG, "Delivering error to Client");
        SPassErrorDialogHelper.setErrorCode(sPassApiError.getResultCode());
        SPassErrorDialogHelper.setErrorMessage(sPassApiError.getResultMessage());
        this.mReq.processErrorResponse(sPassApiError);
    }

    @Override // com.samsung.android.samsungpass.common.dialog.DialogFactory.DialogResultListener
    public void onDialogResult(DialogFragment dialog, Bundle bundle) {
        int requestCode = bundle != null ? bundle.getInt("request_code", -1) : -1;
        int resultCode = bundle != null ? bundle.getInt("result_code", -1) : -1;
        AppLog.i(TAG, "DialogResult " + requestCode + " : " + resultCode);
        if (requestCode != 3) {
            if (requestCode == 6) {
                SPassActivityManager.killAllActivity();
                return;
            } else if (requestCode == 15) {
                AppLog.i(TAG, "Calling initializeDevice from wrong pin");
                SPassNetworkManager.getInstance().setStatus(1);
                SamsungAnalyticsLog.insertEvent("005", "0055");
                ResetManager.clearAppFrameworkSCloudServer();
                SPassActivityManager.killAllActivity();
                return;
            } else if (requestCode == 17) {
                SPassNetworkManager.getInstance().setStatus(1);
                ResetManager.clearAppFramework("INITIALIZE_COMPLETE_FROM_DELETE_DATA : Pass Server");
                SPassActivityManager.killAllActivity();
                return;
            } else if (requestCode != 58) {
                SPassActivityManager.killAllActivity();
                return;
            } else {
                return;
            }
        }
        // Request code 3 resets the status to 1 first. Result -1 opens the multiple-app update
        // page; any other result closes all activities. The analytics flags differ between the two
        // cases.
        SPassNetworkManager.getInstance().setStatus(1);
        if (resultCode == -1) {
            StubUtil.moveMultipleAppUpdatePage(true);
            StubUtil.addSALogging(true, false, false, false, false);
            return;
        }
        SPassActivityManager.killAllActivity();
        StubUtil.addSALogging(true, true, false, false, false);
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object response) {
        onResponse((String) response);
    }

    /**
     * Call this before the success callback; the stored response supplies the status code that
     * onResponse logs.
     */
    public void setNetworkResponse(@Nullable NetworkResponse networkResponse) {
        this.mNetResponse = networkResponse;
    }

    /**
     * The success is logged as "OK" only when a network response was stored. The body reaches the
     * request only while it still has a context.
     */
    public void onResponse(String response) {
        if (this.mNetResponse != null) {
            SPassApiLogger.getInstance().addItem(new SPassApiLogger.SPassLogItem(this.mNetResponse.statusCode, "OK", "MOK", this.mReq.getUUID()));
            AppLog.i(TAG, SPassApiLogger.getInstance().createLogSummary());
        }
        if (canCallerHandleResp()) {
            this.mReq.processResponse(response);
        } else {
            AppLog.e(TAG, "Skipping this response from network. Activity is not valid.");
        }
    }
}
