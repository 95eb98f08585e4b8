/*
 * Dagger members injector for SmartSwitchReadyReceiver that fills its smartSwitchRepository field
 * from a provider. The instance-level injectMembers looks up the provider and passes the result to
 * the static field setter.
 */
package com.samsung.android.samsungpass.backupandrestore;

import dagger.MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
@QualifierMetadata
public final class SmartSwitchReadyReceiver_MembersInjector implements MembersInjector {
    private final javax.inject.Provider smartSwitchRepositoryProvider;

    public SmartSwitchReadyReceiver_MembersInjector(javax.inject.Provider smartSwitchRepositoryProvider) {
        this.smartSwitchRepositoryProvider = smartSwitchRepositoryProvider;
    }

    public static MembersInjector create(javax.inject.Provider smartSwitchRepositoryProvider) {
        return new SmartSwitchReadyReceiver_MembersInjector(smartSwitchRepositoryProvider);
    }

    /**
     * The field is assigned directly, so SmartSwitchReadyReceiver.smartSwitchRepository must stay
     * visible to this package. The annotation string has to match that field's name.
     */
    @InjectedFieldSignature("com.samsung.android.samsungpass.backupandrestore.SmartSwitchReadyReceiver.smartSwitchRepository")
    public static void injectSmartSwitchRepository(SmartSwitchReadyReceiver instance, SmartSwitchRepository smartSwitchRepository) {
        instance.smartSwitchRepository = smartSwitchRepository;
    }

    /**
     * Bridge for the raw MembersInjector interface; any object that is not a
     * SmartSwitchReadyReceiver throws a ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((SmartSwitchReadyReceiver) instance);
    }

    public void injectMembers(SmartSwitchReadyReceiver instance) {
        // Each injection asks the provider for the repository again.
        injectSmartSwitchRepository(instance, (SmartSwitchRepository) this.smartSwitchRepositoryProvider.get());
    }
}
