package com.samsung.android.samsungpass.plugin.honeyboard.biometrics

/**
 * Lazily creates and holds a single instance, built once from the first argument passed to [getInstance].
 */

open class SingletonHolder<T, A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        val instanceVal = instance
        if (instanceVal != null) {
            return instanceVal
        }

        // The second check under the lock keeps two racing threads from each building an instance.
        return synchronized(this) {
            val instanceVal2 = instance
            if (instanceVal2 != null) {
                instanceVal2
            } else {
                val createdInstance = creator!!(arg)
                instance = createdInstance
                // After the first build, later arguments are ignored and the creator can be
                // collected.
                creator = null
                createdInstance
            }
        }
    }
}
