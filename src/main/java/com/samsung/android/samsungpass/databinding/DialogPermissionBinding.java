/*
 * Binds the dialog_permission layout to a ScrollView root, a LinearLayout named permissionLayout
 * and a TextView title. Callers get the binding either from inflate, which builds the views from
 * that layout and then binds them, or from bind on a root they inflated themselves. Both views are
 * required: bind looks up the layout first and the title second, and throws naming the first id it
 * cannot find.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class DialogPermissionBinding {

    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout permissionLayout;

    @NonNull
    public final TextView permissionPopupTitle;

    private DialogPermissionBinding(@NonNull ScrollView rootView,
                                    @NonNull LinearLayout permissionLayout,
                                    @NonNull TextView permissionPopupTitle) {
        this.rootView = rootView;
        this.permissionLayout = permissionLayout;
        this.permissionPopupTitle = permissionPopupTitle;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here. The addView below attaches it, and
        // that call needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPermissionBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so a break carries the failing id out of the block.
        missingId: {
            id = R.id.permission_layout;
            LinearLayout permissionLayout = ViewBindings.findChildViewById(rootView, id);
            if (permissionLayout == null) {
                break missingId;
            }

            id = R.id.permission_popup_title;
            TextView permissionPopupTitle = ViewBindings.findChildViewById(rootView, id);
            if (permissionPopupTitle == null) {
                break missingId;
            }

            // The root view passed in must be a ScrollView; other types fail this cast with
            // ClassCastException.
            return new DialogPermissionBinding((ScrollView) rootView, permissionLayout,
                    permissionPopupTitle);
        }
        // If permission_popup_title alone is missing, id still equals R.id.permission_popup_title.
        // The exception then names that resource in full.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
