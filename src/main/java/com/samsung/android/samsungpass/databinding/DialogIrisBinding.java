/*
 * Holds typed references into an iris verification dialog layout: an included verifier section, a
 * required preview view, loading and success sections, and three optional children. bind requires
 * four children and throws on the first one missing. The preview frame, guide text and default
 * layout may be absent, and they are then stored as null. Both inflate overloads end in bind, and
 * getRoot returns the same LinearLayout as getRootLayout.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;

public final class DialogIrisBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DialogVerifierBiBinding dialogVerifierBi;

  /**
   * Typed as a plain View, and bind requires it.
   */
  @NonNull
  public final View irisPreview;

  /**
   * May be null because bind does not require this child, so callers must check it before use; the
   * same holds for irisesGuide and verifierDefaultLayout.
   */
  @Nullable
  public final FrameLayout irisPreviewLayout;

  @Nullable
  public final MaxLargeSizeTextView irisesGuide;

  @Nullable
  public final LinearLayout verifierDefaultLayout;

  @NonNull
  public final DialogVerifyLoadingBinding verifyLoadingLayout;

  @NonNull
  public final DialogVerifySuccessBinding verifySuccessLayout;

  @NonNull
  public static DialogIrisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static DialogIrisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root itself reaches bind; addView follows only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_iris, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  private DialogIrisBinding(@NonNull LinearLayout rootView,
      @NonNull DialogVerifierBiBinding dialogVerifierBi, @NonNull View irisPreview,
      @Nullable FrameLayout irisPreviewLayout, @Nullable MaxLargeSizeTextView irisesGuide,
      @Nullable LinearLayout verifierDefaultLayout,
      @NonNull DialogVerifyLoadingBinding verifyLoadingLayout,
      @NonNull DialogVerifySuccessBinding verifySuccessLayout) {
    this.rootView = rootView;
    this.dialogVerifierBi = dialogVerifierBi;
    this.irisPreview = irisPreview;
    this.irisPreviewLayout = irisPreviewLayout;
    this.irisesGuide = irisesGuide;
    this.verifierDefaultLayout = verifierDefaultLayout;
    this.verifyLoadingLayout = verifyLoadingLayout;
    this.verifySuccessLayout = verifySuccessLayout;
  }

  @NonNull
  public static DialogIrisBinding bind(@NonNull View view) {
    int id;
    // Each required lookup breaks to the shared failure path below, with id naming the view that
    // was not found.
    missingId: {
      id = R.id.dialog_verifier_bi;
      View dialogVerifierBi = ViewBindings.findChildViewById(view, id);
      if (dialogVerifierBi == null) {
        break missingId;
      }
      DialogVerifierBiBinding binding_dialogVerifierBi = DialogVerifierBiBinding.bind(dialogVerifierBi);

      id = R.id.iris_preview;
      View irisPreview = ViewBindings.findChildViewById(view, id);
      if (irisPreview == null) {
        break missingId;
      }

      // No null check here: a missing preview frame yields a null field rather than an exception,
      // and id is still set but is overwritten before any later break.
      id = R.id.iris_preview_layout;
      FrameLayout irisPreviewLayout = ViewBindings.findChildViewById(view, id);

      id = R.id.irises_guide;
      MaxLargeSizeTextView irisesGuide = ViewBindings.findChildViewById(view, id);

      id = R.id.verifier_default_layout;
      LinearLayout verifierDefaultLayout = ViewBindings.findChildViewById(view, id);

      // After the three optional lookups id is reset, so a missing loading layout is reported as
      // verify_loading_layout, never as one of the optional ids.
      id = R.id.verify_loading_layout;
      View verifyLoadingLayout = ViewBindings.findChildViewById(view, id);
      if (verifyLoadingLayout == null) {
        break missingId;
      }
      DialogVerifyLoadingBinding binding_verifyLoadingLayout = DialogVerifyLoadingBinding.bind(verifyLoadingLayout);

      id = R.id.verify_success_layout;
      View verifySuccessLayout = ViewBindings.findChildViewById(view, id);
      if (verifySuccessLayout == null) {
        break missingId;
      }
      DialogVerifySuccessBinding binding_verifySuccessLayout = DialogVerifySuccessBinding.bind(verifySuccessLayout);

      // Optional children are passed through as found, which may be null; the root must be a
      // LinearLayout.
      return new DialogIrisBinding((LinearLayout) view, binding_dialogVerifierBi, irisPreview,
          irisPreviewLayout, irisesGuide, verifierDefaultLayout, binding_verifyLoadingLayout,
          binding_verifySuccessLayout);
    }
    // The message names only the first required view that was missing.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
