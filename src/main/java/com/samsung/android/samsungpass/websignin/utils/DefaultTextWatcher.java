/*
 * Base TextWatcher for length-limited edit fields: onTextChanged and beforeTextChanged do nothing,
 * so subclasses implement only afterTextChanged. The constructor installs a DefaultLengthFilter
 * that shows the error view and switches the field's background tint whenever input is cut to fit,
 * and hides it again when input fits.
 */
package com.samsung.android.samsungpass.websignin.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import androidx.core.content.ContextCompat;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;

@SuppressLint("RestrictedApi")
public abstract class DefaultTextWatcher implements TextWatcher {
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    protected AppCompatEditText currentView;

    public DefaultTextWatcher(int maxLength, @NonNull EditText editView, @NonNull TextView errorView) {
        // For an EditText that is not a AppCompatEditText, no filter or error text is set and currentView stays
        // null.
        if (!(editView instanceof AppCompatEditText)) {
            return;
        }
        Context context = editView.getContext();
        // The error text is formatted with maxLength and set once; the filter only toggles its
        // visibility.
        String errorMessage = context.getString(R.string.website_detail_field_limit_exceed, maxLength);

        InputFilter.LengthFilter[] filters = new InputFilter.LengthFilter[1];
        filters[0] = new DefaultLengthFilter(maxLength, errorView, editView);
        currentView = (AppCompatEditText) editView;
        // setFilters replaces any filters the field already had with this single length filter.
        currentView.setFilters(filters);
        errorView.setText(errorMessage);
        currentView.setSupportBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(currentView.getContext(),
                R.color.color_black_opacity_100)));
    }

    @SuppressLint("RestrictedApi")
    public static class DefaultLengthFilter extends InputFilter.LengthFilter {

        private AppCompatEditText mCurrentView;
        private TextView mErrorView;
        private int mErrorColor;
        private int mBackgroundTintColor;

        public DefaultLengthFilter(int max, @NonNull TextView errorView, @NonNull EditText editView) {
            super(max);
            mErrorView = errorView;
            // The cast needs an AppCompatEditText, which the watcher constructor checks before
            // creating this filter.
            mCurrentView = (AppCompatEditText) editView;
            mErrorColor = ContextCompat.getColor(errorView.getContext(), R.color.web_item_edit_error_color);
            mBackgroundTintColor = ContextCompat.getColor(mErrorView.getContext(), R.color.color_black_opacity_100);

            // The field starts with the normal tint before any input is checked.
            mCurrentView.setSupportBackgroundTintList(ColorStateList.valueOf(mBackgroundTintColor));
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // LengthFilter returns null when the change fits and otherwise the part kept, so
            // non-null means input was cut; e.g. max 5, text "abcd" and typed "xy" keep only "x"
            // and the error shows.
            CharSequence filterMsg = super.filter(source, start, end, dest, dstart, dend);
            if (filterMsg != null) {
                mErrorView.setVisibility(View.VISIBLE);
                mCurrentView.setSupportBackgroundTintList(ColorStateList.valueOf(mErrorColor));
            } else {
                // Any change that fits, deletions included, hides the error and restores the
                // normal tint.
                mErrorView.setVisibility(View.GONE);
                mCurrentView.setSupportBackgroundTintList(ColorStateList.valueOf(mBackgroundTintColor));
            }
            return filterMsg;
        }
    }
}
