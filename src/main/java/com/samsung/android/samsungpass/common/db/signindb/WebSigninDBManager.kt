/*
 * Keeps local sign-in rows in the easysignin table and their cloud mirror rows in sclouddata in
 * step, and manages passkey rows. Most edits first load a sign-in row by id and read its host_url
 * and username_value. They then apply the change through the inherited updateLocalAndServer with
 * that pair as the key, so the sclouddata mirror is found by the same key. Values that
 * AutoFillFormDBManager recognises as form or note data are handed to that manager instead.
 * Passkey changes are re-encrypted on the way in and marked dirty=1 until completeUpSync resets
 * the flag; the shared instance comes from getInstance.
 */
package com.samsung.android.samsungpass.common.db.signindb

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import androidx.annotation.VisibleForTesting
import com.samsung.android.samsungpass.base.common.db.DataBaseConst
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.utils.DatabaseUtils
import com.samsung.android.samsungpass.common.db.DBUtil
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.scloud.SCloudSyncManager
import java.io.Serializable
import java.nio.charset.StandardCharsets

/**
 * Built only through getInstance; the Context given on the first call is kept and used for every
 * later notifyChange and content-provider call.
 */
class WebSigninDBManager private constructor(private val context: Context) :
    BaseWebSignInDBManager(context) {
    /**
     * Resolved on first use. Every routing decision below first asks this manager whether the
     * values are form data, note data or plain sign-in data.
     */
    private val autoFillFormDBManager: AutoFillFormDBManager by lazy {
        AutoFillFormDBManager.getInstance()
    }

    /**
     * Deletes one sign-in by easysignin id. The matching sclouddata row is first marked for
     * deletion through markSCloudTableForDelete, keyed by the row's host_url, username_value and
     * blacklisted_by_user; only then is the local row removed. Returns the count from
     * deleteEasySignInTableWithId, or 0 when no row has that id.
     */
    fun deleteLocalAndServer(easySignInId: Long): Int {
        AppLog.i(TAG, "deleteLocalAndServer easySignInId : $easySignInId")
        val cursor = getSignInData(easySignInId)
        var result = 0

        when {
            // No row for the id: nothing is marked or deleted and the result stays 0.
            cursor.isEmpty -> {
                cursor?.close()
                AppLog.e(TAG, "deleteLocalAndServer - cursor invalid error")
            }
            else -> {
                cursor.use {
                    it.moveToFirst()
                    val hostUrl = it.getString(it.getColumnIndexOrThrow("host_url"))
                    val userNameValue = it.getString(it.getColumnIndexOrThrow("username_value"))
                    val blackListedByUser = it.getInt(it.getColumnIndexOrThrow("blacklisted_by_user"))
                    // The cloud key has to be read before the delete below, because once the
                    // easysignin row is gone nothing is left to derive it from.
                    markSCloudTableForDelete(hostUrl, userNameValue, blackListedByUser)
                }
                // Runs after use has closed the cursor, so no open cursor is held over the row
                // being deleted.
                result = deleteEasySignInTableWithId(easySignInId)
            }
        }
        return result
    }

    /**
     * Checks existence by (host, username). The host comes from the stored row when easySignInId
     * matches one and falls back to domain otherwise, while the username always comes from the
     * argument. For example, id 7 stored under host "a.com", called with domain "b.com", checks
     * "a.com".
     */
    fun isDataExist(domain: String?, easySignInId: Long, userNameValue: String?): Boolean {
        val signInData = getSignInData(easySignInId)
        var hostUrl = domain

        // use closes the cursor whether or not a row was found.
        signInData.use {
            if (!it.isEmpty) {
                it.moveToFirst()
                hostUrl = it.getString(it.getColumnIndexOrThrow("host_url"))
            }
        }

        return isDataExist(
            hostUrl,
            userNameValue
        )
    }

    /**
     * Applies a downloaded change for one cloud record. Form and note data go to the autofill
     * manager. Plain sign-in data either updates the existing rows or, when no sclouddata row has
     * sCloudId, is inserted through insertLocalOnly. Values matching none of the three kinds leave
     * the result false.
     */
    fun updateLocalOnly(
        sCloudId: Long,
        sCloudContentValues: ContentValues,
        easySignInContentValues: ContentValues
    ): Boolean {
        AppLog.i(TAG, "updateLocalOnly")
        var result = false
        when {
            (autoFillFormDBManager.hasAutoFillFormData(easySignInContentValues) || autoFillFormDBManager.hasAutoFillFormNoteData(
                easySignInContentValues
            )) -> {
                result = autoFillFormDBManager.updateLocalOnly(
                    sCloudId,
                    sCloudContentValues,
                    easySignInContentValues
                )
            }
            autoFillFormDBManager.hasEasySignInData(easySignInContentValues) -> {
                // Looked up by primary key, so only the first row is read.
                val cursor = getSCloudData(
                    "_id=$sCloudId",
                    "sclouddata"
                )
                // A missing cloud row means the record is new locally, so it is inserted; the
                // result is true for any row id of 0 or more.
                if (cursor == null || cursor.isEmpty) {
                    cursor?.close()
                    result =
                        insertLocalOnly(sCloudContentValues, easySignInContentValues) >= 0
                } else {
                    cursor.use {
                        it.moveToFirst()
                        val hostUrl = it.getString(it.getColumnIndexOrThrow("host_url"))
                        val userNameValue = it.getString(it.getColumnIndexOrThrow("username_value"))
                        // The easysignin row is found by the host and username stored in the
                        // existing sclouddata row, not by those in the new values, so a change
                        // that renames the account still reaches the old local row.
                        updateEasySignInTableWithUniqueKey(
                            hostUrl,
                            userNameValue,
                            easySignInContentValues
                        )
                        // The result reflects only this sclouddata update; the easysignin update
                        // above may change nothing without affecting it.
                        result = updateSCloudTableWithId(
                            sCloudId,
                            sCloudContentValues,
                            false
                        ) > 0
                    }
                }
            }
        }
        return result
    }

    /**
     * Used to check if a data is exists in easysignin table
     * @param hostUrl - the host url
     * @param userNameValue - the username
     * @return - true if the account is exists
     */
    fun isDataExist(hostUrl: String?, userNameValue: String?): Boolean {
        // A null cursor counts as not found; otherwise the cursor is closed by use after counting.
        val cursor = getExtendedSearchResult(
            "easysignin",
            hostUrl,
            userNameValue,
            ""
        ) ?: return false

        return cursor.use {
            it.count > 0
        }
    }

    /**
     * Deletes many easysignin rows in chunks of at most 100 ids, recursing on the tail first. For
     * 250 ids, deleteEasySignInTableWithId receives ids 200–249, then 100–199, then 0–99. An empty
     * list goes to the first branch unchanged.
     */
    fun deleteLocalAndServer(selectedID: List<Long>) {
        if (100 >= selectedID.size) {
            deleteEasySignInTableWithId(selectedID)
        } else {
            // subList returns views backed by selectedID, so the caller's list must not be changed
            // structurally while this runs.
            val list1 = selectedID.subList(0, 100)
            val list2 = selectedID.subList(100, selectedID.size)
            deleteLocalAndServer(list2)
            deleteLocalAndServer(list1)
        }
    }

    /**
     * Form or note data is delegated to the autofill manager. Otherwise the same selection and
     * selectionArgs are applied first to sclouddata, with the sCloud delta added, and then to
     * easysignin, so the selection may only use columns that exist in both tables. Returns only
     * the easysignin count.
     */
    fun updateLocalOnly(
        sCloudContentValues: ContentValues?,
        easySignInContentValues: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        AppLog.i(TAG, "updateLocalOnly")
        var result = 0
        if (autoFillFormDBManager.hasAutoFillFormData(easySignInContentValues) || autoFillFormDBManager.hasAutoFillFormNoteData(
                easySignInContentValues
            )
        ) {
            result = autoFillFormDBManager.updateLocalOnly(
                sCloudContentValues,
                easySignInContentValues,
                selection,
                selectionArgs
            )
        } else {

            val affected =
                dbOperator.update(
                    "sclouddata",
                    DBUtil.addSCloudTableDelta(sCloudContentValues, false), selection, selectionArgs
                )
            if (affected > 0) {
                // Observers are told only when rows changed, and each table has its own URI.
                dbOperator.notifyChange(context, DataBaseConst.SCLOUD_URI)
            }
            val affected2 =
                dbOperator.update(
                    "easysignin",
                    easySignInContentValues, selection, selectionArgs
                )

            if (affected2 > 0) {
                dbOperator.notifyChange(context, DataBaseConst.EASYSIGNIN_URI)
            }
            result = affected2
        }

        return result
    }

    /**
     * Prepares passkey values in place before an insert. Ciphertext from FrameworkUtils is
     * decrypted and re-encrypted with FrameworkHelper, and the username and displayname columns
     * are filled with simpleEncrypt output. Unless reserved_3 is already 2, three more fields are
     * converted and the row is flagged.
     */
    @SuppressLint("Range")
    private fun updatePasskeyTableData(values: ContentValues) {
        val type = values.getAsInteger("reserved_3")
        // credential_memo is read as bytes of Base64 text. If decryption yields null or nothing,
        // the memo is left as given.
        if (values.getAsByteArray("credential_memo") != null) {
            val memo_tz = FrameworkUtils.decrypt(
                Base64.decode(
                    values.getAsByteArray("credential_memo"),
                    Base64.DEFAULT
                )
            )
            if (memo_tz != null && memo_tz.isNotEmpty()) {
                values.put(
                    "credential_memo",
                    Base64.encodeToString(FrameworkHelper.encrypt(memo_tz), Base64.DEFAULT)
                )
            }
        }
        // username is derived from username_tz_enc. FrameworkUtils.decrypt is tried first; when it
        // returns null or empty, the same Base64 text is decrypted with FrameworkHelper.decrypt
        // instead. Either result is then stored through simpleEncrypt.
        val name_tz = values.getAsString("username_tz_enc")
        val name = ""
        if (name_tz != null) {
            val username = FrameworkUtils.decrypt(
                Base64.decode(
                    values.getAsString("username_tz_enc"),
                    Base64.DEFAULT
                )
            )
            if (username != null && username.isNotEmpty()) {
                values.put(
                    "username",
                    FrameworkHelper.simpleEncrypt(username)
                )
            } else {
                values.put(
                    "username",
                    FrameworkHelper.simpleEncrypt(
                        FrameworkHelper.decrypt(
                            Base64.decode(
                                values.getAsString("username_tz_enc") ?: "",
                                Base64.DEFAULT
                            )
                        )
                    )
                )
            }
        }

        // Same two-step decryption, producing displayname from displayname_tz_enc.
        if (values.getAsString("displayname_tz_enc") != null) {
            val display_tz = FrameworkUtils.decrypt(
                Base64.decode(
                    values.getAsString("displayname_tz_enc"),
                    Base64.DEFAULT
                )
            )
            if (display_tz != null && display_tz.isNotEmpty()) {
                values.put(
                    "displayname",
                    FrameworkHelper.simpleEncrypt(display_tz)
                )
            } else {
                values.put(
                    "displayname",
                    FrameworkHelper.simpleEncrypt(
                        FrameworkHelper.decrypt(
                            Base64.decode(
                                values.getAsString("displayname_tz_enc") ?: "",
                                Base64.DEFAULT
                            )
                        )
                    )
                )
            }
        }
        // This block ends by writing reserved_3 = 2, so values that already carry 2 are not
        // converted a second time. Any other value, or none, runs the conversion of
        // displayname_tz_enc, of user_id into reserved_5 and of credid into reserved_4.
        if (!(type != null && type == 2)) {
            values.put(
                "displayname_tz_enc", Base64.encodeToString(
                    FrameworkHelper.encrypt(
                        FrameworkUtils.decrypt(
                            Base64.decode(
                                values.getAsString("displayname_tz_enc") ?: "",
                                Base64.DEFAULT
                            )
                        )
                    ), Base64.DEFAULT
                )
            )

            values.put(
                "reserved_5", Base64.encodeToString(
                    FrameworkHelper.encrypt(
                        FrameworkUtils.decrypt(
                            Base64.decode(
                                values.getAsString("user_id") ?: "",
                                Base64.DEFAULT
                            )
                        )
                    ), Base64.DEFAULT
                )
            )
            values.put(
                "reserved_4", Base64.encodeToString(
                    FrameworkHelper.encrypt(
                        FrameworkUtils.decrypt(
                            Base64.decode(
                                values.getAsString("credid") ?: name,
                                Base64.DEFAULT
                            )
                        )
                    ), Base64.DEFAULT
                )
            )
            // dirty=1 is the flag that completeUpSync later resets to 0, and modified_time is
            // stamped with the conversion time.
            values.put("reserved_3", 2)
            values.put("dirty", 1)
            values.put("modified_time", System.currentTimeMillis())
        }
    }

    /**
     * Resets dirty to 0 for one row of the given table. The updated count is only logged, so the
     * caller never learns when no row matched.
     */
    fun completeUpSync(localRecordId: Long, table: String?) {
        val values = ContentValues()
        values.put("dirty", 0)
        val updatedCount =
            dbOperator.update(table, values, "_id=$localRecordId", null)
        AppLog.i(
            TAG,
            "completeUpSync update count : $updatedCount localRecordId : $localRecordId"
        )
    }

    /**
     * Hard-deletes easysignin rows matching the selection and leaves sclouddata untouched.
     * Observers are notified only when something was removed.
     */
    fun deleteLocal(selection: String?, selectionArgs: Array<String>?): Int {
        AppLog.i(TAG, "deleteLocalAndServer")
        val deletedCount =
            dbOperator.delete(
                "easysignin",
                selection, selectionArgs
            )

        if (deletedCount > 0) {
            dbOperator.notifyChange(context, DataBaseConst.EASYSIGNIN_URI)
        }
        return deletedCount
    }

    /**
     * Removes a record locally when the cloud reports it gone, and the autofill manager gets the
     * first chance. If it deletes nothing, the sclouddata row with sCloudId supplies host,
     * username and blacklisted_by_user to key the easysignin delete, and then that sclouddata row
     * is deleted itself. In this path the result reflects only the sclouddata delete.
     */
    fun deleteLocalOnly(sCloudId: Long): Boolean {
        AppLog.i(TAG, "deleteLocalOnly sCloudId: $sCloudId")
        var result = false
        if (autoFillFormDBManager.deleteLocalOnly(sCloudId)) {
            result = true
        } else {
            val cursor = getSCloudData(
                "_id=$sCloudId",
                "sclouddata"
            )
            // No cloud row: nothing is deleted and the result stays false.
            if (cursor == null || cursor.isEmpty) {
                cursor?.close()
            } else {
                cursor.use {
                    it.moveToFirst()
                    val hostUrl = it.getString(it.getColumnIndexOrThrow("host_url"))
                    val userName = it.getString(it.getColumnIndexOrThrow("username_value"))
                    val value = it.getInt(it.getColumnIndexOrThrow("blacklisted_by_user"))
                    deleteEasySignInTableWithUniqueKey(hostUrl, userName, value)
                    val affected =
                        dbOperator.delete(
                            "sclouddata",
                            "_id=$sCloudId",
                            null
                        )
                    result = affected > 0
                }
            }
        }
        return result
    }


    /**
     * Hard-deletes every passkey row whose modified_time is strictly earlier than timestamp; a row
     * stamped exactly at timestamp is kept. No observer is notified.
     */
    fun deleteLocalPasskeyByTimestamp(timestamp: Long): Int {
        val updatedCount = dbOperator.delete(
            "passkey", "modified_time<?",
            arrayOf(timestamp.toString())
        )
        return updatedCount
    }

    /**
     * Clears the OTP by writing null into otp through the same host/username update path as the
     * other edits, so the change also goes through to sclouddata. Any exception is logged and
     * turned into false.
     */
    fun deleteOtpData(id: Long): Boolean {
        return try {
            val contentValues = ContentValues()
            contentValues.putNull("otp")
            contentValues.put("modified_time", System.currentTimeMillis())

            val cursor = getSignInData(id)
            if (cursor.isEmpty) {
                cursor?.close()
                false
            } else {
                cursor.use {
                    it.moveToFirst()
                    val hostUrl: String = it.getString(it.getColumnIndexOrThrow("host_url"))
                    val userName: String =
                        it.getString(it.getColumnIndexOrThrow("username_value"))
                    val updatedCount = updateLocalAndServer(hostUrl, userName, contentValues, true)
                    updatedCount > 0
                }
            }
        } catch (e: Exception) {
            AppLog.w(TAG, "Failed to delete otp data: $e")
            false
        }
    }

    /**
     * Hard delete by primary key, unlike markPasskeyForDelete and deletePasskeys, which only flag
     * rows.
     */
    fun deletePasskeyInTableWithId(passkeyId: Long): Int {
        AppLog.d(TAG, "deletePasskeyInTableWithId, passkeyId: $passkeyId")
        val deletedCount = dbOperator.delete(
            "passkey", "_id=$passkeyId", null
        )
        if (deletedCount > 0) {
            dbOperator.notifyChange(context, DataBaseConst.PASSKEY_LOCAL_URI)
        }
        return deletedCount
    }

    /**
     * Soft-deletes passkeys: the rows stay in the table with deleted=1, dirty=1 and a fresh
     * modified_time. Lists over 100 ids are split like deleteLocalAndServer, tail first, and the
     * counts are summed. For example, 150 ids give one update of 50 and one of 100, returning at
     * most 150.
     */
    fun deletePasskeys(selectedIds: ArrayList<Long>): Int {
        AppLog.i(TAG, "deletePasskeys - List : $selectedIds")
        val contentValues = ContentValues()
        contentValues.put("deleted", 1)
        contentValues.put("dirty", 1)
        contentValues.put("modified_time", System.currentTimeMillis())

        var result = 0
        if (100 >= selectedIds.size) {
            // One "?" is added per id so the ids are bound as arguments; 3 ids produce "_ID in
            // (?,?,?)" with 3 arguments.
            val args: MutableList<String> = ArrayList<String>()
            val placeholders: MutableList<String> = ArrayList<String>()
            var recordId: Long
            for (id in selectedIds) {
                recordId = id
                args.add(recordId.toString())
                placeholders.add("?")
            }
            val marktoDeleteSize = dbOperator.update(
                "passkey", contentValues,
                String.format("_ID in (%s)", TextUtils.join(",", placeholders)),
                args.toTypedArray<String>()
            )
            // Notifies even when no row was updated.
            dbOperator.notifyChange(context, DataBaseConst.PASSKEY_LOCAL_URI)
            result = marktoDeleteSize

        } else {
            val list1 = ArrayList(selectedIds.subList(0, 100))
            val list2 = ArrayList(
                selectedIds.subList(
                    100,
                    selectedIds.size
                )
            )
            result = deletePasskeys(list2) + deletePasskeys(list1)
        }
        return result
    }


    /**
     * Collects credential ids of passkeys whose package_name equals the fixed package string,
     * optionally limited to selectedIds, and asks a content provider to delete them. With null
     * selectedIds, every passkey of that package is included. The outcome is only logged; nothing
     * is returned.
     */
    @SuppressLint("Range")
    fun deleteSAPasskeys(selectedIds: ArrayList<Long>?) {
        var selection = "package_name = ?";
        val args = ArrayList<String>()
        val placeholders = ArrayList<String>()
        val credidlist = ArrayList<String>()
        args.add("com.osp.app.signin")
        if (selectedIds != null) {
            for (id in selectedIds) {
                args.add(id.toString())
                placeholders.add("?")
            }
            val idsSelection = String.format("_ID in (%s)", TextUtils.join(",", placeholders))
            selection = "$selection AND $idsSelection";
        }
        // Only reserved_5 is read; updatePasskeyTableData fills it from the re-encrypted user_id.
        val projection = arrayOf("reserved_5")

        val results = dbOperator.query(
            "passkey", projection, selection, args.toTypedArray(),
            "",
            "", "",
        )
        results.use {
            if (!it.isEmpty) {
                it.moveToFirst()
                // All encrypted values are gathered first so they can be decrypted in a single
                // bulk call.
                val conv = ArrayList<ByteArray?>()
                // get all the values in the columns
                do {
                    conv.add(
                        Base64.decode(
                            it.getString(
                                it.getColumnIndex(
                                    "reserved_5"
                                )
                            ),
                            Base64.DEFAULT
                        )
                    )
                } while (it.moveToNext())
                try {
                    val decuseridlist = DBUtil.bulkFrameworkHelperDecryptPwdList(conv)
                    for (userid in decuseridlist) {
                        // Each decrypted value is standard Base64 text. It is decoded and
                        // re-encoded in URL-safe form without padding or line breaks, so "+" and
                        // "/" become "-" and "_" and trailing "=" is dropped.
                        credidlist.add(
                            Base64.encodeToString(
                                Base64.decode(
                                    userid,
                                    Base64.NO_WRAP
                                ), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
                            )
                        )
                        AppLog.i(
                            TAG,
                            "CRED_ID == : ${
                                Base64.encodeToString(
                                    Base64.decode(
                                        userid, Base64.NO_WRAP
                                    ), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
                                )
                            }"
                        )
                    }
                } catch (e: Exception) {
                    // A decryption failure leaves credidlist holding whatever was added before it,
                    // and the provider is still called below.
                    AppLog.e(TAG, "delete SA account failed : ${e.message}")
                }
            }
            it?.count
        }

        // Runs even when no rows matched, in which case the bundle carries an empty list.
        val bund = Bundle()
        bund.putStringArrayList("credential_id_list", credidlist)

        try {
            val response = context.contentResolver.call(
                DataBaseConst.SAMSUNG_ACCOUNT_PASSKEY_PROVIDER_URI,
                "deleteSamsungPasskey", "SAMSUNG_ACCOUNT_APP_ID_PLACEHOLDER", bund
            )
            // A missing result_code counts as failure because the default is 1; only 0 means
            // success.
            val isSuccess = if (response != null) {
                val resCode = response.getInt("result_code", 1)
                if (resCode == 0) {
                    true
                } else {
                    val resultMessage = response.getString("result_message", "")
                    val obj: Serializable? = response.getSerializable("result_map")
                    if (obj is HashMap<*, *>) {
                        val resultMap = obj as HashMap<String, String>
                    }
                    false
                }
            } else {
                false
            }
            AppLog.i(TAG, "getWalletMigrated:  $isSuccess")
        } catch (e: Exception) {
            AppLog.e(TAG, "deleteSamsungPasskey call failed : ${e.message}")
        }
    }

    /**
     * Hard-deletes sclouddata rows matching the selection without touching easysignin, and
     * notifies SCLOUD_URI only when rows were removed.
     */
    fun deleteSCloudLocal(selection: String?, selectionArgs: Array<String>?): Int {
        val deletedCount =
            dbOperator.delete(
                "sclouddata",
                selection, selectionArgs
            )
        if (deletedCount > 0) {
            dbOperator.notifyChange(context, DataBaseConst.SCLOUD_URI)
        }
        return deletedCount
    }

    /**
     * Stamps modified_time into the caller's values, so the object passed in is changed. The
     * update is then routed through the stored row's current host and username. Returns false when
     * no row has the id or nothing was updated.
     */
    fun editManualAddedData(id: Long, values: ContentValues): Boolean {
        values.put(
            "modified_time",
            System.currentTimeMillis()
        )
        val cursor = getSignInData(id)
        var result = false

        if (cursor.isEmpty) {
            cursor?.close()
        } else {
            cursor.use {
                it.moveToFirst()
                val hostUrl = it.getString(it.getColumnIndexOrThrow("host_url"))
                val userNameValue = it.getString(it.getColumnIndexOrThrow("username_value"))
                val updatedCount = updateLocalAndServer(hostUrl, userNameValue, values, true)
                result = updatedCount > 0
            }
        }
        return result
    }

    /**
     * Updates the editable passkey fields. Any null argument is stored as null, so it clears that
     * column rather than leaving it unchanged. Nothing is written when no passkey has passkeyId.
     * The final true lets updatePasskeyData mark the row for upload when auto sync is on.
     */
    fun editPasskeyData(
        passkeyId: Long,
        displayName: String?,
        username: String?,
        memo: String?,
        userNameEnc: String?,
        displayNameEnc: String?
    ) {
        AppLog.i(TAG, "editPasskeyData")
        val contentValues = ContentValues()
        contentValues.put("username", username)
        contentValues.put("displayname", displayName)
        contentValues.put("credential_memo", memo)
        contentValues.put("username_tz_enc", userNameEnc)
        contentValues.put("displayname_tz_enc", displayNameEnc)

        contentValues.put("modified_time", System.currentTimeMillis())

        val cursor = getPasskeyData(passkeyId)

        if (cursor.isEmpty) {
            cursor?.close()
        } else {
            // The cursor only proves that the row exists; the update itself is keyed by id.
            cursor.use {
                updatePasskeyData(passkeyId.toString(), contentValues, true)
            }
        }
    }

    /**
     * Same null rule as editPasskeyData. The row is found by id, and the update is keyed by its
     * old host and username, so a changed username is written onto the row stored under the old
     * one. Nothing is written when the id has no row.
     */
    fun editSignInData(
        easySignInId: Long,
        title: String?,
        username: String?,
        password: ByteArray?,
        memo: String?
    ) {
        AppLog.i(TAG, "editSignInData")
        val contentValues = ContentValues()
        contentValues.put("title", title)
        contentValues.put("username_value", username)
        contentValues.put("password_value", password)
        contentValues.put("credential_memo", memo)
        contentValues.put("modified_time", System.currentTimeMillis())

        val cursor = getSignInData(easySignInId)
        if (cursor.isEmpty) {
            cursor?.close()
        } else {
            cursor.use {
                it.moveToFirst()
                val hostUrl = it.getString(it.getColumnIndexOrThrow("host_url"))
                val userNameValue = it.getString(it.getColumnIndexOrThrow("username_value"))
                updateLocalAndServer(hostUrl, userNameValue, contentValues, true)

            }
        }
    }

    /**
     * The selection is passed without arguments, so callers put values straight into it, as
     * "_id=$sCloudId" does. All columns are returned.
     */
    fun getSCloudData(selection: String?, table: String?): Cursor? {
        return dbOperator.query(
            table, null, selection, null, null, null, null
        )
    }

    /**
     * The projection is chosen by DatabaseUtils.hasDALfield: the DAL variant when it returns true,
     * the plain one otherwise.
     */
    fun getSignInDisplayData(easySignInId: Long): Cursor? {
        return dbOperator.query(
            "easysignin",
            if (DatabaseUtils.hasDALfield(context))
                DataBaseConst.WEB_DETAIL_ITEM_PROJECTION_DAL
            else DataBaseConst.WEB_DETAIL_ITEM_PROJECTION,
            "_id=$easySignInId", null, null, null, null
        )
    }

    /**
     * Bulk form of insertLocalOnly for downloaded records. The two lists are parallel: entry i of
     * the sCloud list belongs to entry i of the easysignin list. Entries are sorted into form
     * data, note data, older plain sign-ins without TZ-encrypted data, and newer plain sign-ins.
     * Form and note batches go to the autofill manager and produce no row ids.
     */
    fun insertListLocalOnly(
        sCloudContentValuesList: List<ContentValues>,
        easySignInContentValuesList: List<ContentValues>
    ): ArrayList<Long> {
        val linList1 = ArrayList<ContentValues>()
        val linList2 = ArrayList<ContentValues>()
        val autoFillList1 = ArrayList<ContentValues>()
        val autoFillList2 = ArrayList<ContentValues>()
        val oldVerList1 = ArrayList<ContentValues>()
        val oldVerList2 = ArrayList<ContentValues>()
        val newVerList1 = ArrayList<ContentValues>()
        val newVerList2 = ArrayList<ContentValues>()

        val rowIdList = ArrayList<Long>()
        // sort the values by data type
        for ((index, contentValues) in easySignInContentValuesList.withIndex()) {
            when {
                (autoFillFormDBManager.hasAutoFillFormData(contentValues)) -> {
                    linList1.add(contentValues)
                    linList2.add(sCloudContentValuesList[index])
                }
                (autoFillFormDBManager.hasAutoFillFormNoteData(contentValues)) -> {
                    autoFillList1.add(contentValues)
                    autoFillList2.add(sCloudContentValuesList[index])
                }
                (!WebSigninDBHelper.hasTzEncData(contentValues)) -> {
                    oldVerList1.add(contentValues)
                    oldVerList2.add(sCloudContentValuesList[index])
                }
                else -> {
                    newVerList1.add(contentValues)
                    newVerList2.add(sCloudContentValuesList[index])
                }
            }
        }

        if (linList1.isNotEmpty()) {
            val startTime = System.currentTimeMillis()
            autoFillFormDBManager.insertListLocalOnly(linList2, linList1)
            AppLog.i(
                TAG,
                "Address sync end ${System.currentTimeMillis() - startTime}"
            )
        }

        if (autoFillList1.isNotEmpty()) {
            val startTime = System.currentTimeMillis()
            autoFillFormDBManager.insertListNoteDataLocalOnly(autoFillList2, autoFillList1)
            AppLog.i(TAG, "Note sync end ${System.currentTimeMillis() - startTime}")
        }

        // Older-format records get the easysignin delta and are passed, with their paired sCloud
        // values, to updateResrvedField7ForCloud.
        if (oldVerList1.size > 0) {
            DBUtil.addEasySigninTableDeltaList(oldVerList1)

            for ((index, contentValues) in oldVerList1.withIndex()) {
                WebSigninDBHelper.updateResrvedField7ForCloud(
                    oldVerList2[index], contentValues, true
                )
            }
        }
        // Newer-format records are repaired in place before the merge.
        WebSigninDBHelper.repairTzValuesList(newVerList1)

        // Older records are appended after newer ones, so the returned ids follow this merged
        // order (all newer-format records, then all older ones) rather than the input order.
        newVerList1.addAll(oldVerList1)
        newVerList2.addAll(oldVerList2)

        for (index in newVerList1.indices) {
            // Adding -1 keeps the id list aligned with the merged list when an entry is not
            // sign-in data.
            if (!autoFillFormDBManager.hasEasySignInData(newVerList1[index])) {
                rowIdList.add(-1)
                continue
            }
            val hostUrl = newVerList1[index].getAsString("host_url")
            val userNameValue = newVerList1[index].getAsString("username_value")
            val easySignInCursor: Cursor? = getExtendedSearchResult(
                "easysignin", hostUrl, userNameValue, ""
            )
            try {
                // The sCloud row is inserted whatever then happens to the easysignin row.
                insertSCloudTable(newVerList2[index])
                if (easySignInCursor != null && easySignInCursor.count > 0) {
                    AppLog.i(
                        TAG,
                        "insertListLocalOnly, already exist in easysignin - update"
                    )
                    easySignInCursor.moveToFirst()
                    val rowId = easySignInCursor.getLong(easySignInCursor.getColumnIndexOrThrow("_id"))
                    val preModifiedTime = easySignInCursor.getLong(
                        easySignInCursor.getColumnIndexOrThrow(
                            "modified_time"
                        )
                    )
                    val sCloudModifiedTime =
                        newVerList2[index].getAsLong("modified_time")
                    // The local row is overwritten only when the downloaded modified_time is
                    // newer. With a local time of 1000, a cloud time of 1500 updates the row,
                    // while 1000, 900 or a missing value keeps it. Either way the existing id is
                    // returned.
                    if (sCloudModifiedTime != null && (sCloudModifiedTime > preModifiedTime)) {
                        updateEasySignInTableWithUniqueKey(
                            hostUrl, userNameValue, newVerList1[index]
                        )
                    }
                    rowIdList.add(rowId)
                } else {
                    // Create the new row, returning the primary key value of the new row
                    val rowId = insertEasySignInTable(newVerList1[index])
                    rowIdList.add(rowId)
                    AppLog.i(
                        TAG,
                        "insertListLocalOnly, easysignin - insert :rowId $rowId"
                    )
                }
            } finally {
                // Closes each record's cursor even if an insert throws.
                easySignInCursor?.close()
            }
        }
        AppLog.i(TAG, "insertListLocalOnly Complete")
        return rowIdList
    }

    /**
     * Inserts or updates a sign-in together with its cloud mirror. Returns -1 when username_value
     * is missing, or when host_url is empty and the entry is not a user block entry. If a row with
     * the same host and username exists, it is updated and its id returned; otherwise new
     * easysignin and sclouddata rows are created.
     */
    fun insertLocalAndServer(values: ContentValues, needAddTZDelta: Boolean): Long {
        var rowId: Long = -1
        val hostUrl: String? = values.getAsString("host_url")
        val userNameValue: String? = values.getAsString("username_value")
        val appString = values.getAsByteArray("digital_asset_link")
        val digitalAssetLink = (appString?.let { String(it, StandardCharsets.UTF_8) } ?: "")
        val packageName = values.getAsString("package_name")
        val sourceType = values.getAsInteger("source_type")
        val blacklistedByUser = values.getAsInteger("blacklisted_by_user")

        // Runs before the null-username check, so updateBlocklist is called even when nothing is
        // saved.
        updateBlocklist(values, hostUrl)
        val favicon = values.getAsByteArray("favicon")
        val typeAutofillApp = sourceType ?: 0
        val title = values.getAsString("title")
        if (userNameValue == null) {
            return rowId
        }
        values.put("username_value", userNameValue)
        AppLog.i(TAG, "userNameValue ===== $userNameValue")
        val easySignInCursor = getExtendedSearchResult(
            "easysignin",
            hostUrl,
            userNameValue,
            ""
        )
        easySignInCursor.use { easySignInCursor ->
            val currentTime = System.currentTimeMillis()
            // A null cursor is treated like an empty one and leads to the insert branch.
            val sbCount = easySignInCursor?.count ?: 0
            if (sbCount > 0) {
                AppLog.i(
                    TAG,
                    "insertLocalAndServer, already exist in easysignin table - update"
                )
                // Already exists - update
                if (easySignInCursor != null) {
                    easySignInCursor.moveToFirst()
                    rowId =
                        easySignInCursor.getLong(easySignInCursor.getColumnIndexOrThrow("_id"))

                    // Update the row
                    val preHostUrl =
                        easySignInCursor.getString(easySignInCursor.getColumnIndexOrThrow("host_url"))
                    val preUserNameValue =
                        easySignInCursor.getString(easySignInCursor.getColumnIndexOrThrow("username_value"))

                    // update modified time
                    values.put("modified_time", currentTime)
                    // Don't override source type when updating data.
                    values.remove("source_type")
                    updateLocalAndServer(preHostUrl, preUserNameValue, values, needAddTZDelta)
                }
            } else {
                AppLog.i(
                    TAG, "insertLocalAndServer, not in easysignin table - insert"
                )
                // A missing digital_asset_link is stored as an empty byte array rather than null.
                values.put("digital_asset_link", digitalAssetLink.toByteArray(StandardCharsets.UTF_8))
                // reserved_2 defaults to 1 when DeviceFeature.isChinaDevice is true and to 0
                // otherwise, but only when the caller did not set it.
                if (!values.containsKey("reserved_2")) {
                    values.put(
                        "reserved_2",
                        if (DeviceFeature.isChinaDevice()) 1 else 0
                    )
                }
                if (!hostUrl.isNullOrEmpty()) {
                    // Autofill-app and manual entries keep their own title; all others get a title
                    // built from host_url.
                    values.put(
                        "title",
                        if (WebSigninDBHelper.isAutoFillAppOrManualData(typeAutofillApp)) title
                        else WebSigninDBHelper.makeTitleWithHostUrl(hostUrl)
                    )
                    values.put("created_time", currentTime)
                    // also update modified time
                    values.put("modified_time", currentTime)

                    // Insert the new row, returning the primary key value of the new row
                    val contentValues: ContentValues = if (needAddTZDelta) {
                        DBUtil.addEasySigninTableDelta(values)

                    } else {
                        values
                    }
                    rowId = insertEasySignInTable(contentValues)
                    val sCloudContentValues =
                        DBUtil.addSCloudTableDelta(values, true)
                    // Unlike the block-entry branch below, this sCloud insert checks for a
                    // duplicate host/username pair first.
                    insertSCloudTableAfterDuplicateCheck(
                        hostUrl, userNameValue,
                        sCloudContentValues
                    )
                } else if ((blacklistedByUser == 1)) {
                    values.put("title", title)
                    values.put("favicon", favicon)
                    values.put("origin_url", "")
                    // Set empty string to avoid null value
                    values.put("username_value", "")
                    values.put("source_type", 2)
                    values.put("package_name", packageName)
                    // Supposed as already updated, this must be BLACKLISTED_BY_USER = 1
                    values.put("blacklisted_by_user", blacklistedByUser)
                    val contentValues = DBUtil.addEasySigninTableDelta(values)
                    rowId = insertEasySignInTable(contentValues)
                    val sCloudContentValues =
                        DBUtil.addSCloudTableDelta(values, true)
                    insertSCloudTable(sCloudContentValues)
                }
            }
        }
        return rowId
    }

    /**
     * Inserts one downloaded record. Form and note data return whatever the autofill manager
     * returns. Plain sign-in data is normalised first: older-format values get the delta plus
     * updateResrvedField7ForCloud, newer ones go through repairTzValues. The sCloud row is then
     * always inserted, and the easysignin row is inserted or, when one exists for the same host
     * and username, overwritten only if the downloaded modified_time is newer.
     */
    fun insertLocalOnly(sCloudContentValues: ContentValues, easySignInContentValues: ContentValues): Long {
        when {
            autoFillFormDBManager.hasAutoFillFormData(easySignInContentValues) -> {
                return autoFillFormDBManager.insertLocalOnly(
                    sCloudContentValues,
                    easySignInContentValues
                )
            }
            autoFillFormDBManager.hasAutoFillFormNoteData(easySignInContentValues) -> {
                return autoFillFormDBManager.insertNoteDataLocalOnly(
                    sCloudContentValues,
                    easySignInContentValues
                )
            }
            !WebSigninDBHelper.hasTzEncData(easySignInContentValues) -> {
                DBUtil.addEasySigninTableDelta(easySignInContentValues)
                WebSigninDBHelper.updateResrvedField7ForCloud(
                    sCloudContentValues, easySignInContentValues, true
                )
            }
            else -> {
                WebSigninDBHelper.repairTzValues(easySignInContentValues)
            }
        }
        // Values that went through the TZ branches but are not sign-in data yield -1 without any
        // insert.
        if (!autoFillFormDBManager.hasEasySignInData(easySignInContentValues)) {
            return -1
        }
        var rowId: Long = -1
        val hostUrl = easySignInContentValues.getAsString("host_url")
        val userNameValue = easySignInContentValues.getAsString("username_value")
        val easySignInCursor: Cursor? = getExtendedSearchResult(
            "easysignin", hostUrl, userNameValue, ""
        )
        try {
            insertSCloudTable(sCloudContentValues)
            if (easySignInCursor != null && easySignInCursor.count > 0) {
                AppLog.i(TAG, "insertLocalOnly, already exist in easysignin - update")
                easySignInCursor.moveToFirst()
                rowId = easySignInCursor.getLong(easySignInCursor.getColumnIndexOrThrow("_id"))
                val preModifiedTime = easySignInCursor.getLong(
                    easySignInCursor.getColumnIndexOrThrow(
                        "modified_time"
                    )
                )
                val sCloudModifiedTime =
                    sCloudContentValues.getAsLong("modified_time")
                // A downloaded time of 1500 against a local 1000 updates the row; an equal, older
                // or missing time keeps it, and the existing id is still returned.
                if (sCloudModifiedTime != null && (sCloudModifiedTime > preModifiedTime)) {
                    updateEasySignInTableWithUniqueKey(
                        hostUrl, userNameValue, easySignInContentValues
                    )
                }
            } else {
                // Create the new row, returning the primary key value of the new row
                rowId = insertEasySignInTable(easySignInContentValues)
                AppLog.i(TAG, "insertLocalOnly, easysignin - insert :rowId $rowId")
            }
        } finally {
            easySignInCursor?.close()
        }
        return rowId
    }

    /**
     * Stores otpData in otp through updateLocalAndServer; null host or username columns become ""
     * before the call. Returns false when the id has no row or nothing was updated.
     */
    fun insertOtpData(id: Long, otpData: String?): Boolean {
        val contentValues = ContentValues()
        contentValues.put("otp", otpData)
        contentValues.put("modified_time", System.currentTimeMillis())
        val cursor = getSignInData(id)
        return if (cursor.isEmpty) {
            cursor?.close()
            false
        } else {
            cursor.use {
                it.moveToFirst()
                val hostUrl: String =
                    it.getString(it.getColumnIndexOrThrow("host_url"))
                        ?: ""
                val userName: String =
                    it.getString(it.getColumnIndexOrThrow("username_value"))
                        ?: ""
                val updatedCount = updateLocalAndServer(hostUrl, userName, contentValues, true)
                updatedCount > 0
            }
        }
    }

    /**
     * The values are converted and flagged in place by updatePasskeyTableData before they are
     * inserted.
     */
    fun insertPasskey(values: ContentValues): Long {
        updatePasskeyTableData(values)
        return insertPasskeyTable(values)
    }

    /**
     * Adds the easysignin delta to the values and then follows the normal passkey insert path,
     * conversion included.
     */
    fun insertPasskeySmartSwitchLocalAndServer(values: ContentValues?): Long {
        val contentValue = DBUtil.addEasySigninTableDelta(values)
        val rowId: Long = insertPasskey(contentValue)
        AppLog.d(TAG, "insertSmartSwitchLocalAndServer id: $rowId")
        return rowId
    }

    /**
     * Inserts into both tables without looking for an existing row, unlike insertLocalAndServer,
     * and returns the easysignin id.
     */
    fun insertSmartSwitchLocalAndServer(values: ContentValues?): Long {
        val contentValue = DBUtil.addEasySigninTableDelta(values)
        val rowId: Long = insertEasySignInTable(contentValue)
        val sCloudContentValue = DBUtil.addSCloudTableDelta(values, true)
        insertSCloudTable(sCloudContentValue)
        AppLog.d(TAG, "insertSmartSwitchLocalAndServer id: $rowId")
        return rowId
    }

    /**
     * True when a different row (another _id) has exactly the same host and username. The row
     * itself never counts, so saving an edit that keeps its key is not reported as a duplicate.
     */
    fun isDuplicateWebSignIn(id: Long, hostUrl: String, userName: String): Boolean {
        val projection = arrayOf("_id", "host_url", "username_value")
        val selection = "_id != ? AND (host_url=?) AND (username_value=?)"
        val selectionArgs = arrayOf("$id", hostUrl, userName)
        val cursor = dbOperator.query(
            "easysignin", projection, selection, selectionArgs,
            null,
            null,
            null
        )
        return cursor?.use {
            it.count > 0
        } ?: false
    }

    /**
     * Binds url, userNameValue and "0", in that order, to DataBaseConst.PASSKEY_WHERE_CLAUSE. A
     * null cursor counts as false.
     */
    fun isPasskeyDataExist(url: String, userNameValue: String): Boolean {
        val projection = arrayOf("_id", "url", "username", "deleted")
        val results = dbOperator.query(
            "passkey", projection, DataBaseConst.PASSKEY_WHERE_CLAUSE,
            arrayOf(url, userNameValue, "0"),
            "",
            "",
            ""
        )
        return results?.use {
            it.count > 0
        } ?: false
    }

    /**
     * Soft-deletes one passkey and then passes its id to deleteSAPasskeys. That step only finds
     * the row when its package_name matches the fixed package; otherwise it sends an empty list.
     * Returns the soft-delete count.
     */
    @SuppressLint("Range")
    fun markPasskeyForDelete(rowId: Long): Int {
        val contentValue = ContentValues()

        contentValue.put("deleted", 1)
        contentValue.put("dirty", 1)
        contentValue.put("modified_time", System.currentTimeMillis())

        var updatedCount = dbOperator.update(
            "passkey",
            contentValue, "_id=$rowId", null
        )

        if (updatedCount > 0) {
            dbOperator.notifyChange(context, DataBaseConst.PASSKEY_LOCAL_URI)
        }
        var noteIdList: ArrayList<Long> = ArrayList()
        // rowid is passkey id
        noteIdList.add(rowId)
        deleteSAPasskeys(noteIdList)
        AppLog.i(TAG, "markPasskeyForDelete updatedCount: $updatedCount")
        return updatedCount
    }

    /**
     * Removes sclouddata rows whose reserved_3 points to a notes row that no longer exists. It
     * runs when key_48 is true or KEY_49 is true or unset (its default is true). Both flags are
     * cleared before the scan, so a second call returns early unless key_48 has been set to true
     * again.
     */
    fun organizeNotesInSCloud() {
        if (!(SPassPref.getBoolean("key_48_boolean_organize_notes", false) ||
                    SPassPref.getBoolean("KEY_49_BOOLEAN_ORGANIZE_NOTES_ONCE", true))
        ) {
            AppLog.i(TAG, "organizeNotesInSCloud : already done")
            return
        }

        SPassPref.set("key_48_boolean_organize_notes", false)
        SPassPref.set("KEY_49_BOOLEAN_ORGANIZE_NOTES_ONCE", false)

        val cursor = getSCloudData(
            "reserved_3 != 0 AND reserved_8 IS NOT NULL",
            "sclouddata"
        )
        if (cursor == null || cursor.isEmpty) {
            cursor?.close()
        } else {
            cursor.use {
                AppLog.i(TAG, "organizeNotesInSCloud count: ${cursor.count}")
                // The cursor starts before the first row, so moveToNext visits every row,
                // including the first.
                while (it.moveToNext()) {
                    val noteId = cursor.getLong(cursor.getColumnIndexOrThrow("reserved_3"))
                    val scloudId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                    val noteCursor =
                        dbOperator.query(
                            "notes",
                            null,
                            "_id = ?",
                            arrayOf(noteId.toString()),
                            null,
                            null,
                            null
                        )
                    // Such rows are deleted straight from sclouddata, with no observer
                    // notification.
                    if (noteCursor.isEmpty) {
                        AppLog.i(
                            TAG,
                            "delete invalid note in scloud table id:$scloudId"
                        )
                        dbOperator.delete(
                            "sclouddata",
                            "_id = ?",
                            arrayOf(scloudId.toString())
                        )
                    }
                    noteCursor?.close()
                }
            }
        }
    }

    /**
     * Reads the otp of one easysignin row. Returns null for a missing row, a null column or any
     * exception.
     */
    fun queryOtpData(id: Long): String? {
        return try {
            val cursor = dbOperator.query(
                "easysignin",
                DataBaseConst.OTP_PROJECTION,
                "_id=?",
                arrayOf(id.toString()),
                null,
                null,
                null
            )
            if (cursor.isEmpty) {
                cursor?.close()
                null
            } else {
                cursor.use {
                    it.moveToFirst()
                    it.getString(it.getColumnIndexOrThrow("otp"))
                }
            }
        } catch (e: Exception) {
            AppLog.w(TAG, "Failed to query otp data: $e")
            null
        }
    }

    /**
     * Inserts a manually entered sign-in directly, without looking for an existing row with the
     * same host and username. Timestamps are written into the caller's values. The sCloud row and
     * the DAL info are added only after a successful insert (rowID of 0 or more).
     */
    fun saveManualSignInData(values: ContentValues, needAddTZDelta: Boolean): Long {
        val currentTime = System.currentTimeMillis()
        var contentValues: ContentValues
        values.put("created_time", currentTime)
        values.put("modified_time", currentTime)
        if (!values.containsKey("reserved_2")) {
            values.put(
                "reserved_2",
                if (DeviceFeature.isChinaDevice()) 1 else 0
            )
        }
        contentValues = if (needAddTZDelta) {
            DBUtil.addEasySigninTableDelta(values)
        } else {
            values
        }
        val rowID =
            dbOperator.insert(
                "easysignin",
                null,
                contentValues
            )
        // Notify content observers
        if (rowID >= 0) {
            dbOperator.notifyChange(context, DataBaseConst.EASYSIGNIN_URI)
            val sCloudContentValues =
                DBUtil.addSCloudTableDelta(values, true)
            insertSCloudTable(sCloudContentValues)
            DigitalAssetLinksUtil.insertDALInfo(context, values, rowID, false)
        }
        return rowID
    }

    /**
     * Stores the result of DatabaseUtils.getPreferred in preferred. Nothing changes when the id
     * has no row. The last argument is false, where the edit paths pass true.
     */
    fun toggleFavorites(easySignInId: Long, isFavorites: Boolean) {
        AppLog.i(TAG, "toggleFavorites new value : $isFavorites")
        val contentValues = ContentValues()
        contentValues.put(
            "preferred",
            DatabaseUtils.getPreferred(isFavorites)
        )
        contentValues.put("modified_time", System.currentTimeMillis())
        val cursor = getSignInData(easySignInId)
        if (cursor == null || cursor.isEmpty) {
            cursor?.close()
        } else {
            cursor.use {
                it.moveToFirst()
                val hostUrl = it.getString(it.getColumnIndexOrThrow("host_url"))
                val userNameValue = it.getString(it.getColumnIndexOrThrow("username_value"))
                updateLocalAndServer(hostUrl, userNameValue, contentValues, false)
            }
        }
    }

    /**
     * The passkey favourite flag is kept in reserved_1, not in preferred. The update is keyed by
     * id and may be marked for upload.
     */
    fun togglePasskeyFavorites(passkeyId: Long, isFavorites: Boolean) {
        AppLog.i(TAG, "togglePasskeyFavorites new value : $isFavorites")
        val contentValues = ContentValues()
        contentValues.put(
            "reserved_1",
            DatabaseUtils.getPreferred(isFavorites)
        )
        contentValues.put("modified_time", System.currentTimeMillis())
        val cursor = getPasskeyData(passkeyId)
        if (cursor == null || cursor.isEmpty) {
            cursor?.close()
        } else {
            cursor.use {
                updatePasskeyData(passkeyId.toString(), contentValues, true)
            }
        }
    }

    /**
     * Updates easysignin through the selection, then mirrors the change to sclouddata, keyed by
     * the host and username carried in newValues. If either is missing or empty, only easysignin
     * is updated and an error is logged. Returns the easysignin count in both cases. newValues is
     * changed: modified_time is stamped and _id removed.
     */
    fun updateLocalAndServer(newValues: ContentValues, selection: String?, selectionArgs: Array<String>?): Int {
        newValues.put("modified_time", System.currentTimeMillis())
        val updateEasySignInTableCount = dbOperator.update(
            "easysignin", DBUtil.addEasySigninTableDelta(newValues),
            selection,
            selectionArgs
        )

        // Notify change
        if (updateEasySignInTableCount > 0) {
            dbOperator.notifyChange(context, DataBaseConst.EASYSIGNIN_URI)
        }

        val hostUrl: String? = newValues.getAsString("host_url")
        val userNameValue: String? = newValues.getAsString("username_value")
        return if(hostUrl != null && hostUrl.isNotEmpty() == true &&userNameValue != null&& userNameValue.isNotEmpty() == true){
            // _id is dropped so the sclouddata row keeps its own primary key.
            newValues.remove("_id")
            val sCloudContentValues =
                DBUtil.addSCloudTableDelta(newValues, true)

            val updatedCount = dbOperator.update(
                "sclouddata", sCloudContentValues,
                "(host_url=?) AND (username_value=?)", arrayOf(hostUrl, userNameValue)
            )

            if (updatedCount > 0) {
                dbOperator.notifyChange(context, DataBaseConst.SCLOUD_URI)
            }
            updateEasySignInTableCount
        } else{
            AppLog.e(TAG, "updateLocalAndServer: hostUrl or userNameValue is null")
            AppLog.e(TAG, "hostUrl = $hostUrl")
            AppLog.e(TAG, "userNameValue = $userNameValue")
            updateEasySignInTableCount
        }
    }

    /**
     * Updates one passkey by id after the same username, displayname and memo conversion as
     * updatePasskeyTableData, without the reserved_3 step. PASSKEY_LOCAL_URI is notified when a
     * row changed. With auto sync enabled and needUpsync true, a second update sets dirty=1.
     */
    fun updatePasskeyData(id: String, contentValues: ContentValues?, needUpsync: Boolean): Int {
        AppLog.d(TAG, "updatePasskeyTableWithUniqueKey")
        if (null != contentValues?.getAsByteArray("credential_memo")) {
            val memo_tz = FrameworkUtils.decrypt(
                Base64.decode(
                    contentValues.getAsByteArray("credential_memo"),
                    Base64.DEFAULT
                )
            )
            if (null != memo_tz && memo_tz.isNotEmpty()) {
                contentValues.put(
                    "credential_memo",
                    Base64.encodeToString(FrameworkHelper.encrypt(memo_tz), Base64.DEFAULT)
                )
            }
        }
        val name_tz = contentValues?.getAsString("username_tz_enc")
        val name = ""
        if (null != name_tz) {
            val username_tz = FrameworkUtils.decrypt(
                Base64.decode(
                    contentValues?.getAsString("username_tz_enc"),
                    Base64.DEFAULT
                )
            )
            if (null != username_tz && username_tz.isNotEmpty()) {
                contentValues?.put(
                    "username",
                    FrameworkHelper.simpleEncrypt(username_tz)
                )
            } else {
                contentValues?.put(
                    "username",
                    FrameworkHelper.simpleEncrypt(
                        FrameworkHelper.decrypt(
                            Base64.decode(
                                contentValues?.getAsString("username_tz_enc")
                                    ?: name, Base64.DEFAULT
                            )
                        )
                    )
                )
            }
        }
        if (null != contentValues?.getAsString("displayname_tz_enc")) {
            val display_tz = FrameworkUtils.decrypt(
                Base64.decode(
                    contentValues?.getAsString("displayname_tz_enc"),
                    Base64.DEFAULT
                )
            )
            if (null != display_tz && display_tz.isNotEmpty()) {
                contentValues?.put(
                    "displayname",
                    FrameworkHelper.simpleEncrypt(display_tz)
                )
            } else {

                contentValues?.put(
                    "displayname",
                    FrameworkHelper.simpleEncrypt(
                        FrameworkHelper.decrypt(
                            Base64.decode(
                                contentValues?.getAsString("displayname_tz_enc")
                                    ?: name, Base64.DEFAULT
                            )
                        )
                    )
                )
            }
        }
        var updatedCount = dbOperator.update(
            "passkey", contentValues, "_id==?",
            arrayOf(id)
        )
        if (updatedCount > 0) {
            dbOperator.notifyChange(context, DataBaseConst.PASSKEY_LOCAL_URI)
            if (SCloudSyncManager.getEnabledSyncAuto() && needUpsync) {
                val newValues = ContentValues()
                newValues.put("dirty", 1)
                newValues.put(
                    "modified_time",
                    System.currentTimeMillis()
                )
                // This count replaces the first one, so the method returns the result of the dirty
                // update; that update notifies PASSKEY_URI instead of PASSKEY_LOCAL_URI.
                updatedCount = dbOperator.update(
                    "passkey", newValues, "_id==?",
                    arrayOf(id)
                )
                if (updatedCount > 0) {
                    dbOperator.notifyChange(context, DataBaseConst.PASSKEY_URI)
                }
            }
        }
        return updatedCount
    }

    /**
     * Stores the server's record id in record_id of one row of the given table; the updated count
     * is not checked.
     */
    fun updateServerId(serverRecordId: String, localRecordId: Long, table: String?) {
        AppLog.d(
            TAG,
            "updateServerId serverId : $serverRecordId localId : $localRecordId"
        )
        val values = ContentValues()
        values.put("record_id", serverRecordId)
        dbOperator.update(table, values, "_id=$localRecordId", null)
    }

    companion object {
        private const val TAG = "WebSigninDBManager"
        private var sInstance: WebSigninDBManager? = null

        /**
         * The next getInstance call builds a new instance using the context passed at that time.
         */
        @JvmStatic
        fun clearInstance() {
            sInstance = null
        }

        @Synchronized
        @JvmStatic
        fun getInstance(context: Context): WebSigninDBManager {
            // Synchronized, so concurrent first calls create only one instance; the contexts
            // passed on later calls are ignored.
            return sInstance ?: WebSigninDBManager(context).also { sInstance = it }
        }

        @JvmStatic
        @Synchronized
        @VisibleForTesting
        fun setInstance(instance: WebSigninDBManager) {
            // Lets tests inject a prepared instance in place of the shared one.
            sInstance = instance
        }
    }

}
