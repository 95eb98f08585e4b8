package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.m_2;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.websignin.model.WebItem;

import d.o0_2;
import d.q0_2;

/**
 * Data-binding base for a website list row; the row's views are filled from the bound WebItem.
 */
public abstract class AdapterItemWebsiteListBinding extends ViewDataBinding {
    @o0_2
    public final FrameLayout webIconFrame;
    @o0_2
    public final CheckBox webListCheckbox;
    @o0_2
    public final View webListDivider;
    @o0_2
    public final TextView webListIcon;
    @o0_2
    public final TextView webListKey;
    @o0_2
    public final ImageView webListNetworkIcon;
    @o0_2
    public final TextView webListValue;
    /**
     * Set only through setWebItem, which a generated subclass implements to schedule the rebind.
     */
    @Bindable
    protected WebItem mWebItem;

    public abstract void setWebItem(@q0_2 WebItem webItem);

    /**
     * Uses no binding component; the two-argument overload accepts one explicitly.
     */
    public static AdapterItemWebsiteListBinding bind(@o0_2 View view) {
        m_2.d();
        return bind(view, (Object) null);
    }

    /**
     * The argument order must match the slots the generated subclass reads from its bindings
     * array.
     */
    public AdapterItemWebsiteListBinding(Object obj, View view, int i, FrameLayout webIconFrame, CheckBox webListCheckbox, View webListDivider, TextView webListIcon, TextView webListKey, ImageView webListNetworkIcon, TextView webListValue) {
        super(obj, view, i);
        this.webIconFrame = webIconFrame;
        this.webListCheckbox = webListCheckbox;
        this.webListDivider = webListDivider;
        this.webListIcon = webListIcon;
        this.webListKey = webListKey;
        this.webListNetworkIcon = webListNetworkIcon;
        this.webListValue = webListValue;
    }

    @q0_2
    public WebItem getWebItem() {
        return this.mWebItem;
    }

    @Deprecated
    public static AdapterItemWebsiteListBinding bind(@o0_2 View view, @q0_2 Object obj) {
        // The view must be the root of adapter_item_website_list, or the cast of the result fails.
        return (AdapterItemWebsiteListBinding) ViewDataBinding.bind(obj, view, R.layout.adapter_item_website_list);
    }

    @o0_2
    public static AdapterItemWebsiteListBinding inflate(@o0_2 LayoutInflater layoutInflater, @q0_2 ViewGroup viewGroup, boolean attachToParent) {
        m_2.d();
        return inflate(layoutInflater, viewGroup, attachToParent, (Object) null);
    }

    /**
     * Inflates with no parent, so the root's layout params are not resolved against a container.
     */
    @o0_2
    public static AdapterItemWebsiteListBinding inflate(@o0_2 LayoutInflater layoutInflater) {
        m_2.d();
        return inflate(layoutInflater, (Object) null);
    }

    @Deprecated
    @o0_2
    public static AdapterItemWebsiteListBinding inflate(@o0_2 LayoutInflater layoutInflater, @q0_2 Object obj) {
        return (AdapterItemWebsiteListBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.adapter_item_website_list, (ViewGroup) null, false, obj);
    }

    @Deprecated
    @o0_2
    public static AdapterItemWebsiteListBinding inflate(@o0_2 LayoutInflater layoutInflater, @q0_2 ViewGroup viewGroup, boolean attachToParent, @q0_2 Object obj) {
        // viewGroup may be null; when attachToParent is true, the root is added to it during
        // inflation.
        return (AdapterItemWebsiteListBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.adapter_item_website_list, viewGroup, attachToParent, obj);
    }
}
