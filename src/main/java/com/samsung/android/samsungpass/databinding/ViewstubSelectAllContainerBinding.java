package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.samsungpass.R;

import d.o0_2;
import d.q0_2;

import u4.a_2;

/**
 * View binding for viewstub_select_all_container. The root ConstraintLayout is also exposed as
 * selectAllContainer.
 */
public final class ViewstubSelectAllContainerBinding {

    @o0_2
    private final ConstraintLayout rootView;

    @o0_2
    public final TextView allTextView;

    @o0_2
    public final CheckBox selectAllCheckbox;

    @o0_2
    public final ConstraintLayout selectAllContainer;

    @o0_2
    public View getRoot() {
        return getRootLayout();
    }

    @o0_2
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @o0_2
    public static ViewstubSelectAllContainerBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static ViewstubSelectAllContainerBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so addView below runs only on request. With
        // attachToParent true, a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.viewstub_select_all_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public static ViewstubSelectAllContainerBinding bind(@o0_2 View rootView2) {
        // id tracks the view being looked up, so the exception names the first missing view.
        int id = R.id.all_text_view;
        TextView subTextView = (TextView) a_2.a(rootView2, id);
        if (subTextView != null) {
            id = R.id.select_all_checkbox;
            CheckBox selectAllCheckbox2 = (CheckBox) a_2.a(rootView2, id);
            if (selectAllCheckbox2 != null) {
                // The container is the root itself, so rootView and selectAllContainer are the
                // same object.
                ConstraintLayout selectAllContainer2 = (ConstraintLayout) rootView2;
                return new ViewstubSelectAllContainerBinding((ConstraintLayout) rootView2, subTextView, selectAllCheckbox2, selectAllContainer2);
            }
        }
        // Reached when either child is absent. The text view is checked before the checkbox.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }

    private ViewstubSelectAllContainerBinding(@o0_2 ConstraintLayout rootView2, @o0_2 TextView allTextView2, @o0_2 CheckBox selectAllCheckbox2, @o0_2 ConstraintLayout selectAllContainer2) {
        this.rootView = rootView2;
        this.allTextView = allTextView2;
        this.selectAllCheckbox = selectAllCheckbox2;
        this.selectAllContainer = selectAllContainer2;
    }
}
