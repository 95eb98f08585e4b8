/*
 * Supplies an SmsManager for a subscription through a SEM or SDL implementation chosen on the
 * first request. The init flag is set whether or not an instance came back, so a null result is
 * not looked up again and later calls keep returning null.
 */
package com.samsung.android.sdk.enhancedfeatures.internal.common.util.apiInterface;

import android.telephony.SmsManager;
import android.util.Log;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.SmsManagerInterface;
import com.samsung.android.sdk.enhancedfeatures.sdl.SdlSmsManagerRef;
import com.samsung.android.sdk.enhancedfeatures.sem.SemSmsManagerRef;

/**
 ***************************************************************************
 * @class                           SmsManagerRef
 * @brief                           Interface for SmsManager Reflection class
 ***************************************************************************
 */
public class SmsManagerRef {

    private static final String TAG = SmsManagerRef.class.getSimpleName();
    private static SmsManagerInterface sSmsManagerInstance;
    /**
     * Becomes true once init finishes, and from then on the instance is never re-resolved.
     */
    private static boolean sSmsManagerInstanceInited = false;

    /**
     * @brief                       Call SmsManagerSem or SmsManagerSdl constructor
     * SmsManagerSem, SmsManagerSdl instance is created
     */
    private static void init() {
        Log.d("Interface SE-SDL", "SmsManager");
        if(ApiInterface.isSemAvailable()) {
            sSmsManagerInstance = SemSmsManagerRef.getInstance();
        } else {
            sSmsManagerInstance = SdlSmsManagerRef.getInstance();
        }
        sSmsManagerInstanceInited = true;
    }

    /**
     * @brief                       get SmsManager for subscriber
     * @param messageSubId
     * @return SmsManager
     */
    public static SmsManager getSmsManagerForSubscriber(long messageSubId) {
        if(!sSmsManagerInstanceInited) {
            init();
        }
        // With no implementation the method returns null, so callers must handle a null
        // SmsManager.
        if(sSmsManagerInstance == null) {
            return null;
        } else {
            // The subscription id is passed through unchanged as a long.
            return sSmsManagerInstance.getSmsManagerForSubscriber(messageSubId);
        }
    }

}
