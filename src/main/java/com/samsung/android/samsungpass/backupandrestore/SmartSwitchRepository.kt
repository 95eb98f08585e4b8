/*
 * Declares the operations the transfer flow relies on. Sign-in, certificate issuing, account
 * update, database restore, backup, restore and cancel each return an Observable with a Boolean or
 * string-list result, while sendResponse and sendReadyFailResponse report outcomes.
 */
package com.samsung.android.samsungpass.backupandrestore

import android.content.Intent
import com.samsung.android.samsungpass.passservice.smartswitch.SmartSwitchErrorCode
import java.util.ArrayList
import io.reactivex.rxjava3.core.Observable

interface SmartSwitchRepository {
    var fileUtils: FileUtils
    fun requestSignIn(): Observable<Boolean>
    fun issueCertificate(): Observable<ArrayList<String>>
    fun updateSamsungAccount(): Observable<Boolean>
    fun restoreDatabase(
        startId: Int,
        showNotification: Boolean = false
    ): Observable<Boolean>

    fun backupData(
        source: String?,
        sessionTime: String?,
        filePath: String?,
        startId: Int,
        intent: Intent
    ): Observable<Boolean>

    fun restoreData(
        source: String?,
        filePath: String?,
        startId: Int,
        intent: Intent
    ): Observable<Boolean>

    fun cancelBackup(filePath: String?, startId: Int): Observable<Boolean>

    /**
     * With no argument this sends UNKNOWN_ERROR, as the ready receiver does for an intent without
     * an action.
     */
    fun sendReadyFailResponse(errorCode: SmartSwitchErrorCode = SmartSwitchErrorCode.UNKNOWN_ERROR)

    fun sendResponse(action: String, result: Int, errorCode: SmartSwitchErrorCode, reqSize: Int, source: String?, sessionTime: String?)

    fun count(): Int
}
