/*
 * Input filter that caps text at 100 characters and shows the toast on truncation when its view is
 * not on screen.
 */
package com.samsung.android.samsungpass.settings.datamanage.delegate

import android.text.InputFilter
import android.text.Spanned
import android.widget.Toast

class SearchFilterWithToast(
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
        return super.filter(source, start, end, dest, dstart, dend)?.also {
            // When the toast has no view, the comparison with false fails, so no toast is shown.
            if (messageToast.view?.isShown == false) {
                messageToast.show()
            }
        }
    }
}
