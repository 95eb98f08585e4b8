/*
 * Runs a WebSocketAgent from the IntentService worker thread, driven by three intent actions.
 * START creates and starts an agent, STOP stops it and clears it, and MESSAGE hands it a string to
 * send. The agent sits in a static field, so it outlives each intent and isRunning can report
 * whether one is held. IntentService handles intents one at a time in arrival order, so a STOP
 * queued after a START sees the agent that START created.
 */
package com.samsung.android.samsungpass.partner.agent.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.partner.agent.socket.Agent;
import com.samsung.android.samsungpass.partner.agent.socket.WebSocketAgent;

import java.io.IOException;
import java.net.UnknownHostException;

public class SPassAgentService extends IntentService {

    private static final String TAG = "SPassAgentService";

    private static final String ACTION_START = "android.samsung.com.websocket.service.action.START";

    private static final String ACTION_STOP = "android.samsung.com.websocket.service.action.STOP";

    private static final String ACTION_MESSAGE = "android.samsung.com.websocket.service.action.MESSAGE";

    private static final String EXTRA_MESSAGE = "message";

    /**
     * Shared by all service instances; it is set by startAgent and cleared by every stopAgent.
     */
    private static Agent agent;

    public SPassAgentService() {
        super("SPassAgentService");
    }

    public static void start(Context context) {
        Logger2.i(TAG, "start SPassAgentService");
        Intent intent = new Intent(context, SPassAgentService.class);
        intent.setAction(ACTION_START);
        context.startService(intent);
    }

    public static void stop(Context context) {
        Logger2.i(TAG, "stop SPassAgentService");
        Intent intent = new Intent(context, SPassAgentService.class);
        intent.setAction(ACTION_STOP);
        context.startService(intent);
    }

    public static boolean isRunning() {
        return agent != null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            Logger2.i(TAG, "action  : " + action);
            // An action other than the three constants matches no case and is ignored.
            switch (action) {
                case ACTION_START:
                    startAgent();
                    break;
                case ACTION_STOP:
                    stopAgent();
                    break;
                case ACTION_MESSAGE:
                    final String message = intent.getStringExtra(EXTRA_MESSAGE);
                    sendResponse(message);
                    break;
            }
        }
    }

    private void startAgent() {
        Logger2.d(TAG, "start agent");
        try {
            agent = new WebSocketAgent();
            agent.start();
        } catch (final UnknownHostException e) {
            Logger2.e(TAG, "startAgent - " + e);
        }
    }

    private void stopAgent() {
        Logger2.d(TAG, "stop agent");
        try {
            agent.stop();
        } catch (final IOException | InterruptedException | NullPointerException e) {
            Logger2.e(TAG, "stopAgent - " + e);
        } finally {
            // The field is cleared whether or not stop succeeded, so isRunning returns false after
            // every STOP.
            agent = null;
        }
    }

    private void sendResponse(final String message) {
        Logger2.d(TAG, "response - message : " + message);
        try {
            // With no agent held, the exception is logged and the message is dropped.
            agent.sendMessage(message);
        } catch (final NullPointerException e) {
            Logger2.e(TAG, "response - " + e);
        }
    }
}
