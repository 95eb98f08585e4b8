package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.samsung.android.samsungpass.R;

import d.o0_2;
import d.q0_2;

import u4.a_2;

/**
 * View binding for activity_certificate, with no bindable variables. The layout root must be a
 * LinearLayout.
 */
public final class ActivityCertificateBinding {
  @o0_2
  private final LinearLayout rootView;

  @o0_2
  public final Toolbar appBarToolbar;

  @o0_2
  public final FrameLayout certificateRegisterLayout;

  private ActivityCertificateBinding(@o0_2 LinearLayout rootView, @o0_2 Toolbar appBarToolbar,
      @o0_2 FrameLayout certificateRegisterLayout) {
    this.rootView = rootView;
    this.appBarToolbar = appBarToolbar;
    this.certificateRegisterLayout = certificateRegisterLayout;
  }

  @o0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static ActivityCertificateBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static ActivityCertificateBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached, and the view is added by hand. attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static ActivityCertificateBinding bind(@o0_2 View rootView) {
    int id;
    // Each required view is checked in turn. The first null result breaks out with id still
    // holding that view's id, and the exception message names it.
    missingId: {
      id = R.id.app_bar_toolbar;
      Toolbar appBarToolbar = (Toolbar) a_2.a(rootView, id);
      if (appBarToolbar == null) {
        break missingId;
      }

      id = R.id.certificate_register_layout;
      FrameLayout certificateRegisterLayout = (FrameLayout) a_2.a(rootView, id);
      if (certificateRegisterLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityCertificateBinding((LinearLayout) rootView, appBarToolbar,
          certificateRegisterLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
