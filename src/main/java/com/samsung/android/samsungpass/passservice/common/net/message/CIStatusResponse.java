/*
 * Models a reply that reports whether a CI record exists, together with a server certificate, a
 * service root certificate and the usual result code and message. Builder takes all five values at
 * once and has no setters, so an instance is complete when constructed. Both build and fromJson
 * validate it. validate needs the code, the message and both certificates to be non-null; existCI
 * is a primitive boolean and is never checked.
 */
package com.samsung.android.samsungpass.passservice.common.net.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

public class CIStatusResponse implements Message
{
	private final String resultCode;
	private final String resultMessage;
	private final boolean existCI;
	private final String serverCert;
	private final String serviceRootCert;

	private CIStatusResponse(Builder builder)
	{
		this.resultCode = builder.resultCode;
		this.resultMessage = builder.resultMessage;
		this.existCI = builder.existCI;
		this.serverCert = builder.serverCert;
		this.serviceRootCert = builder.serviceRootCert;
	}

	/**
	 * A null parse result is returned as null instead of throwing, so callers must check for null;
	 * only a non-null result is validated.
	 */
	public static CIStatusResponse fromJson(String jsonstring)
	{
		CIStatusResponse ciStatusResponse;
		try
		{
			ciStatusResponse = GsonHelper.fromJson(jsonstring, CIStatusResponse.class);
		}
		catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e)
		{
			throw new IllegalArgumentException((Throwable) e);
		}
		if (ciStatusResponse != null)
		{
			ciStatusResponse.validate();
		}
		return ciStatusResponse;
	}

	public static CIStatusResponse.Builder newBuilder(String resultCode, String resultMessage, boolean existCI,
			String serverCert, String serviceRootCert)
	{
		return new Builder(resultCode, resultMessage, existCI, serverCert, serviceRootCert);
	}

	public String getResultCode()
	{
		return this.resultCode;
	}

	public String getResultMessage()
	{
		return this.resultMessage;
	}

	public String getServerCert()
	{
		return this.serverCert;
	}

	public String getServiceRootCert()
	{
		return this.serviceRootCert;
	}

	/**
	 * The only accessor that cannot return null, since existCI is a primitive.
	 */
	public boolean isExistCI()
	{
		return this.existCI;
	}

	public String toJson()
	{
		return GsonHelper.getGson().toJson(this);
	}

	@Override
	public String toString()
	{
		return "WhiteListResponse{resultCode = " + this.resultCode + ", " + "resultMessage = "
				+ this.resultMessage + ", " + "existCI = " + this.existCI + ", " + "serverCert = "
				+ this.serverCert + ", " + "serviceRootCert = " + this.serviceRootCert + "}";
	}

	public void validate()
	{
		if (this.resultCode == null)
		{
			throw new IllegalArgumentException("resultCode is null");
		}
		if (this.resultMessage == null)
		{
			throw new IllegalArgumentException("resultMessage is null");
		}
		// The checks run in order and stop at the first failure, so a missing certificate is
		// reported only once both result fields are present.
		if (this.serverCert == null)
		{
			throw new IllegalArgumentException("appInfoList is null");
		}
		if (this.serviceRootCert != null)
		{
			return;
		}
		throw new IllegalArgumentException("appInfoList is null");
	}

	public static final class Builder implements Message.Builder
	{
		/**
		 * All builder fields are final and set only in the constructor, so one builder always
		 * produces objects with the same values.
		 */
		private final boolean existCI;
		private final String resultCode;
		private final String resultMessage;
		private final String serverCert;
		private final String serviceRootCert;

		public Builder(String resultCode, String resultMessage, boolean existCI, String serverCert,
				String serviceRootCert)
		{
			this.resultCode = resultCode;
			this.resultMessage = resultMessage;
			this.existCI = existCI;
			this.serverCert = serverCert;
			this.serviceRootCert = serviceRootCert;
		}

		@Override
		public Message build()
		{
			CIStatusResponse ciStatusResponse = new CIStatusResponse(this);
			ciStatusResponse.validate();
			return ciStatusResponse;
		}
	}
}
