package com.samsung.android.sdk.ssf.contact;

import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.toolbox.RequestFuture;
import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;
import com.samsung.android.sdk.ssf.common.model.GsonRequest;
import com.samsung.android.sdk.ssf.common.model.RequestManager;
import com.samsung.android.sdk.ssf.contact.io.ContactReadResponse;
import com.samsung.android.sdk.ssf.contact.io.ContactRequestInfo;
import com.samsung.android.sdk.ssf.contact.io.ContactSearchResponse;
import com.samsung.android.sdk.ssf.contact.io.ContactsListRequest;
import com.samsung.android.sdk.ssf.contact.io.ContactsListResponse;
import com.samsung.android.sdk.ssf.contact.io.GetContactTokenResponse;
import com.samsung.android.sdk.ssf.contact.server.ContactException;
import com.samsung.android.sdk.ssf.contact.server.ContactResponseListener;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Static entry points to the contact API. Every operation comes in two forms. The listener form
 * validates its inputs, queues the request and returns true. The blocking form refuses the main
 * thread, waits for the result and either returns the typed response or throws ContactException.
 * Each overload without a ConnectTimeout delegates with null.
 */
public class ContactsManager {

	/**
	 * Not final: setApiVersion swaps these two between the V1 and V2 constants. They start with
	 * the v1 values.
	 */
	private static String CREATE_CONTACT_LIST_PATH = "uc/v1/contact/new";
	private static String UPDATE_READ_CONTACT_LIST_PATH = "uc/v1/contact";
	private static final String SEARCH_CONTACT_PATH = "uc/v1/search/contact";
	private static final String POLLING_TIMESTAMP_PATH = "poll";
	private static final String CONTACT_TOKEN_PATH = "uc/v1/contact/token";

	private static final String CREATE_CONTACT_LIST_PATH_V1 = "uc/v1/contact/new";
	private static final String UPDATE_READ_CONTACT_LIST_PATH_V1 = "uc/v1/contact";
	private static final String CREATE_CONTACT_LIST_PATH_V2 = "uc/v2/contact/new";
	private static final String UPDATE_READ_CONTACT_LIST_PATH_V2 = "uc/v2/contact";
	
	/**
	 * The only values setApiVersion acts on; any other number leaves the paths as they were.
	 */
	private static final int CONTACT_API_VERSION_1 = 1;
	private static final int CONTACT_API_VERSION_2 = 2;
	
	/**
	 * Exception messages 
	 */
	private static final String INPUT_NULL = "Input shouldn't be null.";
	private static final String MAIN_THREAD_NOT_ALLOWED = "This is a blocking call. Should not be called from MAIN thread.";

	/**
	 * Create contact list in Contact API server
	 *
	 * @param ssfClient
	 *            SsfClient instance
	 * @param list
	 *            contactlist
	 * @param tag
	 *            unique identifier to differentiate the client request
	 * @param listener
	 *            callback for the user
	 * @return Returns true once the request is queued.
	 */
	public static boolean createContactList(final SsfClient ssfClient,
			final List<ContactRequestInfo> list, final int tag,
			final SsfListener listener) {
		// Delegates with a null ConnectTimeout, so the request keeps its default timeout settings.
		return createContactList(ssfClient, list, tag, listener, null);
	}

	/**
	 * To create contact in contact api server
	 * 
	 * @param ssfClient
	 *            SsfClient instance
	 * @param list
	 *            contactlist
	 * @param tag
	 *            unique identifier to differentiate the client request
	 * @param listener
	 *            callback for the user
	 * @param connectTimeout {@link ConnectTimeout}
	 * @return Returns true once the request is queued.
	 */
	public static boolean createContactList(final SsfClient ssfClient,
			final List<ContactRequestInfo> list, final int tag,
			final SsfListener listener, final ConnectTimeout connectTimeout) {
		
		checkSsfClientListnerValidity(ssfClient, listener);

		// appendEncodedPath adds the path as is, without escaping, so path constants must already
		// be URL-safe. CREATE_CONTACT_LIST_PATH is read at call time and so follows setApiVersion.
		String url = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
				.appendEncodedPath(CREATE_CONTACT_LIST_PATH).build().toString();

		GsonRequest<ContactsListResponse> request = new GsonRequest<ContactsListResponse>(
				1 /* POST */, url, ContactsListResponse.class, tag,
				new ContactResponseListener<ContactsListResponse>(listener));
		// Every request carries the same three identity headers, read from the client when the
		// call is made.
		request.addHeader("Access-token",
				ssfClient.getAccessToken());
		request.addHeader("Duid", ssfClient.getDuid());
		request.addHeader("x-sc-appId", ssfClient.getAppId());

		// Without a ConnectTimeout the request keeps the timeout and retry settings GsonRequest
		// starts with.
		if (connectTimeout != null) {
			request.setTimeout(connectTimeout.getTimeout(),
					connectTimeout.getRetris(), connectTimeout.getBackoffMult());
		}

		// The body is the list wrapped in ContactsListRequest and is sent with the POST.
		request.setBody(new ContactsListRequest(list));

		// Returns true as soon as the request is handed to the queue. The outcome, success or
		// error, is delivered later to the listener together with the caller's tag.
		RequestManager.getRequestQueue().add(request);
		return true;
	}

	/**
	 * To create contacts in the contact API server. This method will return
	 * Contact response. It blocks the calling thread.
	 *
	 * @param ssfClient
	 *            SsfClient instance
	 * @param list
	 *            contact Requestlist
	 * @return Returns {@link ContactsListResponse} on success
	 * @throws ContactException
	 * @throws InterruptedException
	 * @throws ExecutionException
	 */
	public static ContactsListResponse createContactList(
			final SsfClient ssfClient, final List<ContactRequestInfo> list)
			throws ContactException, InterruptedException, ExecutionException {
		// Passes a null ConnectTimeout; all checks happen in the overload.
		return createContactList(ssfClient, list,null);
	}
	
	/**
	 * To create contacts in the contact API server. This method will return
	 * Contact response. It blocks the calling thread.
	 *
	 * @param ssfClient
	 *            SsfClient instance
	 * @param list
	 *            contact Requestlist
	 * @param connectTimeout
	 *            {@link ConnectTimeout}
	 * @return Returns {@link ContactsListResponse} on success
	 * @throws ContactException
	 * @throws InterruptedException
	 * @throws ExecutionException
	 */
	public static ContactsListResponse createContactList(
			final SsfClient ssfClient, final List<ContactRequestInfo> list, final ConnectTimeout connectTimeout) 
					throws ContactException, InterruptedException,
			ExecutionException {

		// This check runs before any argument validation, so a call from the main thread fails
		// with 30001 even when the client or other inputs are null. The call waits for the server
		// response, which would stall the main thread.
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			throw new ContactException(30001,
					MAIN_THREAD_NOT_ALLOWED);
		}

		checkSsfClientValidity(ssfClient);

		String url = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
				.appendEncodedPath(CREATE_CONTACT_LIST_PATH).build().toString();

		// Blocking variants receive their result through this object instead of an SsfListener, so
		// their requests are built with tag -1.
		RequestFuture<SsfResult> future = RequestFuture.newFuture();

		GsonRequest<ContactsListResponse> request = new GsonRequest<ContactsListResponse>(
				1 /* POST */, url, ContactsListResponse.class, -1,
				new ContactResponseListener<ContactsListResponse>(future,
						ContactsListResponse.class));
		request.addHeader("Access-token",
				ssfClient.getAccessToken());
		request.addHeader("Duid", ssfClient.getDuid());
		request.addHeader("x-sc-appId", ssfClient.getAppId());

		if (connectTimeout != null) {
			request.setTimeout(connectTimeout.getTimeout(),
					connectTimeout.getRetris(), connectTimeout.getBackoffMult());
		}

		request.setBody(new ContactsListRequest(list));
		RequestManager.getRequestQueue().add(request);
		// The calling thread blocks here. InterruptedException and ExecutionException from this
		// wait are not caught and reach the caller as declared.
		SsfResult ssfResult = future.get();
		
		// A null result is reported as error 11000 rather than returned, so a successful call
		// never returns null.
		if(ssfResult == null) {
			throw new ContactException(11000, "Internal Sdk Error");
		}
		
		// Only result code 10000 counts as success; any other code is thrown inside a
		// ContactException built from the result. The cast holds because the listener was given
		// ContactsListResponse.class.
		if (ssfResult.resultCode != 10000) {
			throw new ContactException(ssfResult);
		} else {
			return (ContactsListResponse) ssfResult;
		}
	}

	/**
	 * Updates contacts; the {@link ContactsListResponse} is delivered to the
	 * listener.
	 *
	 * @param ssfClient
	 *            SsfClient instance
	 * @param list
	 *            updatelist
	 * @param tag
	 *            unique identifier to differentiate the client request
	 * @param listener
	 *            callback for the user
	 * @return Returns true once the request is queued.
	 */
	public static boolean updateContactList(final SsfClient ssfClient,
			final List<ContactRequestInfo> list, final int tag,
			final SsfListener listener) {
		return updateContactList(ssfClient, list, tag, listener, null);
	}

	/**
	 * Updates contacts; the {@link ContactsListResponse} is delivered to the
	 * listener.
	 *
	 * @param ssfClient
	 *            SsfClient instance
	 * @param list
	 *            updatelist
	 * @param tag
	 *            unique identifier to differentiate the client request
	 * @param listener
	 *            callback for the user
	 * @param connectTimeout
	 *            {@link ConnectTimeout}
	 * @return Returns true once the request is queued.
	 */
	public static boolean updateContactList(final SsfClient ssfClient,
			final List<ContactRequestInfo> list, final int tag,
			final SsfListener listener, final ConnectTimeout connectTimeout) {
		checkSsfClientListnerValidity(ssfClient, listener);
		
		// A null list is rejected after the client and listener checks, before any URL is built.
		if (list == null) {
			throw new IllegalArgumentException(
					"Input shouldn't be null. ContactRequest has null value");
		}

		String url = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
				.appendEncodedPath(UPDATE_READ_CONTACT_LIST_PATH).build().toString();

		GsonRequest<ContactsListResponse> request = new GsonRequest<ContactsListResponse>(
				1 /* POST */, url, ContactsListResponse.class, tag,
				new ContactResponseListener<ContactsListResponse>(listener));
		request.addHeader("Access-token",
				ssfClient.getAccessToken());
		request.addHeader("Duid", ssfClient.getDuid());
		request.addHeader("x-sc-appId", ssfClient.getAppId());

		if (connectTimeout != null) {
			request.setTimeout(connectTimeout.getTimeout(),
					connectTimeout.getRetris(), connectTimeout.getBackoffMult());
		}
		request.setBody(new ContactsListRequest(list));

		RequestManager.getRequestQueue().add(request);
		return true;
	}

	/**
	 * This method will return {@link ContactsListResponse} containing details of
	 * contacts. It blocks the calling thread.
	 * 
	 * @param ssfClient
	 *            SsfClient instance
	 * @param list
	 *            updatelist
	 * @return Returns {@link ContactsListResponse} on success
	 * @throws ContactException
	 * @throws InterruptedException
	 * @throws ExecutionException
	 */
	public static ContactsListResponse updateContactList(
			final SsfClient ssfClient, final List<ContactRequestInfo> list)
			throws ContactException, InterruptedException, ExecutionException {
		return updateContactList(ssfClient, list,null);
	}

	/**
	 * This method will return {@link ContactsListResponse} containing details of
	 * contacts. It blocks the calling thread.
	 *
	 * @param ssfClient
	 *            SsfClient instance
	 * @param list
	 *            updatelist
	 * @param connectTimeout
	 *            {@link ConnectTimeout}
	 * @return Returns {@link ContactsListResponse} on success
	 * @throws ContactException
	 * @throws InterruptedException
	 * @throws ExecutionException
	 */
	public static ContactsListResponse updateContactList(
			final SsfClient ssfClient, final List<ContactRequestInfo> list, final ConnectTimeout connectTimeout) 
					throws ContactException, InterruptedException,
			ExecutionException {

		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			throw new ContactException(30001,
					MAIN_THREAD_NOT_ALLOWED);
		}
		
		checkSsfClientValidity(ssfClient);

		// Same rule as the listener variant, checked after the thread and client checks.
		if (list == null) {
			throw new IllegalArgumentException(
					"Input shouldn't be null. ContactRequest has null value");
		}

		String url = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
				.appendEncodedPath(UPDATE_READ_CONTACT_LIST_PATH).build().toString();

		RequestFuture<SsfResult> future = RequestFuture.newFuture();

		GsonRequest<ContactsListResponse> request = new GsonRequest<ContactsListResponse>(
				1 /* POST */, url, ContactsListResponse.class, -1,
				new ContactResponseListener<ContactsListResponse>(future,
						ContactsListResponse.class));
		request.addHeader("Access-token",
				ssfClient.getAccessToken());
		request.addHeader("Duid", ssfClient.getDuid());
		request.addHeader("x-sc-appId", ssfClient.getAppId());
		
		if (connectTimeout != null) {
			request.setTimeout(connectTimeout.getTimeout(),
					connectTimeout.getRetris(), connectTimeout.getBackoffMult());
		}
		request.setBody(new ContactsListRequest(list));
		RequestManager.getRequestQueue().add(request);
		SsfResult ssfResult = future.get();
		
		if(ssfResult == null) {
			throw new ContactException(11000, "Internal Sdk Error");
		}
		
		if (ssfResult.resultCode != 10000) {
			throw new ContactException(ssfResult);
		} else {
			return (ContactsListResponse) ssfResult;
		}
	}

	private static boolean deleteContactList(final SsfClient ssfClient,
			final List<ContactRequestInfo> list, final int tag,
			final SsfListener listener) {
		return false;
	}

	private static ContactsListResponse deleteContactList(final SsfClient ssfClient,
			final List<ContactRequestInfo> list) {
		return null;
	}

	/**
	 * Reads contacts; the {@link ContactReadResponse} is delivered to the listener.
	 * All contacts of the account are read unless polling is requested, in which
	 * case the timestamp is sent as query parameter 'tt'.
	 * 
	 * @param ssfClient
	 *            SsfClient instance
	 * @param isPoll
	 *            boolean value . for false value all contacts for an account will
	 *            be returned and for value true only updated contacts will be
	 *            returned
	 * @param timestamp
	 *            mention to poll updates based on timestamp
	 * @param tag
	 *            unique identifier to differentiate the client request
	 * @param listener
	 *            callback for the user
	 * @return Returns true once the request is queued.
	 */
	public static boolean readContactList(final SsfClient ssfClient,
			final boolean isPoll, final Long timestamp, final int tag,
			final SsfListener listener) {
		return readContactList(ssfClient, isPoll, timestamp, tag, listener, null);
	}

	/**
	 * Reads contacts; the {@link ContactReadResponse} is delivered to the listener.
	 * All contacts of the account are read unless polling is requested, in which
	 * case the timestamp is sent as query parameter 'tt'.
	 * 
	 * @param ssfClient
	 *            SsfClient instance
	 * @param isPoll
	 *            boolean value . for false value all contacts for an account will
	 *            be returned and for value true only updated contacts will be
	 *            returned
	 * @param timestamp
	 *            mention to poll updates based on timestamp
	 * @param tag
	 *            unique identifier to differentiate the client request
	 * @param listener
	 *            callback for the user
	 * @param connectTimeout
	 *            {@link ConnectTimeout}
	 * @return Returns true once the request is queued.
	 */
	public static boolean readContactList(final SsfClient ssfClient,
			final boolean isPoll, final Long timestamp, final int tag,
			final SsfListener listener, final ConnectTimeout connectTimeout) {
		
		checkSsfClientListnerValidity(ssfClient, listener);

		String url;

		String accessUrl = ssfClient.getApiServerUrl();
		Uri.Builder builder;

		// The poll URL is the current update/read path plus "poll" and the "tt" query parameter.
		// With version 1 and timestamp 1500 it is the server URL + "uc/v1/contact/poll?tt=1500";
		// after setApiVersion(2) it becomes the server URL + "uc/v2/contact/poll?tt=1500".
		if (isPoll) {
			builder = Uri.parse(accessUrl).buildUpon()
					.appendEncodedPath(UPDATE_READ_CONTACT_LIST_PATH);
			
			// Zero is accepted; only negative values are rejected. The Long is unboxed here, so a
			// null timestamp throws NullPointerException when isPoll is true. A full read never
			// looks at the timestamp.
			if (timestamp < 0) {
				throw new IllegalArgumentException(INPUT_NULL
						+ " Timestamp parameter should not have negative value timestamp = "
						+ timestamp);
			}

			builder.appendEncodedPath(POLLING_TIMESTAMP_PATH).appendQueryParameter(
					"tt", String.valueOf(timestamp));

			url = builder.build().toString();

		} else {
			// The full read always uses the v1 path
			builder = Uri.parse(accessUrl).buildUpon()
					.appendEncodedPath(UPDATE_READ_CONTACT_LIST_PATH_V1);
			url = builder.build().toString();
		}

		// GET sends no body; the URL alone selects between the full read and the poll.
		GsonRequest<ContactReadResponse> request = new GsonRequest<ContactReadResponse>(
				0 /* GET */, url, ContactReadResponse.class, tag,
				new ContactResponseListener<ContactReadResponse>(listener));
		request.addHeader("Access-token",
				ssfClient.getAccessToken());
		request.addHeader("Duid", ssfClient.getDuid());
		request.addHeader("x-sc-appId", ssfClient.getAppId());

		if (connectTimeout != null) {
			request.setTimeout(connectTimeout.getTimeout(),
					connectTimeout.getRetris(), connectTimeout.getBackoffMult());
		}
		RequestManager.getRequestQueue().add(request);

		return true;
	}

	/**
	 * This method will return {@link ContactReadResponse} which contains details of
	 * contacts. All contacts of the account are read unless polling is requested.
	 * It blocks the calling thread.
	 * 
	 * @param ssfClient
	 *            SsfClient instance
	 * @param isPoll
	 *            boolean value . for false value all contacts for an account will
	 *            be returned and for value true only updated contacts will be
	 *            returned
	 * @param timestamp
	 *            mention to poll updates based on timestamp
	 * @return Returns {@link ContactReadResponse} on success
	 * @throws ContactException
	 * @throws InterruptedException
	 * @throws ExecutionException
	 */
	public static ContactReadResponse readContactList(final SsfClient ssfClient,
			final boolean isPoll, final Long timestamp) throws ContactException,
			InterruptedException, ExecutionException {
		return readContactList(ssfClient, isPoll, timestamp,null);
	}
	
	
	/**
	 * This method will return {@link ContactReadResponse} which contains details of
	 * contacts. All contacts of the account are read unless polling is requested.
	 * It blocks the calling thread.
	 *
	 * @param ssfClient
	 *            SsfClient instance
	 * @param isPoll
	 *            boolean value . for false value all contacts for an account will
	 *            be returned and for value true only updated contacts will be
	 *            returned
	 * @param timestamp
	 *            mention to poll updates based on timestamp
	 * @param connectTimeout
	 *            {@link ConnectTimeout}
	 * @return Returns {@link ContactReadResponse} on success
	 * @throws ContactException
	 * @throws InterruptedException
	 * @throws ExecutionException
	 */
	public static ContactReadResponse readContactList(final SsfClient ssfClient,
	final boolean isPoll, final Long timestamp, final ConnectTimeout connectTimeout) throws ContactException,
	InterruptedException, ExecutionException {
		
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			throw new ContactException(30001,
					MAIN_THREAD_NOT_ALLOWED);
		}
		
		// Client validation comes after the thread check, matching the other blocking calls.
		checkSsfClientValidity(ssfClient);

		String url;
		String accessUrl = ssfClient.getApiServerUrl();
		Uri.Builder builder;
		
		if (isPoll) {
			builder = Uri.parse(accessUrl).buildUpon()
					.appendEncodedPath(UPDATE_READ_CONTACT_LIST_PATH);
			
			if (timestamp < 0) {
				throw new IllegalArgumentException(INPUT_NULL
						+ " Timestamp parameter should not have negative value timestamp = "
						+ timestamp);
			}

			// appendEncodedPath adds "poll" as a further path segment after the contact path, and
			// then "tt" is appended as an encoded query parameter.
			builder.appendEncodedPath(POLLING_TIMESTAMP_PATH).appendQueryParameter(
					"tt", String.valueOf(timestamp));

			url = builder.build().toString();

		} else {
			// The full read always uses the v1 path
			builder = Uri.parse(accessUrl).buildUpon()
					.appendEncodedPath(UPDATE_READ_CONTACT_LIST_PATH_V1);
			url = builder.build().toString();
		}
	
		RequestFuture<SsfResult> future = RequestFuture.newFuture();
	
		GsonRequest<ContactReadResponse> request = new GsonRequest<ContactReadResponse>(
				0 /* GET */, url, ContactReadResponse.class, -1,
				new ContactResponseListener<ContactReadResponse>(future,
						ContactReadResponse.class));
		request.addHeader("Access-token",
				ssfClient.getAccessToken());
		request.addHeader("Duid", ssfClient.getDuid());
		request.addHeader("x-sc-appId", ssfClient.getAppId());
	
		if (connectTimeout != null) {
			request.setTimeout(connectTimeout.getTimeout(),
					connectTimeout.getRetris(), connectTimeout.getBackoffMult());
		}
		
		RequestManager.getRequestQueue().add(request);

		// Blocks until a result is available; a null result or a code other than 10000 is turned
		// into ContactException below.
		SsfResult ssfResult = future.get();
		
		if(ssfResult == null) {
			throw new ContactException(11000, "Internal Sdk Error");
		}
			
		if (ssfResult.resultCode != 10000) {
			throw new ContactException(ssfResult);
		} else {
			return (ContactReadResponse) ssfResult;
		}
	}

	/**
	 * This method will search in Contact API server.
	 * 
	 * @param ssfClient
	 *            SsfClient instance
	 * @param duid
	 *            d uid of the contact
	 * @param keyword
	 *            keyword to search
	 * @param contactToken
	 *            contact token sent in the request header
	 * @param tag
	 *            unique identifier to differentiate the client request
	 * @param listener
	 *            callback for the user
	 * @return Returns true once the request is queued.
	 */
	public static boolean searchContact(final SsfClient ssfClient,
			final String duid, final String keyword, final String contactToken,
			final int tag, final SsfListener listener) {
		return searchContact(ssfClient, duid, keyword, contactToken, tag, listener, null);
	}

	/**
	 * This method will search in Contact API server.
	 * 
	 * @param ssfClient
	 *            SsfClient instance
	 * @param duid
	 *            d uid of the contact
	 * @param keyword
	 *            keyword to search
	 * @param contactToken
	 *            contact token sent in the request header
	 * @param tag
	 *            unique identifier to differentiate the client request
	 * @param listener
	 *            callback for the user
	 * @param connectTimeout
	 *            {@link ConnectTimeout}
	 * @return Returns true once the request is queued.
	 */
	public static boolean searchContact(final SsfClient ssfClient,
			final String duid, final String keyword, 
			final String contactToken, final int tag,
			final SsfListener listener,
			final ConnectTimeout connectTimeout) {
		
		checkSsfClientListnerValidity(ssfClient, listener);

		// TextUtils.isEmpty rejects both null and "". The checks run in parameter order, so the
		// first bad argument decides the message.
		if (TextUtils.isEmpty(duid)) {
			throw new IllegalArgumentException(
					INPUT_NULL + " duid parameter should not have null or empty value duid = " + duid);
		}

		if (TextUtils.isEmpty(keyword)) {
			throw new IllegalArgumentException(
					INPUT_NULL + " keyword parameter should not have null or empty value keyword = " + keyword);
		}

		if (TextUtils.isEmpty(contactToken)) {
			throw new IllegalArgumentException(
					INPUT_NULL + " Contact Token parameter should not have null or empty value contactToken = " + contactToken);
		}

		// Unlike the paths, duid and keyword go through appendQueryParameter and are
		// percent-encoded, so a space or '&' in a keyword cannot split the query.
		String url = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
				.appendEncodedPath(SEARCH_CONTACT_PATH)
				.appendQueryParameter("duid", duid)
				.appendQueryParameter("keyword", keyword)
				.build().toString();

		GsonRequest<ContactSearchResponse> request = new GsonRequest<ContactSearchResponse>(
				0 /* GET */, url, ContactSearchResponse.class, tag,
				new ContactResponseListener<ContactSearchResponse>(listener));
		request.addHeader("Access-token",
				ssfClient.getAccessToken());
		request.addHeader("Duid", ssfClient.getDuid());
		request.addHeader("x-sc-appId", ssfClient.getAppId());
		// The contact token is sent only as a header, never in the URL.
		request.addHeader("contact-token", contactToken);

		if (connectTimeout != null) {
			request.setTimeout(connectTimeout.getTimeout(),
					connectTimeout.getRetris(), connectTimeout.getBackoffMult());
		}

		RequestManager.getRequestQueue().add(request);
		return true;
	}

	/**
	 * This method will search in Contact API server. It blocks the calling thread.
	 * 
	 * @param ssfClient
	 *            SsfClient instance
	 * @param duid
	 *            d uid of the contact
	 * @param keyword
	 *            keyword to search
	 * @param contactToken
	 *            contact token sent in the request header
	 * @return Returns {@link ContactSearchResponse} on success
	 * @throws ContactException
	 * @throws InterruptedException
	 * @throws ExecutionException
	 */
	public static ContactSearchResponse searchContact(
			final SsfClient ssfClient, final String duid, final String keyword,
			final String contactToken) throws ContactException,
			InterruptedException, ExecutionException {
		return searchContact(ssfClient,duid,keyword,contactToken,null);
	}

	/**
	 * This method will search in Contact API server. It blocks the calling thread.
	 *
	 * @param ssfClient
	 *            SsfClient instance
	 * @param duid
	 *            d uid of the contact
	 * @param keyword
	 *            keyword to search
	 * @param contactToken
	 *            contact token sent in the request header
	 * @param connectTimeout
	 *            {@link ConnectTimeout}
	 * @return Returns {@link ContactSearchResponse} on success
	 * @throws ContactException
	 * @throws InterruptedException
	 * @throws ExecutionException
	 */
	public static ContactSearchResponse searchContact(
			final SsfClient ssfClient, final String duid, final String keyword,
			final String contactToken, final ConnectTimeout connectTimeout) throws ContactException,
			InterruptedException, ExecutionException {
		
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			throw new ContactException(30001,
					MAIN_THREAD_NOT_ALLOWED);
		}

		// Validation order here is thread, client, duid, keyword, then token; the first failing
		// check decides which exception is thrown.
		checkSsfClientValidity(ssfClient);

		if (TextUtils.isEmpty(duid)) {
			throw new IllegalArgumentException(
					INPUT_NULL + " duid parameter should not have null or empty value duid = " + duid);
		}

		if (TextUtils.isEmpty(keyword)) {
		throw new IllegalArgumentException(
				INPUT_NULL + " keyword parameter should not have null or empty value keyword = " + keyword);
	}

		if (TextUtils.isEmpty(contactToken)) {
			throw new IllegalArgumentException(
					INPUT_NULL + " Contact Token parameter should not have null or empty value contactToken = " + contactToken);
		}

		String url = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
				.appendEncodedPath(SEARCH_CONTACT_PATH)
				.appendQueryParameter("duid", duid)
				.appendQueryParameter("keyword", keyword)
				.build().toString();

		RequestFuture<SsfResult> future = RequestFuture.newFuture();

		GsonRequest<ContactSearchResponse> request = new GsonRequest<ContactSearchResponse>(
				0 /* GET */, url, ContactSearchResponse.class, -1,
				new ContactResponseListener<ContactSearchResponse>(future,
						ContactSearchResponse.class));
		request.addHeader("Access-token",
				ssfClient.getAccessToken());
		request.addHeader("Duid", ssfClient.getDuid());
		request.addHeader("x-sc-appId", ssfClient.getAppId());
		// The token header is added last, after the identity headers, and only for search.
		request.addHeader("contact-token", contactToken);

		if (connectTimeout != null) {
			request.setTimeout(connectTimeout.getTimeout(),
					connectTimeout.getRetris(), connectTimeout.getBackoffMult());
		}

		RequestManager.getRequestQueue().add(request);
		SsfResult ssfResult = future.get();
		
		if(ssfResult == null) {
			throw new ContactException(11000, "Internal Sdk Error");
		}
			
		if (ssfResult.resultCode != 10000) {
			throw new ContactException(ssfResult);
		} else {
			return (ContactSearchResponse) ssfResult;
		}
	}

	/**
	 * This method will give contact token from Contact API server.
	 * 
	 * @param ssfClient
	 *            SsfClient instance
	 * @param type
	 *            token type, must be positive; sent as request header
	 * @param tag
	 *            unique identifier to differentiate the client request
	 * @param listener
	 *            callback for the user
	 * @return Returns true once the request is queued.
	 */
	public static boolean getContactToken(final SsfClient ssfClient,
			final int type, final int tag, final SsfListener listener) {
		return getContactToken(ssfClient, type, tag, listener, null);
	}

	/**
	 * This method will give contact token from Contact API server.
	 * 
	 * @param ssfClient
	 *            SsfClient instance
	 * @param type
	 *            token type, must be positive; sent as request header
	 * @param tag
	 *            unique identifier to differentiate the client request
	 * @param listener
	 *            callback for the user
	 * @param connectTimeout
	 *            {@link ConnectTimeout}
	 * @return Returns true once the request is queued.
	 */
	public static boolean getContactToken(final SsfClient ssfClient,
			final int type, final int tag, final SsfListener listener, final ConnectTimeout connectTimeout) {

		checkSsfClientListnerValidity(ssfClient, listener);

		// Zero is rejected as well as negatives. The value goes out as the "type" header in
		// decimal form, so 3 is sent as "3".
		if (type <= 0) {
			throw new IllegalArgumentException(
					INPUT_NULL + " type parameter should not be 0 or negative = " + type);
		}

		String url = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
				.appendEncodedPath(CONTACT_TOKEN_PATH).build().toString();

		GsonRequest<GetContactTokenResponse> request = new GsonRequest<GetContactTokenResponse>(
				0 /* GET */, url, GetContactTokenResponse.class, tag,
				new ContactResponseListener<GetContactTokenResponse>(listener));
		request.addHeader("Access-token",
				ssfClient.getAccessToken());
		request.addHeader("Duid", ssfClient.getDuid());
		request.addHeader("x-sc-appId", ssfClient.getAppId());
		// This header is what distinguishes token types; the URL is the same for every type.
		request.addHeader("type", Integer.toString(type));

		if (connectTimeout != null) {
			request.setTimeout(connectTimeout.getTimeout(),
					connectTimeout.getRetris(), connectTimeout.getBackoffMult());
		}
		RequestManager.getRequestQueue().add(request);
		return true;
	}

	/**
	 * This method will give contact token from Contact API server. It blocks the
	 * calling thread.
	 * 
	 * @param ssfClient
	 *            SsfClient instance
	 * @param type
	 *            token type, must be positive; sent as request header
	 * @return Returns {@link GetContactTokenResponse} on success
	 * @throws ContactException
	 * @throws InterruptedException
	 * @throws ExecutionException
	 */
	public static GetContactTokenResponse getContactToken(
			final SsfClient ssfClient, final int type) throws ContactException,
			InterruptedException, ExecutionException {
		return getContactToken(ssfClient, type,null);
	}
	
	/**
	 * This method will give contact token from Contact API server. It blocks the
	 * calling thread.
	 *
	 * @param ssfClient
	 *            SsfClient instance
	 * @param type
	 *            token type, must be positive; sent as request header
	 * @param connectTimeout
	 *            {@link ConnectTimeout}
	 * @return Returns {@link GetContactTokenResponse} on success
	 * @throws ContactException
	 * @throws InterruptedException
	 * @throws ExecutionException
	 */
	public static GetContactTokenResponse getContactToken(
			final SsfClient ssfClient, final int type,final ConnectTimeout connectTimeout) throws ContactException,
			InterruptedException, ExecutionException {
		
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			throw new ContactException(30001,
					MAIN_THREAD_NOT_ALLOWED);
		}
		
		checkSsfClientValidity(ssfClient);

		if (type <= 0) {
			throw new IllegalArgumentException(
					INPUT_NULL + " type parameter should not be 0 or negative = " + type);
		}

		String url = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
				.appendEncodedPath(CONTACT_TOKEN_PATH).build().toString();

		RequestFuture<SsfResult> future = RequestFuture.newFuture();
		// The request variable is final here, but it is built and queued exactly like the other
		// blocking requests.
		final GsonRequest<GetContactTokenResponse> request = new GsonRequest<GetContactTokenResponse>(
				0 /* GET */, url, GetContactTokenResponse.class, -1,
				new ContactResponseListener<GetContactTokenResponse>(future,
						GetContactTokenResponse.class));
		request.addHeader("Access-token",
				ssfClient.getAccessToken());
		request.addHeader("Duid", ssfClient.getDuid());
		request.addHeader("x-sc-appId", ssfClient.getAppId());
		request.addHeader("type", Integer.toString(type));

		if (connectTimeout != null) {
			request.setTimeout(connectTimeout.getTimeout(),
					connectTimeout.getRetris(), connectTimeout.getBackoffMult());
		}
		RequestManager.getRequestQueue().add(request);
		SsfResult ssfResult = future.get();
		
		if(ssfResult == null) {
			throw new ContactException(11000, "Internal Sdk Error");
		}
		
		if (ssfResult.resultCode != 10000) {
			throw new ContactException(ssfResult);
		} else {
			return (GetContactTokenResponse) ssfResult;
		}
	}

	/**
	 * Rejects a null client and any client whose validateInstance() returns true. Both cases throw
	 * the same message.
	 */
	private static void checkSsfClientValidity(SsfClient ssfClient) {
		if (ssfClient == null || ssfClient.validateInstance()) {
			throw new IllegalArgumentException(
					"SsfClient instance cannot be null");
		}
	}
	
	/*
	 * Checks the validity of {@link SsfClient} and {@link
	 * Ssflistener}
	 */
	private static void checkSsfClientListnerValidity(SsfClient ssfClient,
			SsfListener listener) {
		// The client is checked before the listener, so when both are null the client message is
		// the one thrown.
		if (ssfClient == null || ssfClient.validateInstance()) {
			throw new IllegalArgumentException(
					"SsfClient instance cannot be null");
		}

		if (listener == null) {
			throw new IllegalArgumentException(
					"Input shouldn't be null. SsfListner has null value");
		}
	}

	/**
	 * Selects the contact API version (1 or 2) used for the create, update and
	 * poll paths. Other values leave the paths unchanged.
	 */
	public static void setApiVersion(int contactApiVersion){
		// The two paths are static fields, so the chosen version applies to every later call in
		// the process. URLs are built at call time, so a request already queued keeps the path it
		// was built with. Search, token and the full read are not switched by this.
		if(contactApiVersion == CONTACT_API_VERSION_1){
			CREATE_CONTACT_LIST_PATH = CREATE_CONTACT_LIST_PATH_V1;
			UPDATE_READ_CONTACT_LIST_PATH = UPDATE_READ_CONTACT_LIST_PATH_V1;
		}
		if(contactApiVersion == CONTACT_API_VERSION_2){
			CREATE_CONTACT_LIST_PATH = CREATE_CONTACT_LIST_PATH_V2;
			UPDATE_READ_CONTACT_LIST_PATH = UPDATE_READ_CONTACT_LIST_PATH_V2;
		}
	}


	/**
	 * Static-only class; no instances are created.
	 */
	private ContactsManager(){

	}
}
