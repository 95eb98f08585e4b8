/*
 * Declares the data-binding form of the fragment_select_verification_method layout: the public
 * view fields plus static factories. Those factories return a concrete subclass resolved for the
 * layout ID by ViewDataBinding.inflateInternal and ViewDataBinding.bind. The two-argument and
 * one-argument public factories call DataBindingUtil.getDefaultComponent without using its result,
 * then forward a null component to the deprecated overloads. The deprecated overloads do the real
 * work. Each casts the result to this type, which assumes the binding registered for this layout
 * ID is a subclass of it. The fields are assigned once, in the constructor, by a subclass that has
 * already located the views.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;

/**
 * Abstract because the view lookup and binding logic live in a subclass. This class only holds the
 * located views.
 */
public abstract class FragmentSelectVerificationMethodBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final LinearLayout bottomLayout;
    @androidx.annotation.NonNull
    public final ImageView passLogo;
    @androidx.annotation.NonNull
    public final MaxLargeSizeTextView useFingerprint;
    @androidx.annotation.NonNull
    public final MaxLargeSizeTextView useScreenLock;
    @androidx.annotation.NonNull
    public final MaxLargeSizeTextView verificationMethodDescription;
    @androidx.annotation.NonNull
    public final ImageView verificationMethodIllustration;
    @androidx.annotation.NonNull
    public final MaxLargeSizeTextView verificationMethodTitle;

    /**
     * Public so a subclass can pass in views it found itself. _localFieldCount is handed to
     * ViewDataBinding as the number of observed fields that the subclass tracks.
     */
    public FragmentSelectVerificationMethodBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout bottomLayout, ImageView passLogo, MaxLargeSizeTextView useFingerprint, MaxLargeSizeTextView useScreenLock, MaxLargeSizeTextView verificationMethodDescription, ImageView verificationMethodIllustration, MaxLargeSizeTextView verificationMethodTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.passLogo = passLogo;
        this.useFingerprint = useFingerprint;
        this.useScreenLock = useScreenLock;
        this.verificationMethodDescription = verificationMethodDescription;
        this.verificationMethodIllustration = verificationMethodIllustration;
        this.verificationMethodTitle = verificationMethodTitle;
    }

    @androidx.annotation.NonNull
    public static FragmentSelectVerificationMethodBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // The component passed on is null whatever getDefaultComponent returned.
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static FragmentSelectVerificationMethodBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // inflateInternal inflates the layout under root, attaching only when attachToRoot is
        // true. It then returns the binding matched to this layout ID. If the matched binding is
        // of another type, the cast throws ClassCastException.
        return (FragmentSelectVerificationMethodBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_select_verification_method, root, attachToRoot, component);
    }

    @androidx.annotation.NonNull
    public static FragmentSelectVerificationMethodBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Forwards with no component, so the view is inflated without a parent and without
        // attaching.
        return inflate(inflater, null);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static FragmentSelectVerificationMethodBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // Uses a null parent and false for attach, so the returned binding's root is not added to
        // any container.
        return (FragmentSelectVerificationMethodBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_select_verification_method, null, false, component);
    }

    public static FragmentSelectVerificationMethodBinding bind(@androidx.annotation.NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // The component passed on is null, not the value getDefaultComponent returned.
        return bind(view, null);
    }

    @Deprecated
    public static FragmentSelectVerificationMethodBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // Looks up the binding class registered for this layout ID and binds it to an existing
        // view tree. The argument order here is component, then view, then layout ID.
        return (FragmentSelectVerificationMethodBinding) ViewDataBinding.bind(component, view, R.layout.fragment_select_verification_method);
    }
}
