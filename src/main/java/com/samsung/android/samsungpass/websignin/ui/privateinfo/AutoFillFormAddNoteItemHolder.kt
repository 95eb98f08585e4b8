/*
 * Shows the empty-state row for one form category and opens the matching add screen when its add
 * button is tapped. setAutoFill stores the bound item's id and picks the description text. The
 * click listener reads that id later to choose the activity, puts "view_mode" 0 in the intent, and
 * logs an analytics event. setAutoFill must run before a tap, or the id stays 0 and the note
 * screen opens.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo

import android.content.ActivityNotFoundException
import android.content.Intent
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.databinding.ViewItemAutofillNoNoteBinding
import com.samsung.android.samsungpass.websignin.model.AutoFillFormItem

class AutoFillFormAddNoteItemHolder(val binding: ViewItemAutofillNoNoteBinding) :
    AutoFillFormEmptyItemHolder(binding.root) {

    /**
     * Compared with the adapter's ADD_ADDRESS and ADD_CARD ids. Any other value, including the
     * default 0, leads to the note activity.
     */
    var id: Long = 0

    init {
        binding.autofillNoteListAddButton.setOnClickListener { v ->
            val context = v.context
            // The id is read when the button is tapped, not when the listener is created, so a
            // recycled holder uses its latest binding.
            val intent: Intent = if (id == AutoFillFormRecyclerViewAdapter.ADD_ADDRESS) {
                Intent(context, ClassAccessHelper.getAddressActivityClass()).apply {
                    putExtra("view_mode", 0)
                }.also {
                    SamsungAnalyticsLog.insertEvent("016", "0095")
                }
            } else if (id == AutoFillFormRecyclerViewAdapter.ADD_CARD) {
                Intent(context, ClassAccessHelper.getOCRActivityClass()).apply {
                    putExtra("view_mode", 0)
                }.also {
                    SamsungAnalyticsLog.insertEvent("012", "0068")
                }
            } else {
                Intent(context, ClassAccessHelper.getNoteActivityClass()).apply {
                    putExtra("view_mode", 0)
                }.also {
                    SamsungAnalyticsLog.insertEvent("020", "0232")
                }
            }
            // If no activity matches, only a debug log is written and nothing opens.
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                AppLog.d(TAG, "Activity don't exist")
            }
        }
    }

    fun setAutoFill(item: AutoFillFormItem?) {
        // A null item is stored as id 0, which shows empty text and opens the note screen.
        id = item?.id ?: 0
        when (id) {
            AutoFillFormRecyclerViewAdapter.ADD_ADDRESS -> {
                binding.cardDescription.setText(R.string.no_address)
            }
            AutoFillFormRecyclerViewAdapter.ADD_CARD -> {
                binding.cardDescription.setText(R.string.no_card)
            }
            AutoFillFormRecyclerViewAdapter.ADD_NOTE -> {
                binding.cardDescription.setText(R.string.no_note)
            }
            else -> {
                // Clears any text left over from an earlier binding of this recycled holder.
                binding.cardDescription.text = ""
            }
        }
    }

    companion object {
        private val TAG = AutoFillFormAddNoteItemHolder::class.java.simpleName
    }
}
