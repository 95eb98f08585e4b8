/*
 * Manages the sign-in database tables. It reads, inserts, updates and deletes rows in easysignin,
 * passkey, address, notes and sclouddata through one lazily created DBOperator, and after a
 * successful write it usually posts a change notification on the matching content URI. An
 * easysignin row is found by host_url plus username_value, or by host_url plus blacklisted_by_user
 * for blocked entries, and the same keys find its mirrored sclouddata row. Deletions meant to
 * reach the server mark sclouddata rows as deleted and dirty rather than removing them.
 * Maintenance passes trim stored usernames and refresh favicons, writing their results back
 * through the same update paths.
 */
package com.samsung.android.samsungpass.common.db.signindb

import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.OperationApplicationException
import android.database.Cursor
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import android.os.RemoteException
import android.text.TextUtils
import android.webkit.URLUtil

import com.samsung.android.samsungpass.base.common.db.DataBaseConst
import com.samsung.android.samsungpass.common.db.DBOperator
import com.samsung.android.samsungpass.common.db.DBUtil
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.UiTextUtils
import com.samsung.android.samsungpass.common.util.images.FaviconLoader

import java.util.Arrays

/**
 * Holds no state of its own beyond the context and the operator. Every method works directly on
 * the shared database, so callers on different threads share one DBOperator instance.
 */
open class BaseWebSignInDBManager constructor(private val context: Context) : DataBaseConst {

    /**
     * Fetched from DBOperator.getInstance on first access only, so building this manager does not
     * touch the database.
     */
    val dbOperator: DBOperator by lazy {
        DBOperator.getInstance(context)
    }

    /**
     * Deletes easysignin rows by id in one statement. It first reads those same rows, so that each
     * one's sclouddata mirror can be marked for server deletion.
     */
    fun deleteEasySignInTableWithId(easySignInId: List<Long>) {
        AppLog.i(TAG, "deleteEasySignInTableWithId, size: " + easySignInId.size + " ")
        // One argument slot per id. For ids [4, 7] the slots become ["4", "7"] and bind to the
        // placeholders built from the same size.
        val selectionArgs = arrayOfNulls<String>(easySignInId.size)
        val selection = "_id IN(" + UiTextUtils.getSelectionQuestionMarksString(selectionArgs.size) + ")"
        // Every id is copied into the arguments. The placeholder count always equals the list
        // size.
        var selectionArgsIndex = 0
        for (id in easySignInId) {
            selectionArgs[selectionArgsIndex++] = id.toString()
        }
        AppLog.i(TAG, "deleteEasySignInTableWithId, selection: " + selection + ", " + Arrays.toString(selectionArgs))
        // The rows are read before the delete below, because their host, username and blocked flag
        // are needed to find the sclouddata rows. Once deleted, that data is gone.
        dbOperator.query("easysignin", null, selection, selectionArgs, null, null, null)?.use { cursor ->
            if (cursor.count != 0) {
                while (cursor.moveToNext()) {
                    val hostUrl = cursor.getString(cursor.getColumnIndexOrThrow("host_url"))
                    val userNameValue = cursor.getString(cursor.getColumnIndexOrThrow("username_value"))
                    val blockedList = cursor.getInt(cursor.getColumnIndexOrThrow("blacklisted_by_user"))
                    // Passing cursor.isLast suppresses the sclouddata notification for every row
                    // but the last. A batch of any size then posts SCLOUD_URI once.
                    markSCloudTableForDelete(hostUrl, userNameValue, blockedList, cursor.isLast)
                }
            }
        }
        val deletedCount = dbOperator.delete("easysignin", selection, selectionArgs)
        AppLog.i(TAG, "deleteEasySignInTableWithId, deletedCount: $deletedCount")
        if (deletedCount > 0) {
            dbOperator.notifyChange(context, DataBaseConst.EASYSIGNIN_URI)
        }
    }

    /**
     * Deletes a single row by a numeric id written into the selection. It does not touch
     * sclouddata, unlike the list overload above.
     */
    fun deleteEasySignInTableWithId(easySignInId: Long): Int {
        AppLog.d(TAG, "deleteEasySignInTableWithId, easySignInId: $easySignInId")
        val deletedCount = dbOperator.delete("easysignin", "_id=$easySignInId", null)
        if (deletedCount > 0) {
            dbOperator.notifyChange(context, DataBaseConst.EASYSIGNIN_URI)
        }
        return deletedCount
    }

    /**
     * True only when the values hold exactly favicon and modified_time, the shape editFaviconData
     * builds. Any extra key makes this false, and the update then notifies as usual.
     */
    private fun isFaviconDataOnly(values: ContentValues?): Boolean {
        return values != null && values.size() == 2 && values.containsKey("favicon") && values.containsKey("modified_time")
    }

    /**
     * Soft-deletes the sclouddata mirror: it sets deleted and dirty and stamps modified_time, and
     * the row itself stays.
     */
    fun markSCloudTableForDelete(hostUrl: String, userNameValue: String, blockedList: Int, update: Boolean = true) {
        val values = ContentValues()
        values.put("deleted", 1)
        values.put("dirty", 1)
        values.put("modified_time", System.currentTimeMillis())
        var updatedCount: Int
        // A blockedList of 0 matches on username_value. Any other value matches on the stored
        // blacklisted_by_user number instead, since blocked entries are keyed without a username.
        if (blockedList == 0) {
            updatedCount = dbOperator.update("sclouddata", values, "(host_url=?) AND (username_value=?)", DBUtil.getExtendedWhereArgsNotReg(hostUrl, userNameValue))
        } else {
            updatedCount = dbOperator.update("sclouddata", values, "(host_url=?) AND (blacklisted_by_user=?)", DBUtil.getExtendedWhereArgsNotReg(hostUrl, blockedList.toString()))
        }
        // Callers pass update = false to batch several marks and notify once on the final call.
        if (update && updatedCount > 0) {
            dbOperator.notifyChange(context, DataBaseConst.SCLOUD_URI)
        }
        AppLog.i(TAG, "markSCloudTableForDelete count: $updatedCount")
    }

    /**
     * Applies the values to the sclouddata row with the old host and username. The where arguments
     * are passed as given, unlike the DBUtil-built arguments used for easysignin.
     */
    private fun updateSCloudTableWithUniqueKey(oldHostUrl: String, oldUserNameValue: String, values: ContentValues) {
        AppLog.d(TAG, "updateSCloudTableWithUniqueKey")
        val updatedCount = dbOperator.update("sclouddata", values, "(host_url=?) AND (username_value=?)", arrayOf(oldHostUrl, oldUserNameValue))
        if (updatedCount > 0) {
            dbOperator.notifyChange(context, DataBaseConst.SCLOUD_URI)
        }
    }

    /**
     * easysignin, address and notes rows are removed outright. sclouddata and passkey rows are
     * only marked deleted and dirty, with one shared ContentValues.
     */
    fun deleteAllLocalAndServer() {
        AppLog.i(TAG, "deleteAllLocalAndServer")
        var deletedCount = dbOperator.delete("easysignin", null, null)
        if (deletedCount > 0) {
            dbOperator.notifyChange(context, DataBaseConst.EASYSIGNIN_URI)
        }
        deletedCount = dbOperator.delete("address", null, null)
        if (deletedCount > 0) {
            dbOperator.notifyChange(context, DataBaseConst.AUTOFILL_ADDRESS_URI)
        }
        deletedCount = dbOperator.delete("notes", null, null)
        if (deletedCount > 0) {
            dbOperator.notifyChange(context, DataBaseConst.AUTOFILL_NOTE_URI)
        }
        val values = ContentValues()
        values.put("deleted", 1)
        values.put("dirty", 1)
        values.put("modified_time", System.currentTimeMillis())
        // deletedCount is reused here to hold the number of rows updated, not deleted.
        deletedCount = dbOperator.update("sclouddata", values, null, null)
        if (deletedCount > 0) {
            dbOperator.notifyChange(context, DataBaseConst.SCLOUD_URI)
        }

        // The passkey change is posted on both PASSKEY_URI and PASSKEY_LOCAL_URI.
        deletedCount = dbOperator.update("passkey", values, null, null)
        if (deletedCount > 0) {
            dbOperator.notifyChange(context, DataBaseConst.PASSKEY_URI)
            dbOperator.notifyChange(context, DataBaseConst.PASSKEY_LOCAL_URI)
        }
    }

    /**
     * Removes every row from three tables with no sclouddata marking and no change notifications.
     * Observers learn of it only through later queries.
     */
    fun deleteAllLocalOnly() {
        AppLog.i(TAG, "deleteAllLocalOnly")
        dbOperator.delete("sclouddata", null, null)
        dbOperator.delete("easysignin", null, null)
        dbOperator.delete("passkey", null, null)
    }

    /**
     * Starts a new thread and returns at once without waiting. Usernames are trimmed first, then
     * the digital asset links update runs on the same thread.
     */
    fun deleteDuplicate() {
        object : Thread() {
            override fun run() {
                trimUserNameValue()
                DigitalAssetLinksUtil.updateDigitalAssetLinks(context)
            }
        }.start()
    }

    /**
     * Deletes only the local easysignin row. It uses the same blocked-or-username key choice as
     * markSCloudTableForDelete, and leaves sclouddata untouched.
     */
    fun deleteEasySignInTableWithUniqueKey(hostUrl: String, userNameValue: String, blockedList: Int) {
        AppLog.d(TAG, "deleteEasySignInTableWithUniqueKey - blockedList: $blockedList")
        val deletedCount = if (blockedList == 0)
            dbOperator.delete("easysignin", "(host_url=?) AND (username_value=?)", DBUtil.getExtendedWhereArgsNotReg(hostUrl, userNameValue))
        else
            dbOperator.delete("easysignin", "(host_url=?) AND (blacklisted_by_user=?)", DBUtil.getExtendedWhereArgsNotReg(hostUrl, blockedList.toString()))
        if (deletedCount > 0) {
            dbOperator.notifyChange(context, DataBaseConst.EASYSIGNIN_URI)
        }
    }

    /**
     * Writes a new favicon to both tables. Because it carries only favicon and modified_time, the
     * easysignin update skips its own notification.
     */
    fun editFaviconData(hostOriginUrl: String, originUserNameValue: String, imageBytes: ByteArray?) {
        AppLog.i(TAG, "editFaviconData")
        val values = ContentValues()
        values.put("favicon", imageBytes)
        values.put("modified_time", System.currentTimeMillis())
        updateLocalAndServer(hostOriginUrl, originUserNameValue, values, true)
    }

    /**
     * Returns null when hostUrl or userNameValue is null. additionalSelection is appended raw, so
     * a non-empty value must start with its own operator, such as " AND ...". Pass "" to add
     * nothing.
     */
    fun getExtendedSearchResult(table: String, hostUrl: String?, userNameValue: String?, additionalSelection: String): Cursor? {
        // Web entries match on the https origin, app entries ("...@package") on the signing certificate hash
        val digitalAssetLinks: String = if (hostUrl != null) {
            if (hostUrl.startsWith("http")) {
                hostUrl.substring(0, hostUrl.length - 1).replace("http://", "https://")
            } else {
                try {
                    DigitalAssetLinksUtil.getSHA512CertificateHash(context, hostUrl.substring(hostUrl.indexOf("@") + 1))
                } catch (e: Exception) {
                    AppLog.e(TAG, "getSHA512CertificateHash error : " + e.message)
                    ""
                }
            }
        } else {
            ""
        }
        var searchCursor: Cursor? = null
        val wrappedDigitalAssetLinks = if (TextUtils.isEmpty(digitalAssetLinks)) digitalAssetLinks else "%$digitalAssetLinks%"
        if (hostUrl != null && userNameValue != null) {
            if (!TextUtils.isEmpty(wrappedDigitalAssetLinks)) {
                searchCursor = dbOperator.query(table, null, "(host_url=? OR digital_asset_link LIKE ?) AND (username_value=?)$additionalSelection", arrayOf(hostUrl, wrappedDigitalAssetLinks, userNameValue), null, null, null)
            } else {
                searchCursor = dbOperator.query(table, null, "(host_url=?) AND (username_value=?)$additionalSelection", arrayOf(hostUrl, userNameValue), null, null, null)
            }
        }
        return searchCursor
    }

    /**
     * The Long id is placed into the selection directly. The caller owns and closes the cursor.
     */
    fun getPasskeyData(id: Long): Cursor {
        return dbOperator.query("passkey", null, "_id=$id", null, null, null, null)
    }

    fun getSignInData(id: Long): Cursor {
        return dbOperator.query("easysignin", null, "_id=$id", null, null, null, null)
    }

    /**
     * Notifies on the row URI with the new id appended, so id 12 posts EASYSIGNIN_URI/12. A
     * negative id skips the notification and is returned unchanged.
     */
    fun insertEasySignInTable(values: ContentValues): Long {
        val insertedId = dbOperator.insert("easysignin", null, values)
        if (insertedId >= 0) {
            dbOperator.notifyChange(context, ContentUris.withAppendedId(DataBaseConst.EASYSIGNIN_URI, insertedId))
        }
        AppLog.d(TAG, "insertEasySignInTable id: $insertedId")
        return insertedId
    }

    /**
     * A new passkey posts both its row URI and PASSKEY_LOCAL_URI.
     */
    fun insertPasskeyTable(values: ContentValues): Long {
        val insertedId = dbOperator.insert("passkey", null, values)
        if (insertedId >= 0) {
            AppLog.d(TAG, "notifyChange insertPasskeyTable: $insertedId")
            dbOperator.notifyChange(context, ContentUris.withAppendedId(DataBaseConst.PASSKEY_URI, insertedId))
            dbOperator.notifyChange(context, DataBaseConst.PASSKEY_LOCAL_URI)
        }
        AppLog.d(TAG, "insertPasskeyTable id: $insertedId")
        return insertedId
    }

    fun insertSCloudTable(values: ContentValues) {
        val insertedId = dbOperator.insert("sclouddata", null, values)
        if (insertedId >= 0) {
            dbOperator.notifyChange(context, ContentUris.withAppendedId(DataBaseConst.SCLOUD_URI, insertedId))
        }
        AppLog.d(TAG, "insertSCloudTable insertedId: $insertedId")
    }

    /**
     * Inserts into sclouddata, or revives and overwrites the existing row with the same key. The
     * key is host plus blocked flag when blocked, otherwise host plus username.
     */
    fun insertSCloudTableAfterDuplicateCheck(oldHostUrl: String?, oldUserNameValue: String?, values: ContentValues) {
        val blockedList = values.getAsInteger("blacklisted_by_user")
        // && binds tighter than ||. The method stops when the host is empty, or when the username
        // is empty and the entry is not blocked.
        if (oldHostUrl == null || oldHostUrl.length == 0 || (null == oldUserNameValue || oldUserNameValue.length == 0) && (null == blockedList || blockedList == 0)) {
            AppLog.e(TAG, "insertSCloudTableAfterDuplicateCheck: oldHostUrl or (oldUserNameValue and blockedList) is null")
            return
        }

        val parsedHostUrl: String = if (!URLUtil.isValidUrl(oldHostUrl)) {
            // A host that is not a valid URL, such as an app entry, has + and / bracketed before
            // matching. For example, "a+b/c" becomes "a[+]b[/]c".
            oldHostUrl.replace("+", "[+]").replace("/", "[/]")
        } else {
            oldHostUrl
        }

        var query: String
        var strArray: Array<String>
        if (null != blockedList && blockedList != 0) {
            strArray = arrayOf(parsedHostUrl, blockedList.toString())
            query = "(host_url=?) AND (blacklisted_by_user=?)"
        } else {
            strArray = arrayOf(parsedHostUrl, oldUserNameValue ?: "")
            query = "(host_url=?) AND (username_value=?)"
        }

        dbOperator.query("sclouddata", null, query, strArray, null, null, null).use { scloudCursor ->
            if (isEmpty(scloudCursor)) {
                insertSCloudTable(values)
            } else {
                // Only the first matching row is updated. deleted = 0 brings back a soft-deleted
                // row, and dirty = 1 queues it for sync. These keys are written into the caller's
                // values object.
                scloudCursor!!.moveToFirst()
                val id = scloudCursor.getLong(scloudCursor.getColumnIndexOrThrow("_id"))
                values.put("deleted", 0)
                values.put("dirty", 1)
                values.put("modified_time", System.currentTimeMillis())

                val updatedCount = dbOperator.update("sclouddata", values, "_id=$id", null)
                if (updatedCount > 0) {
                    dbOperator.notifyChange(context, DataBaseConst.SCLOUD_URI)
                }
                AppLog.i(TAG, "insertSCloudTableAfterDuplicateCheck updatedCount: $updatedCount")
            }
        }
    }

    /**
     * Treats a null cursor and a cursor with zero rows alike. It does not close the cursor.
     */
    fun isEmpty(cursor: Cursor?): Boolean {
        return cursor == null || cursor.count == 0
    }

    /**
     * Checks easysignin, address and creditcards in order and returns the first _id cursor that
     * has rows. The caller must close it. Empty cursors are closed here, and when all three tables
     * are empty a SignInStateCursor is returned.
     */
    fun isSmartSwitchDataAvailable(): Cursor? {
        AppLog.i(TAG, "isSmartSwitchDataAvailable")
        val allTables = arrayOf("easysignin", "address", "creditcards")
        for (tableName in allTables) {
            val cursor = dbOperator.query(tableName, arrayOf("_id"), null, null, null, null, null)
            if (!isEmpty(cursor)) {
                return cursor
            }
            cursor?.close()
        }
        return SignInStateCursor()
    }

    /**
     * Returns false when no row matches host and username. It returns true when a row matches and
     * the incoming password decrypts to null or to text other than the stored one.
     */
    fun needUpdate(values: ContentValues): Boolean {
        var needUpdate = false
        val hostUrl = values.getAsString("host_url")
        val userName = values.getAsString("username_value")
        val password = values.getAsByteArray("password_value")
        getExtendedSearchResult("easysignin", hostUrl, userName, "").use { cursor ->
            if (null != cursor && cursor.count > 0) {
                cursor.moveToFirst()
                val storedPassword = cursor.getBlob(cursor.getColumnIndexOrThrow("password_value"))
                // The decrypted incoming password is compared with the decrypted stored blob of
                // the first matching row only.
                val storedDecryptedPassword = FrameworkUtils.decrypt(password)
                val retrievedDecryptedPassword = FrameworkUtils.decrypt(storedPassword)
                if (storedDecryptedPassword != null && storedDecryptedPassword == retrievedDecryptedPassword) {
                    AppLog.i(TAG, "needUpdate, already exist in easysignin table - no need for update")
                } else {
                    AppLog.i(TAG, "needUpdate, already exist in easysignin table - need update")
                    needUpdate = true
                }
            } else {
                AppLog.i(TAG, "needUpdate, not in easysignin table")
            }
        }
        return needUpdate
    }

    /**
     * Runs the builder against the database that dbOperator.open() returns, with no grouping. On
     * success the cursor is registered on uri, so observers of that URI see it refresh.
     */
    fun query(qb: SQLiteQueryBuilder, uri: Uri?, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        val c: Cursor? = qb.query(dbOperator.open(), projection, selection, selectionArgs, null, null, sortOrder)
        if (c == null) {
            AppLog.e(TAG, "query failed")
        } else {
            dbOperator.setNotificationUri(context, c, uri)
        }
        return c
    }

    fun queryAppWebsiteSignInInfo(): Cursor? {
        val qb = SQLiteQueryBuilder()
        qb.setTables("easysignin")
        // Selects rows that are not blocked and match either sign-in clause, ordered by title
        // without regard to case.
        return query(qb, DataBaseConst.EASYSIGNIN_URI, DataBaseConst.SIGN_IN_INFO_LIST_PROJECTION, "(" + DataBaseConst.IS_EASYSIGNIN_WHERE_CLAUSE + " OR " + DataBaseConst.IS_INTEGRATED_AUTOFILL_WHERE_CLAUSE + ") AND blacklisted_by_user = ?", arrayOf("0"), "title COLLATE NOCASE;")
    }

    fun queryManualSignInInfo(): Cursor? {
        val qb = SQLiteQueryBuilder()
        qb.setTables("easysignin")
        return query(qb, DataBaseConst.EASYSIGNIN_URI, DataBaseConst.SIGN_IN_INFO_LIST_PROJECTION, DataBaseConst.IS_MANNUAL_SIGNIN_WHERE_CLAUSE, null, "title COLLATE NOCASE;")
    }

    /**
     * Rewrites every easysignin username with leading and trailing characters at or below a space
     * removed. The names are decrypted to trim them and encrypted again to store them.
     */
    fun trimUserNameValue() {
        val qb = SQLiteQueryBuilder()
        qb.setTables("easysignin")
        val easysigninItemsList = ArrayList<Long>()
        val easysigninItemsUsernamesList = ArrayList<String>()
        var easysignCursor: Cursor? = null
        try {
            easysignCursor = dbOperator.query("easysignin", DataBaseConst.AUTOFILL_DIGITAL_ASSET_ITEM_PROJECTION, null, null, null, null, null)

            if (null != easysignCursor && easysignCursor.count > 0 && easysignCursor.moveToFirst()) {
                do {
                    // The id is added before its username is decrypted. If decryption throws, the
                    // id list is one longer than the name list, so pairing by the name-list index
                    // still matches each name to its own id.
                    easysigninItemsList.add(easysignCursor.getLong(easysignCursor.getColumnIndexOrThrow("_id")))
                    val userNameValue = FrameworkUtils.simpleDecrypt(
                        easysignCursor.getString(easysignCursor.getColumnIndexOrThrow("username_value")))
                    // Strip leading and trailing whitespace/control characters
                    var startPos = 0
                    var endPos = userNameValue.length - 1
                    var hasLeadingBlanks = false
                    // Moves startPos forward past blanks, then moves endPos back. For "  bob\t",
                    // start ends at 2 and end at 4, giving "bob". For an all-blank value, startPos
                    // passes endPos and the result is "".
                    while (startPos <= endPos) {
                        val checkChar = if (hasLeadingBlanks) endPos else startPos
                        val isBlank = userNameValue[checkChar] <= ' '
                        if (!hasLeadingBlanks) {
                            if (isBlank) {
                                startPos++
                            } else {
                                hasLeadingBlanks = true
                            }
                        } else {
                            if (!isBlank) {
                                break
                            }
                            endPos--
                        }
                    }
                    val updatedUserNameValue = userNameValue.subSequence(startPos, endPos + 1).toString()
                    easysigninItemsUsernamesList.add(FrameworkUtils.simpleEncrypt(updatedUserNameValue))
                } while (easysignCursor.moveToNext())
            }
        } catch (e: Exception) {
            AppLog.e(TAG, "trimUserNameValue: " + e.message)
        } finally {
            easysignCursor?.close()
        }

        val easysignUpdateList = ArrayList<ContentProviderOperation>()
        val easysigninItemsListSize = easysigninItemsUsernamesList.size
        // Builds one update per decrypted row, including rows whose name did not change.
        for (i in 0 until easysigninItemsListSize) {
            val values = ContentValues()
            values.put("username_value", easysigninItemsUsernamesList[i])
            val updateOp = ContentProviderOperation.newUpdate(DataBaseConst.EASYSIGNIN_URI)
                    .withValues(values).withSelection("_id =?", arrayOf(easysigninItemsList[i].toString())).build()
            easysignUpdateList.add(updateOp)
        }

        try {
            // The batch goes through the content resolver under the provider authority rather than
            // dbOperator, so the provider's own write path handles it. Failures are only logged.
            context.contentResolver.applyBatch("com.samsung.android.samsungpass.easysignin", easysignUpdateList)
        } catch (e: OperationApplicationException) {
            AppLog.e(TAG, "trimUserNameValue: " + e.message)
        } catch (e: RemoteException) {
            AppLog.e(TAG, "trimUserNameValue: " + e.message)
        }

    }

    /**
     * Changes only the given values and writes nothing to the database. Blocked entries end up
     * with blacklisted_by_user as 1 and a "b_" host.
     */
    fun updateBlocklist(values: ContentValues, hostUrl: String?) {
        val source = values.getAsInteger("source_type")
        val blacklistedByUser = values.getAsInteger("blacklisted_by_user")
        // getAsInteger yields null when the key is missing or holds a Boolean. The Boolean form is
        // turned into 1 or 0, and a missing key becomes 0 with the host left as is.
        if (blacklistedByUser == null) {
            val blacklisted = values.getAsBoolean("blacklisted_by_user")
            values.put("blacklisted_by_user", if (blacklisted == true) 1 else 0)
            val host = hostUrl ?: ""
            // Blocked entries are stored with a "b_" host prefix
            if (blacklisted == true) {
                // For example, host "a.com" marked true becomes "b_a.com". A host that already has
                // the prefix is not prefixed again.
                values.put("host_url", if (host.startsWith("b_")) host else "b_$host")
            } else {
                values.put("host_url", host)
            }
        } else if (blacklistedByUser == 1 && source != null && source == 1) {
            if (hostUrl != null && !hostUrl.startsWith("b_")) {
                values.put("host_url", "b_$hostUrl")
            }
        }
    }

    /**
     * Returns the count from easysignin. The notification is skipped when only favicon data
     * changed.
     */
    fun updateEasySignInTableWithUniqueKey(oldHostUrl: String, oldUserNameValue: String, values: ContentValues): Int {
        AppLog.d(TAG, "updateEasySignInTableWithUniqueKey")
        val updatedCount = dbOperator.update("easysignin", values, "(host_url=?) AND (username_value=?)", DBUtil.getExtendedWhereArgsNotReg(oldHostUrl, oldUserNameValue))
        if (updatedCount > 0 && !isFaviconDataOnly(values)) {
            dbOperator.notifyChange(context, DataBaseConst.EASYSIGNIN_URI)
        }
        return updatedCount
    }

    /**
     * Updates easysignin first, then the sclouddata mirror, both keyed by the old host and
     * username. Only the local count is returned. Any key change must be in newValues, because
     * both updates search by the old key.
     */
    fun updateLocalAndServer(oldHostUrl: String, oldUserNameValue: String, newValues: ContentValues, needAddTZDelta: Boolean): Int {
        AppLog.i(TAG, "updateLocalAndServer")
        val localTableValues = if (needAddTZDelta) DBUtil.addEasySigninTableDelta(newValues) else newValues
        val updatedCount = updateEasySignInTableWithUniqueKey(oldHostUrl, oldUserNameValue, localTableValues)

        // The server delta is always built with true and always from the original newValues, not
        // from the local copy.
        val serverTableValues = DBUtil.addSCloudTableDelta(newValues, true)
        updateSCloudTableWithUniqueKey(oldHostUrl, oldUserNameValue, serverTableValues)
        return updatedCount
    }

    /**
     * needServerUpdate is passed to DBUtil.addSCloudTableDelta, which decides what extra columns
     * the update carries.
     */
    fun updateSCloudTableWithId(id: Long, values: ContentValues, needServerUpdate: Boolean): Int {
        AppLog.i(TAG, "updateSCloudTableWithId")
        val updatedCount = dbOperator.update("sclouddata", DBUtil.addSCloudTableDelta(values, needServerUpdate), "_id=$id", null)
        if (updatedCount > 0) {
            dbOperator.notifyChange(context, DataBaseConst.SCLOUD_URI)
        }
        return updatedCount
    }

    /**
     * Reloads favicons for easysignin rows. A row is reloaded when it has no stored favicon, when
     * the refresh preference is still true (its default, so the first run reloads all rows), or
     * when a periodic refresh is due.
     */
    fun updateSignInFaviconImage() {
        var signInCursor: Cursor? = null
        try {
            signInCursor = dbOperator.query("easysignin", DataBaseConst.WEB_FAVICON_ITEM_PROJECTION, DataBaseConst.IS_EASYSIGNIN_WHERE_CLAUSE, null, null, null, null)

            if (isEmpty(signInCursor)) {
                // An empty or null cursor leaves the preference and the refresh time unchanged.
                return
            }
            val needRefreshEarlierFavicons = WebSigninDBHelper.shouldRefreshFavicons()

            while (signInCursor!!.moveToNext()) {
                val hostOriginUrl = signInCursor.getString(signInCursor.getColumnIndexOrThrow("host_url"))
                val hostUrl = signInCursor.getString(signInCursor.getColumnIndexOrThrow("host_url"))
                val faviconData = signInCursor.getBlob(signInCursor.getColumnIndexOrThrow("favicon"))
                val signInId = signInCursor.getInt(signInCursor.getColumnIndexOrThrow("_id"))
                val userName = signInCursor.getString(signInCursor.getColumnIndexOrThrow("username_value"))

                if (null == faviconData || SPassPref.getBool(
                        "key_39_boolean__refresh_favicon_needed", true
                    ) || needRefreshEarlierFavicons
                ) {
                    FaviconLoader.load(hostUrl, signInId, object : FaviconLoader.FaviconLoadListener {
                        override fun onLoadFailed() {
                            AppLog.e(TAG, "favicon load fail! : $hostOriginUrl")
                            if (SPassPref.getBool("key_39_boolean__refresh_favicon_needed", true)) {
                                // While the preference is still true, a failure stores null. Later
                                // failures store a one-byte array, so the null-favicon test above
                                // stops selecting that row on later passes.
                                editFaviconData(hostOriginUrl, userName, null)
                            } else {
                                editFaviconData(hostOriginUrl, userName, ByteArray(1))
                            }
                        }

                        override fun onLoadSucceed(id: Int, icoData: ByteArray) {
                            AppLog.i(TAG, "favicon load success! : $hostOriginUrl")
                            editFaviconData(hostOriginUrl, userName, icoData)
                        }
                    })
                }
            }
            // The preference is cleared and the refresh time reset once the loop has finished
            // starting loads. Later passes then reload only rows with no stored favicon, unless a
            // new periodic refresh is due.
            SPassPref.setBool("key_39_boolean__refresh_favicon_needed", false)
            if (needRefreshEarlierFavicons) {
                WebSigninDBHelper.resetRefreshFaviconsTime()
            }
        } catch (e: Exception) {
            // Any failure, including one inside the loop, is logged as a warning. The preference
            // and the refresh time then stay unchanged, and the cursor is still closed in finally.
            AppLog.w(TAG, "updateSignInFaviconImage : $e")
        } finally {
            signInCursor?.close()
        }
    }

    companion object {
        private val TAG = BaseWebSignInDBManager::class.java.simpleName
        const val MAX_MULTI_SQL_VARIABLES = 100
    }
}
