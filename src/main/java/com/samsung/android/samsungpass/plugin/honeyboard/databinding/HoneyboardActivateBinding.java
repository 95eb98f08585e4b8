/*
 * View binding for the honeyboard_activate layout. inflate() builds the layout's view tree, and
 * bind() looks up each required child by id. The result holds typed references in final fields,
 * and getRoot() returns the ScrollView at the top. bind() throws an exception naming the first id
 * it cannot find instead of returning a partial binding.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.constraintlayout.widget.Guideline;

import com.samsung.android.samsungpass.plugin.honeyboard.R;
import com.samsung.android.samsungpass.plugin.honeyboard.ui.view.OneHandModeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class HoneyboardActivateBinding {

    @NonNull

    public final Button btStartSamsungpass;

    /**
     * bind() requires these Guideline and Space views just as it requires the button and text
     * views, so removing any of them from the layout makes bind() throw.
     */
    @NonNull

    public final Guideline guideline;

    @NonNull

    public final Guideline guideline2;

    @NonNull

    public final OneHandModeTextView tvSamsungpassActivateDescription;

    @NonNull

    public final OneHandModeTextView tvSamsungpassActivateTitle;

    @NonNull

    public final Space view;

    @NonNull

    public final Space view2;

    @NonNull
    private final ScrollView rootView;

    /**
     * Same as inflate(inflater, null, false). The root is not attached, and with no parent it gets
     * no layout params from one.
     */
    @NonNull
    public static HoneyboardActivateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HoneyboardActivateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so that the inflater can build the root's
        // layout params from the parent, while attaching remains a separate step below. If
        // attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.honeyboard_activate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull

    public ScrollView getRoot() {
        return rootView;
    }

    private HoneyboardActivateBinding(@NonNull ScrollView rootView, @NonNull Button btStartSamsungpass, @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull OneHandModeTextView tvSamsungpassActivateDescription, @NonNull OneHandModeTextView tvSamsungpassActivateTitle, @NonNull Space view, @NonNull Space view2) {
        super();
        this.rootView = rootView;
        this.btStartSamsungpass = btStartSamsungpass;
        this.guideline = guideline;
        this.guideline2 = guideline2;
        this.tvSamsungpassActivateDescription = tvSamsungpassActivateDescription;
        this.tvSamsungpassActivateTitle = tvSamsungpassActivateTitle;
        this.view = view;
        this.view2 = view2;
    }

    @NonNull
    public static HoneyboardActivateBinding bind(@NonNull View rootView) {

        int id;
        missingId: {
            id = R.id.bt_start_samsungpass;
            Button btStartSamsungpass = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btStartSamsungpass == null) {
                break missingId;
            }
            id = R.id.guideline;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }
            id = R.id.guideline2;
            Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline2 == null) {
                break missingId;
            }
            id = R.id.tv_samsungpass_activate_description;
            OneHandModeTextView tvSamsungpassActivateDescription = (OneHandModeTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSamsungpassActivateDescription == null) {
                break missingId;
            }
            id = R.id.tv_samsungpass_activate_title;
            OneHandModeTextView tvSamsungpassActivateTitle = (OneHandModeTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSamsungpassActivateTitle == null) {
                break missingId;
            }
            id = R.id.view;
            Space view = (Space) ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }
            id = R.id.view2;
            Space view2 = (Space) ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }
            // rootView must itself be a ScrollView. Any other root type passes every lookup and
            // then throws ClassCastException at this cast.
            return new HoneyboardActivateBinding((ScrollView) rootView, btStartSamsungpass, guideline, guideline2, tvSamsungpassActivateDescription, tvSamsungpassActivateTitle, view, view2);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // The exception is thrown instead of returning null, so callers never get a partly bound
        // object.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
