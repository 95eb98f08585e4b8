/*
 * Runs InboxDataLoader against a PassServerStub started at the app's default server address and
 * checks the server delete it triggers. Setup stores a signed account plus user and device ids in
 * SPassPref, then initializes SPassNetworkManager so requests go to this server. Two
 * remote-authentication messages are queued, sent a minute behind and a month ahead of the phone's
 * clock. Sorting by send time makes message 1 the oldest, so the DELETE must name lastMsgId=1. The
 * server is stopped in finally whatever the outcome.
 */
package com.samsung.android.samsungpass.remote.server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.remote.server.api.PassServerDataSourcesTest;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;

/** The inbox read from the pass server (stand-in): newest first, removed on the server up to the oldest. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PassServerDataSourcesTest.DropBoxShadow.class)
public class InboxDataLoaderTest {

    /**
     * Builds one remote-authentication message body; only the requester device id and senttime
     * vary, and senttime is in epoch milliseconds like System.currentTimeMillis.
     */
    private static String remoteAuth(long device, long sentTime) throws Exception {
        return new JSONObject().put("opType", 1).put("requesterDvcId", device).put("requesterModelName", "Tab")
                .put("seId", "se").put("receiverDvcId", "22").put("expireSec", 60).put("senttime", sentTime).toString();
    }

    /** A request sent a month ahead of the phone's clock sorts first: the oldest one is removed. */
    @Test
    public void messagesAMonthApartAreSortedByTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        // Listens at the address the app reads from R.string.default_server_url, so no client
        // setting needs to change.
        PassServerStub server = new PassServerStub().start(app.getString(R.string.default_server_url));
        try {
            SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                    "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"KR\",\"loginId\":\"a@b.c\","
                            + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"KOR\",\"mcc\":\"450\"}"));
            SPassPref.set("KEY_UID", 11L);
            // 22 is the same value remoteAuth puts in receiverDvcId.
            SPassPref.set("KEY_DUID", 22L);
            // Initialized only after the account and ids are stored.
            SPassNetworkManager.getInstance().initialize();
            long now = System.currentTimeMillis();
            // Message 1 is a minute old, and message 2 is 30 days ahead: 30 × 24 × 3600 × 1000 =
            // 2,592,000,000 ms.
            server.inboxPc().addInboxMessage(1L, 50, remoteAuth(1L, now - 60_000L));
            server.inboxPc().addInboxMessage(2L, 50, remoteAuth(2L, now + 30L * 24 * 3600 * 1000));

            // Passing a null callback means no completion is reported back, so the test watches
            // the server's request log instead.
            new InboxDataLoader().loadInboxMessage(null);
            // Polls up to 250 times at 20 ms (about 5 s), idling the main looper each round so
            // posted work runs, until any DELETE has arrived.
            for (int i = 0; i < 250 && server.requests().stream().noneMatch(r -> r.startsWith("DELETE")); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The request list serves as the failure message; the DELETE must end with
            // lastMsgId=1, the message with the earlier send time.
            assertTrue(server.requests().toString(),
                    server.requests().stream().anyMatch(r -> r.startsWith("DELETE") && r.endsWith("lastMsgId=1")));
        } finally {
            server.stop();
        }
    }
}
