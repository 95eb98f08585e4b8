/*
 * Detects a SEP build by checking, through reflection, whether Build.VERSION has a SEM_INT field;
 * the check is repeated on every call.
 */
package com.samsung.android.samsungpass.base.common.platform;

import android.os.Build;

import com.samsung.android.samsungpass.base.common.utils.ReflectUtil;

public class PlatformUtils {


    public static boolean isSepDevice() {
        return ReflectUtil.getField(Build.VERSION.class, "SEM_INT") != null;
    }
}
