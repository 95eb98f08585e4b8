/*
 * View binding for the verifier dialog background layout, a relative layout that must contain the
 * image view with the locked-screen id. The factories inflate the layout without attaching it,
 * then add it to the parent only when requested. bind looks up that child and returns the binding
 * or fails at once.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class VerifierDialogViewBackgroundBinding {
    @NonNull
    public final ImageView lockedScreenKnoxBi;
    @NonNull
    private final RelativeLayout rootView;

    private VerifierDialogViewBackgroundBinding(@NonNull RelativeLayout rootView, @NonNull ImageView lockedScreenKnoxBi) {
        this.rootView = rootView;
        this.lockedScreenKnoxBi = lockedScreenKnoxBi;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VerifierDialogViewBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VerifierDialogViewBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attach as true with a null parent throws when the view is added.
        View root = inflater.inflate(R.layout.verifier_dialog_view_background, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerifierDialogViewBackgroundBinding bind(@NonNull View rootView) {
        String missingId;
        // Searches the root's direct children for the image id; a layout without it takes the
        // exception path below.
        ImageView lockedScreenKnoxBi = (ImageView) ViewBindings.findChildViewById(rootView, R.id.locked_screen_knox_bi);
        if (lockedScreenKnoxBi != null) {
            return new VerifierDialogViewBackgroundBinding((RelativeLayout) rootView, lockedScreenKnoxBi);
        }
        // The message names the missing view's resource, so an edited layout fails with a clear
        // error instead of a later null dereference.
        missingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.locked_screen_knox_bi));
        throw new NullPointerException(missingId);
    }
}
