/*
 * Fills the certificate wallet home screen from a CertificateDataModel. The constructor maps 23
 * views from the inflated tree, and setCert stores a cert and marks it dirty. executeBindings then
 * copies the cert's serial number, name, expiry date and publisher into text views, and it shows
 * or hides the invalid-state section. Dirty state is a bit mask guarded by synchronized(this): bit
 * 0x1 means the cert changed and bit 0x2 means a full invalidation. Either bit makes
 * executeBindings rebind all seven bound views. No observable fields are tracked, so rebinds are
 * scheduled from setCert and invalidateAll.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;
import com.samsung.android.samsungpass.certificate.model.CertificateDataModel;
import com.samsung.android.samsungpass.certificate.viewmodel.CertificateViewModel;

public class ActivityCertificateHomeWalletBindingImpl extends ActivityCertificateHomeWalletBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are no included layouts, so mapBindings finds only plain views.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 8 to 22 are views found by id. Slots 0 to 7 hold views located by tag in the layout,
    // and the constructor reads those out below.
    sViewsWithIds.put(R.id.certificateHomeWalletVerifyButton, 8);
    sViewsWithIds.put(R.id.certificateHomeWalletCoordinatorLayout, 9);
    sViewsWithIds.put(R.id.certificateHomeWalletAppBarLayout, 10);
    sViewsWithIds.put(R.id.certificateHomeWalletCollapsingToolbar, 11);
    sViewsWithIds.put(R.id.certificateHomeWalletActionBar, 12);
    sViewsWithIds.put(R.id.certificateHomeWalletCardLayout, 13);
    sViewsWithIds.put(R.id.certificateHomeWalletCardView, 14);
    sViewsWithIds.put(R.id.certificateHomeWalletCardImageView, 15);
    sViewsWithIds.put(R.id.certificateHomeWalletCardTitle, 16);
    sViewsWithIds.put(R.id.certificateHomeWalletPreferredSimChangedMessage, 17);
    sViewsWithIds.put(R.id.certificateHomeWalletTitle, 18);
    sViewsWithIds.put(R.id.certificateHomeWalletScrollView, 19);
    sViewsWithIds.put(R.id.certificateHomeWalletMainLayout, 20);
    sViewsWithIds.put(R.id.certificateHomeWalletDetailListLayout, 21);
    sViewsWithIds.put(R.id.certificateHomeWhereToUse, 22);
  }

  /**
   * Slot 0 is the root view. Unlike the id-located views, it has no public field in the base
   * class.
   */
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Tag-located text views with no id: slot 4 shows the cert name, slot 6 the expiry date and slot
   * 7 the publisher, as executeBindings sets them.
   */
  @NonNull
  private final MaxLargeSizeTextView mboundView4;

  @NonNull
  private final MaxLargeSizeTextView mboundView6;

  @NonNull
  private final MaxLargeSizeTextView mboundView7;

  /**
   * Starts with every bit set, but invalidateAll in the constructor replaces it with 0x2 before
   * any bind runs.
   */
  private long mDirtyFlags = -1L;

  public ActivityCertificateHomeWalletBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are 23 slots: 0 to 7 located by tag and 8 to 22 by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }

  private ActivityCertificateHomeWalletBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Local field count 0 matches onFieldChange, which handles no fields. Slot 5 becomes the
    // certificate number view, and slots 1 to 3 become the invalid layout, title and button.
    super(bindingComponent, root, 0, (Toolbar) bindings[12], (AppBarLayout) bindings[10], (ImageView) bindings[15], (ConstraintLayout) bindings[13], (MaxSizeTextView) bindings[16], (CardView) bindings[14], (MaxLargeSizeTextView) bindings[5], (CollapsingToolbarLayout) bindings[11], (CoordinatorLayout) bindings[9], (SeslLinearLayout) bindings[21], (MaxSizeTextView) bindings[3], (ConstraintLayout) bindings[1], (MaxSizeTextView) bindings[2], (ConstraintLayout) bindings[20], (MaxSizeTextView) bindings[17], (NestedScrollView) bindings[19], (MaxSizeTextView) bindings[18], (MaxSizeTextView) bindings[8], (SeslLinearLayout) bindings[22]);
    // The tag-located views have their tags cleared once they are captured, so they no longer
    // carry lookup tags.
    this.certificateHomeWalletCertificateNumber.setTag(null);
    this.certificateHomeWalletInvalidButton.setTag(null);
    this.certificateHomeWalletInvalidLayout.setTag(null);
    this.certificateHomeWalletInvalidTitle.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (MaxLargeSizeTextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView6 = (MaxLargeSizeTextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (MaxLargeSizeTextView) bindings[7];
    this.mboundView7.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning 0x2 drops any pending 0x1 bit. The rebind still happens, because 0x2 alone
      // passes the 0x3 test in executeBindings.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Nothing is included, so only this binding's own bits decide the answer.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 5 is the same id that setCert announces through notifyPropertyChanged. Any other id
    // leaves the cert untouched and returns false.
    if (5 == variableId) {
      setCert((CertificateDataModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCert(@Nullable CertificateDataModel Cert) {
    // Null is accepted. executeBindings then treats validate as 0 and passes null strings to the
    // four text views.
    this.mCert = Cert;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of property 5 are notified before the rebind is scheduled.
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so nothing reported here changes the dirty bits.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so changes made during this bind are kept
      // for the next pass rather than wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CertificateDataModel cert = mCert;
    java.lang.String certSerialNumber = null;
    java.lang.String certExpiryDate = null;
    java.lang.String certName = null;
    int certValidate = 0;
    java.lang.String certPublisher = null;
    java.lang.String certValidateIntgetValidateStringCertValidategetRootGetContextString = null;
    boolean certValidateEq1 = false;
    boolean certValidateEq0 = false;
    java.lang.String invalidButtonText = null;

    // Either bit 0x1 (new cert) or 0x2 (full invalidation) recomputes every value. With neither
    // bit set, nothing below touches the views.
    if ((dirtyFlags & 0x3L) != 0) {



        // With a null cert, the strings stay null and certValidate stays 0, which the visibility
        // rule treats as the hidden case.
        if (cert != null) {
          // read cert.serialNumber
          certSerialNumber = cert.getSerialNumber();
          // read cert.expiryDate
          certExpiryDate = cert.getExpiryDate();
          // read cert.name
          certName = cert.getName();
          // read cert.publisher
          certPublisher = cert.getPublisher();
          // read cert.validate
          certValidate = cert.getValidate();
        }

        // read CertificateViewModel.getValidateString(cert.validate)
        certValidateIntgetValidateStringCertValidategetRootGetContextString = getRoot().getContext().getString(CertificateViewModel.getValidateString(certValidate));


        // read cert.validate == 1
        certValidateEq1 = (certValidate) == (1);
        // read cert.validate == 0
        certValidateEq0 = (certValidate) == (0);
      if((dirtyFlags & 0x3L) != 0) {
        if(certValidateEq1) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(certValidateEq0) {
            dirtyFlags |= 0x20L;
        }
        else {
            dirtyFlags |= 0x10L;
        }
      }
        // read cert.validate == 1 ? @string/action_delete : @string/update
        invalidButtonText = this.certificateHomeWalletInvalidButton.getResources().getString(certValidateEq1 ? R.string.action_delete : R.string.update);
    }
    // the invalid layout and title are hidden (GONE) when cert.validate == 0
    int certificateHomeWalletInvalidButtonVisibleCertValidateEq0 = certValidateEq0 ? 8 : 0;

    // Worked cases: validate 1 gives visibility 0 (shown) and the delete label. Validate 2 gives
    // visibility 0 and the update label. Validate 0 hides the layout and title, while the button
    // keeps the update label.
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.certificateHomeWalletCertificateNumber, certSerialNumber);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.certificateHomeWalletInvalidButton, invalidButtonText);
      this.certificateHomeWalletInvalidLayout.setVisibility(certificateHomeWalletInvalidButtonVisibleCertValidateEq0);
      // The title's string id comes from CertificateViewModel.getValidateString and is resolved
      // with the root view's context.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.certificateHomeWalletInvalidTitle, certValidateIntgetValidateStringCertValidategetRootGetContextString);
      this.certificateHomeWalletInvalidTitle.setVisibility(certificateHomeWalletInvalidButtonVisibleCertValidateEq0);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, certName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, certExpiryDate);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, certPublisher);
    }
  }
}
