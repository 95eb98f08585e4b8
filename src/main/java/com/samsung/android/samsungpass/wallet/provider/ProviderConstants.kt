/*
 * Shares the names that WalletCompanionProvider uses to answer call requests. The METHOD_ names
 * choose a branch in its call method, and the BUNDLE_ names are the keys of the Bundle it returns.
 * AUTHORITY, PATH_CERTIFICATE and CODE_CERTIFICATE are registered in the provider's UriMatcher.
 * ACTION_REFRESH_CERTIFICATE_STATE is the action of the broadcast sent after each getCertificate
 * call.
 */
package com.samsung.android.samsungpass.wallet.provider

object ProviderConstants {
    /**
     * uriMatcher returns CODE_CERTIFICATE only for content URIs whose authority equals this and
     * whose path equals PATH_CERTIFICATE.
     */
    const val AUTHORITY = "com.samsung.android.samsungpass.wallet"
    const val BUNDLE_CERTIFICATE_DEEPLINK = "DEEPLINK"
    const val BUNDLE_CERTIFICATE_PUSH = "PUSH"
    /**
     * Its int value is one of WalletCompanionProvider's CERTIFICATE_STATE_ codes, for example -1
     * when no certificate is stored.
     */
    const val BUNDLE_CERTIFICATE_STATE = "STATE"
    const val BUNDLE_DEEPLINK_APP_TO_APP = "APP_TO_APP_SIGN"
    const val BUNDLE_DEEPLINK_CERTIFICATE = "CERTIFICATE"
    const val BUNDLE_DEEPLINK_CHANGE_BIOMETRICS = "CHANGE_BIOMETRICS"
    const val BUNDLE_DEEPLINK_DISCARD_CERTIFICATE = "DISCARD_CERTIFICATE"
    const val BUNDLE_DEEPLINK_IDS_AND_PASSWORD = "IDS_AND_PASSWORD"
    const val BUNDLE_DEEPLINK_ISSUE_CERTIFICATE = "ISSUE_CERTIFICATE"
    /**
     * A caller gets this key in every getDeeplink reply, but its value is an empty string when
     * migration isn't supported.
     */
    const val BUNDLE_DEEPLINK_MIGRATION_LINK_ONLY = "MIGRATION_LINK_ONLY"
    const val BUNDLE_DEEPLINK_MIGRATION_REQUEST_FROM_ALL_TAB = "MIGRATION_REQUEST_FROM_ALL_TAB"
    const val BUNDLE_DEEPLINK_PARTNERS = "PARTNERS"
    const val BUNDLE_DEEPLINK_PASS_SIGN_UP = "PASS_SIGN_UP"
    const val BUNDLE_DEEPLINK_PRIVATE_INFO = "PRIVATE_INFO"
    const val BUNDLE_DEEPLINK_QUICK_ACCESS_DETAIL = "QUICK_ACCESS_DETAIL"
    const val BUNDLE_DEEPLINK_REGISTER_BIOMETRICS = "REGISTER_BIOMETRICS"
    const val BUNDLE_DEEPLINK_VERIFY_BIOMETRICS = "VERIFY_BIOMETRICS"
    const val BUNDLE_DEEPLINK_WALLET_ADD = "WALLET_ADD"
    const val BUNDLE_EXPORT_DATA = "EXPORT_DATA"
    const val BUNDLE_IMPORT_DATA = "IMPORT_DATA"
    /**
     * Unlike the BUNDLE_DEEPLINK_ keys, this key and BUNDLE_PASS_QA_SUPPORTED hold booleans, not
     * deeplink strings.
     */
    const val BUNDLE_PASS_3P_LOCAL_AUTH_SUPPORTED = "PASS_3P_LOCAL_AUTH_SUPPORTED"
    const val BUNDLE_PASS_QA_SUPPORTED = "PASS_QA_SUPPORTED"
    const val BUNDLE_SEARCH = "SEARCH"
    const val BUNDLE_WALLET_MIGRATED = "WALLET_MIGRATED"
    const val BUNDLE_WALLET_MIGRATION_DEEPLINK_FOR_AUTOFILL = "WALLET_MIGRATION_DEEPLINK_FOR_AUTOFILL"
    const val BUNDLE_WALLET_SUPPORTED = "WALLET_SUPPORTED"
    /**
     * The code uriMatcher.match returns for the certificate path. It differs from
     * UriMatcher.NO_MATCH, which is -1.
     */
    const val CODE_CERTIFICATE = 1
    const val METHOD_GET_CERTIFICATE = "getCertificate"
    const val METHOD_GET_DEEPLINK = "getDeeplink"
    const val METHOD_GET_WALLET_MIGRATED = "getWalletMigrated"
    const val METHOD_GET_WALLET_MIGRATION_DEEPLINK_FOR_AUTOFILL = "getWalletMigrationDeeplinkForAutofill"
    const val METHOD_GET_WALLET_SUPPORTED = "getWalletSupported"
    const val PATH_CERTIFICATE = "certificate"
    const val ACTION_REFRESH_CERTIFICATE_STATE = "com.samsung.android.samsungpass.ACTION_REFRESH_CERTIFICATE_STATE"
}
