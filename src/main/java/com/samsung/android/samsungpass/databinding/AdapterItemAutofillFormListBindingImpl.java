/*
 * Binds one AutoFillFormItem to a list row. The item's title, subtitle and type decide the key and
 * value texts, the icon and its background, whether the expired label shows, and the value text's
 * top padding. setAutoFill and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, computes every value, and writes to the views
 * only when bit 0 or bit 1 was set. Bits above 3 are added during that pass to record which branch
 * of each condition was taken, and later steps test them.
 */
package com.samsung.android.samsungpass.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.websignin.model.AutoFillFormCardItem;
import com.samsung.android.samsungpass.websignin.model.AutoFillFormItem;
import com.samsung.android.samsungpass.websignin.ui.privateinfo.AutoFillFormViewModelKt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.appcompat.content.res.AppCompatResources;

public class AdapterItemAutofillFormListBindingImpl extends AdapterItemAutofillFormListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts as -1, but the constructor's invalidateAll replaces it with 2, so the first pass is a
     * full bind.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        // These views have no binding expression and sit at fixed slots 6 and 7 of the eight-slot
        // array that mapBindings fills.
        sViewsWithIds.put(R.id.web_list_checkbox, 6);
        sViewsWithIds.put(R.id.autofill_form_list_item_divider, 7);
    }

    public AdapterItemAutofillFormListBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private AdapterItemAutofillFormListBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot 0 holds the root layout and slots 1 to 5 the bound views. Zero observable local
        // fields are declared, so onFieldChange has nothing to react to.
        super(dataBindingComponent, view, 0, (AppCompatImageView) objArr[2], (FrameLayout) objArr[1], (TextView) objArr[5], (View) objArr[7], (TextView) objArr[3], (TextView) objArr[4], (CheckBox) objArr[6]);
        // Clears the tags that mapBindings used to find these views.
        this.adapterItemAutofillFormImage.setTag(null);
        this.adapterItemAutofillFormImageLayout.setTag(null);
        this.autofillFormListExpired.setTag(null);
        this.autofillFormListKey.setTag(null);
        this.autofillFormListValue.setTag(null);
        this.mboundView0 = (ConstraintLayout) objArr[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        boolean isCard;
        int visibilityName;
        long dirtyFlags;
        Drawable drawable;
        boolean isTitleEmpty;
        String textTitle;
        String textSubTitle;
        int visibilityTxtLenCount;
        float dimension;
        float dimension2;
        // Takes and clears the flags under the lock. A setAutoFill that arrives during this pass
        // sets its bit again and requests another rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AutoFillFormItem autoFillFormItem = this.mAutoFill;
        // Bit 0: autoFill changed, bit 1: invalidateAll; higher bits record which branches were evaluated.
        long autoFillDirty = dirtyFlags & 3;
        if (autoFillDirty != 0) {
            int type;
            if (autoFillFormItem != null) {
                textTitle = autoFillFormItem.getTextTitle();
                type = autoFillFormItem.getType();
                textSubTitle = autoFillFormItem.getTextSubTitle();
            } else {
                textTitle = null;
                type = 0;
                textSubTitle = null;
            }
            isTitleEmpty = TextUtils.isEmpty(textTitle);
            isCard = type == 3;
            boolean isUpi = type == 12;
            if (autoFillDirty != 0) {
                // Records whether the title was empty (bit 8) or not (bit 4); no later step tests
                // these bits.
                dirtyFlags |= isTitleEmpty ? 8L : 4L;
            }
            if ((dirtyFlags & 3) != 0) {
                // Card rows record bits 32 and 128, other rows 16 and 64. Only 32 and 128 are
                // tested below, so the expiry lookup runs for cards alone.
                dirtyFlags |= isCard ? 160L : 80L;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= isUpi ? 512L : 256L;
            }
            // Type 12 gets the UPI background and every other type the list background.
            drawable = AppCompatResources.getDrawable(this.adapterItemAutofillFormImageLayout.getContext(), isUpi ? R.drawable.upi_alphabet_background : R.drawable.list_alphabet_background);
        } else {
            drawable = null;
            isCard = false;
            textTitle = null;
            textSubTitle = null;
            isTitleEmpty = false;
        }
        // Falls back to the subtitle when the title is null or empty. For example, title "" and
        // subtitle "1234" put "1234" in both the key and the value view.
        String keyText = (dirtyFlags & 3) != 0 ? (isTitleEmpty ? textSubTitle : textTitle) : null;
        if ((160 & dirtyFlags) != 0) {
            AutoFillFormCardItem cardInfo = autoFillFormItem != null ? autoFillFormItem.getCardInfo() : null;
            // A card with no card info counts as not expired.
            boolean isExpired = cardInfo != null ? cardInfo.isExpired() : false;
            if ((dirtyFlags & 32) != 0) {
                dirtyFlags |= isExpired ? 2048L : 1024L;
            }
            if ((dirtyFlags & 128) != 0) {
                dirtyFlags |= isExpired ? 8192L : 4096L;
            }
            // An expired card gets zero top padding on the value text, and an unexpired card gets
            // the normal list padding.
            dimension = (dirtyFlags & 32) != 0 ? isExpired ? this.autofillFormListValue.getResources().getDimension(R.dimen.zero_dimen) : this.autofillFormListValue.getResources().getDimension(R.dimen.list_top_bottom_padding) : 0.0f;
            // 8 is View.GONE and 0 is View.VISIBLE, so an expired card shows the expired label and
            // an unexpired card hides it.
            visibilityName = ((dirtyFlags & 128) != 0 && !isExpired) ? 8 : 0;
        } else {
            dimension = 0.0f;
            visibilityName = 0;
        }
        if ((dirtyFlags & 3) != 0) {
            // A non-card row uses the normal padding and hides the expired label, whatever its
            // card info holds.
            dimension2 = isCard ? dimension : this.autofillFormListValue.getResources().getDimension(R.dimen.list_top_bottom_padding);
            visibilityTxtLenCount = isCard ? visibilityName : 8;
        } else {
            dimension2 = 0.0f;
            visibilityTxtLenCount = 0;
        }
        // Views are written only when the item changed or everything was invalidated.
        // setImageSource receives the item itself, which may be null.
        if ((dirtyFlags & 3) != 0) {
            AutoFillFormViewModelKt.setImageSource(this.adapterItemAutofillFormImage, autoFillFormItem);
            ViewBindingAdapter.setBackground(this.adapterItemAutofillFormImageLayout, drawable);
            this.autofillFormListExpired.setVisibility(visibilityTxtLenCount);
            TextViewBindingAdapter.setText(this.autofillFormListKey, keyText);
            TextViewBindingAdapter.setText(this.autofillFormListValue, textSubTitle);
            ViewBindingAdapter.setPaddingTop(this.autofillFormListValue, dimension2);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from the moment a flag is set until the next executeBindings clears it.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 1 on its own is enough for executeBindings to recompute
            // everything.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setAutoFill(@Nullable AutoFillFormItem autoFillFormItem) {
        this.mAutoFill = autoFillFormItem;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // 3 is the id this binding uses for the autoFill variable, the same id that setVariable
        // checks.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Only variable id 3 is accepted. Any other id returns false, telling the caller that this
        // layout has no such variable. A value that is not an AutoFillFormItem throws
        // ClassCastException.
        if (3 != variableId) {
            return false;
        }
        setAutoFill((AutoFillFormItem) obj);
        return true;
    }
}
