/*
 * Binds the first help page layout, a ScrollView holding an image and three tip texts, to typed
 * fields. inflate builds the tree from the layout resource and, if asked, attaches it to a parent;
 * bind then checks each required child by id in order and builds the binding only when all four
 * exist, otherwise it throws.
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

public final class ActivityHelpItemFirstBinding {
    @NonNull
    public final ImageView helpImage1;

    @NonNull
    public final TextView helpItemFirstTip1;

    @NonNull
    public final TextView helpItemFirstTip2;

    @NonNull
    public final TextView helpItemFirstTip3;

    @NonNull
    private final ScrollView rootView;

    private ActivityHelpItemFirstBinding(@NonNull ScrollView rootView, @NonNull ImageView helpImage1, @NonNull TextView helpItemFirstTip1, @NonNull TextView helpItemFirstTip2, @NonNull TextView helpItemFirstTip3) {
        this.rootView = rootView;
        this.helpImage1 = helpImage1;
        this.helpItemFirstTip1 = helpItemFirstTip1;
        this.helpItemFirstTip2 = helpItemFirstTip2;
        this.helpItemFirstTip3 = helpItemFirstTip3;
    }

    @NonNull
    public static ActivityHelpItemFirstBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the new tree detached; callers that need it in a hierarchy must add getRoot
        // themselves or use the three-argument form.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHelpItemFirstBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false and adds the root by hand, so bind receives the page's own
        // root; attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_help_item_first, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHelpItemFirstBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup just tried, so if, say, help_item_first_tip_2 is
        // absent, the throw reports that name.
        int id = R.id.help_image_1;
        ImageView helpImage1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (helpImage1 != null) {
            id = R.id.help_item_first_tip_1;
            TextView helpItemFirstTip1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (helpItemFirstTip1 != null) {
                id = R.id.help_item_first_tip_2;
                TextView helpItemFirstTip2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (helpItemFirstTip2 != null) {
                    id = R.id.help_item_first_tip_3;
                    TextView helpItemFirstTip3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (helpItemFirstTip3 != null) {
                        // The root must be a ScrollView, else the cast throws ClassCastException
                        // even though all children were found.
                        return new ActivityHelpItemFirstBinding((ScrollView) rootView, helpImage1, helpItemFirstTip1, helpItemFirstTip2, helpItemFirstTip3);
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
