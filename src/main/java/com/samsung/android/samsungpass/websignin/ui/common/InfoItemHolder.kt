/*
 * Holds an autofill form info binding as a RecyclerView row, using the binding's itemInfo view as
 * the row view instead of the binding root.
 */
package com.samsung.android.samsungpass.websignin.ui.common

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.samsungpass.databinding.AdapterItemAutofillFormInfoBinding

class InfoItemHolder(val binding: AdapterItemAutofillFormInfoBinding) : RecyclerView.ViewHolder(binding.itemInfo) {

    init {
        // Measuring with UNSPECIFIED on both axes gives itemInfo its unconstrained natural size,
        // readable from measuredWidth and measuredHeight as soon as the holder is built.
        binding.itemInfo.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
    }
}
