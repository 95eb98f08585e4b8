/*
 * Sets up a Hilt activity component for PcVerifyActivity. The constructor registers a context
 * listener that calls inject(). inject() gets the component from the lazily built
 * ActivityComponentManager and passes the activity to PcVerifyActivity_GeneratedInjector, which
 * fills its fields. After super.onCreate, onCreate takes a SavedStateHandleHolder from the same
 * manager, and onDestroy clears it. The view-model factory is wrapped so that Hilt view models are
 * built through the component.
 */
package com.samsung.android.samsungpass.pcpass;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;

public abstract class Hilt_PcVerifyActivity extends SPassLockBaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Built on first use by componentManager(). It is volatile so that a thread which sees a
     * non-null value also sees a fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    // Only accessed in activity after super.onCreate().
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Makes inject() act only once per activity object, so the fields are not replaced if the
     * listener or a direct call runs it again.
     */
    private boolean injected = false;

    /**
     * Uses double-checked locking. The unlocked check covers the usual case after the first call.
     * The locked recheck stops two racing threads from each building a manager, so every caller
     * gets the same instance.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
                if (componentManager == null) {
                    synchronized (componentManagerLock) {
                        if (componentManager == null) {
                            componentManager = createComponentManager();
                        }
                    }
                }
                return componentManager;
            }

    public Hilt_PcVerifyActivity() {
        super();
        _initHiltInternal();
    }

        /**
         * The listener is registered in the constructor, so injection is queued before any
         * lifecycle call and runs as soon as the activity's context is available.
         */
        private void _initHiltInternal() {
            addOnContextAvailableListener(
                new OnContextAvailableListener() {
                  @Override
                  public void onContextAvailable(Context context) {
                    inject();
                  }
                }
            );
        }

        private void initSavedStateHandleHolder() {
                // Runs only when the application is an dagger.hilt.internal.GeneratedComponentManager. Otherwise savedStateHandleHolder
                // stays null, and onDestroy skips it.
                if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
                  // Takes the holder from the same manager that inject() used, so it belongs to
                  // the component this activity was injected from.
                  savedStateHandleHolder =
                  componentManager().getSavedStateHandleHolder();
                  if (savedStateHandleHolder.isInvalid()) {
                          savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
                        }
                }
            }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
                return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
            }

    @Override
    public final java.lang.Object generatedComponent() {
            return componentManager().generatedComponent();
            }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
                // Hilt's factory creates the view models bound in its map, such as
                // PcViewModelImpl, and passes any other class to the factory the superclass would
                // return.
                return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
              }

    /**
     * The cast assumes this object is a PcVerifyActivity, and that the object from
     * generatedComponent() implements PcVerifyActivity_GeneratedInjector.
     */
    public void inject() {
                if (!injected) {
                  injected = true;
                  ((PcVerifyActivity_GeneratedInjector) generatedComponent())
                      .injectPcVerifyActivity((PcVerifyActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
                }
              }

    @androidx.annotation.CallSuper
        @Override
        public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Runs after super.onCreate so that the holder is only touched after the
                // superclass's creation steps, as the field's note requires.
                initSavedStateHandleHolder();
            }

    @Override
    public void onDestroy() {
                super.onDestroy();
                // The field is null when the application is not an dagger.hilt.internal.GeneratedComponentManager, or when onCreate never
                // got past super.onCreate.
                if (savedStateHandleHolder != null) {
                  savedStateHandleHolder.clear();
                }
              }
}
