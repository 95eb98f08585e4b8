/*
 * Declares the abstract binding for the activity_otp_qrcode_scan layout and exposes its flash
 * ImageView and DecoratedBarcodeView as final fields. Each public inflate or bind overload passes
 * a null component to a deprecated overload. That overload hands the layout id to ViewDataBinding,
 * which builds and returns a concrete subclass.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityOtpQrcodeScanBinding extends ViewDataBinding {
  @NonNull
  public final ImageView flashButton;

  @NonNull
  public final DecoratedBarcodeView zxingBarcodeScanner;

  public ActivityOtpQrcodeScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView flashButton, DecoratedBarcodeView zxingBarcodeScanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flashButton = flashButton;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  @NonNull
  public static ActivityOtpQrcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // With no root, the layout is inflated detached, so the caller must add the returned binding's
    // root view itself.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ActivityOtpQrcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOtpQrcodeScanBinding>inflateInternal(inflater, R.layout.activity_otp_qrcode_scan, null, false, component);
  }

  @NonNull
  public static ActivityOtpQrcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // If attachToRoot is true, the inflated layout is added to root. If it is false, root, when
    // given, only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ActivityOtpQrcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOtpQrcodeScanBinding>inflateInternal(inflater, R.layout.activity_otp_qrcode_scan, root, attachToRoot, component);
  }

  public static ActivityOtpQrcodeScanBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityOtpQrcodeScanBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the subclass to build from the view's layout tag, so view must come from
    // this layout for the cast to hold.
    return (ActivityOtpQrcodeScanBinding)bind(component, view, R.layout.activity_otp_qrcode_scan);
  }
}
