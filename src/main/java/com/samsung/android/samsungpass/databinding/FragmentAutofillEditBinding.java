/*
 * Gives typed access to the views of the fragment_autofill_edit layout. Three input groups make up
 * most of the fields: user name, password and memo, each with a LinearLayout container, a header
 * TextView, a TextInputEditText and an error TextView. The password group also has a description
 * view, two toggle buttons and createPasswordLayout. Around them sit the toolbar, the scroll
 * container, a bottom navigation view, a loading panel and the binding of an editable title
 * include. The static inflate and bind methods build an instance for
 * R.layout.fragment_autofill_edit, or attach one to a view, and cast it to this type. A subclass
 * such as FragmentAutofillEditBindingImpl supplies every field through the constructor.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentAutofillEditBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar appBarToolbar;
    /**
     * An editable TextInputEditText, whereas the detail binding's memo field is a TextView.
     */
    @NonNull
    public final TextInputEditText autofillItemEditMemo;
    /**
     * Paired with autofillItemEditMemo and autofillItemEditMemoHeader; the same container, header,
     * input and error pattern repeats for the user name and password groups.
     */
    @NonNull
    public final TextView autofillItemEditMemoError;
    @NonNull
    public final TextView autofillItemEditMemoHeader;
    @NonNull
    public final LinearLayout autofillItemEditMemoInputLayout;
    @NonNull
    public final TextInputEditText autofillItemEditPassword;
    @NonNull
    public final TextView autofillItemEditPasswordDesc;
    @NonNull
    public final TextView autofillItemEditPasswordError;
    @NonNull
    public final TextView autofillItemEditPasswordHeader;
    @NonNull
    public final LinearLayout autofillItemEditPasswordInputLayout;
    @NonNull
    public final TextInputEditText autofillItemEditUserName;
    @NonNull
    public final TextView autofillItemEditUserNameError;
    @NonNull
    public final TextView autofillItemEditUserNameHeader;
    @NonNull
    public final LinearLayout autofillItemEditUserNameInputLayout;
    @NonNull
    public final SeslLinearLayout autofillItemEditView;
    @NonNull
    public final ScrollView container;
    @NonNull
    public final MaxLargeSizeTextView createPasswordLayout;
    @NonNull
    public final BottomNavigationView editBottomNavigation;
    @NonNull
    public final FrameLayout loadingPanel;
    @NonNull
    public final ImageButton passwordToggleIconOff;
    @NonNull
    public final ImageButton passwordToggleIconOn;
    /**
     * A nested binding, not a view. The views inside editable_sign_in_info_item_title_layout are
     * reached through it, and it is the only included layout on this screen.
     */
    @NonNull
    public final EditableSignInInfoItemTitleLayoutBinding titleEditLayout;
    /**
     * The LinearLayout that holds the title include in the view tree, taken from slot 1 by the
     * subclass.
     */
    @NonNull
    public final LinearLayout websiteItemEditView;

    /**
     * Several parameters share a type (seven TextView, four LinearLayout, three
     * TextInputEditText), so swapping two still compiles but wires a name to the wrong view. i is
     * the observed local field count, which the subclass passes as 1.
     */
    public FragmentAutofillEditBinding(Object obj, View view, int i, Toolbar appBarToolbar, TextInputEditText autofillItemEditMemo, TextView autofillItemEditMemoError, TextView autofillItemEditMemoHeader, LinearLayout autofillItemEditMemoInputLayout, TextInputEditText autofillItemEditPassword, TextView autofillItemEditPasswordDesc, TextView autofillItemEditPasswordError, TextView autofillItemEditPasswordHeader, LinearLayout autofillItemEditPasswordInputLayout, TextInputEditText autofillItemEditUserName, TextView autofillItemEditUserNameError, TextView autofillItemEditUserNameHeader, LinearLayout autofillItemEditUserNameInputLayout, SeslLinearLayout autofillItemEditView, ScrollView container, MaxLargeSizeTextView createPasswordLayout, BottomNavigationView editBottomNavigation, FrameLayout loadingPanel, ImageButton passwordToggleIconOff, ImageButton passwordToggleIconOn, EditableSignInInfoItemTitleLayoutBinding titleEditLayout, LinearLayout websiteItemEditView) {
        super(obj, view, i);
        this.appBarToolbar = appBarToolbar;
        this.autofillItemEditMemo = autofillItemEditMemo;
        this.autofillItemEditMemoError = autofillItemEditMemoError;
        this.autofillItemEditMemoHeader = autofillItemEditMemoHeader;
        this.autofillItemEditMemoInputLayout = autofillItemEditMemoInputLayout;
        this.autofillItemEditPassword = autofillItemEditPassword;
        this.autofillItemEditPasswordDesc = autofillItemEditPasswordDesc;
        this.autofillItemEditPasswordError = autofillItemEditPasswordError;
        this.autofillItemEditPasswordHeader = autofillItemEditPasswordHeader;
        this.autofillItemEditPasswordInputLayout = autofillItemEditPasswordInputLayout;
        this.autofillItemEditUserName = autofillItemEditUserName;
        this.autofillItemEditUserNameError = autofillItemEditUserNameError;
        this.autofillItemEditUserNameHeader = autofillItemEditUserNameHeader;
        this.autofillItemEditUserNameInputLayout = autofillItemEditUserNameInputLayout;
        this.autofillItemEditView = autofillItemEditView;
        this.container = container;
        this.createPasswordLayout = createPasswordLayout;
        this.editBottomNavigation = editBottomNavigation;
        this.loadingPanel = loadingPanel;
        this.passwordToggleIconOff = passwordToggleIconOff;
        this.passwordToggleIconOn = passwordToggleIconOn;
        this.titleEditLayout = titleEditLayout;
        this.websiteItemEditView = websiteItemEditView;
    }

    @NonNull
    public static FragmentAutofillEditBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The returned component is discarded, and delegation passes a null component to the
        // deprecated overload.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, null);
    }

    @Deprecated
    @NonNull
    public static FragmentAutofillEditBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // Attaches to viewGroup only when z is true; the layout id decides which binding the
        // library builds before the cast.
        return (FragmentAutofillEditBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_autofill_edit, viewGroup, z, obj);
    }

    @NonNull
    public static FragmentAutofillEditBinding inflate(@NonNull LayoutInflater layoutInflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Delegates with a null component, and the two-argument overload then inflates with no
        // parent.
        return inflate(layoutInflater, null);
    }

    @Deprecated
    @NonNull
    public static FragmentAutofillEditBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // With a null parent and attach false, the result is a detached root that the caller must
        // add to a hierarchy.
        return (FragmentAutofillEditBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_autofill_edit, null, false, obj);
    }

    /**
     * Binds a root of fragment_autofill_edit that is already inflated instead of inflating a new
     * one.
     */
    public static FragmentAutofillEditBinding bind(@NonNull View view) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static FragmentAutofillEditBinding bind(@NonNull View view, @Nullable Object obj) {
        // The library resolves the binding from obj, view and the layout id, and the cast assumes
        // the result belongs to this layout.
        return (FragmentAutofillEditBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_autofill_edit);
    }
}
