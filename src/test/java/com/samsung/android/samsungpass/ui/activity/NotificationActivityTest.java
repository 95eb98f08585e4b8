/*
 * Runs the notification screen under Robolectric against a PassServerStub whose PC inbox holds the
 * requests, with a signed account stored in setUp and the DropBoxShadow from
 * SupportedPartnersActivityTest installed. Each test fills the inbox through addInboxMessage with
 * JSON built by request, then builds the activity. It waits until partner_progress is no longer
 * visible before reading the RecyclerView and its RequestAdapter. The delete test also measures
 * and lays out the list so its rows exist as child views to click.
 */
package com.samsung.android.samsungpass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;
import com.samsung.android.samsungpass.supportedpartners.SupportedPartnersActivityTest;
import com.samsung.android.samsungpass.ui.adapter.RequestAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.ref.WeakReference;
import java.time.Duration;

/** The older notification screen: the authentication requests waiting in the account's inbox. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SupportedPartnersActivityTest.DropBoxShadow.class)
public class NotificationActivityTest {
    private PassServerStub server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        // The server starts at the default URL before any activity is built, so the inbox load in
        // each test reaches it.
        server = new PassServerStub().start(app.getString(R.string.default_server_url));
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A request still valid is listed by its site's title; one whose validity ran out is left out. */
    @Test
    public void listsTheRequestsStillValid() throws Exception {
        // Sent now with 300 s of validity, request 1 is still valid when the list loads.
        server.inboxPc().addInboxMessage(1L, 30, request("Shop", System.currentTimeMillis(), 300));
        // Sent 600,000 ms, ten minutes, ago with 300 s of validity, request 2 ran out five minutes
        // ago and must be dropped.
        server.inboxPc().addInboxMessage(2L, 30, request("Old shop", System.currentTimeMillis() - 600_000L, 300));
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // Polls for up to 200 rounds, each a 20 ms sleep and 20 ms of looper time, while the
        // progress view shows.
        for (int i = 0; i < 200 && activity.findViewById(R.id.partner_progress).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }

        RecyclerView list = activity.findViewById(R.id.notification_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1L, ((RequestAdapter) list.getAdapter()).getRequest(0).getId());
    }

    /** A long press starts selection; delete, pressed again, removes the checked request from the list. */
    @Test
    public void deletesTheCheckedRequests() throws Exception {
        server.inboxPc().addInboxMessage(1L, 30, request("Shop", System.currentTimeMillis(), 300));
        server.inboxPc().addInboxMessage(2L, 30, request("Bank", System.currentTimeMillis(), 300));
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        for (int i = 0; i < 200 && activity.findViewById(R.id.partner_progress).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        RecyclerView list = activity.findViewById(R.id.notification_list);
        // RecyclerView creates no child rows until it is measured and laid out; a 1080 by 1920
        // pixel frame fits both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        list.getChildAt(0).performLongClick();
        // The second row shows its check box after a long press on the first, so selection mode
        // reaches beyond the pressed row.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.request_check_layout).getVisibility());
        // In selection mode, a plain click on row 0 checks request 1.
        list.getChildAt(0).performClick();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.request_option_delete));

        assertEquals(1, list.getAdapter().getItemCount());
        // Only request 2 is left, so exactly the checked request was removed.
        assertEquals(2L, ((RequestAdapter) list.getAdapter()).getRequest(0).getId());
    }

    /**
     * Builds one inbox message body; sentTime is in milliseconds and expireSec in seconds, the two
     * fields the first test varies to make a request expire.
     */
    private static String request(String site, long sentTime, int expireSec) throws Exception {
        return new JSONObject().put("svcBizCode", "biz").put("svcEventId", "ev").put("siteId", "s1")
                .put("siteUrlHashEnc", "h").put("seId", "se").put("callbackUrl", "https://shop.example/cb")
                .put("siteTitle", site).put("siteUrl", "https://shop.example").put("expireSec", expireSec)
                .put("senttime", sentTime).toString();
    }
}
