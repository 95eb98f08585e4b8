/*
 * Names the cache table and its columns, and declares how score entries are replaced in, read from
 * and cleared from that cache.
 */
package com.samsung.android.samsungpass.safety.datasource

import com.samsung.android.samsungpass.safety.model.SafetyDatabaseModel
import com.samsung.android.samsungpass.safety.model.SafetyScoreModel
import java.util.HashMap

const val CACHE_TABLE = "cache_table"
const val COLUMN_DECRYPTED_HASH = "decrypted_hash"
const val COLUMN_ID = "_id"
const val COLUMN_MESSAGE = "message"

interface SafetyCacheLocalDataSource {

    fun insertList(scoreModelList: List<SafetyScoreModel>)

    /**
     * The implementation stops reading rows once isRunning returns false, so the returned map can
     * be partial.
     */
    fun getCacheMap(isRunning: () -> Boolean): HashMap<String, SafetyDatabaseModel>

    fun removeAll()

}
