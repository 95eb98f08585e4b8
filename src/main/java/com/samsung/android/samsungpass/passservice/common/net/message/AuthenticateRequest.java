/*
 * Holds the fields of an authentication request (user id, event id, authenticator type, optional
 * OTP value and partner audit data) and converts it to and from JSON. Instances come either from
 * newBuilder, with the event id and OTP set afterwards and then build, or from fromJson. Both
 * paths end in validate. A returned object therefore has non-empty user and event ids, an
 * authenticator type that AuthenticatorType.contains accepts, and non-null audit data. toString
 * returns the same JSON text as toJson.
 */
package com.samsung.android.samsungpass.passservice.common.net.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class AuthenticateRequest implements Message
{
	private final String svcUserId;
	private final String svcEventId;
	private final int authnrType;
	/**
	 * The OTP value is optional: validate never checks it, so it may be null after build or after
	 * parsing.
	 */
	private final String otpValue;
	private final PartnerAuditSupport partnerAuditSupport;

	private AuthenticateRequest(Builder builder)
	{
		this.svcUserId = builder.svcUserId;
		this.svcEventId = builder.svcEventId;
		this.authnrType = builder.authnrType;
		this.otpValue = builder.otpValue;
		this.partnerAuditSupport = builder.partnerAuditSupport;
	}

	/**
	 * Any of the listed parse failures is rethrown as IllegalArgumentException with the original
	 * as its cause, and a null parse result is rejected too, so callers only have to handle one
	 * exception type.
	 */
	public static AuthenticateRequest fromJson(String jsonstring)
	{
		AuthenticateRequest authenticaterequest;
		try
		{
			authenticaterequest = GsonHelper.fromJson(jsonstring, AuthenticateRequest.class);
		}
		catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e)
		{
			throw new IllegalArgumentException((Throwable) e);
		}
		if (authenticaterequest == null)
		{
			throw new IllegalArgumentException("jsonstring is empty");
		}
		// The private constructor needs a Builder, so parsed fields do not pass through the
		// builder; this call is the only check on parsed input.
		authenticaterequest.validate();
		return authenticaterequest;
	}

	public static AuthenticateRequest.Builder newBuilder(String svcUserId, int authnrType,
			PartnerAuditSupport partnerAuditSupport)
	{
		return new Builder(svcUserId, authnrType, partnerAuditSupport);
	}

	public int getAuthnrType()
	{
		return authnrType;
	}

	public String getOtpValue()
	{
		return otpValue;
	}

	public PartnerAuditSupport getPartnerAuditSupport()
	{
		return partnerAuditSupport;
	}

	public String getSvcEventId()
	{
		return svcEventId;
	}

	public String getSvcUserId()
	{
		return svcUserId;
	}

	public String toJson()
	{
		return GsonHelper.getGson().toJson(this);
	}

	@Override
	public String toString()
	{
		return toJson();
	}

	public void validate()
	{
		Preconditions.checkArgument(this.svcUserId != null && this.svcUserId.length() > 0, "svcUserId is null");
		Preconditions.checkArgument(this.svcEventId != null && this.svcEventId.length() > 0, "svcEventId is null");
		Preconditions.checkArgument(AuthenticatorType.contains(this.authnrType), "authnrType is Invalid(" + this.authnrType + ")");
		Preconditions.checkArgument(this.partnerAuditSupport != null, "partnerAuditSupport is null");
	}

	public static final class Builder implements Message.Builder
	{
		private String svcUserId;
		private String svcEventId;
		private int authnrType;
		private String otpValue;
		private PartnerAuditSupport partnerAuditSupport;

		/**
		 * The event id starts as null, so setSvcEventId must be called before build or validate
		 * rejects the request.
		 */
		public Builder(String svcUserId, int authnrType, PartnerAuditSupport partnerAuditSupport)
		{
			this.svcUserId = svcUserId;
			this.svcEventId = null;
			this.authnrType = authnrType;
			this.otpValue = null;
			this.partnerAuditSupport = partnerAuditSupport;
		}

		public AuthenticateRequest build()
		{
			AuthenticateRequest authenticaterequest = new AuthenticateRequest(this);
			authenticaterequest.validate();
			return authenticaterequest;
		}

		public AuthenticateRequest.Builder setOtpValue(String otpValue)
		{
			this.otpValue = otpValue;
			return this;
		}

		public AuthenticateRequest.Builder setSvcEventId(String svcEventId)
		{
			this.svcEventId = svcEventId;
			return this;
		}
	}
}
