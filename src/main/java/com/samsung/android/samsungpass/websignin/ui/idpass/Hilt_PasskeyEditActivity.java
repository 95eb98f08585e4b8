/*
 * Base activity that ties PasskeyEditActivity to Hilt's activity component. The constructor adds a
 * context-available listener, which makes inject() run during onCreate before subclass code uses
 * injected fields. inject() gets the component from the lazily created ActivityComponentManager,
 * casts it to the injector interface and passes this activity. After super.onCreate the
 * SavedStateHandleHolder is attached, and it is cleared in onDestroy.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PasskeyEditActivity extends SPassLockBaseActivity implements GeneratedComponentManagerHolder {

    /**
     * Lazily set once; volatile so the outer unlocked check sees a fully published object.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    /**
     * The outer check avoids locking after the first call, and the inner check keeps racing
     * threads from building two managers.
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




    public Hilt_PasskeyEditActivity() {
        super();
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Needs an application that holds a component; a holder marked invalid is filled with the
     * default view-model creation extras.
     */
    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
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
        // View models are resolved through the activity component, with the superclass factory as
        // fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The flag is set before injecting, so any later call returns at once.
        if (!injected) {
            injected = true;
            ((PasskeyEditActivity_GeneratedInjector) generatedComponent()).injectPasskeyEditActivity(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
