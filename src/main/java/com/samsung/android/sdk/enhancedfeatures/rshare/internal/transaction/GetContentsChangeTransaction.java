/*
 * Fetches what has changed in a shared content item and hands the result to a
 * ContentsInfoListener. The constructor takes the content token and timestamp from the request;
 * start() derives a timestamp from the token when none was given and sends one change-info
 * request. mSsfListener turns a non-200 answer into an error code and posts onError carrying the
 * content token, or on success posts onSuccess with the server answer copied by getResponse into a
 * ContentsInfoResponse. token2str gives log labels for the token constants.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.ContentsInfoListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.ContentChangeInfoRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.ContentsInfoResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.EnhancedShareErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.data.ContentItem;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.RShare;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.Utils;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.share.ShareManager;
import com.samsung.android.sdk.ssf.share.io.GetSharedContentsChangeResponse;

import java.util.ArrayList;

public class GetContentsChangeTransaction extends Transaction {
    private static final int TOKEN_FETCH_MEDIA_ID = 1;
    protected static final int TOKEN_UPDATE_CONTENTS = 2;
    private static final int TOKEN_UPDATE_MEDIA = 3;
    public static final int TOKEN_GET_UPDATED_SHARED_CONTENT = 4;
    protected static final String TAG = GetContentsChangeTransaction.class.getSimpleName();
    private final ContentsInfoListener mContentInfoListener;
    /**
     * Zero means no timestamp was supplied; start() then fills it from the token and keeps it.
     */
    private long mTimeStamp;
    private ContentChangeInfoRequest mRequest;

    public GetContentsChangeTransaction(Context context, ContentChangeInfoRequest cContentsInfo,
            ContentsInfoListener contentInfoListener) {
        super(context);
        this.mRequest = cContentsInfo;
        mContentToken = mRequest.getContentToken();
        this.mContentInfoListener = contentInfoListener;
        mTimeStamp = mRequest.getTimestamp();

    }

    @Override
    public void start() {

        // The token needs at least 8 characters with digits before the last 7: "12345abcdefg"
        // gives 12345, exactly 7 characters leave an empty string for Long.valueOf, shorter ones
        // make substring throw, and both failures happen before any request is sent.
        if (mTimeStamp == 0) {

            // Without a timestamp, derive it from the content token minus its 7-character suffix
            mTimeStamp = Long.valueOf(mContentToken.substring(0, mContentToken.length()
                    - 7));

        }

        RLog.v("New noti timestamp = " + mTimeStamp, TAG);
        // The request answers to mSsfListener under TOKEN_GET_UPDATED_SHARED_CONTENT, the only
        // token its success branch acts on.
        ShareManager.getSharedContentsChangeInfo(CommonApplication.getSsfClient(null),
                TOKEN_GET_UPDATED_SHARED_CONTENT, mContentToken, mSsfListener, mTimeStamp);

    }

    /**
     * cancel is empty, so no request is cancelled here.
     */
    @Override
    public void cancel(int cancelTokens) {

    }

    /**
     * Copies the server change answer into the public response type; a null answer gives null,
     * which onSuccess then receives as it is.
     */
    private ContentsInfoResponse getResponse(GetSharedContentsChangeResponse response) {

        if (response == null) {

            return null;

        }

        ContentsInfoResponse contentRes = new ContentsInfoResponse();

        // Each changed item is copied field by field and inserted at index i, which keeps the
        // server's order as long as the list starts empty.
        for (int i = 0; i < response.updated_contents.size(); i++) {
            ContentItem item = new ContentItem();
            item.setbigThumbnail(response.updated_contents.get(i).big_thumbnaill);
            item.setContentType(response.updated_contents.get(i).content_type);
            item.setName(response.updated_contents.get(i).name);
            item.setOriginal(response.updated_contents.get(i).original);
            item.setSize(response.updated_contents.get(i).size);
            item.setThumbnail(response.updated_contents.get(i).thumbnail);
            item.setUpdateType(response.updated_contents.get(i).update_type);
            contentRes.getContentItems().add(i, item);
        }

        contentRes.setContentsToken(response.contents_token);
        contentRes.setDescription(response.description);
        contentRes.setExpiredTime(response.expired_time);
        contentRes.setFromMsisdn(response.from_msisdn);
        // Without an updated-to list the response's list is left unset rather than set to an empty
        // one.
        if (response.updated_to_list != null) {

            ArrayList<ContentsInfoResponse.UpdateList> updateList = new ArrayList<ContentsInfoResponse.UpdateList>();
            for (GetSharedContentsChangeResponse.UpdateList list : response.updated_to_list) {
                ContentsInfoResponse.UpdateList updateEntry =
                        new ContentsInfoResponse.UpdateList(list.msisdn, list.update_type,
                                list.updateer_msisdn);

                updateList.add(updateEntry);
            }
            contentRes.setUpdatedToList(updateList);
        }
        contentRes.setType(response.type);
        contentRes.setModifiedAfter(response.modified_after);
        return contentRes;
    }

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onResponse(int token, Object response, SsfResult result, Object userData) {

            // Result code 0 gives -1, 11001 gives -2 and 11002 gives -10, each posted at once;
            // other codes fall through to the mapping below.
            if (result.httpStatusCode != 200) {

                if (result.resultCode == 0) {
                    RLog.e("Error but VolleyError is null", TAG);

                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse errResponse =
                                    Utils.getError(-1, null);

                            errResponse.setContentToken(mContentToken);
                            mContentInfoListener.onError(errResponse);
                        }
                    });
                    return;
                } else if (result.resultCode == 11001) {
                    RLog.e(RShare.result2str(-2), TAG);
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse errResponse =
                                    Utils.getError(-2, null);

                            errResponse.setContentToken(mContentToken);
                            mContentInfoListener.onError(errResponse);
                        }
                    });

                    return;
                } else if (result.resultCode == 11002) {
                    RLog.e(new Throwable("no connection or socket error"), TAG);
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse errResponse =
                                    Utils.getError(-10, null);

                            errResponse.setContentToken(mContentToken);
                            mContentInfoListener.onError(errResponse);
                        }
                    });
                    return;
                }

                // Here 12000 gives -11, 11000 gives -12 and anything else -1, but the server code
                // can override: 12001 gives -3 and a negative server code is used as it is, e.g.
                // result 12000 with server code -7 reports -7.
                int errorCode = -1;
                if (result.resultCode == 12000) {
                    errorCode = -11;

                } else if (result.resultCode == 11000) {
                    errorCode = -12;

                }

                if (result.serverErrorCode == 12001L) {
                    errorCode = -3;

                } else if (result.serverErrorCode < 0L) {
                    errorCode = (int) result.serverErrorCode;
                }
                RLog.e("HTTP ERROR [" + result.httpStatusCode + " : " + result.serverErrorMsg
                        + "]", TAG);

                // errorCode is reassigned above, so a final copy is needed for the Runnable to
                // capture it.
                final int finalResult = errorCode;
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse errResponse =
                                Utils.getError(finalResult, null);

                        errResponse.setContentToken(mContentToken);
                        mContentInfoListener.onError(errResponse);

                    }
                });

                return;
            } else {

                // Only the change-info token is handled; a 200 answer under any other token is
                // ignored and the listener is not called.
                switch (token) {

                    case TOKEN_GET_UPDATED_SHARED_CONTENT:
                        final GetSharedContentsChangeResponse resp = (GetSharedContentsChangeResponse) response;

                        CommonApplication.post(new Runnable() {

                            @Override
                            public void run() {

                                // getResponse runs inside the posted Runnable, so the conversion
                                // happens where CommonApplication.post runs it, not in the
                                // response callback.
                                mContentInfoListener.onSuccess(getResponse(resp));
                            }

                        });

                        break;

                    default:
                        break;
                }

            }

        }

        @Override
        public void onProgress(int token, int transferredBytesSoFar, Object userData) {

        }
    };

    /**
     * Set once in the constructor from the request; every error posted by mSsfListener carries it.
     */
    private String mContentToken;
    private final String[] MEDIA_PROJECTION = new String[] {
        "_id",
    };

    /**
     * Returns the label written below for each token constant and an empty string for any other
     * value.
     */
    public String token2str(int token) {
        String tag = "";
        switch (token) {
            case TOKEN_FETCH_MEDIA_ID:
                tag = "TOKEN_FETCH_MEDIA_ID";
                break;

            case TOKEN_UPDATE_CONTENTS:
                tag = "TOKEN_INSERT_CONTENTS";
                break;

            case TOKEN_UPDATE_MEDIA:
                tag = "TOKEN_INSERT_MEDIA";
                break;

            case TOKEN_GET_UPDATED_SHARED_CONTENT:
                tag = "TOKEN_GET_UPDATED_SHARED_CONTENT";
                break;

            default:
                break;
        }

        return tag;

    }

}
