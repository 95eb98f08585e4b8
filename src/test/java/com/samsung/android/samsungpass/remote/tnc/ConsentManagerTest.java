/*
 * Runs ConsentManager against a PassServerStub started on the app's default server URL, with a
 * signed-in account and one consent (id 7, type TC, version 1.0) held by the stub. The tests cover
 * four things: a forced check lists the consent and then stops listing it once it is agreed; a
 * non-forced check right after a forced one sends no request; agreement data comes back keyed by
 * consent type; and an unknown id is reported false. setUp sets the application context, package
 * version and preferences first, then starts the stub, stores the account and builds the manager.
 */
package com.samsung.android.samsungpass.remote.tnc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.remote.server.api.UserNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import java.lang.ref.WeakReference;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Terms consents against the stand-in consent server. */
@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {
    private PassServerStub server;
    private ConsentManager consents;

    @Before
    public void setUp() throws Exception {
        SamsungPassApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        Context context = RuntimeEnvironment.getApplication();
        // the installed app's version, which the server calls send (the manifest gives none)
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        // SPassPref gets only a weak reference, so the application object, held for the whole test
        // by the runtime, is what keeps it reachable.
        SPassPref.setContext(new WeakReference<>(context));
        // The stub listens on the URL the app's resources give as its server, so the real data
        // sources below reach it unchanged.
        server = new PassServerStub().start(context.getString(R.string.default_server_url));
        // Stores an account parsed from JSON so that calls needing a signed-in account find one.
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));
        // Registers the one consent the tests use; id 7 is the id the checks expect back and the
        // one that gets agreed.
        server.addConsent(7, "TC", "1.0", true);
        // Built fresh for each test over new data sources.
        consents = new ConsentManager(new UserNetworkDataSource(), new ConsentDataSource());
    }

    @After
    public void tearDown() {
        // Stops the stub after each test so the next setUp can start another.
        server.stop();
    }

    @Test
    public void requiredTermsAreAgreedOnTheServer() {
        // A forced check (true) asks the server and returns id 7 as still needing agreement.
        assertEquals(Collections.singletonList(7), consents.checkRequiredConsent(true).blockingGet());
        assertTrue(consents.consentAgree(Collections.singletonList(7)).blockingGet());
        // The stub records the agreement itself, which shows the call reached the server rather
        // than only local state.
        assertTrue(server.isConsentAgreed(7));
        // Once agreed, a forced check asks again and returns an empty list.
        assertTrue(consents.checkRequiredConsent(true).blockingGet().isEmpty());
    }

    @Test
    public void aRecentCheckIsNotRepeatedWithinAWeek() {
        consents.checkRequiredConsent(true).blockingGet();
        // Number of requests the stub has served after the forced check.
        int served = server.requests().size();
        assertTrue(consents.checkRequiredConsent(false).blockingGet().isEmpty());
        // The count has not changed, so the non-forced check answered without any request.
        assertEquals(served, server.requests().size());
    }

    /** The server holds the terms but no privacy notice: the terms still load. */
    @Test
    public void agreementsLoadWithoutTheConsentTheServerLacks() {
        // Map keys are consent types, and TC is the only one present.
        assertEquals(Collections.singleton("TC"), consents.getAgreementDataTotal().blockingGet().keySet());
    }

    @Test
    public void agreeingToAnUnknownConsentReportsFalse() {
        // Id 99 was never registered; blockingGet returns false here rather than throwing.
        assertFalse(consents.consentAgree(Collections.singletonList(99)).blockingGet());
    }
}
