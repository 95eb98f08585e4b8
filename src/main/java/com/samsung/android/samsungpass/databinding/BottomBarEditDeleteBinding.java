/*
 * Declares the typed holder for the bottom_bar_edit_delete layout under the data binding library:
 * an edit action and a delete action, each a LinearLayout with a TextView, inside a root
 * LinearLayout. Every static bind and inflate entry resolves to ViewDataBinding.bind or
 * inflateInternal with the layout id and casts the result to this type. The non-deprecated
 * overloads pass a null component, and the value returned by getDefaultComponent is discarded.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public abstract class BottomBarEditDeleteBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout actionDelete;

    @NonNull
    public final TextView actionDeleteTextview;

    @NonNull
    public final LinearLayout actionEdit;

    @NonNull
    public final TextView actionEditTextview;

    @NonNull
    public final LinearLayout bottomBarView;

    /**
     * Takes the views in the order delete, delete text, edit, edit text, root. A subclass must
     * pass them in this order or the fields would point at the wrong views.
     */
    public BottomBarEditDeleteBinding(Object obj, View view, int i, LinearLayout linearLayout, TextView textView, LinearLayout linearLayout2, TextView textView2, LinearLayout linearLayout3) {
        super(obj, view, i);
        this.actionDelete = linearLayout;
        this.actionDeleteTextview = textView;
        this.actionEdit = linearLayout2;
        this.actionEditTextview = textView2;
        this.bottomBarView = linearLayout3;
    }

    public static BottomBarEditDeleteBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, (Object) null);
    }

    @NonNull
    public static BottomBarEditDeleteBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, (Object) null);
    }

    @Deprecated
    public static BottomBarEditDeleteBinding bind(@NonNull View view, @Nullable Object obj) {
        return (BottomBarEditDeleteBinding) ViewDataBinding.bind(obj, view, R.layout.bottom_bar_edit_delete);
    }

    @Deprecated
    @NonNull
    public static BottomBarEditDeleteBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // The attach flag z is passed through, so the returned binding's root is added to
        // viewGroup when z is true.
        return (BottomBarEditDeleteBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.bottom_bar_edit_delete, viewGroup, z, obj);
    }

    @NonNull
    public static BottomBarEditDeleteBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, (Object) null);
    }

    @Deprecated
    @NonNull
    public static BottomBarEditDeleteBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // With no parent, the root's layout_ attributes are not turned into layout params until
        // the caller adds it to a container.
        return (BottomBarEditDeleteBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.bottom_bar_edit_delete, (ViewGroup) null, false, obj);
    }
}
