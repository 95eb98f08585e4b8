// Host stand-in: the phone maker's additions to android.view.inputmethod.InputMethodManager, merged in at build time (build/host).
package android.view.inputmethod;

import android.os.ResultReceiver;

public final class InputMethodManager {
    /** Needs the maker's input service: nothing to hide or show on this host. */
    public boolean semForceHideSoftInput() {
        return false;
    }

    public boolean semShowSoftInput(int flags, ResultReceiver resultReceiver) {
        return false;
    }

    /** The older name of semForceHideSoftInput: nothing to hide on this host. */
    public boolean forceHideSoftInput() {
        return false;
    }
}
