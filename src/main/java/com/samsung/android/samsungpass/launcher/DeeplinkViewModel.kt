/*
 * Declares the operations that deeplink handling code uses to open the app's screens, covering
 * sign-up, verification, biometrics, certificates, autofill, import and export, search, wallet,
 * partner and device flows. The start* methods take the caller's AppCompatActivity, often with
 * skipAuth, clearTask or a Bundle of extras. Several launch* methods and requestEnableFaceAuth
 * take only callbacks (retry, postExecute) and flags. The Boolean members answer questions about
 * wallet, FIDO and token state. The only behavior defined here is clearPreviousTasks, which
 * finishes the tasks of every tracked activity except the one passed in.
 */
package com.samsung.android.samsungpass.launcher

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import java.util.UUID
import io.reactivex.rxjava3.core.Observable

/**
 * Default argument values declared on these methods belong to the interface: Kotlin overrides
 * inherit them and may not restate them, so changing a default here changes it for every
 * implementation and every caller.
 */
interface DeeplinkViewModel {
    /**
     * Sign up for Pass, start pass sign up activity
     *
     * @param activity Activity for start signup
     * @param clearTask Clear task flag for start signup
     */
    fun startPassSignUpActivity(
        activity: AppCompatActivity,
        clearTask: Boolean = false,
        extra: Bundle? = null
    )

    fun launchPassSignUpActivity(retry: () -> Unit, saRegFlow: Boolean)


    fun launchSamsungAccountPasswordActivity(retry: () -> Unit)

    /**
     * Launch verification method activity
     */
    fun launchVerificationMethodActivity(retry: (String) -> Unit)

    /**
     * needDelay is the only defaulted parameter, so a call with just retry and forSignUp behaves
     * as needDelay = false.
     */
    fun launchBiometricsActivity(
        retry: () -> Unit,
        forSignUp: Boolean,
        needDelay: Boolean = false
    )

    fun launchDeviceAutofillSettings(activity: AppCompatActivity)

    fun requestEnableFaceAuth(postExecute: () -> Unit)

    /**
     * Start verification activity
     *
     * @param activity Activity for start verification
     * @param type Verification type
     */
    fun startVerificationActivity(activity: AppCompatActivity, type: Int)

    /**
     * Start about passkeys activity
     *
     * @param activity Activity for start about passkeys
     */
    fun startAboutPasskeysActivity(
        activity: AppCompatActivity,
        clearTask: Boolean = false,
        skipAuth: Boolean
    )

    /**
     * No parameter has a default, so every caller must supply the activity, type and skipAuth.
     */
    fun startWalletAddActivity(
        activity: AppCompatActivity,
        type: Int,
        skipAuth: Boolean
    )

    /**
     * Start certificate welcome
     *
     * @param activity Activity for start certificate
     */
    fun startCertificateWelcomeActivity(
        activity: AppCompatActivity,
        clearTask: Boolean = false,
        skipAuth: Boolean,
        launchType: Int = -1,
        forceRegister: Boolean = false
    )

    /**
     * Start certificate home activity
     *
     * @param activity Activity for start certificate
     */
    fun startCertificateHomeActivity(
        activity: AppCompatActivity,
        clearTask: Boolean = false,
        skipAuth: Boolean,
        launchType: Int = -1
    )

    /**
     * Start certificate sign activity
     *
     * @param activity Activity for start certificate
     */
    fun startCertificateSignActivity(
        activity: AppCompatActivity,
        clearTask: Boolean = false,
        extra: Bundle?
    )

    /**
     * Start certificate sign activity
     *
     * @param activity Activity for start certificate
     */
    fun startCertificateSignActivity(
        eventId: String,
        activity: AppCompatActivity,
        clearTask: Boolean = false,
        skipAuth: Boolean
    )

    /**
     * Start certificate app-to-app sign activity
     *
     * @param activity Activity for start certificate
     */
    fun startCertificateApp2AppSignActivity(
        signData: String,
        eventId: String = UUID.randomUUID().toString(),
        title: String,
        activity: AppCompatActivity
    )

    /**
     * The only member that returns an RxJava stream instead of launching a screen or returning a
     * Boolean, so callers receive the String result by subscribing.
     */
    fun requestCertificateEvent(requestId: String): Observable<String>

    /**
     * Start certificate discard activity
     *
     * @param activity Activity for start certificate
     */
    fun startCertificateDiscardActivity(activity: AppCompatActivity, clearTask: Boolean = false)

    /**
     * Start sign-in info select activity
     *
     * @param activity Activity for start sign-in info select
     */
    fun startSignInInfoSelectActivity(activity: AppCompatActivity, uri: Uri)


    /**
     * clearTask has a default but sits before the required skipAuth, so a caller that keeps
     * clearTask = false must pass skipAuth by name, e.g. startImportExportMenuActivity(activity,
     * skipAuth = true).
     */
    fun startImportExportMenuActivity(
        activity: AppCompatActivity,
        clearTask: Boolean = false,
        skipAuth: Boolean
    )

    fun startImportDataActivity(
        activity: AppCompatActivity,
        skipAuth: Boolean
    )

    fun startExportDataActivity(
        activity: AppCompatActivity,
        skipAuth: Boolean
    )

    fun startQuickAccessDetailActivity(
        activity: AppCompatActivity,
        skipAuth: Boolean
    )

    fun startAutofillSettingActivity(
        activity: AppCompatActivity,
        clearTask: Boolean = false,
        skipAuth: Boolean
    )

    fun startUpdateActivity(
        activity: AppCompatActivity,
        skipAuth: Boolean
    )

    /**
     * group comes before the activity here, and the defaulted clearTask sits between required
     * parameters, so skipping it needs named skipAuth and extra arguments.
     */
    fun startAutoFillListActivity(
        group: Int,
        activity: AppCompatActivity,
        clearTask: Boolean = false,
        skipAuth: Boolean,
        extra: Bundle?
    )

    fun startDeleteAutofillActivity(
        activity: AppCompatActivity,
        type: String?,
        itemId: String?
    )

    fun startSearchMenuActivity(
        activity: AppCompatActivity,
        extra: Bundle?,
        skipAuth: Boolean
    )

    fun startSearchActivity(
        activity: AppCompatActivity,
        extra: Bundle?
    )

    fun startEditPrivateInfoActivity(
        activity: AppCompatActivity,
        type: String?,
        itemId: String?
    )

    fun startEditIdPassActivity(
        activity: AppCompatActivity,
        type: String?,
        itemId: String?
    )

    /**
     * A mutable property with no initializer, so each implementation must hold its own backing
     * state, and any holder of the interface can read or reset the flag.
     */
    var needToShowAddQuickAccess: Boolean
    fun startBiometricEnrollActivity(
        activity: AppCompatActivity,
        skipAuth: Boolean,
        extra: Bundle?
    )

    fun startAddAutofillActivity(
        activity: AppCompatActivity,
        type: String?
    )

    fun initRegisterActivityResultLauncher(activity: AppCompatActivity)

    fun isWalletFingerprintEnabled(activity: AppCompatActivity): Boolean

    fun checkWalletMigrated(
        activity: AppCompatActivity,
        intent: Intent
    ): Boolean

    fun startPartnersActivity(
        activity: AppCompatActivity,
        skipAuth: Boolean
    )

    fun startRemoteVerifyActivity(
        activity: AppCompatActivity,
        extra: Bundle?
    )

    /**
     * Only method where clearTask and skipAuth both default to true. Because deepLinkUri after
     * them has no default, relying on both defaults means passing it by name, e.g.
     * startPcVerifyActivity(activity, deepLinkUri = uri).
     */
    fun startPcVerifyActivity(
        activity: AppCompatActivity,
        clearTask: Boolean = true,
        skipAuth: Boolean = true,
        deepLinkUri: Uri?
    )

    fun startPartnerVerifyActivity(
        activity: AppCompatActivity,
        extra: Bundle?
    )

    fun startDeviceListActivity(
        activity: AppCompatActivity,
        skipAuth: Boolean
    )

    /**
     * Same shape as the import/export menu: a defaulted clearTask followed by a required skipAuth.
     */
    fun startPassVerificationMenuActivity(
        activity: AppCompatActivity,
        clearTask: Boolean = false,
        skipAuth: Boolean
    )

    fun startWalletHomeActivity(
        activity: AppCompatActivity
    )

    fun startWalletMigrationActivity(
        activity: AppCompatActivity,
        referrer: String?
    )

    fun isPassFidoUnregistered(activity: AppCompatActivity): Boolean

    fun isTokenValid(token: String?): Boolean
    /**
     * The one method with a body here, shared by all implementations unless overridden. It walks
     * the activities tracked by SPassActivityManager and finishes each one except the argument.
     * With an empty list it does nothing, and the caller is never finished by this call.
     */
    fun clearPreviousTasks(activity: AppCompatActivity) {
        // The loop variable is named activity2 so the parameter stays visible for the comparison
        // below.
        for (activity2 in SPassActivityManager.getActivityList()) {
            // != calls equals, so the activity passed in is skipped when it appears in the list.
            if (activity != activity2) {
                // finishAndRemoveTask finishes the activity and removes its whole task from
                // recents, not just the single screen.
                activity2.finishAndRemoveTask()
            }
        }
    }
}
