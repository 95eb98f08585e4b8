/*
 * Pairs a list of dashboard entries with a forced refresh flag.
 */
package com.samsung.android.samsungpass.main.dashboard.viewmodel

data class DashboardListModel(
    val list: ArrayList<Int>,
    val forceRefresh: Boolean
)
