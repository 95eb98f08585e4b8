package com.samsung.android.samsungpass.main.dashboard.repository

import android.os.Bundle
import android.util.SparseArray
import com.samsung.android.samsungpass.digitalkey.KeyModel
import io.reactivex.rxjava3.core.Observable

/**
 * getItemArray, getEventObservable, updatePolicy and digitalKeys return Observable streams; the other
 * members return plain values or nothing.
 */
interface DashboardRepository {
    fun isValidPackageName(packageName: String): Boolean
    fun subscribeCount(item: Int)

    fun getCount(item: Int) : Int

    fun startObserveDbChange()
    fun getItemArray(): SparseArray<Observable<Int>>
    fun updateFullList()
    fun getEventObservable(): Observable<Bundle>
    fun updateUpi()
    fun updatePolicy(): Observable<Boolean>
    fun updateDeviceNameIfRequired()
    fun getShowWalletUpgrade(): Boolean
    fun getShowNotificationOff(): Boolean
    fun getHasDigitalKeyApp(): Boolean
    fun getHasSupportedApps(): Boolean
    fun getHasSupportedSites(): Boolean
    fun getDigitalKeys()
    /**
     * getDigitalKeys returns nothing, while this property exposes key lists as an Observable stream.
     */
    val digitalKeys: Observable<List<KeyModel>>
    fun onFinish()
    fun isMyCardEnabled(): Boolean
    fun isCertificateCardEnabled(): Boolean
    fun leadRegisterBiometric(): Boolean
    fun getShowAutoSync(): Boolean
    fun registerDigitalKey()
    fun getShowAutofillTip(): Boolean
}
