/*
 * Bridges the platform SemDesktopModeManager to the app's desktop mode interface. The constructor
 * looks up the system service. Only if the service has the expected type does it create the
 * listener list and register one platform listener, which fans each state change out to the
 * listeners added through setDesktopModeStateChangedListener. Without the service, both fields
 * stay null: adds and removals are ignored, standalone mode reads false, and isDesktopMode depends
 * on the new_dex system setting alone.
 */
package com.samsung.android.samsungpass.common.framework.platform.sep;

import android.annotation.TargetApi;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.samsung.android.desktopmode.SemDesktopModeManager;
import com.samsung.android.desktopmode.SemDesktopModeState;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.platform.base.DeskModeManagerInterface;

import java.util.ArrayList;
import java.util.List;

public class SepDeskModeManager implements DeskModeManagerInterface {
    /**
     * Created only alongside a valid manager. Null means the service was unavailable, and then
     * adding, removing and forwarding all skip the list.
     */
    private List<DesktopModeStateChangedListener> mListenersList;
    /**
     * Null when the system service is not a SemDesktopModeManager, so each query checks it before
     * use.
     */
    private SemDesktopModeManager mSemDesktopModeManager;
    private static final String TAG = "MockDeskModeManager";

    public SepDeskModeManager(Context context) {
        Log.d(TAG, " : DeskmodeManager");
        Object systemService = context.getSystemService("desktopmode");
        // instanceof also rejects null, so a device without the service leaves both fields null
        // instead of throwing.
        if (systemService instanceof SemDesktopModeManager) {
            this.mSemDesktopModeManager = (SemDesktopModeManager) systemService;
            this.mListenersList = new ArrayList<>();
            // The list is created first so the forwarding callback finds it rather than logging a
            // null list.
            registerDesktopModeStateChangeListener();
        }
    }

    /**
     * Called once, from the constructor. The platform listener is registered only when the manager
     * exists.
     */
    private void registerDesktopModeStateChangeListener() {
        // Forwards platform desktop mode state changes to every registered listener
        SemDesktopModeManager.DesktopModeListener listener = state -> {
            List<DesktopModeStateChangedListener> list = mListenersList;
            if (list != null) {
                // Listeners are called in the order they were added.
                list.forEach(stateListener -> {
                    stateListener.onDesktopModeStateChanged(state);
                });
            } else {
                Log.i(TAG, "DesktopMode State Change Listener list is null");
            }
        };
        SemDesktopModeManager semDesktopModeManager = this.mSemDesktopModeManager;
        if (semDesktopModeManager != null) {
            Log.d(TAG, " Register DesktopMode State Change Listener");
            semDesktopModeManager.registerListener(listener);
        }
    }

    
    /**
     * Reports no dock on every call; the value is fixed and is not read from the manager.
     */
    public boolean isDesktopDockConnected() {
        boolean isConnected = false;
        Log.d(TAG, " isDesktopDockConnected : " + isConnected);
        return isConnected;
    }

    
    public boolean isDesktopMode() {
        SemDesktopModeState desktopModeState = null;
        SemDesktopModeManager semDesktopModeManager = this.mSemDesktopModeManager;
        if (semDesktopModeManager != null) {
            desktopModeState = semDesktopModeManager.getDesktopModeState();
        }
        // True only when a state was obtained and its getEnabled value equals 4. With no manager
        // or a null state, this part is false.
        boolean isDeskMode = desktopModeState != null && desktopModeState.getEnabled() == 4;
        // Read independently of the manager, so this check still runs when the service is missing.
        // Only the exact string "1" counts, and a missing setting gives null and therefore false.
        boolean isNewDesktopMode = "1".equals(Settings.System.getString(SamsungPassApplicationContext.getApplicationContext().getContentResolver(), "new_dex"));
        Log.i(TAG, " isDeskMode : " + isDeskMode);
        Log.i(TAG, " isNewDesktopMode : " + isNewDesktopMode);
        // Either source is enough. For example, getEnabled 4 with new_dex unset gives true, and so
        // does a missing manager with new_dex set to "1".
        return isDeskMode || isNewDesktopMode;
    }

    
    @TargetApi(27)
    public boolean isDesktopStandaloneMode() {
        SemDesktopModeState desktopModeState;
        Log.d(TAG, " isDesktopStandaloneMode");
        boolean isDesktopStandaloneMode = false;
        SemDesktopModeManager semDesktopModeManager = this.mSemDesktopModeManager;
        // The assignment inside the condition fetches the state once and skips the comparison when
        // the state is null.
        if (semDesktopModeManager != null && (desktopModeState = semDesktopModeManager.getDesktopModeState()) != null) {
            // Standalone only when getDisplayType equals 101. Otherwise, and whenever no state is
            // available, the result stays false.
            isDesktopStandaloneMode = desktopModeState.getDisplayType() == 101;
        }
        return isDesktopStandaloneMode;
    }

    /**
     * Empty, because the platform listener is already registered by the constructor.
     */
    @Override
    public void registerListener() {

    }

    
    /**
     * Removes every entry equal to the given listener, so one added twice is removed completely. A
     * listener that was never added, or a null list, changes nothing.
     */
    public void removeListener(DesktopModeStateChangedListener listener) {
        Log.d(TAG, "Removing Desktop State change Listeners");
        List<DesktopModeStateChangedListener> stateChangedListenerList = this.mListenersList;
        if (stateChangedListenerList != null) {
            stateChangedListenerList.removeIf(listener2 -> {
                return listener2.equals(listener);
            });
        }
    }

    @Override
    public void setDesktopModeManagerListener(DeskModeManagerListener listener) {
        registerListener();
    }

    
    public void setDesktopModeStateChangedListener(DesktopModeStateChangedListener listener) {
        List<DesktopModeStateChangedListener> stateChangedListenerList = this.mListenersList;
        // Before the list exists, which happens when the service is missing, the listener is
        // dropped and will never be called.
        if (stateChangedListenerList == null) {
            return;
        }
        Log.i(TAG, "Adding Desktop State change Listeners");
        // There is no duplicate check: adding the same listener twice makes it receive each state
        // change twice.
        stateChangedListenerList.add(listener);
    }

    

    @Override
    public void unregisterListener() {
    }
}
