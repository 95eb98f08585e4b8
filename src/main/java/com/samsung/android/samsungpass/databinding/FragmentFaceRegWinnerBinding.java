/*
 * Wraps the fragment_face_reg_winner layout in an object whose public fields point straight at its
 * required views. Inflation happens in the inflate overloads, which hand the new root to bind.
 * bind looks up eight children by id, binds the two verify children through their own binding
 * classes, and throws if any child is absent. All references are final and fixed at construction.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.R;

public final class FragmentFaceRegWinnerBinding {
    /**
     * Returned by getRoot; holds the same object bind received, cast to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PercentRelativeLayout faceRegDefaultLayout;

    @NonNull
    public final TextView faceRegDescription;

    @NonNull
    public final TextView faceRegGuide;

    @NonNull
    public final ImageView faceRegGuideImage;

    @NonNull
    public final TextView faceRegNotice;

    @NonNull
    public final ImageView lockedScreenKnoxBi;

    /**
     * A binding rather than a view: its fields reach the children of the view with id
     * verify_loading_layout that bind found.
     */
    @NonNull
    public final FragmentVerifyLoadingBinding verifyLoadingLayout;

    @NonNull
    public final FragmentVerifySuccessBinding verifySuccessLayout;

    /**
     * Shortcut for inflating with no container and no attachment, leaving layout parameters to
     * whoever adds the root later.
     */
    @NonNull
    public static FragmentFaceRegWinnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * When parent is non-null it still shapes the root's layout parameters during inflation, even
     * if attachToParent is false; a null parent requires attachToParent to be false.
     */
    @NonNull
    public static FragmentFaceRegWinnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, because then it would return parent instead of
        // the new root that bind must search.
        View root = inflater.inflate(R.layout.fragment_face_reg_winner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    private FragmentFaceRegWinnerBinding(@NonNull FrameLayout rootView,
            @NonNull PercentRelativeLayout faceRegDefaultLayout,
            @NonNull TextView faceRegDescription, @NonNull TextView faceRegGuide,
            @NonNull ImageView faceRegGuideImage, @NonNull TextView faceRegNotice,
            @NonNull ImageView lockedScreenKnoxBi,
            @NonNull FragmentVerifyLoadingBinding verifyLoadingLayout,
            @NonNull FragmentVerifySuccessBinding verifySuccessLayout) {
        this.rootView = rootView;
        this.faceRegDefaultLayout = faceRegDefaultLayout;
        this.faceRegDescription = faceRegDescription;
        this.faceRegGuide = faceRegGuide;
        this.faceRegGuideImage = faceRegGuideImage;
        this.faceRegNotice = faceRegNotice;
        this.lockedScreenKnoxBi = lockedScreenKnoxBi;
        this.verifyLoadingLayout = verifyLoadingLayout;
        this.verifySuccessLayout = verifySuccessLayout;
    }

    @NonNull
    public static FragmentFaceRegWinnerBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // The labelled block lets each failed check jump past the return with id already set to
        // the lookup that failed. If only verify_success_layout is missing, seven lookups pass,
        // the loading binding has already been built, and the exception names
        // verify_success_layout.
        missingId: {
            id = R.id.face_reg_default_layout;
            PercentRelativeLayout faceRegDefaultLayout = ViewBindings.findChildViewById(rootView, id);
            if (faceRegDefaultLayout == null) {
                break missingId;
            }

            id = R.id.face_reg_description;
            TextView faceRegDescription = ViewBindings.findChildViewById(rootView, id);
            if (faceRegDescription == null) {
                break missingId;
            }

            id = R.id.face_reg_guide;
            TextView faceRegGuide = ViewBindings.findChildViewById(rootView, id);
            if (faceRegGuide == null) {
                break missingId;
            }

            id = R.id.face_reg_guide_image;
            ImageView faceRegGuideImage = ViewBindings.findChildViewById(rootView, id);
            if (faceRegGuideImage == null) {
                break missingId;
            }

            id = R.id.face_reg_notice;
            TextView faceRegNotice = ViewBindings.findChildViewById(rootView, id);
            if (faceRegNotice == null) {
                break missingId;
            }

            id = R.id.locked_screen_knox_bi;
            ImageView lockedScreenKnoxBi = ViewBindings.findChildViewById(rootView, id);
            if (lockedScreenKnoxBi == null) {
                break missingId;
            }

            id = R.id.verify_loading_layout;
            View verifyLoadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (verifyLoadingLayout == null) {
                break missingId;
            }
            FragmentVerifyLoadingBinding binding_verifyLoadingLayout = FragmentVerifyLoadingBinding.bind(verifyLoadingLayout);

            id = R.id.verify_success_layout;
            View verifySuccessLayout = ViewBindings.findChildViewById(rootView, id);
            if (verifySuccessLayout == null) {
                break missingId;
            }
            FragmentVerifySuccessBinding binding_verifySuccessLayout = FragmentVerifySuccessBinding.bind(verifySuccessLayout);

            return new FragmentFaceRegWinnerBinding((FrameLayout) rootView, faceRegDefaultLayout,
                    faceRegDescription, faceRegGuide, faceRegGuideImage, faceRegNotice,
                    lockedScreenKnoxBi, binding_verifyLoadingLayout, binding_verifySuccessLayout);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message identifies the view by name rather than number; the label above and this local
        // share a name without clashing, since labels have their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
