/*
 * Offers two independent ways to show a busy state. One is an SPassProgressDialog that shows the
 * "processing" message; the other is a caller-supplied ViewGroup overlay toggled between visible
 * and gone. The dialog helpers accept null and then do nothing.
 */
package com.samsung.android.samsungpass.common.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import com.samsung.android.samsungpass.R

import kotlin.jvm.JvmStatic

class ProgressDialogUtils {
    companion object {
        @JvmStatic
        fun makeProgressDialog(context: Context): SPassProgressDialog? {
            val progressDialog = SPassProgressDialog(context, R.style.ProgressDialogTheme)
            progressDialog.setMessage(context.getString(R.string.processing))
            // Not cancelable, so the back key cannot close it; the caller has to hide it.
            progressDialog.setCancelable(false)
            return progressDialog
        }

        @JvmStatic
        fun showProgressBar(progressDialog: SPassProgressDialog?) {
            if (progressDialog != null) {
                progressDialog.show()
            }
        }

        @JvmStatic
        fun hideProgressBar(progressDialog: SPassProgressDialog?) {
            if (progressDialog == null) return
            if (progressDialog.isShowing()) {
                // hide() keeps the dialog object, so showProgressBar can show the same instance
                // again.
                progressDialog.hide()
            }
        }

        @JvmStatic
        fun showProgressDialog(viewGroup: ViewGroup) {
            viewGroup.visibility = View.VISIBLE
            viewGroup.setBackgroundColor(Color.TRANSPARENT)
            // While visible and lying above other views, a clickable overlay takes their touches,
            // so taps do not reach the screen underneath.
            viewGroup.isClickable = true
        }

        @JvmStatic
        fun hideProgressDialog(viewGroup: ViewGroup) {
            viewGroup.visibility = View.GONE
        }
    }
}
