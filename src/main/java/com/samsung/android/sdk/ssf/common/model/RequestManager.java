package com.samsung.android.sdk.ssf.common.model;

import com.a.a.a.c;
import com.a.a.g;
import com.a.a.n;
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

	private static n mRequestQueue = null;

	private RequestManager() {
		// no public constructor
	}

	/**
	 * The queue is created lazily, once for the whole process. It is synchronized so that
	 * concurrent first calls share a single queue.
	 */
	public static synchronized n getRequestQueue() {
		if(mRequestQueue == null) {
			mRequestQueue = newRequestQueue(getNetwork(), getDiskBasedCache());
		}
		
		return mRequestQueue;
	}

	private static g getNetwork() {
		CommonHurlStack stack = new CommonHurlStack(null, getSSLSocketFactory());
		CommonBasicNetwork network = new CommonBasicNetwork(stack);
		network.setAuthorizationListener(new AuthorizationListenerImpl());
		return network;
	}
	
	private static c getDiskBasedCache() {
		File dir = CommonApplication.getContext().getCacheDir();

		// With no cache directory, c receives null.
		if(dir != null) {
			dir = new File(dir.getAbsolutePath(), "Volley");
		}
		
		return new c(dir);
	}

	private static SSLSocketFactory getSSLSocketFactory() {
		String keyStoreType = KeyStore.getDefaultType();
		SSLSocketFactory factory = null;
		try {
			KeyStore keyStore = KeyStore.getInstance(keyStoreType);
			// Loading with null creates an empty store, which setCertificateEntry needs.
			keyStore.load(null, null);
			
			KeyStore systemKeyStore = KeyStore.getInstance("AndroidCAStore");
			systemKeyStore.load(null, null);

			// trust only the system-installed CA certificates
			Enumeration<String> aliasesEnum = systemKeyStore.aliases();
			while (aliasesEnum.hasMoreElements()) {
				String alias = aliasesEnum.nextElement();
				X509Certificate cert = (X509Certificate) systemKeyStore.getCertificate(alias);
				// Entries without the "system:" prefix are skipped, so user-added certificates are
				// not trusted.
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

	public static n newRequestQueue(g network, c diskBasedCache) {
		return newRequestQueue(network, diskBasedCache, null);
	}

	public static n newRequestQueue(g network, c diskBasedCache, Integer threadPoolSize) {
		n queue;
		// A null, zero or negative pool size falls back to the two-argument constructor.
		if (threadPoolSize != null && 0 < threadPoolSize) {
			queue = new n(diskBasedCache, network, threadPoolSize);
		} else {
			queue = new n(diskBasedCache, network);
		}

		// queue.a() is always called before the queue is returned.
		queue.a();

		return queue;
	}

	public static n newPriorityRequestQueue(g network, c diskBasedCache) {
		// A pool size of 1 is passed here.
		return newRequestQueue(network, diskBasedCache, 1);
	}
}
