package com.samsung.android.samsungpass.main.dashboard.repository

import android.os.Bundle
import android.util.SparseArray
import com.samsung.android.samsungpass.digitalkey.KeyModel
import reactive.flow.n_2

/**
 * getItemArray, getEventObservable, updatePolicy and digitalKeys return n_2 streams; the other
 * members return plain values or nothing.
 */
interface DashboardRepository {
    fun isValidPackageName(packageName: String): Boolean
    fun subscribeCount(item: Int)

    fun getCount(item: Int) : Int

    fun startObserveDbChange()
    fun getItemArray(): SparseArray<n_2<Int>>
    fun updateFullList()
    fun getEventObservable(): n_2<Bundle>
    fun updateUpi()
    fun updatePolicy(): n_2<Boolean>
    fun updateDeviceNameIfRequired()
    fun getShowWalletUpgrade(): Boolean
    fun getShowNotificationOff(): Boolean
    fun getHasDigitalKeyApp(): Boolean
    fun getHasSupportedApps(): Boolean
    fun getHasSupportedSites(): Boolean
    fun getDigitalKeys()
    /**
     * getDigitalKeys returns nothing, while this property exposes key lists as an n_2 stream.
     */
    val digitalKeys: n_2<List<KeyModel>>
    fun onFinish()
    fun isMyCardEnabled(): Boolean
    fun isCertificateCardEnabled(): Boolean
    fun leadRegisterBiometric(): Boolean
    fun getShowAutoSync(): Boolean
    fun registerDigitalKey()
    fun getShowAutofillTip(): Boolean
}
