/*
 * Holds one Volley RequestQueue for the process, built on first use with an HTTPS socket factory
 * based on a TLSv1.2 SSLContext. getInstance creates the object under the class lock, the
 * constructor builds the queue through newRequestQueSSL, and addRequest enqueues requests on it.
 */
package com.samsung.android.samsungpass.passservice.common.net.common;

import android.content.Context;

import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * The type Volley queues.
 */
public class VolleyQueues {
    private static final String TAG = "VolleyQueues";
    /**
     * Set once by getInstance; the context from the first call builds the queue and contexts
     * passed later are ignored.
     */
    private static VolleyQueues INSTANCE;

    private RequestQueue mRequestQueue;

    private VolleyQueues(@NonNull Context context) {
        mRequestQueue = newRequestQueSSL(context);
    }

    /**
     * Gets instance.
     *
     * @param context the context
     * @return the instance
     */
    @NonNull
    public static synchronized VolleyQueues getInstance(@NonNull Context context) {
        if (INSTANCE == null) {
            INSTANCE = new VolleyQueues(context);
        }
        return INSTANCE;
    }

    @Nullable
    private SSLSocketFactory getSSLSocketFactory() {
        PSLog.v(TAG, "getSSLSocketFactory()");

        SSLContext context = null;
        try {
            // Null key managers, trust managers and random source make init use the platform
            // defaults, so server certificates are checked with the default trust managers.
            context = SSLContext.getInstance("TLSv1.2");
            context.init(null, null, null);
        } catch (KeyManagementException e) {
            PSLog.e(TAG, "KeyManagementException");
        } catch (NoSuchAlgorithmException e) {
            PSLog.e(TAG, "NoSuchAlgorithmException");
        }
        return new CustomSSLSocketFactory(context != null ? context.getSocketFactory() : null);
    }

    @NonNull
    private RequestQueue newRequestQueSSL(@NonNull Context context) {
        PSLog.v(TAG, "newRequestQueSSL()");
        RequestQueue requestQueue;
        SSLSocketFactory sslSocketFactory = getSSLSocketFactory();

        if (sslSocketFactory == null) {
            PSLog.v(TAG, "sslSocketFactory is null");
            requestQueue = Volley.newRequestQueue(context);
        } else {
            PSLog.v(TAG, "sslSocketFactory is not null");
            // HurlStack's first argument is a URL rewriter, none here; the factory is used for
            // HTTPS connections.
            requestQueue = Volley.newRequestQueue(context, new HurlStack(null, sslSocketFactory));
        }
        return requestQueue;
    }

    /**
     * Add request.
     *
     * @param volleyRequest the volley request
     */
    public void addRequest(@NonNull Request volleyRequest) {
        // The queue dispatches the request on its own threads; results come back through the
        // request's listeners.
        mRequestQueue.add(volleyRequest);
    }
}
