package com.samsung.android.sdk.enhancedfeatures.internal.common.util.apiInterface;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.MultiSimManagerInterface;
import com.samsung.android.sdk.enhancedfeatures.sdl.SdlMultiSimManagerRef;
import com.samsung.android.sdk.enhancedfeatures.sem.SemMultiSimManagerRef;

/**
 * @brief
 * Interface for MultiSimManager Ref(SemMultisimManager or SdlMultisimManager)
 * SemMultisimManager provides Multi SIM solution.
 */
public class MultiSimManagerRef {

    private static final String TAG = MultiSimManagerRef.class.getSimpleName();
    private static MultiSimManagerInterface sMultiManagerInstance;
    /**
     * Set after the first lookup even if it returned null. Only the context from the first call
     * reaches the factory; later contexts are ignored.
     */
    private static boolean sMultiSimManagerInstanceInited = false;

    /**
     * @brief
     * Create Object of MultiSimManagerSem or MultiSimManagerSdl
     * @param mContext Context
     */
    private static void init(Context mContext) {
        // The backend is chosen from ApiInterface.isSemAvailable and is fixed from here on.
        Log.d("Interface SE-SDL", "MultiSimManager");
        if(ApiInterface.isSemAvailable()) {
            sMultiManagerInstance = SemMultiSimManagerRef.getInstance(mContext);
        } else {
            sMultiManagerInstance = SdlMultiSimManagerRef.getInstance(mContext);
        }
        sMultiSimManagerInstanceInited = true;
    }

    /**
     * Zero-based slot indices, matching the simSlot parameters below: 0 is the first slot, 1 the
     * second.
     */
    public static final int SIMSLOT1 = 0;
    public static final int SIMSLOT2 = 1;

    /**
     * @brief
     * Returns the number of SIM slots
     * @return The number of SIM slots supported by the device
     * @param mContext Context
     */
    public static int getSimSlotCount(Context mContext) {
        if(!sMultiSimManagerInstanceInited) {
            init(mContext);
        }
        // Without an implementation, the device is reported as having zero slots.
        if(sMultiManagerInstance == null) {
            return 0;
        } else {
            return sMultiManagerInstance.getSimSlotCount();
        }
    }

    /**
     * @brief
     * Returns SIM Slot ID
     * @param mContext Context
     * @param simSlot 0 = SIM Slot 1, 1 = SIM Slot 2
     * @return SIM Slot ID
     */
    public static int getSlotId(Context mContext, int simSlot) {
        if(!sMultiSimManagerInstanceInited) {
            init(mContext);
        }
        // The fallback 0 equals SIMSLOT1, so callers cannot tell the fallback from the first slot
        // by value alone.
        if(sMultiManagerInstance == null) {
            return 0;
        } else {
            return sMultiManagerInstance.getSlotId(simSlot);
        }
    }

    /**
     * @brief                       Returns network operator
     * @param mContext Context
     * @return String
     * @param simSlot 0 = SIM Slot 1, 1 = SIM Slot 2
     */
    public static String getSimOperator(Context mContext, int simSlot) {
        if(!sMultiSimManagerInstanceInited) {
            init(mContext);
        }
        // No implementation gives null, not an empty string.
        if(sMultiManagerInstance == null) {
            return null;
        } else {
            return sMultiManagerInstance.getSimOperator(simSlot);
        }
    }

    /**
     * @brief
     * Returns active subscription ID list
     * @param mContext Context
     * @return Subscription ID list
     */
    public static int[] getActiveSubIdList(Context mContext) {
        if(!sMultiSimManagerInstanceInited) {
            init(mContext);
        }
        // Returns null rather than an empty array, so callers must check for null before reading
        // the length.
        if(sMultiManagerInstance == null) {
            return null;
        } else {
            return sMultiManagerInstance.getActiveSubIdList();
        }
    }

    /**
     * @brief                       Returns the unique subscriber ID, for example, the IMSI for a GSM phone
     * @param mContext Context
     * @return Subscriber ID
     * @param simSlot 0 = SIM Slot 1, 1 = SIM Slot 2
     */
    public static String getSubscriberId(Context mContext, int simSlot) {
        if(!sMultiSimManagerInstanceInited) {
            init(mContext);
        }
        if(sMultiManagerInstance == null) {
            return null;
        } else {
            return sMultiManagerInstance.getSubscriberId(simSlot);
        }
    }

    /**
     * @brief
     * Returns the current state of the device SIM Card
     * @param mContext Context
     * @return SIM Card State information
     * @param simSlot 0 = SIM Slot 1, 1 = SIM Slot 2
     */
    public static int getSimState(Context mContext, int simSlot) {
        if(!sMultiSimManagerInstanceInited) {
            init(mContext);
        }
        // A missing implementation reads as no card, which matches isNoSIM returning true below.
        if(sMultiManagerInstance == null) {
            return TelephonyManager.SIM_STATE_ABSENT;
        } else {
            return sMultiManagerInstance.getSimState(simSlot);
        }
    }

    /**
     * @brief
     * Returns default subscription ID for data, voice or SMS
     * @param mContext Context
     * @param type Obtain type to procure the subscription ID
     * @return Subscription ID
     */
    public static int getDefaultSubId(Context mContext, int type) {
        if(!sMultiSimManagerInstanceInited) {
            init(mContext);
        }
        // Without an implementation, 0 is returned whatever type is asked for.
        if(sMultiManagerInstance == null) {
            return 0;
        } else {
            return sMultiManagerInstance.getDefaultSubId(type);
        }
    }

    /**
     * @brief                       Check No SIM Card
     * @param mContext Context
     * @return boolean A SIM ASBENT true, A SIM PRESENT false;
     */
    public static boolean isNoSIM(Context mContext) {
        if(!sMultiSimManagerInstanceInited) {
            init(mContext);
        }
        // A missing implementation counts as no SIM present.
        if(sMultiManagerInstance == null) {
            return true;
        } else {
            return sMultiManagerInstance.isNoSIM();
        }
    }

    /**
     * @brief                       Returns line No
     * @param mContext Context
     * @return String
     * @param simSlot 0 = SIM Slot 1, 1 = SIM Slot 2
     */
    public static String getLine1Number(Context mContext, int simSlot) {
        if(!sMultiSimManagerInstanceInited) {
            init(mContext);
        }
        // No implementation gives null for the line number.
        if(sMultiManagerInstance == null) {
            return null;
        } else {
            return sMultiManagerInstance.getLine1Number(simSlot);
        }
    }
}
