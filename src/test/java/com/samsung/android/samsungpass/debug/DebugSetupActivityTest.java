/*
 * Fills the debug setup form and picks Save in the bottom bar. It then checks the debug data taken
 * from the form, the toast for the refused file and the killed process. The Rx io and main-thread
 * schedulers are swapped for trampoline, so the save runs on the test thread. tearDown restores
 * the Rx plugins and clears the recorded killed processes, so later tests do not see them.
 */
package com.samsung.android.samsungpass.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.databinding.ActivityDebugSetupBinding;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class DebugSetupActivityTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        // Killed processes stay recorded across tests; clearing them keeps wasKilled in a later
        // test from seeing this test's kill.
        ShadowProcess.clearKilledProcesses();
    }

    /**
     * Save takes the form into the screen's debug settings and writes them to the debug file, then ends the
     * process to restart with them; in this build debugging is off, so the file is refused.
     */
    @Test
    public void saveTakesFormAndRestarts() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        DebugSetupActivity activity = Robolectric.buildActivity(DebugSetupActivity.class).setup().get();
        BottomNavigationView bar = activity.findViewById(R.id.debugSetupNavigation);
        // findBinding walks from the bar up to the root of its bound layout, which gives the
        // form's binding.
        ActivityDebugSetupBinding binding = DataBindingUtil.findBinding(bar);

        binding.debugSetupPreferredPhoneNumber.setText("01012345678");
        binding.debugSetupMinSerial.setText("42");
        binding.storeServerStg.setChecked(true);
        // Selecting the Save item runs the save; idling the main looper then delivers whatever the
        // save posted.
        bar.setSelectedItemId(R.id.action_save);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("01012345678", binding.getDebugData().getPhoneNumber());
        // The serial text 42 is read as a long.
        assertEquals(42L, binding.getDebugData().getMinSerial());
        assertTrue(binding.getDebugData().getStoreServerStg());
        assertEquals("Can't create file", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
