package com.samsung.android.sdk.enhancedfeatures.internal.common.transaction;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;

import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SDKLog;

/**
 * Abstract base for media transactions. It holds the context, service id, event listener, and the
 * media Uri with its numeric id; the lifecycle methods here only log, leaving the real work to
 * subclasses.
 */
public abstract class Transaction {
	private static final String TAG = Transaction.class.getSimpleName();

	protected Context mContext;
	protected EventListener mEventListener;
	protected long mMediaId;
	protected Uri mMediaUri;
	protected int mServiceId;

	public Transaction(Context context, int serviceId, EventListener callback) {
		// Uri.EMPTY keeps getMediaUri and the log lines from seeing null when no Uri is given;
		// mMediaId then stays 0.
		mMediaUri = Uri.EMPTY;
		mContext = context;
		mServiceId = serviceId;
		mEventListener = callback;
	}

	public Transaction(Context context, int serviceId, EventListener callback, Uri uri) {
		this(context, serviceId, callback);
		mMediaUri = uri;
		// parseId reads the last path segment, so a Uri ending in /media/42 gives 42; a Uri
		// without a numeric last segment makes it throw.
		mMediaId = (int) ContentUris.parseId(uri);
	}

	/**
	 * get Media Uri
	 */
	public Uri getMediaUri() {
		return mMediaUri;
	}

	/**
	 * Start Transaction
	 */
	public void start() {
		SDKLog.d("Transaction Start uri = " + mMediaUri, TAG);
	}

	/**
	 * Stop Transaction
	 */
	protected void stop() {
		SDKLog.d("Transaction Stop uri = " + mMediaUri, TAG);
	}

	/**
	 * Pause Transaction
	 */
	public void pause() {
		SDKLog.d("Transaction Pause uri = " + mMediaUri, TAG);
	}

	/**
	 * Cancel Transaction
	 */
	public void cancel() {
		SDKLog.d("Transaction Cancel uri = " + mMediaUri, TAG);
	}
}
