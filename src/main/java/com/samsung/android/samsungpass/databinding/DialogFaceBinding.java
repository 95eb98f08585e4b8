/*
 * Holds typed references into a face verification dialog layout: a guide text, an icon, a default
 * layout and three included sections (verifier, loading and success), each exposed as its own
 * binding. Both inflate overloads end in bind, which checks six children in a fixed order and
 * fails on the first one that is absent. The resulting object never changes, and getRoot returns
 * the same LinearLayout as getRootLayout.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;

public final class DialogFaceBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding of an included layout; DialogVerifierBiBinding.bind is run on that layout's
   * root during this class's bind.
   */
  @NonNull
  public final DialogVerifierBiBinding dialogVerifierBi;

  @NonNull
  public final MaxLargeSizeTextView faceGuide;

  @NonNull
  public final ImageView faceIcon;

  @NonNull
  public final LinearLayout verifierDefaultLayout;

  @NonNull
  public final DialogVerifyLoadingBinding verifyLoadingLayout;

  @NonNull
  public final DialogVerifySuccessBinding verifySuccessLayout;

  @NonNull
  public static DialogFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the root gets no parent layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static DialogFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attach is false here; when attachToParent is true, the
    // root is added to parent afterwards and keeps the params built from parent.
    View root = inflater.inflate(R.layout.dialog_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  private DialogFaceBinding(@NonNull LinearLayout rootView,
      @NonNull DialogVerifierBiBinding dialogVerifierBi, @NonNull MaxLargeSizeTextView faceGuide,
      @NonNull ImageView faceIcon, @NonNull LinearLayout verifierDefaultLayout,
      @NonNull DialogVerifyLoadingBinding verifyLoadingLayout,
      @NonNull DialogVerifySuccessBinding verifySuccessLayout) {
    this.rootView = rootView;
    this.dialogVerifierBi = dialogVerifierBi;
    this.faceGuide = faceGuide;
    this.faceIcon = faceIcon;
    this.verifierDefaultLayout = verifierDefaultLayout;
    this.verifyLoadingLayout = verifyLoadingLayout;
    this.verifySuccessLayout = verifySuccessLayout;
  }

  @NonNull
  public static DialogFaceBinding bind(@NonNull View view) {
    int id;
    // The labelled block turns every failed lookup into one exit path below; only a full set of
    // non-null children reaches the return.
    missingId: {
      id = R.id.dialog_verifier_bi;
      View dialogVerifierBi = ViewBindings.findChildViewById(view, id);
      if (dialogVerifierBi == null) {
        break missingId;
      }
      // The included layout is bound as soon as it is found, before later siblings are searched.
      DialogVerifierBiBinding binding_dialogVerifierBi = DialogVerifierBiBinding.bind(dialogVerifierBi);

      id = R.id.face_guide;
      MaxLargeSizeTextView faceGuide = ViewBindings.findChildViewById(view, id);
      if (faceGuide == null) {
        break missingId;
      }

      id = R.id.face_icon;
      ImageView faceIcon = ViewBindings.findChildViewById(view, id);
      if (faceIcon == null) {
        break missingId;
      }

      id = R.id.verifier_default_layout;
      LinearLayout verifierDefaultLayout = ViewBindings.findChildViewById(view, id);
      if (verifierDefaultLayout == null) {
        break missingId;
      }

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

      // Casts view to LinearLayout, so bind needs a root of that type; any other root type throws
      // ClassCastException.
      return new DialogFaceBinding((LinearLayout) view, binding_dialogVerifierBi, faceGuide,
          faceIcon, verifierDefaultLayout, binding_verifyLoadingLayout, binding_verifySuccessLayout);
    }
    // Reached only through a break. getResourceName turns the stored id into a package:type/entry
    // name, for example one ending in id/face_icon when that icon is absent, and the failure is
    // raised as a NullPointerException.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
