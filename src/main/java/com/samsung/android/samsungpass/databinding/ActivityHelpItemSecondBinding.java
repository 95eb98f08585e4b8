package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import d.o0_2;
import d.q0_2;

import u4.a_2;

/**
 * Holds the image, four tips and the more-info text of activity_help_item_second. bind() leaves no
 * field null.
 */
public final class ActivityHelpItemSecondBinding {
    @o0_2
    public final ImageView helpImage2;

    @o0_2
    public final TextView helpItemSecondTip1;

    @o0_2
    public final TextView helpItemSecondTip2;

    @o0_2
    public final TextView helpItemSecondTip3;

    @o0_2
    public final TextView helpItemSecondTip4;

    @o0_2
    public final TextView helpItemSecondTipMoreInfo;

    @o0_2
    private final ScrollView rootView;

    private ActivityHelpItemSecondBinding(@o0_2 ScrollView rootView, @o0_2 ImageView helpImage2, @o0_2 TextView helpItemSecondTip1, @o0_2 TextView helpItemSecondTip2, @o0_2 TextView helpItemSecondTip3, @o0_2 TextView helpItemSecondTip4, @o0_2 TextView helpItemSecondTipMoreInfo) {
        this.rootView = rootView;
        this.helpImage2 = helpImage2;
        this.helpItemSecondTip1 = helpItemSecondTip1;
        this.helpItemSecondTip2 = helpItemSecondTip2;
        this.helpItemSecondTip3 = helpItemSecondTip3;
        this.helpItemSecondTip4 = helpItemSecondTip4;
        this.helpItemSecondTipMoreInfo = helpItemSecondTipMoreInfo;
    }

    @o0_2
    public static ActivityHelpItemSecondBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because parent.addView is called on it
     * unchecked.
     */
    @o0_2
    public static ActivityHelpItemSecondBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and then added explicitly, so the parent's layout params
        // apply and there is no double attach.
        View root = inflater.inflate(R.layout.activity_help_item_second, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public static ActivityHelpItemSecondBinding bind(@o0_2 View rootView) {
        // Six lookups run in this order, and the first null stops the chain. id always holds that
        // view's ID, so the exception names it. For example, if tip 3 is absent, tip 4 and
        // more-info are never looked up.
        int id = R.id.help_image_2;
        ImageView helpImage2 = (ImageView) a_2.a(rootView, id);
        if (helpImage2 != null) {
            id = R.id.help_item_second_tip_1;
            TextView helpItemSecondTip1 = (TextView) a_2.a(rootView, id);
            if (helpItemSecondTip1 != null) {
                id = R.id.help_item_second_tip_2;
                TextView helpItemSecondTip2 = (TextView) a_2.a(rootView, id);
                if (helpItemSecondTip2 != null) {
                    id = R.id.help_item_second_tip_3;
                    TextView helpItemSecondTip3 = (TextView) a_2.a(rootView, id);
                    if (helpItemSecondTip3 != null) {
                        id = R.id.help_item_second_tip_4;
                        TextView helpItemSecondTip4 = (TextView) a_2.a(rootView, id);
                        if (helpItemSecondTip4 != null) {
                            id = R.id.help_item_second_tip_more_info;
                            TextView helpItemSecondTipMoreInfo = (TextView) a_2.a(rootView, id);
                            if (helpItemSecondTipMoreInfo != null) {
                                // The root must be a ScrollView, otherwise ClassCastException.
                                return new ActivityHelpItemSecondBinding((ScrollView) rootView, helpImage2, helpItemSecondTip1, helpItemSecondTip2, helpItemSecondTip3, helpItemSecondTip4, helpItemSecondTipMoreInfo);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @o0_2
    public ScrollView getRoot() {
        return this.rootView;
    }
}
