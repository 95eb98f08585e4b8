package com.samsung.android.sdk.enhancedfeatures.social.apis;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.EnhancedFeatureInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SDKLog;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.EnhancedSocialPushListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.SocialCommonListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.SocialListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.article.CreateArticleListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.article.CreateMultipleListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.article.GetArticleListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.article.UpdateArticleListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.articlemetacounter.GetArticleMetaCounterListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.articlemetacounter.UpdateArticleMetaCounterListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.articlemetadata.GetArticleMetaDataListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.comment.CreateCommentListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.comment.GetCommentListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.comment.UpdateCommentListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.commentmetacounter.GetCommentMetaCounterListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.commentmetacounter.UpdateCommentMetaCounterListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.commentmetadata.GetCommentMetaDataListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.notification.GetNotificationListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.search.SocialSearchListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.BaseRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.article.CreateArticleRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.article.CreateMultipleRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.article.UpdateArticleRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.articlemetacounter.CreateArticleMetaCounterRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.articlemetacounter.UpdateArticleMetaCounterRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.articlemetadata.CreateArticleMetaDataRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.articlemetadata.UpdateArticleMetaDataRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.comment.CreateCommentRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.comment.UpdateCommentRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.commentmetacounter.CreateCommentMetaCounterRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.commentmetacounter.UpdateCommentMetaCounterRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.commentmetadata.CreateCommentMetaDataRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.commentmetadata.UpdateCommentMetaDataRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.notification.UpdateNotificationRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.search.SocialSearchRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.PushEntry;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.article.CreateArticleTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.article.CreateMultipleTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.article.DeleteArticleTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.article.GetArticleTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.article.UpdateArticleTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.articlemetacounter.CreateArticleMetaCounterTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.articlemetacounter.DeleteArticleMetaCounterTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.articlemetacounter.GetArticleMetaCounterTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.articlemetacounter.UpdateArticleMetaCounterTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.articlemetadata.CreateArticleMetaDataTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.articlemetadata.DeleteArticleMetaDataTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.articlemetadata.GetArticleMetaDataTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.articlemetadata.UpdateArticleMetaDataTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.comment.CreateCommentTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.comment.DeleteCommentTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.comment.GetCommentTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.comment.UpdateCommentTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.commentmetacounter.CreateCommentMetaCounterTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.commentmetacounter.DeleteCommentMetaCounterTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.commentmetacounter.GetCommentMetaCounterTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.commentmetacounter.UpdateCommentMetaCounterTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.commentmetadata.CreateCommentMetaDataTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.commentmetadata.DeleteCommentMetaDataTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.commentmetadata.GetCommentMetaDataTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.commentmetadata.UpdateCommentMetaDataTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.notification.GetNotificationTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.notification.UpdateNotificationTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.search.SocialSearchTransaction;
import com.samsung.android.sdk.enhancedfeatures.social.internal.util.SocialLog;

/**
 * EnhancedSocial gives access to articles, comments, their metadata and meta counters, search and notifications.<br><br>
 * An EnhancedSocial instance is obtained by calling {@link #getInstance(EnhancedFeatures)} with an EnhancedFeatures object.<br>
 * Results are delivered to the given listeners. Every call fails with
 * {@link EnhancedSocialErrorCodes.ResultCode#DEVICE_NOT_AUTHENTICATED} when the device is not authenticated.
 */
public class EnhancedSocial {

    /**
     * Tag passed to every SocialLog and SDKLog call in this class.
     */
    private static final String TAG = EnhancedSocial.class.getSimpleName();

    /**
     * One instance per process. It is created on the first successful getInstance call and never
     * replaced, so later calls return it even when given a different EnhancedFeatures.
     */
    private static EnhancedSocial sInstance;
    /**
     * Set once in the constructor. Context and app id are always read from here, so they reflect
     * the EnhancedFeatures passed on the first call.
     */
    private EnhancedFeatures mEnhancedFeatures;
    /**
     * Holds at most one push listener. While it is null, incoming pushes are still parsed but then
     * dropped.
     */
    private EnhancedSocialPushListener mListener;

    /**
     * Gets Context from EnhancedFeatures
     *
     * @return Context of EnhancedSocial
     */
    public Context getContext() {
        // Every API method reads the context here twice, once for the auth check and once to build
        // the transaction.
        return mEnhancedFeatures.getContext();
    }

    /**
     * Gets Application ID from EnhancedFeatures
     *
     * @return appId of EnhancedSocial
     */
    public String getAppId() {
        return mEnhancedFeatures.getAppId();
    }

    /**
     * Private so that instances can only come from getInstance, which filters out null and
     * anonymous EnhancedFeatures first.
     */
    private EnhancedSocial(EnhancedFeatures enhancedFeatures) {
        mEnhancedFeatures = enhancedFeatures;
        // enhancedFeatureInterface is a field initializer, and those run before the constructor
        // body, so a non-null callback is registered here. Moving that field's initialization into
        // the constructor after this line would register null.
        enhancedFeatures.registerFeature(11, enhancedFeatureInterface);
    }

    /**
     * Get the {@link EnhancedSocial} instance
     *
     * @param enhancedFeatures the {@link EnhancedFeatures} instance
     * @return the {@link EnhancedSocial} instance, or null if enhancedFeatures is null or anonymous
     */
    public synchronized static EnhancedSocial getInstance(EnhancedFeatures enhancedFeatures) {
        // A null argument returns null and neither creates nor touches the shared instance.
        if (enhancedFeatures == null) {
            SocialLog.i("EnhancedFeatures instance null", TAG);
            return null;
        }
        // This check runs before the singleton lookup, so an anonymous EnhancedFeatures always
        // gets null, even when an instance already exists.
        if (enhancedFeatures.isAnonymous()) {
            SocialLog.i("EnhancedSocial is not available for anonymous type", TAG);
            return null;
        }
        // The method is synchronized, so two threads calling at once cannot create two instances
        // or register the feature twice.
        if (sInstance == null) {
            sInstance = new EnhancedSocial(enhancedFeatures);
        }
        return sInstance;
    }

    private EnhancedFeatures getEnhancedFeatures() {
        return mEnhancedFeatures;
    }

    /**
     * Creates the article
     *
     * @param request  The parameters of {@link CreateArticleRequest}
     * @param listener The listener of {@link CreateArticleListener}
     */
    public void createArticle(CreateArticleRequest request, CreateArticleListener listener) {
        // Authentication is checked on every call rather than cached, so a device that loses
        // authentication fails from its next call on. When the check fails, no transaction is
        // created and the listener is told through postError.
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            // Each call builds a new transaction. It receives this instance along with the request
            // and listener, so no transaction state is shared between calls.
            new CreateArticleTransaction(getContext()).start(this, request, listener);
        }
    }

    /**
     * Creates the items given in the request
     *
     * @param request  The parameters of {@link CreateMultipleRequest}
     * @param listener The listener of {@link CreateMultipleListener}
     */
    public void createMultiple(CreateMultipleRequest request, CreateMultipleListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            // Same auth gate as createArticle. Only the transaction type differs.
            new CreateMultipleTransaction(getContext()).start(this, request, listener);
        }
    }

    /**
     * Gets the article
     *
     * @param articleId The target article id
     * @param request   The parameters of {@link BaseRequest}
     * @param listener  The listener of {@link GetArticleListener}
     */
    public void getArticle(String articleId, BaseRequest request, GetArticleListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            // The id is passed alongside the request rather than inside it. The same pattern holds
            // for every get and delete method here.
            new GetArticleTransaction(getContext()).start(this, articleId, request, listener);
        }
    }

    /**
     * Updates the article
     *
     * @param request  The parameters of {@link UpdateArticleRequest}
     * @param listener The listener of {@link UpdateArticleListener}
     */
    public void updateArticle(UpdateArticleRequest request, UpdateArticleListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            new UpdateArticleTransaction(getContext()).start(this, request, listener);
        }
    }

    /**
     * Deletes the target article
     *
     * @param articleId The target article id
     * @param request   The parameters of {@link BaseRequest}
     * @param listener  The listener of {@link SocialCommonListener}
     */
    public void deleteArticle(String articleId, BaseRequest request, SocialCommonListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            new DeleteArticleTransaction(getContext()).start(this, articleId, request, listener);
        }
    }

    /**
     * Creates the metadata for the article
     *
     * @param request  The parameters of {@link CreateArticleMetaDataRequest}
     * @param listener The listener of {@link SocialCommonListener}
     */
    public void createArticleMetaData(CreateArticleMetaDataRequest request, SocialCommonListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            new CreateArticleMetaDataTransaction(getContext()).start(this, request, listener);
        }
    }

    /**
     * Gets the metadata for the target article
     *
     * @param articleId The target article id
     * @param key       The target key name
     * @param request   The parameters of {@link BaseRequest}
     * @param listener  The listener of {@link GetArticleMetaDataListener}
     */
    public void getArticleMetaData(String articleId, String key, BaseRequest request, GetArticleMetaDataListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            new GetArticleMetaDataTransaction(getContext()).start(this, articleId, key, request, listener);
        }
    }

    /**
     * Updates the metadata for the target article
     *
     * @param request  The parameters of {@link UpdateArticleMetaDataRequest}
     * @param listener The listener of {@link SocialCommonListener}
     */
    public void updateArticleMetaData(UpdateArticleMetaDataRequest request, SocialCommonListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            new UpdateArticleMetaDataTransaction(getContext()).start(this, request, listener);
        }
    }

    /**
     * Deletes the metadata for the target article
     *
     * @param articleId The target article id
     * @param key       The target key name
     * @param request   The parameters of {@link BaseRequest}
     * @param listener  The listener of {@link SocialCommonListener}
     */
    public void deleteArticleMetaData(String articleId, String key, BaseRequest request, SocialCommonListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            new DeleteArticleMetaDataTransaction(getContext()).start(this, articleId, key, request, listener);
        }
    }

    /**
     * Creates the meta counter for the target article
     *
     * @param request  The parameters of {@link CreateArticleMetaCounterRequest}
     * @param listener The listener of {@link SocialCommonListener}
     */
    public void createArticleMetaCounter(CreateArticleMetaCounterRequest request, SocialCommonListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            new CreateArticleMetaCounterTransaction(getContext()).start(this, request, listener);
        }
    }

    /**
     * Gets the meta counter for the target article
     *
     * @param articleId The target article id
     * @param key       The target key name
     * @param isCount   true if the count is to be returned
     * @param request   The parameters of {@link BaseRequest}
     * @param listener  The listener of {@link GetArticleMetaCounterListener}
     */
    public void getArticleMetaCounter(String articleId, String key, boolean isCount, BaseRequest request, GetArticleMetaCounterListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            // isCount is passed through unchanged. Its effect is decided by the transaction.
            new GetArticleMetaCounterTransaction(getContext()).start(this, articleId, key, isCount, request, listener);
        }
    }

    /**
     * Updates the meta counter for the target article
     *
     * @param request  The parameters of {@link UpdateArticleMetaCounterRequest}
     * @param listener The listener of {@link UpdateArticleMetaCounterListener}
     */
    public void updateArticleMetaCounter(UpdateArticleMetaCounterRequest request, UpdateArticleMetaCounterListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            new UpdateArticleMetaCounterTransaction(getContext()).start(this, request, listener);
        }
    }

    /**
     * Deletes the meta counter for the target article
     *
     * @param articleId The target article id
     * @param key       The target key name
     * @param request   The parameters of {@link BaseRequest}
     * @param listener  The listener of {@link SocialCommonListener}
     */
    public void deleteArticleMetaCounter(String articleId, String key, BaseRequest request, SocialCommonListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            new DeleteArticleMetaCounterTransaction(getContext()).start(this, articleId, key, request, listener);
        }
    }

    /**
     * Creates the comment for the target article
     *
     * @param request  The parameters of {@link CreateCommentRequest}
     * @param listener The listener of {@link CreateCommentListener}
     */
    public void createComment(CreateCommentRequest request, CreateCommentListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            new CreateCommentTransaction(getContext()).start(this, request, listener);
        }
    }

    /**
     * Gets the comment for the target article
     *
     * @param commentId The target comment id
     * @param isCount   true if the count is to be returned
     * @param request   The parameters of {@link BaseRequest}
     * @param listener  The listener of {@link GetCommentListener}
     */
    public void getComment(String commentId, boolean isCount, BaseRequest request, GetCommentListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            // Same auth gate and per-call transaction as the article methods, keyed by comment id.
            new GetCommentTransaction(getContext()).start(this, commentId, isCount, request, listener);
        }
    }

    /**
     * Updates the comment for the target article
     *
     * @param request  The parameters of {@link UpdateCommentRequest}
     * @param listener The listener of {@link UpdateCommentListener}
     */
    public void updateComment(UpdateCommentRequest request, UpdateCommentListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            new UpdateCommentTransaction(getContext()).start(this, request, listener);
        }
    }

    /**
     * Deletes the comment for the target article
     *
     * @param commentId The target comment id
     * @param request   The parameters of {@link BaseRequest}
     * @param listener  The listener of {@link SocialCommonListener}
     */
    public void deleteComment(String commentId, BaseRequest request, SocialCommonListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            new DeleteCommentTransaction(getContext()).start(this, commentId, request, listener);
        }
    }

    /**
     * Creates the metadata for the comment
     *
     * @param request  The parameters of {@link CreateCommentMetaDataRequest}
     * @param listener The listener of {@link SocialCommonListener}
     */
    public void createCommentMetaData(CreateCommentMetaDataRequest request, SocialCommonListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            new CreateCommentMetaDataTransaction(getContext()).start(this, request, listener);
        }
    }

    /**
     * Gets the metadata for the target comment
     *
     * @param commentId The target comment id
     * @param key       The target key name
     * @param request   The parameters of {@link BaseRequest}
     * @param listener  The listener of {@link GetCommentMetaDataListener}
     */
    public void getCommentMetaData(String commentId, String key, BaseRequest request, GetCommentMetaDataListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            new GetCommentMetaDataTransaction(getContext()).start(this, commentId, key, request, listener);
        }
    }

    /**
     * Updates the metadata for the target comment
     *
     * @param request  The parameters of {@link UpdateCommentMetaDataRequest}
     * @param listener The listener of {@link SocialCommonListener}
     */
    public void updateCommentMetaData(UpdateCommentMetaDataRequest request, SocialCommonListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            new UpdateCommentMetaDataTransaction(getContext()).start(this, request, listener);
        }
    }

    /**
     * Deletes the metadata for the target comment
     *
     * @param commentId The target comment id
     * @param key       The target key name
     * @param request   The parameters of {@link BaseRequest}
     * @param listener  The listener of {@link SocialCommonListener}
     */
    public void deleteCommentMetaData(String commentId, String key, BaseRequest request, SocialCommonListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            new DeleteCommentMetaDataTransaction(getContext()).start(this, commentId, key, request, listener);
        }
    }

    /**
     * Creates the meta counter for the target comment
     *
     * @param request  The parameters of {@link CreateCommentMetaCounterRequest}
     * @param listener The listener of {@link SocialCommonListener}
     */
    public void createCommentMetaCounter(CreateCommentMetaCounterRequest request, SocialCommonListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            new CreateCommentMetaCounterTransaction(getContext()).start(this, request, listener);
        }
    }

    /**
     * Gets the meta counter for the target comment
     *
     * @param commentId The target comment id
     * @param key       The target key name
     * @param isCount   true if the count is to be returned
     * @param request   The parameters of {@link BaseRequest}
     * @param listener  The listener of {@link GetCommentMetaCounterListener}
     */
    public void getCommentMetaCounter(String commentId, String key, boolean isCount, BaseRequest request, GetCommentMetaCounterListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            new GetCommentMetaCounterTransaction(getContext()).start(this, commentId, key, isCount, request, listener);
        }
    }

    /**
     * Updates the meta counter for the target comment
     *
     * @param request  The parameters of {@link UpdateCommentMetaCounterRequest}
     * @param listener The listener of {@link UpdateCommentMetaCounterListener}
     */
    public void updateCommentMetaCounter(UpdateCommentMetaCounterRequest request, UpdateCommentMetaCounterListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            new UpdateCommentMetaCounterTransaction(getContext()).start(this, request, listener);
        }
    }

    /**
     * Deletes the meta counter for the target comment
     *
     * @param commentId The target comment id
     * @param key       The target key name
     * @param request   The parameters of {@link BaseRequest}
     * @param listener  The listener of {@link SocialCommonListener}
     */
    public void deleteCommentMetaCounter(String commentId, String key, BaseRequest request, SocialCommonListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            new DeleteCommentMetaCounterTransaction(getContext()).start(this, commentId, key, request, listener);
        }
    }

    /**
     * Searches the article and comment
     *
     * @param request  The parameters of {@link SocialSearchRequest}
     * @param listener The listener of {@link SocialSearchListener}
     */
    public void searchSocial(SocialSearchRequest request, SocialSearchListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            // Search uses the same auth gate, so an unauthenticated device gets
            // DEVICE_NOT_AUTHENTICATED rather than an empty result.
            new SocialSearchTransaction(getContext()).start(this, request, listener);
        }
    }

    /**
     * Gets the notification
     *
     * @param request  The parameters of {@link BaseRequest}
     * @param listener The listener of {@link GetNotificationListener}
     */
    public void getNotification(BaseRequest request, GetNotificationListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            // Notifications have no target id. Only the request and listener are passed on.
            new GetNotificationTransaction(getContext()).start(this, request, listener);
        }
    }

    /**
     * Updates the notification
     *
     * @param request  The parameters of {@link UpdateNotificationRequest}
     * @param listener The listener of {@link SocialCommonListener}
     */
    public void updateNotification(UpdateNotificationRequest request, SocialCommonListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postError(listener);
        } else {
            new UpdateNotificationTransaction(getContext()).start(this, request, listener);
        }
    }

    /**
     * Sets the push listener, replacing any previous one
     *
     * @param listener The listener of {@link EnhancedSocialPushListener}
     */
    public void addPushListener(EnhancedSocialPushListener listener) {
        // Plain assignment: a second call replaces the first listener, and passing null stops push
        // delivery.
        mListener = listener;
    }

    /**
     * Shared failure path for every API method when the auth check fails. The error is always
     * logged, even when there is no listener to tell.
     */
    private void postError(final SocialListener socialListener) {
        SDKLog.e("Device was not authenticated.", TAG);
        // A null listener is allowed. The error is then only logged and nothing is posted.
        if (socialListener != null) {
            // onError is posted through CommonApplication.post instead of being called directly,
            // so the listener is not invoked from inside the API method the caller is still
            // running.
            CommonApplication.post(new Runnable() {
                @Override
                public void run() {
                    // A new ErrorResponse is made per failure, with only the result code set.
                    ErrorResponse errorResponse = new ErrorResponse();
                    errorResponse.setResultCode(EnhancedSocialErrorCodes.ResultCode.DEVICE_NOT_AUTHENTICATED);
                    socialListener.onError(errorResponse);
                }
            });
        }
    }

    /**
     * Callback registered with EnhancedFeatures in the constructor. It receives pushes for this
     * feature and the register and deregister events.
     */
    private EnhancedFeatureInterface enhancedFeatureInterface = new EnhancedFeatureInterface() {
        @Override
        public void onPushReceive(Context context, final Intent intent, int pushType) {
            SocialLog.d("Received Social Push", TAG);
            // The push payload is read from the "appData" string extra of the intent.
            final String appData = intent.getStringExtra("appData");
            final PushEntry pushEntry = PushEntry.parse(appData);
            // A payload that PushEntry.parse cannot turn into an entry is logged and dropped, and
            // the listener is not called.
            if (pushEntry == null) {
                SocialLog.e("onPushReceive. Invalid pushEntry.", TAG);
                return;
            }

            // Delivery depends on the listener set at the time the push arrives. If none is set,
            // the parsed entry is discarded.
            final EnhancedSocialPushListener listener = mListener;
            if (listener != null) {
                CommonApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs later through CommonApplication.post, so the listener is called
                        // outside onPushReceive.
                        listener.onReceivePushMessage(pushEntry);
                    }
                });
            }
        }

        @Override
        public void onRegister() {
            // Only logs. Registration changes no state in this class.
            SocialLog.d("onRegister", TAG);
        }

        @Override
        public void onDeregister() {
            // Only logs. The singleton and push listener stay in place after deregistration.
            SocialLog.d("onDeregister", TAG);
        }
    };
}
