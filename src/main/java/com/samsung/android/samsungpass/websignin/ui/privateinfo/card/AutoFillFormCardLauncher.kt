/*
 * Trampoline activity that reads view_mode from its launching intent and forwards that same intent
 * to the add or edit screen class that ClassAccessHelper supplies. It then finishes at once,
 * whatever the mode.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo.card

import android.content.Intent
import android.os.Bundle
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.ClassAccessHelper

class AutoFillFormCardLauncher : SPassBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        processIntent()
    }

    private fun processIntent() {
        // A missing extra reads as -1. Both -1 and VIEW (1) fall to the error branch, so only ADD
        // (0) and EDIT (2) start a screen.
        val viewMode = intent.getIntExtra("view_mode", -1)
        AppLog.i(TAG, "processIntent: $viewMode")
        when (viewMode) {
            ADD -> launchAddScreen()
            EDIT -> launchEditScreen()
            else -> AppLog.e(TAG, "Cannot be processed")
        }
        finish()
    }

    private fun launchAddScreen() {
        val intentToPass = intent
        intentToPass.action = ""
        intentToPass.setClass(this, ClassAccessHelper.getOCRActivityClass())
        intentToPass.putExtra("android.intent.extra.REFERRER", referrer)
        // FORWARD_RESULT passes the started activity's result straight to this launcher's caller.
        // This matters because finish() runs right after startActivity.
        intentToPass.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        startActivity(intentToPass)
    }

    private fun launchEditScreen() {
        val intentToPass = intent
        intentToPass.action = ""
        intentToPass.setClass(this, ClassAccessHelper.getCardActivityClass())
        intentToPass.putExtra("android.intent.extra.REFERRER", referrer)
        intentToPass.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        startActivity(intentToPass)
    }

    companion object {
        const val TAG = "AutoFillFormCardLauncher"
    }
}
