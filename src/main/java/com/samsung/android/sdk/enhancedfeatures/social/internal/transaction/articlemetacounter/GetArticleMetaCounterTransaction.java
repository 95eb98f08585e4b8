/*
 * Reads one article meta counter through SocialManager.getArticleMetaCounter and converts the SSF
 * ArticleMetaCounterResponse into a GetArticleMetaCounterResponse for a
 * GetArticleMetaCounterListener. The public start overload stores the listener, request id, user
 * data, article id, meta key and member-list flag, then calls the no-argument start, which sends
 * those stored fields. The SsfListener then copies the counter fields and, when present, the
 * per-member details into the result.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.articlemetacounter;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.social.apis.EnhancedSocial;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.articlemetacounter.GetArticleMetaCounterListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.BaseRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.MemberInfo;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.articlemetacounter.GetArticleMetaCounterResponse;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.Transaction;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.social.SocialManager;
import com.samsung.android.sdk.ssf.social.io.ArticleMetaCounterResponse;
import com.samsung.android.sdk.ssf.social.io.MemberDetails;

import java.util.ArrayList;
import java.util.List;

public class GetArticleMetaCounterTransaction extends Transaction {
    private GetArticleMetaCounterListener mListener;
    private String article_id;
    private String meta_key;
    /**
     * Forwarded to SocialManager with the keys. The result's member list is filled only when the
     * server returns entries.
     */
    private boolean member_list;

    private SsfListener mSsfListener = new SsfListener() {

        @Override
        public void onResponse(int reqId, Object response, SsfResult ssfResult, Object userData) {
            // Success needs status 200, and the response object is then cast to
            // ArticleMetaCounterResponse. The created time becomes createdAt.
            if (ssfResult.httpStatusCode == 200) {
                GetArticleMetaCounterResponse result = new GetArticleMetaCounterResponse();
                ArticleMetaCounterResponse ssfResponse = (ArticleMetaCounterResponse) response;
                result.setReqId(reqId);
                result.setUserData(userData);
                result.setArticleId(ssfResponse.getArticleId());
                result.setMetaKey(ssfResponse.getMetaKey());
                result.setValue(ssfResponse.getValue());
                result.setOnlyOnce(ssfResponse.isOnlyOnce());
                result.setCreatedAt(ssfResponse.getCreatedTime());

                // A null or empty member list leaves the result's member list unset. Otherwise
                // each MemberDetails becomes a MemberInfo with member id, value and updated time,
                // in the same order, so three details give a three-entry list.
                if (null != ssfResponse.getMemberList() && ssfResponse.getMemberList().size() > 0) {
                    List<MemberInfo> responseList = new ArrayList<>();
                    List<MemberDetails> detailsList = ssfResponse.getMemberList();
                    for (MemberDetails details : detailsList) {
                        MemberInfo memberInfo = new MemberInfo();
                        memberInfo.setMemberId(details.getMemberId());
                        memberInfo.setValue(details.getValue());
                        memberInfo.setUpdatedAt(details.getUpdatedTime());
                        responseList.add(memberInfo);
                    }
                    result.setMemberList(responseList);
                }

                mListener.onSuccess(result);
            } else {
                // Any status other than 200 goes to onError with the SSF result code, server error
                // code and message, plus the callback's reqId and userData.
                ErrorResponse error = new ErrorResponse();
                error.setReqId(reqId);
                error.setUserData(userData);
                error.setResultCode(ssfResult.resultCode);
                error.setServerErrorCode(ssfResult.serverErrorCode);
                error.setServerErrorMessage(ssfResult.serverErrorMsg);
                mListener.onError(error);
            }
        }

        @Override
        public void onProgress(int reqId, int current, Object userData) {
        }
    };

    public GetArticleMetaCounterTransaction(Context context) {
        super(context);
    }

    public void start(EnhancedSocial enhancedSocial, String articleId, String metaKey, boolean memberListValue,
                      BaseRequest baseRequest, GetArticleMetaCounterListener getArticleMetaCounterListener) {
        super.mListener = getArticleMetaCounterListener;
        mListener = getArticleMetaCounterListener;
        // A null BaseRequest means request id -1 and null user data are passed to SocialManager.
        if (baseRequest == null) {
            mReqId = -1;
            mUserData = null;
        } else {
            mReqId = baseRequest.getReqId();
            mUserData = baseRequest.getUserData();
        }
        article_id = articleId;
        meta_key = metaKey;
        member_list = memberListValue;

        start();
    }

    @Override
    public void start() {
        SocialManager.getArticleMetaCounter(CommonApplication.getSsfClient(null), article_id, meta_key, member_list, mReqId, mUserData, mSsfListener, null);
    }
}
