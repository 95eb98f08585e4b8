/*
 * Turns a failed pass-server call, given as an SPassApiError, into a follow-up action and an
 * Observable<Int> result for the caller, which is 0, 1 or 3. preProcessErrorResponse first runs
 * checkPrecondition for connection errors and client-handled codes. It then walks a fixed chain of
 * predicates, most of which pair an HTTP status with a server result code. The first match may
 * change the shared SPassServerManager status, show a dialog, or start an asynchronous flow
 * wrapped in Observable.create: token refresh, provision key update or critical update check.
 * Dialogs shown through showDialog report back to onDialogResult, which branches on the returned
 * request code to reset data, set the status back to 1 or close every activity.
 */
package com.samsung.android.samsungpass.remote.server.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.platform.SystemFeature
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.appupdate.StubListener
import com.samsung.android.samsungpass.common.appupdate.StubUtil
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.dialog.SPassProgressDialog
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.authfw.util.DebugTestUtils
import com.samsung.android.samsungpass.common.framework.authfw.util.SPassErrorDialogHelper
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.helper.WalletProvisioningHelper
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager
import com.samsung.android.samsungpass.remote.server.ResetManager
import com.samsung.android.samsungpass.remote.server.api.model.UsersResponse
import com.samsung.android.samsungpass.remote.server.error.SPassApiError

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.core.Observable

/**
 * Constructor injection needs no arguments; the network data sources are fetched lazily from the
 * Hilt singleton component through entryPoint. The handler passes itself as the result listener to
 * showDialog and the critical update dialog, so their results arrive in onDialogResult.
 */
class SPassServerErrorHandler @Inject constructor() : DialogFactory.DialogResultListener {
    /**
     * Resolved on first access, which only getUpdatedProvisionKey makes, so building the handler
     * never touches the Hilt component.
     */
    val entryPoint: ErrorHandlerEntryPoint by lazy {
        EntryPointAccessors.fromApplication(context, ErrorHandlerEntryPoint::class.java)
    }

    /**
     * Created once by showProgressDialog for the activity on top at that moment and reused
     * afterwards; hideProgressDialog only dismisses it and never sets it back to null.
     */
    var progressDialog: SPassProgressDialog? = null

    /**
     * Re-read from the application holder on every access, so the handler keeps no reference of
     * its own to a context.
     */
    val context: Context
        get() = SamsungPassApplicationContext.getApplicationContext()

    companion object {
        private const val TAG = "SPassServerErrorHandler"

        private const val EUROPEAN_PRIVACY_LINK = "www.vendor.example/request-desk"

        // Server result codes compared against SPassApiError.resultCode; most of the constants in
        // this group are the client-handled codes listed in checkIfNetworkErrorForClient.
        const val SPASS_SERVER_ERROR_RSA_DECRYPTION_FAILED = "PSS3N7201"
        const val SPASS_SERVER_ERROR_INVALID_CI_SESSION_ACCESS_TOKEN = "PSS3N7202"
        const val SPASS_SERVER_ERROR_CI_OTP_CHALLENGE_FAILED = "PSS3N7203"
        const val SPASS_SERVER_ERROR_CI_OTP_VERIFICATION_FAILED = "PSS3N7204"
        const val SPASS_SERVER_ERROR_MSISDN_NOT_FOUND = "PSS2N6009"

        const val PASS_SERVER_ERROR_IDV_PROVIDER_INVALID_USER = "PSS3N7402"
        const val PASS_SERVER_ERROR_IDV_PROVIDER_OPERATION_FAILED = "PSS4N8003"
        const val PASS_SERVER_ERROR_IDV_CHALLENGE_FAILED = "PSS3N7404"

        const val SPASS_SERVER_ERROR_CI_USER_NOT_MATCHED = "PSS3N7211"
        const val SPASS_SERVER_ERROR_MISSING_SIM_HASH = "PSS1N4001"
        const val SPASS_SERVER_ERROR_SIM_HASH_NOT_FOUND = "PSS2N6011"

        const val SPASS_SERVER_ERROR_CONTENT_NOT_PROVIDED_CC2 = "PSS2N6001"
        // Unlike the codes around it, SERVER_ERROR_BLOCKED_BY_CN_ACCOUNT is compared against
        // resultDetail in showNotSupportDialog, not against resultCode.
        const val SA_SERVER_ERROR_BAD_TOKEN = "19008"
        const val SERVER_ERROR_BLOCKED_BY_CN_ACCOUNT = "blocked_cn"

        const val SPASS_SERVER_ERROR_USER_NOT_FOUND = "PSS2N6002"
        const val SPASS_SERVER_ERROR_USER_ALREADY_EXIST = "PSS2N6003"
        const val SPASS_SERVER_ERROR_DEVICE_NOT_FOUND = "PSS2N6004"
        // Compared as a literal of the same value in checkIfTargetDeviceNotFound.
        const val SPASS_SERVER_ERROR_TARGET_DEVICE_NOT_FOUND = "DVC.404.101"

        const val SPASS_SERVER_ERROR_USER_RESTRICTED = "PSS2N6010"

        const val SPASS_SERVER_ERROR_NEED_PROVISION_KEY_UPDATE = "PSS3N6011"
        const val SPASS_SERVER_ERROR_SA_OPERATION_FAILED = "PSS4N7001"
        const val SPASS_SERVER_ERROR_NEED_CRITICAL_UPGRADE_APP = "PSS3N4002"
        const val SPASS_SERVER_ERROR_NEED_UNLOCK = "PSS3N6012"

        const val NEED_LINK_TO_SAMSUNG_WALLET = "USR.400.102"

        const val NOT_SUPPORTED_OPERATION = "PSS3N4004"

        const val SIGN_UP_REJECTED_LOW_AGE = "USR.403.101"
        const val NOT_VERIFY_AGE = "USR.403.103"

        const val BIN_ISSUER_NOT_FOUND = "ATF.400.001"

        const val DEVICE_TIME_OUT_OF_RANGE = "ATT.400.004"

        // Substrings searched for in the error message by checkIfConnectionError, independent of
        // status and result code.
        const val VOLLEY_TIMEOUT_ERROR_STRING = "TimeoutError"
        const val VOLLEY_NO_CONNECTION_ERROR_STRING = "NoConnectionError"
    }

    /**
     * Both the status and the code must match. For example, 408 with
     * SPASS_SERVER_ERROR_SA_OPERATION_FAILED gives true, while 400 with the same code gives false
     * and falls through to the generic handling.
     */
    private fun checkIfRequestTimeout(error: SPassApiError): Boolean {
        return error.httpStatusCode == 408 &&
                error.resultCode == SPASS_SERVER_ERROR_SA_OPERATION_FAILED
    }

    private fun checkIfDeviceNotFound(error: SPassApiError): Boolean {
        // The literal equals SPASS_SERVER_ERROR_DEVICE_NOT_FOUND, so this checks the same pair as
        // the constant would.
        return error.httpStatusCode == 400 && "PSS2N6004" == error.resultCode
    }

    private fun checkIfTargetDeviceNotFound(error: SPassApiError): Boolean {
        return error.httpStatusCode == 404 && "DVC.404.101" == error.resultCode
    }

    private fun checkIfUserNotFound(error: SPassApiError): Boolean {
        return error.httpStatusCode == 400 &&
                error.resultCode == SPASS_SERVER_ERROR_USER_NOT_FOUND
    }

    /**
     * Unlike the other predicates, this ignores httpStatusCode, so the restricted code matches
     * under any status.
     */
    private fun checkIfUserIsRestricted(error: SPassApiError): Boolean {
        return error.resultCode ==
                SPASS_SERVER_ERROR_USER_RESTRICTED
    }

    private fun checkIfContentNotProvided(error: SPassApiError): Boolean {
        return error.httpStatusCode == 400 &&
                error.resultCode == SPASS_SERVER_ERROR_CONTENT_NOT_PROVIDED_CC2
    }

    private fun checkIfCriticalUpdateNeeded(error: SPassApiError): Boolean {
        return error.httpStatusCode == 400 &&
                error.resultCode == SPASS_SERVER_ERROR_NEED_CRITICAL_UPGRADE_APP
    }

    private fun checkIfProvisionKeyUpdateRequired(error: SPassApiError): Boolean {
        return error.httpStatusCode == 400 &&
                error.resultCode == SPASS_SERVER_ERROR_NEED_PROVISION_KEY_UPDATE
    }

    private fun checkIfSAccountTokenError(error: SPassApiError): Boolean {
        return error.httpStatusCode == 400 &&
                error.resultCode == SA_SERVER_ERROR_BAD_TOKEN
    }

    private fun checkIfDeviceIsLocked(error: SPassApiError): Boolean {
        return error.httpStatusCode == 408 &&
                error.resultCode == SPASS_SERVER_ERROR_NEED_UNLOCK
    }

    private fun checkIfNeedLinkToSamsungWallet(error: SPassApiError): Boolean {
        return error.httpStatusCode == 400 &&
                error.resultCode == NEED_LINK_TO_SAMSUNG_WALLET
    }

    /**
     * Lists the codes the calling flow handles on its own. A true result makes checkPrecondition
     * return false, so preProcessErrorResponse emits 0 without a dialog. It only applies under
     * status 400; the same codes under another status go on to the predicate chain.
     */
    private fun checkIfNetworkErrorForClient(error: SPassApiError): Boolean {
        if (error.httpStatusCode == 400
            && (error.resultCode == SPASS_SERVER_ERROR_USER_ALREADY_EXIST ||
                    error.resultCode == SPASS_SERVER_ERROR_CI_OTP_VERIFICATION_FAILED ||
                    error.resultCode == SPASS_SERVER_ERROR_CI_OTP_CHALLENGE_FAILED ||
                    error.resultCode == SPASS_SERVER_ERROR_RSA_DECRYPTION_FAILED ||
                    error.resultCode == SPASS_SERVER_ERROR_MSISDN_NOT_FOUND ||
                    error.resultCode == SPASS_SERVER_ERROR_INVALID_CI_SESSION_ACCESS_TOKEN ||
                    error.resultCode == PASS_SERVER_ERROR_IDV_PROVIDER_INVALID_USER ||
                    error.resultCode == PASS_SERVER_ERROR_IDV_PROVIDER_OPERATION_FAILED ||
                    error.resultCode == PASS_SERVER_ERROR_IDV_CHALLENGE_FAILED ||
                    error.resultCode == SPASS_SERVER_ERROR_CI_USER_NOT_MATCHED ||
                    error.resultCode == SPASS_SERVER_ERROR_MISSING_SIM_HASH ||
                    error.resultCode == SPASS_SERVER_ERROR_SIM_HASH_NOT_FOUND)
        ) {
            AppLog.e(
                TAG, "Network error for Client. Code : " + error.resultCode +
                        " Msg: " + error.resultMessage
            )
            return true
        }
        return false
    }

    private fun checkIfCardIssuerNotFound(error: SPassApiError): Boolean {
        return error.httpStatusCode == 400 &&
                error.resultCode == BIN_ISSUER_NOT_FOUND
    }

    /**
     * Matches only the pair 401 and SIGN_UP_REJECTED_LOW_AGE; the other age code under 401 is
     * matched by verifyProfileUser.
     */
    private fun checkTooYoungUser(error: SPassApiError): Boolean {
        return error.httpStatusCode == 401 &&
                error.resultCode == SIGN_UP_REJECTED_LOW_AGE
    }


    private fun verifyProfileUser(error: SPassApiError): Boolean {
        return error.httpStatusCode == 401 &&
                error.resultCode == NOT_VERIFY_AGE
    }

    /**
     * Returns a tri-state result. True means a connection dialog was shown, and the caller emits
     * 3. False means nothing more is to be done, and the caller emits 0. Null means a server error
     * that the predicate chain must handle. For example, a message containing "TimeoutError" gives
     * true whatever the status.
     */
    private fun checkPrecondition(error: SPassApiError) : Boolean? {
        if (checkIfConnectionError(error)) {
            AppLog.e(TAG, "Network error: showing Dialog: " + error.message)
            val title = context.getString(R.string.network_error)
            val content = context.getString(R.string.network_try_again)
            showDialog(6, title, content)
            return true
        }
        // Only server response errors outside the client-handled list reach the chain; in debug
        // test mode they return false instead, so the chain is skipped.
        if (error.checkIfServerRespError() && !checkIfNetworkErrorForClient(error)) {
            if (DebugTestUtils.isDebugTestMode()) {
                AppLog.e(TAG, "preProcessErrorResponse - isDebugTestMode")
                return false
            }
            return null
        }
        return false
    }

    /**
     * The checks run in order and the first matching one returns. Result 1 is returned only on the
     * retry paths: timeout, or a token refreshed while status is 2. Result 3 follows dialogs and
     * resets. The device-lock check does not return, so later checks still run
     * after it.
     */
    fun preProcessErrorResponse(error: SPassApiError, needStopApp: Boolean): Observable<Int> {
        AppLog.w(
            TAG, "preProcessErrorResponse checkPrecondition: " + error
                .resultCode + " " + error.resultMessage
        )
        // The app name is put into the titles and bodies of several dialogs below, and into the
        // generic error text.
        val serviceName = FeaturedString.getAppName()
        val checkPrecondition = checkPrecondition(error)
        if (checkPrecondition === null) {
            AppLog.i(TAG, "preProcessErrorResponse from Server")

        } else {
            AppLog.i(TAG, "preProcessErrorResponse checkPrecondition: $checkPrecondition")
            // Maps the precondition result: true gives 3 and false gives 0.
            return Observable.just(if (checkPrecondition) 3 else 0)
        }
        // A critical-update error ends here with the result of the update check. The check shows
        // its dialogs, so it starts on the main thread rather than the thread of the response.
        if (checkIfCriticalUpdateNeeded(error)) {
            return launchCriticalUpdate().subscribeOn(AndroidSchedulers.mainThread())
        }
        // Status 5 is set before the fetch starts; getUpdatedProvisionKey sets it back to 1 only
        // when both calls succeed, and on failure it stays at 5.
        if (checkIfProvisionKeyUpdateRequired(error)) {
            SPassServerManager.setStatus(5)
            AppLog.e(TAG, "checkIfProvisionKeyUpdateRequired activity")
            return getUpdatedProvisionKey()
        }
        // Sets status 4 and shows dialog 15. When it closes, onDialogResult sets status 1, logs an
        // analytics event, clears the app and cloud data and closes all activities.
        if (checkIfUserNotFound(error)) {
            SPassServerManager.setStatus(4)
            AppLog.e(TAG, "User Not Found notification from server. Resetting...")
            val title = context.getString(
                R.string.account_deleted_title,
                serviceName
            )
            val content = context.getString(
                R.string.account_deleted_from_other_device_description,
                serviceName, serviceName
            )
            showDialog(15, title, content)
            return Observable.just(3)
        }
        // Dialog 17 leads onDialogResult to set status 1, clear the app framework and close all
        // activities.
        if (checkIfDeviceNotFound(error)) {
            SPassServerManager.setStatus(4)
            val title = context.getString(
                R.string.delete_data_complete_title, serviceName
            )
            val content =
                context.getString(R.string.delete_data_complete_description, serviceName)
            showDialog(17, title, content)
            AppLog.e(TAG, "checkIfDeviceNotFound activity")
            return Observable.just(3)
        }
        // Changes no status. Only when the device list screen is on top does it post a toast,
        // delayed by 200 ms on the main looper, and send a local broadcast asking that screen for
        // the device list. Every path returns 3.
        if (checkIfTargetDeviceNotFound(error)) {
            val activity = SPassActivityManager.getTopValidActivityContext()
            if (activity != null) {
                if (activity.javaClass.name == ClassAccessHelper.getDeviceListActivityClass()
                        .getName()
                ) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        Toast.makeText(
                            activity,
                            R.string.devices_already_removed,
                            Toast.LENGTH_SHORT
                        ).show()
                    }, 200L)
                    val intent = Intent()
                    intent.action = "com.samsung.android.samsungpass.app.ACTION_LOCAL_REQUEST_DEVICE"
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                }
                if (activity.javaClass.name == ClassAccessHelper.getPcVerifyActivityClass()
                        .getName()
                ) {
                    return Observable.just(3)
                }
            }
            AppLog.e(TAG, "checkIfTargetDeviceNotFound")
            return Observable.just(3)
        }
        if (checkIfUserIsRestricted(error)) {

            // The country code comes from the stored account and is lowercased before the compare,
            // so "BR" also matches. For "br" no link is passed; for any other code the privacy
            // link constant is passed.
            val cc = SamsungAccountManager.getInstance().storedSamsungAccount.cc

            val isBrazil = cc.lowercase() == "br"
            val title =
                context.getString(R.string.error_information_restricted_title)
            val description =
                context.getString(R.string.error_information_restricted_description)
            val link = if (!isBrazil) EUROPEAN_PRIVACY_LINK else null
            DialogFactory.showUserRestrictedDialog(
                SPassActivityManager.getTopValidActivityContext(),
                title,
                description,
                link,
                context.getString(R.string.ok)
            )
            return Observable.just(3)
        }
        // Passes resultDetail, not resultCode, so the detail field decides which not-supported
        // message is shown.
        if (checkIfContentNotProvided(error)) {
            AppLog.e(
                TAG,
                "content not provided by samsung account country : " + error.message
            )
            showNotSupportDialog(error.resultDetail)
            return Observable.just(0)
        }
        // The verify-age dialog opens profile input on OK and closes all activities on any other
        // result.
        if (verifyProfileUser(error)) {
            AppLog.e(TAG, "SA Account verify profile error: " + error.message)
            showVerifyAgeDialog()
            return Observable.just(3)
        }
        if (checkTooYoungUser(error)) {
            AppLog.e(TAG, "SA Account age error: showing Dialog: " + error.message)
            return Observable.just(0)
        }
        // These checks return quietly, without a dialog: key deletion, hash already updated and
        // device time out of range emit 0, and a missing card issuer emits 3.
        if (getNeedToDeleteUserKey(error)) {
            return Observable.just(0)
        }

        if (getAlreadyHashUpdate(error)) {
            return Observable.just(0)
        }
        if (checkIfCardIssuerNotFound(error)){
            return Observable.just(3)
        }
        if (getDeviceTimeOutOfRange(error)){
            return Observable.just(0)
        }
       // If the server error is not processed, need to display the dialog for user to notify about failure.
        val content = context.getString(R.string.general_error, serviceName)
        // Emits 1 when the refresh succeeds while status is still 2, and 3 in every other case.
        if (checkIfSAccountTokenError(error)) {
            return refreshAccessToken(serviceName, content)
        }
        // Returning 1 asks the caller to resend the request.
        if (checkIfRequestTimeout(error)) {
            AppLog.i(TAG, "Sending Request again. Retry count ")
            return Observable.just(1)
        }
        AppLog.e(
            TAG, "Showing Error : Server Error returned. Code: " + error
                .resultCode + " Message: " + error.resultMessage
        )
        // Only sets the framework lock flag. It does not return, so the wallet link check and the
        // generic handling still run after it.
        if (checkIfDeviceIsLocked(error)) {
            AppLog.i(
                TAG,
                "SPass Server is locked by FMM. setting framework lock status true. "
            )
            FrameworkUtils.setFmmLockEnable(true)
        }
        if (checkIfNeedLinkToSamsungWallet(error)) {
            WalletProvisioningHelper.walletLink()
        }
        // When needStopApp is false, the method emits 0 with no dialog, and the error code and
        // message are not recorded.
        if (!needStopApp) {
            AppLog.e(TAG, "Do not kill the app.")
            return Observable.just(0)
        }
        // Records the code and message for the error dialog helper before showing dialog 6, whose
        // result closes all activities.
        SPassErrorDialogHelper.setErrorCode(error.resultCode)
        SPassErrorDialogHelper.setErrorMessage(error.resultMessage)
        showDialog(6, null, content)
        return Observable.just(0)
    }

    /**
     * Accepts null and returns false for it; the code is compared as an inline literal under
     * status 400.
     */
    private fun getNeedToDeleteUserKey(error: SPassApiError?): Boolean {
        return error != null && error.httpStatusCode == 400 &&
                error.resultCode == "KEY.400.101"
    }
    /**
     * Also requires a request path containing "keys/user/hash", so the same code on any other
     * endpoint does not match.
     */
    private fun getAlreadyHashUpdate(error: SPassApiError?): Boolean {
        return (error != null && error.httpStatusCode == 400 &&
                error.resultCode == NOT_SUPPORTED_OPERATION
                && error.getPath() != null &&
                        error.getPath().contains("keys/user/hash"))

    }
    private fun getDeviceTimeOutOfRange(error: SPassApiError?): Boolean {
        return (error != null && error.httpStatusCode == 400 &&
                error.resultCode == DEVICE_TIME_OUT_OF_RANGE)
    }

    /**
     * Issues the refresh request and then sets status 2; the callback checks that status later. On
     * success with status still 2, it emits 1 so the caller retries, and a new thread sets status
     * 1 after 1000 ms if it is still 2. On success with any other status, and on every failure, it
     * emits 3.
     */
    private fun refreshAccessToken(serviceName: String, content: String): Observable<Int> {
        return Observable.create { emitter ->
            AppLog.i(TAG, "refreshAccessToken start")
            SamsungAccountHelper.getInstance()
                .refreshAccessToken onToken@{ success, bundle ->
                    SamsungAccountHelper.getInstance().setOnAccessTokenListener(null)
                    val errorCode = bundle.getString("error_code")
                    AppLog.i(
                        TAG,
                        "refreshAccessToken onAccessTokenListener $success $errorCode"
                    )
                    if (success) {
                        AppLog.i(TAG, "onReceiveAccessToken. Updating Token in the Request")
                        if (SPassServerManager.getStatus() != 2
                        ) {
                            AppLog.e(
                                TAG, "onReceiveAccessToken. Ignoring: " +
                                        SPassServerManager.getStatus()
                            )
                            emitter.onNext(3)
                            emitter.onComplete()
                            return@onToken
                        }
                        AppLog.i(
                            TAG, "Refresh SA Token done. Updating Token in the Request"
                        )
                        // The delayed reset is conditional, so a status changed by another flow
                        // within the 1000 ms is left alone.
                        Schedulers.newThread()
                            .scheduleDirect({
                                if (SPassServerManager
                                        .getStatus() == 2
                                ) {
                                    AppLog.i(
                                        TAG,
                                        "SPassServerManager.status is changed to STATUS_NORMAL after 1000ms delay."
                                    )
                                    SPassServerManager.setStatus(1)
                                }
                            }, 1000L, TimeUnit.MILLISECONDS)
                        emitter.onNext(1)
                        emitter.onComplete()
                    } else {
                        // An expired-token code gives dialog 25, whose result closes all
                        // activities.
                        if ("SAC_0402" == errorCode) {
                            val title = context.getString(
                                R.string.auth_token_expired_notice_title,
                                FeaturedString.getSA()
                            )
                            val description = context.getString(
                                R.string.auth_token_expired_notice_description,
                                serviceName
                            )
                            showDialog(25, title, description)
                        } else {
                            AppLog.e(
                                TAG,
                                "Showing Error : Access token Refresh Error returned. error : " + errorCode + " / error_msg: " + bundle.getBoolean(
                                    "mandatory_input_required"
                                ) + " msg: " + bundle.getString("error_message")
                            )
                            // A missing mandatory_input_required flag reads as false and leads to
                            // the generic dialog 6, with the error code recorded first.
                            if (bundle.getBoolean("mandatory_input_required", false)) {
                                showVerifyAgeDialog()
                            } else {
                                SPassErrorDialogHelper.setErrorCode(errorCode)
                                showDialog(6, null, content)
                            }
                        }
                        emitter.onNext(3)
                        emitter.onComplete()
                    }
                }
            SPassServerManager.setStatus(2)
        }
    }

    /**
     * Chains getUsers into deleteDeviceAlertKey with flatMap, so the key is deleted only after the
     * users call succeeds. Both paths emit 3, and only success sets status 1. The error path only
     * logs, including whether "USER_NOT_FOUND" contains the returned message.
     */
    private fun getUpdatedProvisionKey(): Observable<Int> {
        return Observable.create { emitter ->
            val call = entryPoint.userDataSource().getUsers()
            call.flatMap({ response: UsersResponse ->
                AppLog.i(TAG, "getUpdatedProvisionKey response OK")
                AppLog.d(
                    TAG,
                    "getUpdatedProvisionKey: onResponse $response"
                )
                entryPoint.deviceDataSource().deleteDeviceAlertKey()

            }).subscribe(
                {
                    AppLog.e(
                        TAG,
                        "processProvisionKeyUpdate onResponse from server$it"
                    )
                    SPassServerManager.setStatus(1)
                    AppLog.e(
                        TAG,
                        "continue processing old request"
                    )
                    emitter.onNext(3)
                    emitter.onComplete()
                },  {
                    AppLog.w(
                        TAG,
                        "getUpdatedProvisionKey " + it
                    )
                    if (it is SPassApiError) {
                        val testMsg = it.resultMessage
                        if ("USER_NOT_FOUND".contains(testMsg!!)) {
                            AppLog.e(
                                TAG,
                                "getUpdatedProvisionKey: getUserStatus - USER_NOT_FOUND"
                            )
                        }
                    }
                    emitter.onNext(3)
                    emitter.onComplete()
                })
        }
    }


    /**
     * Status 3 marks a critical update check in progress. The first call sets it, shows the
     * progress dialog and starts the check. A call made while it is 3 sets status 1 and emits 3 at
     * once. Each callback hides the progress dialog and emits 3. Only onUpdateNotAvailable sets
     * status 1; the other two leave it at 3.
     */
    private fun launchCriticalUpdate(): Observable<Int> {
        return Observable.create { emitter ->
            val callbackListener: StubListener.StubUpdateListener = object :
                StubListener.StubUpdateListener {
                override fun onUpdateAvailable() {
                    hideProgressDialog()
                    showCriticalUpdateDialog()
                    emitter.onNext(3)
                    emitter.onComplete()
                }

                override fun onUpdateNotAvailable() {
                    hideProgressDialog()
                    SPassServerManager.setStatus(1)
                    emitter.onNext(3)
                    emitter.onComplete()
                }

                override fun onUpdateNotNecessary() {
                    hideProgressDialog()
                    emitter.onNext(3)
                    emitter.onComplete()
                }

            }
            if (SPassServerManager
                    .getStatus() != 3
            ) {
                SPassServerManager.setStatus(3)
                AppLog.e(
                    TAG,
                    "Launching Critical Update dialog"
                )
                showProgressDialog()
                StubUtil.checkUpdate(callbackListener)
            } else {
                AppLog.e(
                    TAG,
                    "Critical update is being processed. Ignoring.."
                )
                SPassServerManager.setStatus(1)
                emitter.onNext(3)
                emitter.onComplete()
            }

        }
    }


    /**
     * Does nothing without a top activity; the top activity is cast to AppCompatActivity, so it
     * must be one. The plural uses quantity 13, with the app name and 13 as format arguments.
     * Dialog 59 has Cancel and Next buttons.
     */
    private fun showVerifyAgeDialog() {
        val activity = SPassActivityManager.getTopValidActivityContext()
        if (activity == null) {
            return
        }
        val title = activity.getString(R.string.verify_age_dialog_title)
        val content = activity.getResources().getQuantityString(
            R.plurals.plural_spass_body_least_p2sd_years_old, 13, FeaturedString.getAppName(),
            13
        )
        val args = DialogFactory.createDialogBundle(
            59, -1, title, content,
            R.string.cancel, R.string.next
        )
        DialogFactory.show(
            (activity as AppCompatActivity).supportFragmentManager,
            "GeneralDialog", args
        ) { fragment, result ->
            if (result != null && result.getInt("result_code") == Activity.RESULT_OK) {
                goToInputProfileInSA()
            } else {
                SPassActivityManager.killAllActivity()
            }
        }
    }

    /**
     * Only when the intro screen is on top does it send the local broadcast that opens profile
     * input. A missing activity gives a null name, which never matches, so the app-terminating
     * dialog is shown.
     */
    private fun goToInputProfileInSA() {
        val introActivityName = ClassAccessHelper.getIntroActivityClass().getName()
        val activity = SPassActivityManager.getTopValidActivityContext()
        val topName: String?
        topName = if (activity != null) {
            activity.componentName?.className
        } else {
            null
        }
        if (introActivityName == topName) {
            val intent = Intent()
            intent.action = "com.samsung.android.samsungpass.app.ACTION_LOCAL_SA_INPUT_PROFILE"
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        } else {
            AppLog.e(TAG, "goToInputProfileInSA - not Intro terminating")
            DialogFactory.showAppTerminatingDialog(
                SamsungPassApplicationContext.getApplicationContext()
            )
        }
    }

    /**
     * A null message is not treated as a connection error. A message containing either substring
     * anywhere matches, for example "...NoConnectionError: ...".
     */
    private fun checkIfConnectionError(error: SPassApiError): Boolean {
        val message = error.message ?: return false
        return (message.contains(VOLLEY_TIMEOUT_ERROR_STRING)
                || message.contains(VOLLEY_NO_CONNECTION_ERROR_STRING))
    }

    /**
     * Skips with a log line when no valid activity is on the stack.
     */
    private fun showProgressDialog() {
        val activity = SPassActivityManager.getTopValidActivityContext()
        if (activity == null) {
            AppLog.e(TAG, "No valid activity on the stack. skipping progress dialog.")
            return
        }
        // The dialog is built only once, so later calls show the instance tied to the activity
        // that was on top on the first call.
        if (progressDialog == null) {
            progressDialog = SPassProgressDialog(activity, R.style.ProgressDialogTheme)
            progressDialog!!.setMessage(activity.getString(R.string.processing))
            progressDialog!!.setCancelable(false)
        }
        progressDialog!!.show()
    }

    /**
     * Does nothing when the dialog was never created or is not showing.
     */
    internal fun hideProgressDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    /**
     * Shown only when the top activity is an AppCompatActivity; the handler is passed as the
     * listener for the result.
     */
    private fun showCriticalUpdateDialog() {
        val activity = SPassActivityManager.getTopValidActivityContext()
        if (activity is AppCompatActivity) {
            DialogFactory.showCriticalUpdateDialog(
                activity,
                activity.supportFragmentManager, this
            )
        }
    }

    /**
     * The dialog code is the first argument to createDialogBundle, and onDialogResult branches on
     * the request_code of the result over the same set of values. With no AppCompatActivity on
     * top, the dialog is skipped and only a log line is written.
     */
    private fun showDialog(dialogCode: Int, title: String?, content: String?) {
        val activity = SPassActivityManager.getTopValidActivityContext()
        val compatActivity: AppCompatActivity? = when (activity) {
            is AppCompatActivity -> activity
            else -> null
        }
        if (compatActivity != null) {
            // runOnUiThread lets callers, such as the token callback, invoke this from any thread.
            compatActivity.runOnUiThread {
                val args = DialogFactory.createDialogBundle(
                    dialogCode, -1, title,
                    content, -1, R.string.ok
                )
                // Not cancelable, so the dialog closes only through its OK button.
                args.putBoolean("cancelable", false)
                DialogFactory.show(
                    compatActivity.supportFragmentManager,
                    "GeneralDialog", args, this
                )
            }
        } else {
            AppLog.e(TAG, "No valid activity on the stack. skipping show dialog.")
        }
    }

    /**
     * "blocked_cn" in the detail picks a tablet or phone message based on the device type. Any
     * other value, null included, gives the content-not-provided message with the app name. The
     * title is an empty string.
     */
    private fun showNotSupportDialog(errorCode: String?) {
        val msg: String
        if (SERVER_ERROR_BLOCKED_BY_CN_ACCOUNT == errorCode) {
            msg = if (SystemFeature.isTabletDevice(context)) {
                context.getString(R.string.error_global_device_cn_sa_for_tablet)
            } else {
                context.getString(R.string.error_global_device_cn_sa_for_phone)
            }
        } else {
            msg = context.getString(
                R.string.content_not_provided_cc2_error,
                FeaturedString.getSPassAppName()
            )
        }
        showDialog(6, "", msg)
    }

    /**
     * A missing bundle leaves both codes at -1, which falls to the else branch and closes all
     * activities. In case 3, -1 equals Activity.RESULT_OK and opens the update page; any other
     * result closes all activities.
     */
    override fun onDialogResult(fragment: DialogFragment?, result: Bundle?) {
        var requestCode = -1
        var resultCode = -1
        if (result != null) {
            requestCode = result.getInt("request_code", -1)
            resultCode = result.getInt("result_code", -1)
        }
        AppLog.i(TAG, "DialogResult $requestCode : $resultCode")
        when (requestCode) {
            25 -> {
                SPassActivityManager.killAllActivity()
            }
            17 -> {
                SPassServerManager.setStatus(1)
                ResetManager.clearAppFramework("INITIALIZE_COMPLETE_FROM_DELETE_DATA : Pass Server")
                SPassActivityManager.killAllActivity()
            }
            15 -> {
                AppLog.i(TAG, "Calling initializeDevice from wrong pin")
                SPassServerManager.setStatus(1)
                SamsungAnalyticsLog.insertEvent("005", "0055")
                ResetManager.clearAppFrameworkSCloudServer()
                SPassActivityManager.killAllActivity()
            }
            3 -> {
                SPassServerManager.setStatus(1)
                if (resultCode == -1) {
                    StubUtil.moveMultipleAppUpdatePage(true)
                } else {
                    SPassActivityManager.killAllActivity()
                }
            }
            6 -> {
                SPassActivityManager.killAllActivity()
            }
            58 -> {
                // this dialog closes without further action
            }
            else -> {
                SPassActivityManager.killAllActivity()
            }
        }
    }

    /**
     * Hilt entry point into the singleton component, giving the lazily resolved entryPoint the
     * user and device network data sources.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ErrorHandlerEntryPoint {
        fun deviceDataSource(): DeviceNetworkDataSource
        fun userDataSource(): UserNetworkDataSource
    }
}
