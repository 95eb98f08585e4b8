/*
 * Wraps the progress_waiting_for_activityresult layout, whose only tracked view is its
 * LinearLayout root; no child IDs are looked up. The inflate overloads inflate the layout
 * unattached and add the root to parent when asked. bind then checks the root for null and casts
 * it.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.samsungpass.R;

public final class ProgressWaitingForActivityresultBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static ProgressWaitingForActivityresultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public static ProgressWaitingForActivityresultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.progress_waiting_for_activityresult, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    private ProgressWaitingForActivityresultBinding(@NonNull LinearLayout rootView2) {
        this.rootView = rootView2;
    }

    @NonNull
    public static ProgressWaitingForActivityresultBinding bind(@NonNull View rootView2) {
        // This null test is the only check, and it throws NullPointerException with the message
        // rootView. A non-null root that is not a LinearLayout fails at the cast instead.
        if (rootView2 != null) {
            return new ProgressWaitingForActivityresultBinding((LinearLayout) rootView2);
        }
        throw new NullPointerException("rootView");
    }
}
