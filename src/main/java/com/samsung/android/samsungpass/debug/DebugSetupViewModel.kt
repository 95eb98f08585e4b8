/*
 * Sets out what a debug setup screen needs from its view model: saving from the screen's binding,
 * resets, database export, user deletion and bulk creation of test items. The fillTest methods
 * emit Pair<Int, Int> values, which a subscriber can pass one by one to updateProgressDialog.
 * Showing or hiding that dialog is a separate call to showProgressDialog.
 */
package com.samsung.android.samsungpass.debug

import androidx.appcompat.app.AppCompatActivity

import com.samsung.android.samsungpass.base.common.utils.DebugData
import com.samsung.android.samsungpass.base.common.utils.DebugUtils
import com.samsung.android.samsungpass.databinding.ActivityDebugSetupBinding


import io.reactivex.rxjava3.core.Observable

interface DebugSetupViewModel {
    fun save(binding: ActivityDebugSetupBinding)
    fun resetFramework()
    /**
     * The Boolean result arrives through the Observable rather than as a return value.
     */
    fun compressDatabasesAndSaveToDownloadFolder(): Observable<Boolean>
    fun deleteUser(activity: AppCompatActivity)
    /**
     * Each fillTest method emits the same Pair type that updateProgressDialog accepts.
     */
    fun fillTestIdPass(number: Int): Observable<Pair<Int, Int>>
    fun fillTestCard(number: Int): Observable<Pair<Int, Int>>
    fun fillTestAddress(number: Int): Observable<Pair<Int, Int>>
    fun fillTestNote(number: Int): Observable<Pair<Int, Int>>
    fun testConsent()
    fun updateFavicon()
    fun autofillPolicyClear()
    val debugUtils: DebugUtils
    /**
     * Nullable, unlike debugUtils, so callers must handle null.
     */
    val debugData: DebugData?
    fun updateProgressDialog(number: Pair<Int, Int>)
    fun showProgressDialog(activity: AppCompatActivity, show: Boolean)
}
