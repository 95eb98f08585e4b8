/*
 * Checks that a locale change sends the signed-up user's language as presence to a local server
 * stub, and that nothing is sent before sign-up. Each test gets its own stub and restores the
 * default locale in tearDown. changeLocale switches the default to Korean, calls the receiver
 * directly and lets the main looper run the resulting work.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.internal.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.EnhancedFeaturesDevice;
import com.samsung.android.sdk.enhancedfeatures.server.EnhancedFeaturesServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LocaleChangeReceiverTest {
    private EnhancedFeaturesServerStub mServer;
    private Application mApp;
    private Locale mLocale;

    @Before
    public void setUp() throws Exception {
        // Saved so tearDown can restore the default locale for later tests.
        mLocale = Locale.getDefault();
        mServer = new EnhancedFeaturesServerStub();
        mApp = RuntimeEnvironment.getApplication();
        // A SIM of its own: clients of the SDK are kept per SIM for the whole process.
        EnhancedFeaturesDevice.fit(mServer.getUrl(), "450054444444444", "356938035643825");
    }

    @After
    public void tearDown() {
        Locale.setDefault(mLocale);
        mServer.stop();
    }

    private void changeLocale() throws InterruptedException {
        Locale.setDefault(Locale.KOREA);
        // Delivered to this receiver alone (the app's own locale receiver needs the app's Application).
        new LocaleChangeReceiver().onReceive(mApp, new Intent(Intent.ACTION_LOCALE_CHANGED));
        // Idles the main looper, waits half a second for work off it, then idles again to run
        // anything that work posted back.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLocaleChangeSetsTheLanguagePresenceOfTheSignedUpUser() throws Exception {
        EnhancedFeaturesDevice.signUp(mApp);

        changeLocale();

        Map<Integer, Map<String, JsonObject>> services = mServer.getPresence().get(EasySignUpInterface.getDuid(mApp));
        // Polls the stub up to 100 times at 50 ms, about 5 s, until the user's presence appears.
        for (int i = 0; i < 100 && services == null; i++) {
            Thread.sleep(50);
            services = mServer.getPresence().get(EasySignUpInterface.getDuid(mApp));
        }
        // Reads the lang entry of the first service stored for the user.
        assertEquals("ko_KR", services.values().iterator().next().get("lang").get("val").getAsString());
    }

    @Test
    public void aLocaleChangeBeforeSignUpSendsNothing() throws Exception {
        // Switches to a SIM that never signed up, so the receiver finds no account.
        shadowOf(mApp.getSystemService(TelephonyManager.class)).setSubscriberId("450055555555555");

        changeLocale();

        assertTrue(mServer.getPresence().isEmpty());
    }
}
