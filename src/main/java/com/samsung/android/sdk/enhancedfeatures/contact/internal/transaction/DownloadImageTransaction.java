/*
 * Downloads the profile image of each entry in a metadata list and, on each successful response,
 * saves the bytes to a file and the local database on a new thread before reporting to the
 * download listener. Every response, and every request that throws in start, increments a static
 * counter. When that counter reaches the list size, contactSyncComplete hands the changed contact
 * ids to the sync listener and resets the counter. The four-argument constructor sets up a plain
 * download. The longer one also takes an agent list that maps image URLs back to app ids, plus the
 * sync listener. Each request shares the single ssfListener defined below.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.internal.transaction;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.DownloadImageListener;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.LocalContactSyncListener;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.DownloadImageResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ProfileErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.sync.AgentQueryHelper;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.sync.data.ImageMetaInfo;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.util.CLog;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.util.ImageFileManager;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;
import com.samsung.android.sdk.ssf.contact.ProfileManager;

import java.util.ArrayList;

public class DownloadImageTransaction {

   protected Context mContext = null;

   protected int mServiceId;

   private static final String TAG = DownloadImageTransaction.class.getSimpleName();

   /**
    * Passed as the progress argument of every download request and never read back here.
    */
   private static final int DOWNLOAD_PROGRESS = 3;

   /**
    * Sent with each request and matched again in the onResponse switch, which handles no other
    * token.
    */
   private static final int TOKEN_REQ_PROFILE_ORIGINAL_IMAGE_DOWNLOAD = 2;

   private static final String BUNDLE_VALUE_RAW_ID = "raw_id";

   private static final String BUNDLE_VALUE_PROFILE_TYPE = "profile_type";

   private static final String BUNDLE_VALUE_IMAGE_URL = "image_url";

   private static final Integer contentId = new Integer(2);

   /**
    * Entries to download; its size is the target the response counter must reach before completion
    * fires.
    */
   private ArrayList<ImageMetaInfo> imageMetaInfos;

   /**
    * Set only by the longer constructor; when it is non-null, the id reported to the listener is
    * looked up by image URL in this list instead of taken from the request bundle.
    */
   private ArrayList<ImageMetaInfo> imageMetaInfosForAgent;

   private DownloadImageListener listener;

   private LocalContactSyncListener syncListener;

   /**
    * Static, so every instance shares one count; each new instance from the longer constructor
    * resets it to zero, and so does contactSyncComplete.
    */
   private static int mImageCnt = 0;

   /**
    * Passed unchanged to localContactSyncDone once the batch completes.
    */
   private Bundle changedContactIds;

   public DownloadImageTransaction(Context context, int serviceId,
         ArrayList<ImageMetaInfo> imageMetaInfos,
         ArrayList<ImageMetaInfo> imageMetaInfosForAgent,
         DownloadImageListener listener,
         LocalContactSyncListener syncListener,
         Bundle changedContactIds) {
      this(context, serviceId, imageMetaInfos, listener);
      this.imageMetaInfosForAgent = imageMetaInfosForAgent;
      this.syncListener = syncListener;
      this.changedContactIds = changedContactIds;
      this.mImageCnt = 0;
   }

   public DownloadImageTransaction(Context context, int serviceId,
         ArrayList<ImageMetaInfo> imageMetaInfos,
         DownloadImageListener listener) {
      this.mContext = context;
      this.mServiceId = serviceId;
      this.imageMetaInfos = imageMetaInfos;
      this.listener = listener;
   }

   public void start() {
      CLog.e("on start ", TAG);
      // An empty list sends no request and never reaches contactSyncComplete; a null list throws
      // NullPointerException.
      for (ImageMetaInfo imageMetaInfo : imageMetaInfos) {
         CLog.d(
               "Raw id: " + imageMetaInfo.getId() + ", Profile type: "
                     + imageMetaInfo.getNo() + ", Image url: "
                     + imageMetaInfo.getImage(), TAG);
         // Carries the raw id, profile type and URL with the request, and onResponse reads its
         // fourth argument back as this bundle to learn which entry the bytes belong to.
         Bundle bundle = new Bundle();
         bundle.putString(BUNDLE_VALUE_RAW_ID, imageMetaInfo.getId());
         bundle.putInt(BUNDLE_VALUE_PROFILE_TYPE, imageMetaInfo.getNo());
         bundle.putString(BUNDLE_VALUE_IMAGE_URL, imageMetaInfo.getImage());

         // Download Image..
         try {
            ProfileManager.downloadProfileImage(
                  CommonApplication.getSsfClient(null),
                  TOKEN_REQ_PROFILE_ORIGINAL_IMAGE_DOWNLOAD,
                  DOWNLOAD_PROGRESS, contentId, ssfListener, bundle,                  
                  imageMetaInfo.getImage(), new ConnectTimeout());
         } catch (Exception e) {
            // A request that throws here is logged and counted as a response, and the loop goes
            // on with the next entry.
            CLog.e(e, TAG);
            mImageCnt++;
            // With three entries where the second throws, the count is 1 here and completion waits
            // for the other two responses; had all three thrown, the third would fire it.
            if (mImageCnt == imageMetaInfos.size()) {
               contactSyncComplete();
            }
         }
      }
   }

   /**
    * Built when the instance is constructed and used by all of its requests, so responses from one
    * batch all land in the same counter and lists.
    */
   SsfListener ssfListener = new SsfListener() {

      @Override
      public void onResponse(int token, Object obj, SsfResult result,
            Object object) {
         // Counted before the status check, so failures count toward completion too; with three
         // entries, two successes and one 404, whichever response arrives third ends the batch.
         mImageCnt++;
         if (obj != null && 200 == result.httpStatusCode) {
            // it's success
            NetworkResponse resObj = (NetworkResponse) obj;
            switch (token) {
            case TOKEN_REQ_PROFILE_ORIGINAL_IMAGE_DOWNLOAD: {
               // Download Image
               if (result.httpStatusCode == 200) {
                  final byte[] imgContent = (byte[]) resObj.data;
                  final Bundle bundle = (Bundle) object;
                  // Captured here, on the callback thread, because the worker thread runs later,
                  // when other responses may already have raised the counter or
                  // contactSyncComplete may have reset it.
                  final boolean isLast = mImageCnt == imageMetaInfos.size();
                  // A bundle without a raw id skips saving, the listener and the completion call,
                  // leaving only the toast check below.
                  if (bundle != null
                        && bundle.containsKey(BUNDLE_VALUE_RAW_ID)) {
                     CLog.d("Image download success. Raw Id: "
                           + bundle.getString(BUNDLE_VALUE_RAW_ID), TAG);
                     // The file write and the database update run on their own thread, so several
                     // images can be saved at once and their listener calls can arrive in any
                     // order.
                     new Thread(new Runnable() {
                        public void run() {
                           // 1. store image locally
                           String path = ImageFileManager
                                 .saveUserProfileImage(
                                       mContext,
                                       Long.parseLong(bundle
                                             .getString(BUNDLE_VALUE_RAW_ID)),
                                       bundle.getInt(BUNDLE_VALUE_PROFILE_TYPE),
                                       imgContent);
                           // 2. store image details in local DB
                           AgentQueryHelper.insertOrUpdateProfileImageInfo(
                                 mContext, bundle
                                       .getString(BUNDLE_VALUE_RAW_ID), bundle
                                       .getInt(BUNDLE_VALUE_PROFILE_TYPE),
                                 bundle.getString(BUNDLE_VALUE_IMAGE_URL),
                                 path, imgContent);

                           String appRawId;
                           // Looked up by URL in the agent list; the id is null when no agent
                           // entry has that URL.
                           if (imageMetaInfosForAgent != null) {
                              appRawId = findAppRawId(bundle
                                    .getString(BUNDLE_VALUE_IMAGE_URL));
                           } else {
                              appRawId = bundle
                                    .getString(BUNDLE_VALUE_RAW_ID);
                           }
                           if (listener != null) {
                              listener.onSuccess(new DownloadImageResponse(
                                    appRawId, bundle
                                          .getInt(BUNDLE_VALUE_PROFILE_TYPE),
                                    bundle
                                          .getString(BUNDLE_VALUE_IMAGE_URL),
                                    path, imgContent));
                           }
                           // Completion comes from here only when the last counted response was a
                           // success with a raw id, and it runs on the worker thread after the
                           // save and the listener call.
                           if (isLast) {
                              contactSyncComplete();
                           }
                        }
                     }).start();
                  }
                  // Passes the image count and the current time in milliseconds as a
                  // performance-test message.
                  if (mImageCnt == imageMetaInfos.size()) {
                     String str = "complete getting " + mImageCnt + " images";
                     ToastMsgManager.getInstance().showToastMsg(
                           ToastMsgManager.TOAST_TYPE_PERFORMANCE_TEST,
                           str, System.currentTimeMillis());
                  }

               }
            }
               break;
            default:
               break;
            }
         } else {
            // it's failed
            CLog.e("network error occured token : " + token, TAG);
            ToastMsgManager.getInstance().showToastMsg(
                  ToastMsgManager.TOAST_TYPE_NETWORK_ERROR, null, null);
            // A failure that happens to be the last counted response completes the batch before
            // the listener hears the error.
            if (mImageCnt == imageMetaInfos.size()) {
               contactSyncComplete();
            }
            if (listener != null) {
               listener.onError(new ProfileErrorResponse(result.httpStatusCode,
                     result.serverErrorMsg));
            }
         }
      }

      @Override
      public void onProgress(int token, int percentage, Object object) {
      }
   };

   /**
    * Scans the agent list in order and returns the id of the first entry whose image equals the
    * URL; TextUtils.equals treats two nulls as equal, so a null URL matches an entry without an
    * image.
    */
   private String findAppRawId(String imgUrl) {
      String appRawId = null;
      for (ImageMetaInfo info : imageMetaInfosForAgent) {
         if (TextUtils.equals(imgUrl, info.getImage())) {
            appRawId = info.getId();
            break;
         }
      }
      return appRawId;
   }

   /**
    * Resets the counter so a later batch starts again from zero.
    */
   private void contactSyncComplete() {
      if (syncListener != null) {
         syncListener.localContactSyncDone(changedContactIds);
      }
      mImageCnt = 0;
   }

}
