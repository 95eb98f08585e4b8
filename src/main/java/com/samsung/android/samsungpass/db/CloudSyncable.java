package com.samsung.android.samsungpass.db;

/**
 * Marks the older version's providers whose tables the cloud sync reads; it has no members.
 */
public interface CloudSyncable {
}
