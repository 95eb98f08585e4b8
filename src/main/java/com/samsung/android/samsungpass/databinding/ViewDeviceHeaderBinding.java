/*
 * Holds direct references to the device header layout: a ConstraintLayout root with one required
 * text view. It can inflate the layout or wrap an existing view, and bind fails at once when the
 * text view is absent.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ViewDeviceHeaderBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final TextView deviceHeaderText;
    
    @NonNull
    public static ViewDeviceHeaderBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(layoutInflater, null, false);
    }
    
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static ViewDeviceHeaderBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        // The view is always inflated detached and is attached by hand only when b is true. If b
        // is true and viewGroup is null, addView throws.
        final View inflate = layoutInflater.inflate(R.layout.view_device_header, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    private ViewDeviceHeaderBinding(@NonNull final ConstraintLayout rootView, @NonNull final TextView deviceHeaderText) {
        this.rootView = rootView;
        this.deviceHeaderText = deviceHeaderText;
    }
    
    @NonNull
    public static ViewDeviceHeaderBinding bind(@NonNull final View view) {
        final int deviceHeaderText = R.id.device_header_text;
        // Searches the children of the given view by id. The given view must itself be the
        // ConstraintLayout root, or the cast below throws.
        final TextView textView = (TextView)ViewBindings.findChildViewById(view, deviceHeaderText);
        if (textView != null) {
            return new ViewDeviceHeaderBinding((ConstraintLayout)view, textView);
        }
        // The message carries the full resource name of the missing id, so a layout without the
        // text view fails at bind time rather than on later use.
        throw new NullPointerException(("Missing required view with ID: ").concat(view.getResources().getResourceName(deviceHeaderText)));
    }
}
