package com.samsung.android.samsungpass.backupandrestore;

import oi.f_2;

import oj.c_2;
import oj.g_2;
import oj.m_2;

@c_2
@m_2
public final class SmartSwitchReadyReceiver_MembersInjector implements f_2 {
    private final dl.c_2 smartSwitchRepositoryProvider;

    public SmartSwitchReadyReceiver_MembersInjector(dl.c_2 smartSwitchRepositoryProvider) {
        this.smartSwitchRepositoryProvider = smartSwitchRepositoryProvider;
    }

    public static f_2 create(dl.c_2 smartSwitchRepositoryProvider) {
        return new SmartSwitchReadyReceiver_MembersInjector(smartSwitchRepositoryProvider);
    }

    @g_2
    public static void injectSmartSwitchRepository(SmartSwitchReadyReceiver instance, SmartSwitchRepository smartSwitchRepository) {
        // Writes the field directly, so smartSwitchRepository must stay visible to this package.
        instance.smartSwitchRepository = smartSwitchRepository;
    }

    /**
     * Any instance other than SmartSwitchReadyReceiver fails with ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((SmartSwitchReadyReceiver) instance);
    }

    public void injectMembers(SmartSwitchReadyReceiver instance) {
        // Asks the provider once per injection.
        injectSmartSwitchRepository(instance, (SmartSwitchRepository) this.smartSwitchRepositoryProvider.get());
    }
}
