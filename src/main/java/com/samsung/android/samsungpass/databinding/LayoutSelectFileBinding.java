/*
 * Holds typed references to the views of the layout_select_file layout, so callers reach its
 * labels, buttons, input area, animation and icons directly. Both inflate overloads inflate that
 * layout and pass the root to bind. bind looks up each required child by ID in a fixed order and
 * builds the binding only if every one is found; otherwise it throws, naming the first ID not
 * found. The ConstraintLayout root is stored both as the private rootView and as the public
 * getFileLayout field.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

/**
 * Lookup, ordering and failure rules are the same as in LayoutSelectDataBinding; only the layout,
 * the child IDs and the field that holds the root differ.
 */
public final class LayoutSelectFileBinding {
    @NonNull
    public final ImageView divider;
    @NonNull
    public final ConstraintLayout fileBottomBar;
    @NonNull
    public final MaxLargeSizeTextView fileImportBottomBtn;
    @NonNull
    public final MaxSizeTextView fileName;
    @NonNull
    public final MaxSizeTextView fileSelectError;
    @NonNull
    public final MaxSizeTextView fileSupportType;
    /**
     * Set by bind to the root view itself rather than found by ID, so it is the same object that
     * getRootLayout() returns.
     */
    @NonNull
    public final ConstraintLayout getFileLayout;
    @NonNull
    public final ConstraintLayout iconFrame;
    @NonNull
    public final LottieAnimationView ingAnimation;
    @NonNull
    public final SeslLinearLayout inputFile;
    @NonNull
    public final ImageView leftIc;
    @NonNull
    public final MaxSizeTextView leftIcName;
    @NonNull
    public final MaxLargeSizeTextView reselectButton;
    @NonNull
    public final ImageView rightIc;
    @NonNull
    public final MaxSizeTextView rightIcName;
    @NonNull
    public final ScrollView scrollParent;
    /**
     * Outermost view of the inflated layout, returned by getRoot() and getRootLayout() and also
     * exposed as getFileLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Arguments are matched by position only. Four are ConstraintLayout, counting rootView, and
     * five are MaxSizeTextView, so swapping two same-typed views in the call still compiles but
     * fills the wrong fields.
     */
    private LayoutSelectFileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView divider, @NonNull ConstraintLayout fileBottomBar,
                                    @NonNull MaxLargeSizeTextView fileImportBottomBtn, @NonNull MaxSizeTextView fileName,
                                    @NonNull MaxSizeTextView fileSelectError, @NonNull MaxSizeTextView fileSupportType,
                                    @NonNull ConstraintLayout getFileLayout, @NonNull ConstraintLayout iconFrame,
                                    @NonNull LottieAnimationView ingAnimation, @NonNull SeslLinearLayout inputFile, @NonNull ImageView leftIc,
                                    @NonNull MaxSizeTextView leftIcName, @NonNull MaxLargeSizeTextView reselectButton,
                                    @NonNull ImageView rightIc, @NonNull MaxSizeTextView rightIcName, @NonNull ScrollView scrollParent) {
        this.rootView = rootView;
        this.divider = divider;
        this.fileBottomBar = fileBottomBar;
        this.fileImportBottomBtn = fileImportBottomBtn;
        this.fileName = fileName;
        this.fileSelectError = fileSelectError;
        this.fileSupportType = fileSupportType;
        this.getFileLayout = getFileLayout;
        this.iconFrame = iconFrame;
        this.ingAnimation = ingAnimation;
        this.inputFile = inputFile;
        this.leftIc = leftIc;
        this.leftIcName = leftIcName;
        this.reselectButton = reselectButton;
        this.rightIc = rightIc;
        this.rightIcName = rightIcName;
        this.scrollParent = scrollParent;
    }

    /**
     * Produces a detached binding with no parent LayoutParams on the root; the caller must add
     * getRoot() to a view tree itself.
     */
    @NonNull
    public static LayoutSelectFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * parent is passed to the inflater with attach set to false, so the root gets LayoutParams
     * from parent without being added. parent must be non-null when attachToParent is true,
     * because addView is then called on it.
     */
    @NonNull
    public static LayoutSelectFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_select_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any addView, so if a child ID is not found, the exception comes while the
        // root is already attached.
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    /**
     * The root must be a ConstraintLayout and is cast, not looked up; every other view is found
     * among its descendants. id is reassigned before each lookup, so after the first null it names
     * the view that failed.
     */
    @NonNull
    public static LayoutSelectFileBinding bind(@NonNull View rootView) {
        int id = R.id.divider;
        // A null result means no descendant has this ID. A view with the ID but another type
        // throws ClassCastException at the cast instead.
        ImageView divider = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
            id = R.id.file_bottom_bar;
            ConstraintLayout fileBottomBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (fileBottomBar != null) {
                id = R.id.file_import_bottom_btn;
                MaxLargeSizeTextView fileImportBottomBtn = (MaxLargeSizeTextView) ViewBindings.findChildViewById(rootView, id);
                if (fileImportBottomBtn != null) {
                    id = R.id.file_name;
                    MaxSizeTextView fileName = (MaxSizeTextView) ViewBindings.findChildViewById(rootView, id);
                    if (fileName != null) {
                        id = R.id.file_select_error;
                        MaxSizeTextView fileSelectError = (MaxSizeTextView) ViewBindings.findChildViewById(rootView, id);
                        if (fileSelectError != null) {
                            id = R.id.file_support_type;
                            MaxSizeTextView fileSupportType = (MaxSizeTextView) ViewBindings.findChildViewById(rootView, id);
                            if (fileSupportType != null) {
                                // The root view itself is the get file layout.
                                ConstraintLayout getFileLayout = (ConstraintLayout) rootView;
                                // id still held R.id.file_support_type until here, since the root
                                // cast above needed no ID. A root that is not a ConstraintLayout
                                // throws ClassCastException at that cast.
                                id = R.id.icon_frame;
                                ConstraintLayout iconFrame = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (iconFrame != null) {
                                    id = R.id.ing_animation;
                                    LottieAnimationView ingAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
                                    if (ingAnimation != null) {
                                        id = R.id.input_file;
                                        SeslLinearLayout inputFile = (SeslLinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (inputFile != null) {
                                            id = R.id.left_ic;
                                            ImageView leftIc = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (leftIc != null) {
                                                id = R.id.left_ic_name;
                                                MaxSizeTextView leftIcName = (MaxSizeTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (leftIcName != null) {
                                                    id = R.id.reselect_button;
                                                    MaxLargeSizeTextView reselectButton = (MaxLargeSizeTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (reselectButton != null) {
                                                        id = R.id.right_ic;
                                                        ImageView rightIc = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (rightIc != null) {
                                                            id = R.id.right_ic_name;
                                                            MaxSizeTextView rightIcName = (MaxSizeTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (rightIcName != null) {
                                                                id = R.id.scroll_parent;
                                                                ScrollView scrollParent = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                                                if (scrollParent != null) {
                                                                    // getFileLayout is passed as both the root and its
                                                                    // own field, so rootView and getFileLayout are one
                                                                    // object.
                                                                    return new LayoutSelectFileBinding(getFileLayout, divider, fileBottomBar, fileImportBottomBtn, fileName, fileSelectError, fileSupportType, getFileLayout, iconFrame, ingAnimation, inputFile, leftIc, leftIcName, reselectButton, rightIc, rightIcName, scrollParent);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the first six lookups succeed but icon_frame is not found, id is
        // R.id.icon_frame here, and the message ends with the resource name id/icon_frame. No
        // binding is returned on this path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
