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

import d.o0_2;
import d.q0_2;

/**
 * Views of fragment_autofill_edit. User name, password and memo each have an input layout, a
 * header, an edit field and an error text; the password also has a description and two toggle
 * buttons. The title is an included binding. Every field is assigned once in the constructor.
 */
public abstract class FragmentAutofillEditBinding extends ViewDataBinding {
    @o0_2
    public final Toolbar appBarToolbar;
    @o0_2
    public final TextInputEditText autofillItemEditMemo;
    @o0_2
    public final TextView autofillItemEditMemoError;
    @o0_2
    public final TextView autofillItemEditMemoHeader;
    @o0_2
    public final LinearLayout autofillItemEditMemoInputLayout;
    @o0_2
    public final TextInputEditText autofillItemEditPassword;
    @o0_2
    public final TextView autofillItemEditPasswordDesc;
    @o0_2
    public final TextView autofillItemEditPasswordError;
    @o0_2
    public final TextView autofillItemEditPasswordHeader;
    @o0_2
    public final LinearLayout autofillItemEditPasswordInputLayout;
    @o0_2
    public final TextInputEditText autofillItemEditUserName;
    @o0_2
    public final TextView autofillItemEditUserNameError;
    @o0_2
    public final TextView autofillItemEditUserNameHeader;
    @o0_2
    public final LinearLayout autofillItemEditUserNameInputLayout;
    @o0_2
    public final SeslLinearLayout autofillItemEditView;
    @o0_2
    public final ScrollView container;
    @o0_2
    public final MaxLargeSizeTextView createPasswordLayout;
    @o0_2
    public final BottomNavigationView editBottomNavigation;
    @o0_2
    public final FrameLayout loadingPanel;
    @o0_2
    public final ImageButton passwordToggleIconOff;
    @o0_2
    public final ImageButton passwordToggleIconOn;
    @o0_2
    public final EditableSignInInfoItemTitleLayoutBinding titleEditLayout;
    @o0_2
    public final LinearLayout websiteItemEditView;

    /**
     * i is the number of observed local fields and goes to the base class unchanged; the subclass
     * passes 1, for titleEditLayout only.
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

    @o0_2
    public static FragmentAutofillEditBinding inflate(@o0_2 LayoutInflater layoutInflater, @q0_2 ViewGroup viewGroup, boolean z) {
        androidx.databinding.m_2.d();
        return inflate(layoutInflater, viewGroup, z, null);
    }

    @Deprecated
    @o0_2
    public static FragmentAutofillEditBinding inflate(@o0_2 LayoutInflater layoutInflater, @q0_2 ViewGroup viewGroup, boolean z, @q0_2 Object obj) {
        // obj is passed through as the binding component; the shorter overloads always pass null
        // here.
        return (FragmentAutofillEditBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_autofill_edit, viewGroup, z, obj);
    }

    @o0_2
    public static FragmentAutofillEditBinding inflate(@o0_2 LayoutInflater layoutInflater) {
        androidx.databinding.m_2.d();
        return inflate(layoutInflater, null);
    }

    @Deprecated
    @o0_2
    public static FragmentAutofillEditBinding inflate(@o0_2 LayoutInflater layoutInflater, @q0_2 Object obj) {
        return (FragmentAutofillEditBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_autofill_edit, null, false, obj);
    }

    /**
     * view must be the root of a fragment_autofill_edit layout; bind and inflate use the same
     * layout id.
     */
    public static FragmentAutofillEditBinding bind(@o0_2 View view) {
        androidx.databinding.m_2.d();
        return bind(view, null);
    }

    @Deprecated
    public static FragmentAutofillEditBinding bind(@o0_2 View view, @q0_2 Object obj) {
        // The layout id here must stay the same as in inflate, or a view inflated by one cannot be
        // bound by the other.
        return (FragmentAutofillEditBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_autofill_edit);
    }
}
