/*
 * Declares the data-binding holder for the adapter_item_address_search_list layout: a divider,
 * three text views and a LinearLayout, plus one bindable AddressItem variable. The class is
 * abstract, and setAddressItem is left to a subclass that applies the item to the views. Every
 * inflate and bind entry point hands the layout id to ViewDataBinding, which creates the concrete
 * binding for that layout. The result is cast back to this type.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.websignin.model.AddressItem;

public abstract class AdapterItemAddressSearchListBinding extends ViewDataBinding {
  @NonNull
  public final View addressListDivider;

  @NonNull
  public final TextView newAddress;

  @NonNull
  public final LinearLayout newAddressLayout;

  @NonNull
  public final TextView oldAddress;

  @NonNull
  public final TextView zipCode;

  /**
   * Holds the item last passed to setAddressItem; getAddressItem returns it, and it is null until
   * a setter call stores one.
   */
  @Bindable
  protected AddressItem mAddressItem;

  public AdapterItemAddressSearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View addressListDivider, TextView newAddress, LinearLayout newAddressLayout, TextView oldAddress,
      TextView zipCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressListDivider = addressListDivider;
    this.newAddress = newAddress;
    this.newAddressLayout = newAddressLayout;
    this.oldAddress = oldAddress;
    this.zipCode = zipCode;
  }

  public abstract void setAddressItem(@Nullable AddressItem addressItem);

  @Nullable
  public AddressItem getAddressItem() {
    return mAddressItem;
  }

  @NonNull
  public static AdapterItemAddressSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is looked up, but no component is passed on.
    DataBindingUtil.getDefaultComponent();
    // With a null second argument only the (LayoutInflater, Object) overload fits, so this
    // inflates with no parent, no attachment and a null component.
    return inflate(inflater, null);
  }

  @NonNull
  public static AdapterItemAddressSearchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static AdapterItemAddressSearchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_address_search_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AdapterItemAddressSearchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_address_search_list, null, false, component);
  }

  public static AdapterItemAddressSearchListBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static AdapterItemAddressSearchListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data binding library which binding class to build for view; the
    // generic result is cast to this abstract type.
    return (AdapterItemAddressSearchListBinding)ViewDataBinding.bind(component, view, R.layout.adapter_item_address_search_list);
  }
}
