/*
 * Binds the card autofill screen, whose root layout holds a toolbar, several text views, a
 * verify-processing dialog and four included child bindings: the view card, the edit card, a
 * navigation bar and an edit/delete bar. The constructor maps the inflated tree into a 15-slot
 * array, hands the views to the base class, registers each child and then calls invalidateAll.
 * Invalidation, pending checks, the lifecycle owner and executeBindings all fan out to the same
 * four children, so refreshing this binding refreshes all of them. Dirty bits live in mDirtyFlags
 * and are guarded by synchronized(this): 0x1 for the view card, 0x2 for the edit card and 0x8 for
 * a full invalidate.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.samsung.android.samsungpass.BR;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;
import com.samsung.android.samsungpass.websignin.model.AutoFillFormCardItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentAutofillFormCardBindingImpl extends FragmentAutofillFormCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes; // 包含的子布局信息

    static {
        // Sized to the same 15 binding slots that mapBindings fills; the calls below say which
        // slots come from include tags.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The view in slot 1 (mboundView1) hosts two includes whose bindings land in slots 6 and
        // 7; the layout names, slots and layout resources line up by array position.
        sIncludes.setIncludes(1,
                new String[]{"bottom_navigation_bar_autofill", "bottom_bar_edit_delete"},
                new int[]{6, 7},
                new int[]{R.layout.bottom_navigation_bar_autofill, R.layout.bottom_bar_edit_delete});
        // Slot 2, the SeslLinearLayout, hosts the view-card and edit-card includes, which are
        // bound into slots 4 and 5.
        sIncludes.setIncludes(2,
                new String[]{"fragment_autofill_form_view_card", "fragment_autofill_form_edit_card"},
                new int[]{4, 5},
                new int[]{R.layout.fragment_autofill_form_view_card, R.layout.fragment_autofill_form_edit_card});
    }

    @Nullable
    private static final SparseIntArray sViewsWithIds; // 常规控件绑定信息

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 3 holds a raw View that the constructor wraps with DialogVerifyProcessingBinding;
        // slots 8 to 14 are plain views handed straight to the base constructor.
        sViewsWithIds.put(R.id.verify_processing_layout, 3);
        sViewsWithIds.put(R.id.app_bar_toolbar, 8);
        sViewsWithIds.put(R.id.container, 9);
        sViewsWithIds.put(R.id.card_sync_guide_text, 10);
        sViewsWithIds.put(R.id.vault_feature, 11);
        sViewsWithIds.put(R.id.vault_link, 12);
        sViewsWithIds.put(R.id.add_to_vault_button, 13);
        sViewsWithIds.put(R.id.autofill_form_enter_expiration_date, 14);
    }

    public FragmentAutofillFormCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an Object[15] indexed by the slot numbers above; any
        // slot it cannot fill stays null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentAutofillFormCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count and matches the two ids handled in onFieldChange. Slot 3
        // is wrapped only when it is non-null, so a missing view yields a null field rather than a
        // call to bind on null.
        super(bindingComponent, root, 2
                , (MaxLargeSizeTextView) bindings[13]
                , (Toolbar) bindings[8]
                , (FragmentAutofillFormEditCardBinding) bindings[5]
                , (MaxLargeSizeTextView) bindings[14]
                , (SeslLinearLayout) bindings[2]
                , (FragmentAutofillFormViewCardBinding) bindings[4]
                , (MaxLargeSizeTextView) bindings[10]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[11]
                , (TextView) bindings[12]
                , bindings[3] != null ? DialogVerifyProcessingBinding.bind((View) bindings[3]) : null);
        // Each included child is registered as contained so that its rebind requests are routed
        // through this binding.
        setContainedBinding(autofillFormEdit);
        // The tag was only needed while the tree was being mapped, so it is cleared once the
        // reference is held.
        this.autofillFormItemEditView.setTag(null);
        setContainedBinding(autofillFormView);

        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);

        // Slots 6 and 7 hold the bindings of the two includes under slot 1.
        this.mboundView11 = (BottomNavigationBarAutofillBinding) bindings[6];
        setContainedBinding(this.mboundView11);

        this.mboundView12 = (BottomBarEditDeleteBinding) bindings[7];
        setContainedBinding(this.mboundView12);

        // Attaches this binding to root so it can be found from the view later; invalidateAll then
        // schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so any pending 0x1 or 0x2 bits are replaced by the
            // single full-invalidate bit.
            mDirtyFlags = 0x8L;
        }
        /**
         * autofillFormView和autofillFormEdit在进行invalidateAll
         * 这里操作就相当向autofillFormView和autofillFormEdit这两个控件发了一个刷新UI操作
         * 通知他们根据数据进行展示
         */
        autofillFormView.invalidateAll();
        autofillFormEdit.invalidateAll();
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        // Called last, after every child is marked, so the coming pass sees all of them dirty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks its own flags under the lock first and then each child in turn; the first one
            // with work short-circuits to true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (autofillFormView.hasPendingBindings()) {
            return true;
        }
        if (autofillFormEdit.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 8 is accepted; any other id returns false so the caller knows the value
        // was not taken.
        if (8 == variableId) {
            setDetailItem((AutoFillFormCardItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDetailItem(@Nullable AutoFillFormCardItem DetailItem) {
        this.mDetailItem = DetailItem;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the view-card binding and 1 is the edit-card binding, the two fields
        // counted in the constructor; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeAutofillFormView((FragmentAutofillFormViewCardBinding) object, fieldId);
            case 1:
                return onChangeAutofillFormEdit((FragmentAutofillFormEditCardBinding) object, fieldId);
        }
        return false;
    }

    /**
     * autofillFormView 的绑定发生变化时，标记脏位等待重新绑定
     */
    private boolean onChangeAutofillFormView(FragmentAutofillFormViewCardBinding AutofillFormView, int fieldId) {
        // Only a change to all fields sets the bit; a change to a single field of the child
        // returns false and leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * autofillFormEdit 的绑定发生变化时，标记脏位等待重新绑定
     */
    private boolean onChangeAutofillFormEdit(FragmentAutofillFormEditCardBinding AutofillFormEdit, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Hands the same owner to all four children so that each observes with this screen's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        autofillFormView.setLifecycleOwner(lifecycleOwner);
        autofillFormEdit.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * 刷新时调用
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the children run, so a change raised while they execute
            // sets fresh bits and is not lost.
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(autofillFormView);
        executeBindingsOn(autofillFormEdit);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Slot 0, the root LinearLayout.
     */
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Slot 1, the RelativeLayout that hosts the two bar includes.
     */
    @NonNull
    private final RelativeLayout mboundView1;

    /**
     * Binding for the include in slot 6, which sits under mboundView1.
     */
    @Nullable
    private final BottomNavigationBarAutofillBinding mboundView11;

    /**
     * Binding for the include in slot 7, which also sits under mboundView1.
     */
    @Nullable
    private final BottomBarEditDeleteBinding mboundView12;
}
