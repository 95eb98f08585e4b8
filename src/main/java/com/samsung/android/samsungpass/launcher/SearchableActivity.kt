/*
 * Acts as a pass-through screen. On creation it starts the class returned by
 * ClassAccessHelper.getEntryActivityClass() with from_search set to true, then finishes itself
 * without setting any content. The entry activity therefore always starts in a fresh task,
 * whatever was open before.
 */
package com.samsung.android.samsungpass.launcher

import android.content.Intent
import android.os.Bundle
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

/**
 * from_search 인텐트를 설정하여 진입 액티비티로 진행하도록 한다
 */
class SearchableActivity : RxAppCompatActivity() {

    companion object {
        const val TAG = "SearchableActivity"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.i(TAG, "onCreate")
        val intent = Intent(this, ClassAccessHelper.getEntryActivityClass())
        intent.putExtra("from_search", true)
        // NEW_TASK together with CLEAR_TASK clears the target task, so the entry activity becomes
        // the root of an emptied task and earlier screens in it are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // ACTION_MAIN makes the entry activity see the same action a launcher start would give it,
        // alongside the from_search extra.
        intent.action = Intent.ACTION_MAIN
        startActivity(intent)
        // Finishing right after startActivity keeps this activity from staying on the back stack.
        finish()
    }
}
