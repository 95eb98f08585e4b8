/*
 * Builds authenticated requests for the social server's article, comment, meta-data, meta-counter,
 * bulk-article, search and notification endpoints, and adds them to a shared queue. Each public
 * entry point checks its arguments and resolves an endpoint path under
 * ssfClient.getApiServerUrl(). It then attaches the same four headers read from the client, an
 * optional body and optional timeout settings, and hands the request to RequestManager. The
 * create/get/update/delete families each route through one private worker per resource, which
 * chooses the method code, the required ids and whether a body is sent. Bad input throws
 * IllegalArgumentException before anything is queued. Otherwise the call returns true, and the
 * response is handled by a SocialResponseListener wrapped around the caller's SsfListener.
 */
package com.samsung.android.sdk.ssf.social;

import android.net.Uri;
import android.text.TextUtils;

import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;
import com.samsung.android.sdk.ssf.common.model.GsonRequest;
import com.samsung.android.sdk.ssf.common.model.RequestManager;
import com.samsung.android.sdk.ssf.social.io.ArticleInfoRequest;
import com.samsung.android.sdk.ssf.social.io.ArticleInfoResponse;
import com.samsung.android.sdk.ssf.social.io.ArticleMetaCounterRequest;
import com.samsung.android.sdk.ssf.social.io.ArticleMetaCounterResponse;
import com.samsung.android.sdk.ssf.social.io.ArticleMetaDataRequest;
import com.samsung.android.sdk.ssf.social.io.ArticleMetaDataResponse;
import com.samsung.android.sdk.ssf.social.io.ArticlesInfoRequest;
import com.samsung.android.sdk.ssf.social.io.ArticlesInfoResponse;
import com.samsung.android.sdk.ssf.social.io.CommentInfoRequest;
import com.samsung.android.sdk.ssf.social.io.CommentInfoResponse;
import com.samsung.android.sdk.ssf.social.io.CommentMetaCounterRequest;
import com.samsung.android.sdk.ssf.social.io.CommentMetaCounterResponse;
import com.samsung.android.sdk.ssf.social.io.CommentMetaDataRequest;
import com.samsung.android.sdk.ssf.social.io.CommentMetaDataResponse;
import com.samsung.android.sdk.ssf.social.io.NotificationResponse;
import com.samsung.android.sdk.ssf.social.io.NotificationStatus;
import com.samsung.android.sdk.ssf.social.io.SearchSocialRequest;
import com.samsung.android.sdk.ssf.social.io.SearchSocialResponse;
import com.samsung.android.sdk.ssf.social.listener.SocialResponseListener;

/**
 * Holds only constants and static methods and keeps no per-call state; each request carries its
 * own client, listener, request code and tag.
 */
public class SocialManager {

	/**
	 * Relative endpoint paths are appended under the server URL with appendEncodedPath, so they
	 * are added as-is without escaping; all of them sit under the v1 social prefix.
	 */
	private static final String SOCIAL_SEARCH_PATH_V1 = "social/v1/search";
	private static final String SOCIAL_NOTIFICATION_PATH_V1 = "social/v1/notification";
	private static final String SOCIAL_COMMENT_META_COUNTER_PATH_V1 = "social/v1/comment_meta_counter";
	private static final String SOCIAL_COMMENT_META_DATA_PATH_V1 = "social/v1/comment_meta_data";
	private static final String SOCIAL_COMMENT_PATH_V1 = "social/v1/comment";
	private static final String SOCIAL_ARTICLE_META_COUNTER_PATH_V1 = "social/v1/article_meta_counter";
	private static final String SOCIAL_ARTICLE_META_DATA_PATH_V1 = "social/v1/article_meta_data";
	private static final String SOCIAL_ARTICLE_PATH_V1 = "social/v1/article";
	private static final String SOCIAL_ARTICLES_PATH_V1 = "social/v1/articles";

	// HTTP method codes passed to GsonRequest
	private static final int METHOD_GET = 0;
	private static final int METHOD_POST = 1;
	private static final int METHOD_PUT = 2;
	private static final int METHOD_DELETE = 3;
	
	
	/**
	 * POST never appends article_id, so no id is passed; the article content travels only in the
	 * required body.
	 */
	public static boolean createArticle(SsfClient ssfClient, ArticleInfoRequest articleInfoRequest, int requestCode,
			Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		return article(ssfClient, articleInfoRequest, METHOD_POST, null, requestCode, requestTag, ssfListener, connectTimeout);
	}
	
	/**
	 * A GET sends only the article_id query parameter and no body, so a null request object is
	 * passed and the worker accepts it for this verb.
	 */
	public static boolean getArticle(SsfClient ssfClient, String articleId, int requestCode,
			Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		return article(ssfClient, null, METHOD_GET, articleId, requestCode, requestTag, ssfListener, connectTimeout);
	}
	
	/**
	 * A PUT needs both the id, sent in the query, and a non-null body; if either is missing the
	 * worker throws before building a URL.
	 */
	public static boolean updateArticle(SsfClient ssfClient, ArticleInfoRequest articleInfoRequest, String articleId,
			int requestCode, Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		return article(ssfClient, articleInfoRequest, METHOD_PUT, articleId, requestCode, requestTag, ssfListener, connectTimeout);
	}

	/**
	 * A DELETE sends only the article_id parameter; no body is attached.
	 */
	public static boolean deleteArticle(SsfClient ssfClient, String articleId, int requestCode,
			Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		return article(ssfClient, null, METHOD_DELETE, articleId, requestCode, requestTag, ssfListener, connectTimeout);
	}
	
	/**
	 * This shared worker serves all four article verbs. Checks run in a fixed order: client and
	 * listener first, then id, then body, so a null client is reported even when the id is also
	 * missing. Example: METHOD_GET with articleId "42" yields
	 * "<server>/social/v1/article?article_id=42".
	 */
	private static boolean article(SsfClient ssfClient, ArticleInfoRequest articleInfoRequest, int method,
			String articleId, int requestCode, Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		// This must run before getApiServerUrl and the header getters, all of which dereference
		// ssfClient.
		checkSsfClientListnerValidity(ssfClient, ssfListener);
		
		// Every verb but POST names the article in the query string; TextUtils.isEmpty rejects
		// both null and "".
		if (method != METHOD_POST && TextUtils.isEmpty(articleId)) {
			throw new IllegalArgumentException("Article Id should not be empty");
		}
		
		// GET and DELETE ignore the body argument, so only POST and PUT are required to supply
		// one.
		if ((method == METHOD_POST || method == METHOD_PUT) && articleInfoRequest == null) {
			throw new IllegalArgumentException("ArticleInfoRequest should not be null");
		}
		
		// Uri.parse(...).buildUpon() keeps any path already in the server URL and appends the
		// endpoint after it.
		Uri.Builder builder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
				.appendEncodedPath(SOCIAL_ARTICLE_PATH_V1);

		// appendQueryParameter percent-encodes the value, so an id such as "a b" is sent as
		// "a%20b" and a '&' inside an id cannot split the query.
		if (method != METHOD_POST) {
			builder.appendQueryParameter("article_id", articleId);
		}
		
		String url = builder.build().toString();

		GsonRequest<ArticleInfoResponse> gsonRequest = new GsonRequest<ArticleInfoResponse>(method, url,
				ArticleInfoResponse.class,
				requestCode, new SocialResponseListener<ArticleInfoResponse>(ssfListener), requestTag);

		// All four header values are read from the client at the moment this call runs.
		gsonRequest.addHeader("Authorization",
				ssfClient.getAuthHeader());
		gsonRequest.addHeader("Access-token",
				ssfClient.getAccessToken());
		gsonRequest.addHeader("Duid",
				ssfClient.getDuid());
		// Content-Type is set for every verb, including GET and DELETE, which carry no body.
		gsonRequest.addHeader("Content-Type",
				"application/json");

		// A body is attached only for the verbs that were forced to supply one above, so the value
		// is never null here.
		if (method == METHOD_POST || method == METHOD_PUT) {

			gsonRequest.setBody(articleInfoRequest);
		}

		// With no ConnectTimeout, the request keeps whatever policy GsonRequest sets itself. When
		// one is given, the timeout, retry count and backoff multiplier are applied together.
		if (connectTimeout != null) {

			gsonRequest.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
					connectTimeout.getBackoffMult());

		}

		// All configuration is done before this call, because once queued the request may be
		// picked up at any time. Every method in this class uses the one queue returned by
		// RequestManager.
		RequestManager.getRequestQueue().add(gsonRequest);

		// The constant true only means the request was queued. Bad arguments surface as
		// exceptions, and the server result goes to the listener.
		return true;
		
	}

	/**
	 * A create is a POST with a body only; neither article_id nor meta_key appears in the URL, so
	 * both are passed as null.
	 */
	public static boolean createArticleMetaData(SsfClient ssfClient, ArticleMetaDataRequest articleMetaDataRequest,
			int requestCode, Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		return articleMetaData(ssfClient, articleMetaDataRequest, METHOD_POST, null, null, requestCode, requestTag, ssfListener, connectTimeout);
	}

	/**
	 * Reading a meta entry needs both the article id and its meta key; a missing key throws.
	 */
	public static boolean getArticleMetaData(SsfClient ssfClient, String articleId, String metaKey, int requestCode,
			Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		return articleMetaData(ssfClient, null, METHOD_GET, articleId, metaKey, requestCode, requestTag, ssfListener, connectTimeout);
	}

	public static boolean updateArticleMetaData(SsfClient ssfClient, ArticleMetaDataRequest articleMetaDataRequest, String articleId, String metaKey,
			int requestCode, Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		return articleMetaData(ssfClient, articleMetaDataRequest, METHOD_PUT, articleId, metaKey, requestCode, requestTag, ssfListener, connectTimeout);
	}

	public static boolean deleteArticleMetaData(SsfClient ssfClient, String articleId, String metaKey,
			int requestCode, Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		return articleMetaData(ssfClient, null, METHOD_DELETE, articleId, metaKey, requestCode, requestTag, ssfListener, connectTimeout);
	}
	
	/**
	 * This follows the same pattern as article(), but every non-POST verb needs a pair of keys.
	 * Example: PUT with articleId "7" and metaKey "like" yields
	 * "<server>/social/v1/article_meta_data?article_id=7&meta_key=like" plus the body.
	 */
	private static boolean articleMetaData(SsfClient ssfClient, ArticleMetaDataRequest articleMetaDataRequest, int method,
			String articleId, String metaKey, int requestCode, Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		checkSsfClientListnerValidity(ssfClient, ssfListener);
		
		// The request fails if either key is empty. The message includes both values, with null
		// printed as "null", so the caller can see which one was missing.
		if (method != METHOD_POST && (TextUtils.isEmpty(articleId) || TextUtils.isEmpty(metaKey))) {
			throw new IllegalArgumentException("Article Id or Meta Key should not be empty Article id = " + articleId + " Meta Key = " + metaKey);
		}
		
		if ((method == METHOD_POST || method == METHOD_PUT) && articleMetaDataRequest == null) {
			throw new IllegalArgumentException("ArticleMetaDataRequest should not be null");
		}
		
		Uri.Builder builder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
				.appendEncodedPath(SOCIAL_ARTICLE_META_DATA_PATH_V1);

		// Parameters are appended in this order, article_id then meta_key, for GET, PUT and DELETE
		// alike.
		if (method != METHOD_POST) {
			builder.appendQueryParameter("article_id", articleId)
			.appendQueryParameter("meta_key", metaKey);
		}
		
		String url = builder.build().toString();

		GsonRequest<ArticleMetaDataResponse> gsonRequest = new GsonRequest<ArticleMetaDataResponse>(method, url,
				ArticleMetaDataResponse.class,
				requestCode, new SocialResponseListener<ArticleMetaDataResponse>(ssfListener), requestTag);

		gsonRequest.addHeader("Authorization",
				ssfClient.getAuthHeader());
		gsonRequest.addHeader("Access-token",
				ssfClient.getAccessToken());
		gsonRequest.addHeader("Duid",
				ssfClient.getDuid());
		gsonRequest.addHeader("Content-Type",
				"application/json");

		if (method == METHOD_POST || method == METHOD_PUT) {

			gsonRequest.setBody(articleMetaDataRequest);
		}

		if (connectTimeout != null) {

			gsonRequest.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
					connectTimeout.getBackoffMult());

		}

		RequestManager.getRequestQueue().add(gsonRequest);

		return true;
		
	}

	/**
	 * memberList is fixed to false here, because the worker only adds the member_list flag on GET.
	 */
	public static boolean createArticleMetaCounter(SsfClient ssfClient,
			ArticleMetaCounterRequest articleMetaCounterRequest, int requestCode,
			Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		return articleMetaCounter(ssfClient, articleMetaCounterRequest, METHOD_POST, null, null, false, requestCode, requestTag, ssfListener, connectTimeout);
	}

	/**
	 * When memberList is true, member_list=true is added to the query; when false, the parameter
	 * is left out rather than sent as false.
	 */
	public static boolean getArticleMetaCounter(SsfClient ssfClient, String articleId, String metaKey,
			boolean memberList, int requestCode, Object requestTag, SsfListener ssfListener, 
			ConnectTimeout connectTimeout) {
		
		return articleMetaCounter(ssfClient, null, METHOD_GET, articleId, metaKey, memberList, requestCode, requestTag, ssfListener, connectTimeout);
	}

	public static boolean updateArticleMetaCounter(SsfClient ssfClient,
			ArticleMetaCounterRequest articleMetaCounterRequest,
			String articleId, String metaKey, int requestCode, Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		return articleMetaCounter(ssfClient, articleMetaCounterRequest, METHOD_PUT, articleId, metaKey, false, requestCode, requestTag, ssfListener, connectTimeout);
	}

	public static boolean deleteArticleMetaCounter(SsfClient ssfClient, String articleId, String metaKey,
			int requestCode, Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		return articleMetaCounter(ssfClient, null, METHOD_DELETE, articleId, metaKey, false, requestCode, requestTag, ssfListener, connectTimeout);
	}
	
	/**
	 * This counter worker validates and builds URLs exactly as articleMetaData does, plus an
	 * optional member_list flag on reads.
	 */
	private static boolean articleMetaCounter(SsfClient ssfClient, ArticleMetaCounterRequest articleMetaCounterRequest,
			int method, String articleId, String metaKey, boolean memberList, int requestCode,
			Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		checkSsfClientListnerValidity(ssfClient, ssfListener);
		
		if (method != METHOD_POST && (TextUtils.isEmpty(articleId) || TextUtils.isEmpty(metaKey))) {
			throw new IllegalArgumentException("Article Id or Meta Key should not be empty Article id = " + articleId + " Meta Key = " + metaKey);
		}
		
		if ((method == METHOD_POST || method == METHOD_PUT) && articleMetaCounterRequest == null) {
			throw new IllegalArgumentException("ArticleMetaCounterRequest should not be null");
		}
		
		Uri.Builder builder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
				.appendEncodedPath(SOCIAL_ARTICLE_META_COUNTER_PATH_V1);

		if (method != METHOD_POST) {
			builder.appendQueryParameter("article_id", articleId)
			.appendQueryParameter("meta_key", metaKey);
		}
		
		// The guard checks METHOD_GET as well as the flag, so a true value never reaches PUT or
		// DELETE URLs. Example: GET with "7", "like" and true yields
		// "...?article_id=7&meta_key=like&member_list=true".
		if (method == METHOD_GET && memberList) {
			builder.appendQueryParameter("member_list", String.valueOf(memberList));
		}
		
		String url = builder.build().toString();

		GsonRequest<ArticleMetaCounterResponse> gsonRequest = new GsonRequest<ArticleMetaCounterResponse>(method, url,
				ArticleMetaCounterResponse.class,
				requestCode, new SocialResponseListener<ArticleMetaCounterResponse>(ssfListener), requestTag);

		gsonRequest.addHeader("Authorization",
				ssfClient.getAuthHeader());
		gsonRequest.addHeader("Access-token",
				ssfClient.getAccessToken());
		gsonRequest.addHeader("Duid",
				ssfClient.getDuid());
		gsonRequest.addHeader("Content-Type",
				"application/json");

		if (method == METHOD_POST || method == METHOD_PUT) {

			gsonRequest.setBody(articleMetaCounterRequest);
		}

		if (connectTimeout != null) {

			gsonRequest.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
					connectTimeout.getBackoffMult());

		}

		RequestManager.getRequestQueue().add(gsonRequest);

		return true;
		
	}

	/**
	 * A comment create is a POST with a required body; childrenList is false, so no children_list
	 * parameter is added.
	 */
	public static boolean createComment(SsfClient ssfClient, CommentInfoRequest commentInfoRequest,
			int requestCode, Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		return comment(ssfClient, commentInfoRequest, METHOD_POST, null, false, requestCode, requestTag, ssfListener, connectTimeout);
	}

	/**
	 * When childrenList is true, children_list=true is added to the GET; when false, the parameter
	 * is omitted.
	 */
	public static boolean getComment(SsfClient ssfClient, String commentId, boolean childrenList,
			int requestCode, Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		return comment(ssfClient, null, METHOD_GET, commentId, childrenList, requestCode, requestTag, ssfListener, connectTimeout);
	}

	public static boolean updateComment(SsfClient ssfClient, CommentInfoRequest commentInfoRequest, String commentId,
			int requestCode, Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		return comment(ssfClient, commentInfoRequest, METHOD_PUT, commentId, false, requestCode, requestTag, ssfListener, connectTimeout);
	}

	public static boolean deleteComment(SsfClient ssfClient, String commentId, int requestCode, Object requestTag,
			SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		return comment(ssfClient, null, METHOD_DELETE, commentId, false, requestCode, requestTag, ssfListener, connectTimeout);
	}
	
	/**
	 * This comment worker mirrors article(), using comment_id in place of article_id, plus an
	 * optional children_list flag.
	 */
	private static boolean comment(SsfClient ssfClient, CommentInfoRequest commentInfoRequest, int method,
			String commentId, boolean childrenList, int requestCode, Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		checkSsfClientListnerValidity(ssfClient, ssfListener);
		
		if (method != METHOD_POST && TextUtils.isEmpty(commentId)) {
			throw new IllegalArgumentException("Comment Id should not be empty");
		}
		
		if ((method == METHOD_POST || method == METHOD_PUT) && commentInfoRequest == null) {
			throw new IllegalArgumentException("CommentInfoRequest should not be null");
		}
		
		Uri.Builder builder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
				.appendEncodedPath(SOCIAL_COMMENT_PATH_V1);

		if (method != METHOD_POST) {
			builder.appendQueryParameter("comment_id", commentId);
		}
		
		// Unlike member_list, this flag is not tied to GET inside the worker; the create, update
		// and delete wrappers pass false, so only getComment can set it.
		if (childrenList) {
			builder.appendQueryParameter("children_list", String.valueOf(childrenList));
		}

		String url = builder.build().toString();

		GsonRequest<CommentInfoResponse> gsonRequest = new GsonRequest<CommentInfoResponse>(method, url,
				CommentInfoResponse.class,
				requestCode, new SocialResponseListener<CommentInfoResponse>(ssfListener), requestTag);

		gsonRequest.addHeader("Authorization",
				ssfClient.getAuthHeader());
		gsonRequest.addHeader("Access-token",
				ssfClient.getAccessToken());
		gsonRequest.addHeader("Duid",
				ssfClient.getDuid());
		gsonRequest.addHeader("Content-Type",
				"application/json");

		if (method == METHOD_POST || method == METHOD_PUT) {

			gsonRequest.setBody(commentInfoRequest);
		}

		if (connectTimeout != null) {

			gsonRequest.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
					connectTimeout.getBackoffMult());

		}

		RequestManager.getRequestQueue().add(gsonRequest);

		return true;
		
	}

	/**
	 * A create is a POST with a body only; no comment id or meta key goes into the URL.
	 */
	public static boolean createCommentMetaData(SsfClient ssfClient, CommentMetaDataRequest commentMetaDataRequest,
			int requestCode, Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		return commentMetaData(ssfClient, commentMetaDataRequest, METHOD_POST, null, null, requestCode, requestTag, ssfListener, connectTimeout);
	}

	public static boolean getCommentMetaData(SsfClient ssfClient, String commentId, String metaKey,
			int requestCode, Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		return commentMetaData(ssfClient, null, METHOD_GET, commentId, metaKey, requestCode, requestTag, ssfListener, connectTimeout);
	}

	public static boolean updateCommentMetaData(SsfClient ssfClient, CommentMetaDataRequest commentMetaDataRequest, String commentId, String metaKey,
			int requestCode, Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		return commentMetaData(ssfClient, commentMetaDataRequest, METHOD_PUT, commentId, metaKey, requestCode, requestTag, ssfListener, connectTimeout);
	}

	/**
	 * A delete needs both keys in the query and sends no body.
	 */
	public static boolean deleteCommentMetaData(SsfClient ssfClient, String commentId, String metaKey,
			int requestCode, Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		return commentMetaData(ssfClient, null, METHOD_DELETE, commentId, metaKey, requestCode, requestTag, ssfListener, connectTimeout);
	}
	
	/**
	 * Same rules as articleMetaData, with comment_id in place of article_id.
	 */
	private static boolean commentMetaData(SsfClient ssfClient, CommentMetaDataRequest commentMetaDataRequest, int method,
			String commentId, String metaKey, int requestCode, Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		checkSsfClientListnerValidity(ssfClient, ssfListener);
		
		// GET, PUT and DELETE all need both the comment id and the meta key. The message echoes
		// both values.
		if (method != METHOD_POST && (TextUtils.isEmpty(commentId) || TextUtils.isEmpty(metaKey))) {
			throw new IllegalArgumentException("Comment Id or Meta Key should not be empty Comment id = " + commentId + " Meta Key = " + metaKey);
		}
		
		if ((method == METHOD_POST || method == METHOD_PUT) && commentMetaDataRequest == null) {
			throw new IllegalArgumentException("CommentMetaDataRequest should not be null");
		}
		
		Uri.Builder builder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
				.appendEncodedPath(SOCIAL_COMMENT_META_DATA_PATH_V1);

		// comment_id is appended before meta_key for every non-POST verb.
		if (method != METHOD_POST) {
			builder.appendQueryParameter("comment_id", commentId)
			.appendQueryParameter("meta_key", metaKey);
		}
		
		String url = builder.build().toString();

		GsonRequest<CommentMetaDataResponse> gsonRequest = new GsonRequest<CommentMetaDataResponse>(method, url,
				CommentMetaDataResponse.class,
				requestCode, new SocialResponseListener<CommentMetaDataResponse>(ssfListener), requestTag);

		gsonRequest.addHeader("Authorization",
				ssfClient.getAuthHeader());
		gsonRequest.addHeader("Access-token",
				ssfClient.getAccessToken());
		gsonRequest.addHeader("Duid",
				ssfClient.getDuid());
		gsonRequest.addHeader("Content-Type",
				"application/json");

		if (method == METHOD_POST || method == METHOD_PUT) {

			gsonRequest.setBody(commentMetaDataRequest);
		}

		if (connectTimeout != null) {

			gsonRequest.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
					connectTimeout.getBackoffMult());

		}

		RequestManager.getRequestQueue().add(gsonRequest);

		return true;
		
	}

	/**
	 * member_list is fixed to false here; only getCommentMetaCounter can ask for it.
	 */
	public static boolean createCommentMetaCounter(SsfClient ssfClient,
			CommentMetaCounterRequest commentMetaCounterRequest, int requestCode,
			Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		return commentMetaCounter(ssfClient, commentMetaCounterRequest, METHOD_POST, null, null, false, requestCode, requestTag, ssfListener, connectTimeout);
	}

	public static boolean getCommentMetaCounter(SsfClient ssfClient, String commentId, String metaKey,
			boolean memberList, int requestCode, Object requestTag, SsfListener ssfListener, 
			ConnectTimeout connectTimeout) {
		
		return commentMetaCounter(ssfClient, null, METHOD_GET, commentId, metaKey, memberList, requestCode, requestTag, ssfListener, connectTimeout);
	}

	public static boolean updateCommentMetaCounter(SsfClient ssfClient,
			CommentMetaCounterRequest commentMetaCounterRequest,
			String commentId, String metaKey, int requestCode, Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		return commentMetaCounter(ssfClient, commentMetaCounterRequest, METHOD_PUT, commentId, metaKey, false, requestCode, requestTag, ssfListener, connectTimeout);
	}

	public static boolean deleteCommentMetaCounter(SsfClient ssfClient, String commentId, String metaKey,
			int requestCode, Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		return commentMetaCounter(ssfClient, null, METHOD_DELETE, commentId, metaKey, false, requestCode, requestTag, ssfListener, connectTimeout);
	}
	
	/**
	 * This comment counter worker applies commentMetaData's checks, plus member_list on GET.
	 */
	private static boolean commentMetaCounter(SsfClient ssfClient, CommentMetaCounterRequest commentMetaCounterRequest,
			int method, String commentId, String metaKey, boolean memberList, int requestCode,
			Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		checkSsfClientListnerValidity(ssfClient, ssfListener);
		
		if (method != METHOD_POST && (TextUtils.isEmpty(commentId) || TextUtils.isEmpty(metaKey))) {
			throw new IllegalArgumentException("CommentId Id or Meta Key should not be empty Comment id = " + commentId + " Meta Key = " + metaKey);
		}
		
		if ((method == METHOD_POST || method == METHOD_PUT) && commentMetaCounterRequest == null) {
			throw new IllegalArgumentException("CommentMetaCounterRequest should not be null");
		}
		
		Uri.Builder builder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
				.appendEncodedPath(SOCIAL_COMMENT_META_COUNTER_PATH_V1);

		if (method != METHOD_POST) {
			builder.appendQueryParameter("comment_id", commentId)
			.appendQueryParameter("meta_key", metaKey);
		}
		
		// Same GET-only guard as for article counters, so update and delete never carry
		// member_list.
		if (method == METHOD_GET && memberList) {
			builder.appendQueryParameter("member_list", String.valueOf(memberList));
		}
		
		String url = builder.build().toString();

		GsonRequest<CommentMetaCounterResponse> gsonRequest = new GsonRequest<CommentMetaCounterResponse>(method, url,
				CommentMetaCounterResponse.class,
				requestCode, new SocialResponseListener<CommentMetaCounterResponse>(ssfListener), requestTag);

		gsonRequest.addHeader("Authorization",
				ssfClient.getAuthHeader());
		gsonRequest.addHeader("Access-token",
				ssfClient.getAccessToken());
		gsonRequest.addHeader("Duid",
				ssfClient.getDuid());
		gsonRequest.addHeader("Content-Type",
				"application/json");

		if (method == METHOD_POST || method == METHOD_PUT) {

			gsonRequest.setBody(commentMetaCounterRequest);
		}

		if (connectTimeout != null) {

			gsonRequest.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
					connectTimeout.getBackoffMult());

		}

		RequestManager.getRequestQueue().add(gsonRequest);

		return true;
		
	}
	
	/**
	 * A bulk article create is always a POST to the articles path with no query parameters, so
	 * only the client, listener and body are checked.
	 */
	public static boolean createMultiple(SsfClient ssfClient, ArticlesInfoRequest articlesInfoRequest, int requestCode,
			Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		checkSsfClientListnerValidity(ssfClient, ssfListener);
		
		if (articlesInfoRequest == null) {
			throw new IllegalArgumentException("articlesInfoRequest should not be null");
		}
		
		// The URL is built in one chain because no parameters follow the path.
		String url = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
				.appendEncodedPath(SOCIAL_ARTICLES_PATH_V1).build().toString();

		GsonRequest<ArticlesInfoResponse> gsonRequest = new GsonRequest<ArticlesInfoResponse>(METHOD_POST, url,
				ArticlesInfoResponse.class,
				requestCode, new SocialResponseListener<ArticlesInfoResponse>(ssfListener), requestTag);

		gsonRequest.addHeader("Authorization",
				ssfClient.getAuthHeader());
		gsonRequest.addHeader("Access-token",
				ssfClient.getAccessToken());
		gsonRequest.addHeader("Duid",
				ssfClient.getDuid());
		gsonRequest.addHeader("Content-Type",
				"application/json");

			// The body is set unconditionally; the null check above guarantees it exists.
			gsonRequest.setBody(articlesInfoRequest);

		if (connectTimeout != null) {

			gsonRequest.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
					connectTimeout.getBackoffMult());

		}

		RequestManager.getRequestQueue().add(gsonRequest);

		return true;
		
	}
	
	/**
	 * A search is sent as a POST, with the criteria in the body rather than in the query string.
	 */
	public static boolean searchSocial(SsfClient ssfClient, SearchSocialRequest searchSocialRequest, int requestCode,
			Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		checkSsfClientListnerValidity(ssfClient, ssfListener);
		
		if (searchSocialRequest == null) {
			throw new IllegalArgumentException("SearchSocialRequest should not be null");
		}
		
		String url = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
				.appendEncodedPath(SOCIAL_SEARCH_PATH_V1).build().toString();

		GsonRequest<SearchSocialResponse> gsonRequest = new GsonRequest<SearchSocialResponse>(METHOD_POST, url,
				SearchSocialResponse.class,
				requestCode, new SocialResponseListener<SearchSocialResponse>(ssfListener), requestTag);

		gsonRequest.addHeader("Authorization",
				ssfClient.getAuthHeader());
		gsonRequest.addHeader("Access-token",
				ssfClient.getAccessToken());
		gsonRequest.addHeader("Duid",
				ssfClient.getDuid());
		gsonRequest.addHeader("Content-Type",
				"application/json");

			// The null check above guarantees this body is present.
			gsonRequest.setBody(searchSocialRequest);

		if (connectTimeout != null) {

			gsonRequest.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
					connectTimeout.getBackoffMult());

		}

		RequestManager.getRequestQueue().add(gsonRequest);

		return true;
		
	}
	
	/**
	 * Notifications are read with a GET that has no parameters and no body, so only the client and
	 * listener are checked.
	 */
	public static boolean getNotification(SsfClient ssfClient, int requestCode, Object requestTag,
			SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		checkSsfClientListnerValidity(ssfClient, ssfListener);
		
		String url = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
				.appendEncodedPath(SOCIAL_NOTIFICATION_PATH_V1).build().toString();

		// Only the response type, NotificationResponse, differs from the other GET paths; the same
		// headers and timeout handling follow.
		GsonRequest<NotificationResponse> request = new GsonRequest<NotificationResponse>(METHOD_GET, url,
				NotificationResponse.class,
				requestCode, new SocialResponseListener<NotificationResponse>(ssfListener), requestTag);

		request.addHeader("Authorization",
				ssfClient.getAuthHeader());
		request.addHeader("Access-token",
				ssfClient.getAccessToken());
		request.addHeader("Duid",
				ssfClient.getDuid());
		request.addHeader("Content-Type",
				"application/json");

		if (connectTimeout != null) {

			request.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
					connectTimeout.getBackoffMult());

		}

		RequestManager.getRequestQueue().add(request);

		return true;
		
	}

	/**
	 * Sets one notification's status with a PUT: the id goes in the query and the boolean goes in
	 * a NotificationStatus body. The reply is parsed as a plain SsfResult.
	 */
	public static boolean updateNotification(SsfClient ssfClient, String notificationId, boolean status, int requestCode,
			Object requestTag, SsfListener ssfListener, ConnectTimeout connectTimeout) {
		
		checkSsfClientListnerValidity(ssfClient, ssfListener);
		
		// isEmpty rejects an empty id as well as a null one.
		if (TextUtils.isEmpty(notificationId)) {
			throw new IllegalArgumentException("Notification ID should not be null");
		}
		
		Uri.Builder builder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
				.appendEncodedPath(SOCIAL_NOTIFICATION_PATH_V1);

		// The id is percent-encoded like every other query value.
		builder.appendQueryParameter("notification_id", notificationId);

		String url = builder.build().toString();

		GsonRequest<SsfResult> request = new GsonRequest<SsfResult>(METHOD_PUT, url,
				SsfResult.class,
				requestCode, new SocialResponseListener<SsfResult>(ssfListener), requestTag);

		request.addHeader("Authorization",
				ssfClient.getAuthHeader());
		request.addHeader("Access-token",
				ssfClient.getAccessToken());
		request.addHeader("Duid",
				ssfClient.getDuid());
		request.addHeader("Content-Type",
				"application/json");

		// The body is built here from the flag, so callers never pass a request object for this
		// endpoint.
		request.setBody(new NotificationStatus(status));
		
		if (connectTimeout != null) {

			request.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
					connectTimeout.getBackoffMult());

		}

		RequestManager.getRequestQueue().add(request);

		return true;
		
	}
	
	/**
	 * This is the shared precondition for every public entry point. Both failures are
	 * IllegalArgumentException, thrown before any URL or request is created.
	 */
	private static void checkSsfClientListnerValidity(SsfClient ssfClient, SsfListener ssfListener) {
		// Throws for a null client and also for any client whose validateInstance() returns true;
		// the message is the same in both cases.
		if (ssfClient == null || ssfClient.validateInstance()) {
			throw new IllegalArgumentException("SsfClient instance cannot be null");
		}

		// The listener is required because every request wraps it, and the boolean return value
		// carries no result.
		if (ssfListener == null) {
			throw new IllegalArgumentException(" SsfListner has null value");
		}
	}
}
