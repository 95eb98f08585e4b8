package com.samsung.android.sdk.ssf.file.server;

import android.os.Bundle;

import java.io.InputStream;

/**
 * Hands a fresh upload stream to a request that is sent again after its token was refreshed.
 */
public interface FetchISListener {

	InputStream refreshInputStream(Bundle userData);
}
