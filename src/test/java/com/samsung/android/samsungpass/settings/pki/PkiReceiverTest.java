/*
 * Robolectric tests for the PKI broadcast receiver, run against a content provider that records
 * its calls. Before each test the provider is registered in the shadow package manager under the
 * product authority and then created, and its call log is emptied. The receiver's work finishes
 * later than the broadcast, so await() polls a condition while idling the main looper. Tests then
 * check either the repository's cached product data or how many times each provider method was
 * called.
 */
package com.samsung.android.samsungpass.settings.pki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Looper;

import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.settings.pki.datasource.PkiDataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import scpm.ProductPkiClientTest;

/** The product-information service's broadcasts, with its provider installed on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class PkiReceiverTest {
    private static final String AUTHORITY = "com.samsung.android.scpm.product";

    /** The provider, noting the calls it gets; its products carry their date. */
    public static class ScpmProvider extends ProductPkiClientTest.ScpmProvider {
        /**
         * The list is static so it outlives any single provider instance, and it is copy-on-write
         * so the test thread can read it while calls come in.
         */
        static final List<String> calls = new CopyOnWriteArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            calls.add(method);
            Bundle out = super.call(method, arg, extras);
            out.putString("modifiedDate", "20260101");
            return out;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void installProvider() {
        ScpmProvider.calls.clear();
        // addProviderIfNotPresent returns the provider info. The authority is set on it and
        // written back with addOrUpdateProvider so that resolving the authority finds this
        // provider. setupContentProvider then creates the instance that answers.
        ProviderInfo info = shadowOf(app.getPackageManager()).addProviderIfNotPresent(new ComponentName(app, ScpmProvider.class));
        info.authority = AUTHORITY;
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);
        Robolectric.setupContentProvider(ScpmProvider.class, AUTHORITY);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 50 rounds of idling plus 100 ms, about five seconds in total. The final
        // assert makes a timeout fail the test instead of letting it pass silently.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static long count(String method) {
        return ScpmProvider.calls.stream().filter(method::equals).count();
    }

    @Test
    public void anUpdateFillsTheRepositorysCacheAndTellsItsScreen() throws Exception {
        PkiDataRepositoryImpl repository = new PkiDataRepositoryImpl();
        AtomicBoolean told = new AtomicBoolean();
        // The subscription must exist before the broadcast. told holds the last value the receiver
        // stream emitted, and await waits until that value is true.
        repository.subscribeReceiver().subscribe(told::set);

        app.sendBroadcast(new Intent(PkiReceiver.INTENT_PRODUCT_UPDATE)
                .putExtra(PkiReceiver.INTENT_EXTRA, new String[] {"SM-A", "SM-B"}));
        await(told::get);

        assertTrue(repository.subscribeProductData("SM-A", "2").blockingFirst().getFirst().startsWith("Phone"));
        assertTrue(repository.subscribeProductData("SM-B", "2").blockingFirst().getFirst().startsWith("Phone"));
    }

    @Test
    public void clearDataMakesTheNextRequestRegisterAgain() throws Exception {
        PkiDataSource.INSTANCE.requestProductList(new String[] {"SM-A"});
        await(() -> count("requestPki") == 1);
        // The count is captured after the first request, so any registration it made is excluded
        // from the comparisons below.
        long registered = count("register");
        PkiDataSource.INSTANCE.requestProductList(new String[] {"SM-A"});
        await(() -> count("requestPki") == 2);
        // A second request with nothing cleared reuses the registration, so the register count is
        // unchanged.
        assertEquals(registered, count("register"));

        app.sendBroadcast(new Intent(PkiReceiver.INTENT_PRODUCT_CLEAR));
        // Idling lets the receiver handle the clear broadcast before the next request is made.
        shadowOf(Looper.getMainLooper()).idle();
        PkiDataSource.INSTANCE.requestProductList(new String[] {"SM-A"});
        await(() -> count("requestPki") == 3);

        // After the clear, the third request causes exactly one more register call.
        assertEquals(registered + 1, count("register"));
    }
}
