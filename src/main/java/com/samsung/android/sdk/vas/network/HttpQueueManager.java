/*
 * Keeps one process-wide Volley RequestQueue that log requests are added to. getInstance creates
 * the single manager on first use and getRequestQueue builds the queue lazily. setProxy drops the
 * current queue, so the next add builds a new one whose connections go through the proxy via
 * ProxyHurlStack.
 */
package com.samsung.android.sdk.vas.network;

import android.content.Context;

import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class HttpQueueManager {
    private static final String TAG = "HttpRequestManager";
    private static HttpQueueManager sInstance = null;

    private Context mContext;
    private RequestQueue mRequestQueue = null;

    private Proxy proxy;

    private HttpQueueManager(Context context) {
        mContext = context;
        // The queue is built here, before setProxy can be called; setProxy rebuilds it with the
        // given proxy.
        mRequestQueue = getRequestQueue();
    }

    /**
     * Synchronized so that racing first calls create only one instance; the context from the first
     * call is kept and later contexts are ignored.
     */
    public static synchronized HttpQueueManager getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new HttpQueueManager(context);
        }
        return sInstance;
    }

    /**
     * Goes through getRequestQueue, so a queue dropped by setProxy is rebuilt before the request
     * is added.
     */
    public <T> void addToRequeustQueue(Request req) {
        getRequestQueue().add(req);
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            if (proxy != null) {
                // A proxy set through setProxy is used only when the queue is next rebuilt here.
                mRequestQueue = Volley.newRequestQueue(mContext, new ProxyHurlStack(proxy));
            } else {
                mRequestQueue = Volley.newRequestQueue(mContext);
            }
        }
        return mRequestQueue;
    }

    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
        // Rebuild the queue on next use so the new proxy setting takes effect.
        mRequestQueue = null;
    }

    /**
     * HurlStack whose connections open through the given proxy, or directly when it is null.
     */
    public class ProxyHurlStack extends HurlStack {

        private Proxy proxy;

        public ProxyHurlStack(Proxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public HttpURLConnection createConnection(URL url) throws IOException {
            if (proxy != null)
                return (HttpURLConnection) url.openConnection(proxy);
            else
                return (HttpURLConnection) url.openConnection();
        }
    }
}
