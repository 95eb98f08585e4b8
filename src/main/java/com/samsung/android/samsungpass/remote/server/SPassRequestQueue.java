/*
 * Holds two Volley queues for the process. The main queue runs over an HurlStack built with
 * TLSSocketFactory, and the partner queue over Volley's default stack. Both are created in the
 * private constructor from the application context. Each add turns caching off, sets the same
 * retry policy and clears that queue's cache before queuing.
 */
package com.samsung.android.samsungpass.remote.server;

import android.content.Context;

import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.remote.security.TLSSocketFactory;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class SPassRequestQueue {

    private static final String TAG = SPassRequestQueue.class.getSimpleName();

    private static final int SPASS_RETRY_TIMEOUT = 0x2710; //10000 in hex

    private RequestQueue mRequestQueue;

    private RequestQueue mRequestQueueForPartner;

    private Context mCtx;
    
    private SPassRequestQueue() {
        mCtx = SamsungPassApplicationContext.getApplicationContext();
        // Each getter builds its queue only while the field is null, so after the constructor the
        // getters just return the stored queues.
        mRequestQueue = getRequestQueue();
        mRequestQueueForPartner = getRequestQueueForPartner();
    }

    public static SPassRequestQueue getInstance() {
        return InstanceHolder.getInstance();
    }

    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            HurlStack stack = null;

            try {
                stack = new HurlStack(null, new TLSSocketFactory());
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                AppLog.e(TAG, "getRequestQueue: " + e.toString());
                stack = new HurlStack();
            }

            mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext(), stack);
        }

        return mRequestQueue;
    }

    private RequestQueue getRequestQueueForPartner() {
        if (mRequestQueueForPartner == null) {
            mRequestQueueForPartner = Volley.newRequestQueue(mCtx.getApplicationContext());
        }

        return mRequestQueueForPartner;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setShouldCache(false);
        // This DefaultRetryPolicy allows one retry. With a backoff of 1.0 the timeout grows by its
        // own value, so the first attempt waits 10000 ms and the retry waits 20000 ms.
        req.setRetryPolicy(new DefaultRetryPolicy(SPASS_RETRY_TIMEOUT,
                1,
                1.0f));

        // Clears the queue's whole cache on every add, not just this request's entry.
        getRequestQueue().getCache().clear();
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueueForPartner(Request<T> req) {
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy(SPASS_RETRY_TIMEOUT,
                1,
                1.0f));

        getRequestQueueForPartner().getCache().clear();
        getRequestQueueForPartner().add(req);
    }

    /**
     * Works the same way as SPassNetworkManager's holder: the queue is built once, when this
     * holder class is initialised.
     */
    public static class InstanceHolder {
        private static final SPassRequestQueue INSTANCE = new SPassRequestQueue();

        private InstanceHolder() {
            throw new IllegalAccessError("InstanceHolder cannot be instantiated");
        }

        public static SPassRequestQueue getInstance() {
            return INSTANCE;
        }
    }
}
