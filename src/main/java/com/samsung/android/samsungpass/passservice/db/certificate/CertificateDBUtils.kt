/*
 * Stores certificate signing push requests in the "push" table of CertificatePushDB and moves each
 * row from status 0 (open) to another status. Before either insert method writes,
 * updatePreviousFailStatus closes every row still at status 0, so only the newest request stays
 * open. Reads return the newest open, unexpired row, one row by svcEventId, or the non-open rows;
 * getHistoryList first closes open rows whose requestEndTimestamp has passed. insertNewPush also
 * sets an AlarmManager callback that closes its row at the end time. Each call opens its own
 * writable database and closes it through use.
 */
package com.samsung.android.samsungpass.passservice.db.certificate

import android.app.AlarmManager
import android.content.ContentValues
import android.content.Context
import android.provider.BaseColumns

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.passservice.common.logging.PSLog
import com.samsung.android.samsungpass.wallet.provider.WalletProviderHelper

import java.util.ArrayList
import java.util.Date

object CertificateDBUtils {
    const val TAG = "CertificateDBUtils"

    /**
     * Writes the row keyed by svcEventId: it tries an update first and inserts only when no row
     * matched, so calling twice with the same event leaves one row. Unlike insertNewPush, it takes
     * status and verifiedTime from the model and sets no expiry alarm.
     */
    @JvmStatic
    fun insertApp2AppHistory(
        pushModel: CertificatePushModel,
        context: Context = SamsungPassApplicationContext.getApplicationContext()
    ) {
        // This also closes a still-open row with this same svcEventId; the update below then
        // overwrites that row's status with the model's value.
        updatePreviousFailStatus(context)
        val contentValues = ContentValues().apply {
            put("svcEventId", pushModel.svcEventId)
            put("svcUserId", pushModel.svcUserId)
            put("requestContent", pushModel.requestContent)
            put("signTargetTypeCode", pushModel.signTargetTypeCode)
            put("senttime", pushModel.senttime)
            put("requestEndTimestamp", pushModel.requestContentObject.requestEndTimestamp)
            put("verifiedTime", pushModel.verifiedTime)
            put("status", pushModel.status)
        }
        try {
            CertificatePushDB(context).writableDatabase.use {
                it.beginTransaction()
                val updateCount = it.update("push", contentValues,
                    "svcEventId=?", arrayOf(pushModel.svcEventId))
                // insertId stays -1 when the update path was taken. For example, "1 abc -> -1" is
                // logged for an update, and "0 abc -> 7" for a new row with id 7.
                val insertId = if (0 == updateCount) {
                    it.insert("push", null, contentValues)
                } else {
                    -1L
                }
                // Only the part of svcEventId after its last '-' is logged; an id without '-' is
                // logged whole.
                PSLog.i(TAG, "insertApp2AppHistory $updateCount ${pushModel.svcEventId.substringAfterLast("-")} -> $insertId")
                it.setTransactionSuccessful()
                it.endTransaction()
            }
        } catch (e: Exception) {
            PSLog.w(TAG, "insertApp2AppHistory $e")
        }
    }

    /**
     * Records a newly received push as open (status 0) without checking for an existing row with
     * the same svcEventId, then schedules its expiry. The alarm is set even when the insert threw,
     * because setExpiryTimer runs after the catch.
     */
    @JvmStatic
    fun insertNewPush(pushModel: CertificatePushModel, context: Context = SamsungPassApplicationContext.getApplicationContext()) {
        updatePreviousFailStatus(context)
        val contentValues = ContentValues().apply {
            put("svcEventId", pushModel.svcEventId)
            put("svcUserId", pushModel.svcUserId)
            put("requestContent", pushModel.requestContent)
            put("signTargetTypeCode", pushModel.signTargetTypeCode)
            put("senttime", pushModel.senttime)
            put("requestEndTimestamp", pushModel.requestContentObject.requestEndTimestamp)
            put("status", 0)
        }
        try {
            CertificatePushDB(context).writableDatabase.use {
                it.beginTransaction()
                val id = it.insert("push", null, contentValues)
                PSLog.i(TAG, "insertNewPush ${pushModel.svcEventId.substringAfterLast("-")} -> $id")
                it.setTransactionSuccessful()
                it.endTransaction()
            }
        } catch (e: Exception) {
            PSLog.w(TAG, "insertNewPush $e")
        }
        setExpiryTimer(pushModel, context)
    }

    /**
     * Sets status on every row with this svcEventId and stamps verifiedTime with the current time.
     * The logged count is the number of rows updated, which is 0 for an unknown id.
     */
    @JvmStatic
    fun changeStatus(eventId: String, status: Int, context: Context = SamsungPassApplicationContext.getApplicationContext()) {
        val contentValues = ContentValues().apply {
            put("status", status)
            put("verifiedTime", System.currentTimeMillis())
        }
        try {
            CertificatePushDB(context).writableDatabase.use {
                it.beginTransaction()
                val id = it.update("push", contentValues,
                    "svcEventId=?", arrayOf(eventId))
                PSLog.i(TAG, "changeStatus ${eventId.substringAfterLast("-")} -> $status / $id")
                it.setTransactionSuccessful()
                it.endTransaction()
            }
        } catch (e: Exception) {
            PSLog.w(TAG, "changeStatus $e")
        }
    }

    /**
     * Deletes all rows, whatever their status.
     */
    @JvmStatic
    fun clearPush(context: Context = SamsungPassApplicationContext.getApplicationContext()) {
        try {
            CertificatePushDB(context).writableDatabase.use {
                it.beginTransaction()
                it.delete("push", null, null)
                it.setTransactionSuccessful()
                it.endTransaction()
            }
        } catch (e: Exception) {
            PSLog.w(TAG, "clearPush $e")
        }
    }

    /**
     * Closes open rows whose end time is at or before now, using the end time itself as
     * verifiedTime rather than now. For example, a status 0 row with requestEndTimestamp 5000,
     * checked at time 6000, becomes status 1 with verifiedTime 5000. Errors are only logged, so
     * callers go on reading the rows unchanged.
     */
    private fun updateExpireStatus(context: Context = SamsungPassApplicationContext.getApplicationContext()) {
        try {
            CertificatePushDB(context).writableDatabase.use {
                it.execSQL(
                    "UPDATE push " +
                            "SET verifiedTime=requestEndTimestamp, " +
                            "status=1 " +
                            "WHERE status=0 AND requestEndTimestamp<=${System.currentTimeMillis()} "
                )
            }
        } catch (e: Exception) {
            PSLog.w(TAG, "updateExpireStatus $e")
        }
    }

    /**
     * Closes every open row regardless of its end time and stamps the current time as
     * verifiedTime.
     */
    private fun updatePreviousFailStatus(context: Context = SamsungPassApplicationContext.getApplicationContext()) {
        try {
            CertificatePushDB(context).writableDatabase.use {
                it.execSQL(
                    "UPDATE push " +
                            "SET verifiedTime=${System.currentTimeMillis()}, " +
                            "status=1 " +
                            "WHERE status=0 "
                )
            }
        } catch (e: Exception) {
            PSLog.w(TAG, "updatePreviousFailStatus $e")
        }
    }

    /**
     * Deletes rows that are closed, plus open rows that have expired, so only open unexpired rows
     * remain. Returns the deleted count, or 0 on any error.
     */
    fun clearHistoryList(context: Context = SamsungPassApplicationContext.getApplicationContext()): Int {
        return try {
            CertificatePushDB(context).writableDatabase.use {
                it.delete("push",
                    "status!=0" +
                            " OR requestEndTimestamp<=${System.currentTimeMillis()}", null)
            }
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Returns non-open rows newest first by _ID. It runs updateExpireStatus first, so open rows
     * that have expired show up here already closed. On an error it returns whatever rows were
     * read so far, possibly none.
     */
    fun getHistoryList(context: Context = SamsungPassApplicationContext.getApplicationContext()): ArrayList<CertificatePushModel> {
        val pushList = arrayListOf<CertificatePushModel>()
        try {
            updateExpireStatus(context)
            CertificatePushDB(context).writableDatabase.use {
                val cursor = it.query("push", null,
                    "status!=?",
                    arrayOf("0"), null, null,
                    "${BaseColumns._ID} DESC", null)
                cursor?.use { curs ->
                    val count = curs.count
                    for (i in 0 until count) {
                        if (curs.moveToPosition(i)) {
                            pushList.add(CertificatePushModel(curs))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            PSLog.w(TAG, "getPushList $e")
        }
        return pushList
    }

    /**
     * Picks the open row with the highest _ID whose end time is strictly after now. When there is
     * no such row, a null cursor or a query error, it returns a default CertificatePushModel
     * instead of null. An error while opening the database is outside the try and reaches the
     * caller.
     */
    fun getLatestAvailablePush(context: Context = SamsungPassApplicationContext.getApplicationContext()): CertificatePushModel {
        return CertificatePushDB(context).writableDatabase.use {
            try {
                val cursor = it.query("push", null,
                    "requestEndTimestamp>${System.currentTimeMillis()} " +
                            "AND status=?",
                    arrayOf("0"), null, null,
                    "${BaseColumns._ID} DESC", "1")
                cursor?.use { curs ->
                    if (curs.moveToFirst()) CertificatePushModel(curs) else CertificatePushModel()
                } ?: CertificatePushModel()
            } catch (e: Exception) {
                CertificatePushModel()
            }
        }
    }

    /**
     * Same single-row lookup, but by svcEventId with no status or time filter; among duplicates
     * the highest _ID wins. context comes first, so positional callers must pass it before
     * eventId.
     */
    fun getPush(context: Context = SamsungPassApplicationContext.getApplicationContext(), eventId: String): CertificatePushModel {
        return CertificatePushDB(context).writableDatabase.use {
            try {
                val cursor = it.query("push", null,
                    "svcEventId=?",
                    arrayOf(eventId), null, null,
                    "${BaseColumns._ID} DESC", "1")
                cursor?.use { curs ->
                    if (curs.moveToFirst()) CertificatePushModel(curs) else CertificatePushModel()
                } ?: CertificatePushModel()
            } catch (e: Exception) {
                CertificatePushModel()
            }
        }
    }

    // Schedules an alarm that marks the still unread push as expired once its request end time has passed.
    private fun setExpiryTimer(model: CertificatePushModel,
                               context: Context = SamsungPassApplicationContext.getApplicationContext()) {
        val requestEndTimestamp = model.requestContentObject.requestEndTimestamp
        // Pushes already past their end time get no alarm; they are closed later by
        // updateExpireStatus or by the next insert.
        if (requestEndTimestamp > System.currentTimeMillis()) {
            val svcEventId = model.svcEventId
            PSLog.d(TAG, "#${svcEventId.substringAfterLast("-")} will be expired at ${Date(requestEndTimestamp)}")
            // RTC fires at wall-clock time without waking the device. A listener alarm runs only
            // while this process is alive, and the null handler delivers it on the main thread.
            // The tag carries the svcEventId suffix.
            context.getSystemService(AlarmManager::class.java)?.let {
                it.set(AlarmManager.RTC, requestEndTimestamp,
                    "Certificate#${svcEventId.substringAfterLast("-")}",
                    {
                        PSLog.d(TAG, "setExpiryTimer called")
                        // The callback does nothing unless the "certificate_push_exist" flag in
                        // the "pass_mDL_storage" preferences is true.
                        if (SharedPreferenceUtil.getBoolean(context, "pass_mDL_storage",
                                "certificate_push_exist", false)) {
                            val push = getPush(context, svcEventId)
                            PSLog.d(TAG, "getLatestPushData=${svcEventId.substringAfterLast("-")}")
                            // Re-reads the row so the callback acts only if this event is still
                            // stored; getPush returns a default model otherwise, whose id won't
                            // match.
                            if (svcEventId == push.svcEventId) {
                                // The range check needs an end time of at least 1000 that is not
                                // in the future at firing time, and the row must still be open. A
                                // row already moved on through changeStatus keeps its status.
                                if ((1000L..System.currentTimeMillis())
                                            .contains(requestEndTimestamp)
                                    && push.status == 0) {
                                    // Closes the row, then clears the push-exist flag through
                                    // WalletProviderHelper.
                                    CertificateDBUtils.changeStatus(svcEventId, 1)
                                    WalletProviderHelper.setCertificatePushExist(context, false)
                                }
                            }
                        }
                    }, null)
            }
        }
    }
}
