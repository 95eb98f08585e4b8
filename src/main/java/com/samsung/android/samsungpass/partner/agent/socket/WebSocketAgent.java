/*
 * Runs a WebSocket server on this device's loopback address, at a port read from an integer
 * resource. start and stop pass straight through to the server's lifecycle, and sendMessage
 * broadcasts a text frame to the connected pages. Opens, closes, incoming messages and errors are
 * only logged, so nothing a page sends reaches other code from here.
 */
package com.samsung.android.samsungpass.partner.agent.socket;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.util.Logger2;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

/**
 * A WebSocket server (Java-WebSocket) on this device's loopback address, at the port the app's
 * setting gives: pages connect to it, the app's messages go out to every open connection as text
 * frames, and the pages' text frames are logged.
 */
public class WebSocketAgent implements Agent {
    private static final String TAG = "WebSocketAgent";

    private final WebSocketServer server;

    public WebSocketAgent() throws UnknownHostException {
        // The port comes from R.integer.partner_agent_port, so pages must connect to that same
        // value, and changing the port means changing the resource.
        int port = SamsungPassApplicationContext.getApplicationContext().getResources()
                .getInteger(R.integer.partner_agent_port);
        // The server binds to "localhost", which resolves to loopback, so only processes on the
        // device can connect; getByName's UnknownHostException passes out of the constructor.
        server = new WebSocketServer(new InetSocketAddress(InetAddress.getByName("localhost"), port)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                Logger2.d(TAG, "page connected");
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                Logger2.d(TAG, "connection ended - " + code);
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                Logger2.i(TAG, "message : " + message);
            }

            @Override
            public void onError(WebSocket conn, Exception e) {
                Logger2.e(TAG, "error - " + e);
            }

            @Override
            public void onStart() {
                Logger2.d(TAG, "started");
            }
        };
        // Address reuse is set before start so that a restarted server can bind the port again
        // while the previous socket still lingers.
        server.setReuseAddr(true);
    }

    @Override
    public void start() {
        // Java-WebSocket runs the server on its own thread, so start returns at once; onStart logs
        // when listening has begun.
        server.start();
    }

    @Override
    public void stop() throws InterruptedException {
        // stop closes the connections and waits for the server thread to end, which is why it can
        // throw InterruptedException.
        server.stop();
    }

    @Override
    public void sendMessage(String message) {
        // broadcast sends the message to all connections open at that moment; with none open,
        // nothing is sent.
        server.broadcast(message);
    }
}
