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

import d.o0_2;
import d.q0_2;

import u4.a_2;

/**
 * Holds direct references to every view of the file-selection layout, using the same pattern as
 * the select-data binding. Instances come only from bind, after every required view has been
 * found.
 */
public final class LayoutSelectFileBinding {
    @o0_2
    public final ImageView divider;
    @o0_2
    public final ConstraintLayout fileBottomBar;
    @o0_2
    public final MaxLargeSizeTextView fileImportBottomBtn;
    @o0_2
    public final MaxSizeTextView fileName;
    @o0_2
    public final MaxSizeTextView fileSelectError;
    @o0_2
    public final MaxSizeTextView fileSupportType;
    @o0_2
    public final ConstraintLayout getFileLayout;
    @o0_2
    public final ConstraintLayout iconFrame;
    @o0_2
    public final LottieAnimationView ingAnimation;
    @o0_2
    public final SeslLinearLayout inputFile;
    @o0_2
    public final ImageView leftIc;
    @o0_2
    public final MaxSizeTextView leftIcName;
    @o0_2
    public final MaxLargeSizeTextView reselectButton;
    @o0_2
    public final ImageView rightIc;
    @o0_2
    public final MaxSizeTextView rightIcName;
    @o0_2
    public final ScrollView scrollParent;
    @o0_2
    private final ConstraintLayout rootView;

    /**
     * Parameter order follows bind: rootView first, then the views alphabetically by name.
     * getFileLayout takes its alphabetical slot even though it is the same object as rootView.
     */
    private LayoutSelectFileBinding(@o0_2 ConstraintLayout rootView, @o0_2 ImageView divider, @o0_2 ConstraintLayout fileBottomBar,
                                    @o0_2 MaxLargeSizeTextView fileImportBottomBtn, @o0_2 MaxSizeTextView fileName,
                                    @o0_2 MaxSizeTextView fileSelectError, @o0_2 MaxSizeTextView fileSupportType,
                                    @o0_2 ConstraintLayout getFileLayout, @o0_2 ConstraintLayout iconFrame,
                                    @o0_2 LottieAnimationView ingAnimation, @o0_2 SeslLinearLayout inputFile, @o0_2 ImageView leftIc,
                                    @o0_2 MaxSizeTextView leftIcName, @o0_2 MaxLargeSizeTextView reselectButton,
                                    @o0_2 ImageView rightIc, @o0_2 MaxSizeTextView rightIcName, @o0_2 ScrollView scrollParent) {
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
     * Inflates with no parent, so the root gets no container layout parameters and is not
     * attached.
     */
    @o0_2
    public static LayoutSelectFileBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * parent must be non-null when attachToParent is true, or addView throws a
     * NullPointerException.
     */
    @o0_2
    public static LayoutSelectFileBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root itself. The parent is
        // still used for layout parameters, and attaching happens below.
        View root = inflater.inflate(R.layout.layout_select_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach. A missing view therefore throws while the root remains in
        // parent.
        return bind(root);
    }

    @o0_2
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    /**
     * Checks views in a fixed order and reports only the first missing one. The root is cast after
     * the first six lookups. A root that is not a ConstraintLayout fails with ClassCastException
     * only if those six views exist; otherwise it reports the missing ID.
     */
    @o0_2
    public static LayoutSelectFileBinding bind(@o0_2 View rootView) {
        // id always holds the ID of the most recent lookup, which is the one named in the error
        // when a check fails.
        int id = R.id.divider;
        ImageView divider = (ImageView) a_2.a(rootView, id);
        if (divider != null) {
            id = R.id.file_bottom_bar;
            ConstraintLayout fileBottomBar = (ConstraintLayout) a_2.a(rootView, id);
            if (fileBottomBar != null) {
                id = R.id.file_import_bottom_btn;
                MaxLargeSizeTextView fileImportBottomBtn = (MaxLargeSizeTextView) a_2.a(rootView, id);
                if (fileImportBottomBtn != null) {
                    id = R.id.file_name;
                    MaxSizeTextView fileName = (MaxSizeTextView) a_2.a(rootView, id);
                    if (fileName != null) {
                        id = R.id.file_select_error;
                        MaxSizeTextView fileSelectError = (MaxSizeTextView) a_2.a(rootView, id);
                        if (fileSelectError != null) {
                            id = R.id.file_support_type;
                            MaxSizeTextView fileSupportType = (MaxSizeTextView) a_2.a(rootView, id);
                            if (fileSupportType != null) {
                                // The root view itself is the get file layout.
                                ConstraintLayout getFileLayout = (ConstraintLayout) rootView;
                                id = R.id.icon_frame;
                                ConstraintLayout iconFrame = (ConstraintLayout) a_2.a(rootView, id);
                                if (iconFrame != null) {
                                    id = R.id.ing_animation;
                                    LottieAnimationView ingAnimation = (LottieAnimationView) a_2.a(rootView, id);
                                    if (ingAnimation != null) {
                                        id = R.id.input_file;
                                        SeslLinearLayout inputFile = (SeslLinearLayout) a_2.a(rootView, id);
                                        if (inputFile != null) {
                                            id = R.id.left_ic;
                                            ImageView leftIc = (ImageView) a_2.a(rootView, id);
                                            if (leftIc != null) {
                                                id = R.id.left_ic_name;
                                                MaxSizeTextView leftIcName = (MaxSizeTextView) a_2.a(rootView, id);
                                                if (leftIcName != null) {
                                                    id = R.id.reselect_button;
                                                    MaxLargeSizeTextView reselectButton = (MaxLargeSizeTextView) a_2.a(rootView, id);
                                                    if (reselectButton != null) {
                                                        id = R.id.right_ic;
                                                        ImageView rightIc = (ImageView) a_2.a(rootView, id);
                                                        if (rightIc != null) {
                                                            id = R.id.right_ic_name;
                                                            MaxSizeTextView rightIcName = (MaxSizeTextView) a_2.a(rootView, id);
                                                            if (rightIcName != null) {
                                                                id = R.id.scroll_parent;
                                                                ScrollView scrollParent = (ScrollView) a_2.a(rootView, id);
                                                                if (scrollParent != null) {
                                                                    // The cast root is passed twice, as rootView and as
                                                                    // getFileLayout.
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
        // Reached only after a null lookup. The resource name of id identifies the absent view in
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
