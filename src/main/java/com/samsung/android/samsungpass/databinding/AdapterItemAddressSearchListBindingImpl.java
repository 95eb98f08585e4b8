/*
 * Implements the address-list item binding: the views of adapter_item_address_search_list are
 * mapped once, and the new address, old address and zip code strings of an AddressItem are copied
 * into three text views. setAddressItem, or setVariable with id 1, stores the item, sets a dirty
 * bit and requests a rebind. executeBindings then takes and clears the bits under the object lock.
 * When either known bit is set, it reads the three strings and writes them to the views.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.samsung.android.samsungpass.R;

public class AdapterItemAddressSearchListBindingImpl extends AdapterItemAddressSearchListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.new_address_layout, 4);
        sViewsWithIds.put(R.id.address_list_divider, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AdapterItemAddressSearchListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 6 slots: slot 0 is the root, slots 1 to 3 are the bound text views,
        // and slots 4 and 5 are the views given fixed indices in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterItemAddressSearchListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, not slot order: divider 5, newAddress 2,
        // newAddressLayout 4, oldAddress 3, zipCode 1.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags that mapBindings used to find the bound views are cleared, and setRootTag then
        // records this binding on the root.
        this.mboundView0.setTag(null);
        this.newAddress.setTag(null);
        this.oldAddress.setTag(null);
        this.zipCode.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 1 is the binding id of the addressItem variable
        if (1 == variableId) {
            setAddressItem((com.samsung.android.samsungpass.websignin.model.AddressItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAddressItem(@Nullable com.samsung.android.samsungpass.websignin.model.AddressItem AddressItem) {
        this.mAddressItem = AddressItem;
        synchronized(this) {
            // Bit 0x1 marks the item as changed; it is OR-ed in, so an earlier pending
            // invalidate-all bit is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a setter that runs during binding sets
            // a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String addressItemTextZipCode = null;
        java.lang.String addressItemTextNewAddress = null;
        java.lang.String addressItemTextOldAddress = null;
        com.samsung.android.samsungpass.websignin.model.AddressItem addressItem = mAddressItem;

        // Example: after setAddressItem the flags are 0x1, and 0x1 & 0x3 is nonzero, so the
        // getters run. With a null item the getters are skipped and the three strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (addressItem != null) {
                    // read addressItem.textNewAddress
                    addressItemTextNewAddress = addressItem.getTextNewAddress();
                    // read addressItem.textZipCode
                    addressItemTextZipCode = addressItem.getTextZipCode();
                    // read addressItem.textOldAddress
                    addressItemTextOldAddress = addressItem.getTextOldAddress();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.newAddress, addressItemTextNewAddress);
            TextViewBindingAdapter.setText(this.oldAddress, addressItemTextOldAddress);
            TextViewBindingAdapter.setText(this.zipCode, addressItemTextZipCode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): addressItem
        flag 1 (0x2L): null
    flag mapping end*/
}
