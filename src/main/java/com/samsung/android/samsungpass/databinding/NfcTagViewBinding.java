/*
 * Declares the view references and the viewmodel variable for the nfc_tag_view layout and leaves
 * the setter and rebinding logic to a subclass. Every static inflate and bind overload goes
 * through ViewDataBinding with R.layout.nfc_tag_view, and the overloads without a component
 * argument pass null for it. getViewmodel returns whatever setViewmodel last stored.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.ocr.nfc.CardProvisionViaNFCViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class NfcTagViewBinding extends ViewDataBinding {
    @Bindable
    protected CardProvisionViaNFCViewModel mViewmodel;

    @NonNull
    public final Toolbar appBarToolbar;

    @NonNull
    public final ImageView nfcGuideImage;

    @NonNull
    public final SeslProgressBar nfcTaggingProgress;

    @NonNull
    public final TextView previewCardFrameGuideText;

    /**
     * The first argument is the binding component and lp is the number of observed local fields;
     * both are forwarded unchanged to ViewDataBinding along with root.
     */
    public NfcTagViewBinding(Object localFieldCount, View root, int lp,
            Toolbar appBarToolbar, ImageView nfcGuideImage, SeslProgressBar nfcTaggingProgress,
            TextView previewCardFrameGuideText) {
        super(localFieldCount, root, lp);
        this.appBarToolbar = appBarToolbar;
        this.nfcGuideImage = nfcGuideImage;
        this.nfcTaggingProgress = nfcTaggingProgress;
        this.previewCardFrameGuideText = previewCardFrameGuideText;
    }

    @Deprecated
    @NonNull
    public static NfcTagViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (NfcTagViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.nfc_tag_view, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static NfcTagViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (NfcTagViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.nfc_tag_view, null, false, component);
    }

    public static NfcTagViewBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static NfcTagViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast, so the view must come from a layout whose binding is a
        // NfcTagViewBinding.
        return (NfcTagViewBinding)ViewDataBinding.bind(component, view, R.layout.nfc_tag_view);
    }

    @NonNull
    public static NfcTagViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static NfcTagViewBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Nullable
    public CardProvisionViaNFCViewModel getViewmodel() {
        return mViewmodel;
    }

    /**
     * The implementation stores the viewmodel, marks it dirty and requests a rebind so the views
     * reflect its NFC status.
     */
    public abstract void setViewmodel(@Nullable CardProvisionViaNFCViewModel viewmodel);
}
