/*
 * Supplies spinner rows for lists of strings. getView and getDropDownView both go through rowView,
 * which reuses or inflates a row and sets its text. Only drop-down rows, whose text view is
 * R.id.text1, show a check mark, placed at the position given to setSelection. Closed views use
 * the platform layout and are never checked.
 */
package com.samsung.android.samsungpass.debug

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.appcompat.widget.SeslCheckedTextView
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.common.activity.adapter.TemplateBaseAdapter

class DebugSpinnerAdapter(context: Context) : TemplateBaseAdapter<String>(context), SpinnerAdapter {
    /**
     * Index of the checked drop-down row; it starts at 0 and is not checked against count.
     */
    private var mSelectedPosition = 0

    private fun rowView(
        resource: Int,
        viewResourceId: Int,
        position: Int,
        convertView:
        View?,
        parent: ViewGroup?
    ): View? {
        // A position at or past count yields no view at all.
        if (position >= count) {
            return null
        }
        var rowView = convertView
        if (convertView == null) {
            rowView = inflate(resource, parent, false)
        }
        // A null item is shown as empty text.
        updateSelection(viewResourceId, position, rowView, getItem(position) ?: "")
        return rowView
    }

    private fun updateSelection(viewResourceId: Int, position: Int, rowView: View?, result: String) {
        val textView = rowView?.findViewById<TextView>(viewResourceId) ?: return
        textView.text = result
        if (viewResourceId == R.id.text1) {
            // The cast needs the app layout's text1 to be a SeslCheckedTextView;
            // android.R.id.text1 rows skip this branch.
            val checkedTextView: SeslCheckedTextView = textView as SeslCheckedTextView
            checkedTextView.isChecked = mSelectedPosition == position
        }
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
        return rowView(R.layout.simple_spinner_item, R.id.text1, position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val view = rowView(android.R.layout.simple_spinner_item, android.R.id.text1, position, convertView, parent)
        if (view != null) {
            // Only the left padding is zeroed; the other sides keep the layout's values.
            view.setPadding(0, view.paddingTop, view.paddingRight, view.paddingBottom)
        }

        return view
    }

    fun setData(items: List<String>) {
        onPreExecute()
        super.setData(items)
    }

    fun setSelection(position: Int) {
        // No redraw is requested here; the check moves when rows are next bound.
        this.mSelectedPosition = position
    }
}
