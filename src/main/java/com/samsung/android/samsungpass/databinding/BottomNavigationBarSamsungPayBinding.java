/*
 * Wraps a bottom navigation layout with plain view binding. Both inflate overloads inflate it
 * unattached, optionally add it to a parent, and pass the root to bind. bind casts the root to
 * LinearLayout, finds the one required BottomNavigationView by id, and throws a
 * NullPointerException with that id's resource name if the view is absent.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.samsung.android.samsungpass.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

public final class BottomNavigationBarSamsungPayBinding {
    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final BottomNavigationView bottomNavigationSamsungPay;

    @NonNull
    private final LinearLayout rootView;

    /**
     * bind passes the root twice, so rootView and bottomBar always refer to one LinearLayout.
     */
    private BottomNavigationBarSamsungPayBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull BottomNavigationView bottomNavigationView) {
        this.rootView = linearLayout;
        this.bottomBar = linearLayout2;
        this.bottomNavigationSamsungPay = bottomNavigationView;
    }

    @NonNull
    public static BottomNavigationBarSamsungPayBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attach, so the caller adds the returned root to a container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public static BottomNavigationBarSamsungPayBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.bottom_navigation_bar_samsung_pay, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static BottomNavigationBarSamsungPayBinding bind(@NonNull View view) {
        String resourceName;
        LinearLayout linearLayout = (LinearLayout) view;
        int i = R.id.bottom_navigation_samsung_pay;
        // findChildViewById searches the root's descendants, so a view with this id elsewhere in
        // the window is not found.
        BottomNavigationView bottomNavigationView = (BottomNavigationView) ViewBindings.findChildViewById(view, i);
        if (bottomNavigationView != null) {
            return new BottomNavigationBarSamsungPayBinding(linearLayout, linearLayout, bottomNavigationView);
        }
        resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootView;
    }
}
