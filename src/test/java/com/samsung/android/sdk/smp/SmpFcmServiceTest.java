/*
 * Robolectric tests that feed hand-built RemoteMessage data maps to an FCM service subclass, then
 * check three things: the notifications posted, which app callback ran, and what a local stub
 * server received. setUp points the client at the stub through the "smp.server.url" system
 * property and clears preferences. It then initializes the feature and waits for an SMP id before
 * it builds the service. tearDown clears preferences, stops the stub and removes the property.
 * Feedback and acks reach the stub asynchronously, so the tests poll it in 50 ms steps, up to 100
 * times (5 s).
 */
package com.samsung.android.sdk.smp;

import com.samsung.android.samsungpass.application.SPassApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.RemoteMessage;
import com.samsung.android.sdk.smp.common.preference.PrefManager;
import com.samsung.android.sdk.smp.server.SmpServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
// The app's Application: its push receiver (Hilt) takes the SDK's broadcasts.
@Config(application = SPassApplication.class)
public class SmpFcmServiceTest {

    /**
     * Records which callback fired, in order, so a test can compare the list's toString with text
     * such as "[marketing]"; one marketing message and nothing else gives exactly "[marketing]".
     */
    public static class AppFcmService extends SmpFcmService {
        final List<String> received = new ArrayList<>();

        @Override
        public void messageReceived(@NonNull RemoteMessage remoteMessage) {
            received.add("general");
        }

        @Override
        public void marketingMessageReceived(String marketingID, String activityName) {
            received.add("marketing");
        }
    }

    private SmpServerStub server;
    private Context context;
    private AppFcmService service;

    @Before
    public void setUp() throws Exception {
        server = new SmpServerStub();
        // Set before SmpFeature.init so that every request the client makes during init goes to
        // the stub.
        System.setProperty("smp.server.url", server.getUrl());
        context = RuntimeEnvironment.getApplication();
        // The client's preferences object outlives a test; start each from empty settings.
        PrefManager.getInstance(context).clear();
        SmpFeature.init(context, "test-app", SmpConstants.PushModeForHkAndMo.FCM_ONLY_MODE, new SmpInitOptions());
        // Waits at most 100 × 50 ms = 5 s and stops early once an id exists. If none ever appears,
        // setUp still finishes and the later assertions on the stub show it.
        for (int i = 0; i < 100 && Smp.getSmpId(context) == null; i++) {
            Thread.sleep(50);
        }
        // Robolectric builds the service and runs its onCreate, so the tests can call
        // onMessageReceived directly, as the platform would.
        service = Robolectric.buildService(AppFcmService.class).create().get();
    }

    @After
    public void tearDown() {
        PrefManager.getInstance(context).clear();
        server.stop();
        System.clearProperty("smp.server.url");
    }

    /**
     * Puts the SMP payload under "ppmt" beside a request id; a map without "ppmt" is built by hand
     * in the general-message test.
     */
    private static RemoteMessage smpMessage(String payload) {
        Map<String, String> data = new HashMap<>();
        data.put("ppmt", payload);
        data.put("smp-requestID", "smp-ab12-345@host");
        return new RemoteMessage(data, RemoteMessage.PRIORITY_HIGH);
    }

    @Test
    public void marketingMessageIsShownAndReported() throws Exception {
        // A marketing payload must post exactly one notification, call only
        // marketingMessageReceived, and send feedback naming its mid "m1".
        service.onMessageReceived(smpMessage("{\"type\":\"marketing\",\"mid\":\"m1\",\"noti_title\":\"Offer\",\"contents\":\"Hello\"}"));

        NotificationManager nm = context.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals("[marketing]", service.received.toString());
        // Feedback is sent off the test thread, so the loop polls until the stub holds at least
        // one entry or 5 s pass.
        for (int i = 0; i < 100 && server.getFeedback().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals("m1", server.getFeedback().get(0).getString("mid"));
    }

    @Test
    public void marketingNotificationUsesTheAppsChannel() throws Exception {
        // Set before the message arrives; the assertion below shows that the builder's second
        // argument, "offers", becomes the channel id of the posted notification.
        SmpConfiguration.setNotifChannel(context, new SmpConfiguration.ChannelInfo.Builder("news", "offers").build());
        service.onMessageReceived(smpMessage("{\"type\":\"marketing\",\"mid\":\"m3\",\"noti_title\":\"Offer\"}"));

        NotificationManager nm = context.getSystemService(NotificationManager.class);
        assertEquals("offers", shadowOf(nm).getAllNotifications().get(0).getChannelId());
    }

    @Test
    public void generalMessageReachesAppAndIsAcked() throws Exception {
        // No "ppmt" key here, so the message goes to messageReceived as a general message, not to
        // marketing handling.
        Map<String, String> data = new HashMap<>();
        data.put("smp-requestID", "smp-ab12-345@host");
        service.onMessageReceived(new RemoteMessage(data, RemoteMessage.PRIORITY_NORMAL));

        assertEquals("[general]", service.received.toString());
        // The ack's reqid is the request id cut at "@": "smp-ab12-345@host" gives "smp-ab12-345".
        for (int i = 0; i < 100 && server.getAcks().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals("smp-ab12-345", server.getAcks().get(0).getString("reqid"));
    }

    @Test
    public void gdprMessageStopsLaterMessages() {
        // After the "system_gdpr" payload, the marketing message that follows posts no
        // notification. Neither message reaches a callback, so received stays empty.
        service.onMessageReceived(smpMessage("{\"type\":\"system_gdpr\"}"));
        service.onMessageReceived(smpMessage("{\"type\":\"marketing\",\"mid\":\"m2\"}"));

        assertTrue(shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        assertTrue(service.received.isEmpty());
    }
}
