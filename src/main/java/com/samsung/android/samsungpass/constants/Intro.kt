/*
 * Holds the intent extra keys and action strings for the intro flow, covering onboarding,
 * notification launch, account request flags, biometric type, icon and forced lock screen.
 */
package com.samsung.android.samsungpass.constants

object Intro {
    const val EXTRA_FROM_ONBOARDING = "fromOnboarding"

    const val EXTRA_FROM_DKEY_NOTIFICATION = "samsung_pass_extra_go_dashboard"

    const val EXTRA_SA_REQUEST = "isSaRequest"

    const val EXTRA_SA_CREDENTIAL_VALID = "isSaCredentialValid"

    const val EXTRA_SA_CP = "isSaCp"

    const val EXTRA_BIOMETRIC_TYPE = "biometricType"

    const val EXTRA_ADD_ICON = "addIcon"

    const val EXTRA_FORCE_LOCKED_SCREEN = "force_locked_screen"

    /**
     * External apps must send these exact action strings to reach the enroll and sign-up paths.
     */
    const val ACTION_ENROLL_FROM_THIRD_PARTY = "com.samsung.android.samsungpass.ACTION_ENROLL"
    const val ACTION_SIGN_UP_FROM_THIRD_PARTY = "com.samsung.android.samsungpass.ACTION_SIGNUP"
}
