/*
 * Contract between the prompt activity and its view model: intent parsing, prompt settings, exit
 * handling and the flags that decide how authentication finishes.
 */
package com.samsung.android.samsungpass.verifier

import android.content.Intent

import androidx.biometric.BiometricPrompt

interface VerifierBiometricPromptViewModel {
    fun initByIntent(intent: Intent)
    var isWalletAuth: Boolean

    fun onBackPressed()
    val promptInfo: BiometricPrompt.PromptInfo
    var isAuthenticating: Boolean

    var originalAction: String?

    val isRequestAuthentication: Boolean
}
