/*
 * Implements the OCR screen binding by turning OCRViewModel state into view properties. Setting
 * the view model, or a change in either observed LiveData (saved flash mode, show-import flag),
 * sets a bit in mDirtyFlags under the object lock and schedules a rebind. executeBindings then
 * takes and clears those bits and refreshes only the view groups whose mask overlaps them. The two
 * LiveData objects are registered in observer slots 0 and 1 each time the model changes, and
 * onFieldChange maps those slot numbers back to their dirty bits. The constructor ends with
 * invalidateAll, so the first pass writes every bound view.
 */
package com.samsung.android.samsungpass.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;
import com.samsung.android.samsungpass.common.DataBindingAdapter;
import com.samsung.android.samsungpass.ocr.view.DimView;
import com.samsung.android.samsungpass.ocr.view.PreviewBackground;
import com.samsung.android.samsungpass.ocr.viewmodel.OCRViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class OcrSubMainBindingImpl extends OcrSubMainBinding {
    /**
     * No included layouts, so mapBindings has no child bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view that has an id but no binding expression to its slot in the array that
     * mapBindings fills. The private constructor reads the views back by these indices.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root view, taken from slot 0 of the mapped array so its tag can be cleared.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    // Bit 1: savedFlashMode, 2: showImportSavedCards, 4: viewmodel, 8: full rebind
    private long mDirtyFlags;

    static {
        // Slots 10 to 19 hold the id-only views. Slots 0 to 9 go to the views whose tags the
        // constructor clears.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.camera_preview, 10);
        sViewsWithIds.put(R.id.sub_layout, 11);
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.guide_line, 13);
        sViewsWithIds.put(R.id.preview_card_frame_and_guide_container, 14);
        sViewsWithIds.put(R.id.card_frame, 15);
        sViewsWithIds.put(R.id.import_progress, 16);
        sViewsWithIds.put(R.id.preview_card_number_text, 17);
        sViewsWithIds.put(R.id.preview_card_valid_thru_text, 18);
        sViewsWithIds.put(R.id.preview_card_holder_text, 19);
    }

    /**
     * Computes every output in the first half and writes them in the second, and both halves are
     * gated by the same dirty masks.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and resetting the flags under the lock means a change that arrives during this
        // pass sets new bits for the next pass instead of being erased.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once into a local so every block below works from the same model.
        OCRViewModel viewmodel = this.mViewmodel;
        float flashAlpha = 0.0f;
        String guideString;
        Drawable frameBackground;
        Drawable nfcBackground;
        Drawable manualBackground;
        boolean flashEnabled;
        int flashVisibility;
        int importVisibility;
        Drawable importBackground;
        int nfcVisibility;
        int guideTextColor;
        int buttonsVisibility;
        Drawable flashDrawable;
        String flashDescription;
        // 15 covers all four bits, so this branch is skipped only when nothing is dirty, and every
        // value then keeps its default.
        if ((15 & dirtyFlags) != 0) {
            // 12 is view model plus full rebind. These values come from the model's plain getters,
            // which are not observed, so a LiveData change alone does not recompute them.
            long viewmodelDirty = dirtyFlags & 12;
            if (viewmodelDirty != 0) {
                boolean cameraDisabledSecurity;
                boolean fromAutofill;
                boolean nfcSupported;
                boolean flashSupport;
                // With no model every flag is false. That gives the default guide text and colour,
                // normal button backgrounds, full flash opacity, a visible button row, and hidden
                // NFC and flash buttons.
                if (viewmodel != null) {
                    cameraDisabledSecurity = viewmodel.getCameraDisabledSecurity();
                    fromAutofill = viewmodel.getFromAutofill();
                    nfcSupported = viewmodel.getNfcSupported();
                    flashSupport = viewmodel.getFlashSupport();
                } else {
                    cameraDisabledSecurity = false;
                    fromAutofill = false;
                    nfcSupported = false;
                    flashSupport = false;
                }
                if (viewmodelDirty != 0) {
                    dirtyFlags |= cameraDisabledSecurity ? 580945952L : 290472976L;
                }
                if ((dirtyFlags & 12) != 0) {
                    dirtyFlags |= fromAutofill ? 512L : 256L;
                }
                if ((dirtyFlags & 12) != 0) {
                    dirtyFlags |= nfcSupported ? 131072L : 65536L;
                }
                if ((dirtyFlags & 12) != 0) {
                    dirtyFlags |= flashSupport ? 524288L : 262144L;
                }
                // When camera use is blocked for security, the guide text, the frame and all three
                // action buttons switch to their error resources from the one flag, so they always
                // agree.
                guideTextColor = ViewDataBinding.getColorFromResource(this.guideText, cameraDisabledSecurity ? R.color.functional_red_text : R.color.preview_text_color);
                // In the same blocked state the flash button is disabled and dimmed to 0.4 alpha.
                flashEnabled = !cameraDisabledSecurity;
                guideString = this.guideText.getResources().getString(cameraDisabledSecurity ? R.string.cant_use_camera_security : R.string.ocr_card_preview_frame_guide);
                frameBackground = AppCompatResources.getDrawable(this.previewCardFrameContainer.getContext(), cameraDisabledSecurity ? R.drawable.edge_error_patch : R.drawable.edge_patch);
                importBackground = cameraDisabledSecurity ? AppCompatResources.getDrawable(this.importButton.getContext(), R.drawable.ocr_preview_button_security) : AppCompatResources.getDrawable(this.importButton.getContext(), R.drawable.ocr_preview_button);
                nfcBackground = AppCompatResources.getDrawable(this.nfcButton.getContext(), cameraDisabledSecurity ? R.drawable.ocr_preview_button_security : R.drawable.ocr_preview_button);
                manualBackground = AppCompatResources.getDrawable(this.manualButton.getContext(), cameraDisabledSecurity ? R.drawable.ocr_preview_button_security : R.drawable.ocr_preview_button);
                flashAlpha = cameraDisabledSecurity ? 0.4f : 1.0f;
                // Visibility values are View constants: 0 is VISIBLE and 4 is INVISIBLE, so hidden
                // views still keep their space. For example, getFromAutofill returning true gives
                // 4, which hides the whole button row.
                buttonsVisibility = fromAutofill ? 4 : 0;
                nfcVisibility = nfcSupported ? 0 : 4;
                flashVisibility = flashSupport ? 0 : 4;
            } else {
                guideTextColor = 0;
                importBackground = null;
                nfcBackground = null;
                guideString = null;
                frameBackground = null;
                manualBackground = null;
                flashEnabled = false;
                buttonsVisibility = 0;
                nfcVisibility = 0;
                flashVisibility = 0;
            }
            // 13 is savedFlashMode, view model and full rebind, so a flash change refreshes the
            // flash icon and description without touching the other views.
            long flashModeDirty = dirtyFlags & 13;
            if (flashModeDirty != 0) {
                LiveData savedFlashMode = viewmodel != null ? viewmodel.getSavedFlashMode() : null;
                // Registers the current LiveData in observer slot 0, replacing any earlier one.
                // onFieldChange case 0 depends on this slot number.
                updateLiveDataRegistration(0, savedFlashMode);
                // safeUnbox turns a missing LiveData or a null value into false, so the flash
                // shows as off until a value is posted.
                boolean flashOn = ViewDataBinding.safeUnbox(savedFlashMode != null ? (Boolean) savedFlashMode.getValue() : null);
                if (flashModeDirty != 0) {
                    dirtyFlags |= flashOn ? 8320L : 4160L;
                }
                // The description names the action a tap would take: with flash on it offers
                // turning the flashlight off.
                if (flashOn) {
                    flashDescription = this.flashButton.getResources().getString(R.string.turn_flashlight_off);
                } else {
                    flashDescription = this.flashButton.getResources().getString(R.string.turn_flashlight_on);
                }
                flashDrawable = AppCompatResources.getDrawable(this.flashButton.getContext(), flashOn ? R.drawable.flash_on : R.drawable.flash_off);
            } else {
                flashDescription = null;
                flashDrawable = null;
            }
            // 14 is showImportSavedCards, view model and full rebind.
            long importDirty = dirtyFlags & 14;
            if (importDirty != 0) {
                LiveData showImportSavedCards = viewmodel != null ? viewmodel.getShowImportSavedCards() : null;
                // Observer slot 1, matching onFieldChange case 1.
                updateLiveDataRegistration(1, showImportSavedCards);
                boolean showImport = ViewDataBinding.safeUnbox(showImportSavedCards != null ? (Boolean) showImportSavedCards.getValue() : null);
                if (importDirty != 0) {
                    dirtyFlags |= showImport ? 134217728L : 67108864L;
                }
                // Example: getValue() returning null or false gives 4, so the import button is
                // invisible.
                importVisibility = showImport ? 0 : 4;
            } else {
                importVisibility = 0;
            }
        } else {
            // These defaults are never written to views, because every write block below is
            // guarded by bits that are all clear here.
            flashAlpha = 0.0f;
            flashEnabled = false;
            flashDescription = null;
            flashDrawable = null;
            buttonsVisibility = 0;
            nfcVisibility = 0;
            nfcBackground = null;
            flashVisibility = 0;
            guideString = null;
            frameBackground = null;
            manualBackground = null;
            importBackground = null;
            guideTextColor = 0;
            importVisibility = 0;
        }
        // These fixed colours need no model, so they are set only on a full rebind (bit 8).
        if ((dirtyFlags & 8) != 0) {
            this.dimView.setPreviewBackgroundColor(ViewDataBinding.getColorFromResource(this.dimView, R.color.preview_dimmed_card_frame_color));
            this.previewBackground.setPreviewBackgroundColor(ViewDataBinding.getColorFromResource(this.previewBackground, R.color.preview_background_color));
        }
        if ((12 & dirtyFlags) != 0) {
            // View.setAlpha exists only from API 11, hence the guard.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.flashButton.setAlpha(flashAlpha);
            }
            this.flashButton.setEnabled(flashEnabled);
            this.flashButton.setVisibility(flashVisibility);
            TextViewBindingAdapter.setText(this.guideText, guideString);
            this.guideText.setTextColor(guideTextColor);
            ViewBindingAdapter.setBackground(this.importButton, importBackground);
            ViewBindingAdapter.setBackground(this.manualButton, manualBackground);
            ViewBindingAdapter.setBackground(this.nfcButton, nfcBackground);
            this.nfcButton.setVisibility(nfcVisibility);
            this.ocrButtonsLayout.setVisibility(buttonsVisibility);
            ViewBindingAdapter.setBackground(this.previewCardFrameContainer, frameBackground);
        }
        if ((dirtyFlags & 13) != 0) {
            // setContentDescription needs API 4. The drawable is then applied through
            // DataBindingAdapter.setImageSource.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.flashButton.setContentDescription(flashDescription);
            }
            DataBindingAdapter.setImageSource(this.flashButton, flashDrawable);
        }
        // Only the import button depends on showImportSavedCards, so this block touches it alone.
        if ((14 & dirtyFlags) != 0) {
            this.importButton.setVisibility(importVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including right after construction.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs. The full-rebind bit alone makes every block in
            // executeBindings run, since each mask includes 8.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // i is the observer slot given to updateLiveDataRegistration. Returning true tells
        // ViewDataBinding that a rebind is needed.
        switch (i) {
            case 0:
                return onChangeViewmodelSavedFlashMode((MutableLiveData) obj, i2);
            case 1:
                return onChangeViewmodelShowImportSavedCards((MutableLiveData) obj, i2);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Only variable id 24 is accepted, the same id that setViewmodel notifies. Any other id
        // returns false and is ignored.
        if (24 != i) {
            return false;
        }
        setViewmodel((OCRViewModel) obj);
        return true;
    }

    private boolean onChangeViewmodelSavedFlashMode(MutableLiveData liveData, int i) {
        // Field id 0 is the whole-value change a LiveData reports; any other id is ignored.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewmodelShowImportSavedCards(MutableLiveData liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void setViewmodel(@Nullable OCRViewModel oCRViewModel) {
        // The field is assigned outside the lock; only the flag update is synchronized.
        this.mViewmodel = oCRViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        // Notifies listeners of variable 24, then schedules the rebind rather than running it, so
        // the views update on the next frame or on an explicit executePendingBindings.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    public OcrSubMainBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 20 is the size of the mapped array, slots 0 to 19.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 20, sIncludes, sViewsWithIds));
    }

    private OcrSubMainBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Each cast by slot index must match sViewsWithIds and the tagged views. 2 is the number
        // of LiveData observer slots used above.
        super(dataBindingComponent, view, 2, (SurfaceView) objArr[10], (ImageView) objArr[15], (DimView) objArr[2], (AppCompatImageButton) objArr[9], (Guideline) objArr[13], (MaxSizeTextView) objArr[4], (MaxSizeTextView) objArr[8], (SeslProgressBar) objArr[16], (MaxSizeTextView) objArr[7], (MaxSizeTextView) objArr[6], (LinearLayout) objArr[5], (PreviewBackground) objArr[1], (LinearLayout) objArr[14], (FrameLayout) objArr[3], (TextView) objArr[19], (TextView) objArr[17], (TextView) objArr[18], (ConstraintLayout) objArr[11], (Toolbar) objArr[12]);
        // All bits set until invalidateAll below replaces them with the full-rebind bit.
        this.mDirtyFlags = -1L;
        // Tags on the bound views are cleared once mapBindings has found them.
        this.dimView.setTag(null);
        this.flashButton.setTag(null);
        this.guideText.setTag(null);
        this.importButton.setTag(null);
        this.manualButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) objArr[0];
        this.mboundView0.setTag(null);
        this.nfcButton.setTag(null);
        this.ocrButtonsLayout.setTag(null);
        this.previewBackground.setTag(null);
        this.previewCardFrameContainer.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it from that view.
        setRootTag(view);
        invalidateAll();
    }
}
