/*
 * Binds the second help page layout, a ScrollView with an image, four tips and a more-info text,
 * to typed fields. inflate builds the tree from the layout resource and can attach it to a parent,
 * and both paths go through bind, which looks up the six required children in a fixed order. The
 * binding is built only if every lookup succeeds; the first missing id ends the search with a
 * NullPointerException naming it.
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

public final class ActivityHelpItemSecondBinding {
    @NonNull
    public final ImageView helpImage2;

    @NonNull
    public final TextView helpItemSecondTip1;

    @NonNull
    public final TextView helpItemSecondTip2;

    @NonNull
    public final TextView helpItemSecondTip3;

    @NonNull
    public final TextView helpItemSecondTip4;

    @NonNull
    public final TextView helpItemSecondTipMoreInfo;

    @NonNull
    private final ScrollView rootView;

    /**
     * Private, so every instance passes through bind's checks first; it only stores the
     * references.
     */
    private ActivityHelpItemSecondBinding(@NonNull ScrollView rootView, @NonNull ImageView helpImage2, @NonNull TextView helpItemSecondTip1, @NonNull TextView helpItemSecondTip2, @NonNull TextView helpItemSecondTip3, @NonNull TextView helpItemSecondTip4, @NonNull TextView helpItemSecondTipMoreInfo) {
        this.rootView = rootView;
        this.helpImage2 = helpImage2;
        this.helpItemSecondTip1 = helpItemSecondTip1;
        this.helpItemSecondTip2 = helpItemSecondTip2;
        this.helpItemSecondTip3 = helpItemSecondTip3;
        this.helpItemSecondTip4 = helpItemSecondTip4;
        this.helpItemSecondTipMoreInfo = helpItemSecondTipMoreInfo;
    }

    @NonNull
    public static ActivityHelpItemSecondBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the returned root is detached and has no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHelpItemSecondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, is used only during inflation and the root is added afterward by
        // addView; a null parent with attachToParent true throws there.
        View root = inflater.inflate(R.layout.activity_help_item_second, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHelpItemSecondBinding bind(@NonNull View rootView) {
        // Each step reassigns id before searching, so after a failure id is the missing one: if
        // the image and four tips exist but help_item_second_tip_more_info does not, the throw
        // reports that name.
        int id = R.id.help_image_2;
        ImageView helpImage2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (helpImage2 != null) {
            id = R.id.help_item_second_tip_1;
            TextView helpItemSecondTip1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (helpItemSecondTip1 != null) {
                id = R.id.help_item_second_tip_2;
                TextView helpItemSecondTip2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (helpItemSecondTip2 != null) {
                    id = R.id.help_item_second_tip_3;
                    TextView helpItemSecondTip3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (helpItemSecondTip3 != null) {
                        id = R.id.help_item_second_tip_4;
                        TextView helpItemSecondTip4 = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (helpItemSecondTip4 != null) {
                            id = R.id.help_item_second_tip_more_info;
                            TextView helpItemSecondTipMoreInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (helpItemSecondTipMoreInfo != null) {
                                // Reached only after all six lookups succeed; the root must also
                                // be a ScrollView or the cast fails.
                                return new ActivityHelpItemSecondBinding((ScrollView) rootView, helpImage2, helpItemSecondTip1, helpItemSecondTip2, helpItemSecondTip3, helpItemSecondTip4, helpItemSecondTipMoreInfo);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }
}
