/*
 * Lists framework version numbers and reports whether the installed framework is at least a given
 * version by comparing ProcessPass.getVersion with that constant.
 */
package com.samsung.android.authfw.pass.sdk;

import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class AuthFwVersion {

    @Retention(RetentionPolicy.SOURCE)
    @interface Version {
    }

    /**
     * Each value is 20000 plus the minor number, so V2_10 is 20010 and ordinary integer comparison
     * orders the versions correctly.
     */
    public static final int V2_2 = 20002;
    public static final int V2_3 = 20003;
    public static final int V2_4 = 20004;
    public static final int V2_5 = 20005;
    public static final int V2_6 = 20006;
    public static final int V2_8 = 20008;
    public static final int V2_9 = 20009;
    public static final int V2_10 = 20010;
    public static final int V2_11 = 20011;

    static boolean isSupportVersion(Context context, @Version int version) {
        // The check is inclusive, so it is true when the reported version equals the requested
        // one.
        return ProcessPass.getVersion(context) >= version;
    }

    /**
     * Throws so that the class cannot be instantiated, even by reflection.
     */
    private AuthFwVersion() {
        throw new AssertionError();
    }
}
