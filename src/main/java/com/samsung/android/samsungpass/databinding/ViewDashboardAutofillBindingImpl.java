/*
 * Concrete binding for the autofill dashboard card. It maps ten slots from the layout, including
 * three copies of the list-item layout included inside three LinearLayouts, and keeps their
 * bindings as contained children observed as local fields 0 to 2. The card has no variables of its
 * own, so its work is forwarding: invalidation, lifecycle owner and bind passes go down to the
 * children. A change in any child sets that child's dirty bit here, and hasPendingBindings checks
 * its own bits and then each child's in turn.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewDashboardAutofillBindingImpl extends ViewDashboardAutofillBinding {

    /**
     * Ten slots: root at 0, the three wrapping LinearLayouts at 1 to 3, the included list items at
     * 4 to 6, and the id-mapped views at 7 to 9.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include inside slot 1 becomes child binding slot 4; likewise slot 2 holds slot 5 and
        // slot 3 holds slot 6, each inflated from view_dashboard_common_list_item.
        sIncludes.setIncludes(1, 
            new String[] {"view_dashboard_common_list_item"},
            new int[] {4},
            new int[] {R.layout.view_dashboard_common_list_item});
        sIncludes.setIncludes(2, 
            new String[] {"view_dashboard_common_list_item"},
            new int[] {5},
            new int[] {R.layout.view_dashboard_common_list_item});
        sIncludes.setIncludes(3, 
            new String[] {"view_dashboard_common_list_item"},
            new int[] {6},
            new int[] {R.layout.view_dashboard_common_list_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dashboard_card_layout, 7);
        sViewsWithIds.put(R.id.card_title, 8);
        sViewsWithIds.put(R.id.guide_text, 9);
    }
    // views
    @NonNull
    private final com.samsung.android.samsungpass.main.dashboard.cardview.DashboardAutofillCard mboundView0;

    public ViewDashboardAutofillBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewDashboardAutofillBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are passed because each included binding is observed as one; the
        // casts follow the slot numbering set up in the static block.
        super(bindingComponent, root, 3
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.samsung.android.samsungpass.databinding.ViewDashboardCommonListItemBinding) bindings[4]
            , (com.samsung.android.samsungpass.databinding.ViewDashboardCommonListItemBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (com.samsung.android.samsungpass.databinding.ViewDashboardCommonListItemBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[9]
            );
        // Makes this binding the child's container, so the child's rebind requests are routed
        // through this binding.
        setContainedBinding(this.dashboardCommonList1);
        setContainedBinding(this.dashboardCommonList2);
        this.dashboardCommonList2Layout.setTag(null);
        setContainedBinding(this.dashboardCommonList3);
        this.dashboardCommonList3Layout.setTag(null);
        this.dashboardNumberLayout.setTag(null);
        this.mboundView0 = (com.samsung.android.samsungpass.main.dashboard.cardview.DashboardAutofillCard) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidate bit; the children are invalidated too so the next
                // pass redraws them as well.
                mDirtyFlags = 0x8L;
        }
        dashboardCommonList1.invalidateAll();
        dashboardCommonList2.invalidateAll();
        dashboardCommonList3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked only after this binding's own bits; the first child with pending work ends the
        // search.
        if (dashboardCommonList1.hasPendingBindings()) {
            return true;
        }
        if (dashboardCommonList2.hasPendingBindings()) {
            return true;
        }
        if (dashboardCommonList3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is handed to each child so they observe with the lifecycle this card
        // uses.
        super.setLifecycleOwner(lifecycleOwner);
        dashboardCommonList1.setLifecycleOwner(lifecycleOwner);
        dashboardCommonList2.setLifecycleOwner(lifecycleOwner);
        dashboardCommonList3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the third list item, 1 the second and 2 the first; any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeDashboardCommonList3((com.samsung.android.samsungpass.databinding.ViewDashboardCommonListItemBinding) object, fieldId);
            case 1 :
                return onChangeDashboardCommonList2((com.samsung.android.samsungpass.databinding.ViewDashboardCommonListItemBinding) object, fieldId);
            case 2 :
                return onChangeDashboardCommonList1((com.samsung.android.samsungpass.databinding.ViewDashboardCommonListItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDashboardCommonList3(com.samsung.android.samsungpass.databinding.ViewDashboardCommonListItemBinding DashboardCommonList3, int fieldId) {
        // Only field id 0 is handled; returning true reports the change as relevant so the base
        // class schedules a rebind, and any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 records that the third item changed; 0x2 and 0x4 do the same for the
                    // second and first.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDashboardCommonList2(com.samsung.android.samsungpass.databinding.ViewDashboardCommonListItemBinding DashboardCommonList2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDashboardCommonList1(com.samsung.android.samsungpass.databinding.ViewDashboardCommonListItemBinding DashboardCommonList1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The bits are cleared without being read, since every pass does the same thing
            // whatever changed.
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings now, in the order first, second, third.
        executeBindingsOn(dashboardCommonList1);
        executeBindingsOn(dashboardCommonList2);
        executeBindingsOn(dashboardCommonList3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dashboardCommonList3
        flag 1 (0x2L): dashboardCommonList2
        flag 2 (0x4L): dashboardCommonList1
        flag 3 (0x8L): null
    flag mapping end*/
}
