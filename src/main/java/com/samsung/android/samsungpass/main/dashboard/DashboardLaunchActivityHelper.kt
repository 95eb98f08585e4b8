/*
 * Declares the dashboard's navigation actions. startAgreementPage takes a launcher the caller has
 * registered, so the agreement result returns to the caller, and its type defaults to null.
 */
package com.samsung.android.samsungpass.main.dashboard

import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

interface DashboardLaunchActivityHelper {
    fun startContactUs()

    fun startNotice()

    fun startSetting()

    fun startStandAloneSetting()

    fun startHelp()

    fun startSearchActivity()

    fun startAgreementPage(getAgreementLauncher: ActivityResultLauncher<Intent>, type: String? = null)

    fun checkBrowserIntent()
}
