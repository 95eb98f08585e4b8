/*
 * Gives typed access to the views of the fragment_face_reg layout. The inflate methods build the
 * tree and pass its root to bind, which finds each required descendant by id and either returns an
 * instance holding all of them or throws, naming the first one missing. The two verify children
 * are wrapped in their own binding objects rather than stored as plain views.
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

public final class FragmentFaceRegBinding {
    /**
     * Private and exposed through getRoot; typed FrameLayout because bind casts the root to that
     * class.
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

    @NonNull
    public final FragmentVerifyLoadingBinding verifyLoadingLayout;

    @NonNull
    public final FragmentVerifySuccessBinding verifySuccessLayout;

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and the
     * caller must attach it.
     */
    @NonNull
    public static FragmentFaceRegBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static FragmentFaceRegBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always deferred to addView below, so inflate returns the layout root rather
        // than the parent; attachToParent true with a null parent fails at that addView call.
        View root = inflater.inflate(R.layout.fragment_face_reg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so only bind creates instances and every field is non-null once an instance exists.
     */
    private FragmentFaceRegBinding(@NonNull FrameLayout rootView, @NonNull PercentRelativeLayout faceRegDefaultLayout,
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
    public static FragmentFaceRegBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Breaking out of this block skips the return and reaches the error path with id holding
        // the failed lookup; for example, if face_reg_guide is absent, the first two lookups pass,
        // id is R.id.face_reg_guide, and the message ends in id/face_reg_guide.
        missingId: {
            id = R.id.face_reg_default_layout;
            // findChildViewById searches the descendants of rootView and returns null when none
            // carries this id.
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
            // The found view becomes the root of the nested binding, whose own bind checks that
            // subtree's children before the next lookup here runs.
            FragmentVerifyLoadingBinding binding_verifyLoadingLayout = FragmentVerifyLoadingBinding.bind(verifyLoadingLayout);

            id = R.id.verify_success_layout;
            View verifySuccessLayout = ViewBindings.findChildViewById(rootView, id);
            if (verifySuccessLayout == null) {
                break missingId;
            }
            FragmentVerifySuccessBinding binding_verifySuccessLayout = FragmentVerifySuccessBinding.bind(verifySuccessLayout);

            // rootView must be a FrameLayout, or this cast throws ClassCastException even after
            // every lookup has succeeded.
            return new FragmentFaceRegBinding((FrameLayout) rootView, faceRegDefaultLayout,
                    faceRegDescription, faceRegGuide, faceRegGuideImage, faceRegNotice,
                    lockedScreenKnoxBi, binding_verifyLoadingLayout, binding_verifySuccessLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
