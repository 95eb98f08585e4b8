package com.samsung.android.sdk.ssf.group;

import android.net.Uri;
import android.text.TextUtils;

import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;
import com.samsung.android.sdk.ssf.common.model.GsonRequest;
import com.samsung.android.sdk.ssf.common.model.RequestManager;
import com.samsung.android.sdk.ssf.group.io.DeleteMemberResponse;
import com.samsung.android.sdk.ssf.group.io.DenyJoinGroupRequest;
import com.samsung.android.sdk.ssf.group.io.GetGroupsUserBelongsByGuidRequest;
import com.samsung.android.sdk.ssf.group.io.GroupAction;
import com.samsung.android.sdk.ssf.group.io.GroupAddResponse;
import com.samsung.android.sdk.ssf.group.io.GroupDeleteResponse;
import com.samsung.android.sdk.ssf.group.io.GroupFileResponse;
import com.samsung.android.sdk.ssf.group.io.GroupGuidInfoResponse;
import com.samsung.android.sdk.ssf.group.io.GroupInfo;
import com.samsung.android.sdk.ssf.group.io.GroupInfoDetails;
import com.samsung.android.sdk.ssf.group.io.GroupInfoRequest;
import com.samsung.android.sdk.ssf.group.io.GroupInfoResponse;
import com.samsung.android.sdk.ssf.group.io.GroupListRequest;
import com.samsung.android.sdk.ssf.group.io.GroupMemberRequest;
import com.samsung.android.sdk.ssf.group.io.GroupMemberResponse;
import com.samsung.android.sdk.ssf.group.io.GroupUpdateRequest;
import com.samsung.android.sdk.ssf.group.io.GroupUserInfoResponse;
import com.samsung.android.sdk.ssf.group.io.GroupsPushInfo;
import com.samsung.android.sdk.ssf.group.io.JoinGroupRequest;
import com.samsung.android.sdk.ssf.group.io.MemberListRequest;
import com.samsung.android.sdk.ssf.group.io.MemberResponse;
import com.samsung.android.sdk.ssf.group.io.MemberResponseList;
import com.samsung.android.sdk.ssf.group.server.GroupResponseListener;

/**
 * Every public method here is static and follows one shape: validate inputs, build the URL, build
 * a GsonRequest with a matching GroupResponseListener, add the same four headers, apply the
 * optional timeout, set a body on POST and PUT calls, then pass the request to
 * RequestManager.getRequestQueue().a. Bad input throws IllegalArgumentException before any request
 * object exists. After that, results reach the caller only through the SsfListener.
 */
public class GroupManager {
	/**
	 * Paths are relative and joined with appendEncodedPath, so they are not percent-encoded and
	 * must stay free of characters that need escaping. Several paths serve more than one call, and
	 * only the HTTP method code tells those calls apart. This one is POST for create, GET for
	 * info, PUT for update and DELETE for delete.
	 */
	private static final String PATH_GM_GROUP = "group/v1/group";
	/**
	 * POST without an id asks to join. PUT with an id denies a join request.
	 */
	private static final String PATH_GM_GROUP_JOIN = "group/v1/join";
	/**
	 * This is the singular "member" path, distinct from PATH_GM_GROUP_MEMBERS. PUT replaces an
	 * MSISDN with a DUID, and DELETE removes a member from all groups.
	 */
	private static final String PATH_GM_GROUP_MEMBER = "group/v1/member";
	/**
	 * Shared by getMyGroups (GET) and deleteMyGroups (DELETE) with the same query. Swapping the
	 * method code turns a read into a delete of every matching group.
	 */
	private static final String PATH_GM_MY_GROUP = "group/v1/mygroups";
	/**
	 * Used only by getUserGroups, with owner_id and an optional type.
	 */
	private static final String PATH_GM_USER_GROUP = "group/v1/groups";
	/**
	 * Takes its guid and type in a POST body, not in the query.
	 */
	private static final String PATH_GM_USER_GROUP_GUID = "group/v1/groupsguid";
	/**
	 * Used by four calls: GET lists members, POST adds, PUT updates and DELETE removes one member.
	 */
	private static final String PATH_GM_GROUP_MEMBERS = "group/v1/members";
	private static final String PATH_GM_CHECK_GROUP_MEMBERS = "group/v1/checkmembers";
	/**
	 * GET fetches push info for a member. POST sends that member's response for one group.
	 */
	private static final String PATH_GM_PUSH_GROUP = "group/v1/grouppush";

	/**
	 * Passed as the id to checkParameterValidity by calls that have no group id. It is non-empty,
	 * so it always passes the id check, and those calls validate only the client and the listener.
	 */
	private static final String GROUP_ID = "groupId";
	/**
	 * Prefix of every IllegalArgumentException message thrown in this class.
	 */
	private static final String INPUT_NULL = "Input shouldn't be null.";

	/**
	 * Create a group in Group server.<br/>
	 *
	 * @param apiMgr
	 *            - SsfClient object.
	 * @param reqTag
	 *            - Tag associated with request.
	 * @param listener
	 *            - The listener to get the group information.
	 * @param groupInfoReq
	 *            - The GroupInfo to be used for create the group.
	 * @param tag
	 *            - The tag object to identify requests.
	 * @param timeout
	 *            - The time out parameter for the requests.
	 * 
	 * @throws IllegalArgumentException
	 *             if a required input is null or empty.
	 */

	public static void createGroup(SsfClient apiMgr, int reqTag, SsfListener listener, GroupInfoRequest groupInfoReq,
			Object tag, ConnectTimeout timeout) throws IllegalArgumentException {
		// Validate SsfClient parameter
		checkParameterValidity(apiMgr, GROUP_ID, listener);

		// Checked after checkParameterValidity, so a bad client or listener is reported first.
		if (groupInfoReq == null) {
			throw new IllegalArgumentException(INPUT_NULL + " GroupInfoRequest has null or empty " + "value : "
					+ "groupInfoReq");
		}

		String requesturl = null;
		// The listener's type argument must match the response class given to the GsonRequest
		// below; here both are GroupInfoDetails.
		GroupResponseListener<GroupInfoDetails> groupListener = new GroupResponseListener<GroupInfoDetails>(listener);

		// Create sends no id; the group data travels only in the JSON body. With a server URL
		// whose path is "/api", the resulting path is "/api/group/v1/group".
		requesturl = Uri.parse(apiMgr.getApiServerUrl()).buildUpon().appendEncodedPath(PATH_GM_GROUP).build()
				.toString();

		GsonRequest<GroupInfoDetails> request = new GsonRequest<GroupInfoDetails>(1 /* POST */, requesturl,
				GroupInfoDetails.class, reqTag, groupListener, tag);
		// Every request in this class gets these same four headers. Content-Type is JSON even on
		// GET and DELETE calls that carry no body.
		request.addHeader("Authorization", apiMgr.getAuthHeader());
		request.addHeader("Content-Type", "application/json");
		request.addHeader("Duid", apiMgr.getDuid());
		request.addHeader("Access-token", apiMgr.getAccessToken());
		// With a null timeout, setTimeout is not called and the request keeps the timeout it was
		// built with.
		if (timeout != null) {

			request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
		}
		request.setBody(groupInfoReq);

		// This is always the last step. No method here touches the request after this call, so
		// headers, timeout and body must all be set before it.
		RequestManager.getRequestQueue().add(request);
	}

	/**
	 * Update the group information.<br/>
	 * 
	 * @param apiMgr
	 *            - SsfClient object.
	 * @param reqTag
	 *            - Tag associated with request.
	 * @param groupId
	 *            - The group GUID for request.
	 * @param listener
	 *            - The {@link SsfListener} to get the status of the operation.
	 * @param grpUpdate
	 *            - The {@link GroupUpdateRequest} to update the information.
	 * @param tag
	 *            - The tag object to identify requests.
	 * @param timeout
	 *            - The time out parameter for the requests.
	 * 
	 * @throws IllegalArgumentException
	 *             if a required input is null or empty.
	 */
	public static void updateGroup(SsfClient apiMgr, int reqTag, String groupId, SsfListener listener,
			GroupUpdateRequest grpUpdate, Object tag, ConnectTimeout timeout) throws IllegalArgumentException {
		// Validate SsfClient parameter
		checkParameterValidity(apiMgr, groupId, listener);

		String requesturl = null;
		GroupResponseListener<GroupFileResponse> groupListener = new GroupResponseListener<GroupFileResponse>(listener);

		// appendQueryParameter percent-encodes the value, while the path is not encoded. For
		// example, a groupId of "a b" is sent as "id=a%20b".
		requesturl = Uri.parse(apiMgr.getApiServerUrl()).buildUpon().appendEncodedPath(PATH_GM_GROUP)
				.appendQueryParameter("id", groupId).build().toString();

		GsonRequest<GroupFileResponse> request = new GsonRequest<GroupFileResponse>(2 /* PUT */, requesturl,
				GroupFileResponse.class, reqTag, groupListener, tag);
		request.addHeader("Authorization", apiMgr.getAuthHeader());
		request.addHeader("Content-Type", "application/json");
		request.addHeader("Duid", apiMgr.getDuid());
		request.addHeader("Access-token", apiMgr.getAccessToken());
		if (timeout != null) {

			request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
		}
		// grpUpdate goes in the PUT body. The target group is named only by the id query
		// parameter.
		request.setBody(grpUpdate);

		RequestManager.getRequestQueue().add(request);
	}

	/**
	 * Get group information.<br/>
	 *
	 * @param apiMgr
	 *            - SsfClient object.
	 * @param reqTag
	 *            - Tag associated with request.
	 * @param groupId
	 *            - The group guid which information is required.
	 * @param listener
	 *            - The {@link SsfListener} to get the group information.
	 * @param tag
	 *            - The tag object to identify requests.
	 * @param timeout
	 *            - The time out parameter for the requests.
	 * 
	 * @throws IllegalArgumentException
	 *             if a required input is null or empty.
	 */
	public static void getGroupInfo(SsfClient apiMgr, int reqTag, String groupId, SsfListener listener, Object tag,
			ConnectTimeout timeout) throws IllegalArgumentException {
		// Validate SsfClient parameter
		checkParameterValidity(apiMgr, groupId, listener);

		String requesturl = null;
		GroupResponseListener<GroupInfo> groupListener = new GroupResponseListener<GroupInfo>(listener);

		requesturl = Uri.parse(apiMgr.getApiServerUrl()).buildUpon().appendEncodedPath(PATH_GM_GROUP)
				.appendQueryParameter("id", groupId).build().toString();

		// Unlike updateGroup and deleteGroup, this GET is parsed as GroupInfo, not
		// GroupFileResponse.
		GsonRequest<GroupInfo> request = new GsonRequest<GroupInfo>(0 /* GET */, requesturl, GroupInfo.class, reqTag,
				groupListener, tag);
		request.addHeader("Authorization", apiMgr.getAuthHeader());
		request.addHeader("Content-Type", "application/json");
		request.addHeader("Duid", apiMgr.getDuid());
		request.addHeader("Access-token", apiMgr.getAccessToken());
		if (timeout != null) {

			request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
		}
		RequestManager.getRequestQueue().add(request);
	}

	/**
	 * Delete a group.<br/>
	 * 
	 * @param apiMgr
	 *            - SsfClient object.
	 * @param reqTag
	 *            - Tag associated with request.
	 * @param groupId
	 *            - The group guid which information is to be deleted.
	 * @param requester_id
	 *            - The UUID of the requester; sent only when not empty.
	 * @param listener
	 *            - The {@link SsfListener} to get the status of the operation.
	 * @param tag
	 *            - The tag object to identify requests.
	 * @param timeout
	 *            - The time out parameter for the requests.
	 * 
	 * @throws IllegalArgumentException
	 *             if a required input is null or empty.
	 */
	public static void deleteGroup(SsfClient apiMgr, int reqTag, String groupId, String requester_id,
			SsfListener listener, Object tag, ConnectTimeout timeout) throws IllegalArgumentException {
		// Validate SsfClient parameter
		checkParameterValidity(apiMgr, groupId, listener);

		String requesturl = null;
		GroupResponseListener<GroupFileResponse> groupListener = new GroupResponseListener<GroupFileResponse>(listener);

		Uri.Builder builder = Uri.parse(apiMgr.getApiServerUrl()).buildUpon().appendEncodedPath(PATH_GM_GROUP)
				.appendQueryParameter("id", groupId);
		// requester_id is optional, and null and "" both leave it out. For example, groupId "g1"
		// with requester_id "u7" gives "id=g1&requester_id=u7"; with an empty requester_id the
		// query is just "id=g1".
		if (!TextUtils.isEmpty(requester_id)) {
			builder.appendQueryParameter("requester_id", requester_id);
		}
		requesturl = builder.build().toString();
		GsonRequest<GroupFileResponse> request = new GsonRequest<GroupFileResponse>(3 /* DELETE */, requesturl,
				GroupFileResponse.class, reqTag, groupListener, tag);
		request.addHeader("Authorization", apiMgr.getAuthHeader());
		request.addHeader("Content-Type", "application/json");
		request.addHeader("Duid", apiMgr.getDuid());
		request.addHeader("Access-token", apiMgr.getAccessToken());
		if (timeout != null) {

			request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
		}
		RequestManager.getRequestQueue().add(request);
	}

	// ////////////////////////////////////////////// Group member list changes
	// API ///////////////////////////////////////////////////////////

	/**
	 * Get the members of a group.<br/>
	 * 
	 * @param apiMgr
	 *            - SsfClient object.
	 * @param reqTag
	 *            - Tag associated with request.
	 * @param groupId
	 *            - The group guid for request.
	 * @param display
	 *            - The number of members to return.
	 * @param offset
	 *            - The offset of the first member to return.
	 * @param listener
	 *            - Callback associated with the created request.
	 * @param tag
	 *            - The tag object to identify requests.
	 * @param timeout
	 *            - The time out parameter for the requests.
	 * 
	 * @throws IllegalArgumentException
	 *             if a required input is null or empty.
	 */
	public static void getGroupMembers(SsfClient apiMgr, int reqTag, String groupId, int display, int offset,
			SsfListener listener, Object tag, ConnectTimeout timeout) throws IllegalArgumentException {
		// Validate SsfClient parameter
		checkParameterValidity(apiMgr, groupId, listener);

		String requesturl = null;

		GroupResponseListener<GroupMemberResponse> groupListener = new GroupResponseListener<GroupMemberResponse>(
				listener);

		// display and offset are sent as given, with no range check. For example, display 20 and
		// offset 40 give "id=g1&display=20&offset=40". Zero or negative values are sent unchanged.
		requesturl = Uri.parse(apiMgr.getApiServerUrl()).buildUpon().appendEncodedPath(PATH_GM_GROUP_MEMBERS)
				.appendQueryParameter("id", groupId).appendQueryParameter("display", Integer.valueOf(display).toString())
				.appendQueryParameter("offset", Integer.valueOf(offset).toString()).build().toString();

		GsonRequest<GroupMemberResponse> request = new GsonRequest<GroupMemberResponse>(0 /* GET */, requesturl,
				GroupMemberResponse.class, reqTag, groupListener, tag);
		request.addHeader("Authorization", apiMgr.getAuthHeader());
		request.addHeader("Content-Type", "application/json");
		request.addHeader("Duid", apiMgr.getDuid());
		request.addHeader("Access-token", apiMgr.getAccessToken());
		if (timeout != null) {

			request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
		}
		RequestManager.getRequestQueue().add(request);
	}

	/**
	 * Add members to an existing group.<br/>
	 * 
	 * @param apiMgr
	 *            - SsfClient object.
	 * @param reqTag
	 *            - Tag associated with request.
	 * @param groupId
	 *            - The group guid for request.
	 * @param memberId
	 *            - The UUID of the member sending the request.
	 * @param grpListReq
	 *            - List of the members to be included in group.
	 * @param listener
	 *            - The {@link SsfListener} to get the status of the operation.
	 * @param tag
	 *            - The tag object to identify requests.
	 * @param timeout
	 *            - The time out parameter for the requests.
	 * 
	 * @throws IllegalArgumentException
	 *             if a required input is null or empty.
	 */
	public static void addGroupMembers(SsfClient apiMgr, int reqTag, String groupId, String memberId,
			GroupListRequest grpListReq, SsfListener listener, Object tag, ConnectTimeout timeout)
			throws IllegalArgumentException {
		// Validate SsfClient parameter
		checkParameterValidity(apiMgr, groupId, listener);

		// Only null is rejected; the contents of grpListReq are not inspected here.
		if (grpListReq == null) {
			throw new IllegalArgumentException(INPUT_NULL + " GroupListRequest is null : " + "grpListReq");
		}
		String requesturl = null;
		GroupResponseListener<GroupAddResponse> groupListener = new GroupResponseListener<GroupAddResponse>(listener);

		Uri.Builder builder = Uri.parse(apiMgr.getApiServerUrl()).buildUpon().appendEncodedPath(PATH_GM_GROUP_MEMBERS)
				.appendQueryParameter("id", groupId);
		// member_id is optional on add but required in deleteGroupMembers. When it is empty, the
		// query carries only the id.
		if (!TextUtils.isEmpty(memberId)) {
			builder.appendQueryParameter("member_id", memberId);
		}

		requesturl = builder.build().toString();

		GsonRequest<GroupAddResponse> request = new GsonRequest<GroupAddResponse>(1 /* POST */, requesturl,
				GroupAddResponse.class, reqTag, groupListener, tag);
		request.addHeader("Authorization", apiMgr.getAuthHeader());
		request.addHeader("Content-Type", "application/json");
		request.addHeader("Duid", apiMgr.getDuid());
		request.addHeader("Access-token", apiMgr.getAccessToken());
		if (timeout != null) {

			request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
		}
		request.setBody(grpListReq);

		RequestManager.getRequestQueue().add(request);
	}

	/**
	 * Update the members of an existing group.<br/>
	 * 
	 * @param apiMgr
	 *            - SsfClient object.
	 * @param reqTag
	 *            - Tag associated with request.
	 * @param groupId
	 *            - The group guid for request.
	 * @param grpListReq
	 *            - List of the members of the group.
	 * @param listener
	 *            - The {@link SsfListener} to get the status of the operation.
	 * @param tag
	 *            - The tag object to identify requests.
	 * @param timeout
	 *            - The time out parameter for the requests.
	 * 
	 * @throws IllegalArgumentException
	 *             if a required input is null or empty.
	 */
	public static void updateGroupMembers(SsfClient apiMgr, int reqTag, String groupId,
			GroupListRequest grpListReq, SsfListener listener, Object tag, ConnectTimeout timeout)
			throws IllegalArgumentException {
		// Validate SsfClient parameter
		checkParameterValidity(apiMgr, groupId, listener);

		if (grpListReq == null) {
			throw new IllegalArgumentException(INPUT_NULL + " GroupListRequest is null : " + "grpListReq");
		}
		String requesturl = null;
		GroupResponseListener<GroupFileResponse> groupListener = new GroupResponseListener<GroupFileResponse>(listener);

		// This is the same path and id as addGroupMembers. PUT instead of POST is what makes it an
		// update, and member_id is never sent.
		requesturl = Uri.parse(apiMgr.getApiServerUrl()).buildUpon().appendEncodedPath(PATH_GM_GROUP_MEMBERS)
				.appendQueryParameter("id", groupId).build().toString();

		GsonRequest<GroupFileResponse> request = new GsonRequest<GroupFileResponse>(2 /* PUT */, requesturl,
				GroupFileResponse.class, reqTag, groupListener, tag);
		request.addHeader("Authorization", apiMgr.getAuthHeader());
		request.addHeader("Content-Type", "application/json");
		request.addHeader("Duid", apiMgr.getDuid());
		request.addHeader("Access-token", apiMgr.getAccessToken());
		if (timeout != null) {

			request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
		}
		request.setBody(grpListReq);

		RequestManager.getRequestQueue().add(request);
	}

	/**
	 * Delete an existing member from a particular group.<br/>
	 * 
	 * @param apiMgr
	 *            - SsfClient object.
	 * @param reqTag
	 *            - Tag associated with request.
	 * @param groupId
	 *            - The group guid for request.
	 * @param memberId
	 *            - The UUID of the member to be deleted.
	 * @param listener
	 *            - The {@link SsfListener} to get the status of the operation.
	 * @param tag
	 *            - The tag object to identify requests.
	 * @param timeout
	 *            - The time out parameter for the requests.
	 * 
	 * @throws IllegalArgumentException
	 *             if a required input is null or empty.
	 */
	public static void deleteGroupMembers(SsfClient apiMgr, int reqTag, String groupId, String memberId,
			SsfListener listener, Object tag, ConnectTimeout timeout) throws IllegalArgumentException {
		// Validate SsfClient parameter
		checkParameterValidity(apiMgr, groupId, listener);

		// member_id is mandatory here because it names the member to remove. Null and "" are both
		// rejected.
		if (TextUtils.isEmpty(memberId)) {
			throw new IllegalArgumentException(INPUT_NULL + " Member_id is null or empty : " + "member_id");

		}
		String requesturl = null;
		GroupResponseListener<GroupAddResponse> groupListener = new GroupResponseListener<GroupAddResponse>(listener);

		requesturl = Uri.parse(apiMgr.getApiServerUrl()).buildUpon().appendEncodedPath(PATH_GM_GROUP_MEMBERS)
				.appendQueryParameter("id", groupId).appendQueryParameter("member_id", memberId).build().toString();

		GsonRequest<GroupAddResponse> request = new GsonRequest<GroupAddResponse>(3 /* DELETE */, requesturl,
				GroupAddResponse.class, reqTag, groupListener, tag);
		request.addHeader("Authorization", apiMgr.getAuthHeader());
		request.addHeader("Content-Type", "application/json");
		request.addHeader("Duid", apiMgr.getDuid());
		request.addHeader("Access-token", apiMgr.getAccessToken());
		if (timeout != null) {

			request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
		}
		RequestManager.getRequestQueue().add(request);
	}

	/**
	 * Check whether the members in the list are part of the group and get the status of each member.<br/>
	 * 
	 * @param apiMgr
	 *            - SsfClient object.
	 * @param reqTag
	 *            - Tag associated with request.
	 * @param groupId
	 *            - The group guid for request.
	 * @param members
	 *            - The {@link MemberListRequest} to be checked.
	 * @param listener
	 *            - The {@link SsfListener} to get the status of the operation.
	 * @param tag
	 *            - The tag object to identify requests.
	 * @param timeout
	 *            - The time out parameter for the requests.
	 * 
	 * @throws IllegalArgumentException
	 *             if a required input is null or empty.
	 */
	public static void checkGroupMembers(SsfClient apiMgr, int reqTag, String groupId, MemberListRequest members,
			SsfListener listener, Object tag, ConnectTimeout timeout) throws IllegalArgumentException {
		// Validate SsfClient parameter
		checkParameterValidity(apiMgr, groupId, listener);

		if (members == null) {
			// members is known to be null at this point, so the message always ends with
			// "members=null".
			throw new IllegalArgumentException(INPUT_NULL + " MemberListRequest is null : " + "members=" + members);
		}
		String requesturl = null;
		GroupResponseListener<MemberResponseList> groupListener = new GroupResponseListener<MemberResponseList>(
				listener);

		// This is POST rather than GET because the member list travels in the JSON body.
		requesturl = Uri.parse(apiMgr.getApiServerUrl()).buildUpon().appendEncodedPath(PATH_GM_CHECK_GROUP_MEMBERS)
				.appendQueryParameter("id", groupId).build().toString();

		GsonRequest<MemberResponseList> request = new GsonRequest<MemberResponseList>(1 /* POST */, requesturl,
				MemberResponseList.class, reqTag, groupListener, tag);
		request.addHeader("Authorization", apiMgr.getAuthHeader());
		request.addHeader("Content-Type", "application/json");
		request.addHeader("Duid", apiMgr.getDuid());
		request.addHeader("Access-token", apiMgr.getAccessToken());
		if (timeout != null) {

			request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
		}
		request.setBody(members);

		RequestManager.getRequestQueue().add(request);
	}

	// ///////////////////////////////////////////// Group Listing API
	// //////////////////////////////////////////////////////////
	/**
	 * Get the information of the groups owned by the given owner, optionally filtered by group type.<br/>
	 * 
	 * @param apiMgr
	 *            - SsfClient object.
	 * @param reqTag
	 *            - Tag associated with request.
	 * @param type
	 *            - The group type which information is required.
	 * @param owner_id
	 *            - The UUID of the member requesting the group information.
	 * @param listener
	 *            - The {@link SsfListener} to get list of group information.
	 * @param tag
	 *            - The tag object to identify requests.
	 * @param timeout
	 *            - The time out parameter for the requests.
	 * 
	 * @throws IllegalArgumentException
	 *             if a required input is null or empty.
	 */
	public static void getMyGroups(SsfClient apiMgr, int reqTag, String type, String owner_id, SsfListener listener,
			Object tag, ConnectTimeout timeout) throws IllegalArgumentException {

		// owner_id takes the group-id slot of checkParameterValidity, so an empty owner_id is
		// reported with the "GroupId" message.
		checkParameterValidity(apiMgr, owner_id, listener);

		String requesturl = null;

		GroupResponseListener<GroupInfoResponse> groupListener = new GroupResponseListener<GroupInfoResponse>(listener);
		Uri.Builder builder = Uri.parse(apiMgr.getApiServerUrl()).buildUpon().appendEncodedPath(PATH_GM_MY_GROUP)
				.appendQueryParameter("owner_id", owner_id);
		// type is an optional filter. When it is null or empty, the type parameter is left out and
		// only owner_id is sent.
		if (!TextUtils.isEmpty(type)) {
			builder.appendQueryParameter("type", type);
		}
		requesturl = builder.build().toString();

		GsonRequest<GroupInfoResponse> request = new GsonRequest<GroupInfoResponse>(0 /* GET */, requesturl,
				GroupInfoResponse.class, reqTag, groupListener, tag);
		request.addHeader("Authorization", apiMgr.getAuthHeader());
		request.addHeader("Content-Type", "application/json");
		request.addHeader("Duid", apiMgr.getDuid());
		request.addHeader("Access-token", apiMgr.getAccessToken());
		if (timeout != null) {

			request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
		}
		RequestManager.getRequestQueue().add(request);

	}

	/**
	 * Delete all the groups that belong to the passed owner Id, optionally filtered by group type.<br/>
	 * 
	 * @param apiMgr
	 *            - SsfClient object.
	 * @param reqTag
	 *            - Tag associated with request.
	 * @param owner_id
	 *            - The UUID of the owner of the groups.
	 * @param type
	 *            - The group type to delete.
	 * @param listener
	 *            - The {@link SsfListener} to get the status of the operation.
	 * @param tag
	 *            - The tag object to identify requests.
	 * @param timeout
	 *            - The time out parameter for the requests.
	 * 
	 * @throws IllegalArgumentException
	 *             if a required input is null or empty.
	 */
	public static void deleteMyGroups(SsfClient apiMgr, int reqTag, String owner_id, String type, SsfListener listener,
			Object tag, ConnectTimeout timeout) throws IllegalArgumentException {
		checkParameterValidity(apiMgr, owner_id, listener);

		String requesturl = null;

		GroupResponseListener<GroupDeleteResponse> groupListener = new GroupResponseListener<GroupDeleteResponse>(
				listener);
		// This is the same URL as getMyGroups; only the DELETE method code differs. Without a
		// type, the delete is scoped by owner_id alone.
		Uri.Builder builder = Uri.parse(apiMgr.getApiServerUrl()).buildUpon().appendEncodedPath(PATH_GM_MY_GROUP)
				.appendQueryParameter("owner_id", owner_id);
		if (!TextUtils.isEmpty(type)) {
			builder.appendQueryParameter("type", type);
		}
		requesturl = builder.build().toString();

		GsonRequest<GroupDeleteResponse> request = new GsonRequest<GroupDeleteResponse>(3 /* DELETE */, requesturl,
				GroupDeleteResponse.class, reqTag, groupListener, tag);
		request.addHeader("Authorization", apiMgr.getAuthHeader());
		request.addHeader("Content-Type", "application/json");
		request.addHeader("Duid", apiMgr.getDuid());
		request.addHeader("Access-token", apiMgr.getAccessToken());
		if (timeout != null) {

			request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
		}
		RequestManager.getRequestQueue().add(request);

	}

	/**
	 * Get information about the groups the requester belongs to, optionally filtered by group type.<br/>
	 * 
	 * @param apiMgr
	 *            - SsfClient object.
	 * @param reqTag
	 *            - Tag associated with request.
	 * @param owner_id
	 *            - The UUID of the member requesting the group information.
	 * @param type
	 *            - The group type which information is required.
	 * @param listener
	 *            - The {@link SsfListener} to get list of group information.
	 * @param tag
	 *            - The tag object to identify requests.
	 * @param timeout
	 *            - The time out parameter for the requests.
	 * 
	 * @throws IllegalArgumentException
	 *             if a required input is null or empty.
	 */
	public static void getUserGroups(SsfClient apiMgr, int reqTag, String owner_id, String type, SsfListener listener,
			Object tag, ConnectTimeout timeout) throws IllegalArgumentException {

		checkParameterValidity(apiMgr, owner_id, listener);

		String requesturl = null;
		GroupResponseListener<GroupUserInfoResponse> groupListener = new GroupResponseListener<GroupUserInfoResponse>(
				listener);
		// The query has the same shape as getMyGroups, but it goes to the "groups" path and is
		// parsed as GroupUserInfoResponse.
		Uri.Builder builder = Uri.parse(apiMgr.getApiServerUrl()).buildUpon().appendEncodedPath(PATH_GM_USER_GROUP)
				.appendQueryParameter("owner_id", owner_id);
		if (!TextUtils.isEmpty(type)) {
			builder.appendQueryParameter("type", type);
		}
		requesturl = builder.build().toString();

		GsonRequest<GroupUserInfoResponse> request = new GsonRequest<GroupUserInfoResponse>(0 /* GET */, requesturl,
				GroupUserInfoResponse.class, reqTag, groupListener, tag);
		request.addHeader("Authorization", apiMgr.getAuthHeader());
		request.addHeader("Content-Type", "application/json");
		request.addHeader("Duid", apiMgr.getDuid());
		request.addHeader("Access-token", apiMgr.getAccessToken());
		if (timeout != null) {

			request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
		}

		RequestManager.getRequestQueue().add(request);

	}

	/**
	 * Get the group push information for the given member.<br/>
	 * 
	 * @param apiMgr
	 *            - SsfClient object.
	 * @param reqTag
	 *            - Tag associated with request.
	 * @param memberId
	 *            - The UUID of the member requesting the push information.
	 * @param listener
	 *            - The {@link SsfListener} to get push information.
	 * @param tag
	 *            - The tag object to identify requests.
	 * @param timeout
	 *            - The time out parameter for the requests.
	 * 
	 * @throws IllegalArgumentException
	 *             if a required input is null or empty.
	 */
	public static void requestGroupPushInfo(SsfClient apiMgr, int reqTag, String memberId, SsfListener listener,
			Object tag, ConnectTimeout timeout) throws IllegalArgumentException {
		String requesturl = null;

		// This call has no group id, so checkParameterValidity is not used. Its three checks are
		// repeated inline in the same order, with memberId in the middle slot.
		if ((apiMgr == null) || apiMgr.validateInstance()) {
			throw new IllegalArgumentException(INPUT_NULL + " SsfCient parameter is null : " + "apiMgr");
		}
		if (TextUtils.isEmpty(memberId)) {
			throw new IllegalArgumentException(INPUT_NULL + " myId has null or empty value : " + "myId ");
		}
		if (listener == null) {
			throw new IllegalArgumentException(INPUT_NULL + " SsfListner has null value");
		}
		GroupResponseListener<GroupsPushInfo> groupListener = new GroupResponseListener<GroupsPushInfo>(listener);

		// member_id is the only query parameter here.
		requesturl = Uri.parse(apiMgr.getApiServerUrl()).buildUpon().appendEncodedPath(PATH_GM_PUSH_GROUP)
				.appendQueryParameter("member_id", memberId).build().toString();

		GsonRequest<GroupsPushInfo> request = new GsonRequest<GroupsPushInfo>(0 /* GET */, requesturl,
				GroupsPushInfo.class, reqTag, groupListener, tag);

		request.addHeader("Authorization", apiMgr.getAuthHeader());
		request.addHeader("Content-Type", "application/json");
		request.addHeader("Duid", apiMgr.getDuid());
		request.addHeader("Access-token", apiMgr.getAccessToken());
		if (timeout != null) {

			request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
		}

		RequestManager.getRequestQueue().add(request);

	}

	/**
	 * Send the response to a received group push message to the server.<br/>
	 * 
	 * @param apiMgr
	 *            - SsfClient object.
	 * @param reqTag
	 *            - Tag associated with request.
	 * @param groupId
	 *            - The group guid for request.
	 * @param memberId
	 *            - The UUID of the member responding to the push message.
	 * @param grpAction
	 *            - The {@link GroupAction} object to specify the action on status.
	 * @param listener
	 *            - The {@link SsfListener} to get response of specified status.
	 * @param tag
	 *            - The tag object to identify requests.
	 * @param timeout
	 *            - The time out parameter for the requests.
	 * 
	 * @throws IllegalArgumentException
	 *             if a required input is null or empty.
	 */
	public static void responseGroupPushInfo(SsfClient apiMgr, int reqTag, String groupId,
			String memberId, GroupAction grpAction, SsfListener listener, Object tag, ConnectTimeout timeout)
			throws IllegalArgumentException {
		String requesturl = null;

		// The client, groupId and listener are checked first, then memberId, then grpAction; the
		// first failure throws.
		checkParameterValidity(apiMgr, groupId, listener);
		if (TextUtils.isEmpty(memberId)) {
			throw new IllegalArgumentException(INPUT_NULL + " MemberId has null or empty value : " + "memberId ");
		}

		if (grpAction == null) {
			throw new IllegalArgumentException(INPUT_NULL + " GroupAction has null value : " + "groupAction ");
		}
		GroupResponseListener<GroupFileResponse> groupListener = new GroupResponseListener<GroupFileResponse>(listener);

		// This is the same path as requestGroupPushInfo. It is told apart by POST, the added id
		// and the GroupAction body.
		requesturl = Uri.parse(apiMgr.getApiServerUrl()).buildUpon().appendEncodedPath(PATH_GM_PUSH_GROUP)
				.appendQueryParameter("id", groupId).appendQueryParameter("member_id", memberId).build().toString();

		GsonRequest<GroupFileResponse> request = new GsonRequest<GroupFileResponse>(1 /* POST */, requesturl,
				GroupFileResponse.class, reqTag, groupListener, tag);
		request.addHeader("Authorization", apiMgr.getAuthHeader());
		request.addHeader("Content-Type", "application/json");
		request.addHeader("Duid", apiMgr.getDuid());
		request.addHeader("Access-token", apiMgr.getAccessToken());
		if (timeout != null) {

			request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
		}
		request.setBody(grpAction);

		RequestManager.getRequestQueue().add(request);

	}

	/**
	 * Sends groupMemberRequest as a PUT body to the singular member path with no query parameters.
	 * Only the client, the listener and a non-null request are checked, not the request's
	 * contents.
	 */
	public static void replaceMsisdnWithDuid(SsfClient apiMgr, int reqTag, GroupMemberRequest groupMemberRequest,
			SsfListener listener, Object tag, ConnectTimeout timeout) throws IllegalArgumentException {
		String requesturl = null;

		checkParameterValidity(apiMgr, GROUP_ID, listener);

		if (groupMemberRequest == null) {

			throw new IllegalArgumentException(INPUT_NULL + " GroupMemberRequest has null value : "
					+ "groupMemberRequest ");
		}

		GroupResponseListener<MemberResponse> groupListener = new GroupResponseListener<MemberResponse>(listener);

		requesturl = Uri.parse(apiMgr.getApiServerUrl()).buildUpon().appendEncodedPath(PATH_GM_GROUP_MEMBER).build()
				.toString();

		GsonRequest<MemberResponse> request = new GsonRequest<MemberResponse>(2 /* PUT */, requesturl,
				MemberResponse.class, reqTag, groupListener, tag);
		request.addHeader("Authorization", apiMgr.getAuthHeader());
		request.addHeader("Content-Type", "application/json");
		request.addHeader("Duid", apiMgr.getDuid());
		request.addHeader("Access-token", apiMgr.getAccessToken());
		if (timeout != null) {

			request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
		}

		request.setBody(groupMemberRequest);

		RequestManager.getRequestQueue().add(request);

	}

	/**
	 * Sends a DELETE to the singular member path with member_id and an optional type. memberId
	 * must be non-empty. type is left out when it is null or empty.
	 */
	public static void deleteMemberFromAllGroups(SsfClient apiMgr, int reqTag, String memberId, String type,
			SsfListener listener, Object tag, ConnectTimeout timeout) throws IllegalArgumentException {
		String requesturl = null;

		checkParameterValidity(apiMgr, GROUP_ID, listener);

		if (TextUtils.isEmpty(memberId)) {
			throw new IllegalArgumentException(INPUT_NULL + " member_id has null or empty value : "
					+ "member_id ");

		}

		GroupResponseListener<DeleteMemberResponse> groupListener = new GroupResponseListener<DeleteMemberResponse>(
				listener);
		Uri.Builder builder = Uri.parse(apiMgr.getApiServerUrl()).buildUpon().appendEncodedPath(PATH_GM_GROUP_MEMBER)
				.appendQueryParameter("member_id", memberId);

		if (!TextUtils.isEmpty(type)) {
			builder.appendQueryParameter("type", type);
		}
		requesturl = builder.build().toString();

		GsonRequest<DeleteMemberResponse> request = new GsonRequest<DeleteMemberResponse>(3 /* DELETE */, requesturl,
				DeleteMemberResponse.class, reqTag, groupListener, tag);
		request.addHeader("Authorization", apiMgr.getAuthHeader());
		request.addHeader("Content-Type", "application/json");
		request.addHeader("Duid", apiMgr.getDuid());
		request.addHeader("Access-token", apiMgr.getAccessToken());
		if (timeout != null) {

			request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
		}

		RequestManager.getRequestQueue().add(request);

	}

	/**
	 * POSTs joinGroupRequest to the join path without any query parameters, so the target group
	 * can only come from the body. Only a null request is rejected.
	 */
	public static void requestToJoinGroup(SsfClient apiMgr, int reqTag, JoinGroupRequest joinGroupRequest,
			SsfListener listener, Object tag, ConnectTimeout timeout) throws IllegalArgumentException {
		String requesturl = null;

		checkParameterValidity(apiMgr, GROUP_ID, listener);

		if (joinGroupRequest == null) {
			throw new IllegalArgumentException(INPUT_NULL + " joinGroupRequest has null value : "
					+ "joinGroupRequest ");

		}

		GroupResponseListener<GroupFileResponse> groupListener = new GroupResponseListener<GroupFileResponse>(listener);

		requesturl = Uri.parse(apiMgr.getApiServerUrl()).buildUpon().appendEncodedPath(PATH_GM_GROUP_JOIN).build()
				.toString();
		GsonRequest<GroupFileResponse> request = new GsonRequest<GroupFileResponse>(1 /* POST */, requesturl,
				GroupFileResponse.class, reqTag, groupListener, tag);
		request.addHeader("Authorization", apiMgr.getAuthHeader());
		request.addHeader("Content-Type", "application/json");
		request.addHeader("Duid", apiMgr.getDuid());
		request.addHeader("Access-token", apiMgr.getAccessToken());
		request.setBody(joinGroupRequest);
		if (timeout != null) {

			request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
		}

		RequestManager.getRequestQueue().add(request);

	}

	/**
	 * PUTs denyJoinGroupRequest to the join path, naming the group in the id query parameter. Both
	 * a non-empty groupId and a non-null body are required.
	 */
	public static void denyRequestToJoinGroup(SsfClient apiMgr, int reqTag, String groupId,
			DenyJoinGroupRequest denyJoinGroupRequest, SsfListener listener, Object tag, ConnectTimeout timeout)
			throws IllegalArgumentException {
		String requesturl = null;

		checkParameterValidity(apiMgr, groupId, listener);

		if (denyJoinGroupRequest == null) {
			throw new IllegalArgumentException(INPUT_NULL + " DenyJoinGroupRequest has null value : "
					+ "DenyJoinGroupRequest ");

		}

		GroupResponseListener<GroupFileResponse> groupListener = new GroupResponseListener<GroupFileResponse>(listener);

		requesturl = Uri.parse(apiMgr.getApiServerUrl()).buildUpon().appendEncodedPath(PATH_GM_GROUP_JOIN)
				.appendQueryParameter("id", groupId).build().toString();
		GsonRequest<GroupFileResponse> request = new GsonRequest<GroupFileResponse>(2 /* PUT */, requesturl,
				GroupFileResponse.class, reqTag, groupListener, tag);
		request.addHeader("Authorization", apiMgr.getAuthHeader());
		request.addHeader("Content-Type", "application/json");
		request.addHeader("Duid", apiMgr.getDuid());
		request.addHeader("Access-token", apiMgr.getAccessToken());
		request.setBody(denyJoinGroupRequest);
		if (timeout != null) {

			request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
		}

		RequestManager.getRequestQueue().add(request);

	}

	/**
	 * POSTs the request object as the body to the groupsguid path. Beyond the null check, its guid
	 * and its type must both be non-empty. They are checked in that order, before any request is
	 * built.
	 */
	public static void getGroupsByGUID(SsfClient apiMgr, int reqTag,
			GetGroupsUserBelongsByGuidRequest getGroupsUserBelongsByGuidRequest, SsfListener listener, Object tag,
			ConnectTimeout timeout) throws IllegalArgumentException {
		String requesturl = null;

		checkParameterValidity(apiMgr, GROUP_ID, listener);

		if (getGroupsUserBelongsByGuidRequest == null) {
			throw new IllegalArgumentException(INPUT_NULL + " GroupsUserBelongsByGuidRequest is Null ");

		}
		if (TextUtils.isEmpty(getGroupsUserBelongsByGuidRequest.getGuid())) {
			throw new IllegalArgumentException(INPUT_NULL + " guid has empty value :"
					+ " guid ");

		}
		// Unlike the optional type filter of the listing calls, type is mandatory here.
		if (TextUtils.isEmpty(getGroupsUserBelongsByGuidRequest.getType())) {
			throw new IllegalArgumentException(INPUT_NULL + " type has empty value :"
					+ " type ");

		}

		GroupResponseListener<GroupGuidInfoResponse> groupListener = new GroupResponseListener<GroupGuidInfoResponse>(
				listener);

		requesturl = Uri.parse(apiMgr.getApiServerUrl()).buildUpon().appendEncodedPath(PATH_GM_USER_GROUP_GUID).build()
				.toString();
		GsonRequest<GroupGuidInfoResponse> request = new GsonRequest<GroupGuidInfoResponse>(1 /* POST */, requesturl,
				GroupGuidInfoResponse.class, reqTag, groupListener, tag);
		request.addHeader("Authorization", apiMgr.getAuthHeader());
		request.addHeader("Content-Type", "application/json");
		request.addHeader("Duid", apiMgr.getDuid());
		request.addHeader("Access-token", apiMgr.getAccessToken());
		request.setBody(getGroupsUserBelongsByGuidRequest);
		if (timeout != null) {

			request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
		}

		RequestManager.getRequestQueue().add(request);

	}

	/**
	 * Shared precondition check. It checks in the order client, id, listener, and the first
	 * failure throws. A client is rejected both when it is null and when validateInstance()
	 * returns true. The id message always says "GroupId", even when the caller passed an owner_id,
	 * and the GROUP_ID constant never fails this check.
	 */
	private static void checkParameterValidity(SsfClient apiMgr, String groupId, SsfListener listener) {
		if ((apiMgr == null) || apiMgr.validateInstance()) {
			throw new IllegalArgumentException(INPUT_NULL + " SsfCient parameter is null : " + "apiMgr");
		}

		// TextUtils.isEmpty treats null and "" alike, while whitespace such as " " passes.
		if (TextUtils.isEmpty(groupId)) {
			throw new IllegalArgumentException(INPUT_NULL + " GroupId has null or empty value : " + "groupId ");
		}

		if (listener == null) {
			throw new IllegalArgumentException(INPUT_NULL + " SsfListner has null value");
		}

	}

}
