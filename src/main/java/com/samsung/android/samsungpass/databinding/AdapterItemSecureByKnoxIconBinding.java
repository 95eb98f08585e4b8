package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.samsung.android.samsungpass.R;

import d.o0_2;
import d.q0_2;

import u4.a_2;

/**
 * Plain view binding with no bindable variables; it only holds references into
 * adapter_item_secure_by_knox_icon.
 */
public final class AdapterItemSecureByKnoxIconBinding {
    @o0_2
    public final LinearLayout knoxIconLayout;
    @o0_2
    public final ImageView lockedScreenKnoxBi;
    @o0_2
    private final LinearLayout rootView;

    @o0_2
    public static AdapterItemSecureByKnoxIconBinding inflate(@o0_2 LayoutInflater layoutInflater, @q0_2 ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated without attaching so that the returned view is the layout root,
        // not the parent; viewGroup must be non-null when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.adapter_item_secure_by_knox_icon, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public View getRoot() {
        return getRootLayout();
    }

    @o0_2
    public static AdapterItemSecureByKnoxIconBinding inflate(@o0_2 LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @o0_2
    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    private AdapterItemSecureByKnoxIconBinding(@o0_2 LinearLayout rootView, @o0_2 LinearLayout knoxIconLayout, @o0_2 ImageView lockedScreenKnoxBi) {
        this.rootView = rootView;
        this.knoxIconLayout = knoxIconLayout;
        this.lockedScreenKnoxBi = lockedScreenKnoxBi;
    }

    @o0_2
    public static AdapterItemSecureByKnoxIconBinding bind(@o0_2 View view) {
        // The root itself serves as knoxIconLayout, so rootView and knoxIconLayout refer to the
        // same view.
        LinearLayout linearLayout = (LinearLayout) view;
        int id = R.id.locked_screen_knox_bi;
        ImageView imageView = (ImageView) a_2.a(view, id);
        if (imageView != null) {
            return new AdapterItemSecureByKnoxIconBinding(linearLayout, linearLayout, imageView);
        }
        // Fails as soon as the icon is missing, naming the resource id so a layout mismatch is
        // easy to find.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
