/*
 * Wires each callback slot of MethodAccessHelper to a concrete network or consent call so the
 * helper can invoke them without depending on those classes. Three callbacks use static managers,
 * and the rest pull data sources from the Hilt entry point inside the lambda, so those lookups
 * happen each time a callback runs, not at registration.
 */
package com.samsung.android.samsungpass.application

import com.samsung.android.samsungpass.common.helper.MethodAccessHelper
import com.samsung.android.samsungpass.remote.server.api.AccountNetworkDataSource
import com.samsung.android.samsungpass.remote.server.api.UserNetworkDataSource
import com.samsung.android.samsungpass.remote.tnc.ConsentManager
import com.samsung.android.samsungpass.remote.manager.SimpleRequestManager
import com.samsung.android.samsungpass.remote.wallet.WalletApiManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

object MethodInitializer {
    fun initializeMethods(entryPoint: MethodInitializerEntryPoint) {
        val methodAccessHelper = MethodAccessHelper

        methodAccessHelper.setRequestAppInformation {
            SimpleRequestManager.requestAppInformationWalletMigrated()
        }
        methodAccessHelper.setPostLinkWalletDevice {
            // Whatever postLinkWalletDevice produces is mapped to true, so callers only learn that
            // it succeeded, not what it returned.
            entryPoint.accountRepository().postLinkWalletDevice().map { true }
        }
        methodAccessHelper.setCheckGldServer {
            WalletApiManager.checkGldServer()
        }

        methodAccessHelper.setCheckWalletEnable {
            WalletApiManager.checkWalletEnable()
        }

        methodAccessHelper.setCheckRequiredConsent {
            entryPoint.consentManager().checkRequiredConsent()
        }

        methodAccessHelper.setConsentAgree {
            // The lambda's single argument is passed through unchanged.
            entryPoint.consentManager().consentAgree(it)
        }

        methodAccessHelper.setUsersTncReq {
            entryPoint.consentManager().usersTncReq()
        }

        methodAccessHelper.setCheckWalletUser {
            // Reduces the full users response to just its isWalletUser flag.
            entryPoint.userRepository().getUsers().map { it.isWalletUser }
        }
    }

    /**
     * Lets this non-injected object fetch singleton-scoped bindings from the application's Hilt
     * component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface MethodInitializerEntryPoint {
        fun accountRepository(): AccountNetworkDataSource
        fun userRepository(): UserNetworkDataSource
        fun consentManager(): ConsentManager
    }
}
