/*
 * Base for SettingActivity that ties Hilt field injection into the activity lifecycle. The
 * constructor registers a context listener that calls inject() once a context is available.
 * inject() gets the activity component from a lazily built ActivityComponentManager and hands the
 * concrete SettingActivity to SettingActivity_GeneratedInjector. onCreate then takes a
 * SavedStateHandleHolder from the same manager, onDestroy clears it, and the view-model factory is
 * also routed through Hilt.
 */
package com.samsung.android.samsungpass.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_SettingActivity extends SPassLockBaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Created at most once, through lazyComponentManager; volatile so the unlocked first check
     * sees a fully built instance.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    public GeneratedComponentManager componentManager() {
        return lazyComponentManager();
    }

    public final ActivityComponentManager lazyComponentManager() {
        // Double-checked locking: the outer check skips the lock once the manager is set, and the
        // inner check stops two threads that both saw null from creating two managers.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public Hilt_SettingActivity() {
        // Registering the listener in the constructor means fields are injected as soon as a
        // context becomes available, with no explicit call needed later.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_SettingActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // The holder is read only when the application is itself a Hilt component manager, and the
        // assignment happens inside the condition. When that holder reports invalid, it gets the
        // default view-model creation extras so SavedStateHandle values can be built for this
        // activity.
        if ((getApplication() instanceof GeneratedComponentManager) && (this.savedStateHandleHolder = lazyComponentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return lazyComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt view models, such as the one keyed in
        // SettingsViewModelImpl_HiltModules, come from the component, while the superclass factory
        // is kept as the delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The flag limits injection to once, even if the context listener fires again.
        if (!this.injected) {
            this.injected = true;
            ((SettingActivity_GeneratedInjector) generatedComponent()).injectSettingActivity((SettingActivity) UnsafeCasts.unsafeCast(this));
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
        // Stays null when the application check in initSavedStateHandleHolder failed, so there is
        // then nothing to clear.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
