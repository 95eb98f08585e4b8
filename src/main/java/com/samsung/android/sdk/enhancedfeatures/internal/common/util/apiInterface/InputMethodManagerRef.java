/*
 * Forwards soft-keyboard show and force-hide requests to a SEM or SDL input-method implementation
 * built from a context. Nothing is chosen until a caller invokes init(Context); before that, or if
 * getInstance returns null, both request methods do nothing.
 */
package com.samsung.android.sdk.enhancedfeatures.internal.common.util.apiInterface;

import android.content.Context;
import android.os.ResultReceiver;
import android.util.Log;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.InputMethodManagerInterface;
import com.samsung.android.sdk.enhancedfeatures.sdl.SdlInputMethodManagerRef;
import com.samsung.android.sdk.enhancedfeatures.sem.SemInputMethodManagerRef;

public class InputMethodManagerRef {

    private static final String TAG = InputMethodManagerRef.class.getSimpleName();
    private static InputMethodManagerInterface sInputMethodManagerInstance;
    /**
     * Holds the context from the latest init call; each call to init replaces both this field and
     * the instance.
     */
    private static Context mContext;

    /**
     * @brief                       Call InputMethodManagerSem or SdlInputMethodManager constructor
     * InputMethodManagerSem, InputMethodManager instance is created
     * @param context
     */
    public static void init(Context context) {
        Log.d("Interface SE-SDL", "InputMethodManager");
        mContext = context;
        if(ApiInterface.isSemAvailable()) {
            sInputMethodManagerInstance = SemInputMethodManagerRef.getInstance(mContext);
        } else {
            sInputMethodManagerInstance = SdlInputMethodManagerRef.getInstance(mContext);
        }
    }

    /**
     * Passes flags and receiver through unchanged, and does nothing if no instance exists yet.
     */
    public static void showSoftInput(int flags, ResultReceiver resultReceiver) {
        if(sInputMethodManagerInstance != null) {
            sInputMethodManagerInstance.showSoftInput(flags, resultReceiver);
        }
    }

    /**
     * Does nothing until init has produced an instance.
     */
    public static void forceHideSoftInput() {
        if(sInputMethodManagerInstance != null) {
            sInputMethodManagerInstance.forceHideSoftInput();
        }
    }
}
