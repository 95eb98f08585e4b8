/*
 * Describes a bind request for a service user. It holds the ids, the authenticator type and
 * certificate, partner audit data, and three flags that ask for an account key certificate, a
 * device root key certificate and OTP token provisioning. newBuilder fixes everything except the
 * event id, which must be set with setSvcEventId before build. Both build and fromJson end in
 * validate, and toString reuses the JSON form. The class has no getters, so its contents are read
 * only through that JSON.
 */
package com.samsung.android.samsungpass.passservice.common.net.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class BindRequest implements Message
{
	private final String svcUserId;
	private final String svcEventId;
	private final int authnrType;
	private final String authnrCert;
	/**
	 * validate does not look at the three need flags, so any combination of them passes.
	 */
	private final boolean needAccountKeyCert;
	private final boolean needDeviceRootKeyCert;
	private final boolean needOtpTokenProvision;
	private final PartnerAuditSupport partnerAuditSupport;

	private BindRequest(Builder builder)
	{
		this.svcUserId = builder.svcUserId;
		this.svcEventId = builder.svcEventId;
		this.authnrType = builder.authnrType;
		this.authnrCert = builder.authnrCert;
		this.needAccountKeyCert = builder.needAccountKeyCert;
		this.needDeviceRootKeyCert = builder.needDeviceRootKeyCert;
		this.needOtpTokenProvision = builder.needOtpTokenProvision;
		this.partnerAuditSupport = builder.partnerAuditSupport;
	}

	/**
	 * Wraps the listed parse exceptions in IllegalArgumentException and rejects a null result as
	 * having no content, then validates before returning.
	 */
	public static BindRequest fromJson(String jsonstring)
	{
		BindRequest bindrequest;
		try
		{
			bindrequest = GsonHelper.fromJson(jsonstring, BindRequest.class);
		}
		catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e)
		{
			throw new IllegalArgumentException((Throwable) e);
		}
		if (bindrequest == null)
		{
			throw new IllegalArgumentException("jsonstring has no content");
		}
		bindrequest.validate();
		return bindrequest;
	}

	/**
	 * Here and in Builder, needOtpTokenProvision comes before needDeviceRootKeyCert, while the
	 * fields are declared the other way round; swapping two boolean arguments still compiles, so
	 * check the order at each call.
	 */
	public static BindRequest.Builder newBuilder(String svcUserId, int authnrType, String authnrCert,
			boolean needAccountKeyCert, boolean needOtpTokenProvision, boolean needDeviceRootKeyCert,
			PartnerAuditSupport partnerAuditSupport)
	{
		return new Builder(svcUserId, authnrType, authnrCert,
				needAccountKeyCert, needOtpTokenProvision, needDeviceRootKeyCert, partnerAuditSupport);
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
		// The certificate only has to be non-null, so an empty string passes, unlike the two ids.
		Preconditions.checkArgument(this.authnrCert != null, "authnrCert is null");
		Preconditions.checkArgument(this.partnerAuditSupport != null, "partnerAuditSupport is null");
	}

	public static final class Builder implements Message.Builder
	{
		private String svcUserId;
		private String svcEventId;
		private int authnrType;
		private String authnrCert;
		private boolean needAccountKeyCert;
		private boolean needOtpTokenProvision;
		private boolean needDeviceRootKeyCert;
		private PartnerAuditSupport partnerAuditSupport;

		public Builder(String svcUserId, int authnrType, String authnrCert, boolean needAccountKeyCert,
				boolean needOtpTokenProvision, boolean needDeviceRootKeyCert,
				PartnerAuditSupport partnerAuditSupport)
		{
			this.svcUserId = svcUserId;
			// The event id stays null until setSvcEventId is called; calling build without it
			// fails validate.
			this.svcEventId = null;
			this.authnrType = authnrType;
			this.authnrCert = authnrCert;
			this.needAccountKeyCert = needAccountKeyCert;
			this.needOtpTokenProvision = needOtpTokenProvision;
			this.needDeviceRootKeyCert = needDeviceRootKeyCert;
			this.partnerAuditSupport = partnerAuditSupport;
		}

		public BindRequest build()
		{
			BindRequest bindrequest = new BindRequest(this);
			bindrequest.validate();
			return bindrequest;
		}

		public BindRequest.Builder setSvcEventId(String svcEventId)
		{
			this.svcEventId = svcEventId;
			return this;
		}
	}
}
