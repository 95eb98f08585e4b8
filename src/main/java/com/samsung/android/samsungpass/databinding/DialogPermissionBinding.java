package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import d.o0_2;
import d.q0_2;

import u4.a_2;

/**
 * Holds the permission list container and popup title from dialog_permission. Neither field is
 * ever null after bind returns.
 */
public final class DialogPermissionBinding {

    @o0_2
    private final ScrollView rootView;

    @o0_2
    public final LinearLayout permissionLayout;

    @o0_2
    public final TextView permissionPopupTitle;

    private DialogPermissionBinding(@o0_2 ScrollView rootView,
                                    @o0_2 LinearLayout permissionLayout,
                                    @o0_2 TextView permissionPopupTitle) {
        this.rootView = rootView;
        this.permissionLayout = permissionLayout;
        this.permissionPopupTitle = permissionPopupTitle;
    }

    @o0_2
    public ScrollView getRoot() {
        return rootView;
    }

    @o0_2
    public static DialogPermissionBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static DialogPermissionBinding inflate(@o0_2 LayoutInflater inflater,
                                                  @q0_2 ViewGroup parent, boolean attachToParent) {
        // parent is still passed while attach is false, so the root is built for that parent but
        // not added to it. Adding happens below, and only on request.
        View root = inflater.inflate(R.layout.dialog_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public static DialogPermissionBinding bind(@o0_2 View rootView) {
        // id records the id being looked up, so a failed lookup reports the name of that exact
        // view.
        int id;
        missingId: {
            id = R.id.permission_layout;
            LinearLayout permissionLayout = a_2.a(rootView, id);
            if (permissionLayout == null) {
                break missingId;
            }

            id = R.id.permission_popup_title;
            TextView permissionPopupTitle = a_2.a(rootView, id);
            if (permissionPopupTitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ScrollView.
            return new DialogPermissionBinding((ScrollView) rootView, permissionLayout,
                    permissionPopupTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
