/*
 * Runs one search against the social server and reports back exactly once per reply. The public
 * start stores the request, listener, request id and user data, then calls start(), which copies
 * every search criterion into an SSF SearchSocialRequest and passes it to
 * SocialManager.searchSocial. The reply comes back to mSsfListener. A non-200 reply becomes an
 * ErrorResponse; a 200 reply becomes a SocialSearchResponse page. Each of the six result lists is
 * converted item by item into the public response types, and members() is shared by both meta
 * counter lists.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.search;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.social.apis.EnhancedSocial;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.search.SocialSearchListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.search.SocialSearchRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.CommentInfo;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.MemberInfo;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.article.GetArticleResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.articlemetacounter.GetArticleMetaCounterResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.articlemetadata.GetArticleMetaDataResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.comment.GetCommentResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.commentmetacounter.GetCommentMetaCounterResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.commentmetadata.GetCommentMetaDataResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.search.SocialSearchResponse;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.Transaction;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.social.SocialManager;
import com.samsung.android.sdk.ssf.social.io.ArticleInfoResponse;
import com.samsung.android.sdk.ssf.social.io.ArticleMetaCounterResponse;
import com.samsung.android.sdk.ssf.social.io.ArticleMetaDataResponse;
import com.samsung.android.sdk.ssf.social.io.CommentId;
import com.samsung.android.sdk.ssf.social.io.CommentInfoResponse;
import com.samsung.android.sdk.ssf.social.io.CommentMetaCounterResponse;
import com.samsung.android.sdk.ssf.social.io.CommentMetaDataResponse;
import com.samsung.android.sdk.ssf.social.io.MemberDetails;
import com.samsung.android.sdk.ssf.social.io.SearchSocialRequest;
import com.samsung.android.sdk.ssf.social.io.SearchSocialResponse;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches articles and comments: sends the request's criteria to the social server and hands on
 * the page of results, each item mapped as the single-item reads map it.
 */
public class SocialSearchTransaction extends Transaction {
    /**
     * This field shadows the listener held by Transaction. It keeps the search-specific type, so
     * onSuccess can take a SocialSearchResponse.
     */
    private SocialSearchListener mListener;
    /**
     * The no-argument start() reads the request from this field, so the field must be set before
     * start() runs.
     */
    private SocialSearchRequest mRequest;

    public SocialSearchTransaction(Context context) {
        super(context);
    }

    /**
     * The EnhancedSocial argument is not used here. Only the request and listener drive the call.
     */
    public void start(EnhancedSocial social, SocialSearchRequest request, SocialSearchListener listener) {
        // The listener is stored both in the base class's field and in this class's field. This
        // search code calls only the local copy, but base-class code that reads its own field
        // still finds the listener.
        super.mListener = listener;
        mListener = listener;
        mRequest = request;
        // The request id and user data go into the base class's fields. They are passed to
        // searchSocial and come back with the reply, so the reply can be matched to its request.
        mReqId = request.getReqId();
        mUserData = request.getUserData();
        // The network call happens only after every field above is assigned, because start() reads
        // them all.
        start();
    }

    @Override
    public void start() {
        // Each criterion is copied as is, nulls included. Which criteria are optional is decided
        // by SocialManager and the server, not here.
        SearchSocialRequest search = new SearchSocialRequest();
        search.setDisplayCount(mRequest.getDisplayCount());
        search.setOffset(mRequest.getOffset());
        search.setFilter(mRequest.getFilter());
        search.setAppId(mRequest.getAppId());
        search.setSid(mRequest.getSid());
        search.setOwnerId(mRequest.getOwnerId());
        search.setDescription(mRequest.getDescription());
        search.setArticleId(mRequest.getArticleId());
        search.setCommentId(mRequest.getCommentId());
        search.setName(mRequest.getName());
        search.setMetaKey(mRequest.getMetaKey());
        search.setParentId(mRequest.getParentId());
        search.setGroupId(mRequest.getGroupId());
        search.setCreatedSince(mRequest.getCreatedSince());
        search.setOrder(mRequest.getOrder());
        search.setMetaCounterList(mRequest.getMetaCounterList());
        // The request id and user data passed here come back as reqId and userData in onResponse.
        // Those are the values copied into the result, not the fields of this transaction.
        SocialManager.searchSocial(CommonApplication.getSsfClient(null), search, mReqId, mUserData, mSsfListener, null);
    }

    /**
     * A single listener instance serves this transaction. It is created when the object is
     * constructed, before start can be called.
     */
    private final SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onResponse(int reqId, Object response, SsfResult result, Object userData) {
            // Only HTTP 200 counts as success. Any other status, 201 or 204 included, goes to
            // onError with the SSF result code and the server's code and message, and no page is
            // built.
            if (result.httpStatusCode != HttpURLConnection.HTTP_OK) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setReqId(reqId);
                errorResponse.setUserData(userData);
                errorResponse.setResultCode(result.resultCode);
                errorResponse.setServerErrorCode(result.serverErrorCode);
                errorResponse.setServerErrorMessage(result.serverErrorMsg);
                mListener.onError(errorResponse);
                return;
            }
            // The cast assumes a 200 reply always carries a SearchSocialResponse. Any other type
            // would throw a ClassCastException here.
            SearchSocialResponse found = (SearchSocialResponse) response;
            SocialSearchResponse page = new SocialSearchResponse();
            page.setReqId(reqId);
            page.setUserData(userData);
            // The paging numbers are copied exactly as the server sent them, without any
            // recomputation. For example, total 45, offset 20 and displayCount 20 pass through
            // unchanged.
            page.setTotal(found.getTotal());
            page.setCount(found.getCount());
            page.setDisplayCount(found.getDisplayCount());
            page.setOffset(found.getOffset());
            page.setPagesRemain(found.getPagesRemain());
            // Each of the six lists is converted only when the server sent it. An absent list
            // leaves the page's matching list null, while an empty list gives an empty list. For
            // example, a reply with three articles and no comment list yields an article list of
            // three and a null comment list.
            if (found.getArticleList() != null) {
                List<GetArticleResponse> articles = new ArrayList<>();
                for (ArticleInfoResponse a : found.getArticleList()) {
                    GetArticleResponse article = new GetArticleResponse();
                    article.setArticleId(a.getArticleId());
                    article.setAppId(a.getAppId());
                    article.setSid(a.getSid());
                    article.setName(a.getName());
                    article.setPermissionSetId(a.getPermissionSetId());
                    article.setDescription(a.getDescription());
                    article.setCommentCount(a.getCommentCount());
                    article.setOwnerId(a.getOwnerId());
                    article.setGroupId(a.getGroupId());
                    article.setPushNotification(a.getPushNotification());
                    // The SSF item's created time becomes createdAt, the same mapping used for
                    // every other result type in this method.
                    article.setCreatedAt(a.getCreatedTime());
                    articles.add(article);
                }
                page.setArticleList(articles);
            }
            if (found.getArticleMetaDataList() != null) {
                List<GetArticleMetaDataResponse> list = new ArrayList<>();
                for (ArticleMetaDataResponse m : found.getArticleMetaDataList()) {
                    GetArticleMetaDataResponse data = new GetArticleMetaDataResponse();
                    data.setArticleId(m.getArticleId());
                    data.setMetaKey(m.getMetaKey());
                    data.setValue(m.getValue());
                    data.setCreatedAt(m.getCreatedTime());
                    list.add(data);
                }
                page.setArticleMetaDataList(list);
            }
            if (found.getArticleMetaCounterList() != null) {
                List<GetArticleMetaCounterResponse> list = new ArrayList<>();
                for (ArticleMetaCounterResponse m : found.getArticleMetaCounterList()) {
                    GetArticleMetaCounterResponse counter = new GetArticleMetaCounterResponse();
                    counter.setArticleId(m.getArticleId());
                    counter.setMetaKey(m.getMetaKey());
                    counter.setValue(m.getValue());
                    // The onlyOnce flag is copied unchanged. This code does not enforce it.
                    counter.setOnlyOnce(m.isOnlyOnce());
                    counter.setCreatedAt(m.getCreatedTime());
                    // members() keeps a null member list as null rather than turning it into an
                    // empty list.
                    counter.setMemberList(members(m.getMemberList()));
                    list.add(counter);
                }
                page.setArticleMetaCounterList(list);
            }
            if (found.getCommentList() != null) {
                List<GetCommentResponse> list = new ArrayList<>();
                for (CommentInfoResponse c : found.getCommentList()) {
                    GetCommentResponse comment = new GetCommentResponse();
                    comment.setArticleId(c.getArticleId());
                    comment.setCommentId(c.getCommentId());
                    comment.setComment(c.getComment());
                    comment.setOwnerId(c.getOwnerId());
                    comment.setPermissionSetId(c.getPermissionSetId());
                    comment.setParentId(c.getParentId());
                    comment.setPushNotification(c.getPushNotification());
                    comment.setCreatedAt(c.getCreatedTime());
                    // For each child comment, only its id is copied into the new CommentInfo; the
                    // other fields of the child stay unset. If the comment has no children list,
                    // its children stay null.
                    if (c.getChildrenList() != null) {
                        List<CommentInfo> children = new ArrayList<>();
                        for (CommentId id : c.getChildrenList()) {
                            CommentInfo child = new CommentInfo();
                            child.setCommentId(id.getCommentId());
                            children.add(child);
                        }
                        comment.setChildrenList(children);
                    }
                    list.add(comment);
                }
                page.setCommentList(list);
            }
            if (found.getCommentMetaDataList() != null) {
                List<GetCommentMetaDataResponse> list = new ArrayList<>();
                for (CommentMetaDataResponse m : found.getCommentMetaDataList()) {
                    GetCommentMetaDataResponse data = new GetCommentMetaDataResponse();
                    data.setCommentId(m.getCommentId());
                    data.setMetaKey(m.getMetaKey());
                    data.setValue(m.getValue());
                    data.setCreatedAt(m.getCreatedTime());
                    list.add(data);
                }
                page.setCommentMetaDataList(list);
            }
            // Comment meta counters follow the same mapping as article meta counters, with
            // commentId in place of articleId.
            if (found.getCommentMetaCounterList() != null) {
                List<GetCommentMetaCounterResponse> list = new ArrayList<>();
                for (CommentMetaCounterResponse m : found.getCommentMetaCounterList()) {
                    GetCommentMetaCounterResponse counter = new GetCommentMetaCounterResponse();
                    counter.setCommentId(m.getCommentId());
                    counter.setMetaKey(m.getMetaKey());
                    counter.setValue(m.getValue());
                    counter.setOnlyOnce(m.isOnlyOnce());
                    counter.setCreatedAt(m.getCreatedTime());
                    counter.setMemberList(members(m.getMemberList()));
                    list.add(counter);
                }
                page.setCommentMetaCounterList(list);
            }
            // onSuccess is called only after all six lists are built, so the listener receives one
            // complete page per reply.
            mListener.onSuccess(page);
        }
    };

    /**
     * Converts a list of SSF member details into public MemberInfo objects, keeping their order. A
     * null input returns null, and an empty input returns a new empty list. Each member's updated
     * time is copied into updatedAt.
     */
    private static List<MemberInfo> members(List<MemberDetails> details) {
        if (details == null) {
            return null;
        }
        List<MemberInfo> members = new ArrayList<>();
        for (MemberDetails d : details) {
            MemberInfo member = new MemberInfo();
            member.setMemberId(d.getMemberId());
            member.setValue(d.getValue());
            member.setUpdatedAt(d.getUpdatedTime());
            members.add(member);
        }
        return members;
    }
}
