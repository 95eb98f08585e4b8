/*
 * A POST request to an OCSP endpoint. The caller gives the URI and JSON body, and the constructor
 * rejects either when it is empty. Sending, encoding and reporting results are left to
 * OcspNetworkOperation.
 */
package com.samsung.android.samsungpass.passservice.common.net.ocsp;

import android.text.TextUtils;

import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

class PostKicaOcsp extends OcspNetworkOperation
{
	/**
	 * Returned by getTag, and the base class logs responses and errors under it.
	 */
	private final static String TAG = "PostKicaOcsp";
	private final String mUri;
	private final String mBody;

	public PostKicaOcsp(@NonNull String stringUri, @NonNull String stringBody,
		@NonNull NetworkOperationResponseListener listener)
	{
		// super must come first, so the base class has already set up its NetworkImpl by the time
		// the checks below run.
		super(listener);
		// Both checks fail for null as well as empty strings; the message includes the bad value.
		Preconditions.check(!TextUtils.isEmpty(stringUri), "uri is invalid : " + stringUri);
		Preconditions.check(!TextUtils.isEmpty(stringBody), "body is invalid : " + stringBody);
		this.mUri = stringUri;
		this.mBody = stringBody;
	}

	@Override
	@NonNull
	public String getBody()
	{
		return this.mBody;
	}

	@Override
	public int getMethod()
	{
		// 1 selects a POST request
		return 1;
	}

	@Override
	@Nullable
	public String getTag()
	{
		return TAG;
	}

	@Override
	@NonNull
	public String getUri()
	{
		return this.mUri;
	}
}
