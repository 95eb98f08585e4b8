/*
 * Keeps an NFC progress bar and a guide text in step with the viewmodel's NFC status.
 * setViewmodel, invalidateAll and LiveData change callbacks each set a bit in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the lock, reads the
 * status from the viewmodel's LiveData, registers that LiveData as local field 0 and writes the
 * progress visibility and text. READY shows the card-read guide, TAGGING shows the tagging text
 * with the progress bar visible, and any other status, including null, shows the failed text.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.ocr.nfc.CardProvisionViaNFCViewModel;
import com.samsung.android.samsungpass.ocr.nfc.NfcStatus;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NfcTagViewBindingImpl extends NfcTagViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the toolbar and the guide image are found by ID; slots 0 to 2 come from the tags on
        // the root and on the views that carry bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_toolbar, 3);
        sViewsWithIds.put(R.id.nfc_guide_image, 4);
    }

    @NonNull
    private final ScrollView mboundView0;
    /**
     * Bit 0x1 means the NFC status LiveData changed, 0x2 means the viewmodel was replaced and 0x4
     * means a full invalidation; executeBindings adds higher bits only to its local copy.
     */
    private long mDirtyFlags = -1L;

    public NfcTagViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NfcTagViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, slot 0, which holds the NFC status LiveData.
        super(bindingComponent, root, 1
            , (Toolbar) bindings[3]
            , (ImageView) bindings[4]
            , (SeslProgressBar) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.nfcTaggingProgress.setTag(null);
        this.previewCardFrameGuideText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // 24 is the binding id of the "viewmodel" variable
        if (24 == variableId) {
            setViewmodel((CardProvisionViaNFCViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable CardProvisionViaNFCViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Set under the lock because executeBindings reads and clears the flags under the same
            // lock.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelNfcStatus((MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value change a LiveData reports; returning true tells the base class
     * that a rebind is needed.
     */
    private boolean onChangeViewmodelNfcStatus(MutableLiveData ViewmodelNfcStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared together, so a change that arrives while this method
            // runs sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CardProvisionViaNFCViewModel viewmodel = mViewmodel;
        String guideText = null;
        boolean isTagging = false;
        boolean isReady;
        int progressVisibility;

        if ((dirtyFlags & 0x7L) != 0) {
            LiveData viewmodelNfcStatus = null;
            if (viewmodel != null) {
                viewmodelNfcStatus = viewmodel.getNfcStatus();
            }
            // Registering again on each pass moves the observer to the current viewmodel's
            // LiveData, or drops it when there is no viewmodel.
            updateLiveDataRegistration(0, viewmodelNfcStatus);
            NfcStatus status = null;
            if (viewmodelNfcStatus != null) {
                status = (NfcStatus) viewmodelNfcStatus.getValue();
            }
            isReady = status == NfcStatus.READY;
            isTagging = status == NfcStatus.TAGGING;
            // 0x8 marks that the status is not READY and the fallback text is needed
            if ((dirtyFlags & 0x7L) != 0) {
                if (isReady) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= isTagging ? 0x40L : 0x20L;
            }
            if ((dirtyFlags & 0x8L) != 0) {
                dirtyFlags |= isTagging ? 0x100L : 0x80L;
            }
            // e.g. TAGGING gives VISIBLE, while READY or a null status gives GONE.
            progressVisibility = isTagging ? View.VISIBLE : View.GONE;
        } else {
            // These defaults never reach a view, since every view update below also requires one
            // of the 0x7 bits.
            progressVisibility = 0;
            isReady = false;
        }
        // Worked case: TAGGING leaves isReady false, so 0x8 is set and this picks
        // nfc_tagging_text; a null status also sets 0x8, but isTagging is false, so it gives
        // nfc_failed_text.
        String fallbackText = (dirtyFlags & 0x8L) != 0
                ? previewCardFrameGuideText.getResources()
                .getString(isTagging ? R.string.nfc_tagging_text : R.string.nfc_failed_text) : null;
        if ((dirtyFlags & 0x7L) != 0) {
            // READY takes precedence, and in that case fallbackText is null because 0x8 was not
            // set.
            guideText = isReady ? previewCardFrameGuideText.getResources().getString(R.string.nfc_card_read_guide_text) : fallbackText;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Both views update together on any dirty bit, so a viewmodel swap and a status change
            // take the same path.
            this.nfcTaggingProgress.setVisibility(progressVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.previewCardFrameGuideText, guideText);
        }
    }
}
