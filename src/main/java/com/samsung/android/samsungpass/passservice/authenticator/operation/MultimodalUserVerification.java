/*
 * Builds, once at class load, a sorted list of the multimodal authenticator types this device
 * supports. Later lookups use that fixed list.
 */
package com.samsung.android.samsungpass.passservice.authenticator.operation;

import android.content.Context;

import com.google.common.collect.ImmutableList;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.Feature;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MultimodalUserVerification {
    public static final int DONT_CARE = 0;
    private static final String TAG = "MultimodalUserVerification";
    /**
     * Filled only by the static initializer, so it stays empty when multimodal authentication is
     * not supported.
     */
    private static List<Integer> sSupportedUserVerifications = new ArrayList<>();

    /**
     * Throwing here blocks instantiation even through reflection; the class is used only through
     * its static members.
     */
    private MultimodalUserVerification() {
        throw new AssertionError();
    }

    static {
        // This runs once when the class is first used, and any isFeatureEnabled() calls in it run
        // then too.
        if (Feature.isSupportMultimodalAuthentication()) {
            Integer[] authenticatorTypeArray = {Integer.valueOf(2), Integer.valueOf(64)};
            for (Integer authenticatorType : authenticatorTypeArray) {
                int authenticatorTypeInt = authenticatorType.intValue();
                Context context = SamsungPassApplicationContext.getApplicationContext();
                // create() may return null for a type; that type is then left out rather than
                // failing class loading.
                AuthenticatorDeviceOperation deviceOperation = AuthenticatorDeviceOperations.create(context, authenticatorTypeInt);
                if (deviceOperation != null && deviceOperation.isFeatureEnabled(context, authenticatorTypeInt)) {
                    PSLog.v(TAG, "Added : " + authenticatorTypeInt);
                    sSupportedUserVerifications.add(authenticatorType);
                }
            }
            // Sorting gives callers a stable order; if both types pass, the list is [2, 64]
            // whatever order they were added in.
            Collections.sort(sSupportedUserVerifications);
        }
    }

    public static boolean contains(Integer userVerification) {
        // A null argument returns false before the list is searched.
        return userVerification != null && sSupportedUserVerifications.contains(userVerification);
    }

    public static List<Integer> getSupportedUserVerifications() {
        // Each call returns a fresh immutable snapshot, so callers cannot change the shared list.
        return ImmutableList.copyOf(sSupportedUserVerifications);
    }
}
