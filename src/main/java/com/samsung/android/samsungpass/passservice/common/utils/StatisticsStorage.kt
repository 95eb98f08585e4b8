/*
 * Wraps SharedPreferenceUtil so that all statistics reads and writes go to one named preference
 * store, with the application-wide context fetched again on each call. Each method is a static
 * pass-through that returns whatever the utility returns, and @JvmStatic lets Java call it as
 * StatisticsStorage.set(...).
 */
package com.samsung.android.samsungpass.passservice.common.utils

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil

class StatisticsStorage {
    companion object {
        /**
         * The store name passed to every call, so all six methods address the same named store and
         * never touch other stores.
         */
        private const val STATISTICS_STORAGE_NAME = "pass_statistics_storage"

        @JvmStatic
        fun set(key: String, value: String): Boolean {
            return SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(), STATISTICS_STORAGE_NAME, key, value)
        }

        @JvmStatic
        fun contains(key: String): Boolean {
            return SharedPreferenceUtil.contains(SamsungPassApplicationContext.getApplicationContext(), STATISTICS_STORAGE_NAME, key)
        }

        @JvmStatic
        fun getAll(): MutableMap<String?, *>? {
            return SharedPreferenceUtil.getAll(SamsungPassApplicationContext.getApplicationContext(), STATISTICS_STORAGE_NAME)
        }

        @JvmStatic
        fun get(key: String): String {
            // The return type is a non-null String; SharedPreferenceUtil.get decides what a
            // missing key yields.
            return SharedPreferenceUtil.get(SamsungPassApplicationContext.getApplicationContext(), STATISTICS_STORAGE_NAME, key)
        }

        @JvmStatic
        fun remove(key: String): Boolean {
            return SharedPreferenceUtil.remove(SamsungPassApplicationContext.getApplicationContext(), STATISTICS_STORAGE_NAME, key)
        }

        @JvmStatic
        fun removeAll(): Boolean {
            return SharedPreferenceUtil.removeAll(SamsungPassApplicationContext.getApplicationContext(), STATISTICS_STORAGE_NAME)
        }
    }
}
