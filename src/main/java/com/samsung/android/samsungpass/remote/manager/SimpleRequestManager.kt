/*
 * Fetches app information from the server and mirrors its flags into SPassPref. It also hands the
 * registered push types to PushManager and records a cache timestamp. Dependencies come from a
 * Hilt entry point resolved lazily, because this object is not itself injected.
 * requestAppInformation only builds a Completable, and requestAppInformationWalletMigrated
 * subscribes to it when the update interval has passed and wallet migration is flagged.
 */
package com.samsung.android.samsungpass.remote.manager

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.activity.SPassBaseUtil
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.remote.server.PushManager
import com.samsung.android.samsungpass.remote.server.api.AppNetworkDataSource
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.jvm.JvmStatic
import io.reactivex.rxjava3.core.Completable
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

object SimpleRequestManager {
    private const val TAG = "SimpleRequester"

    @dagger.hilt.EntryPoint
    @InstallIn(SingletonComponent::class)
    interface SimpleRequestManagerEntryPoint {
        fun appRepository(): AppNetworkDataSource
        fun pushManager(): PushManager
    }

    /**
     * Resolved on first access, so the application context must already exist when
     * requestAppInformation first runs.
     */
    private val entryPoint: SimpleRequestManagerEntryPoint by lazy {
        EntryPointAccessors.fromApplication(
            SamsungPassApplicationContext.getApplicationContext(),
            SimpleRequestManagerEntryPoint::class.java,
        )
    }

    @JvmStatic
    fun requestAppInformation(): Completable {
        AppLog.i(TAG, "requestAppInformation")

        // fromObservable ignores the emitted items and completes when getAppInfo completes. The
        // map block runs only for its side effects, and the server observable is not subscribed
        // until the Completable is.
        return Completable.fromObservable(
            entryPoint
                .appRepository()
                .getAppInfo()
                .map { appInfo ->
                    SPassPref.set("key_4_bool__new_sites_data_exist", appInfo.newSupportedSites ?: false)
                    SPassPref.set("key_6_bool__new_apps_data_exist", appInfo.newSupportedApps ?: false)
                    // Kids accounts always get false for the supported apps and sites flags,
                    // whatever the server reports.
                    SPassPref.set(
                        "has_supported_apps",
                        appInfo.enabledSupportedApps && !SamsungAccountHelper.getInstance().isKidsAccount
                    )
                    SPassPref.set(
                        "has_supported_sites",
                        appInfo.enabledSupportedSites && !SamsungAccountHelper.getInstance().isKidsAccount
                    )
                    SPassPref.set(
                        "has_supported_sites_using_push",
                        appInfo.enabledSupportedSitesUsingPush
                    )

                    entryPoint.pushManager().updateServerMissedPushTokens(appInfo.registeredPushTypes)

                    // The cache time is written only after the push-token step returns; if
                    // anything earlier in this block throws, the Completable errors and the
                    // timestamp keeps its previous value.
                    SPassPref.set(
                        "key_53_long_app_info_cache_time",
                        System.currentTimeMillis(),
                    )

                    val newSites = appInfo.newSupportedSites
                    val newApps = appInfo.newSupportedApps
                    val hasSupportedApps = appInfo.enabledSupportedApps
                    val hasSupportedSites = appInfo.enabledSupportedSites
                    val hasSupportedSitesUsingPush = appInfo.enabledSupportedSitesUsingPush

                    AppLog.i(
                        TAG,
                        "newSites : $newSites, newApps : $newApps, supportApps : $hasSupportedApps, " +
                            "supportSites : $hasSupportedSites, usingPush : $hasSupportedSitesUsingPush"
                    )
                }
        )
    }

    fun requestAppInformationWalletMigrated(): io.reactivex.rxjava3.disposables.Disposable {
        // Both conditions must hold; otherwise no request is made and an already-disposed
        // Disposable is returned.
        if (SPassBaseUtil.appInfoUpdateTimePassed() && WalletUtil.getWalletMigrated()) {
            return requestAppInformation()
                .compose(RxUtils.asyncCompletable())
                .subscribe()
        }
        return Disposable.disposed()
    }
}
