/*
 * Lists two search modes, one keyed by ID and one keyed by package.
 */
package com.samsung.android.samsungpass.passservice.common.storage.db;

public enum SearchCommand {
    ByID,
    ByPackage,
}
