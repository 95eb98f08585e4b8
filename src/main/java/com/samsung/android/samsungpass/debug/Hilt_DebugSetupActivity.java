package com.samsung.android.samsungpass.debug;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import b.b_2;

import com.samsung.android.samsungpass.common.activity.SPassBaseActivity;

import d.i_2;
import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import fj.c_2;
import fj.d_2;
import fj.g_2;

import yi.a_2;

public abstract class Hilt_DebugSetupActivity extends SPassBaseActivity implements d_2 {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Keeps inject() to a single run even if the context-available callback fires again.
     */
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((DebugSetupActivity_GeneratedInjector) generatedComponent()).injectDebugSetupActivity((DebugSetupActivity) g_2.a(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    @Override
    @i_2
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    public Hilt_DebugSetupActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Injection runs when the context becomes available, so the fields are set by the time
        // super.onCreate returns.
        addOnContextAvailableListener(new b_2() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_DebugSetupActivity.this.inject();
            }
        });
    }

    public final ActivityComponentManager componentManagerInternal() {
        // Double-checked locking. Because componentManager is volatile, other threads see the
        // created instance fully built.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public c_2 componentManager() {
        return componentManagerInternal();
    }

    private void initSavedStateHandleHolder() {
        // The holder is fetched only when the application implements c_2. Otherwise it stays null
        // and onDestroy skips it.
        if (getApplication() instanceof c_2) {
            SavedStateHandleHolder holder = componentManagerInternal().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;
            if (holder.b()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A local copy. It is null when initSavedStateHandleHolder did not set the holder.
        SavedStateHandleHolder savedStateHandleHolder2 = this.savedStateHandleHolder;
        if (savedStateHandleHolder2 != null) {
            savedStateHandleHolder2.a();
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
