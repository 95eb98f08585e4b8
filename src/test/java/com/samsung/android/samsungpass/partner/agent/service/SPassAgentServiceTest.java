/*
 * Starts the agent service through its intent actions, connects an OkHttp WebSocket client to the
 * port given in the app's resources, and checks that text passed with the message action reaches
 * that client. The order matters: START must run before the client connects, and the client must
 * be open and have sent its request before MESSAGE is handled. After STOP, isRunning reports
 * false. The listener puts each event on a blocking queue, so the test thread can wait up to five
 * seconds for each one.
 */
package com.samsung.android.samsungpass.partner.agent.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** The partner agent: a page on the device connects to the app's socket, and the app's responses reach it. */
@RunWith(RobolectricTestRunner.class)
public class SPassAgentServiceTest {

    @Test
    public void pageReceivesTheAppsResponseUntilTheAgentStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassAgentService service = Robolectric.buildService(SPassAgentService.class).create().get();
        // onHandleIntent is called directly rather than through startService, so the actions run
        // in exactly the order the test calls them.
        service.onHandleIntent(new Intent("android.samsung.com.websocket.service.action.START"));
        assertTrue(SPassAgentService.isRunning());

        BlockingQueue<String> page = new LinkedBlockingQueue<>();
        // OkHttp connects and delivers events on its own threads; the listener only records them,
        // and the queue hands them to the waiting test thread.
        WebSocket socket = new OkHttpClient().newWebSocket(new Request.Builder()
                .url("ws://localhost:" + app.getResources().getInteger(R.integer.partner_agent_port) + "/").build(),
                new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        page.add("open");
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        page.add(text);
                    }
                });
        // poll returns null if nothing arrives within five seconds, so a connection that never
        // opens fails this equality.
        assertEquals("open", page.poll(5, TimeUnit.SECONDS));
        // The page's request goes out first, so the app's answer has a connected client to go to.
        socket.send("{\"op\":\"auth\"}");

        service.onHandleIntent(new Intent("android.samsung.com.websocket.service.action.MESSAGE")
                .putExtra("message", "{\"result\":\"ok\"}"));
        // The service must pass the message extra to the connected client unchanged.
        assertEquals("{\"result\":\"ok\"}", page.poll(5, TimeUnit.SECONDS));

        service.onHandleIntent(new Intent("android.samsung.com.websocket.service.action.STOP"));
        assertFalse(SPassAgentService.isRunning());
        // cancel drops the client connection at once, without a close handshake.
        socket.cancel();
    }
}
