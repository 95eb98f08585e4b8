/*
 * Holds the settings of one request, a timeout, a retry count and a backoff multiplier. They are
 * set once in a constructor and after that only read through the getters.
 */
package com.samsung.android.sdk.ssf.common;

/**
 * Timeout, retry count and backoff multiplier of one SSF request.
 */
public class ConnectTimeout {

    private final int mTimeout;
    private final int mRetries;
    private final float mBackoffMult;

    public ConnectTimeout() {
        // The defaults are a timeout of 20000, no retries and a multiplier of 1.0.
        this(20000, 0, 1.0f);
    }

    public ConnectTimeout(int timeout, int retries, float backoffMult) {
        mTimeout = timeout;
        mRetries = retries;
        mBackoffMult = backoffMult;
    }

    public int getTimeout() {
        return mTimeout;
    }

    public int getRetris() {
        return mRetries;
    }

    public float getBackoffMult() {
        return mBackoffMult;
    }
}
