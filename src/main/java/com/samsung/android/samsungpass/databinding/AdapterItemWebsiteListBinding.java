/*
 * Declares the data-binding contract for a website list row built from adapter_item_website_list.
 * It holds seven views: the icon frame, the checkbox, the divider, the icon text, the key and
 * value texts and the network icon, plus a bindable WebItem. Every static bind and inflate
 * overload passes that layout id to ViewDataBinding.bind or ViewDataBinding.inflateInternal and
 * casts the result to this type. setWebItem is abstract, and getWebItem returns whatever was
 * stored in mWebItem.
 */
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
import androidx.databinding.DataBindingUtil;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.websignin.model.WebItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AdapterItemWebsiteListBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout webIconFrame;
    @NonNull
    public final CheckBox webListCheckbox;
    @NonNull
    public final View webListDivider;
    @NonNull
    public final TextView webListIcon;
    @NonNull
    public final TextView webListKey;
    @NonNull
    public final ImageView webListNetworkIcon;
    @NonNull
    public final TextView webListValue;
    @Bindable
    protected WebItem mWebItem;

    public abstract void setWebItem(@Nullable WebItem webItem);

    public static AdapterItemWebsiteListBinding bind(@NonNull View view) {
        // The default component is fetched and discarded; null is passed on as the component.
        DataBindingUtil.getDefaultComponent();
        return bind(view, (Object) null);
    }

    /**
     * The int argument goes to ViewDataBinding as its count of observed local fields, and the
     * seven views are stored in the order given.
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

    @Nullable
    public WebItem getWebItem() {
        return this.mWebItem;
    }

    @Deprecated
    public static AdapterItemWebsiteListBinding bind(@NonNull View view, @Nullable Object obj) {
        // The untyped Object is the binding component, passed together with the website list
        // layout id.
        return (AdapterItemWebsiteListBinding) ViewDataBinding.bind(obj, view, R.layout.adapter_item_website_list);
    }

    @NonNull
    public static AdapterItemWebsiteListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        // Discards the default component and passes null, as the other convenience overloads do.
        return inflate(layoutInflater, viewGroup, attachToParent, (Object) null);
    }

    @NonNull
    public static AdapterItemWebsiteListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the deprecated overload, which inflates with no parent.
        return inflate(layoutInflater, (Object) null);
    }

    @Deprecated
    @NonNull
    public static AdapterItemWebsiteListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with no parent and without attaching, so no parent layout params are generated
        // for the root.
        return (AdapterItemWebsiteListBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.adapter_item_website_list, (ViewGroup) null, false, obj);
    }

    @Deprecated
    @NonNull
    public static AdapterItemWebsiteListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        // When attachToParent is true, the inflated root is added to viewGroup.
        return (AdapterItemWebsiteListBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.adapter_item_website_list, viewGroup, attachToParent, obj);
    }
}
