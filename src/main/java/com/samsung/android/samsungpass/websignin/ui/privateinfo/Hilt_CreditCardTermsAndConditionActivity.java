package com.samsung.android.samsungpass.websignin.ui.privateinfo;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import b.b_2;

import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;

import d.i_2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import fj.g_2;

abstract class Hilt_CreditCardTermsAndConditionActivity extends SPassLockBaseActivity implements fj.d_2 {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    public fj.c_2 componentManager() {
        return getComponentManager();
    }

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built manager, so
     * at most one manager is ever created per activity.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Registered in the constructor so injection runs as soon as a context is available, before
     * subclass code that follows super.onCreate.
     */
    public Hilt_CreditCardTermsAndConditionActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new b_2() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_CreditCardTermsAndConditionActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof fj.c_2) {
            SavedStateHandleHolder holder = getComponentManager().b();
            this.savedStateHandleHolder = holder;
            if (holder.b()) {
                this.savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return yi.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The flag makes repeated calls harmless; the component injects this activity at most once.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((CreditCardTermsAndConditionActivity_GeneratedInjector) generatedComponent()).injectCreditCardTermsAndConditionActivity((CreditCardTermsAndConditionActivity) g_2.a(this));
        }
    }

    @Override
    @i_2
    public void onCreate(Bundle bundle) {
        // Runs after super.onCreate, by which point injection has already happened.
        super.onCreate(bundle);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        // The holder stays null when the application check in initSavedStateHandleHolder fails, so
        // release is skipped then.
        super.onDestroy();
        SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.a();
        }
    }
}
