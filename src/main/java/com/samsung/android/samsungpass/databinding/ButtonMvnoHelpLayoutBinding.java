package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Data-binding base for button_mvno_help_layout. It only holds the view reference and the factory
 * methods. ButtonMvnoHelpLayoutBindingImpl keeps the dirty-flag state.
 */
public abstract class ButtonMvnoHelpLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView helpImage;

    public ButtonMvnoHelpLayoutBinding(Object bindingComponent, View root, int localFieldCount,
                                       ImageView helpImage) {
        super(bindingComponent, root, localFieldCount);
        this.helpImage = helpImage;
    }

    public static ButtonMvnoHelpLayoutBinding bind(@NonNull View view) {
        // The returned default component is not kept, so null is what reaches the two-argument
        // bind below.
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ButtonMvnoHelpLayoutBinding bind(@NonNull View view,
                                                   @Nullable Object component)
    {
        // The cast holds only when the view was inflated from button_mvno_help_layout. The base
        // bind chooses the binding class by that layout id.
        return (ButtonMvnoHelpLayoutBinding) bind(component, view, R.layout.button_mvno_help_layout);
    }

    @NonNull
    public static ButtonMvnoHelpLayoutBinding inflate(@NonNull LayoutInflater
                                                              inflater, @Nullable ViewGroup root, boolean attachToRoot)
    {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ButtonMvnoHelpLayoutBinding inflate(@NonNull LayoutInflater
                                                              inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ButtonMvnoHelpLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Always inflates detached, with a null root and attachToRoot false. The caller must add
        // the returned root to a parent itself.
        return (ButtonMvnoHelpLayoutBinding) inflateInternal(inflater, R.layout.button_mvno_help_layout, null, false,
                component);
    }

    /**
     * @param inflater
     *        Layout inflater used by binding.
     * @param root
     *        A view to which the result is attached depending on the setting of attachToRoot. This
     *        may be null but still needs to be provided to give layout values (like margins) that
     *        are used when a view is later attached to this root.
     * @param attachToRoot
     *        Whether the inflated hierarchy should be attached to the root parameter.
     * @param component
     *        The data binding component into which the binding will be added.
     * @return binding.
     */
    @Deprecated
    @NonNull
    public static ButtonMvnoHelpLayoutBinding inflate(@NonNull LayoutInflater
                                                              inflater, @Nullable ViewGroup root,
                                                      boolean attachToRoot, @Nullable Object component)
    {
        // Layout params from root are applied even when attachToRoot is false.
        return (ButtonMvnoHelpLayoutBinding) inflateInternal(inflater, R.layout.button_mvno_help_layout,
                root, attachToRoot, component);
    }
}
