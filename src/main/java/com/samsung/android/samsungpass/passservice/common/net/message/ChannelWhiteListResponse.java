/*
 * Wraps a page of channel results from the server: a list of ChannelAppInfo entries, an optional
 * list of Channel entries, paging info, and the result code and message. Instances come from
 * newBuilder and build, or from fromJson, and both run validate. validate requires a non-empty
 * code and message and non-null paging info, but checks neither list. The lists are stored by
 * reference, not copied, so later changes to the caller's list show through the getters.
 */
package com.samsung.android.samsungpass.passservice.common.net.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.samsungpass.passservice.common.storage.message.Channel;
import com.samsung.android.samsungpass.passservice.common.storage.message.ChannelAppInfo;
import com.samsung.android.samsungpass.passservice.common.storage.message.PagingInfo;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class ChannelWhiteListResponse implements Message
{
	private final List<ChannelAppInfo> channelAppInfoList;
	private final List<Channel> channelList;
	private final PagingInfo page;
	private final String resultCode;
	private final String resultMessage;

	private ChannelWhiteListResponse(@NonNull Builder builder)
	{
		this.resultCode = builder.resultCode;
		this.resultMessage = builder.resultMessage;
		this.channelAppInfoList = builder.channelAppInfoList;
		this.page = builder.page;
		this.channelList = builder.channelList;
	}

	/**
	 * Listed parse errors become IllegalArgumentException with the cause kept, and a null parse
	 * result is rejected before validation.
	 */
	public static ChannelWhiteListResponse fromJson(String jsonstring)
	{
		ChannelWhiteListResponse channelwhitelistresponse;
		try
		{
			channelwhitelistresponse = GsonHelper.fromJson(jsonstring, ChannelWhiteListResponse.class);
		}
		catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e)
		{
			throw new IllegalArgumentException((Throwable) e);
		}
		if (channelwhitelistresponse == null)
		{
			throw new IllegalArgumentException("jsonstring is empty");
		}
		channelwhitelistresponse.validate();
		return channelwhitelistresponse;
	}

	public static Builder newBuilder(@NonNull String resultCode, @NonNull String resultMessage,
									 @NonNull List<ChannelAppInfo> channelAppInfoList, @NonNull PagingInfo page,
									 @Nullable List<Channel> channelList) {
		return new Builder(resultCode, resultMessage, channelAppInfoList, page, channelList);
	}

	@Nullable
	public List<ChannelAppInfo> getChannelAppInfoList()
	{
		return this.channelAppInfoList;
	}

	/**
	 * Returns null when no channels were given, since the builder accepts null for this list.
	 */
	public List<Channel> getChannelInfoList()
	{
		return this.channelList;
	}

	@NonNull
	public PagingInfo getPageInfo()
	{
		return this.page;
	}

	@NonNull
	public String getResultCode()
	{
		return this.resultCode;
	}

	@NonNull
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
		return toJson();
	}

	public void validate()
	{
		// TextUtils.isEmpty treats null and "" alike, so here both a missing and an empty result
		// code fail, unlike the null-only checks in the other responses.
		Preconditions.checkArgument(!TextUtils.isEmpty(this.resultCode), "resultCode is invalid");
		Preconditions.checkArgument(!TextUtils.isEmpty(this.resultMessage), "resultMessage is invalid");
		Preconditions.checkArgument(this.page != null, "page is invalid");
	}

	public static final class Builder implements Message.Builder
	{
		private final List<ChannelAppInfo> channelAppInfoList;
		private final List<Channel> channelList;
		private final PagingInfo page;
		private final String resultCode;
		private final String resultMessage;

		public Builder(@NonNull String resultCode, @NonNull String resultMessage,
				@NonNull List<ChannelAppInfo> channelAppInfoList, @NonNull PagingInfo page,
				@Nullable List<Channel> channelList) {
			this.resultCode = resultCode;
			this.resultMessage = resultMessage;
			this.channelAppInfoList = channelAppInfoList;
			this.page = page;
			this.channelList = channelList;
		}

		public ChannelWhiteListResponse build()
		{
			ChannelWhiteListResponse channelwhitelistresponse = new ChannelWhiteListResponse(this);
			channelwhitelistresponse.validate();
			return channelwhitelistresponse;
		}
	}
}
