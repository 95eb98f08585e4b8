/*
 * Wraps a layout whose root is a SeslLinearLayout and exposes four required child views as final
 * fields: a progress bar, a constraint container, a linear layout and an image. Both inflate
 * methods funnel into bind. bind looks each view up by id in a fixed order and either builds the
 * wrapper or throws, naming the first id it could not find.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class CertificateWebviewBinding {

    @NonNull
    private final SeslLinearLayout rootView;

    @NonNull
    public final SeslProgressBar dlProgressBar;

    @NonNull
    public final ConstraintLayout dlWebParentView;

    @NonNull
    public final LinearLayout knoxIconLayout;

    @NonNull
    public final ImageView lockedScreenKnoxBi;

    private CertificateWebviewBinding(@NonNull SeslLinearLayout rootView,
            @NonNull SeslProgressBar dlProgressBar, @NonNull ConstraintLayout dlWebParentView,
            @NonNull LinearLayout knoxIconLayout, @NonNull ImageView lockedScreenKnoxBi) {
        this.rootView = rootView;
        this.dlProgressBar = dlProgressBar;
        this.dlWebParentView = dlWebParentView;
        this.knoxIconLayout = knoxIconLayout;
        this.lockedScreenKnoxBi = lockedScreenKnoxBi;
    }

    @NonNull
    public SeslLinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public View getRoot() {
        // Same object as getRootView, widened to View.
        return getRootView();
    }

    @NonNull
    public static CertificateWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CertificateWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent only supplies layout parameters, and
        // attaching is done separately below. If attachToParent is true, parent must be non-null
        // or addView throws.
        View root = inflater.inflate(R.layout.certificate_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CertificateWebviewBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding that lookup's id,
        // which the code after the block turns into the error message.
        missingId: {
            id = R.id.dlProgressBar;
            // Returns null when no view with this id exists under the root.
            SeslProgressBar dlProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (dlProgressBar == null) {
                break missingId;
            }

            id = R.id.dlWebParentView;
            ConstraintLayout dlWebParentView = ViewBindings.findChildViewById(rootView, id);
            if (dlWebParentView == null) {
                break missingId;
            }

            id = R.id.knox_icon_layout;
            LinearLayout knoxIconLayout = ViewBindings.findChildViewById(rootView, id);
            if (knoxIconLayout == null) {
                break missingId;
            }

            id = R.id.locked_screen_knox_bi;
            ImageView lockedScreenKnoxBi = ViewBindings.findChildViewById(rootView, id);
            if (lockedScreenKnoxBi == null) {
                break missingId;
            }

            // The root is cast, so a root of another type fails here with ClassCastException even
            // when all four children were found.
            return new CertificateWebviewBinding((SeslLinearLayout) rootView, dlProgressBar,
                    dlWebParentView, knoxIconLayout, lockedScreenKnoxBi);
        }
        // Example: if the progress bar is found but dlWebParentView is not, id equals
        // R.id.dlWebParentView and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
