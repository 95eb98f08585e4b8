/*
 * Shows or force-hides the soft keyboard through the system InputMethodManager, reached through a
 * context held by a singleton. The first getInstance call stores its context in a static field.
 * Both methods look up the manager from that context on first use, cache it in another static, and
 * then call showSoftInputUnchecked or forceHideSoftInput on it.
 */
package com.samsung.android.sdk.enhancedfeatures.sdl;

import android.content.Context;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.InputMethodManagerInterface;
import com.samsung.android.sdk.enhancedfeatures.common.SdlLog;

public class SdlInputMethodManagerRef implements InputMethodManagerInterface {
    private static final String TAG = SdlInputMethodManagerRef.class.getSimpleName();

    private static SdlInputMethodManagerRef mSdlInputMethodManagerRef = null;
    private static Context mContext = null;

    /**
     * Shared by both methods; whichever runs first looks up the service, and the other reuses it.
     */
    private static InputMethodManager sInputMethodManager = null;

    private SdlInputMethodManagerRef(Context context) {
        mContext = context;
    }

    /**
     * Only the first call's context is kept, because the constructor runs just once; contexts
     * passed on later calls are ignored.
     */
    public static SdlInputMethodManagerRef getInstance(Context context) {
        if (mSdlInputMethodManagerRef == null) {
            mSdlInputMethodManagerRef = new SdlInputMethodManagerRef(context);
        }
        return mSdlInputMethodManagerRef;
    }

    @Override
    public void showSoftInput(int flags, ResultReceiver resultReceiver) {
        SdlLog.d("showSoftInput", TAG);
        if (sInputMethodManager == null) {
            sInputMethodManager = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        sInputMethodManager.showSoftInputUnchecked(flags, resultReceiver);
    }

    @Override
    public void forceHideSoftInput() {
        SdlLog.d("forceHideSoftInput", TAG);
        if (sInputMethodManager == null) {
            sInputMethodManager = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        sInputMethodManager.forceHideSoftInput();
    }
}
