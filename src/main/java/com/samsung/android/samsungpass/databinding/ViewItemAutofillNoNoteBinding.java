/*
 * Declares the typed handle for the autofill empty-note layout. It holds six final view fields,
 * including the add button, its icon and text, a description, a guide view and the empty
 * container. The ViewItemAutofillNoNoteBindingImpl in this document fills empty with the layout's
 * root view. Inflate and bind calls all resolve against view_item_autofill_no_note through
 * ViewDataBinding.inflateInternal or bind. The overloads without a component pass null for it.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ViewItemAutofillNoNoteBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView autofillNoteAddButtonPlusIcon;
    @NonNull
    public final com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView autofillNoteAddButtonText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout autofillNoteListAddButton;
    @NonNull
    public final com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView cardDescription;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout empty;
    @NonNull
    public final android.view.View emptyGuideView;
    public ViewItemAutofillNoNoteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView autofillNoteAddButtonPlusIcon
        , com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView autofillNoteAddButtonText
        , androidx.constraintlayout.widget.ConstraintLayout autofillNoteListAddButton
        , com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView cardDescription
        , androidx.constraintlayout.widget.ConstraintLayout empty
        , android.view.View emptyGuideView
    ) {
        // The field count passed here sizes the parent's observed-field table; the subclass in
        // this document passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.autofillNoteAddButtonPlusIcon = autofillNoteAddButtonPlusIcon;
        this.autofillNoteAddButtonText = autofillNoteAddButtonText;
        this.autofillNoteListAddButton = autofillNoteListAddButton;
        this.cardDescription = cardDescription;
        // Receives the root view, slot 0 of the mapped array, from the subclass.
        this.empty = empty;
        this.emptyGuideView = emptyGuideView;
    }
    @NonNull
    public static ViewItemAutofillNoNoteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The default component is fetched but not used; the delegation passes null.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated
    @NonNull
    public static ViewItemAutofillNoNoteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates view_item_autofill_no_note and returns its binding. The new view joins root
        // only when root is non-null and attachToRoot is true.
        return androidx.databinding.ViewDataBinding.<ViewItemAutofillNoNoteBinding>inflateInternal(inflater, R.layout.view_item_autofill_no_note, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewItemAutofillNoNoteBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Inflates with no parent, so the caller must place the returned root itself.
        return inflate(inflater, null);
    }
    @Deprecated
    @NonNull
    public static ViewItemAutofillNoNoteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent means LayoutInflater cannot derive layout params for the root, and the
        // view stays detached.
        return androidx.databinding.ViewDataBinding.<ViewItemAutofillNoNoteBinding>inflateInternal(inflater, R.layout.view_item_autofill_no_note, null, false, bindingComponent);
    }
    public static ViewItemAutofillNoNoteBinding bind(@NonNull View view) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Forwards to the deprecated bind with a null component.
        return bind(view, null);
    }
    @Deprecated
    public static ViewItemAutofillNoNoteBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes view is the root of view_item_autofill_no_note.
        return (ViewItemAutofillNoNoteBinding)bind(bindingComponent, view, R.layout.view_item_autofill_no_note);
    }
}
