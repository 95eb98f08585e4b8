package com.samsung.android.samsungpass.passservice.common.net.common;

import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Factory for NetworkImpl instances.
 *
 */
public final class NetworkImpls {
    /**
     * Implementation code for the Volley based NetworkImpl.
     */
    public static final int VOLLEY = 0;

    /**
     * Do not allow to create instances.
     */
    private NetworkImpls() {
        // Thrown even when reached through reflection, so the class stays a static factory only.
        throw new AssertionError();
    }

    /**
     * Create operation impl network impl.
     *
     * @param context  the context
     * @param implCode the impl code
     * @return the network impl
     */
    @NonNull
    public static NetworkImpl createOperationImpl(@NonNull Context context, @ImplCode int implCode) {
        // Only VOLLEY is supported. Any other code throws UnsupportedOperationException rather
        // than returning null.
        switch (implCode) {
            case VOLLEY:
                return new VolleyImpl(context);
            default:
                throw new UnsupportedOperationException("implCode is unsupported : " + implCode);
        }
    }

    /**
     * The interface Impl code.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImplCode {
    }
}
