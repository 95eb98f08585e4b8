package com.samsung.android.authenticator;

import android.content.res.AssetFileDescriptor;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the phone maker's trusted-application executor (a device service: it loads a trusted
 * app into the secure world and passes it commands). No secure world exists here: load hands out a
 * session number, execute finds no trusted app to answer and returns an empty response, unload ends
 * the session.
 */
public class SemTrustedApplicationExecutor {

    public enum TrustedAppAssetType {
        PASS_ESE
    }

    private static final Set<Integer> SESSIONS = new HashSet<>();
    private static int sNextSession = 1;

    public int load(TrustedAppAssetType type, AssetFileDescriptor afd) {
        if (type == null || afd == null) {
            return -1;
        }
        synchronized (SESSIONS) {
            int session = sNextSession++;
            SESSIONS.add(session);
            return session;
        }
    }

    public byte[] execute(int session, byte[] request) {
        synchronized (SESSIONS) {
            if (!SESSIONS.contains(session)) {
                throw new IllegalStateException("no session " + session);
            }
        }
        return new byte[0];
    }

    public boolean unload(int session) {
        synchronized (SESSIONS) {
            return SESSIONS.remove(session);
        }
    }
}
