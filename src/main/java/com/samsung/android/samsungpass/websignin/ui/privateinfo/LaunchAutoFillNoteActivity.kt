/*
 * Takes text handed over through the process-text extra and forwards it to a sign-in flow or to
 * the note screen, depending on whether the user is signed up, and then closes itself.
 * processIntent builds the next intent from whatever intent the activity currently holds, and both
 * onCreate and onNewIntent run it and then call finishAffinity.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo

import android.content.Intent
import android.os.Bundle

import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.ClassAccessHelper

class LaunchAutoFillNoteActivity : SPassLockBaseActivity() {
    companion object {
        private const val TAG = "LaunchAutoFillNoteActivity"
    }

    /**
     * Returns null when the extra is missing or empty, so the caller starts nothing and only
     * finishes.
     */
    private fun processIntent(): Intent? {
        val processText = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT) ?: ""
        if (processText.isEmpty()) {
            AppLog.e(TAG, "EXTRA_PROCESS_TEXT is empty. finish.")
            return null
        }

        // When not signed up, an implicit intent by action starts sign-in in a fresh, cleared task
        // and carries the text along; otherwise an explicit intent opens the note class with
        // skipAuth true and view_mode 0.
        return if (!FrameworkUtils.isSignedUp()) {
            Intent().apply {
                action = "com.samsung.android.samsungpass.ACTION_SIGN_IN_FOR_AUTOFILL_NOTE"
                putExtra(Intent.EXTRA_PROCESS_TEXT, processText.toString())
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
        } else {
            Intent().apply {
                setClass(this@LaunchAutoFillNoteActivity, ClassAccessHelper.getNoteActivityClass())
                putExtra("skipAuth", true)
                putExtra("view_mode", 0)
                putExtra(Intent.EXTRA_PROCESS_TEXT, processText.toString())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        processIntent()?.let { startActivity(it) }
        // Runs whether or not an intent was started, closing this activity and those below it with
        // the same affinity.
        finishAffinity()
    }

    override fun onNewIntent(i: Intent?) {
        super.onNewIntent(i)
        // Without setIntent, processIntent would keep reading the extras of the intent the
        // activity was created with.
        setIntent(i)
        processIntent()?.let { startActivity(it) }
        finishAffinity()
    }

}
