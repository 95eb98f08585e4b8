/*
 * Checks that the one-hand-mode watcher turns changes of the any_screen_running system setting
 * into listener calls, with only the value 1 read as running. It also checks that removing the
 * last listener unregisters the content observer on that setting's URI. The singleton is cleared
 * first, so the test works on a fresh instance.
 */
package com.samsung.android.samsungpass.common.framework.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.samsung.android.samsungpass.common.framework.platform.base.OneHandModeManagerInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OneHandModeManagerTest {

    @Test
    public void settingChangeReachesListenersAndLastRemovalStopsObserving() {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        // The process's watcher as a new process makes it: an earlier test's verifier screens, whose
        // environment is gone, may still listen on the one that test made.
        ReflectionHelpers.setStaticField(OneHandModeManager.class, "INSTANCE", null);
        // The manager is handed a main-looper handler along with the application context.
        OneHandModeManager manager = OneHandModeManager.getInstance(new Handler(Looper.getMainLooper()), context);
        List<Boolean> states = new ArrayList<>();
        OneHandModeManagerInterface.OneHandModeStateChangedListener listener = states::add;
        // The listener appends each reported state, so the list records the calls in order.
        manager.setOneHandModeStateChangedListener(listener);

        Settings.System.putInt(resolver, OneHandModeManager.any_screen_running, 1);
        // onChange is called by hand after each write, so the listener sees the value current at
        // that moment without waiting on resolver notification.
        manager.onChange(false);
        // Only 1 means running.
        Settings.System.putInt(resolver, OneHandModeManager.any_screen_running, 2);
        manager.onChange(false);
        // Writing 1 gives true and writing 2 gives false, exactly one listener call each.
        assertEquals(List.of(true, false), states);

        // With its only listener gone, the manager leaves no observer on the setting's URI.
        manager.removeListener(listener);
        assertTrue(shadowOf(resolver).getContentObservers(
                Settings.System.getUriFor(OneHandModeManager.any_screen_running)).isEmpty());
    }
}
