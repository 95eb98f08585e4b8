/*
 * Binds the lockout_timer_dialog layout, a LinearLayout root with one TextView for its message.
 * The root is exposed both as rootView and as lockoutDialog, while messageView is the only child
 * resolved by id. inflate creates the view and hands it to bind, which throws a
 * NullPointerException naming message_view if that child is absent.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.plugin.honeyboard.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class LockoutTimerDialogBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout lockoutDialog;

    @NonNull
    public final TextView messageView;

    @NonNull
    public static LockoutTimerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static LockoutTimerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent only for layout parameters keeps the returned view the root to be
        // bound.
        View root = inflater.inflate(R.layout.lockout_timer_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    private LockoutTimerDialogBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout lockoutDialog, @NonNull TextView messageView) {
        this.rootView = rootView;
        this.lockoutDialog = lockoutDialog;
        this.messageView = messageView;
    }

    @NonNull
    public static LockoutTimerDialogBinding bind(@NonNull View rootView) {
        // Leaving the block early means the view with the current id is missing.
        int id;
        missingId: {
            // lockoutDialog is taken from the root by cast before any id is assigned, so it never
            // takes the missing-view path; a root that is not a LinearLayout fails here with
            // ClassCastException.
            LinearLayout lockoutDialog = (LinearLayout) rootView;

            id = R.id.message_view;
            TextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            return new LockoutTimerDialogBinding((LinearLayout) rootView, lockoutDialog, messageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
