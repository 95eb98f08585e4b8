/*
 * Binds one certificate history row. A CertificatePushModel set as variable "push" becomes a date
 * string, a status label with a matching color, and a title taken from the push's request content.
 * setPush stores the model and sets dirty bit 0x1, invalidateAll sets bit 0x2, and each schedules
 * a rebind. executeBindings later snapshots and clears the bits under the object lock. When either
 * bit is set, it recomputes every value and writes all four onto the views found once in the
 * constructor.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewCertificationHistoryItemBindingImpl extends ViewCertificationHistoryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the divider is looked up by id, into slot 4; slots 0 to 3 hold the root and the
        // three text views, which mapBindings finds through their tags.
        sViewsWithIds.put(R.id.certificateHistoryItemDivider, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewCertificationHistoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are mapped: the root ConstraintLayout at 0, the three MaxSizeTextViews at 1
        // to 3 and the divider at 4, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewCertificationHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[2]
            , (android.view.View) bindings[4]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[3]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[1]
            );
        // The tags are cleared once mapBindings has used them to locate these views.
        this.certificateHistoryItemDate.setTag(null);
        this.certificateHistoryItemStatus.setTag(null);
        this.certificateHistoryItemTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root view back to this binding so a later lookup of the binding from that view
        // returns this object.
        setRootTag(root);
        // Marks everything dirty and schedules the first bind, so the row shows its null-push
        // defaults even before setPush is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit and replaces the current bits rather than adding
                // to them; executeBindings treats it like a push change because both fall inside
                // the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the variable id of "push"
        if (15 == variableId) {
            setPush((com.samsung.android.samsungpass.passservice.db.certificate.CertificatePushModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPush(@Nullable com.samsung.android.samsungpass.passservice.db.certificate.CertificatePushModel Push) {
        this.mPush = Push;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property-change listeners on this binding are told about id 15 before the rebind is
        // scheduled.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so field changes never request a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits under the lock means a setPush arriving while the views are
        // being updated sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int pushStatus = 0;
        java.lang.String dateString = null;
        long pushVerifiedTime = 0;
        java.lang.String androidContentVariable = null;
        boolean pushStatusEqual2 = false;
        java.lang.String pushStatusAndroidStatusTextCertificateHistoryItemStatusAndroidResourcesGetStringPushStatusEqual2Certificat = null;
        int androidColorVar = 0;
        com.samsung.android.samsungpass.passservice.db.certificate.CertificatePushModel Push = mPush;
        com.samsung.android.samsungpass.passservice.db.certificate.CertificateRequestContent pushRequestContentObject = null;



        // 0x3 covers both the push bit and the full-invalidate bit. With a null push every read is
        // skipped: verified time 0 is still formatted, status 0 selects the expire title and badge
        // color, and the title stays null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (Push != null) {
                    // read Push.verifiedTime
                    pushVerifiedTime = Push.getVerifiedTime();
                    // read Push.status
                    pushStatus = Push.getStatus();
                    // read Push.requestContentObject
                    pushRequestContentObject = Push.getRequestContentObject();
                }


                // read com.samsung.android.samsungpass.common.util.UiTextUtils.getFormattedDate("yyyy-MM-dd", false, pushVerifiedTime)
                dateString = com.samsung.android.samsungpass.common.util.UiTextUtils.getFormattedDate("yyyy-MM-dd", false, pushVerifiedTime);
                // read (pushStatus) == (2)
                pushStatusEqual2 = (pushStatus) == (2);
            if((dirtyFlags & 0x3L) != 0) {
                if(pushStatusEqual2) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
                // The request content object can be null even when push is not, and then the title
                // text stays null.
                if (pushRequestContentObject != null) {
                    // read Push.requestContentObject.requestContent
                    androidContentVariable = pushRequestContentObject.getRequestContent();
                }


                // read pushStatusEqual2 ? @string/certificate_sign_success_title : @string/certificate_sign_expire_title
                pushStatusAndroidStatusTextCertificateHistoryItemStatusAndroidResourcesGetStringPushStatusEqual2Certificat = ((pushStatusEqual2) ? (certificateHistoryItemStatus.getResources().getString(R.string.certificate_sign_success_title)) : (certificateHistoryItemStatus.getResources().getString(R.string.certificate_sign_expire_title)));


                // read pushStatusEqual2 ? @color/certificate_highlight_color : @color/my_card_badge_background
                androidColorVar = ((pushStatusEqual2) ? (androidx.databinding.ViewDataBinding.getColorFromResource(certificateHistoryItemStatus, R.color.certificate_highlight_color)) : (androidx.databinding.ViewDataBinding.getColorFromResource(certificateHistoryItemStatus, R.color.my_card_badge_background)));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All four writes happen in one block, so date, status text, status color and title
            // come from the same read of mPush.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.certificateHistoryItemDate, dateString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.certificateHistoryItemStatus, pushStatusAndroidStatusTextCertificateHistoryItemStatusAndroidResourcesGetStringPushStatusEqual2Certificat);
            this.certificateHistoryItemStatus.setTextColor(androidColorVar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.certificateHistoryItemTitle, androidContentVariable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): push
        flag 1 (0x2L): null
        flag 2 (0x4L): push.status == 2 ? androidx.databinding.ViewDataBinding.getColorFromResource(certificateHistoryItemStatus, R.color.certificate_highlight_color) : androidx.databinding.ViewDataBinding.getColorFromResource(certificateHistoryItemStatus, R.color.my_card_badge_background)
        flag 3 (0x8L): push.status == 2 ? androidx.databinding.ViewDataBinding.getColorFromResource(certificateHistoryItemStatus, R.color.certificate_highlight_color) : androidx.databinding.ViewDataBinding.getColorFromResource(certificateHistoryItemStatus, R.color.my_card_badge_background)
        flag 4 (0x10L): push.status == 2 ? @string/certificate_sign_success_title : @string/certificate_sign_expire_title
        flag 5 (0x20L): push.status == 2 ? @string/certificate_sign_success_title : @string/certificate_sign_expire_title
    flag mapping end*/
}
