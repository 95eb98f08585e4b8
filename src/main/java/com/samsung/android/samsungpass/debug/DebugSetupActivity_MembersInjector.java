package com.samsung.android.samsungpass.debug;

import com.samsung.android.samsungpass.remote.server.PushManager;

import oi.f_2;

import oj.c_2;
import oj.g_2;
import oj.m_2;

@c_2
@m_2
public final class DebugSetupActivity_MembersInjector implements f_2 {
    private final dl.c_2 pushManagerProvider;

    public DebugSetupActivity_MembersInjector(dl.c_2 pushManager) {
        this.pushManagerProvider = pushManager;
    }

    public static f_2 create(dl.c_2 pushManager) {
        return new DebugSetupActivity_MembersInjector(pushManager);
    }

    public void injectMembers(Object instance) {
        // Untyped entry point. An argument that is not a DebugSetupActivity fails with
        // ClassCastException.
        injectMembers((DebugSetupActivity) instance);
    }

    public void injectMembers(DebugSetupActivity instance) {
        injectPushManager(instance, (PushManager) this.pushManagerProvider.get());
    }

    @g_2
    public static void injectPushManager(DebugSetupActivity instance, PushManager pushManager) {
        instance.pushManager = pushManager;
    }
}
