// Stand-in for the phone maker's lock-screen settings reader (a device's host platform): it answers from the
// keyguard that Android reports, with DevicePolicyManager's quality codes.
package com.samsung.android.widget;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;

public class SemLockPatternUtils {
    private final Context mContext;

    public SemLockPatternUtils(Context context) {
        mContext = context;
    }

    /** A secure lock of an unknown kind when the keyguard is secure, else unspecified. */
    public int getKeyguardStoredPasswordQuality(int userId) {
        KeyguardManager keyguardManager = mContext.getSystemService(KeyguardManager.class);
        return keyguardManager != null && keyguardManager.isDeviceSecure()
                ? DevicePolicyManager.PASSWORD_QUALITY_SOMETHING
                : DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED;
    }
}
