/*
 * Declares what the verification activity reads and writes: both delegates, the current screen
 * name, wallet mode and the chosen auth type. It also declares the enrollment checks and the calls
 * that record the user's choice.
 */
package com.samsung.android.samsungpass.verifier

import android.content.Context
import android.content.Intent

import com.samsung.android.samsungpass.common.activity.SPassBaseActivity

interface VerificationViewmodel {
    var selectVerificationDelegate: VerificationDelegate?
    var set3pDelegate: VerificationDelegate?
    var verificateState: String
    var isWallet: Boolean
    var selectedAuthType: String

    fun hasEnrolledBiometric(authType: String): Boolean
    fun getStartRegisterFingerPrintIntent(context: Context) : Intent
    fun selectedUseFingerprint(activity: SPassBaseActivity?)
    fun selectedUse3P(activity: SPassBaseActivity?)
    fun finishedRegister3P(result: Boolean)
}
