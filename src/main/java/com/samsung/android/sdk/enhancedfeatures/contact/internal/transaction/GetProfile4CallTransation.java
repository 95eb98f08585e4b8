/*
 * Fetches a caller's call-screen profile in two steps that share one response listener. start
 * sends the profile request with token 1; on a 200 reply the name and status are kept in fields,
 * and if an image URL is present, a download with token 2 is sent to the same listener. The token
 * 2 reply then delivers the image bytes together with the stored name and status. With no image
 * URL, success is reported at once with only the name and status. Null or non-200 replies for
 * either token go to onError with the HTTP status and server message.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.internal.transaction;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.DownloadImageListener;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.DownloadImageResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ProfileErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.util.CLog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;
import com.samsung.android.sdk.ssf.contact.ProfileManager;
import com.samsung.android.sdk.ssf.contact.io.ProfileCallScreen;

/*
 * Fetches a caller's profile for the call screen and, if it has one,
 * downloads the profile image.
 */
public class GetProfile4CallTransation {
   private static final String TAG = GetProfile4CallTransation.class.getSimpleName();

   private static final int DOWNLOAD_PROGRESS = 3;

   private static final int TOKEN_REQ_PROFILE_ORIGINAL_IMAGE = 1;

   private static final int TOKEN_REQ_PROFILE_ORIGINAL_IMAGE_DOWNLOAD = 2;

   private static final Integer contentId = new Integer(2);

   /**
    * Set by the token 1 reply and read by the token 2 reply, so both come from the same profile.
    */
   private String name;

   private String status;

   private DownloadImageListener listener;

   /**
    * Sent with msisdn in the profile request.
    */
   private String ccc;

   private String phone;

   private String msisdn;

   public GetProfile4CallTransation(String ccc, String phone, String msisdn,
         DownloadImageListener listener) {
      this.ccc = ccc;
      this.phone = phone;
      this.msisdn = msisdn;
      this.listener = listener;
   }

   public void start() {
      try {
         ProfileManager.getProfileForCall(
               CommonApplication.getSsfClient(null), ccc, msisdn,
               TOKEN_REQ_PROFILE_ORIGINAL_IMAGE, listner);
      }catch(final IllegalArgumentException e){
         if(listener != null){
            // onError is run later through CommonApplication.post rather than inside start, using
            // code 30012 and the exception text, the same code the failed-download path below
            // uses.
            CommonApplication.post(new Runnable() {
               
               @Override
               public void run() {
                  listener.onError(new ProfileErrorResponse(30012,e.toString()));
               }
            });
         }
      }
   }
   
   

   /**
    * The SSF callback; it is a different field from listener, which receives the results.
    */
   SsfListener listner = new SsfListener() {

      @Override
      public void onResponse(int token, Object obj, SsfResult result,
            Object extras) {
         if (obj != null && 200 == result.httpStatusCode) {
            // it's success
            switch (token) {
            case TOKEN_REQ_PROFILE_ORIGINAL_IMAGE: {

               // Profile Details..
               if (result.httpStatusCode == 200) {
                  CLog.i("Profile details success.", TAG);
                  ProfileCallScreen profileDetail = null;
                  try {
                     // A reply of another type leaves profileDetail null, so this response reports
                     // neither success nor error to the listener.
                     profileDetail = (ProfileCallScreen) obj;
                  } catch (ClassCastException e) {
                     e.printStackTrace();
                  }
                  DownloadImageResponse response = new DownloadImageResponse();
                  if (null != profileDetail) {

                     name = profileDetail.getName();
                     status = profileDetail.getStatus();
                     // A null or empty image URL ends the chain here with a text-only success.
                     if (!TextUtils.isEmpty(profileDetail.getImage())) {
                        try {
                           // No extras are passed because the token 2 case needs only the name and
                           // status fields; passing listner routes the reply back into this
                           // switch.
                           ProfileManager.downloadProfileImage(
                                 CommonApplication.getSsfClient(null),
                                 TOKEN_REQ_PROFILE_ORIGINAL_IMAGE_DOWNLOAD,
                                 DOWNLOAD_PROGRESS, contentId, listner, null,
                                 profileDetail.getImage(), new ConnectTimeout());
                        } catch (IllegalArgumentException e) {
                           // A download that cannot be started is logged and reported to the
                           // listener as an error.
                           CLog.e(e, TAG);
                           if (listener != null) {
                              listener.onError(new ProfileErrorResponse(30012, e.toString()));
                           }
                        }
                     }else{
                        response.setName(name);
                        response.setStatus(status);
                        if (listener != null) {
                           listener.onSuccess(response);
                        }
                     }
                  }
               }

            }
               break;
            // Only reached after the token 1 step has issued a download, so name and status are
            // already filled in.
            case TOKEN_REQ_PROFILE_ORIGINAL_IMAGE_DOWNLOAD: {
               // Download Image
               if (result.httpStatusCode == 200) {
                  CLog.i("Profile details success.", TAG);
                  NetworkResponse ssfImgRes = null;
                  try {
                     ssfImgRes = (NetworkResponse) obj;
                  } catch (ClassCastException e) {
                     e.printStackTrace();
                  }
                  DownloadImageResponse response = new DownloadImageResponse();
                  if (null != ssfImgRes) {
                     byte[] rImage = (byte[]) ssfImgRes.data;
                     // Size in kilobytes for the log: 2048 bytes gives 2.0.
                     float size = ((float) rImage.length) / (float) 1024;
                     CLog.i("profile image download success, image size is "
                           + size + " Kbyte", TAG);
                     response.setImageContent(rImage);
                     response.setName(name);
                     response.setStatus(status);
                     if (listener != null) {
                        listener.onSuccess(response);
                     }
                  }
               }
            }
               break;
            default:
               break;
            }
         } else {
            // Covers failures of both the profile request and the image download.
            if (listener != null) {
               // it's failed
               listener.onError(new ProfileErrorResponse(
                     result.httpStatusCode, result.serverErrorMsg));
            }
         }
      }

      @Override
      public void onProgress(int token, int percentage, Object object) {
      }
   };
}
