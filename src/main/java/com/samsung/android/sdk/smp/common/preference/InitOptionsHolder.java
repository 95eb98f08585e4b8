/*
 * Holds the push mode and SPP app id from the last init, both in memory and in PrefManager. A
 * later process without init can still read them back. Both getters load from PrefManager only
 * while the in-memory value is null.
 */
package com.samsung.android.sdk.smp.common.preference;

import android.content.Context;

import com.samsung.android.sdk.smp.SmpConstants.PushModeForHkAndMo;
import com.samsung.android.sdk.smp.SmpInitOptions;

/**
 * Keeps the options of the last init, in memory and in {@link PrefManager} for later processes.
 */
public class InitOptionsHolder {

    /**
     * The singleton is created eagerly when the class loads. All methods are synchronized on it,
     * so setOptions and the lazy loads do not interleave.
     */
    private static final InitOptionsHolder INSTANCE = new InitOptionsHolder();

    private PushModeForHkAndMo mPushMode;
    private String mSppAppId;

    public static InitOptionsHolder getInstance() {
        return INSTANCE;
    }

    /**
     * The options argument must not be null, because its SPP app id is read directly. Memory is
     * updated first; the preference writes go through apply() and reach disk later.
     */
    public synchronized void setOptions(Context context, String appId, PushModeForHkAndMo pushMode,
            SmpInitOptions options) {
        mPushMode = pushMode;
        mSppAppId = options.getSppAppId();
        PrefManager pref = PrefManager.getInstance(context);
        pref.setAppId(appId);
        pref.setPushMode(PushModeForHkAndMo.getName(pushMode));
        pref.setSppAppId(mSppAppId);
    }

    public synchronized PushModeForHkAndMo getPushModeForHkAndMo(Context context) {
        // After a process restart the value is null, so it is read from preferences. If the stored
        // value is also null, this read repeats on every call.
        if (mPushMode == null) {
            mPushMode = PushModeForHkAndMo.fromString(PrefManager.getInstance(context).getPushMode());
        }
        return mPushMode;
    }

    public synchronized String getSppAppId(Context context) {
        if (mSppAppId == null) {
            // A null SPP app id, whether passed at init or missing from storage, is not cached.
            // Every call then goes back to PrefManager.
            mSppAppId = PrefManager.getInstance(context).getSppAppId();
        }
        return mSppAppId;
    }
}
