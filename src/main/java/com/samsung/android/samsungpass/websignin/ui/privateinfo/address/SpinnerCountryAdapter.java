/*
 * Adapts a list of strings for a Spinner, using the platform spinner layout for the collapsed view
 * and the app's layout for drop-down rows. Both paths go through rowView, which reuses a recycled
 * view when one is given. Both also go through updateSelection, which sets the text and
 * accessibility flag and ticks the row at the position stored by setSelection.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo.address;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.SeslCheckedTextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.activity.adapter.TemplateBaseAdapter;

import java.util.List;

public class SpinnerCountryAdapter extends TemplateBaseAdapter<String> implements SpinnerAdapter {
    /**
     * Position ticked among the drop-down rows; it starts at 0, changes only through setSelection
     * and takes effect when rows are next bound.
     */
    private int mSelectedPosition;

    public SpinnerCountryAdapter(Context context) {
        super(context);
    }

    private View rowView(int layoutRes, int textViewId, int position, View view, ViewGroup viewGroup, int rowType) {
        // A position past the end of the data returns null instead of a view.
        if (position >= getCount()) {
            return null;
        }
        if (view == null) {
            view = inflate(layoutRes, viewGroup, false);
        }
        updateSelection(textViewId, position, view, getItem(position), rowType);
        return view;
    }

    // rowType 0 is the collapsed spinner view, otherwise a drop-down row.
    private void updateSelection(int textViewId, int position, View view, String text, int rowType) {
        TextView textView = view.findViewById(textViewId);
        if (rowType == 0) {
            // The collapsed text is hidden from accessibility and drop-down rows are exposed, so
            // the value is not announced twice.
            textView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            textView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        textView.setText(text);
        // Only the drop-down layout uses the app's R.id.text1, cast to SeslCheckedTextView; the
        // collapsed view uses android.R.id.text1, a different id, so it is never ticked.
        if (textViewId == R.id.text1) {
            ((SeslCheckedTextView) textView).setChecked(this.mSelectedPosition == position);
        }
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup viewGroup) {
        return rowView(R.layout.simple_spinner_item, R.id.text1, position, view, viewGroup, 1);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View rowView = rowView(android.R.layout.simple_spinner_item, android.R.id.text1, position, view, viewGroup, 0);
        if (rowView != null) {
            // Only the left padding is set to zero; the top, right and bottom keep the layout's
            // values.
            rowView.setPadding(0, rowView.getPaddingTop(), rowView.getPaddingRight(), rowView.getPaddingBottom());
        }
        return rowView;
    }

    public void setData(List<String> list) {
        // Runs the base class's onPreExecute hook before the new list replaces the old one.
        onPreExecute();
        super.setData(list);
    }

    public void setSelection(int selectedPosition) {
        this.mSelectedPosition = selectedPosition;
    }
}
