/*
 * Holds the string ids shared between the wallet settings screen and WalletSettingsHelper. MENU_*
 * values are the menu ids that the helper's when branches match on. KEY_* values name the entries
 * placed in the returned Bundles. METHOD_* values match helper entry points such as onMenuClicked
 * and onSwitchCheckChanged. Matching is by string value, so changing a value here changes which
 * requests the helper recognises.
 */
package com.samsung.android.samsungpass.walletsettings

object WalletSettingsConstants {
    object MenuConstants {
        const val MENU_AUTOFILL_SETTINGS = "autofill_settings"
        const val MENU_PASS_VERIFICATION = "pass_verification"
        const val MENU_PPP_VERIFICATION = "ppp_verification"
        /**
         * The value is plural while the name is singular, so callers must send this exact value
         * and not a string derived from the constant's name.
         */
        const val MENU_FINGERPRINT_VERIFICATION = "fingerprints_verification"
        const val MENU_KEYBOARD_AUTOFILL = "keyboard_autofill"
        const val MENU_ABOUT_PASSKEYS = "about_passkeys"
        const val MENU_PROVIDE_SERVICE_STATISTICS = "provide_service_statistics"
        const val MENU_ACCOUNT_AND_SYNCING = "account_and_syncing"
        const val MENU_SYNC_SAMSUNG_CLOUD = "sync_samsung_cloud"
        const val MENU_IRIS_VERIFICATION = "irises_verification"
        const val MENU_IMPORT_EXPORT_DATA = "import_and_export_data"
        const val METHOD_GET_MENU_DATA_SET = "getMenuDataSet"
        const val METHOD_ON_MENU_CLICKED = "onMenuClicked"
        const val METHOD_ON_SWITCH_CHECK_CHANGED = "onSwitchCheckChanged"
        const val METHOD_GET_WRAPPED_DATA = "getWrappedData"
        const val METHOD_GET_BIOMETRIC_STATE = "getBiometricState"
        const val KEY_WRAPPED_DATA = "wrappedData"
        const val KEY_TA_RESULT = "TAResult"
        const val METHOD_CLOSE_TA = "closeTA"
        const val METHOD_GET_PASS_BIOMETRIC_SWITCH_ENABLED = "getPassBiometricSwitchEnabled"
        const val METHOD_GET_BIOMETRIC_SWITCH_ENABLED = "getBiometricSwitchEnabled"
        const val METHOD_GET_USE_SCREEN_LOCK_ENABLED = "getUseScreenLockEnabled"
        /**
         * KEY_TITLE, KEY_DESCRIPTION, KEY_SWITCH_IS_CHECKED and KEY_DEEPLINK are the keys the
         * helper writes into menu row Bundles.
         */
        const val KEY_TITLE = "title"
        const val KEY_DESCRIPTION = "description"
        const val KEY_SWITCH_IS_CHECKED = "switch_is_checked"
        const val KEY_DEEPLINK = "deeplink"
        const val METHOD_GET_FIDO_REG_STATE = "getFidoRegState"
        const val METHOD_GET_PASS_SIGNED_UP_STATE = "getSignUpState"
        const val KEY_REG_STATE_RESULT = "isRegistered"
        const val KEY_SIGN_UP_STATE_RESULT = "isSignedUp"
        const val METHOD_GET_KEK_VALUE_STATE = "getKekValueState"
        const val KEY_KEK_VALUE_STATE_RESULT = "hasKek"
    }
}
