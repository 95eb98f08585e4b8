/*
 * Hides and shows the on-screen keyboard through the InputMethodManager system service. Hiding
 * goes through a window token, taken either from the activity's focused view or from a view the
 * caller passes. Showing targets a view directly, either at once or after a 500 ms delay posted on
 * that view. Null inputs make each method return without acting, and failures while hiding are
 * caught and logged, not thrown.
 */
package com.samsung.android.samsungpass.common.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.samsung.android.samsungpass.common.framework.logging.AppLog

class KeyboardUtils {

    companion object {
        const val TAG = "KeyboardUtils"

        @JvmStatic
        fun hideSoftKeyboard(activity: Activity) {
            // With no focused view in the activity's window there is no window token to hide from,
            // so the method does nothing.
            val view: View? = activity.window.currentFocus
            if (view != null) {
                val inputManager =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Any exception from the hide call is logged under TAG and not passed to the
                // caller.
                try {
                    inputManager.hideSoftInputFromWindow(
                        view.windowToken,
                        InputMethodManager.RESULT_UNCHANGED_SHOWN
                    )
                } catch (ex: Exception) {
                    AppLog.e(TAG, "hideSoftKeyboard:$ex")
                }
            }
        }

        /**
         * Unlike hideSoftKeyboard, the token comes from the given view rather than the focused
         * one, and a null context or view returns quietly.
         */
        fun hideKeyboardFrom(context: Context?, view: View?) {
            if (context == null || view == null) {
                return
            }
            val inputManager = context.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            try {
                inputManager.hideSoftInputFromWindow(view.windowToken, 0)
            } catch (ex: Exception) {
                AppLog.e(TAG, "hideKeyboardFrom:$ex")
            }
        }

        @JvmStatic
        fun immediateShowSoftKeyboard(activity: Activity?, view: View?) {
            if (view == null) return
            activity?.let {
                val inputManager =
                    it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Unlike the hide methods, no exception handling surrounds this call.
                inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }

        @JvmStatic
        fun showSoftKeyboard(activity: Activity?, view: View?) {
            if (view == null) return

            // The request runs 500 ms later on the view's handler; activity is captured now but
            // checked for null only when the delay ends.
            view.postDelayed({
                activity?.let {
                    val inputManager =
                        it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                }

            }, 500)
        }
    }
}
