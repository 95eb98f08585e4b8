/*
 * Gets an SmsManager for one subscription by looking up getSmsManagerForSubscriber(int) on the
 * platform SmsManager class through reflection and invoking it. A failure at any step (class,
 * method or invocation) is logged at info level and leads to a null return instead of an
 * exception. The singleton holds no state.
 */
package com.samsung.android.sdk.enhancedfeatures.sem;

import android.telephony.SmsManager;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.SmsManagerInterface;
import com.samsung.android.sdk.enhancedfeatures.common.SemLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// start SEM Reference
public class SemSmsManagerRef implements SmsManagerInterface {
    private static final String TAG = SemSmsManagerRef.class.getSimpleName();

    private static final String CLASS_NAME = "android.telephony.SmsManager";
    private static SemSmsManagerRef mSemSmsManagerRef;

    public static SemSmsManagerRef getInstance() {
        if (mSemSmsManagerRef == null) {
            mSemSmsManagerRef = new SemSmsManagerRef();
        }
        return mSemSmsManagerRef;
    }

    private SemSmsManagerRef() {
    }

    /**
     * This method is used to SemSmsManager returns SmsManager object for given subscriber id.
     * 
     * @param subId
     *            subscription id
     * @return SmsManager object.
     */
    public SmsManager getSmsManagerForSubscriber(long subId) {
        SemLog.d("getSmsManagerForSubscriber " + subId, TAG);
        Class<?> namedClass = null;
        Method method = null;

        try {
            namedClass = Class.forName(CLASS_NAME);
        } catch (ClassNotFoundException e) {
            SemLog.i("class not found. unsupported", TAG);
        }

        SmsManager obj = null;
        if (namedClass != null) {

            try {
                // Integer.TYPE makes the lookup match only an overload with a primitive int
                // parameter.
                method = namedClass.getMethod("getSmsManagerForSubscriber", Integer.TYPE);
            } catch (NoSuchMethodException e) {
                SemLog.i("getSmsManagerForSubscriber(). NoSuchMethodException. " + e.getCause(), TAG);
            }

            try {
                // The long subId is narrowed to int to fit that parameter. When the lookup failed,
                // method is null and obj stays null.
                if (method != null)
                    obj = (SmsManager) method.invoke(namedClass, (int) subId);
            } catch (IllegalAccessException e) {
                SemLog.i("getSmsManagerForSubscriber(). IllegalAccessException. " + e.getCause(), TAG);
            } catch (InvocationTargetException e) {
                SemLog.i("getSmsManagerForSubscriber(). InvocationTargetException. " + e.getCause(), TAG);
            }
        }

        // Null whenever any reflective step failed, so callers have to handle a missing
        // SmsManager.
        return obj;
    }

}
// End SEM References
