/*
 * Checks that an email-validation request made while the account service cannot be bound answers
 * its callback exactly once, with false, after 20 seconds of virtual time.
 */
package com.samsung.android.samsungpass.common.samsungaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class SamsungAccountHelperTest {

    @After
    public void tearDown() {
        // Restores RxJava's default schedulers so the test clock does not carry into other tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void emailValidationWithoutAccountAnswersOnce() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        // Binding to the account service action fails, as on a device without that service.
        shadowOf(app).declareActionUnbindable("com.msc.action.samsungaccount.REQUEST_SERVICE");
        TestScheduler clock = new TestScheduler();
        // Time on the computation scheduler moves only when the test advances this clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        List<Boolean> answers = new ArrayList<>();

        SamsungAccountHelper.getInstance().requestEmailValidationResult(answers::add);
        // Advancing 20 virtual seconds fires any timer the request set; idling the main looper
        // then runs callbacks posted there.
        clock.advanceTimeBy(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(false), answers);
    }
}
