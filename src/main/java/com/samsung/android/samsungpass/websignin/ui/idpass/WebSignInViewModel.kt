/*
 * Holds one static isWebListEmpty flag, shared process-wide and false at start.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

import androidx.lifecycle.ViewModel

class WebSignInViewModel : ViewModel() {
    companion object {
        var isWebListEmpty: Boolean = false
    }
}
