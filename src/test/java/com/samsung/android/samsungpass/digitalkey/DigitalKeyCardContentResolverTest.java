/*
 * Checks that the resolver reads MainCardInfoProvider into KeyModel objects with their id and
 * title, and that an empty provider gives an empty list instead of an error. setUp must clear the
 * provider's keys and register the provider under its AUTHORITY before the resolver queries it. It
 * also makes main-thread delivery synchronous, so blockingGet does not wait on a looper that the
 * test is blocking.
 */
package com.samsung.android.samsungpass.digitalkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.samsung.android.digitalkey.MainCardInfoProvider;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Digital keys read from the digital key app's provider (its stand-in). */
@RunWith(RobolectricTestRunner.class)
public class DigitalKeyCardContentResolverTest {
    private final DigitalKeyCardContentResolver resolver =
            new DigitalKeyCardContentResolver(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        // results are delivered on the calling thread instead of the main looper that the test holds
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        SamsungPassApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        // clear is called on the provider class itself, so the keys are held there; clearing them
        // stops one test's keys from reaching the next.
        MainCardInfoProvider.clear();
        // Registering under AUTHORITY lets the resolver's queries reach this provider.
        Robolectric.setupContentProvider(MainCardInfoProvider.class, MainCardInfoProvider.AUTHORITY);
    }

    @After
    public void tearDown() {
        RxAndroidPlugins.reset();
    }

    @Test
    public void theKeysOfTheDigitalKeyAppAreListed() {
        MainCardInfoProvider.addKey("{\"keyId\":\"k1\",\"type\":\"car\",\"brand\":\"bmw\",\"title\":\"My car\","
                + "\"memo\":\"\",\"status\":\"active\",\"order\":1}");
        // blockingGet waits for the single list that the resolver emits.
        List<KeyModel> keys = resolver.getLatestCardList().blockingGet();
        assertEquals(1, keys.size());
        assertEquals("k1", keys.get(0).getKeyId());
        assertEquals("My car", keys.get(0).getTitle());
    }

    @Test
    public void noKeysIsAnEmptyListNotAnError() {
        assertTrue(resolver.getLatestCardList().blockingGet().isEmpty());
    }
}
