/*
 * Stores safety score entries in the SQLite cache and reads them back into a map keyed by row id.
 * Each write clears the table first. It then inserts every entry in one transaction: the id is the
 * hex of the encrypted bytes, the message is encrypted with FrameworkUtils and the hash with
 * StorageCrypto. Reads decrypt the message and the hash.
 */
package com.samsung.android.samsungpass.safety.datasource

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteException
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.passservice.common.logging.PSLog
import com.samsung.android.samsungpass.passservice.common.utils.StorageCrypto
import com.samsung.android.samsungpass.safety.model.SafetyDatabaseModel
import com.samsung.android.samsungpass.safety.model.SafetyScoreModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.Closeable
import java.util.HashMap
import javax.inject.Inject
import net.sf.scuba.util.Hex

class SafetyLocalDataSourceImpl @Inject constructor(@ApplicationContext private val context: Context) :
    Closeable,
    SafetyCacheLocalDataSource {

    /**
     * The helper is built here, but the file is opened only when writableDatabase is first read.
     */
    private val database = SafetyDatabase(context)

    override fun close() {
        database.close()
    }

    override fun getCacheMap(isRunning: () -> Boolean): HashMap<String, SafetyDatabaseModel> {
        val map = hashMapOf<String, SafetyDatabaseModel>()
        try {
            // The use block closes the handle after each call, so the next call reopens it through
            // the helper.
            database.writableDatabase.use {
                it.query(CACHE_TABLE, null, null, null, null, null, null)
                    ?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            // The first row is always read, and isRunning is checked only after
                            // moving to the next row. With three rows and isRunning false from the
                            // start, only the first row lands in the map.
                            do {
                                // Column 0 is the id, so the map key and the model id are the same
                                // string.
                                val encrypted = cursor.getString(0)
                                map[encrypted] = SafetyDatabaseModel(
                                    id = cursor.getString(0),
                                    message = FrameworkUtils.simpleDecrypt(cursor.getString(1)),
                                    decryptedHash = StorageCrypto.decrypt(cursor.getString(2))
                                )
                            } while (cursor.moveToNext() && isRunning.invoke())
                        }
                    }
            }
        } catch (e: Exception) {
            // A failure such as a decrypt error is only logged, and the rows read before it are
            // still returned.
            PSLog.e(TAG, "Cannot getCacheList $e")
        }

        return map
    }

    override fun insertList(scoreModelList: List<SafetyScoreModel>) {
        // Clearing first makes the list replace the cache rather than extend it. Because removeAll
        // commits on its own, inserts that fail afterwards leave fewer rows than before.
        removeAll()
        database.writableDatabase?.use {
            it.beginTransaction()
            var isSuccess = true
            for (scoreModel in scoreModelList) {
                val values = ContentValues()
                values.put(COLUMN_ID, Hex.bytesToHexString(scoreModel.encrypted))
                values.put(COLUMN_MESSAGE, FrameworkUtils.simpleEncrypt(scoreModel.warningMessage))
                values.put(COLUMN_DECRYPTED_HASH, StorageCrypto.encrypt(scoreModel.decrypted))
                try {
                    // Returns the row ID of the newly inserted row, or -1 if an error occurred
                    val rowID = it.insert(CACHE_TABLE, null, values)
                    // Row ids start at 1, so -1 for a rejected duplicate id counts as a failure.
                    if (rowID <= 0) {
                        isSuccess = false
                    }
                } catch (e: SQLiteException) {
                    AppLog.w(TAG, "insertList $e")
                }
            }

            // The transaction is committed even when some inserts failed; isSuccess only feeds the
            // log line.
            it.setTransactionSuccessful()
            it.endTransaction()
            AppLog.i(TAG, "insertList done $isSuccess")
        }
    }

    override fun removeAll() {
        database.writableDatabase.use {
            it.beginTransaction()
            // A null where clause deletes every row.
            it.delete(CACHE_TABLE, null, null)
            it.setTransactionSuccessful()
            it.endTransaction()
        }
    }

    companion object {
        private const val TAG = "#SafetyLocalDataSource"
    }
}
