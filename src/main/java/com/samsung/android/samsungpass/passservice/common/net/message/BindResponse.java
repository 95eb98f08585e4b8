/*
 * Holds a server reply to a bind: result code and message, an auth token, and optionally an
 * account key certificate, a device root key certificate and an OTP token. newBuilder takes the
 * three required values, and the setters add the optional ones before build. validate runs in both
 * build and fromJson and requires only the first three values to be non-null. The two certificates
 * and the OTP token may be absent.
 */
package com.samsung.android.samsungpass.passservice.common.net.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

public class BindResponse implements Message
{
	private final String resultCode;
	private final String resultMessage;
	private final String authToken;
	private final String accountKeyCert;
	private final String deviceRootKeyCert;
	private final String otpToken;

	private BindResponse(Builder builder)
	{
		this.resultCode = builder.resultCode;
		this.resultMessage = builder.resultMessage;
		this.authToken = builder.authToken;
		this.accountKeyCert = builder.accountKeyCert;
		this.deviceRootKeyCert = builder.deviceRootKeyCert;
		this.otpToken = builder.otpToken;
	}

	/**
	 * Wrapped parse failures and a null result, as for empty input, both throw
	 * IllegalArgumentException, so a caller never gets null back.
	 */
	public static BindResponse fromJson(String jsonstring)
	{
		BindResponse bindresponse;
		try
		{
			bindresponse = GsonHelper.getGson().fromJson(jsonstring, BindResponse.class);
		}
		catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e)
		{
			throw new IllegalArgumentException((Throwable) e);
		}
		if (bindresponse == null)
		{
			throw new IllegalArgumentException("jsonstring is empty");
		}
		bindresponse.validate();
		return bindresponse;
	}

	public static BindResponse.Builder newBuilder(String resultCode, String resultMessage, String authToken)
	{
		return new Builder(resultCode, resultMessage, authToken);
	}

	/**
	 * May return null when the reply or the builder left this certificate unset, since validate
	 * does not require it.
	 */
	public String getAccountKeyCert()
	{
		return this.accountKeyCert;
	}

	public String getAuthToken()
	{
		return this.authToken;
	}

	public String getDeviceRootKeyCert()
	{
		return this.deviceRootKeyCert;
	}

	public String getOtpToken()
	{
		return this.otpToken;
	}

	public String getResultCode()
	{
		return this.resultCode;
	}

	public String getResultMessage()
	{
		return this.resultMessage;
	}

	public String toJson()
	{
		return GsonHelper.toJson(this);
	}

	public String toString()
	{
		// Prints every field; the tokens are masked, certificates are included.
		return "BindResponse{resultCode = " + this.resultCode + ", " + "resultMessage = "
				+ this.resultMessage + ", " + "authToken = " + (this.authToken == null ? "null" : "***") + ", " + "accountKeyCert = "
				+ this.accountKeyCert + ", " + "deviceRootKeyCert = " + this.deviceRootKeyCert + ", "
				+ "otpToken = " + (this.otpToken == null ? "null" : "***") + "}";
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
		// Inverted check: a non-null token returns early, so the throw is reached only when the
		// token alone is missing, because the two earlier checks have already passed.
		if (this.authToken != null)
		{
			return;
		}
		throw new IllegalArgumentException("authToken is null");
	}

	public static final class Builder implements Message.Builder
	{
		private String resultCode;
		private String resultMessage;
		private String authToken;
		private String accountKeyCert;
		private String deviceRootKeyCert;
		private String otpToken;

		/**
		 * The optional fields start null and stay null unless their setters are called; e.g. a
		 * builder given only setOtpToken yields null certificates but a set token.
		 */
		public Builder(String resultCode, String resultMessage, String authToken)
		{
			this.resultCode = resultCode;
			this.resultMessage = resultMessage;
			this.authToken = authToken;
			this.accountKeyCert = null;
			this.deviceRootKeyCert = null;
			this.otpToken = null;
		}

		@Override
		public Message build()
		{
			BindResponse bindresponse = new BindResponse(this);
			bindresponse.validate();
			return bindresponse;
		}

		public Builder setAccountKeyCert(String accountKeyCert)
		{
			this.accountKeyCert = accountKeyCert;
			return this;
		}

		public Builder setDeviceRootKeyCert(String deviceRootKeyCert)
		{
			this.deviceRootKeyCert = deviceRootKeyCert;
			return this;
		}

		public Builder setOtpToken(String otpToken)
		{
			this.otpToken = otpToken;
			return this;
		}
	}
}
