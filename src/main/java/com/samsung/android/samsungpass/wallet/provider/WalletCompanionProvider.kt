/*
 * Answers ContentProvider call requests with Bundles of flags, deeplink strings and certificate
 * state. The query, insert, update and delete methods return fixed values and hold no data. call
 * dispatches on the method name, fills one Bundle, logs only its key names and returns it. The
 * getCertificate branch reads stored state from the pass_mDL_storage preferences. It then starts a
 * notification-card check on the io scheduler and sends an explicit refresh broadcast, so the
 * reply never waits on the card check. The companion's UriMatcher recognizes only the certificate
 * path, and refresh merely logs a match.
 */
package com.samsung.android.samsungpass.wallet.provider

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.logging.CommonLog
import com.samsung.android.samsungpass.base.common.utils.DebugUtils
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.wallet.logging.WalletLog
import com.samsung.android.samsungpass.wallet.provider.ProviderConstants.METHOD_GET_CERTIFICATE
import com.samsung.android.samsungpass.wallet.provider.ProviderConstants.METHOD_GET_DEEPLINK
import com.samsung.android.samsungpass.wallet.provider.ProviderConstants.METHOD_GET_WALLET_MIGRATED
import com.samsung.android.samsungpass.wallet.provider.ProviderConstants.METHOD_GET_WALLET_MIGRATION_DEEPLINK_FOR_AUTOFILL
import com.samsung.android.samsungpass.wallet.provider.ProviderConstants.METHOD_GET_WALLET_SUPPORTED
import com.samsung.android.samsungpass.wallet.notificationcenter.NotificationCenterHelper
import com.samsung.android.samsungpass.wallet.notificationcenter.NotificationCenterHelper.PASS_NOTIFICATION_TYPE
import com.samsung.android.spay.swalletsdk.SWalletSdk
import wallet.api.WalletState
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

class WalletCompanionProvider : ContentProvider() {
    private fun check3pLocalAuthVersionCheck(): Boolean {
        return true
    }

    // Adds the notification card when a certificate exists but notifications are off, removes it otherwise;
    // emits whether the card was changed
    private fun checkNotificationCard(certificateStored: Boolean): Single<Boolean> {
        // When the provider has no context or resolver yet, this returns a Single of false at once
        // and attempts no card change.
        val context = context ?: return Single.just(false)
        val contentResolver = context.contentResolver ?: return Single.just(false)
        // The body runs only on subscription. call subscribes on Schedulers.io(), so the query,
        // insert and delete run off the calling thread. An exception thrown here reaches call's
        // error handler as onError.
        return Single.create { observableEmitter: SingleEmitter<Boolean> ->
            val sWalletSdk = SWalletSdk()
            // The card row is found by PASS_NOTIFICATION_TYPE in both the type and key columns.
            // insert below writes the same pair, so this query finds the rows it creates.
            val isInserted: Boolean = NotificationCenterHelper.isInserted(contentResolver, "type=? AND key=?", arrayOf(PASS_NOTIFICATION_TYPE, PASS_NOTIFICATION_TYPE))
            val notiChannelEnableState: Boolean = sWalletSdk.getNotiChannelEnableState(context, sWalletSdk.getChannelIdForSamsungPass())
            WalletLog.i("WalletCompanionProvider", "notification inserted : $isInserted, enabled : $notiChannelEnableState, cert : $certificateStored")
            var notiCardStuff = false
            // Example: certificate stored, channel off and no row means an insert, and the Single
            // emits true. Certificate stored, channel on and a row present means a delete, and it
            // emits true. If the row is already in the wanted state, nothing is written and it
            // emits false.
            if (certificateStored && !notiChannelEnableState) {
                if (!isInserted) {
                    // The deeplink is empty. The returned Uri is only logged, so a null result
                    // still sets notiCardStuff to true.
                    val insert = NotificationCenterHelper.insert(contentResolver, PASS_NOTIFICATION_TYPE, PASS_NOTIFICATION_TYPE, "")
                    notiCardStuff = true
                    WalletLog.i("WalletCompanionProvider", "notification insert success : " + insert?.hashCode())
                }
            } else if (isInserted) {
                val whereArgs = Array(2) { "" }
                whereArgs[0] = PASS_NOTIFICATION_TYPE
                whereArgs[1] = PASS_NOTIFICATION_TYPE
                // notiCardStuff becomes true even when delete reports 0 rows removed.
                val delete = NotificationCenterHelper.delete(contentResolver, "type=? AND key=?", whereArgs)
                notiCardStuff = true
                WalletLog.i("WalletCompanionProvider", "notification deleted : $delete")
            }
            observableEmitter.onSuccess(notiCardStuff)
        }
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // An unknown method name matches no branch below, so the caller gets an empty, non-null
        // Bundle.
        val bundle = Bundle()
        WalletLog.i(TAG, "call : $method")
        run {
            when (method) {
                METHOD_GET_WALLET_MIGRATED -> bundle.putBoolean(ProviderConstants.BUNDLE_WALLET_MIGRATED, WalletUtil.getWalletMigrated())
                METHOD_GET_DEEPLINK -> {
                    // Every key in this branch is always put, so callers can read any of them
                    // without a presence check.
                    bundle.putString(ProviderConstants.BUNDLE_DEEPLINK_CERTIFICATE, "walletpass://cert/main?from=menu")
                    bundle.putString(ProviderConstants.BUNDLE_DEEPLINK_IDS_AND_PASSWORD, "walletpass://launch?action=idpass")
                    bundle.putString(ProviderConstants.BUNDLE_DEEPLINK_PRIVATE_INFO, "walletpass://launch?action=privinfo")
                    bundle.putString(ProviderConstants.BUNDLE_DEEPLINK_REGISTER_BIOMETRICS, "walletpass://launch?action=biometricEnroll")
                    bundle.putString(ProviderConstants.BUNDLE_DEEPLINK_CHANGE_BIOMETRICS, "walletpass://biometrics?action=change")
                    bundle.putString(ProviderConstants.BUNDLE_DEEPLINK_VERIFY_BIOMETRICS, "walletpass://biometrics?action=verify")
                    bundle.putString(ProviderConstants.BUNDLE_DEEPLINK_PASS_SIGN_UP, "walletpass://launch?action=passSignUp")
                    bundle.putString(ProviderConstants.BUNDLE_DEEPLINK_PARTNERS, "walletpass://launch?action=partners")
                    bundle.putString(ProviderConstants.BUNDLE_DEEPLINK_APP_TO_APP, "walletpass://cert/sign?action=app2app")
                    bundle.putString(ProviderConstants.BUNDLE_DEEPLINK_ISSUE_CERTIFICATE, "walletpass://cert/issue")
                    bundle.putString(ProviderConstants.BUNDLE_DEEPLINK_QUICK_ACCESS_DETAIL, "walletpass://launch?action=quickAccessDetail")
                    bundle.putString(ProviderConstants.BUNDLE_DEEPLINK_WALLET_ADD, "walletpass://launch?action=walletAdd")
                    bundle.putBoolean(ProviderConstants.BUNDLE_PASS_QA_SUPPORTED, true)
                    bundle.putBoolean(ProviderConstants.BUNDLE_PASS_3P_LOCAL_AUTH_SUPPORTED, check3pLocalAuthVersionCheck())

                    var migrationDeeplink = ""
                    // The key is still put when this is false, with an empty string, so callers
                    // must test the value for emptiness rather than test the key for presence.
                    if (WalletUtil.isWalletCNSupportPassMigration()) {
                        migrationDeeplink = "walletpass://migrationlinkonly?migration_caller=13"
                    }

                    bundle.putString(ProviderConstants.BUNDLE_DEEPLINK_MIGRATION_LINK_ONLY, migrationDeeplink)
                    bundle.putString(ProviderConstants.BUNDLE_DEEPLINK_MIGRATION_REQUEST_FROM_ALL_TAB, "walletpass://migration?migration_caller=12")
                    bundle.putString(ProviderConstants.BUNDLE_IMPORT_DATA, "walletpass://launch?action=importData")
                    bundle.putString(ProviderConstants.BUNDLE_EXPORT_DATA, "walletpass://launch?action=exportData")
                    bundle.putString(ProviderConstants.BUNDLE_SEARCH, "walletpass://launch?action=searchMenu")
                    bundle.putString(ProviderConstants.BUNDLE_DEEPLINK_DISCARD_CERTIFICATE, "walletpass://cert/discard")
                }
                METHOD_GET_CERTIFICATE -> {
                    // The existence flag defaults to false, so a missing preference is treated as
                    // no certificate.
                    val certificateExist = SharedPreferenceUtil.getBoolean(context, "pass_mDL_storage", SP_KEY_CERTIFICATION_EXIST, false)
                    if (certificateExist) {
                        // Once the existence flag is true, a missing state preference defaults to
                        // CERTIFICATE_STATE_VALID (0).
                        bundle.putInt(ProviderConstants.BUNDLE_CERTIFICATE_STATE, SharedPreferenceUtil.getInt(context, "pass_mDL_storage", SP_KEY_CERTIFICATE_STATE, CERTIFICATE_STATE_VALID))
                        bundle.putBoolean(ProviderConstants.BUNDLE_CERTIFICATE_PUSH, SharedPreferenceUtil.getBoolean(context, "pass_mDL_storage", SP_KEY_CERTIFICATE_PUSH_DATA_EXIST, false))
                        bundle.putString(ProviderConstants.BUNDLE_CERTIFICATE_DEEPLINK, "walletpass://cert/main")
                    } else {
                        // With no certificate, the PUSH key is absent and the state is
                        // CERTIFICATE_STATE_EMPTY. The deeplink is the same either way.
                        DebugUtils.readTombstone("deleteCert")
                        bundle.putString(ProviderConstants.BUNDLE_CERTIFICATE_DEEPLINK, "walletpass://cert/main")
                        bundle.putInt(ProviderConstants.BUNDLE_CERTIFICATE_STATE, CERTIFICATE_STATE_EMPTY)
                    }
                    // The Disposable is dropped and errors are only logged. The Bundle is returned
                    // before the card check finishes, and a card change doesn't alter this reply.
                    checkNotificationCard(certificateExist).subscribeOn(Schedulers.io()).subscribe({ }, { e -> WalletLog.e(TAG, "checkNotificationCard : " + e.message) })
                    val context = context
                    if (context != null) {
                        val intent = Intent(ProviderConstants.ACTION_REFRESH_CERTIFICATE_STATE)
                        // The explicit component limits the broadcast to that one receiver class.
                        // It is sent on every getCertificate call, whether or not a certificate
                        // exists.
                        intent.component = ComponentName("com.samsung.android.samsungpass", "com.samsung.android.samsungpass.certificate.receiver.CertificatePackageEventReceiver")
                        context.sendBroadcast(intent)
                    }
                }
                METHOD_GET_WALLET_SUPPORTED -> bundle.putBoolean(ProviderConstants.BUNDLE_WALLET_SUPPORTED, WalletUtil.getWalletSupported())
                // Example: not migrated, wallet status WALLET_APP_READY and wallet supported give
                // the migration link. If any one of the three fails, for example when already
                // migrated, the caller gets an empty string under the same key.
                METHOD_GET_WALLET_MIGRATION_DEEPLINK_FOR_AUTOFILL -> {
                    var migrationDeeplink = ""
                    val sWalletSdk = SWalletSdk()
                    // Wallet status is read with the application context from
                    // SamsungPassApplicationContext, not with the provider's own context.
                    val pass = SamsungPassApplicationContext.getApplicationContext()
                    val walletReady = sWalletSdk.getWalletStatus(pass) == WalletState.WALLET_APP_READY
                    if (!WalletUtil.getWalletMigrated() && walletReady && WalletUtil.getWalletSupported()) {
                        migrationDeeplink = "walletpass://migration?migration_caller=10"
                    }
                    bundle.putString(ProviderConstants.BUNDLE_WALLET_MIGRATION_DEEPLINK_FOR_AUTOFILL, migrationDeeplink)
                }
            }
        }
        // Only key names reach the log, never the deeplink strings or state values.
        val sb = StringBuilder()
        sb.append("call ")
        sb.append(bundle.keySet().joinToString(", "))
        WalletLog.i(TAG, sb.toString())
        return bundle
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return -1
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun onCreate(): Boolean {
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun refresh(uri: Uri, extras: Bundle?, cancellationSignal: CancellationSignal?): Boolean {
        // Only URIs with AUTHORITY and PATH_CERTIFICATE match. A match is only logged, and the
        // result always comes from ContentProvider.refresh, which returns false by default.
        if (uriMatcher.match(uri) == ProviderConstants.CODE_CERTIFICATE) {
            CommonLog.i(TAG, "refresh CODE_CERTIFICATE")
        }
        return super.refresh(uri, extras, cancellationSignal)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return -1
    }

    companion object {
        private const val TAG = "WalletCompanionProvider"

        /**
         * NO_MATCH is returned for any URI not added below.
         */
        private val uriMatcher: UriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        /**
         * Runs once, when the companion is first initialized, so the certificate path is
         * registered before refresh or getUriMatcher can use the matcher.
         */
        init {
            uriMatcher.addURI(ProviderConstants.AUTHORITY, ProviderConstants.PATH_CERTIFICATE, ProviderConstants.CODE_CERTIFICATE)
        }

        /**
         * Values put under BUNDLE_CERTIFICATE_STATE. EMPTY is produced only when the existence
         * flag is false. Any other value is read from preferences as stored, with VALID as the
         * default.
         */
        const val CERTIFICATE_STATE_EMPTY: Int = -1
        const val CERTIFICATE_STATE_EXPIRED: Int = 1
        const val CERTIFICATE_STATE_INVALID: Int = 2
        const val CERTIFICATE_STATE_UPDATE_NEED: Int = 3
        const val CERTIFICATE_STATE_VALID: Int = 0
        /**
         * These three keys are read from the pass_mDL_storage preference file by getCertificate.
         */
        const val SP_KEY_CERTIFICATE_PUSH_DATA_EXIST: String = "certificate_push_exist"
        const val SP_KEY_CERTIFICATE_STATE: String = "key_certificate_state"
        const val SP_KEY_CERTIFICATION_EXIST: String = "key_certificate_exist"

        /**
         * Returns the shared instance, not a copy, so URIs added through it also change what
         * refresh matches.
         */
        fun getUriMatcher(): UriMatcher {
            return uriMatcher
        }
    }
}
