/*
 * Merges a pass database from a device-transfer backup into this device's stores. It runs only
 * when the account id read from the backup folder matches the signed-in account.
 * restoreSmartSwitchBackUp finds that id, and mergeDatabase opens the copied database file and
 * merges sign-ins, addresses, then cards, settings, notes and passkeys, in that order. Rows that
 * already exist locally are skipped, and each new row is inserted through the local managers.
 * Every processed row bumps a shared counter that drives a progress notification, and the whole
 * restore folder is deleted afterwards, whether or not anything was merged.
 */
package com.samsung.android.samsungpass.backupandrestore

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteQueryBuilder
import android.util.SparseIntArray

import androidx.core.app.NotificationManagerCompat

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.db.DataBaseConst
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.logging.LogExtension.printLog
import com.samsung.android.samsungpass.common.db.DBUtil
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormCardHelper
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager
import com.samsung.android.samsungpass.common.db.settingdb.SettingDBManager
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.CursorToContentValuesBuilder
import com.samsung.android.samsungpass.common.util.SignInUtils
import com.samsung.android.samsungpass.passservice.common.storage.KeyStorage

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File

import javax.inject.Inject

/**
 * Holds mutable progress state (restoreCount, totalCount, showNotification) across a merge, so one
 * instance should drive only one restore at a time.
 */
class SmartSwitchPassDBRestore @Inject constructor(@ApplicationContext private val context: Context, private val webSigninDBManager: WebSigninDBManager, private val autoFillFormDBManager: AutoFillFormDBManager) :
        DataBaseConst {
    /**
     * Count of source rows processed so far across all tables, incremented once per row whether it
     * was inserted, skipped as a duplicate or failed.
     */
    private var restoreCount = 0
    /**
     * Copied from mergeDatabase's argument so updateNotification can read it without threading it
     * through every table method.
     */
    private var showNotification = false
    /**
     * Progress maximum, taken from getDataCount before any table is merged.
     */
    private var totalCount = 0

    @SuppressLint("Range")
    private fun getContentFromCursor(cursor: Cursor, type: Int): ContentValues {
        var builder = CursorToContentValuesBuilder(cursor)
        if (type == TYPE_EASYSIGNIN) {
            builder.put("origin_url")
            builder.put("action_url")
            builder.put("username_element")
            builder.put("username_value")
            builder.put("password_element")
            builder.put("password_value")
            builder.put("host_url")
            builder.put("ssl_valid")
            builder.put("preferred")
            builder.put("blacklisted_by_user")
            builder.put("use_additional_auth")
            builder.put("created_time")
            builder.put("modified_time")
            builder.put("title")
            builder.put("favicon")
            builder.put("source_type")
            builder.put("app_name")
            builder.put("package_name")
            builder.put("cm_api_support")
            builder.put("package_signature")
            builder.put("reserved_1")
            builder.put("reserved_2")
            builder.put("reserved_3")
            builder.put("reserved_4")
            builder.put("reserved_5")
            builder.put("reserved_6")
            builder.put("reserved_7")
            builder.put("reserved_8")
            builder.put("digital_asset_link")
            builder.put("credential_memo")
            builder.put("otp")
        } else if (type == TYPE_AUTOFILL_ADDRESS) {
            builder.put("full_name")
            builder.put("company_name")
            builder.put("street_address")
            builder.put("city")
            builder.put("state")
            builder.put("zipcode")
            builder.put("country_code")
            builder.put("phone_number")
            builder.put("email")
            builder.put("date_modified")
            builder.put("reserved_1")
            builder.put("reserved_2")
            builder.put("reserved_3")
            builder.put("reserved_4")
            builder.put("reserved_5")
            builder.put("reserved_6")
            builder.put("reserved_7")
            builder.put("reserved_8")
        } else if (type == TYPE_CREDIT_CARD) {
            builder.put("name_on_card")
            builder.put("card_number_encrypted")
            builder.put("last_four_digit")
            builder.put("expiration_month")
            builder.put("expiration_year")
            builder.put("date_modified")
            builder.put("vault_status")
            builder.put("reserved_1")
            builder.put("reserved_2")
            builder.put("reserved_3")
            builder.put("reserved_4")
            builder.put("reserved_5")
            builder.put("reserved_6")
            builder.put("reserved_7")
            builder.put("reserved_8")
        } else if (type == TYPE_NOTE) {
            builder.put("note_title")
            builder.put("note_detail")
            builder.put("date_modified")
            builder.put("reserved_2")
        } else {
            AppLog.e(TAG, "wrong cursor type $type")
        }
        return builder.build()
    }

    /**
     * Sums the _id row counts of easysignin, address, creditcards and notes in the backup; the
     * setting and passkey tables are not counted. It returns 0 when the restore folder is missing.
     * On any exception it logs and returns the sum gathered so far. For example, 3 sign-ins, 2
     * addresses, no cards and 1 note give 6.
     */
    private fun getDataCount(): Int {
        var builder = SQLiteQueryBuilder()
        builder.setTables("easysignin")
        val tableArr = arrayOf("easysignin", "address", "creditcards", "notes")
        // Resolves to filesDir + "/restore/" + "/databases", and the database file is that path
        // plus "/samsungpass.db"; restoreSmartSwitchBackUp and getAccountFromSender build the same
        // folder.
        val restorePath = File(context.filesDir.path + "/restore/" + SRC_FILE_NAME)
        if (!restorePath.exists()) {
            return 0
        }
        var dbCount = 0
        try {
            SQLiteDatabase.openDatabase(restorePath.path + SAMSUNGPASS_DB, null, SQLiteDatabase.OPEN_READWRITE).use {
                it.beginTransaction()
                for (table in tableArr) {
                    val totalCursor = it.query(table, arrayOf("_id"), null, null, null, null, null)
                    totalCursor.use { totalCursor ->
                        if (totalCursor != null && totalCursor.count > 0) {
                            dbCount += totalCursor.count
                        }
                    }
                }
                it.setTransactionSuccessful()
                it.endTransaction()
            }
        } catch (e: Exception) {
            AppLog.e(TAG, "Failed to get SmartSwitch backup file: $e")
        }
        return dbCount
    }

    /**
     * Mutates the given values in place, setting reserved_2 to 0 when the key is missing or holds
     * null, so inserted rows never carry a null there.
     */
    private fun insertReserved2Column(values: ContentValues) {
        if (!values.containsKey("reserved_2") || values.get("reserved_2") == null) {
            values.put("reserved_2", 0)
        }
    }

    /**
     * Table order matters, because queryAddressAndCreditCardTable must map address ids before
     * cards are inserted. Each table method catches its own SQLiteException, so one bad table does
     * not stop the later ones. Any other exception lands here and skips the remaining tables. The
     * restoring flag is set only once the file opens, and the finally block clears it on every
     * path.
     */
    private fun mergeDatabase(srcDB: String, showNotification: Boolean) {
        AppLog.d(TAG, "Merging Databases")
        // Computed before the merge starts so every progress update has a fixed maximum.
        totalCount = getDataCount()
        this.showNotification = showNotification
        try {
            SQLiteDatabase.openDatabase(srcDB, null, SQLiteDatabase.OPEN_READWRITE).use {
                SignInUtils.isSmartSwitchDataRestoring = true
                queryEasySignInTable(it)
                queryAddressAndCreditCardTable(it)
                querySettingTable(it)
                queryNoteTable(it)
                queryPasskeyTable(it)
                updateNotification(true)
            }
        } catch (e: Exception) {
            AppLog.w(TAG, "merge Database fail")
        } finally {
            SignInUtils.isSmartSwitchDataRestoring = false
        }

    }

    @SuppressLint("Range")
    private fun queryAddressAndCreditCardTable(oldDB: SQLiteDatabase) {
        val mapAddressID = SparseIntArray()
        try {
            val detailCursor = oldDB.query("address", null, null, null, null, null, null)
            detailCursor?.use { cursor ->
                if (cursor.count > 0) {
                    AppLog.i(TAG, "Merging ADDRESS_DB")
                    var values: ContentValues
                    var id: Int
                    while (cursor.moveToNext()) {
                        values = getContentFromCursor(cursor, TYPE_AUTOFILL_ADDRESS)
                        insertReserved2Column(values)
                        id = cursor.getInt(cursor.getColumnIndex("_id"))
                        // The duplicate cursor may be null. Only its first row's _id is used, even
                        // if several local addresses match.
                        searchForDuplicateAddressData(values).use { duplicated ->
                            if (duplicated != null && duplicated.count > 0) {
                                duplicated.moveToNext()
                                mapAddressID.append(id, duplicated.getInt(0))
                            } else {
                                val insertedId =
                                        autoFillFormDBManager.insertSmartSwitchAddressDataToLocalAndServer(values)
                                if (insertedId < 0L) {
                                    AppLog.e(TAG, "not able to insert address")
                                } else {
                                    mapAddressID.append(id, insertedId.toInt())
                                }
                            }
                        }
                        updateNotification(false)
                    }
                }
            }
        } catch (e: SQLiteException) {
            AppLog.e(TAG, "SQLiteException during query old address table")
        }
        // Called outside the try, so cards are merged even when the address query failed, with an
        // empty or partial id map.
        queryCreditCardTable(oldDB, mapAddressID)
    }

    /**
     * Card numbers are decrypted only to check for duplicates; the stored values keep the
     * encrypted column from getContentFromCursor. Rows whose decryption returns null are skipped
     * but still counted for progress. The -1L passed to isDuplicateCardData is the same argument
     * the notes check uses.
     */
    private fun queryCreditCardTable(oldDB: SQLiteDatabase, mapAddressID: SparseIntArray) {
        try {
            val detailCursor = oldDB.query("creditcards", null, null, null, null, null, null)
            detailCursor?.use { cursor ->
                if (cursor.count > 0) {
                    AppLog.i(TAG, "Merging CREDITCARD_DB")
                    var cardNumber: String?
                    var values: ContentValues
                    while (cursor.moveToNext()) {
                        cardNumber = FrameworkUtils.decrypt(cursor.getBlob(cursor.getColumnIndexOrThrow("card_number_encrypted")))
                        if (cardNumber != null) {
                            if (!autoFillFormDBManager.isDuplicateCardData(cardNumber, -1L)) {
                                values = getContentFromCursor(cursor, TYPE_CREDIT_CARD)
                                // Point the card at the id its billing address got in the local database
                                values.put(
                                        "billing_address_id",
                                        mapAddressID.get(
                                                cursor.getInt(cursor.getColumnIndexOrThrow("billing_address_id")), 0
                                        )
                                )
                                // Goes through the card helper rather than autoFillFormDBManager,
                                // and no result is checked here, so a failed save is not logged.
                                AutoFillFormCardHelper.saveAutoFillCardData(context, values)
                            }
                        } else {
                            AppLog.d(TAG, "cardNumber decrypt failed")
                        }
                        updateNotification(false)
                    }
                }
            }
        } catch (e: SQLiteException) {
            AppLog.e(TAG, "SQLiteException during query old credit card table")
        }
    }

    @SuppressLint("Range")
    private fun queryEasySignInTable(oldDB: SQLiteDatabase) {
        try {
            val detailCursor = oldDB.query("easysignin", null, null, null, null, null, null)
            detailCursor?.use { cursor ->
                if (cursor.count > 0) {
                    AppLog.i(TAG, "Merging EASYSIGNIN_DB")
                    var url: String?
                    var username: String?
                    var values: ContentValues
                    while (cursor.moveToNext()) {
                        url = cursor.getString(cursor.getColumnIndex("host_url"))
                        username = cursor.getString(cursor.getColumnIndex("username_value"))
                        if (!webSigninDBManager.isDataExist(url, username)) {
                            values = getContentFromCursor(cursor, TYPE_EASYSIGNIN)
                            insertReserved2Column(values)
                            if (webSigninDBManager.insertSmartSwitchLocalAndServer(values) < 0L) {
                                AppLog.e(TAG, "not able to insert easysignin")
                            }
                        }
                        updateNotification(false)
                    }
                }
            }
        } catch (e: SQLiteException) {
            AppLog.e(TAG, "SQLiteException during query old easysignin table")
        }
    }

    @SuppressLint("Range")
    private fun queryNoteTable(oldDB: SQLiteDatabase) {
        try {
            val detailCursor = oldDB.query("notes", null, null, null, null, null, null)
            detailCursor?.use { cursor ->
                if (cursor.count > 0) {
                    AppLog.i(TAG, "Merging NOTE_DB")
                    var title: String?
                    var values: ContentValues
                    while (cursor.moveToNext()) {
                        title = cursor.getString(cursor.getColumnIndex("note_title"))
                        if (!autoFillFormDBManager.isDuplicateNoteData(title, -1L)) {
                            values = getContentFromCursor(cursor, TYPE_NOTE)
                            insertReserved2Column(values)
                            if (autoFillFormDBManager.insertSmartSwitchNoteDataToLocalAndServer(values) < 0L) {
                                AppLog.e(TAG, "not able to insert notes")
                            }
                        }
                        updateNotification(false)
                    }
                }
            }
        } catch (e: SQLiteException) {
            AppLog.e(TAG, "SQLiteException during query old note table")
        }
    }

    /**
     * Runs only when the device supports passkeys, the backup has a passkey table and a device key
     * handle exists. If any check fails it returns silently, and those rows are neither merged nor
     * counted for progress.
     */
    private fun queryPasskeyTable(oldDB: SQLiteDatabase) {
        if (!DeviceFeature.isSupportPasskey(context)) return

        if (!DBUtil.isTableExists("passkey", oldDB)) return

        if (KeyStorage.getDeviceKeyHandlePsk().isEmpty()) return

        try {
            val detailCursor = oldDB.query("passkey", null, null, null, null, null, null)
            detailCursor?.use { cursor ->
                if (cursor.count > 0) {
                    AppLog.i(TAG, "Merging PASSKEY_DB")

                    // Copy every column except the row id
                    val columnNames = cursor.getColumnNames().toList().toMutableList().apply {
                        remove("_id")
                    }

                    while (cursor.moveToNext()) {
                        val url = cursor.getString(cursor.getColumnIndexOrThrow("url"))
                        val username = cursor.getString(cursor.getColumnIndexOrThrow("username"))

                        if (!webSigninDBManager.isPasskeyDataExist(url, username)) {
                            // Each row gets its own copy of the column list, so nothing the
                            // builder does to its list carries over to the next row.
                            val contentBuilder = CursorToContentValuesBuilder(cursor, ArrayList(columnNames))
                            // Marks the row dirty (1) and defaults reserved_2 before inserting.
                            // Duplicates are judged by url plus username through
                            // isPasskeyDataExist.
                            val contentValues = contentBuilder.build().apply<ContentValues> {
                                put("dirty", 1)
                                insertReserved2Column(this)
                            }

                            if (webSigninDBManager.insertPasskeySmartSwitchLocalAndServer(contentValues) < 0L) {
                                AppLog.e(TAG, "not able to insert passkey")
                            }
                        }

                        updateNotification(false)
                    }
                }
            }
        } catch (e: SQLiteException) {
            AppLog.w(TAG, "queryPasskeyTable : $e")
        }
    }

    @SuppressLint("Range")
    private fun querySettingTable(oldDB: SQLiteDatabase) {
        try {
            val detailCursor = oldDB.query("setting", null, null, null, null, null, null)
            detailCursor?.use { cursor ->
                if (cursor.count > 0) {
                    AppLog.i(TAG, "Merging SETTING_DB")
                    cursor.moveToNext()
                    val cv = ContentValues()
                    cv.put(
                            "sync_wifi_only",
                            cursor.getInt(cursor.getColumnIndex("sync_wifi_only"))
                    )
                    SettingDBManager.getInstance(context).setEnabledWifiOnly(cv)
                }
            }
        } catch (e: SQLiteException) {
            AppLog.e(TAG, "SQLiteException during query old setting table")
        }
    }

    /**
     * Looks up local addresses matching the nine identifying fields, bound in this order to
     * DataBaseConst.AUTOFILL_ADDRESS_WHERE_CLAUSE. Null fields become "" before binding. The
     * caller owns the returned cursor and closes it with use.
     */
    private fun searchForDuplicateAddressData(values: ContentValues): Cursor? {
        val parms = arrayOf<String?>(
                values.getAsString("full_name"),
                values.getAsString("company_name"),
                values.getAsString("street_address"),
                values.getAsString("city"),
                values.getAsString("state"),
                values.getAsString("zipcode"),
                values.getAsString("country_code"),
                values.getAsString("phone_number"),
                values.getAsString("email"),
        ).map { it ?: "" }.toTypedArray()

        return autoFillFormDBManager.query("address", arrayOf("_id"), DataBaseConst.AUTOFILL_ADDRESS_WHERE_CLAUSE, parms, null)
    }

    @SuppressLint("MissingPermission")
    private fun updateNotification(isRestoreFinished: Boolean) {
        if (!isRestoreFinished) restoreCount++
        // Refresh the progress notification every 15 restored items
        if (showNotification && (restoreCount.rem(15) == 0) && !isRestoreFinished) {
            val notificationBuilder = SPassNotificationManager.getSmartSwitchNotification(
                    context, context.getString(R.string.restoring_smart_switch_data_notification)
            )
            if (notificationBuilder != null) {
                notificationBuilder.setProgress(totalCount, restoreCount, false)
                notificationBuilder.setOngoing(true)
                NotificationManagerCompat.from(context)
                        .notify(2, notificationBuilder.build())
            }
        }
    }

    /**
     * Reads the sender's account id from the restore folder. It returns "" when the folder or a
     * matching subdirectory is missing. The first match depends on listFiles order, which the
     * platform does not guarantee.
     */
    fun getAccountFromSender(): String {
        val restorePath = File(context.filesDir.path + "/restore/" + SRC_FILE_NAME)
        var id: String? = ""
        if (restorePath.exists()) {
            // The sender's account id is the suffix of the first "sync<id>" directory
            var checkAccountFile: File? = null
            val files = restorePath.listFiles()
            if (files != null) {
                for (file in files) {
                    // The length check (> 5) makes sure at least one character is left after the
                    // five that substring(5) drops.
                    if (file.isDirectory && file.name.startsWith("sync") && file.name.length > 5) {
                        checkAccountFile = file
                        break
                    }
                }
            }
            if (checkAccountFile != null) {
                // substring(5) removes "sync" plus the next character. For example, a directory
                // named "sync_abc" yields "abc".
                id = checkAccountFile?.name?.substring(5)?.substringBefore("/")
            }
        }
        id.printLog("getAccountFromSender", TAG)
        return id ?: ""
    }

    /**
     * Merges only when the backup's account id equals the signed-in account id. Either way the
     * restore folder is deleted afterwards, so a backup from a different account is discarded.
     */
    fun restoreSmartSwitchBackUp(showNotification: Boolean) {
        AppLog.d(TAG, "restoreSmartSwitchBackUp")

        val id: String? = getAccountFromSender()
        val restorePath = File(context.filesDir.path + "/restore/" + SRC_FILE_NAME)
        if (id == SamsungAccountHelper.getInstance().getSignedIdFromAccountManager()) {
            mergeDatabase(restorePath.path + SAMSUNGPASS_DB, showNotification)
        }
        FileUtils.deleteFiles(restorePath)
    }

    companion object {
        private val TAG = SmartSwitchPassDBRestore::class.java.simpleName

        /**
         * Carries a leading slash that joins with the "/restore/" prefix built above, giving a
         * doubled slash in the path.
         */
        private const val SRC_FILE_NAME: String = "/databases"
        /**
         * These four values only choose which column list getContentFromCursor copies.
         */
        private const val TYPE_EASYSIGNIN = 0
        private const val TYPE_AUTOFILL_ADDRESS = 1
        private const val TYPE_CREDIT_CARD = 2
        private const val TYPE_NOTE = 3

        private const val SAMSUNGPASS_DB = "/samsungpass.db"
    }

}
