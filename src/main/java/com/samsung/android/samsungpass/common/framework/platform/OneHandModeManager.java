/*
 * Tracks whether one-handed mode is running by observing the "any_screen_running" system setting
 * and passing each change to registered listeners. A single instance registers its content
 * observer when it is constructed. onChange rereads the setting, caches the result and notifies
 * every listener. Removing the last listener unregisters the observer, and adding a listener
 * registers it again when needed.
 */
package com.samsung.android.samsungpass.common.framework.platform;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.base.OneHandModeManagerInterface;

import java.util.ArrayList;
import java.util.List;

public class OneHandModeManager extends ContentObserver implements OneHandModeManagerInterface {
    public static final String any_screen_running = "any_screen_running";
    private static OneHandModeManager INSTANCE = null;
    private static final String TAG = "OneHandModeManager";
    private List<OneHandModeManagerInterface.OneHandModeStateChangedListener> mListenersList;
    /**
     * Starts false and is refreshed only by updateOneHandModeStatus, so it does not reflect the
     * setting until that method runs, either directly or through onChange.
     */
    private boolean mIsOneHandModeRunning;
    /**
     * Prevents a second registration and lets the observer be registered again after the listener
     * list has emptied.
     */
    private boolean mIsObserverRegistered;

    private ContentResolver mContentResolver;

    private OneHandModeManager(Handler handler, Context context) {
        super(handler);
        this.mContentResolver = context.getContentResolver();
        this.mListenersList = new ArrayList<>();
        this.mContentResolver.registerContentObserver(Settings.System.getUriFor(any_screen_running), false, this);
        this.mIsObserverRegistered = true;
    }

    /**
     * The first call's handler and context build the instance. Later calls return that instance
     * and ignore their arguments.
     */
    public static OneHandModeManager getInstance(Handler handler, Context context) {
        if (INSTANCE == null) {
            INSTANCE = new OneHandModeManager(handler, context);
        }
        return INSTANCE;
    }

    public void updateOneHandModeStatus() {
        boolean isRunning = true;
        // -2: current user
        if (Settings.System.semGetIntForUser(this.mContentResolver, any_screen_running, 0, -2) != 1) {
            isRunning = false;
        }
        this.mIsOneHandModeRunning = isRunning;
    }

    @Override
    public void onChange(boolean selfChange) {
        // This is logged before the refresh, so it shows the previously cached state.
        AppLog.i(TAG, "SemOneHandModeListener.onChange : [-2] = " + this.mIsOneHandModeRunning);
        updateOneHandModeStatus();
        List<OneHandModeManagerInterface.OneHandModeStateChangedListener> list = this.mListenersList;
        if (list != null) {
            list.forEach(listener -> listener.onOneHandModeStateChanged(this.mIsOneHandModeRunning));
        } else {
            AppLog.i(TAG, "One Handed Mode State Change Listener list is null");
        }
    }

    @Override
    public void setOneHandModeStateChangedListener(OneHandModeManagerInterface.OneHandModeStateChangedListener listener) {
        if (this.mListenersList == null) {
            return;
        }
        AppLog.i(TAG, "Adding One Handed Mode State change Listeners");
        // The same listener can be added more than once, and it is then notified once per entry.
        this.mListenersList.add(listener);
        if (!this.mIsObserverRegistered) {
            this.mContentResolver.registerContentObserver(Settings.System.getUriFor(any_screen_running), false, this);
            this.mIsObserverRegistered = true;
        }
    }

    @Override
    public void removeListener(OneHandModeManagerInterface.OneHandModeStateChangedListener listener) {
        AppLog.d(TAG, "Removing One Handed Mode State change Listeners");
        List<OneHandModeManagerInterface.OneHandModeStateChangedListener> list = this.mListenersList;
        if (list != null) {
            // removeIf drops every entry equal to the listener, so a listener added twice is
            // removed in one call.
            list.removeIf(item -> item.equals(listener));
        }
        List<OneHandModeManagerInterface.OneHandModeStateChangedListener> list2 = this.mListenersList;
        // Unregistering once the list is empty stops callbacks until a new listener is added.
        if (list2 != null && list2.size() == 0) {
            this.mContentResolver.unregisterContentObserver(this);
            this.mIsObserverRegistered = false;
        }
    }
}
