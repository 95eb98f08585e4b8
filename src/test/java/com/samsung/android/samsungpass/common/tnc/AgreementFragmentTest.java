/*
 * Runs the terms fragment inside a bare AppCompat host against a local server stub that holds two
 * consents. setUp must run before each test: it sets the application context, the package version
 * name, the preference context, the server and a signed-in account. tearDown stops the server. The
 * fragment loads its list asynchronously, so every test waits through loaded before reading rows.
 * The font-size tests use a host that handles the change itself, so the same fragment instance is
 * checked before and after the change.
 */
package com.samsung.android.samsungpass.common.tnc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.intro.agreement.AgreementStateListener;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

/** The older terms page: lists the server's agreements and accepts them once each is ticked. */
@RunWith(RobolectricTestRunner.class)
public class AgreementFragmentTest {
    /**
     * The fragment reports to this host: onTermsVerified records acceptance in verified, and
     * invalidateMenu does nothing here.
     */
    public static class Host extends AppCompatActivity implements AgreementStateListener {
        boolean verified;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate because AppCompatActivity rejects a theme that is not an
            // AppCompat theme when it starts.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void invalidateMenu() {
        }

        @Override
        public void onTermsVerified() {
            verified = true;
        }
    }

    private PassServerStub server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        // The fake package info carries the build's version name, so code that reads the installed
        // version sees that name.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        SPassPref.setContext(new WeakReference<>(app));
        server = new PassServerStub().start(app.getString(R.string.default_server_url));
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));
        // The listed rows come from these two consents, with ids 1 and 2.
        server.addConsent(1, "PN", "2.0", true);
        server.addConsent(2, "TC", "3.0", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static AgreementFragment open(Host host) {
        AgreementFragment fragment = new AgreementFragment();
        // commitNow attaches the fragment synchronously, so getView works as soon as open returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static ListView loaded(AgreementFragment fragment) throws InterruptedException {
        ListView list = fragment.getView().findViewById(R.id.condition_list);
        // Waits at most 100 rounds of 50 ms, about five seconds, running the main looper each
        // round so that posted results arrive. It returns the list even if no adapter came, which
        // leaves the failure to the test's own checks.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    /** A host that takes a font size change itself, so that the page gets onConfigurationChanged. */
    private static ActivityController<Host> fontScaleHandlingHost() {
        ActivityInfo info = new ActivityInfo();
        info.name = Host.class.getName();
        info.packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Without this flag, configurationChange would recreate the activity, and the fragment the
        // test holds would be left detached.
        info.configChanges = ActivityInfo.CONFIG_FONT_SCALE;
        // Registered before buildActivity so that the built activity takes these configChanges.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);
        return Robolectric.buildActivity(Host.class).setup();
    }

    @Test
    public void tickingThePrivacyNoticeAcceptsTheTerms() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        AgreementFragment fragment = open(host);
        ListView list = loaded(fragment);
        // Lays out the rows so that getChildAt can reach them.
        shadowOf(list).populateItems();
        View next = fragment.getView().findViewById(R.id.next_btn);
        assertFalse(next.isEnabled());

        CheckBox privacy = null;
        // Only a row whose check box is visible is ticked; if several were visible, the last one
        // would be kept.
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.all_condition_checkbox);
            if (box.getVisibility() == View.VISIBLE) {
                privacy = box;
            }
        }
        privacy.performClick();
        assertTrue(next.isEnabled());

        // Set before Next is pressed; the tnc_version asserted below equals this value.
        SPassPref.set("tos_downloaded_version", "3.0");
        next.performClick();
        assertTrue(host.verified);
        assertEquals("3.0", SPassPref.getString("tnc_version", ""));
    }

    @Test
    public void agreementsStayListedAfterAFontSizeChange() throws Exception {
        ActivityController<Host> controller = fontScaleHandlingHost();
        AgreementFragment fragment = open(controller.get());
        int rows = loaded(fragment).getCount();

        RuntimeEnvironment.setFontScale(1.3f);
        // Because the host handles font-scale changes, this delivers the new configuration to the
        // live fragment instead of rebuilding it.
        controller.configurationChange();

        ListView list = fragment.getView().findViewById(R.id.condition_list);
        assertEquals(rows, list.getCount());
    }

    @Test
    public void openedPrivacyPolicyStaysShownAfterAFontSizeChange() throws Exception {
        ActivityController<Host> controller = fontScaleHandlingHost();
        ListView list = loaded(open(controller.get()));
        shadowOf(list).populateItems();
        // Takes the last row's condition text. The first link span in it is clicked next, which
        // must open the policy and give the activity a non-empty title.
        TextView privacy = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.condition);
        ((Spanned) privacy.getText()).getSpans(0, privacy.length(), ClickableSpan.class)[0].onClick(privacy);
        String title = controller.get().getTitle().toString();
        assertFalse(title.isEmpty());

        RuntimeEnvironment.setFontScale(1.3f);
        controller.configurationChange();

        assertEquals(title, controller.get().getTitle().toString());
    }

    @Test
    public void recycledRowKeepsThePrivacyNoticeCheckBox() throws Exception {
        ListView list = loaded(open(Robolectric.buildActivity(Host.class).setup().get()));
        ListAdapter adapter = list.getAdapter();

        // Row 0's view is passed as the convertView for the last row, as a ListView does when it
        // reuses rows while scrolling. The reused view must still show the check box.
        View row = adapter.getView(adapter.getCount() - 1, adapter.getView(0, null, list), list);

        assertEquals(View.VISIBLE, row.findViewById(R.id.all_condition_checkbox).getVisibility());
    }
}
