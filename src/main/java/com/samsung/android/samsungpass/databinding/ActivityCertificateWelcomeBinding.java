/*
 * Wraps the terms-agreement welcome layout in an object with one final field per view. Callers
 * either inflate the layout resource through inflate, which then calls bind, or pass an already
 * inflated root straight to bind. bind fetches thirty-four descendants by id in a fixed order and
 * builds the instance only when every one is found. The first absent view aborts with a
 * NullPointerException naming its resource. Once built, the object holds no mutable state of its
 * own, as every field is final.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;
import com.samsung.android.samsungpass.view.DottedLineView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ActivityCertificateWelcomeBinding {
    /**
     * The container field is a descendant found by R.id.container, distinct from rootView, which
     * is the layout root passed to bind.
     */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final MaxSizeTextView dlHelpButton;
    @NonNull
    public final MaxSizeTextView dlWelcomeDescription;
    /**
     * Declared as a plain View, so its lookup casts to no widget subclass.
     */
    @NonNull
    public final View dlWelcomeGuideline;
    @NonNull
    public final ImageView dlWelcomeIcon;
    @NonNull
    public final ConstraintLayout dlWelcomeScrollviewInnerLayout;
    @NonNull
    public final ConstraintLayout dlWelcomeTncList;
    @NonNull
    public final Toolbar dlWelcomeToolbar;
    @NonNull
    public final MaxSizeTextView welcomeAgreeButton;
    @NonNull
    public final ScrollView welcomeAgreeScrollView;
    /**
     * welcomeAllCheck and welcomeAllText stand apart from the seven numbered groups below, each of
     * which is a CheckBox followed by a details view and a text view.
     */
    @NonNull
    public final CheckBox welcomeAllCheck;
    @NonNull
    public final MaxSizeTextView welcomeAllText;
    @NonNull
    public final DottedLineView welcomeDottedLine;
    /**
     * The TNC1 to TNC7 fields follow one pattern per index, so adding an eighth item means a
     * field, a constructor parameter, an assignment and three lookups in bind, all kept in the
     * same order.
     */
    @NonNull
    public final CheckBox welcomeTNC1Check;
    @NonNull
    public final MaxSizeTextView welcomeTNC1Details;
    @NonNull
    public final MaxSizeTextView welcomeTNC1Text;
    @NonNull
    public final CheckBox welcomeTNC2Check;
    @NonNull
    public final MaxSizeTextView welcomeTNC2Details;
    @NonNull
    public final MaxSizeTextView welcomeTNC2Text;
    @NonNull
    public final CheckBox welcomeTNC3Check;
    @NonNull
    public final MaxSizeTextView welcomeTNC3Details;
    @NonNull
    public final MaxSizeTextView welcomeTNC3Text;
    @NonNull
    public final CheckBox welcomeTNC4Check;
    @NonNull
    public final MaxSizeTextView welcomeTNC4Details;
    @NonNull
    public final MaxSizeTextView welcomeTNC4Text;
    @NonNull
    public final CheckBox welcomeTNC5Check;
    @NonNull
    public final MaxSizeTextView welcomeTNC5Details;
    @NonNull
    public final MaxSizeTextView welcomeTNC5Text;
    @NonNull
    public final CheckBox welcomeTNC6Check;
    @NonNull
    public final MaxSizeTextView welcomeTNC6Details;
    @NonNull
    public final MaxSizeTextView welcomeTNC6Text;
    @NonNull
    public final CheckBox welcomeTNC7Check;
    @NonNull
    public final MaxSizeTextView welcomeTNC7Details;
    @NonNull
    public final MaxSizeTextView welcomeTNC7Text;
    /**
     * Held privately and exposed through getRootView; it is the same object bind received, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so instances come only from bind, which has already confirmed every argument
     * non-null; the parameter order must match the argument list at the end of bind, because a
     * swap of two same-typed arguments would still compile.
     */
    private ActivityCertificateWelcomeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull MaxSizeTextView dlHelpButton,
            @NonNull MaxSizeTextView dlWelcomeDescription, @NonNull View dlWelcomeGuideline,
            @NonNull ImageView dlWelcomeIcon,
            @NonNull ConstraintLayout dlWelcomeScrollviewInnerLayout,
            @NonNull ConstraintLayout dlWelcomeTncList, @NonNull Toolbar dlWelcomeToolbar,
            @NonNull MaxSizeTextView welcomeAgreeButton, @NonNull ScrollView welcomeAgreeScrollView,
            @NonNull CheckBox welcomeAllCheck, @NonNull MaxSizeTextView welcomeAllText,
            @NonNull DottedLineView welcomeDottedLine, @NonNull CheckBox welcomeTNC1Check,
            @NonNull MaxSizeTextView welcomeTNC1Details, @NonNull MaxSizeTextView welcomeTNC1Text,
            @NonNull CheckBox welcomeTNC2Check, @NonNull MaxSizeTextView welcomeTNC2Details,
            @NonNull MaxSizeTextView welcomeTNC2Text, @NonNull CheckBox welcomeTNC3Check,
            @NonNull MaxSizeTextView welcomeTNC3Details, @NonNull MaxSizeTextView welcomeTNC3Text,
            @NonNull CheckBox welcomeTNC4Check, @NonNull MaxSizeTextView welcomeTNC4Details,
            @NonNull MaxSizeTextView welcomeTNC4Text, @NonNull CheckBox welcomeTNC5Check,
            @NonNull MaxSizeTextView welcomeTNC5Details, @NonNull MaxSizeTextView welcomeTNC5Text,
            @NonNull CheckBox welcomeTNC6Check, @NonNull MaxSizeTextView welcomeTNC6Details,
            @NonNull MaxSizeTextView welcomeTNC6Text, @NonNull CheckBox welcomeTNC7Check,
            @NonNull MaxSizeTextView welcomeTNC7Details, @NonNull MaxSizeTextView welcomeTNC7Text) {
        // Plain field copies; nothing is validated here because bind checks every view first.
        this.rootView = rootView;
        this.container = container;
        this.dlHelpButton = dlHelpButton;
        this.dlWelcomeDescription = dlWelcomeDescription;
        this.dlWelcomeGuideline = dlWelcomeGuideline;
        this.dlWelcomeIcon = dlWelcomeIcon;
        this.dlWelcomeScrollviewInnerLayout = dlWelcomeScrollviewInnerLayout;
        this.dlWelcomeTncList = dlWelcomeTncList;
        this.dlWelcomeToolbar = dlWelcomeToolbar;
        this.welcomeAgreeButton = welcomeAgreeButton;
        this.welcomeAgreeScrollView = welcomeAgreeScrollView;
        this.welcomeAllCheck = welcomeAllCheck;
        this.welcomeAllText = welcomeAllText;
        this.welcomeDottedLine = welcomeDottedLine;
        this.welcomeTNC1Check = welcomeTNC1Check;
        this.welcomeTNC1Details = welcomeTNC1Details;
        this.welcomeTNC1Text = welcomeTNC1Text;
        this.welcomeTNC2Check = welcomeTNC2Check;
        this.welcomeTNC2Details = welcomeTNC2Details;
        this.welcomeTNC2Text = welcomeTNC2Text;
        this.welcomeTNC3Check = welcomeTNC3Check;
        this.welcomeTNC3Details = welcomeTNC3Details;
        this.welcomeTNC3Text = welcomeTNC3Text;
        this.welcomeTNC4Check = welcomeTNC4Check;
        this.welcomeTNC4Details = welcomeTNC4Details;
        this.welcomeTNC4Text = welcomeTNC4Text;
        this.welcomeTNC5Check = welcomeTNC5Check;
        this.welcomeTNC5Details = welcomeTNC5Details;
        this.welcomeTNC5Text = welcomeTNC5Text;
        this.welcomeTNC6Check = welcomeTNC6Check;
        this.welcomeTNC6Details = welcomeTNC6Details;
        this.welcomeTNC6Text = welcomeTNC6Text;
        this.welcomeTNC7Check = welcomeTNC7Check;
        this.welcomeTNC7Details = welcomeTNC7Details;
        this.welcomeTNC7Text = welcomeTNC7Text;
    }

    // region : methods for binding
    @NonNull
    public ConstraintLayout getRootView() {
        // Returns the root passed to bind, not the container field.
        return rootView;
    }

    @NonNull
    public View getRoot() {
        // Delegates so both accessors return the same ConstraintLayout, widened to View here.
        return getRootView();
    }

    @NonNull
    public static ActivityCertificateWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout params written on the root in XML are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCertificateWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attaching fixed to false so parent only supplies layout params; the view
        // is added afterwards by hand, which requires parent to be non-null whenever
        // attachToParent is true, or addView throws a NullPointerException.
        View view = inflater.inflate(R.layout.activity_certificate_welcome, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Binding runs on the new view whether or not it was attached.
        return bind(view);
    }

    @NonNull
    public static ActivityCertificateWelcomeBinding bind(@NonNull View rootView) {
        // id holds the resource id of the lookup in progress, so after a break it names exactly
        // the view that was not found.
        int id;
        // The labeled block lets every failed lookup jump to the single error path below; reaching
        // the return inside it means all thirty-four views were found.
        missingId: {
            id = R.id.container;
            // findChildViewById searches the children of rootView and returns null when none has
            // the id; a view with the id but another type fails with ClassCastException at this
            // assignment.
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.dlHelpButton;
            // dlHelpButton and the later text fields are typed MaxSizeTextView, so each lookup
            // needs that class or a subclass at runtime.
            MaxSizeTextView dlHelpButton = ViewBindings.findChildViewById(rootView, id);
            if (dlHelpButton == null) {
                break missingId;
            }

            id = R.id.dl_welcome_description;
            MaxSizeTextView dlWelcomeDescription = ViewBindings.findChildViewById(rootView, id);
            if (dlWelcomeDescription == null) {
                break missingId;
            }

            // This is the only lookup that targets a plain View, so any widget with this id
            // satisfies it.
            id = R.id.dl_welcome_guideline;
            View dlWelcomeGuideline = ViewBindings.findChildViewById(rootView, id);
            if (dlWelcomeGuideline == null) {
                break missingId;
            }

            id = R.id.dl_welcome_icon;
            ImageView dlWelcomeIcon = ViewBindings.findChildViewById(rootView, id);
            if (dlWelcomeIcon == null) {
                break missingId;
            }

            id = R.id.dl_welcome_scrollview_inner_layout;
            ConstraintLayout dlWelcomeScrollviewInnerLayout = ViewBindings.findChildViewById(rootView, id);
            if (dlWelcomeScrollviewInnerLayout == null) {
                break missingId;
            }

            id = R.id.dl_welcome_tnc_list;
            ConstraintLayout dlWelcomeTncList = ViewBindings.findChildViewById(rootView, id);
            if (dlWelcomeTncList == null) {
                break missingId;
            }

            id = R.id.dl_welcome_toolbar;
            Toolbar dlWelcomeToolbar = ViewBindings.findChildViewById(rootView, id);
            if (dlWelcomeToolbar == null) {
                break missingId;
            }

            id = R.id.welcomeAgreeButton;
            MaxSizeTextView welcomeAgreeButton = ViewBindings.findChildViewById(rootView, id);
            if (welcomeAgreeButton == null) {
                break missingId;
            }

            id = R.id.welcomeAgree_scrollView;
            // Like every other lookup, this one starts from rootView, not from
            // dlWelcomeScrollviewInnerLayout, so nesting in the XML does not change how the view
            // is found.
            ScrollView welcomeAgreeScrollView = ViewBindings.findChildViewById(rootView, id);
            if (welcomeAgreeScrollView == null) {
                break missingId;
            }

            // Example: if both welcomeAllCheck and welcomeTNC2Text were absent, the check fails
            // here first and the error names welcomeAllCheck; welcomeTNC2Text is never looked up.
            id = R.id.welcomeAllCheck;
            CheckBox welcomeAllCheck = ViewBindings.findChildViewById(rootView, id);
            if (welcomeAllCheck == null) {
                break missingId;
            }

            id = R.id.welcomeAllText;
            MaxSizeTextView welcomeAllText = ViewBindings.findChildViewById(rootView, id);
            if (welcomeAllText == null) {
                break missingId;
            }

            id = R.id.welcomeDottedLine;
            DottedLineView welcomeDottedLine = ViewBindings.findChildViewById(rootView, id);
            if (welcomeDottedLine == null) {
                break missingId;
            }

            // From here the seven numbered items are read as check, details and text, index by
            // index.
            id = R.id.welcomeTNC1Check;
            CheckBox welcomeTNC1Check = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTNC1Check == null) {
                break missingId;
            }

            id = R.id.welcomeTNC1Details;
            MaxSizeTextView welcomeTNC1Details = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTNC1Details == null) {
                break missingId;
            }

            id = R.id.welcomeTNC1Text;
            MaxSizeTextView welcomeTNC1Text = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTNC1Text == null) {
                break missingId;
            }

            id = R.id.welcomeTNC2Check;
            CheckBox welcomeTNC2Check = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTNC2Check == null) {
                break missingId;
            }

            id = R.id.welcomeTNC2Details;
            MaxSizeTextView welcomeTNC2Details = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTNC2Details == null) {
                break missingId;
            }

            id = R.id.welcomeTNC2Text;
            MaxSizeTextView welcomeTNC2Text = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTNC2Text == null) {
                break missingId;
            }

            id = R.id.welcomeTNC3Check;
            CheckBox welcomeTNC3Check = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTNC3Check == null) {
                break missingId;
            }

            id = R.id.welcomeTNC3Details;
            MaxSizeTextView welcomeTNC3Details = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTNC3Details == null) {
                break missingId;
            }

            id = R.id.welcomeTNC3Text;
            MaxSizeTextView welcomeTNC3Text = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTNC3Text == null) {
                break missingId;
            }

            // Each item still requires all three views, so a layout with fewer than seven complete
            // items cannot be bound by this method.
            id = R.id.welcomeTNC4Check;
            CheckBox welcomeTNC4Check = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTNC4Check == null) {
                break missingId;
            }

            id = R.id.welcomeTNC4Details;
            MaxSizeTextView welcomeTNC4Details = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTNC4Details == null) {
                break missingId;
            }

            id = R.id.welcomeTNC4Text;
            MaxSizeTextView welcomeTNC4Text = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTNC4Text == null) {
                break missingId;
            }

            id = R.id.welcomeTNC5Check;
            CheckBox welcomeTNC5Check = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTNC5Check == null) {
                break missingId;
            }

            id = R.id.welcomeTNC5Details;
            MaxSizeTextView welcomeTNC5Details = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTNC5Details == null) {
                break missingId;
            }

            id = R.id.welcomeTNC5Text;
            MaxSizeTextView welcomeTNC5Text = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTNC5Text == null) {
                break missingId;
            }

            id = R.id.welcomeTNC6Check;
            CheckBox welcomeTNC6Check = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTNC6Check == null) {
                break missingId;
            }

            id = R.id.welcomeTNC6Details;
            MaxSizeTextView welcomeTNC6Details = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTNC6Details == null) {
                break missingId;
            }

            id = R.id.welcomeTNC6Text;
            MaxSizeTextView welcomeTNC6Text = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTNC6Text == null) {
                break missingId;
            }

            id = R.id.welcomeTNC7Check;
            CheckBox welcomeTNC7Check = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTNC7Check == null) {
                break missingId;
            }

            id = R.id.welcomeTNC7Details;
            MaxSizeTextView welcomeTNC7Details = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTNC7Details == null) {
                break missingId;
            }

            // This is the last lookup; passing this check means no field will be null.
            id = R.id.welcomeTNC7Text;
            MaxSizeTextView welcomeTNC7Text = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTNC7Text == null) {
                break missingId;
            }

            // The root itself is only cast here, after all lookups, so a root that is not a
            // ConstraintLayout throws ClassCastException instead of the missing-id error.
            return new ActivityCertificateWelcomeBinding((ConstraintLayout) rootView, container,
                    dlHelpButton, dlWelcomeDescription, dlWelcomeGuideline, dlWelcomeIcon,
                    dlWelcomeScrollviewInnerLayout, dlWelcomeTncList, dlWelcomeToolbar,
                    welcomeAgreeButton, welcomeAgreeScrollView, welcomeAllCheck, welcomeAllText,
                    welcomeDottedLine, welcomeTNC1Check, welcomeTNC1Details, welcomeTNC1Text,
                    welcomeTNC2Check, welcomeTNC2Details, welcomeTNC2Text, welcomeTNC3Check,
                    welcomeTNC3Details, welcomeTNC3Text, welcomeTNC4Check, welcomeTNC4Details,
                    welcomeTNC4Text, welcomeTNC5Check, welcomeTNC5Details, welcomeTNC5Text,
                    welcomeTNC6Check, welcomeTNC6Details, welcomeTNC6Text, welcomeTNC7Check,
                    welcomeTNC7Details, welcomeTNC7Text);
        }
        // getResourceName turns the saved int id into its full package, type and name form for the
        // message; an id with no resource behind it would make this call throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is thrown rather than returned as null, so callers of bind and inflate never
        // receive a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // endregion
}
