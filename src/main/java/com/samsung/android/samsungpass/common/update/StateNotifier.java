package com.samsung.android.samsungpass.common.update;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the screens that wait for the app's update check whether it found an update.
 */
public final class StateNotifier {
    private static final List<StateChangeListener> LISTENERS = new CopyOnWriteArrayList<>();

    public interface StateChangeListener {
        void onUpdate();

        void onNoUpdate();
    }

    private StateNotifier() {
    }

    static void addListener(StateChangeListener listener) {
        LISTENERS.add(listener);
    }

    /** The check is over: each waiting screen hears its result once. */
    static void notifyResult(boolean updateFound) {
        for (StateChangeListener listener : LISTENERS) {
            LISTENERS.remove(listener);
            if (updateFound) {
                listener.onUpdate();
            } else {
                listener.onNoUpdate();
            }
        }
    }
}
