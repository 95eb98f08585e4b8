/*
 * Declares the typed view fields and the debugData variable for the activity_debug_setup
 * data-binding layout. The abstract class holds the view references and the bindable DebugData
 * value, and delegates inflation and binding to the ViewDataBinding helpers. The concrete subclass
 * supplies setDebugData and writes the data into views. The three-argument and one-argument
 * inflate overloads, and the one-argument bind, forward with a null component to the deprecated
 * overloads that call the library.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.utils.DebugData;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public abstract class ActivityDebugSetupBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox biometricPrompt;

    @NonNull
    public final Switch copyPaste;

    @NonNull
    public final Toolbar debugSetupActionBar;

    @NonNull
    public final CheckBox debugSetupCertificate;

    @NonNull
    public final CheckBox debugSetupCertificateServerLevel;

    @NonNull
    public final Spinner debugSetupCountryCode;

    @NonNull
    public final CheckBox debugSetupDiServer;

    @NonNull
    public final CheckBox debugSetupDigitalKey;

    @NonNull
    public final CheckBox debugSetupMdl;

    @NonNull
    public final EditText debugSetupMinSerial;

    @NonNull
    public final BottomNavigationView debugSetupNavigation;

    @NonNull
    public final EditText debugSetupOtherPhoneNumber;

    @NonNull
    public final Spinner debugSetupPassServer;

    @NonNull
    public final EditText debugSetupPhoneNumberForSms;

    @NonNull
    public final EditText debugSetupPreferredPhoneNumber;

    @NonNull
    public final Button debugSetupSendSms;

    @NonNull
    public final CheckBox debugSetupWalletCmnServer;

    @NonNull
    public final CheckBox displaySALogging;

    @NonNull
    public final Switch isWalletMigrated;

    @NonNull
    public final Switch migrationPreference;

    @NonNull
    public final CheckBox passwordGenerator;

    @NonNull
    public final CheckBox splitView;

    @NonNull
    public final CheckBox storeServerQA;

    @NonNull
    public final CheckBox storeServerStg;

    @NonNull
    public final Switch useLocalWalletEnabler;

    @NonNull
    public final RadioButton walletNotSupported;

    @NonNull
    public final RadioButton walletSupported;

    /**
     * Last value given to setDebugData; getDebugData returns it and the implementation's
     * executeBindings reads it to fill text fields. It is null until a value is set.
     */
    @Bindable
    protected DebugData mDebugData;

    /**
     * Passes the binding component, the root and the local field count to ViewDataBinding, then
     * stores each view. The subclass chooses which mapped view goes into each parameter, so the
     * parameter order here must match the order in which it casts its bindings array.
     */
    public ActivityDebugSetupBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox biometricPrompt, Switch copyPaste, Toolbar debugSetupActionBar, CheckBox debugSetupCertificate, CheckBox debugSetupCertificateServerLevel, Spinner debugSetupCountryCode, CheckBox debugSetupDiServer, CheckBox debugSetupDigitalKey, CheckBox debugSetupMdl, EditText debugSetupMinSerial, BottomNavigationView debugSetupNavigation, EditText debugSetupOtherPhoneNumber, Spinner debugSetupPassServer, EditText debugSetupPhoneNumberForSms, EditText debugSetupPreferredPhoneNumber, Button debugSetupSendSms, CheckBox debugSetupWalletCmnServer, CheckBox displaySALogging, Switch isWalletMigrated, Switch migrationPreference, CheckBox passwordGenerator, CheckBox splitView, CheckBox storeServerQA, CheckBox storeServerStg, Switch useLocalWalletEnabler, RadioButton walletNotSupported, RadioButton walletSupported) {
        super(_bindingComponent, _root, _localFieldCount);
        this.biometricPrompt = biometricPrompt;
        this.copyPaste = copyPaste;
        this.debugSetupActionBar = debugSetupActionBar;
        this.debugSetupCertificate = debugSetupCertificate;
        this.debugSetupCertificateServerLevel = debugSetupCertificateServerLevel;
        this.debugSetupCountryCode = debugSetupCountryCode;
        this.debugSetupDiServer = debugSetupDiServer;
        this.debugSetupDigitalKey = debugSetupDigitalKey;
        this.debugSetupMdl = debugSetupMdl;
        this.debugSetupMinSerial = debugSetupMinSerial;
        this.debugSetupNavigation = debugSetupNavigation;
        this.debugSetupOtherPhoneNumber = debugSetupOtherPhoneNumber;
        this.debugSetupPassServer = debugSetupPassServer;
        this.debugSetupPhoneNumberForSms = debugSetupPhoneNumberForSms;
        this.debugSetupPreferredPhoneNumber = debugSetupPreferredPhoneNumber;
        this.debugSetupSendSms = debugSetupSendSms;
        this.debugSetupWalletCmnServer = debugSetupWalletCmnServer;
        this.displaySALogging = displaySALogging;
        this.isWalletMigrated = isWalletMigrated;
        this.migrationPreference = migrationPreference;
        this.passwordGenerator = passwordGenerator;
        this.splitView = splitView;
        this.storeServerQA = storeServerQA;
        this.storeServerStg = storeServerStg;
        this.useLocalWalletEnabler = useLocalWalletEnabler;
        this.walletNotSupported = walletNotSupported;
        this.walletSupported = walletSupported;
    }

    /**
     * Returns the stored reference without copying it; null means no data has been set yet.
     */
    @Nullable
    public DebugData getDebugData() {
        return mDebugData;
    }

    /**
     * Implementations must store the value, mark the binding dirty and request a rebind so the
     * text fields pick up the change.
     */
    public abstract void setDebugData(@Nullable DebugData debugData);

    @NonNull
    public static ActivityDebugSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityDebugSetupBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ActivityDebugSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_debug_setup, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ActivityDebugSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_debug_setup, root, attachToRoot, component);
    }

    /**
     * Forwards to the two-argument bind with a null component.
     */
    public static ActivityDebugSetupBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ActivityDebugSetupBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityDebugSetupBinding) ViewDataBinding.bind(component, view, R.layout.activity_debug_setup);
    }
}
