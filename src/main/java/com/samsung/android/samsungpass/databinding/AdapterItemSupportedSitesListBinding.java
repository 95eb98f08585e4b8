/*
 * Holds references to the views of one supported-site list row under a RelativeLayout root: a
 * divider, the biometrics text, the icon frame, the favicon and the title. inflate creates the row
 * and passes the root to bind. bind finds each child by id and throws as soon as any one of them
 * is absent. No data is bound, so callers write to the public fields directly.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class AdapterItemSupportedSitesListBinding {
    @NonNull
    public final ImageView divider;
    @NonNull
    public final TextView siteAvailableBiometrics;
    @NonNull
    public final FrameLayout siteIconFrame;
    @NonNull
    public final ImageView siteListFavicon;
    @NonNull
    public final TextView siteTitle;
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public static AdapterItemSupportedSitesListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching so that bind gets the row root; a true attachToParent then
        // needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.adapter_item_supported_sites_list, viewGroup, false);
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
    public static AdapterItemSupportedSitesListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootView;
    }

    private AdapterItemSupportedSitesListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView divider, @NonNull TextView siteAvailableBiometrics, @NonNull FrameLayout siteIconFrame, @NonNull ImageView siteListFavicon, @NonNull TextView siteTitle) {
        this.rootView = rootView;
        this.divider = divider;
        this.siteAvailableBiometrics = siteAvailableBiometrics;
        this.siteIconFrame = siteIconFrame;
        this.siteListFavicon = siteListFavicon;
        this.siteTitle = siteTitle;
    }

    @NonNull
    public static AdapterItemSupportedSitesListBinding bind(@NonNull View view) {
        // id always holds the id of the last lookup, so the exception names the first view that
        // was not found. Example: if the divider and the biometrics text are found but
        // site_icon_frame is not, id equals R.id.site_icon_frame when the throw is reached.
        int id = R.id.divider;
        ImageView dividerView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (dividerView != null) {
            id = R.id.site_available_biometrics;
            TextView biometricsView = (TextView) ViewBindings.findChildViewById(view, id);
            if (biometricsView != null) {
                id = R.id.site_icon_frame;
                FrameLayout iconFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (iconFrame != null) {
                    id = R.id.site_list_favicon;
                    ImageView faviconView = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (faviconView != null) {
                        id = R.id.site_title;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (titleView != null) {
                            // The root is cast to RelativeLayout only after all five children have
                            // been found.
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
