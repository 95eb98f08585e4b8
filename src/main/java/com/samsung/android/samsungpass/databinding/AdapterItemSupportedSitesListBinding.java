package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import d.o0_2;
import d.q0_2;

import u4.a_2;

/**
 * View binding for a supported-sites row; every child view is required, and a missing one fails
 * bind().
 */
public final class AdapterItemSupportedSitesListBinding {
    @o0_2
    public final ImageView divider;
    @o0_2
    public final TextView siteAvailableBiometrics;
    @o0_2
    public final FrameLayout siteIconFrame;
    @o0_2
    public final ImageView siteListFavicon;
    @o0_2
    public final TextView siteTitle;
    @o0_2
    private final RelativeLayout rootView;

    @o0_2
    public static AdapterItemSupportedSitesListBinding inflate(@o0_2 LayoutInflater layoutInflater, @q0_2 ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated unattached so bind() receives the row root; the parent is needed
        // only when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.adapter_item_supported_sites_list, viewGroup, false);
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
    public static AdapterItemSupportedSitesListBinding inflate(@o0_2 LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @o0_2
    public RelativeLayout getRootLayout() {
        return this.rootView;
    }

    private AdapterItemSupportedSitesListBinding(@o0_2 RelativeLayout rootView, @o0_2 ImageView divider, @o0_2 TextView siteAvailableBiometrics, @o0_2 FrameLayout siteIconFrame, @o0_2 ImageView siteListFavicon, @o0_2 TextView siteTitle) {
        this.rootView = rootView;
        this.divider = divider;
        this.siteAvailableBiometrics = siteAvailableBiometrics;
        this.siteIconFrame = siteIconFrame;
        this.siteListFavicon = siteListFavicon;
        this.siteTitle = siteTitle;
    }

    @o0_2
    public static AdapterItemSupportedSitesListBinding bind(@o0_2 View view) {
        // id is reassigned before each lookup, so the exception below names the first view that
        // could not be found.
        int id = R.id.divider;
        ImageView dividerView = (ImageView) a_2.a(view, id);
        if (dividerView != null) {
            id = R.id.site_available_biometrics;
            TextView biometricsView = (TextView) a_2.a(view, id);
            if (biometricsView != null) {
                id = R.id.site_icon_frame;
                FrameLayout iconFrame = (FrameLayout) a_2.a(view, id);
                if (iconFrame != null) {
                    id = R.id.site_list_favicon;
                    ImageView faviconView = (ImageView) a_2.a(view, id);
                    if (faviconView != null) {
                        id = R.id.site_title;
                        TextView titleView = (TextView) a_2.a(view, id);
                        if (titleView != null) {
                            // The root must be a RelativeLayout, or this cast throws.
                            return new AdapterItemSupportedSitesListBinding((RelativeLayout) view, dividerView, biometricsView, iconFrame, faviconView, titleView);
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
