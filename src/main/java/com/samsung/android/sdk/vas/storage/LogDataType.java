/*
 * Type code written to and queried from the feedback table's type column.
 */
package com.samsung.android.sdk.vas.storage;

interface LogDataType {
    int LOG = 0;
}
