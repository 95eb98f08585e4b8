/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.samsung.android.samsungpass.passservice.common.storage;

public abstract class KeyStorageBase {
}
