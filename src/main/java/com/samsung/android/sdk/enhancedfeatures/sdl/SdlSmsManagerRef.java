/*
 * Looks up SmsManager.getSmsManagerForSubscriber by reflection so that a subscriber-specific
 * SmsManager can be obtained without binding to that method at compile time. getInstance creates a
 * single instance lazily. Each call repeats the class and method lookup. A failure at any step is
 * logged, and the method then returns null, so callers must handle a null manager.
 */
package com.samsung.android.sdk.enhancedfeatures.sdl;

import android.telephony.SmsManager;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.SmsManagerInterface;
import com.samsung.android.sdk.enhancedfeatures.common.SdlLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SdlSmsManagerRef implements SmsManagerInterface {

    private static final String CLASS_NAME = "android.telephony.SmsManager";
    private static final String TAG = SdlSmsManagerRef.class.getSimpleName();

    private static SdlSmsManagerRef mSdlSmsManagerRef = null;

    /**
     * Returns single Instance of SdlSmsManagerRef
     *
     * @return instance of SdlSmsManagerRef
     */
    public static SdlSmsManagerRef getInstance() {
        // Created on the first call; later calls return the same object, and the private
        // constructor keeps other code from making more.
        if (mSdlSmsManagerRef == null) {
            mSdlSmsManagerRef = new SdlSmsManagerRef();
        }
        return mSdlSmsManagerRef;
    }

    private SdlSmsManagerRef() {
    }

    @Override
    public SmsManager getSmsManagerForSubscriber(long subscriptionId) {
        SdlLog.d("getSmsManagerForSubscriber " + subscriptionId, TAG);
        Class<?> clazz = null;
        Method method = null;
        SmsManager smsManager = null;
        try {
            clazz = Class.forName(CLASS_NAME);
        } catch (ClassNotFoundException e) {
            SdlLog.i("class not found. unsupported", TAG);
        }
        // Without the class there is no method to find, so the method returns null at once.
        if (clazz == null) {
            return null;
        }

        try {
            method = clazz.getMethod("getSmsManagerForSubscriber", new Class[] { int.class });
        } catch (NoSuchMethodException e) {
            SdlLog.i("getSmsManagerForSubscriber(). NoSuchMethodException. " + e.getCause(), TAG);
        }
        // If the method lookup failed, method stays null and the call is skipped, which leaves
        // smsManager null.
        try {
            // The method is static, so invoke ignores the receiver. The long id is narrowed to
            // int, which keeps its low 32 bits, so for example 1 stays 1.
            if (method != null) {
                // the reflected method takes an int parameter
                smsManager = (SmsManager) method.invoke(clazz, (int) subscriptionId);
            }
        } catch (IllegalAccessException e) {
            SdlLog.i("getSmsManagerForSubscriber(). IllegalAccessException. " + e.getCause(), TAG);
        } catch (InvocationTargetException e) {
            SdlLog.i("getSmsManagerForSubscriber(). InvocationTargetException. " + e.getCause(), TAG);
        }
        return smsManager;
    }
}
