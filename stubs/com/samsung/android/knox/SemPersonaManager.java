// Stand-in for the device maker's Knox persona service (Knox containers can't be had here):
// Knox user ids are the 100..199 range, the secure folder is 150..160, as the platform reserves them.
package com.samsung.android.knox;

import android.content.Context;
import android.os.Bundle;

public class SemPersonaManager {
    public static boolean isKnoxId(int userId) {
        return userId >= 100 && userId <= 199;
    }

    public static boolean isSecureFolderId(int userId) {
        return userId >= 150 && userId <= 160;
    }

    /** No Knox container runs here, so its lock screen is never shown. */
    public boolean isKnoxKeyguardShown() {
        return false;
    }

    public static Bundle getKnoxInfoForApp(Context context) {
        return new Bundle();
    }
}
