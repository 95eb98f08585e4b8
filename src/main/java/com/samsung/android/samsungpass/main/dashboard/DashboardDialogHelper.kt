/*
 * Declares the dialogs a dashboard host shows: app terminating, normal and critical update, and
 * two-step initiation, plus a check whether the 2SV dialog is visible.
 */
package com.samsung.android.samsungpass.main.dashboard

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

interface DashboardDialogHelper {

    fun showAppTerminatingDialog()

    fun showNormalUpdateDialog()

    fun showCriticalUpdateDialog()

    fun showTwoStepInitiationDialog(activityResultLauncher: ActivityResultLauncher<Intent>)

    fun is2SVDialogVisible(): Boolean
}
