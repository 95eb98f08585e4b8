/*
 * Gives typed access to the views of the activity_certification_test layout. Both inflate
 * overloads inflate that layout and hand its root to bind. bind looks up the output TextView and
 * the RecyclerView by id and stores them, together with the ConstraintLayout root, in final
 * fields, so an instance exists only when every required view was found.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

public final class ActivityCertificationTestBinding {
    @NonNull
    public final TextView certificationTestOutputMessage;

    @NonNull
    public final RecyclerView certificationTestRecyclerView;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public static ActivityCertificationTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static ActivityCertificationTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false, so the returned View is the layout's own
        // root and not the parent. When attachToParent is true, parent must be non-null, because
        // addView is then called on it.
        View root = inflater.inflate(R.layout.activity_certification_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    private ActivityCertificationTestBinding(@NonNull ConstraintLayout rootView2, @NonNull TextView certificationTestOutputMessage2, @NonNull RecyclerView certificationTestRecyclerView2) {
        this.rootView = rootView2;
        this.certificationTestOutputMessage = certificationTestOutputMessage2;
        this.certificationTestRecyclerView = certificationTestRecyclerView2;
    }

    @NonNull
    public static ActivityCertificationTestBinding bind(@NonNull View rootView2) {
        // id is reassigned before each lookup so that a failed lookup reports the view that was
        // missing. For example, if the TextView is found but the RecyclerView is not, the
        // exception names certificationTestRecyclerView.
        int id = R.id.certificationTestOutputMessage;
        TextView certificationTestOutputMessage2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
        if (certificationTestOutputMessage2 != null) {
            id = R.id.certificationTestRecyclerView;
            RecyclerView certificationTestRecyclerView2 = (RecyclerView) ViewBindings.findChildViewById(rootView2, id);
            if (certificationTestRecyclerView2 != null) {
                // The root is cast to ConstraintLayout, so binding a view of any other type throws
                // ClassCastException instead of returning.
                return new ActivityCertificationTestBinding((ConstraintLayout) rootView2, certificationTestOutputMessage2, certificationTestRecyclerView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
