/*
 * Input filter that caps text at 100 characters and shows a toast when input is cut, unless the
 * listener reports that a toast is already shown.
 */
package com.samsung.android.samsungpass.settings.datamanage.delegate

import android.text.InputFilter
import android.text.Spanned
import android.widget.Toast

class SearchFilterWithListener(
    private val listener: BaseMyDataDelegate.ToastEventListener,
    private val messageToast: Toast
) : InputFilter.LengthFilter(100) {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // LengthFilter returns null when the input is kept as it is, so the toast only fires when
        // text is trimmed or rejected.
        return super.filter(source, start, end, dest, dstart, dend)?.also {
            if (!listener.toastShown) {
                messageToast.show()
            }
        }
    }
}
