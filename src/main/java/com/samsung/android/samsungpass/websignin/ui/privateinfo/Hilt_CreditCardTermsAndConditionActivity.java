/*
 * Supplies Hilt dependency injection and view-model plumbing to
 * CreditCardTermsAndConditionActivity. The constructor registers a listener so that, once a
 * Context exists, inject() passes the activity to the activity component. That component is
 * created lazily, at most once per instance. onCreate fetches the SavedStateHandleHolder from the
 * component when the application is itself a component manager, and onDestroy clears it. The
 * default view-model factory is wrapped by Hilt's activity factory.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_CreditCardTermsAndConditionActivity extends SPassLockBaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile so that the double-checked read in getComponentManager sees a fully built instance
     * from any thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Lets inject() run the injection only once, even if the context-available callback fires
     * again.
     */
    private boolean injected = false;
    /**
     * Stays null when the application is not a component manager, which is why onDestroy checks
     * it.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    public dagger.hilt.internal.GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    public final ActivityComponentManager getComponentManager() {
        // The unlocked test skips the lock on later calls, and the locked re-test stops two
        // threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public Hilt_CreditCardTermsAndConditionActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_CreditCardTermsAndConditionActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;
            // An invalid holder is given the activity's default view-model creation extras.
            if (holder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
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
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((CreditCardTermsAndConditionActivity_GeneratedInjector) generatedComponent()).injectCreditCardTermsAndConditionActivity((CreditCardTermsAndConditionActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}
