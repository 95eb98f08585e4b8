/*
 * Issues random tokens, stores each with an expiry ten minutes ahead, and hands callers only an
 * encrypted form. contains decrypts the caller's value and looks for a matching row whose expiry
 * is not before the given time. It then starts a background purge of expired rows through clear.
 * The database helper is created lazily on first use, and each operation opens its own connection
 * and closes it with use.
 */
package com.samsung.android.samsungpass.deeplinktoken.db

import android.content.ContentValues
import android.content.Context
import com.samsung.android.samsungpass.base.common.logging.CommonLog
import com.samsung.android.samsungpass.passservice.encryption.SimpleEncryption
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Completable
import java.util.UUID

class WalletDeeplinkTokenLocalDataSourceImpl(private val context: Context) : WalletDeeplinkTokenLocalDataSource {
    companion object {
        private val TAG = WalletDeeplinkTokenLocalDataSourceImpl::class.java.simpleName
        /**
         * Ten minutes in milliseconds: 1000 * 60 * 10 = 600000.
         */
        private const val EXPIRED_10MIN = (1000 * 60 * 10).toLong()
    }

    private val database: WalletDeeplinkTokenDB by lazy {
        WalletDeeplinkTokenDB(context)
    }

    /**
     * Deletes rows whose stored expiry is already earlier than the current time. It is queued on
     * the Completable chain rather than run inline.
     */
    override fun clear() {
        Completable.create {
            database.writableDatabase.use { db ->
                val whereArgs = arrayOf(System.currentTimeMillis().toString())
                val deleted = db.delete(WalletDeeplinkTokenDB.TABLE, "${WalletDeeplinkTokenDB.TIMESTAMP} < ?", whereArgs)
                CommonLog.i(TAG, "clear $deleted")
            }
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Removes every row, expired or not, on the calling thread.
     */
    override fun clearAll() {
        database.writableDatabase.use { db ->
            db.delete(WalletDeeplinkTokenDB.TABLE, null, null)
        }
    }

    override fun contains(token: String, timeStamp: Long): Boolean {
        // An empty token is rejected before any decryption or database access.
        if (token.isEmpty()) {
            return false
        }
        // Callers pass the encrypted value that createToken returned, while rows hold the plain
        // UUID, so the lookup needs the decrypted form.
        val decryptToken = SimpleEncryption.decrypt(token)
        if (decryptToken.isNullOrEmpty()) {
            return false
        }
        var found = false
        // Matches only if the row's expiry is at or after timeStamp. A token created at time t is
        // stored with expiry t + 600000, so with the default argument it is found until then. A
        // match does not delete the row.
        database.readableDatabase.use { db ->
            val cursor = db.query(WalletDeeplinkTokenDB.TABLE, null,
                    "${WalletDeeplinkTokenDB.TIMESTAMP}>=? AND ${WalletDeeplinkTokenDB.TOKEN}=?",
                    arrayOf(timeStamp.toString(), decryptToken), null, null, null)
            cursor?.use {
                found = it.count > 0
            }
        }
        CommonLog.i(TAG, "contains - $found")
        // Expired rows are purged only after the lookup, on an io-scheduler thread, and the return
        // value does not wait for that purge.
        clear()
        return found
    }

    /**
     * Returns null when the insert fails (insert gives -1, for example on a duplicate key);
     * otherwise it returns the encrypted UUID.
     */
    override fun createToken(): String? {
        return UUID.randomUUID().toString().let { token ->
            database.writableDatabase.use { db ->
                ContentValues().apply {
                    put(WalletDeeplinkTokenDB.TOKEN, token)
                    // time_stamp holds the expiry time of the token
                    put(WalletDeeplinkTokenDB.TIMESTAMP, System.currentTimeMillis() + EXPIRED_10MIN)
                }.let { values ->
                    db.insert(WalletDeeplinkTokenDB.TABLE, null, values).also { num ->
                        CommonLog.i(TAG, "createToken : $num")
                    }.takeIf { it > 0L }?.let {
                        SimpleEncryption.encrypt(token)
                    }
                }
            }
        }
    }
}
