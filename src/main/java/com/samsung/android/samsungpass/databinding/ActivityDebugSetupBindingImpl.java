/*
 * Concrete data binding for activity_debug_setup that fills three EditTexts from a DebugData
 * value. The constructor maps every view of the layout into an array, hands the typed views to the
 * parent class, and calls invalidateAll to schedule a first full pass. setDebugData stores the
 * value, raises a dirty bit and requests a rebind. executeBindings later copies and clears the
 * bits under the lock and writes phone number, other number and min serial into the fields.
 * mDirtyFlags is the shared state between these steps, and every access to it is guarded by
 * synchronized(this).
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivityDebugSetupBindingImpl extends ActivityDebugSetupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array that mapBindings fills. For example,
     * R.id.biometric_prompt goes to slot 18, which the constructor casts to CheckBox for the
     * biometricPrompt field. Slots 0 to 3 have no entry here: they hold the root and the three
     * EditTexts that receive bound text.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.debugSetupNavigation, 4);
        sViewsWithIds.put(R.id.debugSetupActionBar, 5);
        sViewsWithIds.put(R.id.debugSetupCountryCode, 6);
        sViewsWithIds.put(R.id.debugSetupPassServer, 7);
        sViewsWithIds.put(R.id.useLocalWalletEnabler, 8);
        sViewsWithIds.put(R.id.walletSupported, 9);
        sViewsWithIds.put(R.id.walletNotSupported, 10);
        sViewsWithIds.put(R.id.isWalletMigrated, 11);
        sViewsWithIds.put(R.id.migrationPreference, 12);
        sViewsWithIds.put(R.id.debugSetupWalletCmnServer, 13);
        sViewsWithIds.put(R.id.debugSetupDiServer, 14);
        sViewsWithIds.put(R.id.debugSetupCertificateServerLevel, 15);
        sViewsWithIds.put(R.id.storeServerQA, 16);
        sViewsWithIds.put(R.id.storeServerStg, 17);
        sViewsWithIds.put(R.id.biometric_prompt, 18);
        sViewsWithIds.put(R.id.debugSetupCertificate, 19);
        sViewsWithIds.put(R.id.debugSetupDigitalKey, 20);
        sViewsWithIds.put(R.id.debugSetupMdl, 21);
        sViewsWithIds.put(R.id.displaySALogging, 22);
        sViewsWithIds.put(R.id.splitView, 23);
        sViewsWithIds.put(R.id.copy_paste, 24);
        sViewsWithIds.put(R.id.passwordGenerator, 25);
        sViewsWithIds.put(R.id.debugSetupPhoneNumberForSms, 26);
        sViewsWithIds.put(R.id.debugSetupSendSms, 27);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ActivityDebugSetupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 28 covers slots 0 through 27, one for each view that the binding
        // references.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityDebugSetupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because this binding tracks no observable fields. Each array
        // slot is cast to the type the parent constructor expects, in parameter order. For
        // example, slot 1 becomes debugSetupPreferredPhoneNumber and slot 3 becomes
        // debugSetupMinSerial.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[18]
            , (Switch) bindings[24]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (CheckBox) bindings[19]
            , (CheckBox) bindings[15]
            , (Spinner) bindings[6]
            , (CheckBox) bindings[14]
            , (CheckBox) bindings[20]
            , (CheckBox) bindings[21]
            , (EditText) bindings[3]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[4]
            , (EditText) bindings[2]
            , (Spinner) bindings[7]
            , (EditText) bindings[26]
            , (EditText) bindings[1]
            , (Button) bindings[27]
            , (CheckBox) bindings[13]
            , (CheckBox) bindings[22]
            , (Switch) bindings[11]
            , (Switch) bindings[12]
            , (CheckBox) bindings[25]
            , (CheckBox) bindings[23]
            , (CheckBox) bindings[16]
            , (CheckBox) bindings[17]
            , (Switch) bindings[8]
            , (RadioButton) bindings[10]
            , (RadioButton) bindings[9]
            );
        // Slots 0 to 3 were found through their view tags rather than by id, and those tags are
        // cleared once the views are captured.
        this.debugSetupMinSerial.setTag(null);
        this.debugSetupOtherPhoneNumber.setTag(null);
        this.debugSetupPreferredPhoneNumber.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer of mDirtyFlags has already run at this point, so invalidateAll
        // replaces it with the full-rebind bit and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting the flags outright discards any earlier bits; the full-rebind bit alone makes
        // executeBindings write all three fields.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether data change or full rebind, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the binding id of the debugData variable
        if (7 == variableId) {
            setDebugData((com.samsung.android.samsungpass.base.common.utils.DebugData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDebugData(@Nullable com.samsung.android.samsungpass.base.common.utils.DebugData DebugData) {
        // Null is accepted. executeBindings then passes null text to the two phone fields and "0"
        // to the min serial field, because the long defaults to 0.
        this.mDebugData = DebugData;
        // The bit is ORed in, so a pending full rebind is kept.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setDebugData that arrives
        // during this pass sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String debugDataOtherNumberJavaLangString = null;
        java.lang.String debugDataMinSerial = null;
        long debugDataMinSerial2 = 0;
        com.samsung.android.samsungpass.base.common.utils.DebugData debugData = mDebugData;
        java.lang.String debugDataPhoneNumber = null;

        // The mask 0x3 matches either the data bit or the full-rebind bit. After invalidateAll
        // alone, 0x2 & 0x3 is 2, so the fields are written.
        if ((dirtyFlags & 0x3L) != 0) {



                if (debugData != null) {
                    // read debugData.otherNumber
                    debugDataOtherNumberJavaLangString = debugData.getOtherNumber();
                    // read debugData.minSerial
                    debugDataMinSerial2 = debugData.getMinSerial();
                    // read debugData.phoneNumber
                    debugDataPhoneNumber = debugData.getPhoneNumber();
                }


                // read String.valueOf(debugData.minSerial)
                debugDataMinSerial = java.lang.String.valueOf(debugDataMinSerial2);
        }
        // This repeats the same mask test, so the three EditTexts are updated together whenever
        // the values above were computed.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.debugSetupMinSerial, debugDataMinSerial);
            TextViewBindingAdapter.setText(this.debugSetupOtherPhoneNumber, debugDataOtherNumberJavaLangString);
            TextViewBindingAdapter.setText(this.debugSetupPreferredPhoneNumber, debugDataPhoneNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): debugData
        flag 1 (0x2L): full rebind
    flag mapping end*/
}
