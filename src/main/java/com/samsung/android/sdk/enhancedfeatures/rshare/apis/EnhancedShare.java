/*
 * Public entry point of the share SDK, kept as one process-wide instance. Each request is checked
 * for arguments and user authentication, then handed to a transaction or a worker task. Failures
 * found before that point reach the caller's listener through runnables passed to
 * CommonApplication.post. Running uploads and downloads are tracked by share id in mTrBusyMap, and
 * the cancel, stop and pause methods read that map together with the media table of the local
 * share database. Two registered push handlers pass incoming pushes to one push listener, and
 * quota counters and the download folder are kept in RQuota and RSetting.Global.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.EnhancedFeatureInterface;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.BasicListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.CloudListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.ContentsInfoListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.DownloadContentsListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.EnhancedSharePushListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.GetSharePolicyListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.ShareListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.UploadContentsListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.UploadShareContentsListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.BasicUploadRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.CloudContentsInfoRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.ContentChangeInfoRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.ContentInfoRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.ContentListRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.CreatePublicFolderTokenRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.CreateShareCodeRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.DeleteContentsRequestPublicMode;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.DeletePinCodeShareRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.DownloadContentsRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.DownloadContentsSyncRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.FolderInfoRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.GcmType;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.LockObjectRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.MessageShareRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.ReGenerateShareCodeRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.ShareContentsToRecipientsRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.ShareRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.TouchObjectRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.UpdateShareCodeRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.UploadContentsFromSamsungCloudRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.UploadContentsPrivateRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.UploadContentsRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.UploadPinCodeContentsRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.UploadPinCodeShareContentsRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.UploadShareContentsRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.ContentsInfoResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.EnhancedShareErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.SharePushResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.ShareResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.data.QuotaInfo;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.data.ReceivedContentTokenMeta;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.RQuota;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.RSetting;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.RShare;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.RShareApplication;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.CloudContentsInfoTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.CreatePublicFolderTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.CreateShareCodeTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.DeleteContentsPublicTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.DeleteShareTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.DownloadFileByPublicTokenTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.GetContentsChangeTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.GetContentsInformationTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.GetContentsListTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.GetFileInformationTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.GetFolderExpiredTimeTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.GetFolderInfoTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.GetFolderOrsTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.GetFolderTokenUrlTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.GetFolderWebUrlTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.GetORSPolicyTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.GetServerTimeStampTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.GetSharePolicyTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.LockObjectTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.MessageShareTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.ReGenerateShareCodeTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.RemoveDirectoryPublicTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.RemoveDirectoryTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.RemoveShareTranasction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.ResumeDownloadTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.ResumeShareTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.ResumeUploadPrivateTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.ResumeUploadTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.ShareContentsToRecipientsTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.ShareTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.TouchObjectTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.Transaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.UnlockObjectTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.UpdateShareCodeTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.UploadContentsFromSamsungCloudTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.ContentDownloadWorkerTask;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.ContentWorkerTask;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RUtil;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.TransactionMap;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.Utils;
import com.samsung.android.sdk.ssf.file.FileManager;
import com.samsung.android.sdk.ssf.file.io.DownloadFileResponse;
import com.samsung.android.sdk.ssf.share.io.PushBasicData;
import com.samsung.android.sdk.ssf.share.io.PushMessageData;
import com.samsung.android.sdk.ssf.share.io.PushORSData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/**
 * Instances come only from getInstance, because the constructor is private. Many public methods
 * follow one shape: argument checks that throw IllegalArgumentException, then
 * mShareUtil.isUserAuthenticated, whose false result or SecurityException is posted to the
 * listener as an error, and finally a transaction started with start() or a worker task.
 * shareContents and the share-code, recipient and cloud-link methods near the end skip the
 * authentication step.
 */
public class EnhancedShare {

    /**
     * Log tag for the outer class. The ORS inner class declares its own TAG field, which hides
     * this one inside its methods.
     */
    private static String TAG = "EnhancedShare";

    /**
     * Maps share id to the running Transaction. The same map object is handed to ShareTransaction,
     * the upload and download worker tasks and the resume transactions. cancel, stop, pause,
     * pauseAll and cancelAll look entries up here by share id and remove them. A share id that is
     * not in the map is treated as not running.
     */
    private TransactionMap mTrBusyMap = new TransactionMap();
    /**
     * Taken from EnhancedFeatures in the constructor. Every transaction and task below is built
     * with this context.
     */
    private Context mContext;
    /**
     * The single push listener. Each push path checks it and only logs while it is null, so pushes
     * that arrive before addPushListener are dropped.
     */
    private EnhancedSharePushListener mListener;
    /**
     * The EnhancedFeatures this instance was built for. getInstance compares it with equals to
     * decide whether to build a new instance, and both push handlers register with it.
     */
    private EnhancedFeatures mEnhancedFeatures;
    /**
     * Used here only for isUserAuthenticated, which can throw SecurityException. Every call to it
     * is wrapped in a try that catches that exception and reports it to the listener.
     */
    private RUtil mShareUtil;
    /**
     * App id read once in the constructor and passed, together with mShareCid, to the transactions
     * that take both. A change in EnhancedFeatures afterwards is not seen unless getInstance
     * builds a new instance.
     */
    private String mShareAppid;
    private String mShareCid;
    /**
     * Current singleton. getInstance replaces it whenever a different EnhancedFeatures is passed,
     * and the synchronized static methods guard it with the class lock.
     */
    private static EnhancedShare sInstance;
    /**
     * Static wake lock shared by all instances. It stays null until one of the resume methods
     * creates a partial wake lock, and each resume call replaces it with a new one. Later uploads,
     * shares and downloads receive whichever lock was created last. No method in this class
     * acquires or releases it.
     */
    private static PowerManager.WakeLock sWakeLock;
    /**
     * Single-column projection, so getContentsTokenByGroupID can read the token at column index 0.
     */
    private static final String[] CONTENT_TOKEN_PROJECTION =
        new String[]{"contents_token"};
    /**
     * Push handler that the constructor registers under feature number 2. It is a field
     * initializer, so it already exists when the constructor body calls registerFeature.
     */
    private EnhancedFeatureInterface enhancedFeatureInterface = new EnhancedFeatureInterface() {

        @Override
        public void onPushReceive(Context context, Intent i, int type) {
            // A non-empty appData selects the contents-push path below. A null or empty appData
            // selects the plain message path.
            String appData = i.getStringExtra("appData");
            String receivedMessage;
            Gson gson = new Gson();

            // The body comes from the "msg" extra when type is 0 and from the "message" extra for
            // every other type.
            if (type == 0) {
                receivedMessage = i.getStringExtra("msg");
            } else {
                receivedMessage = i.getStringExtra("message");
            }

            RLog.d("push appData : " + appData + " data : " + receivedMessage, TAG);
            // Plain message push. The JSON body is parsed into PushMessageData, and its sender and
            // message are passed on as one SharePushResponse.
            if(null == appData || appData.isEmpty()) {
                PushMessageData data = gson.fromJson(receivedMessage, PushMessageData.class);
                // The parse above has already run, so with no listener the parsed message is
                // simply logged and discarded.
                if(mListener==null) {
                    RLog.e("onPushReceive :  mListener is null", TAG);
                } else {
                    RLog.d(" 6.8 share a message sender : "+data.sender+" message : "+data.message, TAG);
                    mListener.onReceiveMessage(new SharePushResponse(data.sender, data.message));
                }
            } else {
                // Contents push. Field c0 carries the content token and c1 carries the kind of
                // change. Nothing is forwarded unless c0 is non-empty.
                PushBasicData data = gson.fromJson(receivedMessage, PushBasicData.class);
                String contentToken = data.c0;
                if (!TextUtils.isEmpty(contentToken)) {
                    // The push type is taken from the token before the listener check. A token
                    // shorter than 14 characters therefore throws here even when no listener is
                    // set.
                    char pushType = getPushType(contentToken);
                    if (mListener == null) {
                        RLog.e("onPushReceive :  mListener is null", TAG);
                        return;
                    }
                    // Kinds "1" and "6" both go to onIncomingContents, "5" goes to
                    // onDeleteIncomingContents and "9" goes to onUpdateContents, each with the
                    // token and the push type. Any other kind is only logged.
                    switch (data.c1) {
                        case "1":
                            mListener.onIncomingContents(new SharePushResponse(data.c0, pushType));
                            break;
                        case "5":
                            mListener.onDeleteIncomingContents(new SharePushResponse(data.c0, pushType));
                            break;
                        case "6":
                            mListener.onIncomingContents(new SharePushResponse(data.c0, pushType));
                            break;
                        case "9":
                            mListener.onUpdateContents(new SharePushResponse(data.c0, pushType));
                            break;
                        default:
                            RLog.d("push api number is not available", TAG);
                    }

                } else {
                    // A null or empty token drops the push after the raw body is logged.
                    RLog.d("content token is null receive data : " + receivedMessage, TAG);
                }
            }
        }

        @Override
        public void onRegister() {
            // Registration needs no work in this handler beyond a log line.
            RLog.d("onRegister", TAG);
        }

        @Override
        public void onDeregister() {
            // Deregistration clears per-user state in this order: quota, then every media row
            // through cleanupTransactions, then the address, chunk entry and group info tables.
            // Afterwards, cancel and stop on an earlier share id find no row and report -141,
            // unless the transaction is still in mTrBusyMap.
            RLog.d("onDeregister", TAG);

            // Clean quota info on deregistration, except for the simpleshare app
            if (!mContext.getPackageName().equals(
                    "com.samsung.android.coreapps.simpleshare")) {
                // Both the stored quota and the quota handler's cache are cleared, so later reads
                // start from the reset state.
                RQuota.resetDb();
                RShareApplication.getRQuotaDbHandler().invalidateCache();
            }

            // Running transactions stay in mTrBusyMap. Only their database rows go here.
            cleanupTransactions();

            // Each delete passes a null selection and null arguments, which removes every row in
            // that table.
            RShareApplication.getRShareDbHandler().delete(RShare.Address.CONTENT_URI, null, null);
            RShareApplication.getRShareDbHandler().delete(
                    RShare.Media.Content.ChunkEntry.CONTENT_URI, null, null);
            RShareApplication.getRShareDbHandler().delete(RShare.GroupInfo.CONTENT_URI, null, null);
        }

    };

    /**
     * Second push handler. Its constructor registers it under feature number 10, and it reports
     * updates parsed from the appData extra.
     */
    private ORS mORS;

    /**
     * mEnhancedFeatures must be assigned first, because the ORS constructor below registers itself
     * through it, and mContext, the app id and the cid are all read from it.
     */
    private EnhancedShare(EnhancedFeatures enhancedFeatures) {
        mEnhancedFeatures = enhancedFeatures;
        mContext = mEnhancedFeatures.getContext();
        // RUtil is obtained for this context and is used below only for the authentication checks.
        mShareUtil = RUtil.getInstance(mContext);
        mShareAppid = mEnhancedFeatures.getAppId();
        mShareCid = mEnhancedFeatures.getCid();

        // RShareApplication is set up before either push handler is registered and before
        // RQuota.init runs. The quota and share database handlers used throughout this class are
        // reached through it.
        RShareApplication.init(mContext);
        // Registers the field handler under feature number 2. ORS registers itself under 10 on the
        // next line.
        mEnhancedFeatures.registerFeature(2, enhancedFeatureInterface);
        mORS = new ORS();

        // initialize quota info
        RQuota.init();
    }

    /**
     * Replaces any earlier listener, since only one is kept at a time. Passing null makes every
     * push path log and drop incoming pushes.
     */
    public void addPushListener(EnhancedSharePushListener listener) {
        RLog.i("28.ADD PUSH LISTENER", TAG);

        // The listener is stored on this instance only. A new instance built later by getInstance
        // starts without one.
        mListener = listener;
    }

    /**
     * Returns the singleton object.
     *
     * @param enhancedFeatures
     * @return object of EnhancedShare
     */

    public static synchronized EnhancedShare getInstance(EnhancedFeatures enhancedFeatures) {
        // Returns null when enhancedFeatures is null or anonymous, or when building the instance
        // throws SQLiteException. In that last case sInstance keeps its previous value. Otherwise
        // the current singleton is returned.
        EnhancedShare enhancedShare = null;

        if (null == enhancedFeatures) {
            RLog.i("EnhancedFeatures instance null", TAG);
        } else if (enhancedFeatures.isAnonymous()) {
            RLog.i("EnhancedShare is not available for anonymous type", TAG);
        } else {
            RLog.i("29.GET INSTANCE", TAG);
            try {
                // A new instance is built on the first call and whenever the stored
                // EnhancedFeatures is not equal to the given one. The new instance has no push
                // listener, so addPushListener must be called on it again.
                if (sInstance == null) { // first call
                    sInstance = new EnhancedShare(enhancedFeatures);
                } else if (!sInstance.getEnhancedFeatures().equals(enhancedFeatures)) {

                    sInstance = new EnhancedShare(enhancedFeatures);
                }
            } catch (SQLiteException e) {
                RLog.e(e, TAG);
                // Construction failed, so the caller receives null even if an older instance is
                // still stored in sInstance.
                return enhancedShare;
            }
            RLog.i("getInstance end", TAG);
            // The singleton is copied to the return value only on the path where construction
            // succeeded or was not needed.
            enhancedShare = sInstance;
        }

        return enhancedShare;
    }

    /**
     * Reports whether getInstance has ever stored an instance. It shares the class lock with
     * getInstance, so it never sees a half-finished assignment.
     */
    public static synchronized boolean isInitialEnhancedShare() {
        RLog.i("31.IS INITIAL ENHANCE SHARE", TAG);

        if (sInstance == null) {
            RLog.d("EnhancedShare is not initialized ", TAG);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Used only by getInstance for the equality check that decides whether to rebuild the
     * singleton.
     */
    private EnhancedFeatures getEnhancedFeatures() {
        return mEnhancedFeatures;
    }

    /**
     * Sets the stored byte usage to zero. The context argument is used only when RShareApplication
     * has no context yet and is ignored in every other case.
     */
    public void resetCapacityQuota(Context context) {
        RLog.i("32.RESET CAPACITY QUOTA", TAG);
        RLog.d("resetCapacityQuota", TAG);

        if (null == RShareApplication.getContext()) {
            RShareApplication.init(context);
        }
        // The first putQuota argument carries usage, as restoreQuota also passes usage there, and
        // setQuota passes the total quota as the second argument. This call gives 0 for usage and
        // null for the total.
        RQuota.putQuota(0L, null);
    }

    /**
     * Sets the uploaded file count to zero and keeps the other quota values already in the stored
     * bundle.
     */
    public void resetFileCountQuota(Context context) {
        RLog.i("33. RESET FILE COUNT QUOTA", TAG);
        RLog.d("resetFileCountQuota", TAG);

        if (null == RShareApplication.getContext()) {
            RShareApplication.init(context);
        }
        // The stored bundle is read, changed and written back whole, so the byte usage, total and
        // timestamp in it are kept.
        Bundle quota = RQuota.get();
        if (null != quota) {
            quota.putInt("uploaded_file_count", 0);
        } else {
            // When no quota is stored yet, a bundle that holds only the zero count is written.
            quota = new Bundle();
            quota.putInt("uploaded_file_count", 0);
        }
        RShareApplication.getRQuotaDbHandler().put(quota);
    }

    /**
     * Returns the character at index 13, which is the fourteenth character of the token. A token
     * of 20 characters, for example, yields its fourteenth character. A token shorter than 14
     * characters makes charAt throw StringIndexOutOfBoundsException.
     */
    private char getPushType(String contentToken) {
        return contentToken.charAt(13);
    }

    public void uploadShareContents(final UploadShareContentsRequest request,
                                    final UploadShareContentsListener listener)
            throws IllegalArgumentException {
        RLog.i("41. UPLOAD SHARED CONTENTS", TAG);

        // The plain upload-and-share entry point adds nothing to uploadShareContentsBasic beyond
        // its log line.
        uploadShareContentsBasic(request, listener);
    }

    private void uploadShareContentsBasic(final BasicUploadRequest request,
        final UploadShareContentsListener listener) throws IllegalArgumentException {
        // Shared body of the three upload-and-share entry points. Request and listener are both
        // required here, unlike uploadContentsPublicMode, where the listener is optional.
        if (request == null || listener == null) {
            RLog.e("request or listener is null", TAG);
            throw new IllegalArgumentException("request or listener is null");
        }
        try {
            // An unauthenticated user gets error -13, which carries the request's data and request
            // token so the caller can match it to the request. The upload is not started.
            if (!mShareUtil.isUserAuthenticated()) {
                RLog.i("user not authenticated", TAG);
                final EnhancedShareErrorResponse error = Utils.getError(
                    -13, "authentication failed",
                    "unable to authenticate user");
                error.setData(request.getData());
                error.setRequestToken(request.getRequestToken());
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        listener.onError(error);
                    }

                });
                return;
            }
        } catch (SecurityException e) {
            // A SecurityException from the authentication check is reported as -46 with the same
            // data and token, and the upload is not started.
            RLog.i("Permission exception error", TAG);
            final EnhancedShareErrorResponse error = Utils.getError(
                -46, "Permission exception error",
                "Required permission not found");
            error.setData(request.getData());
            error.setRequestToken(request.getRequestToken());
            CommonApplication.post(new Runnable() {

                @Override
                public void run() {
                    listener.onError(error);
                }

            });
            return;
        }

        // The preparing callback is posted before the worker task is started. A caller therefore
        // sees onPreparingShare queued ahead of any result the task posts later.
        CommonApplication.post(new Runnable() {

            @Override
            public void run() {
                ShareResponse preparingShareResponse = new ShareResponse();
                preparingShareResponse.initPreparingShareResponse(request.getRequestToken());
                listener.onPreparingShare(preparingShareResponse);
            }

        });
        // The request is passed as its BasicUploadRequest base type. The worker task works out
        // what kind of upload it is.
        startUploading(request, listener);
    }

    /**
     * Uploads contents with a pin code.
     *
     * @param pinCodeRequest              - the upload request
     * @param uploadPinCodeShareListener - Listener to notify the result
     */
    public void uploadPinCodeContents(final UploadPinCodeContentsRequest pinCodeRequest,
                                      final UploadShareContentsListener uploadPinCodeShareListener)
        throws IllegalArgumentException {
        // The pin-code variants reuse uploadShareContentsBasic unchanged. The only difference is
        // the request subclass that is handed to the worker task.
        RLog.i(" UPLOAD CONTENTS WITH PINCODE", TAG);

        uploadShareContentsBasic(pinCodeRequest, uploadPinCodeShareListener);
    }

    /**
     * Uploads shared contents with a pin code.
     *
     * @param pinCodeShareRequest         - the upload request
     * @param uploadPinCodeShareListener - Listener to notify the result
     */
    public void uploadPinCodeShareContents(final UploadPinCodeShareContentsRequest pinCodeShareRequest,
                                           final UploadShareContentsListener uploadPinCodeShareListener)
        throws IllegalArgumentException {
        RLog.i(" UPLOAD SHARED CONTENTS WITH PINCODE", TAG);

        // Same delegation as uploadPinCodeContents, with the share-with-pin-code request type.
        uploadShareContentsBasic(pinCodeShareRequest, uploadPinCodeShareListener);
    }

    /**
     * Shares contents.
     *
     * @param shareContentsRequest  - the share request
     * @param shareContentsListener - Listener to notify the result
     */
    public void shareContents(ShareRequest shareContentsRequest,
                              UploadShareContentsListener shareContentsListener) {
        // Unlike the upload methods, this starts ShareTransaction at once, with no authentication
        // check and no onPreparingShare callback. It receives the shared busy map and the current
        // sWakeLock.
        RLog.i("SHARE CONTENTS", TAG);

        ShareTransaction t = new ShareTransaction(mContext, shareContentsRequest,
                shareContentsListener, mTrBusyMap, sWakeLock, false);
        t.start();
    }

    /**
     * Uploads the contents in the public folder.
     *
     * @param request
     * @param listener
     */

    public void uploadContentsPublicMode(final UploadContentsRequest request,
                                         final UploadContentsListener listener)
            throws IllegalArgumentException {
        // Uploads into a group's public folder. The request must be non-null and carry a group id.
        // The listener is optional, and with a null listener every early error is dropped.
        RLog.i("1.UPLOAD CONTENTS PUBLIC MODE", TAG);

        if (null == request.getGroupID()) {
            RLog.i("The groupId is missing", TAG);
            throw new IllegalArgumentException("The groupId is missing");
        }

        try {

            // Errors from this method carry no request token or data, unlike the errors from
            // uploadShareContentsBasic.
            if (!mShareUtil.isUserAuthenticated()) {
                if (null != listener) {
                    RLog.i("user not authenticated", TAG);
                    final EnhancedShareErrorResponse error = Utils.getError(
                            -13, "authentication failed",
                            "unable to authenticate user");
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            listener.onError(error);
                        }

                    });
                }
                // Returns whether or not a listener was present, so nothing is uploaded for an
                // unauthenticated user.
                return;
            }
        } catch (SecurityException e) {

            // A SecurityException is reported as -46 and also ends the method before any upload
            // starts.
            if (null != listener) {
                RLog.i("Security Exception", TAG);
                final EnhancedShareErrorResponse error = Utils.getError(
                        -46, "Security Exception",
                        "Security Exception");
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        listener.onError(error);
                    }

                });
            }
            return;

        }

        // onPreparingShare is posted only when a listener was supplied.
        if (null != listener) {
            CommonApplication.post(new Runnable() {

                @Override
                public void run() {
                    ShareResponse preparingShareResponse = new ShareResponse();
                    preparingShareResponse.initPreparingShareResponse(request.getRequestToken());
                    listener.onPreparingShare(preparingShareResponse);
                }

            });
        }

        // The worker task receives the listener exactly as given, which may be null.
        startUploading(request, listener);
    }

    /**
     * Uploads the contents in the private folder.
     *
     * @param request
     * @param listener
     */

    public void uploadContentsPrivateMode(final UploadContentsPrivateRequest request,
                                          final UploadContentsListener listener)
            throws IllegalArgumentException {
        // Private-folder upload. It follows uploadContentsPublicMode step for step but does not
        // require a group id.
        RLog.i("2.UPLOAD CONTENTS PRIVATE MODE", TAG);

        try {

            // Same handling as the public mode: the listener is optional and errors carry no
            // request token.
            if (!mShareUtil.isUserAuthenticated()) {
                if (null != listener) {
                    RLog.i("user not authenticated", TAG);
                    final EnhancedShareErrorResponse error = Utils.getError(
                            -13, "authentication failed",
                            "unable to authenticate user");
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            listener.onError(error);
                        }

                    });
                }
                return;
            }
        } catch (SecurityException e) {

            if (null != listener) {
                RLog.i("Security Exception", TAG);
                final EnhancedShareErrorResponse error = Utils.getError(
                        -46, "Security Exception",
                        "Security Exception");
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        listener.onError(error);
                    }

                });
            }
            return;

        }

        // The preparing callback comes before the upload starts, as in the other upload methods.
        if (null != listener) {
            CommonApplication.post(new Runnable() {

                @Override
                public void run() {
                    ShareResponse preparingShareResponse = new ShareResponse();
                    preparingShareResponse.initPreparingShareResponse(request.getRequestToken());
                    listener.onPreparingShare(preparingShareResponse);
                }

            });
        }

        startUploading(request, listener);
    }

    /**
     * Updates the shared contents.
     *
     * @param request
     * @param listener
     */

    @Deprecated
    public void updateSharedContents(final UploadShareContentsRequest request,
                                     final UploadShareContentsListener listener) {
        // Deprecated update path. Unlike the other upload methods, the error responses are built
        // inside the posted runnable and carry only the request token.
        RLog.i("3.UPDATE SHARED CONTENTS", TAG);

        try {

            if (!mShareUtil.isUserAuthenticated() && null != listener) {
                RLog.i("user not authenticated", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -13,
                                "authentication failed", "unable to authenticate user");
                        // The request token is read when the runnable runs, not when the error is
                        // detected.
                        error.setRequestToken(request.getRequestToken());
                        listener.onError(error);
                    }

                });
                return;
            }
        } catch (SecurityException e) {

            if (null != listener) {
                RLog.i("Security Permission", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -46, "Security Permission",
                                "Security Permission");
                        error.setRequestToken(request.getRequestToken());
                        listener.onError(error);
                    }

                });
                return;
            }

        }

        // The preparing callback and the start of the upload keep the same order as in the other
        // upload methods.
        if (null != listener) {
            CommonApplication.post(new Runnable() {

                @Override
                public void run() {
                    ShareResponse preparingShareResponse = new ShareResponse();
                    preparingShareResponse.initPreparingShareResponse(request.getRequestToken());
                    listener.onPreparingShare(preparingShareResponse);
                }

            });
        }
        // The update goes through the same ContentWorkerTask path as a new upload.
        startUploading(request, listener);
    }

    /**
     * Writes the total quota, which is the second putQuota argument, and passes null for usage.
     */
    public void setQuota(long quota) {
        RQuota.putQuota(null, quota);
    }

    /**
     * Each call builds a new ContentWorkerTask with the shared wake lock and busy map and starts
     * it with execute().
     */
    private void startUploading(BasicUploadRequest request, BasicListener listener) {
        ContentWorkerTask r = new ContentWorkerTask(mContext, sWakeLock,
                mTrBusyMap, request, listener);
        r.execute();
    }

    /**
     * Unshares the contents at the given server path.
     *
     * @param contentToken
     * @param serverPath
     * @param gcmPriority
     * @param isFolder
     * @param timeout
     * @param listener
     */

    public void unshareContents(final String contentToken, final String serverPath, GcmType
        gcmPriority, boolean isFolder, final long timeout, final ShareListener listener) throws
        IllegalArgumentException {
        // Removes the share of the content at serverPath. Both contentToken and serverPath must be
        // non-empty, or IllegalArgumentException is thrown before any authentication check.
        RLog.i("6. UNSHARE CONTENTS", TAG);

        if (TextUtils.isEmpty(contentToken)) {
            RLog.i("contentToken is invalid " + contentToken, TAG);
            throw new IllegalArgumentException("contentToken is invalid");
        }
        if (TextUtils.isEmpty(serverPath)) {
            RLog.i("directory is invalid " + serverPath, TAG);
            throw new IllegalArgumentException("directory is invalid");
        }

        try {
            // With a null listener an unauthenticated call simply returns, and no transaction
            // starts.
            if (!mShareUtil.isUserAuthenticated()) {
                if (listener != null) {
                    RLog.i("user not authenticated", TAG);
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse shareDeleteErrorResponse =
                                Utils.getError(-13,
                                    "user not authenticated", null);
                            shareDeleteErrorResponse.setContentToken(contentToken);
                            listener.onError(shareDeleteErrorResponse);
                        }
                    });
                }
                return;
            }
        } catch (SecurityException e) {
            // The SecurityException case reports the same -13 error as the unauthenticated case,
            // with the content token attached.
            if (listener != null) {
                RLog.i("Permission exception", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse shareDeleteErrorResponse =
                            Utils.getError(-13,
                                "user not authenticated", null);
                        shareDeleteErrorResponse.setContentToken(contentToken);
                        listener.onError(shareDeleteErrorResponse);
                    }
                });
            }
            return;
        }
        // A null priority falls back to GcmType.NORMAL before the transaction is built.
        GcmType gcmPriorityType = gcmPriority;
        if (gcmPriority == null) {
            gcmPriorityType = GcmType.NORMAL;
        }
        // The transaction takes isFolder before timeout, while the method signature has them in
        // the other order.
        RemoveShareTranasction r = new RemoveShareTranasction(mContext, contentToken, serverPath,
            gcmPriorityType, listener, isFolder, timeout);

        r.start();

    }

    /**
     * Deletes the share identified by the share code.
     *
     * @param shareCode
     * @param gcmPriority
     * @param listener
     */
    public void deleteShare(String shareCode, GcmType gcmPriority, ShareListener listener) throws
        IllegalArgumentException {
        // Delegates to deleteShareContentsInfomation with the share code and priority exactly as
        // given.
        RLog.i("5. DELETE SHARE", TAG);

        deleteShareContentsInfomation(shareCode, gcmPriority, listener);
    }

    /**
     * Deletes the pin code share described by the request.
     *
     * @param deletePinCodeShareRequest
     * @param listener
     */
    public void deletePinCodeShare(DeletePinCodeShareRequest deletePinCodeShareRequest,
                                   ShareListener listener) throws IllegalArgumentException {
        RLog.i("DELETE PINCODE SHARE", TAG);

        // The request must be non-null. Its share code and priority are read here and passed on
        // like the arguments of deleteShare.
        deleteShareContentsInfomation(
            deletePinCodeShareRequest.getShareCode(),
            deletePinCodeShareRequest.getGcmPriority(), listener);
    }

    private void deleteShareContentsInfomation(final String shareCode, GcmType gcmPriority, final ShareListener listener)
            throws IllegalArgumentException {
        // Shared body of deleteShare and deletePinCodeShare. An empty or null share code throws.
        // Both the unauthenticated case and a SecurityException report -13 with the share code
        // stored as the content token.
        RLog.i("DELETE PINCODE SHARE", TAG);

        if (TextUtils.isEmpty(shareCode)) {
            RLog.i("deleteKey is invalid " + shareCode, TAG);
            throw new IllegalArgumentException("deleteKey is invalid");
        }

        try {
            if (!mShareUtil.isUserAuthenticated()) {
                if (listener != null) {
                    RLog.i("user not authenticated", TAG);
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse shareDeleteErrorResponse =
                                Utils.getError(-13,
                                    "user not authenticated", null);
                            shareDeleteErrorResponse.setContentToken(shareCode);
                            listener.onError(shareDeleteErrorResponse);
                        }
                    });
                }
                return;
            }
        } catch (SecurityException e) {
            if (listener != null) {
                RLog.i("Permission exception", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse shareDeleteErrorResponse =
                            Utils.getError(-13,
                                "user not authenticated", null);
                        shareDeleteErrorResponse.setContentToken(shareCode);
                        listener.onError(shareDeleteErrorResponse);
                    }
                });
            }
            return;
        }

        // The priority is passed unchanged, without the NORMAL default that unshareContents
        // applies. The app id and cid captured in the constructor go with it.
        DeleteShareTransaction r = new DeleteShareTransaction(mContext, shareCode,
            gcmPriority, mShareAppid, mShareCid, listener);

        r.start();
    }

    /**
     * removeDirectoryPrivate function use to remove directory
     * <p>
     * Note : applications can use this api to remove directory.
     * <p>
     *
     * @param serverPath
     * @param isFolder
     * @param timeout
     * @param listener
     */

    public void removeDirectoryPrivate(final String serverPath, boolean isFolder, long timeout,
                                       final ShareListener listener) throws IllegalArgumentException {
        // Removes a directory in private storage. The path must be non-empty, and errors carry it
        // through setDirectory.
        RLog.i("4. REMOVE DIRECTORY PRIVATE", TAG);

        if (TextUtils.isEmpty(serverPath)) {
            RLog.i("directory is invalid " + serverPath, TAG);
            throw new IllegalArgumentException("directory is invalid");
        }

        try {
            if (!mShareUtil.isUserAuthenticated() && null != listener) {
                RLog.i("user not authenticated", TAG);
                CommonApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -13,
                                "user not authenticated", null);
                        error.setDirectory(serverPath);
                        listener.onError(error);
                    }
                });
                return;
            }
        } catch (SecurityException e) {

            if (null != listener) {
                // A SecurityException is reported as -46 with the path attached.
                RLog.i("Permission exception", TAG);
                CommonApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -46, "Permission exception",
                                null);
                        error.setDirectory(serverPath);
                        listener.onError(error);
                    }
                });
                return;
            }
        }

        // The transaction takes timeout before isFolder, the reverse of the order in the method
        // signature.
        RemoveDirectoryTransaction r =
                new RemoveDirectoryTransaction(mContext, serverPath, mShareAppid,
                        mShareCid, listener, timeout, isFolder);

        r.start();
    }

    /**
     * removeDirectoryPublic function use to remove directory
     * <p>
     * Note : applications can use this api to remove directory.
     * <p>
     *
     * @param serverPath
     * @param password
     * @param isFolder
     * @param timeout
     * @param listener
     */

    public void removeDirectoryPublic(final String serverPath, String password, boolean isFolder,
                                      long timeout, final ShareListener listener)
            throws IllegalArgumentException {
        // Public-folder counterpart of removeDirectoryPrivate. The password is forwarded to the
        // transaction and is not checked here.
        if (TextUtils.isEmpty(serverPath)) {
            RLog.i("directory is invalid " + serverPath, TAG);
            throw new IllegalArgumentException("directory is invalid");
        }

        try {
            if (!mShareUtil.isUserAuthenticated() && null != listener) {
                RLog.i("user not authenticated", TAG);
                CommonApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -13,
                                "user not authenticated", null);
                        error.setDirectory(serverPath);
                        listener.onError(error);
                    }
                });
                return;
            }
        } catch (SecurityException e) {
            // A SecurityException is reported as -46, as in the private variant.
            if (null != listener) {
                RLog.i("Permission exception", TAG);
                CommonApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -46, "Permission exception",
                                null);
                        error.setDirectory(serverPath);
                        listener.onError(error);
                    }
                });
                return;
            }

        }

        // Same argument order as in the private variant, with the password inserted after the
        // path.
        RemoveDirectoryPublicTransaction r =
                new RemoveDirectoryPublicTransaction(mContext, serverPath, password, mShareAppid,
                        mShareCid, listener, timeout, isFolder);

        r.start();
    }

    /**
     * delete api of files from public folder.
     * <p>
     * Note : applications can use this api to delete api.
     * <p>
     *
     * @param deleteRequest
     * @param deleteContentsListener
     */
    public void deletePublicMode(final DeleteContentsRequestPublicMode deleteRequest,
                                 final ShareListener deleteContentsListener) {
        // Deletes files from a public folder. Both error cases report -13 and put the request's
        // group id into the content token field.
        RLog.i("8.DELETE PUBLIC MODE", TAG);

        try {
            if (!mShareUtil.isUserAuthenticated()) {
                if (null != deleteContentsListener) {
                    RLog.i("user not authenticated", TAG);
                    CommonApplication.post(new Runnable() {
                        @Override
                        public void run() {
                            EnhancedShareErrorResponse error = Utils.getError(
                                    -13,
                                    "user not authenticated", null);
                            error.setContentToken(deleteRequest.getGroupId());
                            deleteContentsListener.onError(error);
                        }
                    });
                }
                return;
            }
        } catch (SecurityException e) {
            if (null != deleteContentsListener) {
                RLog.i("Security Exception", TAG);
                CommonApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -13,
                                "user not authenticated", null);
                        error.setContentToken(deleteRequest.getGroupId());
                        deleteContentsListener.onError(error);
                    }
                });

            }
            return;

        }

        // The whole request object is passed to the transaction, which reads the fields it needs.
        DeleteContentsPublicTransaction shareDeleteContents =
                new DeleteContentsPublicTransaction(mContext, deleteRequest, deleteContentsListener);
        shareDeleteContents.start();
    }

    /**
     * sets the relative download path for file.
     * <p>
     * Note : applications can use this api to set the relative download path for file.
     * <p>
     *
     * @param downLocation
     * @return true, if successful
     */

    public boolean setRelativeDownloadPath(String downLocation) {
        RLog.i("35.SET RELATIVE DOWNLOAD PATH", TAG);

        try {
            // The name is resolved under the external storage root, so "Download/shared" becomes
            // <root>/Download/shared. Missing directories are created, and the absolute path is
            // stored under "setting_download_folder" for later downloads. False is returned when
            // mkdirs fails or a SecurityException is thrown.
            File f = new File(Environment.getExternalStorageDirectory(), downLocation);

            // An existing path is stored as it is, even when it names a file rather than a
            // directory.
            if (!f.exists()) {
                if (!f.mkdirs()) {
                    RLog.i("Fail make dir : " + f, TAG);
                    return false;
                } else {
                    RSetting.Global.putString(null,
                            "setting_download_folder", f.getAbsolutePath());

                }
            } else {
                RSetting.Global.putString(null,
                        "setting_download_folder", f.getAbsolutePath());

            }

        } catch (SecurityException e) {
            // A SecurityException leaves the stored folder unchanged.
            RLog.e("Security Exception", TAG);
            return false;
        }

        return true;
    }

    /**
     * sets the absolute download path for file.
     * <p>
     * Note : applications can use this api to set the absolute download path for file.
     * <p>
     *
     * @param downLocation
     * @return true, if successful
     */
    public boolean setAbsoluteDownloadPath(String downLocation) {
        // Stores downLocation as the default download folder and creates it when missing. It
        // writes the same "setting_download_folder" key as setRelativeDownloadPath, so whichever
        // call runs last wins. getAbsolutePath resolves a relative argument against the process
        // working directory.
        RLog.i("34. SET ABSOLUTE DOWNLOAD PATH", TAG);

        try {
            File f = new File(downLocation);

            // As in the relative variant, an existing path is stored even when it names a file
            // rather than a directory.
            if (!f.exists()) {
                if (!f.mkdirs()) {
                    RLog.i("Fail make dir : " + f, TAG);
                    return false;
                } else {
                    RSetting.Global.putString(null,
                            "setting_download_folder", f.getAbsolutePath());
                }
            } else {
                RSetting.Global.putString(null,
                        "setting_download_folder", f.getAbsolutePath());
            }
        } catch (SecurityException e) {
            // A SecurityException from exists or mkdirs returns false and leaves the previous
            // setting in place.
            RLog.e("Security Exception", TAG);
            return false;
        }

        return true;
    }

    /**
     * downloadContentsPrivateMode downloads contents in private mode.
     *
     * @param downloadContentsRequest
     * @param downloadContentsListener
     */

    public void downloadContentsPrivateMode(final DownloadContentsRequest downloadContentsRequest,
                                            final DownloadContentsListener downloadContentsListener) {
        // Starts an asynchronous download. An unauthenticated user gets -13 with the request token
        // and share id -1. A SecurityException gives -46 with share id -1 but no request token.
        RLog.i("10.DOWNLOAD CONTENTS PRIVATE MODE", TAG);

        try {

            if (!mShareUtil.isUserAuthenticated() && null != downloadContentsListener) {
                RLog.i("user not authenticated", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = new EnhancedShareErrorResponse(
                                -13,
                                "authentication failed", "unable to authenticate user");
                        error.setRequestToken(downloadContentsRequest.getRequestToken());
                        error.setShareId(-1L);
                        downloadContentsListener.onError(error);
                    }

                });
                return;
            }
        } catch (SecurityException e) {
            if (null != downloadContentsListener) {
                RLog.i("Security permission error", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = new EnhancedShareErrorResponse(
                                -46,
                                "Security permission error",
                                "Security permission error");
                        error.setShareId(-1L);
                        downloadContentsListener.onError(error);
                    }

                });
                return;
            }

        }
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets several downloads run at once, instead
        // of queuing behind other tasks on the default serial executor.
        ContentDownloadWorkerTask contentDownloadService = new ContentDownloadWorkerTask(mContext,
                sWakeLock, mTrBusyMap, downloadContentsRequest, downloadContentsListener);
        contentDownloadService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * downloadContentsPublicMode downloads contents in public mode.
     *
     * @param downloadContentsRequest
     * @param downloadContentsListener
     */
    public void downloadContentsPublicMode(final DownloadContentsRequest downloadContentsRequest,
                                           final DownloadContentsListener downloadContentsListener) {
        // Builds the same ContentDownloadWorkerTask with the same arguments as
        // downloadContentsPrivateMode. Nothing in this method tells the two modes apart.
        RLog.i("9.DOWNLOAD CONTENTS PUBLIC MODE", TAG);

        try {
            if (!mShareUtil.isUserAuthenticated() && null != downloadContentsListener) {
                RLog.i("user not authenticated", TAG);
                CommonApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = new EnhancedShareErrorResponse(
                                -13,
                                "authentication failed", "unable to authenticate user");
                        error.setRequestToken(downloadContentsRequest.getRequestToken());
                        error.setShareId(-1L);
                        downloadContentsListener.onError(error);
                    }
                });
                return;
            }
        } catch (SecurityException e) {
            if (null != downloadContentsListener) {
                RLog.i("Security permission error", TAG);
                CommonApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = new EnhancedShareErrorResponse(
                                -46,
                                "Security permission error",
                                "Security permission error");
                        error.setShareId(-1L);
                        downloadContentsListener.onError(error);
                    }
                });
                return;
            }
        }

        // Runs on the thread pool for the same reason as in the private variant.
        ContentDownloadWorkerTask contentDownloadService = new ContentDownloadWorkerTask(mContext,
                sWakeLock, mTrBusyMap, downloadContentsRequest, downloadContentsListener);
        contentDownloadService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public String downloadContentsPrivateModeSync(DownloadContentsSyncRequest request)
        throws ExecutionException, InterruptedException {
        // Blocking download of one server path into a local file. Returns the file's absolute
        // path. Returns null when a permission is missing, when the server response is null or
        // when the file cannot be written.
        RLog.i("42.DOWNLOAD CONTENTS PRIVATE MODE SYNC", TAG);

        try {

            // An unauthenticated user gets IllegalStateException, which the SecurityException
            // catch below does not intercept, so it reaches the caller.
            if (!mShareUtil.isUserAuthenticated()) {
                RLog.i("user not authenticated", TAG);
                throw new IllegalStateException("user not authenticated");
            }
        } catch (SecurityException e) {

            RLog.i("Security permission error", TAG);
            return null;

        }

        String serverPath = request.getServerPath();
        RLog.e( "GroupId is null ..it is normal download sync", TAG);
        // The whole response body comes back as one byte array, so the entire file is held in
        // memory before it is written.
        DownloadFileResponse downloadFileResp =
            FileManager.downloadFile(CommonApplication.getSsfClient(null), null, serverPath, 0L, 0L,
                null);

        if (null == downloadFileResp ) {
            RLog.e("Resposne from server is null", TAG);
        } else {

            byte[] data = (byte[]) downloadFileResp.getResponse();
            String downloadLocation = request.getDownloadPath();

            // Without an explicit path, the folder stored by setRelativeDownloadPath or
            // setAbsoluteDownloadPath is used.
            if (downloadLocation == null) {
                downloadLocation =
                    RSetting.Global.getString(null,
                        "setting_download_folder");
            }
            File dir = new File(downloadLocation);

            String fileName = request.getFileName();
            RLog.i(" the file name is " + fileName, TAG);
            // With no file name given, the current time in milliseconds, written as decimal
            // digits, becomes the name.
            if (fileName == null) {
                // time stamp
                long time = System.currentTimeMillis();
                fileName = String.valueOf(time);
            }

            // FileOutputStream truncates an existing file of the same name, so an earlier download
            // with that name is replaced.
            File file = new File(dir, fileName);
            // try-with-resources closes the stream on the success path and on every failure path.
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                outputStream.write(data);
            } catch (SecurityException e) {
                RLog.e("security permission exception ", TAG);
                RLog.e(" Permission exception", TAG);
                // Each failure while writing returns null, and the log records which step failed.
                return null;
            } catch (FileNotFoundException e) {
                RLog.e("not able to create file ", TAG);
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                RLog.e("not able to write to file ", TAG);
                e.printStackTrace();
                return null;
            }

            return file.getAbsolutePath();
        }

        // Reached only when FileManager returned null.
        return null;
    }

    public String downloadContentsPublicModeSync(DownloadContentsSyncRequest request)
        throws ExecutionException, InterruptedException {
        // Blocking download from a group's public folder. It needs a group id with a row in the
        // group info table, which supplies the folder token and the region URL. The write step and
        // its null results match downloadContentsPrivateModeSync.
        RLog.i("43.DOWNLOAD CONTENTS PUBLIC MODE SYNC", TAG);

        try {

            // As in the private variant, an unauthenticated user gets IllegalStateException rather
            // than a null return.
            if (!mShareUtil.isUserAuthenticated()) {
                RLog.i("user not authenticated", TAG);
                throw new IllegalStateException("user not authenticated");
            }
        } catch (SecurityException e) {
            RLog.i("Security permission error", TAG);
            return null;
        }
        DownloadFileResponse downloadFileResp = null;

        String groupId = request.getGroupId();
        String serverPath = request.getServerPath();

        if(null != groupId){
            String folderToken = "";
            String url = "";
            // The lookup URI is GroupInfo.CONTENT_URI followed by the segments "group_id" and the
            // id itself.
            Uri groupInfoUri =
                Uri.withAppendedPath(
                    Uri.withAppendedPath(RShare.GroupInfo.CONTENT_URI,
                        "group_id"), groupId);

            Cursor c =
                RShareApplication.getRShareDbHandler().query(groupInfoUri,
                    new String[] { "folder_token",
                        "ors_region_url" }, null, null, null);

            // Only the first matching row is used, and the cursor is closed on both branches.
            if (null != c && c.getCount() > 0) {
                c.moveToFirst();
                folderToken =
                    c.getString(c.getColumnIndexOrThrow("folder_token"));
                url = c.getString(c.getColumnIndexOrThrow("ors_region_url"));

                c.close();
                c = null;
            } else {
                RLog.e("Cursor is null for the group ID "
                        + groupId, TAG);
                if (null != c) {
                    c.close();
                }
                // A group id with no stored row returns null without contacting the server.
                return null;
            }
            // One leading slash is removed before the path is sent. "/photos/a.jpg" becomes
            // "photos/a.jpg", while "//a.jpg" becomes "/a.jpg".
            if(serverPath.startsWith("/")){
                serverPath = serverPath.substring(1);
            }
            // The download is addressed by folder token, group id, relative path and the region
            // URL read above.
            downloadFileResp =
                FileManager.downloadContentSync(CommonApplication.getSsfClient(null), null, folderToken,
                    groupId, serverPath, 0L,
                    0L, url, null);

        } else {
            // Without a group id the response stays null, and the method returns null below.
            RLog.e("GroupId is null", TAG);
        }
        if (null == downloadFileResp ) {
            RLog.e("Resposne from server is null", TAG);
        } else {

            byte[] data = (byte[]) downloadFileResp.getResponse();
            String downloadLocation = request.getDownloadPath();

            // The same fallback to the stored download folder as in the private variant.
            if (downloadLocation == null) {
                downloadLocation =
                    RSetting.Global.getString(null,
                        "setting_download_folder");
            }
            File dir = new File(downloadLocation);

            String fileName = request.getFileName();
            RLog.i(" the file name is " + fileName, TAG);
            if (fileName == null) {
                // time stamp
                long time = System.currentTimeMillis();
                fileName = String.valueOf(time);
            }

            // write into a file
            File file = new File(dir, fileName);
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                outputStream.write(data);
            } catch (SecurityException e) {
                RLog.e("security permission exception ", TAG);
                RLog.e(" Permission exception", TAG);
                return null;
            } catch (FileNotFoundException e) {
                RLog.e("not able to create file ", TAG);
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                RLog.e("not able to write to file ", TAG);
                e.printStackTrace();
                return null;
            }
            // The returned path is absolute, whether the folder came from the request or from the
            // setting.
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * Cancels a share. A running transaction is cancelled with code 5 and dropped from the busy
     * map. Otherwise the media row must exist, and a missing row gives error -141 with no success
     * callback. In both successful cases, onSuccess is posted and then the share's media row is
     * deleted.
     */
    public void cancel(final long shareId, final ShareListener shareListener) {
        RLog.i("36.CANCEL", TAG);

        Transaction trBusy = mTrBusyMap.get(shareId);
        if (null == trBusy) {
            // The share is not running, so its media row decides between success and error and may
            // give quota back.
            Uri uri = ContentUris.withAppendedId(RShare.Media.CONTENT_URI, shareId);
            Cursor c = RShareApplication.getRShareDbHandler().query(uri, null, null, null, null);
            int count = 0;
            if (c != null && c.moveToFirst()) {
                count = c.getCount();
                long objectSize = c.getLong(c.getColumnIndex("size"));
                int mediaBox = c.getInt(c.getColumnIndex("media_box"));
                // Only rows whose media_box is 2 return their size to the stored byte usage
                // through restoreQuota.
                if (mediaBox == 2) {
                    restoreQuota(objectSize);
                }
            }
            if (c != null && !c.isClosed()) {
                c.close();
            }
            // A null or empty cursor leaves count at 0, which is treated as an unknown share id.
            if (count == 0) {
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -141, "no such mediaId");
                        error.setShareId(shareId);
                        shareListener.onError(error);
                    }

                });
                return;
            }
        } else {
            RLog.d("stop is getting called for "
                    + shareId, TAG);

            // The transaction leaves the busy map here, so a second cancel for the same id takes
            // the database path instead.
            trBusy.cancel(5);
            mTrBusyMap.remove(shareId);
        }

        // The success runnable is posted before the row is deleted below. The deletion itself runs
        // on the calling thread.
        CommonApplication.post(new Runnable() {

            @Override
            public void run() {
                ShareResponse shareResponse = new ShareResponse();
                shareResponse.setShareId(shareId);
                shareListener.onSuccess(shareResponse);
            }

        });

        cleanupTransactions(shareId);

    }

    /**
     * Subtracts objectSize from the stored byte usage and never goes below zero. Usage 1000 with
     * size 300 gives 700. Usage 1000 with size 1500 gives -500, which is clamped to 0. Nothing
     * happens when no quota bundle is stored.
     */
    private void restoreQuota(long objectSize) {
        Bundle quota = RQuota.get();

        if (null != quota) {
            long previousUsage = quota.getLong("byte_usage");
            long usage = previousUsage - objectSize;
            usage = usage > 0 ? usage : 0;
            RLog.i(String.format("Restore usage %d -> %d", previousUsage, usage),
                    TAG);
            // Only usage is written back. The null second argument is the total quota slot that
            // setQuota fills.
            RQuota.putQuota(usage, null);
        }
    }

    /**
     * Same flow as cancel, except that a running transaction gets code 3 instead of 5, and no
     * quota is given back when it is not running.
     */
    public void stop(final long shareId, final ShareListener shareListener) {

        Transaction trBusy = mTrBusyMap.get(shareId);
        if (null == trBusy) {
            Uri uri = ContentUris.withAppendedId(RShare.Media.CONTENT_URI, shareId);
            Cursor c = RShareApplication.getRShareDbHandler().query(uri, null, null, null, null);
            int count = c.getCount();

            c.close();
            c = null;

            // No media row for a share that is not running gives -141, as in cancel.
            if (count == 0) {
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -141, "no such mediaId");
                        error.setShareId(shareId);
                        shareListener.onError(error);
                    }

                });
                return;
            }
        } else {
            RLog.d("stop is getting called for "
                    + shareId, TAG);

            // After it is stopped, the id leaves the busy map, and its media row is deleted below,
            // as in cancel.
            trBusy.cancel(3);
            mTrBusyMap.remove(shareId);
        }
        CommonApplication.post(new Runnable() {

            @Override
            public void run() {
                ShareResponse shareResponse = new ShareResponse();
                shareResponse.setShareId(shareId);
                shareListener.onSuccess(shareResponse);
            }

        });

        cleanupTransactions(shareId);
    }

    /**
     * Pauses a running transaction with code 4. An id that is not in the busy map gets error -141.
     * Unlike cancel and stop, pause leaves the media row in place and does not touch the quota.
     */
    public void pause(final long shareId, final ShareListener shareListener) {
        RLog.i("38.PAUSE", TAG);

        Transaction trBusy = mTrBusyMap.get(shareId);
        if (null == trBusy) {
            CommonApplication.post(new Runnable() {

                @Override
                public void run() {
                    EnhancedShareErrorResponse error = Utils.getError(
                            -141, "no such mediaId");
                    error.setShareId(shareId);
                    shareListener.onError(error);
                }

            });
            return;
        } else {
            RLog.d("Pause is getting called for "
                    + shareId, TAG);

			/*
			 * Pause transaction Remove from map so that pause twice will be
			 * avoided
			 */
            trBusy.pause(4);
            mTrBusyMap.remove(shareId);

            // Success is posted only for a transaction that was actually paused.
            CommonApplication.post(new Runnable() {

                @Override
                public void run() {
                    ShareResponse shareResponse = new ShareResponse();
                    shareResponse.setShareId(shareId);
                    shareListener.onSuccess(shareResponse);
                }

            });
        }
    }

    /**
     * Resumes sharing the contents of the given share id.
     *
     * @param shareId
     * @param listener - To receive the response
     */
    public void resumeShare(final long shareId, final UploadShareContentsListener listener) {
        // Resumes a share by id. A new partial wake lock replaces sWakeLock before the transaction
        // starts, and the transaction receives that lock together with the busy map.
        RLog.i("39. RESUME SHARE", TAG);

        try {

            // With a null listener an unauthenticated call returns without any callback.
            if (!mShareUtil.isUserAuthenticated()) {
                if (null != listener) {
                    RLog.i("user not authenticated", TAG);
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse error = Utils.getError(
                                    -13,
                                    "authentication failed", "unable to authenticate user");
                            listener.onError(error);
                        }

                    });
                }
                return;
            }
        } catch (SecurityException e) {

            if (null != listener) {
                RLog.i("Security permission error", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -46,
                                "Security permission error", "Security permission error");
                        listener.onError(error);
                    }

                });
            }
            return;

        }

        // Every call creates a new lock object. The lock previously held in sWakeLock is no longer
        // referenced from this class.
        PowerManager pwrMgr = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        sWakeLock = pwrMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "rshare_resume_share");

        ResumeShareTransaction reqTransaction =
                new ResumeShareTransaction(mContext, shareId, listener,
                        mShareAppid, mShareCid, mTrBusyMap, sWakeLock);
        reqTransaction.start();
    }

    /**
     * Resumes uploading the private contents of the given share id.
     *
     * @param shareId
     * @param listener - To receive the response
     */
    public void resumeUploadPrivate(final long shareId, final UploadShareContentsListener listener) {
        // Same flow as resumeShare. It starts ResumeUploadPrivateTransaction and uses the same
        // wake lock tag.
        RLog.i("39. RESUME SHARE CODE", TAG);

        try {

            if (!mShareUtil.isUserAuthenticated()) {
                if (null != listener) {
                    RLog.i("user not authenticated", TAG);
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse error = Utils.getError(
                                    -13,
                                    "authentication failed", "unable to authenticate user");
                            listener.onError(error);
                        }

                    });
                }
                return;
            }
        } catch (SecurityException e) {

            if (null != listener) {
                RLog.i("Security permission error", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -46,
                                "Security permission error", "Security permission error");
                        listener.onError(error);
                    }

                });
            }
            return;

        }

        PowerManager powerManager =
            (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
        // Uses the same tag as resumeShare, so the two kinds of lock carry the same name.
        sWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "rshare_resume_share");

        ResumeUploadPrivateTransaction reqTransaction = new ResumeUploadPrivateTransaction(
            mContext, shareId, listener, mShareAppid, mShareCid, mTrBusyMap, sWakeLock);
        reqTransaction.start();
    }

    /**
     * Resumes uploading the contents of the given share id.
     *
     * @param shareId
     * @param listener - To receive the response
     */
    public void resumeUpload(final long shareId, final UploadContentsListener listener) {
        // Same flow as resumeShare for folder uploads, with its own wake lock tag and an
        // UploadContentsListener.
        RLog.i("40.RESUME UPLOAD", TAG);

        try {

            if (!mShareUtil.isUserAuthenticated()) {
                if (null != listener) {
                    RLog.i("user not authenticated", TAG);
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse error = Utils.getError(
                                    -13,
                                    "authentication failed", "unable to authenticate user");
                            listener.onError(error);
                        }

                    });
                }
                return;
            }
        } catch (SecurityException e) {

            if (null != listener) {
                RLog.i("Security permission error", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -46,
                                "Security permission error", "Security permission error");
                        listener.onError(error);
                    }

                });
            }
            return;

        }

        PowerManager powerManager =
            (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
        sWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
            "rshare_folder_resume_upload");

        ResumeUploadTransaction reqTransaction = new ResumeUploadTransaction(mContext, shareId,
                listener, mShareAppid, mShareCid, mTrBusyMap, sWakeLock);
        reqTransaction.start();
    }

    /**
     * Resumes downloading the contents of the given share id.
     *
     * @param shareId
     * @param downloadContentsListener - To receive the response
     * @param userData                 - Returned with error responses
     */
    public void resumeDownload(final long shareId,
                               final DownloadContentsListener downloadContentsListener, final Bundle userData) {
        // Resumes a download by share id. userData is attached to both error responses, which also
        // carry share id -1.
        RLog.i("11. RESUME DOWNLOAD", TAG);

        try {

            if (!mShareUtil.isUserAuthenticated() && null != downloadContentsListener) {
                RLog.i("user not authenticated", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = new EnhancedShareErrorResponse(
                                -13,
                                "authentication failed", "unable to authenticate user");
                        error.setUserData(userData);
                        error.setShareId(-1L);
                        downloadContentsListener.onError(error);
                    }

                });
                return;
            }
        } catch (SecurityException e) {

            if (null != downloadContentsListener) {
                RLog.i("Security permission error", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = new EnhancedShareErrorResponse(
                                -46,
                                "Security permission error", "Security permission error");
                        error.setUserData(userData);
                        error.setShareId(-1L);
                        downloadContentsListener.onError(error);
                    }

                });
                return;
            }
        }

        PowerManager powerManager =
            (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
        // A new partial wake lock replaces sWakeLock. The transaction receives it together with
        // userData and the busy map.
        sWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "rshare_download");
        RLog.i("[WakeLock] acquire pm lock", TAG);

        ResumeDownloadTransaction reqTransaction =
                new ResumeDownloadTransaction(mContext, shareId, downloadContentsListener,
                        mShareAppid, mShareCid, mTrBusyMap, userData, sWakeLock);
        reqTransaction.start();
    }

    /**
     * gets the list of shared contents.
     *
     * @param contentListRequest
     * @param getContentsInfoListener
     */
    public void getSharedContentsList(final ContentListRequest contentListRequest,
                                      final ContentsInfoListener getContentsInfoListener) {
        // Fetches the list of shared contents. Both error cases report -13 with the request token.
        // folderSyncUseGroupId also calls this method and relies on its callbacks.
        RLog.i("12.GET SHARED CONTENTS LIST", TAG);

        try {

            if (!mShareUtil.isUserAuthenticated()) {
                if (null != getContentsInfoListener) {
                    RLog.i("user not authenticated", TAG);
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse error = Utils.getError(
                                    -13,
                                    "user not authenticated", null);
                            error.setRequestToken(contentListRequest.getRequestToken());
                            getContentsInfoListener.onError(error);
                        }

                    });
                } else {
                    // With no listener an unauthenticated call is only logged and returns.
                    RLog.i("listener is null", TAG);
                }
                return;
            }
        } catch (SecurityException e) {

            if (null != getContentsInfoListener) {
                RLog.i("Security error", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -13,
                                "user not authenticated", null);
                        error.setRequestToken(contentListRequest.getRequestToken());
                        getContentsInfoListener.onError(error);
                    }

                });
            }
            return;

        }

        // The listener is passed through unchanged, so the list result or a server error reaches
        // the same object.
        GetContentsListTransaction task =
                new GetContentsListTransaction(mContext, contentListRequest,
                        getContentsInfoListener);
        task.start();
    }

    /**
     * gets the uploaded capacity quota.
     *
     * @return the quota info, or null if no quota is stored
     */
    public QuotaInfo getUploadedCapacityQuota() {
        // Builds a QuotaInfo from the stored bundle's "byte_usage", "quota" and "timestamp"
        // values. Returns null when no bundle is stored or reading it throws SecurityException.
        QuotaInfo q = null;
        Bundle quota = null;

        try {
            quota = RQuota.get();
        } catch (SecurityException e) {
            RLog.w("Security permission error", TAG);
            return q;
        }

        if (null == quota) {
            RLog.w("User not authenticated or dergistered", TAG);
        } else {
            q = new QuotaInfo();
            // Bundle.getLong returns 0 for a missing key, so a bundle without one of these values
            // reports 0 for it.
            q.setByteUsage(quota.getLong("byte_usage"));
            q.setTotalQuota(quota.getLong("quota"));
            q.setTimeStamp(quota.getLong("timestamp"));
        }
        return q;
    }

    /**
     * gets the uploaded file count.
     * <p>
     * Note : Applications can use this to get the total uploaded file count.
     * <p>
     */
    public int getUploadedFileCount() {
        // Returns 0 when no quota bundle exists or when the bundle has no "uploaded_file_count"
        // entry.
        RLog.i("30.GET UPLOADED FILE COUNT", TAG);

        Bundle quota = RQuota.get();
        if (null == quota) {
            return 0;
        }
        return quota.getInt("uploaded_file_count", 0);
    }

    /**
     * getSharedContentsInfo provides the information of the shared contents.
     *
     * @param contentInfoRequest
     * @param getContentsInfoListener
     */
    public void getSharedContentsInfo(final ContentInfoRequest contentInfoRequest,
                                      final ContentsInfoListener getContentsInfoListener) {
        // Fetches information on one shared content. Errors carry the request's content token, and
        // a SecurityException is reported as -13, the same code as the unauthenticated case.
        RLog.i("13.GET SHARED CONTENTS INFO", TAG);

        try {

            if (!mShareUtil.isUserAuthenticated()) {
                if (null != getContentsInfoListener) {
                    RLog.i("user not authenticated", TAG);
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse error = Utils.getError(
                                    -13,
                                    "user not authenticated", null);
                            error.setContentToken(contentInfoRequest.getContentToken());
                            getContentsInfoListener.onError(error);
                        }

                    });
                } else {
                    RLog.i("listener is null", TAG);
                }
                return;
            }
        } catch (SecurityException e) {

            if (null != getContentsInfoListener) {
                RLog.i("Security Exception", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -13,
                                "user not authenticated", null);
                        error.setContentToken(contentInfoRequest.getContentToken());
                        getContentsInfoListener.onError(error);
                    }

                });
            }
            return;

        }

        GetContentsInformationTransaction task =
                new GetContentsInformationTransaction(mContext, contentInfoRequest,
                        getContentsInfoListener);
        task.start();
    }

    /**
     * gets the delta changes.
     * <p>
     * Note : Applications can use this api to get the delta changes of contents.
     * <p>
     *
     * @param contentChangeInfoRequest
     * @param getContentsInfoListener
     */

    @Deprecated
    public void getSharedContentsChangeInfo(final ContentChangeInfoRequest contentChangeInfoRequest,
                                            final ContentsInfoListener getContentsInfoListener) {
        // Deprecated delta query. It has the same checks and error shape as getSharedContentsInfo,
        // using the change request's content token.
        RLog.i("14.GET SHARED CONTENTS CHANGE INFO", TAG);

        try {

            if (!mShareUtil.isUserAuthenticated()) {
                if (null != getContentsInfoListener) {
                    RLog.i("user not authenticated", TAG);
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse error = Utils.getError(
                                    -13,
                                    "user not authenticated", null);
                            error.setContentToken(contentChangeInfoRequest.getContentToken());
                            getContentsInfoListener.onError(error);
                        }

                    });
                }
                return;
            }
        } catch (SecurityException e) {

            if (null != getContentsInfoListener) {
                RLog.i("Security Exception", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -13,
                                "user not authenticated", null);
                        error.setContentToken(contentChangeInfoRequest.getContentToken());
                        getContentsInfoListener.onError(error);
                    }

                });
            }
            return;

        }

        GetContentsChangeTransaction task =
                new GetContentsChangeTransaction(mContext, contentChangeInfoRequest,
                        getContentsInfoListener);
        task.start();
    }

    /**
     * sharemessage used to share message contents.
     *
     * @param shareMessageRequest
     * @param shareListener
     */

    public void shareMessage(final MessageShareRequest shareMessageRequest,
                             final ShareListener shareListener) {
        // Sends a message share. Errors carry only a code and text, with no request data.
        RLog.i("15.SHARE MESSAGE", TAG);

        try {

            if (!mShareUtil.isUserAuthenticated()) {
                if (null != shareListener) {
                    RLog.i("user not authenticated", TAG);
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse error = Utils.getError(
                                    -13,
                                    "authentication failed", "unable to authenticate user");
                            shareListener.onError(error);
                        }

                    });
                }
                return;
            }
        } catch (SecurityException e) {

            if (null != shareListener) {
                RLog.i("Security Exception", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -46, "Security Exception",
                                "Security Exception");
                        shareListener.onError(error);
                    }

                });
            }
            return;

        }

        // The request goes to the transaction unchecked.
        MessageShareTransaction messageShareTransaction =
                new MessageShareTransaction(mContext, shareMessageRequest, shareListener);
        messageShareTransaction.start();
    }

    /**
     * getFileInformationUsingPublicToken provides the file information using public token.
     * <p>
     * Note : Applications can use this api to get the information file using public token.
     * <p>
     *
     * @param publicToken
     * @param authCode
     * @param cloudListener
     */

    public void getFileInformationUsingPublicToken(final String publicToken,
                                                   final String authCode,
                                                   final CloudListener cloudListener) throws
        IllegalArgumentException {
        // publicToken and authCode must both be non-null, though empty strings pass this check.
        // Errors carry the public token.
        RLog.i("16.GET FILE INFORMATION USING PUBLIC TOKEN ", TAG);

        if (null == publicToken || null == authCode) {
            RLog.i("public token or auth code missing", TAG);
            throw new IllegalArgumentException(
                    "public token or auth code missing in downloadFilePublicToken");
        }

        try {

            if (!mShareUtil.isUserAuthenticated()) {
                if (null != cloudListener) {
                    RLog.i("user not authenticated", TAG);
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse error = Utils.getError(
                                    -13,
                                    "authentication failed", "unable to authenticate user");
                            error.setPublicToken(publicToken);
                            cloudListener.onError(error);
                        }

                    });
                }
                return;
            }
        } catch (SecurityException e) {

            if (null != cloudListener) {
                RLog.i("Security exception", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -46, "Security exception",
                                "Security exception");
                        error.setPublicToken(publicToken);
                        cloudListener.onError(error);
                    }

                });
            }
            return;
        }

        // The auth code is only checked for null here and is passed on to the transaction.
        GetFileInformationTransaction task =
                new GetFileInformationTransaction(mContext, publicToken, authCode, cloudListener);
        task.start();

    }

    /**
     * downloadFilePublicToken helps to download the file using public token.
     * <p>
     * Note : Applications can use this api to download the file using public token.
     * <p>
     *
     * @param publicToken
     * @param authCode
     * @param downloadContentsListener
     */

    public void downloadFilePublicToken(final String publicToken, final String authCode,
                                        final DownloadContentsListener downloadContentsListener) {
        // Same argument rule as getFileInformationUsingPublicToken. Errors carry share id -1 and
        // no token.
        RLog.i("17.DOWNLOAD FILE PUBLIC TOKEN", TAG);

        if (null == publicToken || null == authCode) {
            RLog.i("public token or auth code missing", TAG);
            throw new IllegalArgumentException(
                    "public token or auth code missing in downloadFilePublicToken");
        }

        try {

            if (!mShareUtil.isUserAuthenticated() && null != downloadContentsListener) {
                RLog.i("user not authenticated", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = new EnhancedShareErrorResponse(
                                -13,
                                "authentication failed", "unable to authenticate user");
                        error.setShareId(-1L);
                        downloadContentsListener.onError(error);
                    }

                });
                return;
            }
        } catch (SecurityException e) {

            if (null != downloadContentsListener) {
                RLog.i("Security permission error", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = new EnhancedShareErrorResponse(
                                -46,
                                "Security permission error", "Security permission error");
                        error.setShareId(-1L);
                        downloadContentsListener.onError(error);
                    }

                });
                return;
            }
        }

        // No busy map or wake lock is passed, so pause, stop and cancel cannot reach this download
        // through mTrBusyMap.
        DownloadFileByPublicTokenTransaction task =
                new DownloadFileByPublicTokenTransaction(mContext, publicToken, authCode,
                        downloadContentsListener);
        task.start();
    }

    /**
     * getServerTimeStamp requests the server time stamp for the group.
     *
     * @param groupId
     * @param serverTimeStampListener
     */

    public void getServerTimeStamp(String groupId, final ShareListener serverTimeStampListener) {

        // The null check runs before the log line and before the authentication check.
        if (null == groupId) {
            RLog.i("groupid is null", TAG);
            throw new IllegalArgumentException("groupid is null");
        }

        RLog.i("18.GET SERVER TIME STAMP", TAG);
        try {
            if (!mShareUtil.isUserAuthenticated()) {
                if (null != serverTimeStampListener) {
                    RLog.i("user not authenticated", TAG);
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse error = Utils.getError(
                                    -13,
                                    "authentication failed", "unable to authenticate user");
                            // The code that Utils.getError set is replaced with -1. Listeners of
                            // this method therefore see -1 for both authentication and permission
                            // failures.
                            error.setErrorCode(-1);
                            serverTimeStampListener.onError(error);
                        }

                    });
                }
                return;
            }
        } catch (SecurityException e) {

            if (null != serverTimeStampListener) {
                RLog.i("Security Exception", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -46, "Security Exception",
                                "Security Exception");
                        error.setErrorCode(-1);
                        serverTimeStampListener.onError(error);
                    }

                });
            }
            return;

        }

        // Only the group id and listener are passed. This transaction takes no app id or cid.
        GetServerTimeStampTransaction task =
                new GetServerTimeStampTransaction(mContext, groupId, serverTimeStampListener);
        task.start();
    }

    /**
     * getFolderInfo returns the metadata of cloud folder.
     *
     * @param folderInfoRequest
     * @param cloudListener
     */

    public void getFolderInfo(final FolderInfoRequest folderInfoRequest,
                              final CloudListener cloudListener) {
        // Fetches folder metadata. Errors carry the request's group id.
        RLog.i("19.GET FOLDER INFO", TAG);

        try {
            if (!mShareUtil.isUserAuthenticated()) {
                if (null != cloudListener) {
                    RLog.i("user not authenticated", TAG);
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse error = Utils.getError(
                                    -13,
                                    "authentication failed", "unable to authenticate user");
                            error.setGroupId(folderInfoRequest.getGroupId());
                            cloudListener.onError(error);
                        }

                    });
                }
                return;
            }
        } catch (SecurityException e) {

            if (null != cloudListener) {
                RLog.i("Security Exception", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -46, "Security Exception",
                                "Security Exception");
                        error.setGroupId(folderInfoRequest.getGroupId());

                        cloudListener.onError(error);
                    }

                });
            }
            return;

        }

        GetFolderInfoTransaction task =
                new GetFolderInfoTransaction(mContext, folderInfoRequest, cloudListener);
        task.start();
    }

    /**
     * createPublicFolderToken requests a public folder token.
     *
     * @param createPublicFolderTokenRequest
     * @param shareListener
     */

    public void createPublicFolderToken(
            final CreatePublicFolderTokenRequest createPublicFolderTokenRequest,
            final ShareListener shareListener) throws IllegalArgumentException {
        // Requests a public folder token. No argument is checked here, and errors carry no request
        // data.
        RLog.i("20.CREATE PUBLIC FOLDER TOKEN", TAG);

        try {

            if (!mShareUtil.isUserAuthenticated()) {
                if (null != shareListener) {
                    RLog.i("user not authenticated", TAG);
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse error = Utils.getError(
                                    -13,
                                    "authentication failed", "unable to authenticate user");
                            shareListener.onError(error);
                        }

                    });
                }
                return;
            }
        } catch (SecurityException e) {

            if (null != shareListener) {
                RLog.i("Security Exception", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -46, "Security Exception",
                                "Security Exception");
                        shareListener.onError(error);
                    }

                });
            }
            return;

        }

        CreatePublicFolderTransaction task =
                new CreatePublicFolderTransaction(mContext, createPublicFolderTokenRequest,
                        shareListener);
        task.start();
    }

    /**
     * Looks up the contents token stored for a group id in the group info table. Returns null when
     * the id is null or no row matches. Only the first matching row is read.
     */
    public String getContentsTokenByGroupID(String groupIdKey) {
        String contentsToken = null;
        if (groupIdKey != null) {
            Uri groupInfoUri =
                    Uri.withAppendedPath(Uri.withAppendedPath(RShare.GroupInfo.CONTENT_URI,
                            "group_id"), groupIdKey);

            // The URI shape matches the one downloadContentsPublicModeSync uses for the same
            // table.
            Cursor c =
                    RShareApplication.getRShareDbHandler().query(groupInfoUri,
                            CONTENT_TOKEN_PROJECTION, null, null, null);

            if (null != c && c.getCount() > 0) {
                c.moveToFirst();
                contentsToken = c.getString(0);
                RLog.i("contentstoken in group_info DB : " + contentsToken, TAG);
            } else {
                RLog.i("contentstoken is not exist for gruopid : " + groupIdKey, TAG);
            }
            // The cursor is closed on both the found and the not-found branches.
            if (null != c) {
                c.close();
                c = null;
            }
        } else {
            RLog.i("groupid is null", TAG);
        }
        return contentsToken;
    }

    /**
     * Requests the public folder token for a content token. webURLs may be null, as
     * writeFolderInDB passes it. The transaction is started with its boolean flag set to true.
     */
    public void getPublicFolderToken(final String contentToken, final String[] webURLs,
                                     final ShareListener shareListener)
            throws IllegalArgumentException {
        RLog.i("21.GET PUBLIC FOLDER TOKEN", TAG);

        if (null == contentToken) {
            RLog.i("contentToken is null", TAG);
            throw new IllegalArgumentException("contentToken is null");
        }

        try {

            if (!mShareUtil.isUserAuthenticated()) {
                if (null != shareListener) {
                    RLog.i("user not authenticated", TAG);
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse error = Utils.getError(
                                    -13,
                                    "authentication failed", "unable to authenticate user");
                            // Errors carry the content token so the caller can match them when
                            // several requests are in flight.
                            error.setContentToken(contentToken);
                            shareListener.onError(error);
                        }

                    });
                }
                return;
            }
        } catch (SecurityException e) {

            if (null != shareListener) {
                RLog.i("Security Exception", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -46, "Security Exception",
                                "Security Exception");
                        error.setContentToken(contentToken);
                        shareListener.onError(error);
                    }

                });
            }
            return;

        }

        GetFolderTokenUrlTransaction task =
                new GetFolderTokenUrlTransaction(mContext, contentToken, shareListener, true,
                        webURLs);
        task.start();

    }

    /**
     * Touches the cloud object described by the request.
     *
     * @param touchObjectRequest
     * @param touchObjectListener
     */
    @Deprecated
    public void touchObject(final TouchObjectRequest touchObjectRequest,
                            final CloudListener touchObjectListener) {
        // Deprecated touch request. Errors carry no request data.
        RLog.i("22.TOUCH OBJECT", TAG);

        try {

            if (!mShareUtil.isUserAuthenticated()) {
                if (null != touchObjectListener) {
                    RLog.i("user not authenticated", TAG);
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse error = Utils.getError(
                                    -13,
                                    "authentication failed", "unable to authenticate user");
                            touchObjectListener.onError(error);
                        }

                    });
                }
                return;
            }
        } catch (SecurityException e) {

            if (null != touchObjectListener) {
                RLog.i("Security exception", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -46, "Security exception",
                                "Security exception");
                        touchObjectListener.onError(error);
                    }

                });
            }
            return;

        }

        TouchObjectTransaction task =
                new TouchObjectTransaction(mContext, touchObjectRequest, touchObjectListener);
        task.start();

    }

    /**
     * Gets the ORS policy.
     *
     * @param getORSPolicyListener
     */
    public void getOrsPolicy(final CloudListener getORSPolicyListener) {
        // Fetches the ORS policy. A SecurityException is reported as -13 rather than -46.
        RLog.i("23.GET ORS POLICY", TAG);

        try {

            if (!mShareUtil.isUserAuthenticated()) {
                if (null != getORSPolicyListener) {
                    RLog.i("user not authenticated", TAG);
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse error = Utils.getError(
                                    -13,
                                    "authentication failed", "unable to authenticate user");
                            getORSPolicyListener.onError(error);
                        }

                    });
                }
                return;
            }
        } catch (SecurityException e) {

            if (null != getORSPolicyListener) {
                RLog.i("Security Exception", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -13, "Security Exception",
                                "Security Exception");
                        getORSPolicyListener.onError(error);
                    }

                });
            }
            return;

        }

        // This transaction takes mShareCid before mShareAppid, the reverse of the order that the
        // folder and expiry transactions use.
        GetORSPolicyTransaction task =
                new GetORSPolicyTransaction(mContext, mShareCid, mShareAppid, getORSPolicyListener);
        task.start();

    }

    /**
     * Gets the user share policy.
     *
     * @param getSharePolicyListener
     */
    public void getSharePolicy(final GetSharePolicyListener getSharePolicyListener) {
        // Same flow as getOrsPolicy, with the same cid-then-app-id order and the same -13 for a
        // SecurityException.
        RLog.i("24. GET SHARE POLICY", TAG);

        try {

            if (!mShareUtil.isUserAuthenticated()) {
                if (null != getSharePolicyListener) {
                    RLog.i("user not authenticated", TAG);
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse error = Utils.getError(
                                    -13,
                                    "authentication failed", "unable to authenticate user");
                            getSharePolicyListener.onError(error);
                        }

                    });
                }
                return;
            }
        } catch (SecurityException e) {

            if (null != getSharePolicyListener) {
                RLog.i("Security Exception", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -13, "Security Exception",
                                "Security Exception");
                        getSharePolicyListener.onError(error);
                    }

                });
            }
            return;

        }

        GetSharePolicyTransaction task =
                new GetSharePolicyTransaction(mContext, mShareCid, mShareAppid,
                        getSharePolicyListener);
        task.start();
    }

    /**
     * Locks the cloud resource described by the request.
     *
     * @param lockObjectRequest
     * @param lockObjectListener
     */
    public void lockObject(LockObjectRequest lockObjectRequest, final CloudListener lockObjectListener) {
        // Locks an object. The request is passed on unchecked, and unlockObject takes the same
        // request type.
        RLog.i("25.LOCK OBJECT", TAG);

        try {

            if (!mShareUtil.isUserAuthenticated()) {
                if (null != lockObjectListener) {
                    RLog.i("user not authenticated", TAG);
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse error = Utils.getError(
                                    -13,
                                    "authentication failed", "unable to authenticate user");
                            lockObjectListener.onError(error);
                        }

                    });
                }
                return;
            }
        } catch (SecurityException e) {

            if (null != lockObjectListener) {
                RLog.i("Security Exception", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -46, "Security Exception",
                                "Security Exception");
                        lockObjectListener.onError(error);
                    }

                });
            }
            return;

        }

        LockObjectTransaction task =
                new LockObjectTransaction(mContext, lockObjectRequest, lockObjectListener);
        task.start();
    }

    /**
     * Unlocks the cloud resource described by the request.
     *
     * @param lockObjectRequest
     * @param lockObjectListener
     */
    public void unlockObject(LockObjectRequest lockObjectRequest,
                             final CloudListener lockObjectListener) {
        // Mirror of lockObject that starts UnlockObjectTransaction with the same request and
        // listener types.
        RLog.i("26.UNLOCK OBJECT", TAG);

        try {

            if (!mShareUtil.isUserAuthenticated()) {
                if (null != lockObjectListener) {
                    RLog.i("user not authenticated", TAG);
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse error = Utils.getError(
                                    -13,
                                    "authentication failed", "unable to authenticate user");
                            lockObjectListener.onError(error);
                        }

                    });
                }
                return;
            }
        } catch (SecurityException e) {

            if (null != lockObjectListener) {
                RLog.i("Security Exception", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -46,
                                "Security Exception", "Security Exception");
                        lockObjectListener.onError(error);
                    }

                });
            }
            return;

        }

        UnlockObjectTransaction task =
                new UnlockObjectTransaction(mContext, lockObjectRequest, lockObjectListener);
        task.start();

    }

    /**
     * getFolderExpiryTime returns the folder expiry time.
     * <p>
     * Note : This api returns the expiry time of folder.
     * <p>
     *
     * @param groupId
     * @param serverTimeStampListener
     */

    public void getFolderExpiryTime(String groupId, final ShareListener serverTimeStampListener) {

        // Fetches a folder's expiry time. A null group id throws before any other check.
        if (null == groupId) {
            RLog.i("groupid is null", TAG);
            throw new IllegalArgumentException("groupid is null");
        }

        RLog.i("45.GET FOLDER EXPIRY TIME", TAG);

        try {
            if (!mShareUtil.isUserAuthenticated()) {
                if (null != serverTimeStampListener) {
                    RLog.i("user not authenticated", TAG);
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse error = Utils.getError(
                                    -13,
                                    "authentication failed", "unable to authenticate user");
                            serverTimeStampListener.onError(error);
                        }

                    });
                }
                return;
            }
        } catch (SecurityException e) {

            if (null != serverTimeStampListener) {
                RLog.i("Security Exception", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -46, "Security Exception",
                                "Security Exception");
                        serverTimeStampListener.onError(error);
                    }

                });
            }
            return;

        }

        // App id and cid are passed in app-id-then-cid order.
        GetFolderExpiredTimeTransaction task =
                new GetFolderExpiredTimeTransaction(mContext, groupId, serverTimeStampListener,
                        mShareAppid, mShareCid);
        task.start();
    }

    /**
     * getORSServerURL helps to get the ors server url.
     * <p>
     * Note : Applications can use this api to get the ors server url
     * <p>
     *
     * @param contentToken
     * @param shareListener
     */

    public void getORSServerURL(final String contentToken, final ShareListener shareListener)
            throws IllegalArgumentException {
        // Fetches the ORS server URL for a content token. writeFolderInDB calls it as the first
        // step of its chain.
        RLog.i("46.GET ORS SERVER URL", TAG);

        if (null == contentToken) {
            RLog.i("contentToken is null", TAG);
            throw new IllegalArgumentException("contentToken is null");
        }

        try {

            if (!mShareUtil.isUserAuthenticated()) {
                if (null != shareListener) {
                    RLog.i("user not authenticated", TAG);
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse error = Utils.getError(
                                    -13,
                                    "authentication failed", "unable to authenticate user");
                            error.setContentToken(contentToken);
                            shareListener.onError(error);
                        }

                    });
                }
                return;
            }
        } catch (SecurityException e) {

            if (null != shareListener) {
                RLog.i("Security Exception", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -46, "Security Exception",
                                "Security Exception");
                        error.setContentToken(contentToken);
                        shareListener.onError(error);
                    }

                });
            }
            return;

        }

        // Errors from the server reach the same listener that the early checks use.
        GetFolderOrsTransaction task =
                new GetFolderOrsTransaction(mContext, contentToken, shareListener,
                        mShareAppid, mShareCid);
        task.start();

    }

    /**
     * getWebURLs helps to get the web urls.
     *
     * @param contentToken
     * @param webURLs
     * @param shareListener
     */

    public void getWebURLs(final String contentToken, final String[] webURLs,
                           final ShareListener shareListener) throws IllegalArgumentException {
        // Fetches the web URLs for a content token. The URL array is passed to
        // GetFolderWebUrlTransaction as given and may be null.
        RLog.i("46.GET ORS SERVER URL", TAG);

        if (null == contentToken) {
            RLog.i("contentToken is null", TAG);
            throw new IllegalArgumentException("contentToken is null");
        }

        try {

            if (!mShareUtil.isUserAuthenticated()) {
                if (null != shareListener) {
                    RLog.i("user not authenticated", TAG);
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse error = Utils.getError(
                                    -13,
                                    "authentication failed", "unable to authenticate user");
                            error.setContentToken(contentToken);
                            shareListener.onError(error);
                        }

                    });
                }
                return;
            }
        } catch (SecurityException e) {

            if (null != shareListener) {
                RLog.i("Security Exception", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -46, "Security Exception",
                                "Security Exception");
                        error.setContentToken(contentToken);
                        shareListener.onError(error);
                    }

                });
            }
            return;

        }

        GetFolderWebUrlTransaction task =
                new GetFolderWebUrlTransaction(mContext, contentToken, webURLs, shareListener,
                        mShareAppid, mShareCid);
        task.start();

    }

    /**
     * Runs two requests in sequence for one content token: getORSServerURL first, then
     * getPublicFolderToken once that succeeds. The caller's listener receives the public folder
     * token response on success, or the error from whichever step failed. The ORS URL response
     * itself is only logged.
     */
    private void writeFolderInDB(String contents_token, final ShareListener listener) {
        // listener for get public token
        ShareListener shareListener = new ShareListener() {

            @Override
            public void onError(EnhancedShareErrorResponse shareErrorResponse) {
                // Errors are logged and forwarded unchanged.
                RLog.e("Error :: "
                        + shareErrorResponse.getErrorMessage() + " request token: ", TAG);
                listener.onError(shareErrorResponse);

            }

            @Override
            public void onSuccess(ShareResponse shareResponse) {

                String message =
                        "folderToken came "
                                + shareResponse.getFolderToken()
                                + " folderTokenExpirytime: "
                                + shareResponse.getFolderTokenExpiryTime();
                // The final response is handed on before the log line is written.
                listener.onSuccess(shareResponse);
                RLog.i(message, TAG);

            }
        };

        // listener for get ors url
        ShareListener orsServerListener = new ShareListener() {

            @Override
            public void onError(EnhancedShareErrorResponse shareErrorResponse) {
                // A failure in the first step ends the chain, so the token request is never sent.
                RLog.e("Error :: "
                        + shareErrorResponse.getErrorMessage() + " request token: ", TAG);
                listener.onError(shareErrorResponse);
            }

            @Override
            public void onSuccess(ShareResponse shareResponse) {

                RLog.i(
                        "folderORsUrl came " + shareResponse.getFolderOrsUrl(),
                        TAG);
                // The second request starts only after the first succeeds, from inside the first
                // callback.
                getPublicFolderToken(contents_token, null, shareListener);

            }
        };
        // Both steps check authentication on their own, so an unauthenticated user gets the -13
        // error from the first step.
        getORSServerURL(contents_token, orsServerListener);

    }

    /**
     * folderSyncUseGroupId does the sync of folders.
     * <p>
     * Note : Applications can use this api to get the get the sync of folders.
     * <p>
     *
     * @param groupId
     * @param listener
     */

    public void folderSyncUseGroupId(String groupId, final ShareListener listener) {

        // listener for get contentstoken
        final ContentsInfoListener contentsInfoListener = new ContentsInfoListener() {

            @Override
            public void onError(EnhancedShareErrorResponse shareErrorResponse) {
                // Lists the contents shared for a group id and runs writeFolderInDB for each
                // received content token. With several tokens the listener is called once per
                // token, so it can receive several success and error callbacks.
                RLog.e("Error :: "
                        + shareErrorResponse.getErrorMessage() + " request token: ", TAG);
                // The content token is cleared before the list error is forwarded.
                shareErrorResponse.setContentToken(null);
                listener.onError(shareErrorResponse);
            }

            @Override
            public void onSuccess(ContentsInfoResponse mContentsInfoResponse) {
                // A null or empty list is reported as error -11 with a detail text, and no further
                // request is made.
                if (mContentsInfoResponse.getReceivedContents() != null
                        && mContentsInfoResponse.getReceivedContents().size() != 0) {
                    for (ReceivedContentTokenMeta item : mContentsInfoResponse
                            .getReceivedContents()) {
                        RLog.i(
                                item.contents_token,
                                TAG);
                        // Each token starts its own two-step chain. The chains run independently
                        // and may finish in any order.
                        writeFolderInDB(item.contents_token, listener);
                    }

                }
                else {
                    RLog.e("Nobody shared with u anything", TAG);
                    EnhancedShareErrorResponse response = new EnhancedShareErrorResponse();
                    response.setErrorDetail("need to contentsToken from server. getSharedContentsList error.");
                    response.setErrorCode(-11);
                    listener.onError(response);

                }
            }
        };

        // Only the group id is set on the list request.
        ContentListRequest request =
                new ContentListRequest.Builder().setGroupId(groupId)
                        .build();

        getSharedContentsList(request, contentsInfoListener);

    }

    /**
     * Deletes the media row of one share id. cancel and stop call it, and cancelAll calls it for
     * every id in its snapshot.
     */
    private void cleanupTransactions(long shareId) {
        Uri uri;
        uri = ContentUris.withAppendedId(RShare.Media.CONTENT_URI, shareId);

        RShareApplication.getRShareDbHandler().delete(uri, null, null);
    }

    /**
     * Deletes every media row. onDeregister calls it.
     */
    private void cleanupTransactions() {
        Uri uri;
        uri = RShare.Media.CONTENT_URI;

        RShareApplication.getRShareDbHandler().delete(uri, null, null);
    }

    /**
     * Pauses every running transaction with code 4 and removes it from the busy map. An empty map
     * returns at once with no callback. Otherwise the listener always receives onSuccess with the
     * paused ids and then onError with the collected per-id errors, even when that array is empty.
     */
    public void pauseAll(final ShareListener listener) {
        RLog.i("38.PAUSE ALL", TAG);

        int size = mTrBusyMap.size();
        if (size == 0) {
            return;
        }

        // The values and keys are copied to arrays first, because entries are removed from the map
        // inside the loop. The i-th key is paired with the i-th value, so both snapshots must come
        // out of the map in the same order.
        Transaction[] transactions =
                mTrBusyMap.values().toArray(new Transaction[size]);

        Long[] tempShareIds = mTrBusyMap.keySet().toArray(new Long[size]);

        final ArrayList<Long> shareIds = new ArrayList<>();
        final ArrayList<EnhancedShareErrorResponse> errorDetails =
                new ArrayList<>();

        int i = 0;

        for (Transaction trBusy : transactions) {
            long shareId = tempShareIds[i];
            // A null transaction stored under a key is reported as -141 for that id instead of
            // being paused.
            if (null == trBusy) {
                EnhancedShareErrorResponse error = Utils.getError(
                        -141, "no such mediaId");
                error.setShareId(shareId);
                errorDetails.add(error);
            } else {
                // The entry is removed before the pause, so a pause or cancel for the same id in
                // between already finds it gone.
                mTrBusyMap.remove(shareId);
                RLog.d("pause is getting called for "
                        + shareId, TAG);
                trBusy.pause(4);
                shareIds.add(shareId);
            }
            i++;
        }

        // Both callbacks are posted in one runnable, so onSuccess always comes before onError.
        CommonApplication.post(new Runnable() {

            @Override
            public void run() {
                ShareResponse shareResponse = new ShareResponse();
                shareResponse.setShareIds(shareIds.toArray(new Long[shareIds
                        .size()]));
                listener.onSuccess(shareResponse);

                EnhancedShareErrorResponse errorResponse =
                        new EnhancedShareErrorResponse();
                errorResponse.setErrorDetails(errorDetails
                        .toArray(new EnhancedShareErrorResponse[errorDetails
                                .size()]));
                listener.onError(errorResponse);
            }

        });

    }

    /**
     * Cancels every tracked share with code 5. Each id in the snapshot has its media row deleted,
     * whether or not a transaction was running. As in pauseAll, an empty map gives no callback,
     * and otherwise onSuccess with the cancelled ids is followed by onError with the collected
     * errors.
     */
    public void cancelAll(final ShareListener listener) {
        RLog.i("36.CANCEL ALL", TAG);

        int size = mTrBusyMap.size();
        if (size == 0) {
            return;
        }

        // Snapshots are taken for the same reason as in pauseAll: entries are removed inside the
        // loop.
        Transaction[] transactions = mTrBusyMap.values().toArray(new Transaction[size]);

        Long[] tempShareIds = mTrBusyMap.keySet().toArray(new Long[size]);

        final ArrayList<Long> shareIds = new ArrayList<>();
        final ArrayList<EnhancedShareErrorResponse> errorDetails =
                new ArrayList<>();

        int i = 0;

        for (Transaction trBusy : transactions) {
            long shareId = tempShareIds[i];
            if (null == trBusy) {

                // For a null entry, the media row's status decides whether an error is recorded. A
                // status of 300 suppresses it, and any other status or a missing row adds -141.
                boolean invalidState = false;
                String[] projection = { "status" };
                Uri uri = ContentUris.withAppendedId(RShare.Media.CONTENT_URI, shareId);
                Cursor c = RShareApplication.getRShareDbHandler().query(uri, projection, null, null, null);
                if (c != null && c.moveToFirst()) {
                    c.moveToFirst();
                    int status = c.getInt(0);
                    if (status == 300) {
                        invalidState = true;
                    }
                    c.close();
                }
                if (!invalidState) {
                    EnhancedShareErrorResponse error = Utils.getError(-141, "no such mediaId");
                    error.setShareId(shareId);
                    errorDetails.add(error);
                }
            }
            RLog.d("stop is getting called for " + shareId, TAG);
            // Only live transactions are cancelled and listed as successful ids.
            if (trBusy != null) {
                trBusy.cancel(5);
                mTrBusyMap.remove(shareId);
                shareIds.add(shareId);
            }
            // Deletes only the media row for this share id.
            cleanupTransactions(shareId);
            i++;
        }

        // The order of callbacks is the same as in pauseAll: success first, then the error
        // summary.
        CommonApplication.post(new Runnable() {

            @Override
            public void run() {
                ShareResponse shareResponse = new ShareResponse();
                shareResponse.setShareIds(shareIds.toArray(new Long[shareIds
                        .size()]));
                listener.onSuccess(shareResponse);

                EnhancedShareErrorResponse errorResponse =
                        new EnhancedShareErrorResponse();
                errorResponse.setErrorDetails(errorDetails
                        .toArray(new EnhancedShareErrorResponse[errorDetails
                                .size()]));
                listener.onError(errorResponse);
            }

        });
    }

    /**
     * getCloudContentsInfo helps to get the cloud contents information.
     *
     * @param request
     * @param listener
     */

    public void getCloudContentsInfo(final CloudContentsInfoRequest request, final CloudListener listener) {
        RLog.i("3.23 UPDATE PUBLIC TOKENS", TAG);

        // Fetches cloud contents information. A null request throws, and errors carry the
        // request's group id.
        if (null == request) {
            RLog.i("request is null", TAG);
            throw new IllegalArgumentException("request is null");
        }
        try {

            if (!mShareUtil.isUserAuthenticated()) {
                if (null != listener) {
                    RLog.i("user not authenticated", TAG);
                    CommonApplication.post(new Runnable() {

                        @Override
                        public void run() {
                            EnhancedShareErrorResponse error = Utils.getError(
                                    -13,
                                    "authentication failed", "unable to authenticate user");
                            error.setGroupId(request.getGroupId());
                            listener.onError(error);
                        }

                    });
                }
                return;
            }
        } catch (SecurityException e) {

            if (null != listener) {
                RLog.i("Security Exception", TAG);
                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        EnhancedShareErrorResponse error = Utils.getError(
                                -46, "Security Exception",
                                "Security Exception");
                        error.setGroupId(request.getGroupId());
                        listener.onError(error);
                    }

                });
            }
            return;

        }

        CloudContentsInfoTransaction task =
                new CloudContentsInfoTransaction(mContext, request, listener);
        task.start();

    }

    /**
     * updateShareCode helps to update the shared content using share code .
     * <p>
     * Note : Applications can use this api to update the shared content using  share code
     * <p>
     *
     * @param request
     * @param listener
     */

    public void updateShareCode(final UpdateShareCodeRequest request, final ShareListener listener) {
        RLog.i("6.9 UPDATE SHARED CONTENTS FOR UPDATE_SHARE_CODE", TAG);
        // Updates a share code. Only the request is checked. There is no authentication check
        // here, and a null listener is passed on to the transaction.
        if (null == request) {
            RLog.i("request is null", TAG);
            throw new IllegalArgumentException("request is null");
        }

        UpdateShareCodeTransaction task =
                new UpdateShareCodeTransaction(mContext, request, listener);
        task.start();
    }

    /**
     * reGenerateShareCode helps to regenerate a share code.
     *
     * @param request
     * @param listener
     */

    public void reGenerateShareCode(final ReGenerateShareCodeRequest request,
                                    final ShareListener listener) {
        RLog.i("6.9 UPDATE ,SHARED CONTENTS FOR REGENERATE_SHARE_CODE", TAG);
        // Request and listener are both required, and no authentication check is done here.
        if (null == request
                || null == listener) {
            RLog.i("request or listener is null", TAG);
            throw new IllegalArgumentException("request or listener is null");
        }

        ReGenerateShareCodeTransaction task =
                new ReGenerateShareCodeTransaction(mContext, request, listener);
        task.start();
    }

    /**
     * createShareCode helps to generate share code.
     * <p>
     * Note : Applications can use this api to generate share code.
     * <p>
     *
     * @param request
     * @param listener
     */

    public void createShareCode(final CreateShareCodeRequest request, final ShareListener listener) {
        RLog.i("6.1 SHARE CONTENTS FOR CREATE_SHARE_CODE", TAG);
        // Same checks as reGenerateShareCode before CreateShareCodeTransaction starts.
        if (null == request
                || null == listener) {
            RLog.i("request or listener is null", TAG);
            throw new IllegalArgumentException("request or listener is null");
        }

        CreateShareCodeTransaction task = new CreateShareCodeTransaction(mContext, request, listener);
        task.start();
    }

    /**
     * getGlobalSetting helps to get the global settings.
     * <p>
     * Note : Applications can use this api to get global settings
     * <p>
     *
     * @param key
     */

    public String getGlobalSetting(String key) {
        // Reads from the same global store that holds "setting_download_folder". putGlobalSetting
        // with that key therefore also changes the default download folder used by the sync
        // downloads.
        return RSetting.Global.getString(null, key);
    }

    /**
     * putGlobalSetting helps to put the global settings .
     * <p>
     * Note : Applications can use this api to put the global settings.
     * <p>
     *
     * @param key
     * @param value
     */


    public boolean putGlobalSetting(String key, String value) {
        // Returns the result of RSetting.Global.putString unchanged.
        return RSetting.Global.putString(null, key, value);
    }

    /**
     * shareContentToRecipients shares contents to the recipients of the request.
     *
     * @param request
     * @param listener
     */

    public void shareContentToRecipients(final ShareContentsToRecipientsRequest request,
                                         final ShareListener listener) {
        RLog.i("6.6 ADD RECEIVER TO SHARED CONTENTS", TAG);
        // Adds recipients to shared contents. Request and listener are both required, and no
        // authentication check is done.
        if (null == request
                || null == listener) {
            RLog.i("request or listener is null", TAG);
            throw new IllegalArgumentException("request or listener is null");
        }

        ShareContentsToRecipientsTransaction task =
                new ShareContentsToRecipientsTransaction(mContext, request, listener);
        task.start();
    }

    /**
     * uploadContentsFromSamsungCloud uploads contents from Samsung Cloud.
     *
     * @param request
     * @param listener
     */

    public void uploadContentsFromSamsungCloud(final UploadContentsFromSamsungCloudRequest request,
                                               final UploadShareContentsListener listener) {
        RLog.i("3.25 LINK FILE", TAG);
        // Links contents from cloud storage as a new upload. Request and listener are required,
        // onPreparingShare is posted first, and no authentication check is done here.
        if (null == request
                || null == listener) {
            RLog.i("request or listener is null", TAG);
            throw new IllegalArgumentException("request or listener is null");
        }

        CommonApplication.post(new Runnable() {

            @Override
            public void run() {
                ShareResponse mShareResponse = new ShareResponse();
                mShareResponse.initPreparingShareResponse(request.getRequestToken());
                listener.onPreparingShare(mShareResponse);
            }

        });

        // No busy map or wake lock is passed, so the cancel and pause methods cannot find this
        // transaction by share id.
        UploadContentsFromSamsungCloudTransaction task =
                new UploadContentsFromSamsungCloudTransaction(mContext, request, listener);
        task.start();
    }

    /**
     * A non-static inner class, so it reads the outer mListener and mEnhancedFeatures. Its pushes
     * are parsed from the appData extra, never from the message extra.
     */
    public class ORS implements EnhancedFeatureInterface {
        private String TAG = "ORS";

        /**
         * Registers under feature number 10. It must run after mEnhancedFeatures is set, and the
         * outer constructor does that first.
         */
        private ORS() {
            mEnhancedFeatures.registerFeature(10, this);
        }

        @Override
        public void onPushReceive(Context context, Intent i, int type) {
            String appData = i.getStringExtra("appData");
            Gson gson = new Gson();
            RLog.d("push appData : "
                    + appData, TAG);

            // Empty appData is only logged, and with no listener the push is dropped.
            if (TextUtils.isEmpty(appData)) {
                RLog.d("push appData is empty ", TAG);
            } else if (mListener == null) {
                RLog.e("onPushReceive :  mListener is null", TAG);
            } else {
                // The appData JSON is parsed into PushORSData and is always reported through
                // onUpdateContents.
                PushORSData data = gson.fromJson(appData, PushORSData.class);
                mListener.onUpdateContents(new SharePushResponse(data));
            }
        }

        @Override
        public void onRegister() {

        }

        @Override
        public void onDeregister() {

        }

    }

}
