/*
 * Binds the dummy_action_mode_close_item layout, whose root is a single Space. There are no
 * children to look up, so bind wraps the root twice, once as the root and once as the close-button
 * field. It throws a NullPointerException when given null.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DummyActionModeCloseItemBinding {
    @NonNull
    public final Space actionModeCloseButton;

    @NonNull
    private final Space rootView;

    @NonNull
    public static DummyActionModeCloseItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static DummyActionModeCloseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and attached separately below, so bind gets the Space and
        // not parent.
        View root = inflater.inflate(R.layout.dummy_action_mode_close_item, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public Space getRootView() {
        return this.rootView;
    }

    private DummyActionModeCloseItemBinding(@NonNull Space rootView, @NonNull Space actionModeCloseButton) {
        this.rootView = rootView;
        this.actionModeCloseButton = actionModeCloseButton;
    }

    @NonNull
    public static DummyActionModeCloseItemBinding bind(@NonNull View rootView) {
        // Explicit null check so a null argument fails with a clear "rootView" message before the
        // cast.
        if (rootView != null) {
            // The root Space doubles as the close button view
            Space space = (Space) rootView;
            return new DummyActionModeCloseItemBinding(space, space);
        }
        throw new NullPointerException("rootView");
    }
}
