/*
 * Binds the fragment_pin layout, whose root is a FrameLayout, to its one required TextView,
 * pin_guide. inflate builds the view tree and passes the root to bind. bind looks up the TextView
 * and either returns a binding holding both views or throws NullPointerException naming the
 * missing ID.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentPinBinding {
    @androidx.annotation.NonNull
    public final TextView pinGuide;
    @androidx.annotation.NonNull
    private final FrameLayout rootView;

    private FragmentPinBinding(@androidx.annotation.NonNull FrameLayout rootView, @androidx.annotation.NonNull TextView pinGuide) {
        this.rootView = rootView;
        this.pinGuide = pinGuide;
    }

    @androidx.annotation.NonNull
    public static FragmentPinBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentPinBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so that the layout root, not the parent, is returned.
        // The parent is used only to build layout params. If attachToParent is true, parent must
        // be non-null, because the addView on the next lines is called on it.
        View root = inflater.inflate(R.layout.fragment_pin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentPinBinding bind(@androidx.annotation.NonNull View rootView) {
        int id = R.id.pin_guide;
        TextView pinGuide = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (pinGuide != null) {
            // The root must be a FrameLayout, or the cast throws ClassCastException even though
            // pin_guide was found.
            return new FragmentPinBinding((FrameLayout) rootView, pinGuide);
        }
        // Only reached when pin_guide is absent. The resource name of that ID makes the failure
        // readable.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @androidx.annotation.NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
