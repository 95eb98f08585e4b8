/*
 * Abstract data binding for the wallet add layout: a toolbar, a NestedScrollView, a plain TextView
 * header, one SeslLinearLayout and five rows, each held as a ConstraintLayout with a
 * MaxSizeTextView title. The constructor takes every view already resolved and stores it in a
 * final field, so the references stay fixed for the life of the binding. The static inflate and
 * bind overloads end in inflateInternal or the base bind, both keyed by the activity_wallet_add
 * layout id, with DataBindingUtil's default component used whenever the caller passes none.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityWalletAddBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar walletAddActionBar;

  @NonNull
  public final MaxSizeTextView walletAddAddressItemTitle;

  @NonNull
  public final ConstraintLayout walletAddAddressLayout;

  @NonNull
  public final MaxSizeTextView walletAddCardsItemTitle;

  @NonNull
  public final ConstraintLayout walletAddCardsLayout;

  @NonNull
  public final MaxSizeTextView walletAddCertificateItemTitle;

  @NonNull
  public final ConstraintLayout walletAddCertificateLayout;

  @NonNull
  public final SeslLinearLayout walletAddCertificateRoundedLayout;

  @NonNull
  public final MaxSizeTextView walletAddNoteItemTitle;

  @NonNull
  public final ConstraintLayout walletAddNoteLayout;

  @NonNull
  public final TextView walletAddPrivateInfoHeader;

  @NonNull
  public final NestedScrollView walletAddScrollView;

  @NonNull
  public final MaxSizeTextView walletAddSignInfoItemTitle;

  @NonNull
  public final ConstraintLayout walletAddSignInfoLayout;

  public ActivityWalletAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar walletAddActionBar, MaxSizeTextView walletAddAddressItemTitle,
      ConstraintLayout walletAddAddressLayout, MaxSizeTextView walletAddCardsItemTitle,
      ConstraintLayout walletAddCardsLayout, MaxSizeTextView walletAddCertificateItemTitle,
      ConstraintLayout walletAddCertificateLayout,
      SeslLinearLayout walletAddCertificateRoundedLayout, MaxSizeTextView walletAddNoteItemTitle,
      ConstraintLayout walletAddNoteLayout, TextView walletAddPrivateInfoHeader,
      NestedScrollView walletAddScrollView, MaxSizeTextView walletAddSignInfoItemTitle,
      ConstraintLayout walletAddSignInfoLayout) {
    // The base class receives the root and the count of observed local fields before any view
    // field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.walletAddActionBar = walletAddActionBar;
    this.walletAddAddressItemTitle = walletAddAddressItemTitle;
    this.walletAddAddressLayout = walletAddAddressLayout;
    this.walletAddCardsItemTitle = walletAddCardsItemTitle;
    this.walletAddCardsLayout = walletAddCardsLayout;
    this.walletAddCertificateItemTitle = walletAddCertificateItemTitle;
    this.walletAddCertificateLayout = walletAddCertificateLayout;
    this.walletAddCertificateRoundedLayout = walletAddCertificateRoundedLayout;
    this.walletAddNoteItemTitle = walletAddNoteItemTitle;
    this.walletAddNoteLayout = walletAddNoteLayout;
    this.walletAddPrivateInfoHeader = walletAddPrivateInfoHeader;
    this.walletAddScrollView = walletAddScrollView;
    this.walletAddSignInfoItemTitle = walletAddSignInfoItemTitle;
    this.walletAddSignInfoLayout = walletAddSignInfoLayout;
  }

  @NonNull
  public static ActivityWalletAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component and falls through to the overload with no parent, so the root
    // comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWalletAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Passing a null parent with attach set to false means the root is neither attached nor given
    // a parent's layout parameters.
    return inflate(inflater, null, false, _bindingComponent);
  }

  @NonNull
  public static ActivityWalletAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWalletAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // The type argument lets inflateInternal hand back this binding type directly, with no cast.
    return ViewDataBinding.<ActivityWalletAddBinding>inflateInternal(inflater, R.layout.activity_wallet_add, root, attachToRoot, _bindingComponent);
  }

  public static ActivityWalletAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWalletAddBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The base bind creates the binding for a view that is already inflated using the layout id,
    // and the cast narrows the result to this type.
    return (ActivityWalletAddBinding)bind(_bindingComponent, view, R.layout.activity_wallet_add);
  }
}
