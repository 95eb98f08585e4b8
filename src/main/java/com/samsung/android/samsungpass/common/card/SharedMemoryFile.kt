/*
 * Keeps a lazily created, process-wide registry of MemoryFile objects keyed by Long. Producers add
 * files with put and consumers take them with remove, so each file is handed out once. clear
 * closes every stored file before emptying the map. isDataRead is a flag that readers set after
 * consuming an entry.
 */
package com.samsung.android.samsungpass.common.card

import android.os.MemoryFile
import android.util.ArrayMap

class SharedMemoryFile private constructor() {
    private val map: MutableMap<Long, MemoryFile>
    var isDataRead: Boolean = false

    init {
        this.map = ArrayMap()
    }

    fun clear() {
        var it: Iterator<MemoryFile> = this.map.values.iterator()
        while (it.hasNext()) {
            it.next().close()
        }
        this.map.clear()
    }

    fun put(key: Long, file: MemoryFile) {
        map.put(key, file)
    }

    fun remove(key: Long): MemoryFile? {
        return map.remove(key)
    }

    companion object {
        private var sInstance: SharedMemoryFile? = null

        val instance: SharedMemoryFile?
            @Synchronized get() {
                if (sInstance == null) {
                    sInstance = SharedMemoryFile()
                }
                return sInstance
            }
    }
}
