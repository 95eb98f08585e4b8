/*
 * Abstract data-binding type for the dialog_progress layout that exposes no view fields beyond the
 * root held by ViewDataBinding. Every static inflate or bind ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding's static bind with the dialog_progress id.
 * That machinery creates the concrete binding object, which the cast returns as this type. The
 * non-deprecated overloads fetch the default component, discard it, and pass null as the
 * component.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class DialogProgressBinding extends ViewDataBinding {

    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // The default component is fetched but its value is not used; null is passed on as the
        // component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates dialog_progress and returns its binding. The cast assumes that
        // binding is a DialogProgressBinding.
        return (DialogProgressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_progress, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable Object component) {
        return (DialogProgressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_progress, null, false, component);
    }

    public static DialogProgressBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static DialogProgressBinding bind(@NonNull View view, @Nullable Object component) {
        // Uses ViewDataBinding's inherited static bind, keyed by the layout id, for a view already
        // inflated from dialog_progress.
        return (DialogProgressBinding)bind(component, view, R.layout.dialog_progress);
    }

    /**
     * _localFieldCount is the number of observable fields the subclass watches;
     * DialogProgressBindingImpl passes 0.
     */
    public DialogProgressBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
