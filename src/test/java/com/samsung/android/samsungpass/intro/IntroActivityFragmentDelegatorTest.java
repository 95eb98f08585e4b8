package com.samsung.android.samsungpass.intro;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.application.SPassApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class IntroActivityFragmentDelegatorTest {

    /** The user leaves the introduction before its welcome page is added: the page is there when they come back. */
    @Test
    public void theWelcomePageAddedWhileAwayIsShownOnReturn() throws Exception {
        ActivityController<IntroActivity> intro = openIntroduction();
        intro.pause().saveInstanceState(new Bundle()).stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        intro.restart().resume();
        assertNotNull(intro.get().getSupportFragmentManager().findFragmentByTag("WelcomeFragment"));
        intro.pause().stop().destroy();
    }

    /** The user closes the introduction before its welcome page is added: nothing is added to the closed screen. */
    @Test
    public void closingBeforeTheWelcomePageIsAddedAddsNothing() throws Exception {
        openIntroduction().pause().saveInstanceState(new Bundle()).stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The introduction, its flow run up to the welcome page's delayed add (the main clock held still). */
    private static ActivityController<IntroActivity> openIntroduction() throws InterruptedException {
        StartTest.fitFrameworkApp(RuntimeEnvironment.getApplication());
        ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class).setup();
        for (int wait = 0; wait < 20; wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return intro;
    }
}
