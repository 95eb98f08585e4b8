/*
 * A lazy value that always reports itself as non-empty.
 */
package model

import storage.StorageManager

class NonEmptyLazyValue<out T : Any>(storageManager: StorageManager, compute: () -> T) :
        AbstractLazyValue<T>(storageManager, compute) {
    override fun isEmpty(): Boolean = false
}
