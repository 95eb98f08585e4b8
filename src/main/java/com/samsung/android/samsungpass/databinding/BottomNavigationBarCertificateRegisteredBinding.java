/*
 * Wraps the certificate registered bottom navigation layout with plain view binding. inflate
 * either adds the root to a parent or leaves it unattached, then calls bind, which casts the root
 * to LinearLayout and looks up one BottomNavigationView by id. A missing navigation view ends in a
 * NullPointerException that carries that id's resource name.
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

public final class BottomNavigationBarCertificateRegisteredBinding {
    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final BottomNavigationView bottomNavigationCertificateRegistered;

    @NonNull
    private final LinearLayout rootView;

    /**
     * rootView and bottomBar receive the same LinearLayout from bind, so both fields name the
     * root.
     */
    private BottomNavigationBarCertificateRegisteredBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull BottomNavigationView bottomNavigationView) {
        this.rootView = linearLayout;
        this.bottomBar = linearLayout2;
        this.bottomNavigationCertificateRegistered = bottomNavigationView;
    }

    @NonNull
    public static BottomNavigationBarCertificateRegisteredBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public static BottomNavigationBarCertificateRegisteredBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated unattached so that the layout root is what bind receives. With z true,
        // viewGroup must be non-null for addView.
        View inflate = layoutInflater.inflate(R.layout.bottom_navigation_bar_certificate_registered, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static BottomNavigationBarCertificateRegisteredBinding bind(@NonNull View view) {
        String resourceName;
        // The cast happens before the lookup, so a root of another type fails with a
        // ClassCastException rather than the missing-view error.
        LinearLayout linearLayout = (LinearLayout) view;
        int i = R.id.bottomNavigationCertificateRegistered;
        BottomNavigationView bottomNavigationView = (BottomNavigationView) ViewBindings.findChildViewById(view, i);
        if (bottomNavigationView != null) {
            return new BottomNavigationBarCertificateRegisteredBinding(linearLayout, linearLayout, bottomNavigationView);
        }
        // Reached only when the lookup returns null. The message uses the full resource name of
        // bottomNavigationCertificateRegistered.
        resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootView;
    }
}
