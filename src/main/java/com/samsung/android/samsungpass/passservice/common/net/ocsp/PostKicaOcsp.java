package com.samsung.android.samsungpass.passservice.common.net.ocsp;

import android.text.TextUtils;

import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;

import d.o0_2;
import d.q0_2;

import preconditions.Preconditions2;

class PostKicaOcsp extends OcspNetworkOperation
{
	private final static String TAG = "PostKicaOcsp";
	private final String mUri;
	private final String mBody;

	public PostKicaOcsp(@o0_2 String stringUri, @o0_2 String stringBody,
		@o0_2 NetworkOperationResponseListener listener)
	{
		super(listener);
		// These checks run after super(listener), so the network object already exists when an
		// empty URI or body is rejected. The messages include the rejected value.
		Preconditions2.check(!TextUtils.isEmpty(stringUri), "uri is invalid : " + stringUri);
		Preconditions2.check(!TextUtils.isEmpty(stringBody), "body is invalid : " + stringBody);
		this.mUri = stringUri;
		this.mBody = stringBody;
	}

	@Override
	@o0_2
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
	@q0_2
	public String getTag()
	{
		return TAG;
	}

	@Override
	@o0_2
	public String getUri()
	{
		return this.mUri;
	}
}
