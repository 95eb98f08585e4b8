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

import annotations.MaybeNull;
import annotations.NeverNull;

/**
 * Data-binding class for the debug setup screen; the subclass supplies setDebugData and the
 * binding logic. Every view field is set once in the constructor and never reassigned.
 */
public abstract class ActivityDebugSetupBinding extends ViewDataBinding {

    @NeverNull
    public final CheckBox biometricPrompt;

    @NeverNull
    public final Switch copyPaste;

    @NeverNull
    public final Toolbar debugSetupActionBar;

    @NeverNull
    public final CheckBox debugSetupCertificate;

    @NeverNull
    public final CheckBox debugSetupCertificateServerLevel;

    @NeverNull
    public final Spinner debugSetupCountryCode;

    @NeverNull
    public final CheckBox debugSetupDiServer;

    @NeverNull
    public final CheckBox debugSetupDigitalKey;

    @NeverNull
    public final CheckBox debugSetupMdl;

    @NeverNull
    public final EditText debugSetupMinSerial;

    @NeverNull
    public final BottomNavigationView debugSetupNavigation;

    @NeverNull
    public final EditText debugSetupOtherPhoneNumber;

    @NeverNull
    public final Spinner debugSetupPassServer;

    @NeverNull
    public final EditText debugSetupPhoneNumberForSms;

    @NeverNull
    public final EditText debugSetupPreferredPhoneNumber;

    @NeverNull
    public final Button debugSetupSendSms;

    @NeverNull
    public final CheckBox debugSetupWalletCmnServer;

    @NeverNull
    public final CheckBox displaySALogging;

    @NeverNull
    public final Switch isWalletMigrated;

    @NeverNull
    public final Switch migrationPreference;

    @NeverNull
    public final CheckBox passwordGenerator;

    @NeverNull
    public final CheckBox splitView;

    @NeverNull
    public final CheckBox storeServerQA;

    @NeverNull
    public final CheckBox storeServerStg;

    @NeverNull
    public final Switch useLocalWalletEnabler;

    @NeverNull
    public final RadioButton walletNotSupported;

    @NeverNull
    public final RadioButton walletSupported;

    /**
     * Written through setDebugData; null until then, and it may be set back to null.
     */
    @Bindable
    protected DebugData mDebugData;

    /**
     * Many parameters share a type (CheckBox, Switch, EditText), so swapping two of them still
     * compiles but binds the wrong views. The subclass must pass its array slots in exactly this
     * order.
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
     * Returns null until a DebugData has been set.
     */
    @MaybeNull
    public DebugData getDebugData() {
        return mDebugData;
    }

    public abstract void setDebugData(@MaybeNull DebugData debugData);

    @NeverNull
    public static ActivityDebugSetupBinding inflate(@NeverNull LayoutInflater inflater, @MaybeNull ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the deprecated overload with a null component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NeverNull
    public static ActivityDebugSetupBinding inflate(@NeverNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    @NeverNull
    public static ActivityDebugSetupBinding inflate(@NeverNull LayoutInflater inflater, @MaybeNull Object component) {
        // Never attaches to a parent, so the binding's root is the inflated layout itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_debug_setup, null, false, component);
    }

    @Deprecated
    @NeverNull
    public static ActivityDebugSetupBinding inflate(@NeverNull LayoutInflater inflater, @MaybeNull ViewGroup root, boolean attachToRoot, @MaybeNull Object component) {
        // root here is the parent ViewGroup, not the layout's root view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_debug_setup, root, attachToRoot, component);
    }

    public static ActivityDebugSetupBinding bind(@NeverNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ActivityDebugSetupBinding bind(@NeverNull View view, @MaybeNull Object component) {
        // The cast assumes the view was inflated from activity_debug_setup, since
        // ViewDataBinding.bind chooses the binding by that layout ID.
        return (ActivityDebugSetupBinding) ViewDataBinding.bind(component, view, R.layout.activity_debug_setup);
    }
}
