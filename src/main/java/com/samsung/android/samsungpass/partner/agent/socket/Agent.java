package com.samsung.android.samsungpass.partner.agent.socket;

import java.io.IOException;

/**
 * The app's end of a connection that partner pages open to it on this device.
 */
public interface Agent {
    void start();

    void stop() throws IOException, InterruptedException;

    void sendMessage(String message);
}
