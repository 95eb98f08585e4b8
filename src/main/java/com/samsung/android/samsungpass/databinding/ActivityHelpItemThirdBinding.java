/*
 * Binds the third help page layout, a ScrollView with an image, five tip texts and two more-info
 * texts, to typed fields. Both inflate methods build the tree from the layout resource and pass
 * its root to bind. bind checks the eight required children one after another, and only when all
 * are present does the private constructor store them. A missing child stops the chain and raises
 * a NullPointerException whose message names the id that failed.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ActivityHelpItemThirdBinding {
    @NonNull
    public final ImageView helpImage3;

    @NonNull
    public final TextView helpItemThirdTip1;

    @NonNull
    public final TextView helpItemThirdTip2;

    @NonNull
    public final TextView helpItemThirdTip3;

    @NonNull
    public final TextView helpItemThirdTip3More;

    @NonNull
    public final TextView helpItemThirdTip4;

    @NonNull
    public final TextView helpItemThirdTipMoreInfo1;

    @NonNull
    public final TextView helpItemThirdTipMoreInfo2;

    @NonNull
    private final ScrollView rootView;

    /**
     * Private so a binding exists only after bind has found every child; the constructor just
     * copies the nine references, root included.
     */
    private ActivityHelpItemThirdBinding(@NonNull ScrollView rootView, @NonNull ImageView helpImage3, @NonNull TextView helpItemThirdTip1, @NonNull TextView helpItemThirdTip2, @NonNull TextView helpItemThirdTip3, @NonNull TextView helpItemThirdTip3More, @NonNull TextView helpItemThirdTip4, @NonNull TextView helpItemThirdTipMoreInfo1, @NonNull TextView helpItemThirdTipMoreInfo2) {
        this.rootView = rootView;
        this.helpImage3 = helpImage3;
        this.helpItemThirdTip1 = helpItemThirdTip1;
        this.helpItemThirdTip2 = helpItemThirdTip2;
        this.helpItemThirdTip3 = helpItemThirdTip3;
        this.helpItemThirdTip3More = helpItemThirdTip3More;
        this.helpItemThirdTip4 = helpItemThirdTip4;
        this.helpItemThirdTipMoreInfo1 = helpItemThirdTipMoreInfo1;
        this.helpItemThirdTipMoreInfo2 = helpItemThirdTipMoreInfo2;
    }

    @NonNull
    public static ActivityHelpItemThirdBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached tree: no parent supplies layout params and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHelpItemThirdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; when attachToParent is true the root is added with
        // addView, which needs a non-null parent, and bind gets the page root either way.
        View root = inflater.inflate(R.layout.activity_help_item_third, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHelpItemThirdBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the error names the first gap; for example, if the
        // image and tips 1 to 3 are found but help_item_third_tip_3_more is not, the three later
        // lookups never run and that name is reported.
        int id = R.id.help_image_3;
        ImageView helpImage3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (helpImage3 != null) {
            id = R.id.help_item_third_tip_1;
            TextView helpItemThirdTip1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (helpItemThirdTip1 != null) {
                id = R.id.help_item_third_tip_2;
                TextView helpItemThirdTip2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (helpItemThirdTip2 != null) {
                    id = R.id.help_item_third_tip_3;
                    TextView helpItemThirdTip3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (helpItemThirdTip3 != null) {
                        id = R.id.help_item_third_tip_3_more;
                        TextView helpItemThirdTip3More = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (helpItemThirdTip3More != null) {
                            id = R.id.help_item_third_tip_4;
                            TextView helpItemThirdTip4 = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (helpItemThirdTip4 != null) {
                                id = R.id.help_item_third_tip_more_info_1;
                                TextView helpItemThirdTipMoreInfo1 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (helpItemThirdTipMoreInfo1 != null) {
                                    id = R.id.help_item_third_tip_more_info_2;
                                    TextView helpItemThirdTipMoreInfo2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (helpItemThirdTipMoreInfo2 != null) {
                                        // All eight children were found; the root is also cast to
                                        // ScrollView, which throws ClassCastException if the
                                        // layout root is another type.
                                        return new ActivityHelpItemThirdBinding((ScrollView) rootView, helpImage3, helpItemThirdTip1, helpItemThirdTip2, helpItemThirdTip3, helpItemThirdTip3More, helpItemThirdTip4, helpItemThirdTipMoreInfo1, helpItemThirdTipMoreInfo2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the numeric id held in id into its resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }
}
