/*
 * Holds typed references to the five child views of the adapter_item_partners_list layout and to
 * its ConstraintLayout root. inflate creates the layout and passes it to bind. bind finds each
 * child by id in a fixed order and builds the binding only when every one is present; otherwise it
 * throws, naming the id that failed.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class AdapterItemPartnersListBinding {
    @NonNull
    public final ImageView divider;
    @NonNull
    public final ImageView partnersAppIcon;
    @NonNull
    public final TextView partnersAppName;
    @NonNull
    public final TextView partnersAppStatus;
    @NonNull
    public final TextView partnersBiometrics;
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    private AdapterItemPartnersListBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = constraintLayout;
        this.divider = imageView;
        this.partnersAppIcon = imageView2;
        this.partnersAppName = textView;
        this.partnersAppStatus = textView2;
        this.partnersBiometrics = textView3;
    }

    @NonNull
    public static AdapterItemPartnersListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static AdapterItemPartnersListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching and adds the view itself afterwards when asked. A null
        // viewGroup with attachToParent true throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.adapter_item_partners_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static AdapterItemPartnersListBinding bind(@NonNull View view) {
        int id;
        // id tracks the current lookup so the exception below can name the view that was not
        // found.
        id = R.id.divider;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.partners_app_icon;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                id = R.id.partners_app_name;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = R.id.partners_app_status;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        id = R.id.partners_biometrics;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView3 != null) {
                            // The root is cast to ConstraintLayout here, so a root of another type
                            // throws ClassCastException.
                            return new AdapterItemPartnersListBinding((ConstraintLayout) view, imageView, imageView2, textView, textView2, textView3);
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. The id left in id is the first child that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }
}
