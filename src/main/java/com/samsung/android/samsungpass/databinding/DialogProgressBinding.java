package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.m_2;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import d.o0_2;
import d.q0_2;

/**
 * Abstract data-binding base for dialog_progress. The layout has no variables and no child fields.
 */
public abstract class DialogProgressBinding extends ViewDataBinding {

    @o0_2
    public static DialogProgressBinding inflate(@o0_2 LayoutInflater inflater) {
        m_2.d();
        // With two arguments this resolves to the deprecated inflate(LayoutInflater, Object)
        // overload with a null component.
        return inflate(inflater, null);
    }

    @o0_2
    public static DialogProgressBinding inflate(@o0_2 LayoutInflater inflater,
                                                @q0_2 ViewGroup root, boolean attachToRoot) {
        m_2.d();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @o0_2
    public static DialogProgressBinding inflate(@o0_2 LayoutInflater inflater,
                                                @q0_2 ViewGroup root, boolean attachToRoot, @q0_2 Object component) {
        return (DialogProgressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_progress, root, attachToRoot, component);
    }

    @Deprecated
    @o0_2
    public static DialogProgressBinding inflate(@o0_2 LayoutInflater inflater,
                                                @q0_2 Object component) {
        return (DialogProgressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_progress, null, false, component);
    }

    public static DialogProgressBinding bind(@o0_2 View view) {
        m_2.d();
        // Resolves to the deprecated bind(View, Object) with a null component.
        return bind(view, null);
    }

    @Deprecated
    public static DialogProgressBinding bind(@o0_2 View view, @q0_2 Object component) {
        return (DialogProgressBinding)bind(component, view, R.layout.dialog_progress);
    }

    public DialogProgressBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
