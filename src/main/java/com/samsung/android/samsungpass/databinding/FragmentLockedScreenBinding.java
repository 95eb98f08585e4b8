/*
 * Binds the views of the fragment_locked_screen layout to typed final fields so callers can use
 * them without repeated id lookups. Both inflate overloads build the view tree from that layout
 * and hand its root to bind. bind looks up each child by id, casts it to its expected type and
 * passes every result to the private constructor. bind throws as soon as any required view is
 * absent, naming the resource of the id that failed. The two LinearLayouts for the iris and
 * description areas are looked up without a check, and the iris preview child is wrapped in its
 * own nested binding.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once by the private constructor, so an instance reflects the view
 * tree as it stood when bind ran and never re-queries it.
 */
public final class FragmentLockedScreenBinding {
    @NonNull
    public final FrameLayout guideImageParent;
    @NonNull
    public final FrameLayout guideTextParent;
    /**
     * May be null: bind stores this lookup without checking it, so callers must test it before
     * use.
     */
    @Nullable
    public final LinearLayout irisLayout;
    @NonNull
    public final MaxLargeSizeTextView lockedScreenDescription;
    /**
     * May be null for the same reason as irisLayout: bind records the lookup result without any
     * check.
     */
    @Nullable
    public final LinearLayout lockedScreenDescriptionLayout;
    @NonNull
    public final MaxSizeTextView lockedScreenEnterPasswordBtn;
    @NonNull
    public final MaxLargeSizeTextView lockedScreenGuide;
    @NonNull
    public final SeslProgressBar lockedScreenGuideVerifying;
    @NonNull
    public final ImageView lockedScreenIntroIllust;
    /**
     * A nested binding rather than a view; it is built from the child found under the iris preview
     * id, so its own fields describe that subtree.
     */
    @NonNull
    public final FragmentIrisPreviewBinding lockedScreenIrisPreviewLayout;
    @NonNull
    public final TextView lockedScreenIrisRetryGuide;
    @NonNull
    public final ImageView lockedScreenIrisRetryImage;
    @NonNull
    public final ImageView lockedScreenKnoxBi;
    @NonNull
    public final ImageView lockedScreenSamsungPassLogo;
    @NonNull
    public final Button lockedScreenTryAgainBtn;
    @NonNull
    public final FrameLayout logoViewParent;
    /**
     * The view handed to bind; it is kept private and exposed only through getRoot.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final LinearLayout tryAgainButtonParent;
    @NonNull
    public final MaxSizeTextView useLockedScreenBtn;

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root to a
     * container itself.
     */
    @NonNull
    public static FragmentLockedScreenBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentLockedScreenBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Attach is always false here, even when attachToParent is true; the parent only supplies
        // layout parameters, and adding the view is done separately just below.
        View inflate = layoutInflater.inflate(R.layout.fragment_locked_screen, viewGroup, false);
        if (attachToParent) {
            // viewGroup is nullable in the signature but must be non-null whenever attachToParent
            // is true, otherwise this call throws NullPointerException.
            viewGroup.addView(inflate);
        }
        // The freshly inflated root goes through the same checks as any view passed to bind
        // directly.
        return bind(inflate);
    }

    @NonNull
    public static FragmentLockedScreenBinding bind(@NonNull View view) {
        // id is reassigned before each required lookup so that, if a lookup returns null, the
        // throw at the end still holds the failing id; for example, if guide_text_parent is
        // absent, id keeps that value when control falls out of the nested ifs.
        int id = R.id.guide_image_parent;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = R.id.guide_text_parent;
            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (frameLayout2 != null) {
                // Optional lookup: id is not updated and the result is not checked, so a missing
                // iris layout never makes bind fail.
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.iris_layout);
                id = R.id.locked_screen_description;
                MaxLargeSizeTextView maxLargeSizeTextView = (MaxLargeSizeTextView) ViewBindings.findChildViewById(view, id);
                if (maxLargeSizeTextView != null) {
                    // Second optional lookup, handled like the iris layout: a null result is
                    // passed straight to the constructor.
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.locked_screen_description_layout);
                    id = R.id.locked_screen_enter_password_btn;
                    MaxSizeTextView maxSizeTextView = (MaxSizeTextView) ViewBindings.findChildViewById(view, id);
                    if (maxSizeTextView != null) {
                        id = R.id.locked_screen_guide;
                        MaxLargeSizeTextView maxLargeSizeTextView2 = (MaxLargeSizeTextView) ViewBindings.findChildViewById(view, id);
                        if (maxLargeSizeTextView2 != null) {
                            id = R.id.locked_screen_guide_verifying;
                            SeslProgressBar seslProgressBar = (SeslProgressBar) ViewBindings.findChildViewById(view, id);
                            if (seslProgressBar != null) {
                                id = R.id.locked_screen_intro_illust;
                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (imageView != null) {
                                    id = R.id.locked_screen_iris_preview_layout;
                                    // Fetched as a plain View because it is only used to build the
                                    // nested binding, not stored directly.
                                    View findChildViewById = ViewBindings.findChildViewById(view, id);
                                    if (findChildViewById != null) {
                                        // The nested binding is created before the remaining
                                        // required ids are checked.
                                        FragmentIrisPreviewBinding bind = FragmentIrisPreviewBinding.bind(findChildViewById);
                                        id = R.id.locked_screen_iris_retry_guide;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView != null) {
                                            id = R.id.locked_screen_iris_retry_image;
                                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                                            if (imageView2 != null) {
                                                id = R.id.locked_screen_knox_bi;
                                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                if (imageView3 != null) {
                                                    id = R.id.locked_screen_samsung_pass_logo;
                                                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                    if (imageView4 != null) {
                                                        id = R.id.locked_screen_try_again_btn;
                                                        Button button = (Button) ViewBindings.findChildViewById(view, id);
                                                        if (button != null) {
                                                            id = R.id.logo_view_parent;
                                                            FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                            if (frameLayout3 != null) {
                                                                id = R.id.try_again_button_parent;
                                                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                if (linearLayout3 != null) {
                                                                    id = R.id.use_locked_screen_btn;
                                                                    MaxSizeTextView maxSizeTextView2 = (MaxSizeTextView) ViewBindings.findChildViewById(view, id);
                                                                    if (maxSizeTextView2 != null) {
                                                                        // Reached only when every required lookup returned a
                                                                        // view. Several arguments share a type (three
                                                                        // FrameLayouts, four ImageViews), so their order
                                                                        // must match the constructor's parameter list
                                                                        // exactly; a swap would still compile and silently
                                                                        // bind the wrong views.
                                                                        return new FragmentLockedScreenBinding(view, frameLayout, frameLayout2, linearLayout, maxLargeSizeTextView, linearLayout2, maxSizeTextView, maxLargeSizeTextView2, seslProgressBar, imageView, bind, textView, imageView2, imageView3, imageView4, button, frameLayout3, linearLayout3, maxSizeTextView2);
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
        }
        // Reached from any failed check. getResourceName turns the numeric id into its readable
        // "package:type/name" form, so the message names the missing view, and no partial binding
        // is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Returns the view given to bind, which is the inflated layout root when an inflate overload
     * was used.
     */
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    private FragmentLockedScreenBinding(@NonNull View view, @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @Nullable LinearLayout linearLayout, @NonNull MaxLargeSizeTextView maxLargeSizeTextView, @Nullable LinearLayout linearLayout2, @NonNull MaxSizeTextView maxSizeTextView, @NonNull MaxLargeSizeTextView maxLargeSizeTextView2, @NonNull SeslProgressBar seslProgressBar, @NonNull ImageView imageView, @NonNull FragmentIrisPreviewBinding fragmentIrisPreviewBinding, @NonNull TextView textView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull Button button, @NonNull FrameLayout frameLayout3, @NonNull LinearLayout linearLayout3, @NonNull MaxSizeTextView maxSizeTextView2) {
        this.rootView = view;
        this.guideImageParent = frameLayout;
        this.guideTextParent = frameLayout2;
        this.irisLayout = linearLayout;
        this.lockedScreenDescription = maxLargeSizeTextView;
        this.lockedScreenDescriptionLayout = linearLayout2;
        this.lockedScreenEnterPasswordBtn = maxSizeTextView;
        this.lockedScreenGuide = maxLargeSizeTextView2;
        this.lockedScreenGuideVerifying = seslProgressBar;
        this.lockedScreenIntroIllust = imageView;
        this.lockedScreenIrisPreviewLayout = fragmentIrisPreviewBinding;
        this.lockedScreenIrisRetryGuide = textView;
        this.lockedScreenIrisRetryImage = imageView2;
        this.lockedScreenKnoxBi = imageView3;
        this.lockedScreenSamsungPassLogo = imageView4;
        this.lockedScreenTryAgainBtn = button;
        this.logoViewParent = frameLayout3;
        this.tryAgainButtonParent = linearLayout3;
        this.useLockedScreenBtn = maxSizeTextView2;
    }
}
