/*
 * Holds direct references to the views of the Knox icon layout, with no data binding. The root
 * LinearLayout also serves as knoxIconLayout, and the image view is locked_screen_knox_bi. inflate
 * builds the layout and passes its root to bind, which looks up the child and constructs the
 * holder.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class AdapterItemSecureByKnoxIconBinding {
    @NonNull
    public final LinearLayout knoxIconLayout;
    @NonNull
    public final ImageView lockedScreenKnoxBi;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static AdapterItemSecureByKnoxIconBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching so that bind receives the new root itself. The root is then
        // added by hand, which needs a non-null viewGroup whenever attachToParent is true.
        View root = layoutInflater.inflate(R.layout.adapter_item_secure_by_knox_icon, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public static AdapterItemSecureByKnoxIconBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    private AdapterItemSecureByKnoxIconBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout knoxIconLayout, @NonNull ImageView lockedScreenKnoxBi) {
        this.rootView = rootView;
        this.knoxIconLayout = knoxIconLayout;
        this.lockedScreenKnoxBi = lockedScreenKnoxBi;
    }

    @NonNull
    public static AdapterItemSecureByKnoxIconBinding bind(@NonNull View view) {
        LinearLayout linearLayout = (LinearLayout) view;
        int id = R.id.locked_screen_knox_bi;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            // The root is passed twice because the root view is itself the knoxIconLayout.
            return new AdapterItemSecureByKnoxIconBinding(linearLayout, linearLayout, imageView);
        }
        // Thrown when the image view is absent; the message names the resource of the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
