/*
 * Carries a server reply to authentication: a result code, a result message and an auth token, all
 * of which must be non-null. It is either built through Builder or parsed by fromJson, and both
 * routes call validate. Empty strings pass, since only null is tested.
 */
package com.samsung.android.samsungpass.passservice.common.net.message;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

public class AuthenticateResponse implements Message
{
	private final String resultCode;
	private final String resultMessage;
	private final String authToken;

	private AuthenticateResponse(Builder builder)
	{
		this.resultCode = builder.resultCode;
		this.resultMessage = builder.resultMessage;
		this.authToken = builder.authToken;
	}

	/**
	 * Parse errors become IllegalArgumentException with the cause kept. A null result from Gson,
	 * as for empty input, is reported as an empty string.
	 */
	public static AuthenticateResponse fromJson(String jsonString)
	{
		AuthenticateResponse authenticateResponse;
		try
		{
			Gson gson = GsonHelper.getGson();
			authenticateResponse = gson.fromJson(jsonString, AuthenticateResponse.class);
		}
		catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e)
		{
			throw new IllegalArgumentException((Throwable) e);
		}
		if (authenticateResponse == null)
		{
			throw new IllegalArgumentException("jsonString is empty");
		}
		authenticateResponse.validate();
		return authenticateResponse;
	}

	public static AuthenticateResponse.Builder newBuilder(String resultCode, String resultMessage, String authToken)
	{
		return new Builder(resultCode, resultMessage, authToken);
	}

	public String getAuthToken()
	{
		return this.authToken;
	}

	public String getResultCode()
	{
		return this.resultCode;
	}

	public String getResultMessage()
	{
		return this.resultMessage;
	}

	@Override
	public String toJson()
	{
		return GsonHelper.toJson(this);
	}

	@Override
	public String toString()
	{
		// Unlike toJson, this formats the three fields by hand as "name = value" pairs.
		return "AuthenticateResponse{resultCode = " + this.resultCode + ", " + "resultMessage = "
				+ this.resultMessage + ", " + "authToken = " + this.authToken + "}";
	}

	@Override
	public void validate()
	{
		// Stops at the first null field, so the message names only that one; e.g. with resultCode
		// and authToken both null it reports "resultCode is null".
		if (this.resultCode == null)
		{
			throw new IllegalArgumentException("resultCode is null");
		}
		if (this.resultMessage == null)
		{
			throw new IllegalArgumentException("resultMessage is null");
		}
		if (this.authToken == null)
		{
			throw new IllegalArgumentException("authToken is null");
		}
	}

	public static final class Builder implements Message.Builder
	{
		private String authToken;
		private String resultCode;
		private String resultMessage;

		public Builder(String resultCode, String resultMessage, String authToken)
		{
			this.resultCode = resultCode;
			this.resultMessage = resultMessage;
			this.authToken = authToken;
		}

		@Override
		public Message build()
		{
			AuthenticateResponse authenticateResponse = new AuthenticateResponse(this);
			authenticateResponse.validate();
			return authenticateResponse;
		}
	}
}
