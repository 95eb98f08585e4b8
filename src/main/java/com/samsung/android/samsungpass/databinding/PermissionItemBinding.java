/*
 * Holds typed references to the views of the permission_item layout: a RelativeLayout root with a
 * description TextView, an ImageView and the RelativeLayout around that image. Both inflate
 * overloads inflate the layout unattached, add it to the parent when asked, and pass the root to
 * bind. bind looks up each child by ID and builds the instance through the private constructor. If
 * any of the three children is missing, bind throws NullPointerException naming that ID, so an
 * instance exists only when all of them were found.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.R;

public final class PermissionItemBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView permissionPopupDesctiption;

    @NonNull
    public final ImageView permissionPopupImage;

    @NonNull
    public final RelativeLayout permissionPopupImageLayout;

    @NonNull
    public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attach false and added by hand below, so bind
        // receives the layout root rather than the parent. When attachToParent is true, parent
        // must be non-null or addView throws.
        View root = inflater.inflate(R.layout.permission_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootView;
    }

    private PermissionItemBinding(@NonNull RelativeLayout rootView2, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout) {
        this.rootView = rootView2;
        this.permissionPopupDesctiption = textView;
        this.permissionPopupImage = imageView;
        this.permissionPopupImageLayout = relativeLayout;
    }

    @NonNull
    public static PermissionItemBinding bind(@NonNull View rootView2) {
        // i is reassigned before each lookup, so when the chain falls through, the exception names
        // the lookup that failed.
        int i = R.id.permission_popup_desctiption;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView2, i);
        if (textView != null) {
            i = R.id.permission_popup_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView2, i);
            if (imageView != null) {
                i = R.id.permission_popup_image_layout;
                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView2, i);
                if (relativeLayout != null) {
                    // The root is cast to RelativeLayout, so a root of any other type throws
                    // ClassCastException here.
                    return new PermissionItemBinding((RelativeLayout) rootView2, textView, imageView, relativeLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
