/*
 * Holds one page of an app list reply: a result code and message, a flag for further pages, the
 * app entries and the paging info. Instances come from two paths, Gson deserialization in fromJson
 * or Builder.build. Both paths end in validate, which requires resultCode, resultMessage and page
 * to be non-null. Gson writes the final fields directly, so the Builder-taking constructor runs
 * only from build.
 */
package com.samsung.android.samsungpass.passservice.common.net.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.samsungpass.passservice.common.storage.message.PagingInfo;
import com.samsung.android.samsungpass.passservice.common.storage.message.WhiteListAppInfo;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

import java.util.List;

public class WhiteListResponse implements Message
{
	private final String resultCode;
    private final String resultMessage;
	/**
	 * A primitive, so a reply that leaves it out reads as false.
	 */
	private final boolean hasMore;
	private final List<WhiteListAppInfo> appInfoList;
	private final PagingInfo page;

    private WhiteListResponse(Builder builder)
    {
        this.resultCode = builder.resultCode;
        this.resultMessage = builder.resultMessage;
        this.hasMore = builder.hasMore;
        this.appInfoList = builder.appInfoList;
        this.page = builder.page;
    }

	/**
	 * Parse failures become IllegalArgumentException. When the message is null or empty, Gson
	 * gives null; validate is skipped and null is returned, so callers must check for it.
	 */
	public static WhiteListResponse fromJson(String message)
	{
        WhiteListResponse whiteListResponse;
		try
		{
			whiteListResponse = GsonHelper.fromJson(message, WhiteListResponse.class);
		}
		catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e)
		{
			throw new IllegalArgumentException(e);
		}
		if (whiteListResponse != null)
			whiteListResponse.validate();
		return whiteListResponse;
	}

    /**
     * Collects the field values, and build copies them into a new response and validates it before
     * returning.
     */
    public final static class Builder implements Message.Builder {
        private final String resultCode;
        private final String resultMessage;
        private final boolean hasMore;
        private final List<WhiteListAppInfo> appInfoList;
        /**
         * Null when the four-argument constructor is used.
         */
        private PagingInfo page;

        public Builder(@NonNull String resultCode, @NonNull String resultMessage, boolean hasMore, @NonNull List<WhiteListAppInfo> appInfoList, @Nullable PagingInfo page) {
            this.resultCode = resultCode;
            this.resultMessage = resultMessage;
            this.hasMore = hasMore;
            this.appInfoList = appInfoList;
            this.page = page;
        }

        /**
         * Same as the constructor above, but with page left as null.
         */
        public Builder(@NonNull String resultCode, @NonNull String resultMessage, boolean hasMore, @NonNull List<WhiteListAppInfo> appInfoList) {
            this.resultCode = resultCode;
            this.resultMessage = resultMessage;
            this.hasMore = hasMore;
            this.appInfoList = appInfoList;
            this.page = null;
        }

        /**
         * Throws through validate unless resultCode, resultMessage and page are all non-null, so a
         * Builder must carry a page for this call to return.
         */
        @Override
        public Message build() {
            WhiteListResponse whiteListResponse = new WhiteListResponse(this);
            whiteListResponse.validate();
            return whiteListResponse;
        }
    }

    /**
     * Can be null when the JSON reply has no list.
     */
    @Nullable
    public List<WhiteListAppInfo> getAppInfoList() {
        return this.appInfoList;
    }

    /**
     * Non-null only once validate has passed, which both creation paths do.
     */
    @NonNull
    public PagingInfo getPage() {
        return this.page;
    }

    @NonNull
    public String getResultCode() {
        return this.resultCode;
    }

    @NonNull
    public String getResultMessage() {
        return this.resultMessage;
    }

    public boolean hasMore() {
        return this.hasMore;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }

    @Override
    public void validate() {
        Preconditions.check(this.resultCode != null, "resultCode is invalid");
        Preconditions.check(this.resultMessage != null, "resultMessage is invalid");
        Preconditions.check(this.page != null, "page is invalid");
    }

    /**
     * Uses the four-argument constructor, so page starts out as null.
     */
    public static Builder newBuilder(@NonNull String resultCode, @NonNull String resultMessage, boolean hasMore, @NonNull List<WhiteListAppInfo> appInfoList) {
        return new Builder(resultCode, resultMessage, hasMore, appInfoList);
    }
}
