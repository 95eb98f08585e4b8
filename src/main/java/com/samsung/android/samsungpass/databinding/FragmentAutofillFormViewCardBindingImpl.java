/*
 * Concrete binding that pushes one card item into the cardholder, month and year text views of the
 * card layout. setDetailItem and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, derives the text and writes
 * all three views. The number, name and address views are only looked up by id and are not written
 * here. Expiry values are zero-padded to two digits, and the year is cut to its last two digits.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.websignin.model.AutoFillFormCardItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class FragmentAutofillFormViewCardBindingImpl extends FragmentAutofillFormViewCardBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks a new detail item and bit 2 a full invalidation; executeBindings treats either
     * one as a reason to rewrite every bound view. Guarded by synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Views without binding expressions are found by id and placed at these slots of the
        // seven-slot array; slots 0 to 3 hold the root and the bound views.
        sparseIntArray.put(R.id.autofill_form_view_item_card_number, 4);
        sViewsWithIds.put(R.id.autofill_form_view_item_card_name, 5);
        sViewsWithIds.put(R.id.autofill_form_billing_address_view, 6);
    }

    public FragmentAutofillFormViewCardBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private FragmentAutofillFormViewCardBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (TextView) objArr[6], (TextView) objArr[5], (TextView) objArr[4], (TextView) objArr[3], (TextView) objArr[1], (TextView) objArr[2]);
        // The flags start as -1, then invalidateAll below replaces them with 2 and requests the
        // first bind.
        this.mDirtyFlags = -1;
        // Tags left from view mapping are cleared on each bound view and on the root.
        this.autofillFormViewItemCardholderName.setTag((Object) null);
        this.autofillFormViewItemMonth.setTag((Object) null);
        this.autofillFormViewItemYear.setTag((Object) null);
        LinearLayout linearLayout = (LinearLayout) objArr[0];
        this.rootLayout = linearLayout;
        linearLayout.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // 8 is the only variable id this binding takes; any other id returns false, so the caller
        // knows nothing was applied. A non-card value for id 8 throws ClassCastException.
        if (8 != i) {
            return false;
        }
        setDetailItem((AutoFillFormCardItem) obj);
        return true;
    }

    @Override // com.samsung.android.samsungpass.databinding.FragmentAutofillFormViewCardBinding
    public void setDetailItem(@Nullable AutoFillFormCardItem autoFillFormCardItem) {
        this.mDetailItem = autoFillFormCardItem;
        synchronized (this) {
            // OR keeps any bits already pending, such as bit 2 from the constructor, until
            // executeBindings clears them.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No fields of the item are observed. Changes made inside the item after setDetailItem do
        // not reach the views until it is set again or invalidateAll runs.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        int expireMonth;
        int expireYear;
        String str = null;
        boolean z;
        boolean z2;
        String str2;
        String str3 = null;
        long j;
        synchronized (this) {
            // Flags are read and reset together under the lock, so a set made during this pass
            // stays pending for the next one.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AutoFillFormCardItem autoFillFormCardItem = this.mDetailItem;
        long j3 = j & 3;
        if (j3 != 0) {
            if (autoFillFormCardItem != null) {
                expireMonth = autoFillFormCardItem.getExpireMonth();
                expireYear = autoFillFormCardItem.getExpireYear();
                str2 = autoFillFormCardItem.getNameOnCard();
            } else {
                str2 = null;
                expireMonth = 0;
                expireYear = 0;
            }
            // A month or a year of 0 or less shows as empty. A null item
            // therefore gives cardholder null, month "" and year "".
            z = expireMonth > 0;
            z2 = expireYear > 0;
            // Flags 8/4 mark whether a month is shown, 32/16 whether a year is shown.
            if (j3 != 0) {
                if (z) {
                    j |= 8;
                } else {
                    j |= 4;
                }
            }
            if ((j & 3) != 0) {
                if (z2) {
                    j |= 32;
                } else {
                    j |= 16;
                }
            }
        } else {
            str2 = null;
            expireMonth = 0;
            expireYear = 0;
            z = false;
            z2 = false;
        }
        if ((j & 8) != 0) {
            // For example, month 3 gives "03" and month 12 gives "12".
            str3 = String.format("%02d", new Object[]{Integer.valueOf(expireMonth)});
        }
        if ((j & 32) != 0) {
            // For example, year 2031 gives 31 and then "31", and year 2005 gives 5 and then "05".
            str = String.format("%02d", new Object[]{Integer.valueOf(expireYear % 100)});
        }
        if ((j & 3) == 0) {
            // No relevant bit was set, so nothing is derived and the views keep their current
            // text.
            str = null;
            str3 = null;
        } else {
            if (!z) {
                str3 = "";
            }
            if (!z2) {
                str = "";
            }
        }
        if ((j & 3) != 0) {
            // All three views are written together, even when only one value changed.
            TextViewBindingAdapter.setText(this.autofillFormViewItemCardholderName, str2);
            TextViewBindingAdapter.setText(this.autofillFormViewItemMonth, str3);
            TextViewBindingAdapter.setText(this.autofillFormViewItemYear, str);
        }
    }
}
