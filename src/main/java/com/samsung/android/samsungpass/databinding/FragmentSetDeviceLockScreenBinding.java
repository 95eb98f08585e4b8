/*
 * Declares the abstract data-binding class for the fragment_set_device_lock_screen layout. It
 * holds six views as final fields, which a concrete subclass fills in through the constructor. Its
 * static bind and inflate methods hand the layout id to ViewDataBinding, which returns the
 * concrete binding. The overloads without a component argument call
 * DataBindingUtil.getDefaultComponent and then pass a null component on. Use inflate to create the
 * view tree, or bind to wrap a tree that is already inflated.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentSetDeviceLockScreenBinding extends ViewDataBinding {
    @NonNull
    public final MaxSizeTextView body;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final MaxSizeTextView cancelButton;
    @NonNull
    public final MaxSizeTextView nextButton;
    @NonNull
    public final ScrollView scrollParent;
    @NonNull
    public final MaxSizeTextView title;

    /**
     * Wraps a view that is already inflated instead of creating one. The cast in the two-argument
     * bind only holds if that view came from this layout.
     */
    public static FragmentSetDeviceLockScreenBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, (Object) null);
    }

    /**
     * Builds a new view tree from the layout. When attachToRoot is true, the tree is added to
     * root; otherwise root only supplies layout parameters.
     */
    @NonNull
    public static FragmentSetDeviceLockScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, (Object) null);
    }

    @Deprecated
    public static FragmentSetDeviceLockScreenBinding bind(@NonNull View view, @Nullable Object obj) {
        // The layout id passed here selects which concrete binding ViewDataBinding builds, so the
        // cast depends on that id matching this class.
        return (FragmentSetDeviceLockScreenBinding) bind(obj, view, R.layout.fragment_set_device_lock_screen);
    }

    @Deprecated
    @NonNull
    public static FragmentSetDeviceLockScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object obj) {
        return (FragmentSetDeviceLockScreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_set_device_lock_screen, root, attachToRoot, obj);
    }

    @NonNull
    public static FragmentSetDeviceLockScreenBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, (Object) null);
    }

    @Deprecated
    @NonNull
    public static FragmentSetDeviceLockScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object obj) {
        // Passes a null parent and false, so the tree comes back detached and gets no layout
        // parameters from any parent.
        return (FragmentSetDeviceLockScreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_set_device_lock_screen, (ViewGroup) null, false, obj);
    }

    /**
     * Forwards the third argument to ViewDataBinding as its count of observed local fields. The
     * concrete lock-screen binding passes 0, because it observes nothing.
     */
    public FragmentSetDeviceLockScreenBinding(Object obj, View view, int i, MaxSizeTextView body, LinearLayout bottomLayout, MaxSizeTextView cancelButton, MaxSizeTextView nextButton, ScrollView scrollParent, MaxSizeTextView title) {
        super(obj, view, i);
        this.body = body;
        this.bottomLayout = bottomLayout;
        this.cancelButton = cancelButton;
        this.nextButton = nextButton;
        this.scrollParent = scrollParent;
        this.title = title;
    }
}
