/*
 * Robolectric test for simple login's agreement page. It fills the app's context holders, starts
 * the pass server stub, stores a signed account and adds one consent entry to the stub. It then
 * starts the activity for agreement type 1 and waits for the loading view to go away. The
 * assertions check that the web view loaded that consent's page from the stub and that the
 * consent's name became the title.
 */
package com.samsung.android.samsungpass.simplelogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

/** Simple login's SMS terms page: the terms come from the consent server (the stand-in at the app's setting). */
@RunWith(RobolectricTestRunner.class)
public class SimpleLoginAgreementActivityTest {
    /**
     * Kept as a field so tearDown can stop the stub after the test.
     */
    private PassServerStub server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void smsTermsAreLoadedFromTheConsentServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        server = new PassServerStub().start(app.getString(R.string.default_server_url));
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));
        // Consent id 11 becomes the last path segment of the loaded page URL, and tnc_sms becomes
        // the activity title.
        server.addConsent(11, "tnc_sms", "1.0", true);

        SimpleLoginAgreementActivity activity = Robolectric.buildActivity(SimpleLoginAgreementActivity.class,
                new Intent(app, SimpleLoginAgreementActivity.class).putExtra("agreementType", 1)).setup().get();
        // Polls up to 200 rounds of 20 ms with main-looper idling, until the loading view stops
        // being visible once the consent reply has been handled.
        for (int i = 0; i < 200 && activity.findViewById(R.id.loading_view).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        WebView page = activity.findViewById(R.id.agreement_web_view);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(app.getString(R.string.default_server_url) + "v1/consent/11", shadowOf(page).getLastLoadedUrl());
        assertEquals("tnc_sms", activity.getTitle().toString());
    }
}
