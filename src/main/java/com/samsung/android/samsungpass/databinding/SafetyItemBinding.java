/*
 * Declares the data-binding type for the safety_item layout. It holds fifteen view fields, among
 * them text views, image buttons, an edit button and nested layouts, plus a bindable
 * SafetyScoreModel. Every static bind and inflate overload reaches ViewDataBinding.bind or
 * inflateInternal with R.layout.safety_item and casts the result. The model is read through
 * getScoreModel and written through the abstract setScoreModel, which a concrete subclass must
 * supply.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;
import com.samsung.android.samsungpass.safety.model.SafetyScoreModel;

public abstract class SafetyItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton passwordToggleIconOff;

    @NonNull
    public final ImageButton passwordToggleIconOn;

    @NonNull
    public final TextView safetyItemAlphabet;

    @NonNull
    public final LinearLayout safetyItemBackgroundLayout;

    @NonNull
    public final Button safetyItemEditButton;

    @NonNull
    public final FrameLayout safetyItemFrameLayout;

    @NonNull
    public final LinearLayout safetyItemIdLayout;

    @NonNull
    public final ImageView safetyItemImage;

    @NonNull
    public final MaxSizeTextView safetyItemMessage;

    @NonNull
    public final TextView safetyItemPassword;

    @NonNull
    public final LinearLayout safetyItemPasswordLayout;

    @NonNull
    public final TextView safetyItemPasswordVisible;

    @NonNull
    public final TextView safetyItemSubHeader;

    @NonNull
    public final MaxSizeTextView safetyItemTitle;

    @NonNull
    public final TextView safetyItemUserId;

    /**
     * Protected so the subclass that implements setScoreModel can assign it; getScoreModel returns
     * it as is, including null.
     */
    @Bindable
    protected SafetyScoreModel mScoreModel;

    /**
     * The arguments after the first three must follow the order of the fields, because several
     * share a type. There are five TextViews, three LinearLayouts, two ImageButtons and two
     * MaxSizeTextViews, and swapping any of them compiles yet binds the wrong view.
     */
    public SafetyItemBinding(Object obj, View view, int i, ImageButton passwordToggleIconOff, ImageButton passwordToggleIconOn, TextView safetyItemAlphabet, LinearLayout safetyItemBackgroundLayout, Button safetyItemEditButton, FrameLayout safetyItemFrameLayout, LinearLayout safetyItemIdLayout, ImageView safetyItemImage, MaxSizeTextView safetyItemMessage, TextView safetyItemPassword, LinearLayout safetyItemPasswordLayout, TextView safetyItemPasswordVisible, TextView safetyItemSubHeader, MaxSizeTextView safetyItemTitle, TextView safetyItemUserId) {
        super(obj, view, i);
        this.passwordToggleIconOff = passwordToggleIconOff;
        this.passwordToggleIconOn = passwordToggleIconOn;
        this.safetyItemAlphabet = safetyItemAlphabet;
        this.safetyItemBackgroundLayout = safetyItemBackgroundLayout;
        this.safetyItemEditButton = safetyItemEditButton;
        this.safetyItemFrameLayout = safetyItemFrameLayout;
        this.safetyItemIdLayout = safetyItemIdLayout;
        this.safetyItemImage = safetyItemImage;
        this.safetyItemMessage = safetyItemMessage;
        this.safetyItemPassword = safetyItemPassword;
        this.safetyItemPasswordLayout = safetyItemPasswordLayout;
        this.safetyItemPasswordVisible = safetyItemPasswordVisible;
        this.safetyItemSubHeader = safetyItemSubHeader;
        this.safetyItemTitle = safetyItemTitle;
        this.safetyItemUserId = safetyItemUserId;
    }

    public static SafetyItemBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // Passes null as the component, the same as calling bind(view, null) directly.
        return bind(view, null);
    }

    @NonNull
    public static SafetyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static SafetyItemBinding bind(@NonNull View view, @Nullable Object obj) {
        // The library selects the binding by the safety_item layout ID, so view should be the root
        // of a safety_item inflation.
        return (SafetyItemBinding) ViewDataBinding.bind(obj, view, R.layout.safety_item);
    }

    @Deprecated
    @NonNull
    public static SafetyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SafetyItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.safety_item, root, attachToRoot, component);
    }

    @NonNull
    public static SafetyItemBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static SafetyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so layout params declared on the root are
        // not applied from a parent; the overload that takes root supplies one.
        return (SafetyItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.safety_item, null, false, component);
    }

    @Nullable
    public SafetyScoreModel getScoreModel() {
        return this.mScoreModel;
    }

    /**
     * The concrete subclass supplies this setter. getScoreModel reads only mScoreModel, so it
     * returns the model only if that setter stores it there.
     */
    public abstract void setScoreModel(@Nullable SafetyScoreModel safetyScoreModel);
}
