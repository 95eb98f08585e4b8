/*
 * Declares how to set and remove a callback that is told, as a boolean, whether one-hand mode is
 * running.
 */
package com.samsung.android.samsungpass.common.framework.platform.base;

public interface OneHandModeManagerInterface {

    public interface OneHandModeStateChangedListener {
        void onOneHandModeStateChanged(boolean isRunning);
    }


    void removeListener(OneHandModeStateChangedListener listener);

    void setOneHandModeStateChangedListener(OneHandModeStateChangedListener listener);
}
