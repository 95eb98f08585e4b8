package com.samsung.android.samsungpass.debug

import androidx.appcompat.app.AppCompatActivity

import com.samsung.android.samsungpass.base.common.utils.DebugData
import com.samsung.android.samsungpass.base.common.utils.DebugUtils
import com.samsung.android.samsungpass.databinding.ActivityDebugSetupBinding

import el.d0_2

import io.reactivex.rxjava3.core.Observable
interface DebugSetupViewModel {
    fun save(binding: ActivityDebugSetupBinding)
    fun resetFramework()
    fun compressDatabasesAndSaveToDownloadFolder(): Observable<Boolean>
    fun deleteUser(activity: AppCompatActivity)
    /**
     * Each fillTest method emits the same d0_2 type that updateProgressDialog accepts.
     */
    fun fillTestIdPass(number: Int): Observable<d0_2>
    fun fillTestCard(number: Int): Observable<d0_2>
    fun fillTestAddress(number: Int): Observable<d0_2>
    fun fillTestNote(number: Int): Observable<d0_2>
    fun testConsent()
    fun updateFavicon()
    fun autofillPolicyClear()
    fun getDebugUtils(): DebugUtils
    /**
     * Nullable, unlike getDebugUtils, so callers must handle null.
     */
    fun getDebugData(): DebugData?
    fun updateProgressDialog(number: d0_2)
    fun showProgressDialog(activity: AppCompatActivity, show: Boolean)
}
