/*
 * Supplies the views for an address spinner whose rows are AutoFillFormItem objects. The closed
 * spinner goes through getView and rowView, which show only the item title in the platform's
 * single-line spinner layout with a wider left padding. The open list goes through getDropDownView
 * and dropDownView, which pick one of three layouts by item type. mSelectedIndex is shared by both
 * drop-down binders to place the check mark and highlight colors, and setSelection changes it and
 * redraws.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo.card;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.activity.adapter.TemplateBaseAdapter;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.websignin.model.AutoFillFormItem;

import androidx.annotation.NonNull;

import java.util.Collection;

public class SpinnerAddressAdapter extends TemplateBaseAdapter<AutoFillFormItem> implements SpinnerAdapter {
    private static final String TAG = SpinnerAddressAdapter.class.getSimpleName();
    /**
     * Id that getItemId returns for any position at or past the end of the data.
     */
    static final long NON_SELECTED = -1;
    static final long ADD_ADDRESS = -2;
    /**
     * Position of the chosen row, read when drop-down rows are bound; starts at 0.
     */
    private int mSelectedIndex = 0;
    /**
     * Compared with AutoFillFormItem.getType in dropDownView; any type other than the first two
     * gets the add-item layout.
     */
    static final int TYPE_NON_SELECTED = 0;
    static final int TYPE_ITEM_ADDRESS = 1;
    static final int TYPE_ADD_ITEM = 2;

    public SpinnerAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(@NonNull Collection collection) {
        onPreExecute();
        super.setData(collection);
    }

    private View dropDownView(int position, View recycledView, ViewGroup parent) {
        // Out-of-range positions give null instead of a view.
        if (position >= getCount()) {
            return null;
        }
        AutoFillFormItem result = getItem(position);
        // The view's tag holds the item type it was inflated for, so a recycled view is reused
        // only for a row of the same type; e.g. a view tagged 1 asked to show a type 2 row is
        // replaced by a fresh add-item layout.
        if (recycledView == null || ((int) recycledView.getTag()) != result.getType()) {
            if (result.getType() == TYPE_NON_SELECTED) {
                recycledView = inflate(R.layout.adapter_address_spinner_simple_item, parent, false);
            } else if (result.getType() == TYPE_ITEM_ADDRESS) {
                recycledView = inflate(R.layout.adapter_address_spinner_two_line_item, parent, false);
            } else {
                recycledView = inflate(R.layout.adapter_address_spinner_item_add, parent, false);
            }
            recycledView.setTag(result.getType());
        }
        AppLog.i(TAG, "dropDownView - result.type" + result.getType());
        if (result.getType() == TYPE_NON_SELECTED) {
            updateNoSelection(recycledView, result);
        } else if (result.getType() == TYPE_ITEM_ADDRESS) {
            updateItem(position, recycledView, result);
        } else {
            updateAddItem(recycledView, result);
        }
        return recycledView;
    }

    private View rowView(int position, View recycledView, ViewGroup parent) {
        if (position >= getCount()) {
            return null;
        }
        AutoFillFormItem result = getItem(position);
        // All types share one layout here, yet a view tagged with another type is still inflated
        // anew, since the tag must match the row's type.
        if (recycledView == null || ((int) recycledView.getTag()) != result.getType()) {
            recycledView = inflate(android.R.layout.simple_spinner_item, parent, false);
            recycledView.setTag(result.getType());
        }
        AppLog.i(TAG, "rowView - result.type" + result.getType());
        updateSelection(recycledView, result);
        return recycledView;
    }

    private void updateAddItem(View rowView, AutoFillFormItem data) {
        ((TextView) rowView.findViewById(R.id.autofill_form_add_item_text)).setText(data.getTextTitle());
    }

    private void updateItem(int position, View rowView, AutoFillFormItem data) {
        TextView tvTitle = rowView.findViewById(R.id.autofill_form_item_title);
        TextView tvDesc = rowView.findViewById(R.id.autofill_form_item_subtitle);
        ImageView logoImage = rowView.findViewById(R.id.check_view);
        tvTitle.setText(data.getTextTitle());
        tvDesc.setText(data.getTextSubTitle());
        // The check mark and highlight color show only on the row whose position equals
        // mSelectedIndex; other rows get the normal secondary and spinner text colors.
        logoImage.setVisibility(mSelectedIndex == position ? View.VISIBLE : View.GONE);
        tvDesc.setTextColor(rowView.getResources().getColor(mSelectedIndex == position ? R.color.colorPrimaryDark : R.color.list_item_secondary_text_color, null));
        tvTitle.setTextColor(rowView.getResources().getColor(mSelectedIndex == position ? R.color.colorPrimaryDark : R.color.spinner_item_text_color, null));


    }

    private void updateNoSelection(View rowView, AutoFillFormItem data) {
        TextView tvTitle = rowView.findViewById(R.id.autofill_form_item_text);
        ImageView logoImage = rowView.findViewById(R.id.check_view);
        tvTitle.setText(data.getTextTitle());
        // Compares mSelectedIndex with 0, not with this row's position, so this row is checked
        // whenever index 0 is selected.
        logoImage.setVisibility(mSelectedIndex == 0 ? View.VISIBLE : View.GONE);
        tvTitle.setTextColor(rowView.getResources().getColor(mSelectedIndex == 0 ? R.color.colorPrimaryDark : R.color.list_item_text_color, null));

    }

    private void updateSelection(View rowView, AutoFillFormItem data) {
        TextView tvTitle = rowView.findViewById(android.R.id.text1);
        tvTitle.setText(data.getTextTitle());
    }

    @Override
    public View getDropDownView(int position, View recycledView, ViewGroup parent) {
        return dropDownView(position, recycledView, parent);
    }

    @Override
    public long getItemId(int position) {
        if (position >= getCount()) {
            return NON_SELECTED;
        }
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View recycledView, ViewGroup parent) {
        View result;
        Resources res;

        result = rowView(position, recycledView, parent);
        // rowView gives null for out-of-range positions, so padding is set only on a real view;
        // only the left padding changes, the other three keep their values.
        if (result != null) {
            res = result.getResources();
            int padding = res.getDimensionPixelSize(R.dimen.button_padding_left_right);
            result.setPadding(padding, result.getPaddingTop(), result.getPaddingRight(), result.getPaddingBottom());
        }
        return result;
    }

    public void setSelection(int idx) {
        // idx is not range-checked; notifyDataSetChanged makes the spinner rebind its rows so the
        // check mark moves.
        mSelectedIndex = idx;
        notifyDataSetChanged();
    }
}
