package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.samsung.android.samsungpass.R;

import d.o0_2;
import d.q0_2;

import u4.a_2;

/**
 * Binding for verifier_dialog_view_background: a RelativeLayout root holding one required image.
 */
public final class VerifierDialogViewBackgroundBinding {
    @o0_2
    public final ImageView lockedScreenKnoxBi;
    @o0_2
    private final RelativeLayout rootView;

    private VerifierDialogViewBackgroundBinding(@o0_2 RelativeLayout rootView, @o0_2 ImageView lockedScreenKnoxBi) {
        this.rootView = rootView;
        this.lockedScreenKnoxBi = lockedScreenKnoxBi;
    }

    @o0_2
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @o0_2
    public static VerifierDialogViewBackgroundBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static VerifierDialogViewBackgroundBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added only when asked, so bind always gets the
        // inflated root.
        View root = inflater.inflate(R.layout.verifier_dialog_view_background, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public static VerifierDialogViewBackgroundBinding bind(@o0_2 View rootView) {
        String missingId;
        ImageView lockedScreenKnoxBi = (ImageView) a_2.a(rootView, R.id.locked_screen_knox_bi);
        // A null here means the layout lacks locked_screen_knox_bi. The root must also be a
        // RelativeLayout, or the cast throws.
        if (lockedScreenKnoxBi != null) {
            return new VerifierDialogViewBackgroundBinding((RelativeLayout) rootView, lockedScreenKnoxBi);
        }
        // The message names the missing view's resource, not its number.
        missingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.locked_screen_knox_bi));
        throw new NullPointerException(missingId);
    }
}
