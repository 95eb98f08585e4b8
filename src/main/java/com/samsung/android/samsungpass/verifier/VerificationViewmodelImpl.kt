/*
 * Stores the user's choice between fingerprint and the 3P option as local-auth settings. Choosing
 * fingerprint, choosing 3P, and a successful 3P registration each set the fingerprint local-auth
 * flag and the "switch_use_screen_lock" preference to opposite values, so the two stay mutually
 * exclusive. Enrollment checks go to the injected helper, and fingerprint enrollment is started
 * through an intent built here.
 */
package com.samsung.android.samsungpass.verifier

import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModel

import com.samsung.android.samsungpass.common.activity.SPassBaseActivity
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.util.ClassAccessHelper

import javax.inject.Inject

import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class VerificationViewmodelImpl @Inject constructor(
    private val biometricHelper: BiometricHelper
) : ViewModel(), VerificationViewmodel {
    override var selectVerificationDelegate: VerificationDelegate? = null
    /**
     * Starts as "Fingerprint". No method in this class reads or changes this or the other
     * overridden properties; callers set and read them.
     */
    override var selectedAuthType: String = "Fingerprint"
    override var verificateState: String = ""
    override var set3pDelegate: VerificationDelegate? = null
    override var isWallet = false
    override fun selectedUseFingerprint(baseActivity: SPassBaseActivity?) {
        BiometricHelper.getInstance().setEnableLocalAuth("Fingerprint", true)
        SPassPref.setBool("switch_use_screen_lock", false)
    }

    override fun selectedUse3P(baseActivity: SPassBaseActivity?) {
        BiometricHelper.getInstance().setEnableLocalAuth("Fingerprint", false)
        SPassPref.setBool("switch_use_screen_lock", true)
    }

    override fun hasEnrolledBiometric(authType: String): Boolean {
        return biometricHelper.hasEnrolledBiometric(authType)
    }

    /**
     * Builds but does not launch an intent for the enroll activity class resolved at run time,
     * asking for fingerprint in enroll-only mode; the caller starts it.
     */
    override fun getStartRegisterFingerPrintIntent(context: Context)=Intent(context, ClassAccessHelper.getBiometricEnrollActivityClass()).also {
            it.putExtra("AuthType", "Fingerprint")
            it.putExtra("EnrollOnlyMode", true)

    }

    /**
     * A failed registration leaves both settings as they were; success makes the same two writes
     * as selectedUse3P.
     */
    override fun finishedRegister3P(success: Boolean) {
        if (success) {
            BiometricHelper.getInstance().setEnableLocalAuth("Fingerprint", false)
            SPassPref.setBool("switch_use_screen_lock", true)
        }
    }

}
