/*
 * Hides or shows the soft keyboard through Samsung-specific InputMethodManager calls. The context
 * given to the first getInstance call is stored statically. It is used to fetch the
 * InputMethodManager lazily on the first keyboard call, and both methods then share that manager.
 */
package com.samsung.android.sdk.enhancedfeatures.sem;

import android.content.Context;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.InputMethodManagerInterface;
import com.samsung.android.sdk.enhancedfeatures.common.SemLog;

public class SemInputMethodManagerRef implements InputMethodManagerInterface {

    private static final String TAG = SemInputMethodManagerRef.class.getSimpleName();

    /**
     * Set only by the constructor, so any context passed to a later getInstance call is ignored.
     */
    private static Context mContext = null;
    private static InputMethodManager sInputMethodManager = null;
    private static SemInputMethodManagerRef mSemInputMethodManagerRef = null;

    /**
     * The first call must pass a non-null context, or the later getSystemService call will throw.
     */
    public static SemInputMethodManagerRef getInstance(Context context) {
        if (mSemInputMethodManagerRef == null) {
            mSemInputMethodManagerRef = new SemInputMethodManagerRef(context);
        }
        return mSemInputMethodManagerRef;
    }

    private SemInputMethodManagerRef(Context context) {
        mContext = context;
    }

    @Override
    public void forceHideSoftInput() {
        SemLog.d("forceHideSoftInput", TAG);
        // Fetched once here and then reused by both keyboard methods.
        if (sInputMethodManager == null) {
            sInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        sInputMethodManager.semForceHideSoftInput();
    }

    @Override
    public void showSoftInput(int flag, ResultReceiver resultReceiver) {
        SemLog.d("forceHideSoftInput", TAG);
        if (sInputMethodManager == null) {
            sInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // flag and resultReceiver are passed through unchanged.
        sInputMethodManager.semShowSoftInput(flag, resultReceiver);
    }
}
