package com.samsung.android.authfw.domain.common.shared.sealedobject

/**
 * A constant of a sealed class, identified by its value; SealedObjectUtil maps each value to its
 * constant.
 */
interface SealedObjectable<T> {
    val value: T
}
