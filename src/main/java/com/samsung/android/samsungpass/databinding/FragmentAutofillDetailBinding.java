package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import d.o0_2;
import d.q0_2;

/**
 * Views of fragment_autofill_detail, each assigned once in the constructor. The three fields typed
 * as ...Binding are included layouts with bindings of their own.
 */
public abstract class FragmentAutofillDetailBinding extends ViewDataBinding {
    @o0_2
    public final Toolbar appBarToolbar;
    @o0_2
    public final SignInInfoItemTitleLayoutBinding appOrWebsiteLayout;
    @o0_2
    public final TextView autofillItemEditMemo;
    @o0_2
    public final TextView autofillItemEditPassword;
    @o0_2
    public final TextView autofillItemEditPasswordVisible;
    @o0_2
    public final TextView autofillItemEditUserName;
    @o0_2
    public final BottomBarEditDeleteBinding bottomBarEditDelete;
    @o0_2
    public final ScrollView container;
    @o0_2
    public final LayoutVerificationCodeItemBinding layoutVerificationCode;
    @o0_2
    public final ImageButton passwordToggleIconOff;
    @o0_2
    public final ImageButton passwordToggleIconOn;

    /**
     * i is the number of observed local fields and goes to the base class unchanged; the subclass
     * passes 3, one per included binding.
     */
    public FragmentAutofillDetailBinding(Object obj, View view, int i, Toolbar appBarToolbar, SignInInfoItemTitleLayoutBinding appOrWebsiteLayout, TextView autofillItemEditMemo, TextView autofillItemEditPassword, TextView autofillItemEditPasswordVisible, TextView autofillItemEditUserName, BottomBarEditDeleteBinding bottomBarEditDelete, ScrollView container, LayoutVerificationCodeItemBinding layoutVerificationCode, ImageButton passwordToggleIconOff, ImageButton passwordToggleIconOn) {
        super(obj, view, i);
        this.appBarToolbar = appBarToolbar;
        this.appOrWebsiteLayout = appOrWebsiteLayout;
        this.autofillItemEditMemo = autofillItemEditMemo;
        this.autofillItemEditPassword = autofillItemEditPassword;
        this.autofillItemEditPasswordVisible = autofillItemEditPasswordVisible;
        this.autofillItemEditUserName = autofillItemEditUserName;
        this.bottomBarEditDelete = bottomBarEditDelete;
        this.container = container;
        this.layoutVerificationCode = layoutVerificationCode;
        this.passwordToggleIconOff = passwordToggleIconOff;
        this.passwordToggleIconOn = passwordToggleIconOn;
    }

    @o0_2
    public static FragmentAutofillDetailBinding inflate(@o0_2 LayoutInflater layoutInflater, @q0_2 ViewGroup viewGroup, boolean z) {
        androidx.databinding.m_2.d();
        return inflate(layoutInflater, viewGroup, z, null);
    }

    @Deprecated
    @o0_2
    public static FragmentAutofillDetailBinding inflate(@o0_2 LayoutInflater layoutInflater, @q0_2 ViewGroup viewGroup, boolean z, @q0_2 Object obj) {
        // obj is passed through as the binding component; the shorter overloads always pass null
        // here.
        return (FragmentAutofillDetailBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_autofill_detail, viewGroup, z, obj);
    }

    @o0_2
    public static FragmentAutofillDetailBinding inflate(@o0_2 LayoutInflater layoutInflater) {
        androidx.databinding.m_2.d();
        return inflate(layoutInflater, null);
    }

    @Deprecated
    @o0_2
    public static FragmentAutofillDetailBinding inflate(@o0_2 LayoutInflater layoutInflater, @q0_2 Object obj) {
        return (FragmentAutofillDetailBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_autofill_detail, null, false, obj);
    }

    /**
     * view must be the root of a fragment_autofill_detail layout; bind and inflate use the same
     * layout id.
     */
    public static FragmentAutofillDetailBinding bind(@o0_2 View view) {
        androidx.databinding.m_2.d();
        return bind(view, null);
    }

    @Deprecated
    public static FragmentAutofillDetailBinding bind(@o0_2 View view, @q0_2 Object obj) {
        return (FragmentAutofillDetailBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_autofill_detail);
    }
}
