/*
 * Holds typed references to the views of the layout_select_data layout, so callers reach each
 * checkbox, label, animation, icon and button without their own lookups. Either inflate overload
 * inflates that layout and hands the root to bind. bind looks up every required child ID in a
 * fixed order and builds the binding only when all of them are found; otherwise it throws, naming
 * the first ID that was not found. The root must be a ConstraintLayout and is stored twice: as the
 * private rootView and as the public selectDataLayout. Once built, none of the binding's fields
 * change.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private. Every public field is final
 * and is set once, from a view that bind has already checked is non-null.
 */
public final class LayoutSelectDataBinding {
    @NonNull
    public final CheckBox addressData;
    @NonNull
    public final ConstraintLayout addressDataCheckboxLayout;
    @NonNull
    public final MaxSizeTextView addressDataTxt;
    @NonNull
    public final CheckBox allData;
    @NonNull
    public final ConstraintLayout allDataCheckboxLayout;
    @NonNull
    public final MaxSizeTextView allTxt;
    @NonNull
    public final ConstraintLayout animationLayout;
    @NonNull
    public final CheckBox cardData;
    @NonNull
    public final ConstraintLayout cardDataCheckboxLayout;
    @NonNull
    public final MaxSizeTextView cardDataTxt;
    @NonNull
    public final ImageView divider;
    @NonNull
    public final ConstraintLayout iconFrame;
    /**
     * Only stores the view found under R.id.ing_animation; nothing in this class starts, stops or
     * configures an animation on it.
     */
    @NonNull
    public final LottieAnimationView ingAnimation;
    @NonNull
    public final ImageView leftIc;
    @NonNull
    public final MaxSizeTextView leftIcName;
    @NonNull
    public final CheckBox memoData;
    @NonNull
    public final ConstraintLayout memoDataCheckboxLayout;
    @NonNull
    public final MaxSizeTextView memoDataTxt;
    @NonNull
    public final ImageView rightIc;
    @NonNull
    public final MaxSizeTextView rightIcName;
    @NonNull
    public final ScrollView scrollParent;
    @NonNull
    public final ConstraintLayout selectBottomBar;
    /**
     * Not found by ID: bind assigns the root view here, so this field holds the same object that
     * rootView holds and getRootLayout() returns.
     */
    @NonNull
    public final ConstraintLayout selectDataLayout;
    @NonNull
    public final MaxLargeSizeTextView selectOkBtn;
    @NonNull
    public final CheckBox signinData;
    @NonNull
    public final ConstraintLayout signinDataCheckboxLayout;
    @NonNull
    public final MaxSizeTextView signinDataTxt;
    /**
     * Outermost view of the inflated layout. It is reachable through getRoot(), getRootLayout()
     * and the public selectDataLayout field, which all return this same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Arguments are matched by position only, and many share a type: five are CheckBox and ten are
     * ConstraintLayout, counting rootView. A call that passes two same-typed views in the wrong
     * order still compiles but fills the wrong fields, so bind's argument order must track this
     * list exactly.
     */
    private LayoutSelectDataBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox addressData,
                                    @NonNull ConstraintLayout addressDataCheckboxLayout, @NonNull MaxSizeTextView addressDataTxt,
                                    @NonNull CheckBox allData, @NonNull ConstraintLayout allDataCheckboxLayout,
                                    @NonNull MaxSizeTextView allTxt, @NonNull ConstraintLayout animationLayout, @NonNull CheckBox cardData,
                                    @NonNull ConstraintLayout cardDataCheckboxLayout, @NonNull MaxSizeTextView cardDataTxt,
                                    @NonNull ImageView divider, @NonNull ConstraintLayout iconFrame, @NonNull LottieAnimationView ingAnimation,
                                    @NonNull ImageView leftIc, @NonNull MaxSizeTextView leftIcName, @NonNull CheckBox memoData,
                                    @NonNull ConstraintLayout memoDataCheckboxLayout, @NonNull MaxSizeTextView memoDataTxt,
                                    @NonNull ImageView rightIc, @NonNull MaxSizeTextView rightIcName, @NonNull ScrollView scrollParent,
                                    @NonNull ConstraintLayout selectBottomBar, @NonNull ConstraintLayout selectDataLayout,
                                    @NonNull MaxLargeSizeTextView selectOkBtn, @NonNull CheckBox signinData,
                                    @NonNull ConstraintLayout signinDataCheckboxLayout, @NonNull MaxSizeTextView signinDataTxt) {
        this.rootView = rootView;
        this.addressData = addressData;
        this.addressDataCheckboxLayout = addressDataCheckboxLayout;
        this.addressDataTxt = addressDataTxt;
        this.allData = allData;
        this.allDataCheckboxLayout = allDataCheckboxLayout;
        this.allTxt = allTxt;
        this.animationLayout = animationLayout;
        this.cardData = cardData;
        this.cardDataCheckboxLayout = cardDataCheckboxLayout;
        this.cardDataTxt = cardDataTxt;
        this.divider = divider;
        this.iconFrame = iconFrame;
        this.ingAnimation = ingAnimation;
        this.leftIc = leftIc;
        this.leftIcName = leftIcName;
        this.memoData = memoData;
        this.memoDataCheckboxLayout = memoDataCheckboxLayout;
        this.memoDataTxt = memoDataTxt;
        this.rightIc = rightIc;
        this.rightIcName = rightIcName;
        this.scrollParent = scrollParent;
        this.selectBottomBar = selectBottomBar;
        this.selectDataLayout = selectDataLayout;
        this.selectOkBtn = selectOkBtn;
        this.signinData = signinData;
        this.signinDataCheckboxLayout = signinDataCheckboxLayout;
        this.signinDataTxt = signinDataTxt;
    }

    /**
     * Produces a detached binding. With no parent, the inflater builds no LayoutParams for the
     * root, so its layout_ attributes have no effect until the caller adds getRoot() to a view
     * tree.
     */
    @NonNull
    public static LayoutSelectDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Same object as getRootLayout(), typed as View for callers that only need a plain view.
     */
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Passing parent with attach set to false lets the inflater build the root's LayoutParams from
     * parent; attaching, when requested, is then done by addView. parent must be non-null whenever
     * attachToParent is true, because addView is called on it directly.
     */
    @NonNull
    public static LayoutSelectDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_select_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView. If a child ID is not found, the exception is thrown while
        // the root is already attached to parent.
        return bind(root);
    }

    /**
     * Typed as ConstraintLayout because bind casts the root to that type before the constructor
     * runs; a root of any other type never reaches this getter.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    /**
     * rootView must be this layout's ConstraintLayout root: each child is found by ID among its
     * descendants, while the root itself is cast, not looked up. The checks run in the fixed order
     * below, and id is reassigned before every lookup, so after the first null it still holds the
     * ID that failed.
     */
    @NonNull
    public static LayoutSelectDataBinding bind(@NonNull View rootView) {
        int id = R.id.address_data;
        // findChildViewById returns null when no descendant carries this ID. A view that does
        // carry the ID but has another type fails the cast with ClassCastException and never
        // reaches the message at the end.
        CheckBox addressData = (CheckBox) ViewBindings.findChildViewById(rootView, id);
        if (addressData != null) {
            id = R.id.address_data_checkbox_layout;
            ConstraintLayout addressDataCheckboxLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (addressDataCheckboxLayout != null) {
                id = R.id.address_data_txt;
                MaxSizeTextView addressDataTxt = (MaxSizeTextView) ViewBindings.findChildViewById(rootView, id);
                if (addressDataTxt != null) {
                    id = R.id.all_data;
                    CheckBox allData = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                    if (allData != null) {
                        id = R.id.all_data_checkbox_layout;
                        ConstraintLayout allDataCheckboxLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (allDataCheckboxLayout != null) {
                            id = R.id.all_txt;
                            MaxSizeTextView allTxt = (MaxSizeTextView) ViewBindings.findChildViewById(rootView, id);
                            if (allTxt != null) {
                                id = R.id.animation_layout;
                                ConstraintLayout animationLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (animationLayout != null) {
                                    id = R.id.card_data;
                                    CheckBox cardData = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                                    if (cardData != null) {
                                        id = R.id.card_data_checkbox_layout;
                                        ConstraintLayout cardDataCheckboxLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (cardDataCheckboxLayout != null) {
                                            id = R.id.card_data_txt;
                                            MaxSizeTextView cardDataTxt = (MaxSizeTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (cardDataTxt != null) {
                                                id = R.id.divider;
                                                ImageView divider = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (divider != null) {
                                                    id = R.id.icon_frame;
                                                    ConstraintLayout iconFrame = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (iconFrame != null) {
                                                        id = R.id.ing_animation;
                                                        LottieAnimationView ingAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
                                                        if (ingAnimation != null) {
                                                            id = R.id.left_ic;
                                                            ImageView leftIc = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (leftIc != null) {
                                                                id = R.id.left_ic_name;
                                                                MaxSizeTextView leftIcName = (MaxSizeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (leftIcName != null) {
                                                                    id = R.id.memo_data;
                                                                    CheckBox memoData = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                                                                    if (memoData != null) {
                                                                        id = R.id.memo_data_checkbox_layout;
                                                                        ConstraintLayout memoDataCheckboxLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (memoDataCheckboxLayout != null) {
                                                                            id = R.id.memo_data_txt;
                                                                            MaxSizeTextView memoDataTxt = (MaxSizeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (memoDataTxt != null) {
                                                                                id = R.id.right_ic;
                                                                                ImageView rightIc = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (rightIc != null) {
                                                                                    id = R.id.right_ic_name;
                                                                                    MaxSizeTextView rightIcName = (MaxSizeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (rightIcName != null) {
                                                                                        id = R.id.scroll_parent;
                                                                                        ScrollView scrollParent = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (scrollParent != null) {
                                                                                            id = R.id.select_bottom_bar;
                                                                                            ConstraintLayout selectBottomBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (selectBottomBar != null) {
                                                                                                // The root view itself is the select data layout.
                                                                                                ConstraintLayout selectDataLayout = (ConstraintLayout) rootView;
                                                                                                // No lookup was done for selectDataLayout, so id
                                                                                                // held R.id.select_bottom_bar until this line. A
                                                                                                // root that is not a ConstraintLayout fails the cast
                                                                                                // just above with ClassCastException rather than the
                                                                                                // missing-view message.
                                                                                                id = R.id.select_ok_btn;
                                                                                                MaxLargeSizeTextView selectOkBtn = (MaxLargeSizeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (selectOkBtn != null) {
                                                                                                id = R.id.signin_data;
                                                                                                CheckBox signinData = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (signinData != null) {
                                                                                                id = R.id.signin_data_checkbox_layout;
                                                                                                ConstraintLayout signinDataCheckboxLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (signinDataCheckboxLayout != null) {
                                                                                                id = R.id.signin_data_txt;
                                                                                                MaxSizeTextView signinDataTxt = (MaxSizeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (signinDataTxt != null) {
                                                                                                    // selectDataLayout is passed twice, once as the root
                                                                                                    // and once as its own field, which is why rootView
                                                                                                    // and selectDataLayout refer to one object.
                                                                                                    return new LayoutSelectDataBinding(selectDataLayout, addressData, addressDataCheckboxLayout, addressDataTxt, allData, allDataCheckboxLayout, allTxt, animationLayout, cardData, cardDataCheckboxLayout, cardDataTxt, divider, iconFrame, ingAnimation, leftIc, leftIcName, memoData, memoDataCheckboxLayout, memoDataTxt, rightIc, rightIcName, scrollParent, selectBottomBar, selectDataLayout, selectOkBtn, signinData, signinDataCheckboxLayout, signinDataTxt);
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
        // Reached only when a lookup returned null. getResourceName turns the last assigned ID
        // into its full package:id/name form. Example: if address_data is found but
        // address_data_checkbox_layout is not, id ends as R.id.address_data_checkbox_layout and
        // the name ends in id/address_data_checkbox_layout.
        String missingId = rootView.getResources().getResourceName(id);
        // No binding is returned on this path, so callers never receive a partly filled instance;
        // they get a NullPointerException that carries the resource name of the first view not
        // found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
