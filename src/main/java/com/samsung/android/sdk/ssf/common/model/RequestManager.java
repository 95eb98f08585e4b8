/*
 * Builds and holds one process-wide Volley RequestQueue, created on the first getRequestQueue call
 * and started at once. Its network layer is a CommonHurlStack wrapped in a CommonBasicNetwork with
 * an AuthorizationListenerImpl attached. The stack uses an SSL socket factory whose trust store
 * holds the device's system CA certificates, and the cache lives in a Volley folder under the
 * app's cache directory. The newRequestQueue helpers let callers build and start separate queues
 * from their own Network and cache.
 */
package com.samsung.android.sdk.ssf.common.model;

import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.AuthorizationListenerImpl;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SDKLog;

import java.io.File;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class RequestManager {
	private static final String TAG = "SSF " + RequestManager.class.getSimpleName();

	/**
	 * The synchronized getRequestQueue guards this field through the class lock. Nothing here
	 * clears it, so the queue lasts for the life of the process.
	 */
	private static RequestQueue mRequestQueue = null;

	private RequestManager() {
		// no public constructor
	}

	public static synchronized RequestQueue getRequestQueue() {
		if(mRequestQueue == null) {
			// CommonApplication must already hold a context, because getDiskBasedCache reads its
			// cache directory.
			mRequestQueue = newRequestQueue(getNetwork(), getDiskBasedCache());
		}
		
		return mRequestQueue;
	}

	private static Network getNetwork() {
		// If the trust store could not be built, the null factory is passed on as it is.
		CommonHurlStack stack = new CommonHurlStack(null, getSSLSocketFactory());
		CommonBasicNetwork network = new CommonBasicNetwork(stack);
		network.setAuthorizationListener(new AuthorizationListenerImpl());
		return network;
	}
	
	private static DiskBasedCache getDiskBasedCache() {
		// If getCacheDir returns null, dir stays null and is handed to DiskBasedCache as it is.
		File dir = CommonApplication.getContext().getCacheDir();

		if(dir != null) {
			dir = new File(dir.getAbsolutePath(), "Volley");
		}
		
		return new DiskBasedCache(dir);
	}

	private static SSLSocketFactory getSSLSocketFactory() {
		String keyStoreType = KeyStore.getDefaultType();
		SSLSocketFactory factory = null;
		try {
			KeyStore keyStore = KeyStore.getInstance(keyStoreType);
			// load(null, null) creates an empty store, which the loop below fills.
			keyStore.load(null, null);
			
			// AndroidCAStore is Android's view of the installed CA certificates and holds both
			// system: and user: aliases.
			KeyStore systemKeyStore = KeyStore.getInstance("AndroidCAStore");
			systemKeyStore.load(null, null);

			// trust only the system-installed CA certificates
			Enumeration<String> aliasesEnum = systemKeyStore.aliases();
			while (aliasesEnum.hasMoreElements()) {
				String alias = aliasesEnum.nextElement();
				X509Certificate cert = (X509Certificate) systemKeyStore.getCertificate(alias);
				if (alias.startsWith("system:")) {
					keyStore.setCertificateEntry(alias, cert);
				}
			}

			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(keyStore);

			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, trustManagerFactory.getTrustManagers(), null);
			factory = context.getSocketFactory();
		} catch (RuntimeException rte) {
			throw rte;
		} catch (Exception e) {
			SDKLog.e(e, TAG);
			SDKLog.e("SSL Certificate was null", TAG);
		}

		return factory;
	}

	public static RequestQueue newRequestQueue(Network network, DiskBasedCache diskBasedCache) {
		return newRequestQueue(network, diskBasedCache, null);
	}

	public static RequestQueue newRequestQueue(Network network, DiskBasedCache diskBasedCache, Integer threadPoolSize) {
		RequestQueue queue;
		// A size that is null, zero or negative falls back to Volley's default pool of four
		// network threads.
		if (threadPoolSize != null && 0 < threadPoolSize) {
			queue = new RequestQueue(diskBasedCache, network, threadPoolSize);
		} else {
			queue = new RequestQueue(diskBasedCache, network);
		}

		// start() launches the cache and network dispatcher threads, so the queue is live when it
		// is returned.
		queue.start();

		return queue;
	}

	public static RequestQueue newPriorityRequestQueue(Network network, DiskBasedCache diskBasedCache) {
		// With a single network thread, requests run one at a time in Volley's priority order,
		// then in the order they were added.
		return newRequestQueue(network, diskBasedCache, 1);
	}
}
