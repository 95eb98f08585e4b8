/*
 * Abstract data-binding class for the autofill list pager item layout. It exposes its recycler
 * view and the index scroll view beside it, and declares no bindable variables. The static
 * factories inflate or bind the layout through the data binding library and cast the result to
 * this type, which the library provides as a generated subclass. The shorter overloads pass a null
 * component so the default one is used.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.indexscroll.widget.SeslIndexScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ViewAutofillListPagerItemBinding extends ViewDataBinding {
    @NonNull
    public final SeslIndexScrollView indexScrollView;
    @NonNull
    public final RecyclerView viewPagerItemRecyclerView;

    /**
     * Both views come from the subclass's mapping of the inflated layout; the local field count is
     * the number of observable fields the subclass tracks.
     */
    public ViewAutofillListPagerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, SeslIndexScrollView indexScrollView, RecyclerView viewPagerItemRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indexScrollView = indexScrollView;
        this.viewPagerItemRecyclerView = viewPagerItemRecyclerView;
    }

    @NonNull
    public static ViewAutofillListPagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * Inflates with no parent and without attaching, so the caller adds the root view to a
     * container.
     */
    @NonNull
    public static ViewAutofillListPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static ViewAutofillListPagerItemBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * Hands the pager item layout id to the library, and the cast fails if that layout maps to
     * another binding class.
     */
    @Deprecated
    @NonNull
    public static ViewAutofillListPagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ViewAutofillListPagerItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_autofill_list_pager_item, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ViewAutofillListPagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ViewAutofillListPagerItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_autofill_list_pager_item, null, false, component);
    }

    /**
     * The view must be the root of an inflated pager item layout for the library to find or create
     * its binding.
     */
    @Deprecated
    public static ViewAutofillListPagerItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewAutofillListPagerItemBinding) ViewDataBinding.bind(component, view, R.layout.view_autofill_list_pager_item);
    }
}
