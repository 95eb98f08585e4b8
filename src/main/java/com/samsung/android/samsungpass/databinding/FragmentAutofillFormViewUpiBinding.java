/*
 * View binding for the UPI item layout: it inflates or wraps that layout, finds its divider image
 * and title text by id, and keeps them with the root LinearLayout. bind checks the divider first
 * and the title second, and throws on the first one that is missing.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class FragmentAutofillFormViewUpiBinding {
    @NonNull
    public final ImageView autofillFormListItemDivider;
    @NonNull
    public final TextView autofillFormViewItemUpiTitle;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public LinearLayout getRootView() {
        return this.rootView;
    }

    @NonNull
    public static FragmentAutofillFormViewUpiBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentAutofillFormViewUpiBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The inflater never attaches the view itself; when z is true the view is added to
        // viewGroup, which must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.fragment_autofill_form_view_upi, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentAutofillFormViewUpiBinding bind(@NonNull View view) {
        // i always holds the id last looked up, which the exception below reports.
        int i = R.id.autofill_form_list_item_divider;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.autofill_form_view_item_upi_title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                // The root must be a LinearLayout, or the cast throws.
                return new FragmentAutofillFormViewUpiBinding((LinearLayout) view, imageView, textView);
            }
        }
        // A NullPointerException, which is unchecked, so callers see a runtime failure rather than
        // a declared one.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    private FragmentAutofillFormViewUpiBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.autofillFormListItemDivider = imageView;
        this.autofillFormViewItemUpiTitle = textView;
    }
}
