/*
 * Holds the callbacks for one verification screen as function fields that can be reassigned, and
 * each does nothing until it is set. Each constructor fills only its own pair plus the back
 * callback, and the others stay no-ops. One instance therefore serves either the method chooser or
 * the 3P registration flow.
 */
package com.samsung.android.samsungpass.verifier

import com.samsung.android.samsungpass.common.framework.logging.AppLog

class VerificationDelegate {
    companion object {
        const val TAG = "VerificationDelegate"
    }

    constructor(register3PFinishedCallback: (Boolean) -> Unit, onBackPressedCallback: () -> Unit) {
        AppLog.d(TAG, "VerificationDelegate - constructor 2")
        this.register3PFinishedCallback = register3PFinishedCallback
        this.onBackPressedCallback = onBackPressedCallback
    }

    constructor(
        useFingerprintClickListener: () -> Unit,
        user3PClickListener: () -> Unit,
        onBackPressedCallback: () -> Unit
    ) {
        AppLog.d(TAG, "VerificationDelegate - constructor 3")
        this.useFingerprintClickListener = useFingerprintClickListener
        this.user3PClickListener = user3PClickListener
        this.onBackPressedCallback = onBackPressedCallback
    }

    /**
     * Invoking a field that neither constructor set runs the empty default lambda and has no
     * effect.
     */
    var register3PFinishedCallback: (Boolean) -> Unit = {}
    var onBackPressedCallback: () -> Unit = {}
    var useFingerprintClickListener: () -> Unit = {}
    var user3PClickListener: () -> Unit = {}

}
