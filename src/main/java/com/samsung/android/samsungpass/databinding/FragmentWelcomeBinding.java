/*
 * Gives typed, non-null access to the views of the fragment_welcome layout. The inflate overloads
 * load that layout and pass its root to bind. bind looks up each required child by id in one fixed
 * sequence and throws as soon as one is absent. Only after every lookup succeeds does it call the
 * private constructor, which copies the references into final fields. Instances come only from
 * inflate or bind, and a caller typically adds getRoot() to a container or returns it as a
 * fragment's view. The object holds nothing but these view references, and they never change after
 * construction.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;
import com.samsung.android.samsungpass.view.DottedLineView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

/**
 * Holds one final reference per id-bearing view that bind resolves, plus the private root; callers
 * read the public fields directly instead of calling findViewById.
 */
public final class FragmentWelcomeBinding {

    /**
     * Bound from R.id.benefit_1; benefit2 and benefit3 come from benefit_2 and benefit_3 in the
     * same way, and bind needs all three present.
     */
    @NonNull
    public final LinearLayout benefit1;

    @NonNull
    public final LinearLayout benefit2;

    @NonNull
    public final LinearLayout benefit3;

    /**
     * Filled from R.id.benefit_desc_1. The field must hold a MaxLargeSizeTextView, so a view of
     * any other class under that id makes bind's cast throw.
     */
    @NonNull
    public final MaxLargeSizeTextView benefitDesc1;

    @NonNull
    public final MaxLargeSizeTextView benefitDesc2;

    @NonNull
    public final MaxLargeSizeTextView benefitDesc3;

    /**
     * Filled from R.id.benefit_title_1; benefitTitle2 and benefitTitle3 follow the same pattern
     * with the _2 and _3 ids.
     */
    @NonNull
    public final MaxLargeSizeTextView benefitTitle1;

    @NonNull
    public final MaxLargeSizeTextView benefitTitle2;

    @NonNull
    public final MaxLargeSizeTextView benefitTitle3;

    /**
     * ConstraintLayout Guideline bound from R.id.end_margin. endMarginFixedView below comes from
     * the separate id end_margin_fixed_view, and both lookups are required.
     */
    @NonNull
    public final Guideline endMargin;

    @NonNull
    public final Guideline endMarginFixedView;

    /**
     * Bound from R.id.guide1 and cast to ConstraintLayout; guide2 and guide3 use ids guide2 and
     * guide3.
     */
    @NonNull
    public final ConstraintLayout guide1;

    @NonNull
    public final ConstraintLayout guide2;

    @NonNull
    public final ConstraintLayout guide3;

    @NonNull
    public final ImageView icPrivacy;

    @NonNull
    public final MaxLargeSizeTextView introPageTitle;

    @NonNull
    public final MaxLargeSizeTextView personalDataTnc;

    @NonNull
    public final LinearLayout personalDataTncArea;

    /**
     * The CheckBox found under R.id.personal_data_tnc_checkbox. This binding only stores it; the
     * checked state is read or changed by whatever code uses the binding.
     */
    @NonNull
    public final CheckBox personalDataTncCheckbox;

    @NonNull
    public final MaxLargeSizeTextView personalDataTncLink;

    @NonNull
    public final TextView preparingSamsungpass;

    /**
     * Guideline from R.id.privacy_start_margin; privacyStartMarginFixedView is resolved next, from
     * privacy_start_margin_fixed_view.
     */
    @NonNull
    public final Guideline privacyStartMargin;

    @NonNull
    public final Guideline privacyStartMarginFixedView;

    /**
     * Not looked up by id: bind casts the inflated root to LinearLayout and stores it here. It is
     * therefore the same object that the private rootView field and getRoot() return.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Kept private and exposed through getRoot(); it is set from the view given to bind, cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaxLargeSizeTextView samsungAccountGuide;

    @NonNull
    public final ScrollView scrollGuide;

    /**
     * Guideline from R.id.start_margin; startMarginFixedView comes from start_margin_fixed_view,
     * and both must exist.
     */
    @NonNull
    public final Guideline startMargin;

    @NonNull
    public final Guideline startMarginFixedView;

    @NonNull
    public final LinearLayout tncArea;

    /**
     * Declared as a plain View, so bind stores whatever view has id tnc_divider without any cast.
     */
    @NonNull
    public final View tncDivider;

    @NonNull
    public final LinearLayout welcomeButtonArea;

    /**
     * Bound from R.id.welcome_cancel_button as a MaxSizeTextView. welcomeContinueButton and
     * welcomeSigninButton are bound the same way from their own ids.
     */
    @NonNull
    public final MaxSizeTextView welcomeCancelButton;

    @NonNull
    public final MaxSizeTextView welcomeContinueButton;

    @NonNull
    public final DottedLineView welcomeDottedLine;

    @NonNull
    public final SeslLinearLayout welcomePageBodyAgreementContent;

    @NonNull
    public final MaxSizeTextView welcomeSigninButton;

    @NonNull
    public final MaxLargeSizeTextView welcomeTnc;

    /**
     * Every argument is non-null because bind makes this call only after each lookup has returned
     * a view. rootView and rootLayout receive the same LinearLayout.
     */
    private FragmentWelcomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout benefit1, @NonNull LinearLayout benefit2, @NonNull LinearLayout benefit3, @NonNull MaxLargeSizeTextView benefitDesc1, @NonNull MaxLargeSizeTextView benefitDesc2, @NonNull MaxLargeSizeTextView benefitDesc3, @NonNull MaxLargeSizeTextView benefitTitle1, @NonNull MaxLargeSizeTextView benefitTitle2, @NonNull MaxLargeSizeTextView benefitTitle3, @NonNull Guideline endMargin, @NonNull Guideline endMarginFixedView, @NonNull ConstraintLayout guide1, @NonNull ConstraintLayout guide2, @NonNull ConstraintLayout guide3, @NonNull ImageView icPrivacy, @NonNull MaxLargeSizeTextView introPageTitle, @NonNull MaxLargeSizeTextView personalDataTnc, @NonNull LinearLayout personalDataTncArea, @NonNull CheckBox personalDataTncCheckbox, @NonNull MaxLargeSizeTextView personalDataTncLink, @NonNull TextView preparingSamsungpass, @NonNull Guideline privacyStartMargin, @NonNull Guideline privacyStartMarginFixedView, @NonNull LinearLayout rootLayout, @NonNull MaxLargeSizeTextView samsungAccountGuide, @NonNull ScrollView scrollGuide, @NonNull Guideline startMargin, @NonNull Guideline startMarginFixedView, @NonNull LinearLayout tncArea, @NonNull View tncDivider, @NonNull LinearLayout welcomeButtonArea, @NonNull MaxSizeTextView welcomeCancelButton, @NonNull MaxSizeTextView welcomeContinueButton, @NonNull DottedLineView welcomeDottedLine, @NonNull SeslLinearLayout welcomePageBodyAgreementContent, @NonNull MaxSizeTextView welcomeSigninButton, @NonNull MaxLargeSizeTextView welcomeTnc) {
        this.rootView = rootView;
        this.benefit1 = benefit1;
        this.benefit2 = benefit2;
        this.benefit3 = benefit3;
        this.benefitDesc1 = benefitDesc1;
        this.benefitDesc2 = benefitDesc2;
        this.benefitDesc3 = benefitDesc3;
        this.benefitTitle1 = benefitTitle1;
        this.benefitTitle2 = benefitTitle2;
        this.benefitTitle3 = benefitTitle3;
        this.endMargin = endMargin;
        this.endMarginFixedView = endMarginFixedView;
        this.guide1 = guide1;
        this.guide2 = guide2;
        this.guide3 = guide3;
        this.icPrivacy = icPrivacy;
        this.introPageTitle = introPageTitle;
        this.personalDataTnc = personalDataTnc;
        this.personalDataTncArea = personalDataTncArea;
        this.personalDataTncCheckbox = personalDataTncCheckbox;
        this.personalDataTncLink = personalDataTncLink;
        this.preparingSamsungpass = preparingSamsungpass;
        this.privacyStartMargin = privacyStartMargin;
        this.privacyStartMarginFixedView = privacyStartMarginFixedView;
        this.rootLayout = rootLayout;
        this.samsungAccountGuide = samsungAccountGuide;
        this.scrollGuide = scrollGuide;
        this.startMargin = startMargin;
        this.startMarginFixedView = startMarginFixedView;
        this.tncArea = tncArea;
        this.tncDivider = tncDivider;
        this.welcomeButtonArea = welcomeButtonArea;
        this.welcomeCancelButton = welcomeCancelButton;
        this.welcomeContinueButton = welcomeContinueButton;
        this.welcomeDottedLine = welcomeDottedLine;
        this.welcomePageBodyAgreementContent = welcomePageBodyAgreementContent;
        this.welcomeSigninButton = welcomeSigninButton;
        this.welcomeTnc = welcomeTnc;
    }

    /**
     * Returns the outermost LinearLayout, the same instance as the public rootLayout field; bind
     * made it a LinearLayout by casting, so the return type is never wider.
     */
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and does not attach. With a null parent the inflater creates no
     * LayoutParams for the root, so whoever adds getRoot() to a container must supply them.
     */
    @NonNull
    public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent set to true requires a non-null parent, because the root is then added with
     * parent.addView.
     */
    @NonNull
    public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The flag given to the inflater is always false, even when attaching is wanted. With
        // true, LayoutInflater.inflate returns the parent rather than the layout root, and bind
        // needs the layout root.
        View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
        // Attaching by hand after inflation keeps the root as the value passed to bind, while
        // still using the parent's LayoutParams produced during inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves each required id in a fixed nested sequence, and the first lookup that returns null
     * stops the descent. The shared id variable still holds the id that failed, so the code after
     * the nest can name that view. For example, if benefit_1 and benefit_2 are found but benefit_3
     * is not, the branch at benefit3 is skipped, id equals R.id.benefit_3, and the exception names
     * that id. A view that exists but has the wrong class fails differently: its cast throws
     * ClassCastException.
     */
    @NonNull
    public static FragmentWelcomeBinding bind(@NonNull View rootView) {
        // Declared outside the nest so that the error path after it can read whichever id was
        // tried last.
        int id;
        id = R.id.benefit_1;
        // findChildViewById returns null when no matching view is found. Each null check guards
        // the next lookup, so later views are never searched once one is missing.
        LinearLayout benefit1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (benefit1 != null) {
            id = R.id.benefit_2;
            LinearLayout benefit2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (benefit2 != null) {
                id = R.id.benefit_3;
                LinearLayout benefit3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (benefit3 != null) {
                    id = R.id.benefit_desc_1;
                    // The cast runs before the null check. A null result passes through the cast,
                    // but a non-null view of another class throws here.
                    MaxLargeSizeTextView benefitDesc1 = (MaxLargeSizeTextView) ViewBindings.findChildViewById(rootView, id);
                    if (benefitDesc1 != null) {
                        id = R.id.benefit_desc_2;
                        MaxLargeSizeTextView benefitDesc2 = (MaxLargeSizeTextView) ViewBindings.findChildViewById(rootView, id);
                        if (benefitDesc2 != null) {
                            id = R.id.benefit_desc_3;
                            MaxLargeSizeTextView benefitDesc3 = (MaxLargeSizeTextView) ViewBindings.findChildViewById(rootView, id);
                            if (benefitDesc3 != null) {
                                id = R.id.benefit_title_1;
                                MaxLargeSizeTextView benefitTitle1 = (MaxLargeSizeTextView) ViewBindings.findChildViewById(rootView, id);
                                if (benefitTitle1 != null) {
                                    id = R.id.benefit_title_2;
                                    MaxLargeSizeTextView benefitTitle2 = (MaxLargeSizeTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (benefitTitle2 != null) {
                                        id = R.id.benefit_title_3;
                                        MaxLargeSizeTextView benefitTitle3 = (MaxLargeSizeTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (benefitTitle3 != null) {
                                            id = R.id.end_margin;
                                            // Guideline lookups use the same pattern as the views.
                                            // A missing guideline aborts the bind just as a
                                            // missing visible view does.
                                            Guideline endMargin = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                            if (endMargin != null) {
                                                id = R.id.end_margin_fixed_view;
                                                Guideline endMarginFixedView = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                if (endMarginFixedView != null) {
                                                    id = R.id.guide1;
                                                    ConstraintLayout guide1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (guide1 != null) {
                                                        id = R.id.guide2;
                                                        ConstraintLayout guide2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (guide2 != null) {
                                                            id = R.id.guide3;
                                                            ConstraintLayout guide3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (guide3 != null) {
                                                                id = R.id.ic_privacy;
                                                                ImageView icPrivacy = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                if (icPrivacy != null) {
                                                                    id = R.id.intro_page_title;
                                                                    MaxLargeSizeTextView introPageTitle = (MaxLargeSizeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (introPageTitle != null) {
                                                                        // The personal-data group is resolved in this order:
                                                                        // text, area, checkbox, link. The first one missing
                                                                        // is the one reported.
                                                                        id = R.id.personal_data_tnc;
                                                                        MaxLargeSizeTextView personalDataTnc = (MaxLargeSizeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (personalDataTnc != null) {
                                                                            id = R.id.personal_data_tnc_area;
                                                                            LinearLayout personalDataTncArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (personalDataTncArea != null) {
                                                                                id = R.id.personal_data_tnc_checkbox;
                                                                                CheckBox personalDataTncCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                                                                                if (personalDataTncCheckbox != null) {
                                                                                    id = R.id.personal_data_tnc_link;
                                                                                    MaxLargeSizeTextView personalDataTncLink = (MaxLargeSizeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (personalDataTncLink != null) {
                                                                                        // Held as a plain TextView rather than the
                                                                                        // size-limited subclasses used for the other texts,
                                                                                        // so any TextView subclass under this id passes the
                                                                                        // cast.
                                                                                        id = R.id.preparing_samsungpass;
                                                                                        TextView preparingSamsungpass = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (preparingSamsungpass != null) {
                                                                                            id = R.id.privacy_start_margin;
                                                                                            Guideline privacyStartMargin = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (privacyStartMargin != null) {
                                                                                                id = R.id.privacy_start_margin_fixed_view;
                                                                                                Guideline privacyStartMarginFixedView = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (privacyStartMarginFixedView != null) {
                                                                                                    // The root is cast here instead of being looked up
                                                                                                    // by id. If it is not a LinearLayout,
                                                                                                    // ClassCastException is thrown at this point, after
                                                                                                    // the earlier lookups have already succeeded.
                                                                                                    LinearLayout linearLayout2 = (LinearLayout) rootView;
                                                                                                    id = R.id.samsung_account_guide;
                                                                                                    MaxLargeSizeTextView samsungAccountGuide = (MaxLargeSizeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (samsungAccountGuide != null) {
                                                                                                        id = R.id.scroll_guide;
                                                                                                        ScrollView scrollGuide = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (scrollGuide != null) {
                                                                                                            // The remaining Guidelines are resolved after the
                                                                                                            // scroll view and before the agreement and button
                                                                                                            // views.
                                                                                                            id = R.id.start_margin;
                                                                                                            Guideline startMargin = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (startMargin != null) {
                                                                                                                id = R.id.start_margin_fixed_view;
                                                                                                                Guideline startMarginFixedView = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (startMarginFixedView != null) {
                                                                                                                    id = R.id.tnc_area;
                                                                                                                    LinearLayout tncArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (tncArea != null) {
                                                                                                                        id = R.id.tnc_divider;
                                                                                                                        // No cast here, so this lookup can only fail by
                                                                                                                        // returning null.
                                                                                                                        View tncDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (tncDivider != null) {
                                                                                                                            id = R.id.welcome_button_area;
                                                                                                                            LinearLayout welcomeButtonArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (welcomeButtonArea != null) {
                                                                                                                                // The three button views and their container are
                                                                                                                                // resolved in the order area, cancel, continue. The
                                                                                                                                // sign-in button is checked only after the dotted
                                                                                                                                // line and the agreement content.
                                                                                                                                id = R.id.welcome_cancel_button;
                                                                                                                                MaxSizeTextView welcomeCancelButton = (MaxSizeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (welcomeCancelButton != null) {
                                                                                                                                    id = R.id.welcome_continue_button;
                                                                                                                                    MaxSizeTextView welcomeContinueButton = (MaxSizeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (welcomeContinueButton != null) {
                                                                                                                                        id = R.id.welcomeDottedLine;
                                                                                                                                        DottedLineView welcomeDottedLine = (DottedLineView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (welcomeDottedLine != null) {
                                                                                                                                            id = R.id.welcome_page_body_agreement_content;
                                                                                                                                            SeslLinearLayout welcomePageBodyAgreementContent = (SeslLinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (welcomePageBodyAgreementContent != null) {
                                                                                                                                                id = R.id.welcome_signin_button;
                                                                                                                                                MaxSizeTextView welcomeSigninButton = (MaxSizeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (welcomeSigninButton != null) {
                                                                                                                                                    id = R.id.welcome_tnc;
                                                                                                                                                    MaxLargeSizeTextView welcomeTnc = (MaxLargeSizeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (welcomeTnc != null) {
                                                                                                                                                        // The only successful exit. rootView is cast again
                                                                                                                                                        // for the first argument, and linearLayout2 is
                                                                                                                                                        // passed as rootLayout, so both fields point at the
                                                                                                                                                        // same view.
                                                                                                                                                        return new FragmentWelcomeBinding((LinearLayout) rootView, benefit1, benefit2, benefit3, benefitDesc1, benefitDesc2, benefitDesc3, benefitTitle1, benefitTitle2, benefitTitle3, endMargin, endMarginFixedView, guide1, guide2, guide3, icPrivacy, introPageTitle, personalDataTnc, personalDataTncArea, personalDataTncCheckbox, personalDataTncLink, preparingSamsungpass, privacyStartMargin, privacyStartMarginFixedView, linearLayout2, samsungAccountGuide, scrollGuide, startMargin, startMarginFixedView, tncArea, tncDivider, welcomeButtonArea, welcomeCancelButton, welcomeContinueButton, welcomeDottedLine, welcomePageBodyAgreementContent, welcomeSigninButton, welcomeTnc);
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
        // Reached only when some lookup returned null, because every complete path returns inside
        // the nest. getResourceName gives the "package:type/entry" form, so a missing welcome_tnc
        // produces a name ending in ":id/welcome_tnc".
        String missingId = rootView.getResources().getResourceName(id);
        // The view's absence is reported as a NullPointerException carrying the resource name, not
        // as a null return. Callers therefore never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
