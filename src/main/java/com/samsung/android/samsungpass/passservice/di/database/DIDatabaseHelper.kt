/*
 * Keeps at most one value per integer data type in the table that DIDatabase opens. Each write
 * deletes the old value first, so a write replaces it. When enc is true, bytes are Base64-encoded,
 * passed through StorageCrypto and stored as text. Otherwise the raw bytes go in as a BLOB. A
 * value must therefore be read with the same enc setting it was written with. Each read or write
 * opens the writable database and closes it again through use.
 */
package com.samsung.android.samsungpass.passservice.di.database

import android.content.ContentValues
import android.content.Context
import com.samsung.android.samsungpass.passservice.common.logging.PSLog
import com.samsung.android.samsungpass.passservice.common.utils.StorageCrypto
import java.io.Closeable
import java.util.Base64

class DIDatabaseHelper(context: Context, private val enc: Boolean = false) : Closeable {
    private val database = DIDatabase(context)

    override fun close() {
        database.close()
    }

    fun getByteArray(type: Int): ByteArray? {
        var data: ByteArray? = null
        try {
            database.writableDatabase.use { db ->
                db.query(LICENSE_TABLE, arrayOf(COLUMN_BYTE_DATA), "$COLUMN_DATA_TYPE=?", arrayOf(type.toString()), null, null, null)?.use { cursor ->
                    data = if (cursor.moveToFirst()) {
                        // Reads the column as text, decrypts it and Base64-decodes the result back
                        // to bytes. Any failure, such as a BLOB written without enc, is logged
                        // below and gives null.
                        if (enc) Base64.getDecoder().decode(StorageCrypto.decrypt(cursor.getString(0)))
                        else cursor.getBlob(0)
                    } else null
                }
            }
        } catch (e: Exception) {
            PSLog.e(TAG, "Cannot getByteArray $e")
        }

        return data
    }

    /**
     * A missing value comes back as an empty string. The bytes are decoded with the default
     * charset, which matches the toByteArray in putString.
     */
    fun getString(type: Int): String {
        return String(getByteArray(type) ?: ByteArray(0))
    }

    fun putByteArray(type: Int, data: ByteArray): Boolean {
        val values = ContentValues().apply {
            put(COLUMN_DATA_TYPE, type)
            if (enc) {
                put(COLUMN_BYTE_DATA, StorageCrypto.encrypt(Base64.getEncoder().encodeToString(data)))
            } else put(COLUMN_BYTE_DATA, data)
        }

        database.writableDatabase?.use { db ->
            var result = false
            db.beginTransaction()
            // Deleting before inserting keeps one row per type. No try block wraps this path, so
            // its exceptions reach the caller.
            db.delete(LICENSE_TABLE, "$COLUMN_DATA_TYPE=?", arrayOf(type.toString()))
            // insert returns -1 on failure, so the result is true only when a row id was assigned.
            if (db.insert(LICENSE_TABLE, null, values) > -1)
                result = true
            db.setTransactionSuccessful()
            db.endTransaction()
            return result
        }
        return false
    }

    fun putString(type: Int, data: String): Boolean {
        return putByteArray(type, data.toByteArray())
    }

    fun remove(type: Int): Boolean {
        var result = false
        try {
            database.writableDatabase.use { db ->
                db.beginTransaction()
                // True only when a row of this type existed. Errors are logged and leave the
                // result false.
                result = db.delete(LICENSE_TABLE, "$COLUMN_DATA_TYPE=?", arrayOf(type.toString())) > 0
                db.setTransactionSuccessful()
                db.endTransaction()
            }
        } catch (e: Exception) {
            PSLog.e(TAG, "Cannot remove $e")
        }
        return result
    }

    fun removeAll() {
        // Clears all data types at once. Unlike remove, this method passes its exceptions on to
        // the caller.
        database.writableDatabase.use { db ->
            db.beginTransaction()
            db.delete(LICENSE_TABLE, null, null)
            db.setTransactionSuccessful()
            db.endTransaction()
        }
    }

    companion object {
        private val TAG = DIDatabaseHelper::class.java.simpleName
    }
}
