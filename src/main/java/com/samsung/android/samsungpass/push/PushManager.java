package com.samsung.android.samsungpass.push;

import android.text.TextUtils;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.migration.MigrationTask;

import org.json.JSONException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import dagger.hilt.android.EntryPointAccessors;

/**
 * The older screens' push set-up, handed on to the program's push service
 * (remote.server.PushManager): starting it, and sending the device's token to the pass server.
 */
public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final List<PushListener> listeners = new CopyOnWriteArrayList<>();

    /** A screen that shows pushed requests and reloads them when a push arrives (the main screen only registers). */
    public interface PushListener {
        default void onPushReceived() {
        }
    }

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private static com.samsung.android.samsungpass.remote.server.PushManager service() {
        return EntryPointAccessors.fromApplication(SamsungPassApplicationContext.getApplicationContext(),
                MigrationTask.MigrationTaskEntryPoint.class).pushManager();
    }

    public void startPush() {
        service().initSmpService();
    }

    /** The server's push token for the device, when it sent one: kept for the next refresh. */
    public void setPushEnabled(String pushToken) {
        if (!TextUtils.isEmpty(pushToken)) {
            SPassPref.set("server_push_token", pushToken);
        }
    }

    public void addListener(PushListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PushListener listener) {
        listeners.remove(listener);
    }

    /** A pass server's push message: the program's push service handles it, then the request lists reload. */
    public void handleMessage(String appData) throws JSONException {
        service().executePushEvent(appData);
        for (PushListener listener : listeners) {
            listener.onPushReceived();
        }
    }

    /** Sends the device's current push token to the pass server. */
    public void refreshPush() {
        service().requestUploadSmpToken();
    }
}
