package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.ContactUtil;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Typically a base class for Share Related Requests.
 *
 * Please use {@link BasicUploadRequest} static builder method. A builder instance can be obtained
 * by calling one of following constructors: {@link Builder#Builder()} or
 * {@link Builder#Builder(BasicUploadRequest.Type type)}
 *
 * Example snippet
 * <br>
 * <br>
 *      <code>
 *       Uri[] uris = ALL_MEDIA_PROVIDER_metaData_URIs;
 *
 *       BasicUploadRequest shareRequest = new BasicUploadRequest.Builder()
 *                                        .addContents(uris)
 *                                        .addRecipients(contacts)
 *                                        .build();
 *      </code>
 * <br>
 */
public class BasicUploadRequest {
   /**
    * These are the values stored in ContentInfo.updateType. DELETE entries never appear in
    * getContentsToAdd or getContentsToUpdate.
    */
   public final static int REQUEST_TYPE_NEW = 0;
   public final static int REQUEST_TYPE_DELETE = 1;
   public final static int REQUEST_TYPE_UPDATE = 2;
   /**
    * Joins recipient fields into one string. Any ';' inside a phone number is stripped first so
    * the joined list stays splittable, e.g. "010;12" becomes "01012".
    */
   private static final String DELIMITER = ";";
   /**
    * Recipients added by plain phone number get this device index.
    */
   private static final int DEFAULT_MOBILE_DEVICE = 0;
   protected PushType mPushType;
   protected String mGroupID;
   protected String mDurationTime;
   protected String mDescription;
   protected long requestToken;
   protected ArrayList<ContentInfo> mContents;
   protected ArrayList<RecipientInfo> mRecipientList;
   private int mShareType;
   protected GcmType mGcmType;
   protected boolean mNotifyRecipients = true;
   protected String mShareToken;
   protected MuploadType muploadType;
   /**
    * Stays as the default unless the builder was given a non-null app name.
    */
   protected String mAppName = "remoteshare";
   protected String mLockKey;
   protected Bundle mUserData;
   protected boolean mSilencePush = false;
   protected String mDirName;
   protected String mCid;

   /**
    * Returns null when no contents were ever added. Otherwise it returns a new list, possibly
    * empty, that holds the same ContentInfo objects as mContents.
    */
   public List<ContentInfo> getContentsToUpdate() {
      if (mContents == null){
         return null;
      }
      List<ContentInfo> contentsToUpdate = new ArrayList<ContentInfo>();
      for(ContentInfo contentInfo: mContents){
         if(contentInfo.updateType == REQUEST_TYPE_UPDATE){
            contentsToUpdate.add(contentInfo);
         }
      }
      return contentsToUpdate;
   }

   /**
    * Same contract as getContentsToUpdate, filtered on REQUEST_TYPE_NEW instead.
    */
   public List<ContentInfo> getContentsToAdd() {
      if (mContents == null){
         return null;
      }
      List<ContentInfo> contentsToAdd = new ArrayList<ContentInfo>();
      for(ContentInfo contentInfo: mContents){
         if(contentInfo.updateType == REQUEST_TYPE_NEW){
            contentsToAdd.add(contentInfo);
         }
      }
      return contentsToAdd;
   }

   public int getShareType() {
      return mShareType;
   }

   protected void setShareType(int shareType) {
      mShareType = shareType;
   }

   /**
    * Treats a null recipient list and an empty one the same way.
    */
   public boolean isEmptyContact() {
      boolean isEmpty = false;
      if (mRecipientList == null || mRecipientList.size() == 0) {
         isEmpty = true;
      }
      return isEmpty;
   }

   /**
    * Entries follow mRecipientList order, so position i here matches position i in getIndexList.
    * For example, "0101" and "0102" give "0101;0102". The result is "" when there are no
    * recipients.
    */
   public String getPhoneNumberList() {
      if (mRecipientList == null || mRecipientList.size() == 0) {
         return "";
      }else {
         String[] phoneNumbers = new String[mRecipientList.size()];
         int i = 0;
         for (RecipientInfo recipientInfo : mRecipientList) {
            phoneNumbers[i++] = recipientInfo.getPhoneNumber().replaceAll(DELIMITER, "");
         }
         return TextUtils.join(DELIMITER, phoneNumbers);
      }
   }

   /**
    * Indexes are joined in the same order as getPhoneNumberList, e.g. two default recipients give
    * "0;0".
    */
   public String getIndexList() {
      if (mRecipientList == null || mRecipientList.size() == 0) {
         return "";
      }else {
         String[] indexNumbers = new String[mRecipientList.size()];
         int i = 0;
         for (RecipientInfo recipientInfo : mRecipientList) {
            indexNumbers[i++] = Integer.toString(recipientInfo.getIndex());
         }
         return TextUtils.join(DELIMITER, indexNumbers);
      }
   }

   public String getUploadDirectory() {
      return mDirName;
   }

   public Bundle getData() {
      return mUserData;
   }

   public String getAppName() {
      return mAppName;
   }

   public String getDescription() {
      return mDescription;
   }

   public boolean isNotifyRecipientsEnabled() {
      return mNotifyRecipients;
   }

   public String getShareToken() {
      return mShareToken;
   }

   public String getGroupID() {
      return mGroupID;
   }

   /**
    * Returns the stored list itself, so changes made by a caller show up in this request.
    */
   public ArrayList<RecipientInfo> getRecipientList() {
      return mRecipientList;
   }

   /**
    * Returns the stored list itself, which mixes new, update and delete entries.
    */
   public ArrayList<ContentInfo> getContents() {
      return mContents;
   }

   public PushType getPushType() {
      return mPushType;
   }

   public GcmType getGCMType() {
      return mGcmType;
   }

   public MuploadType getMuploadType() {
      return muploadType;
   }

   public long getRequestToken() {
      return requestToken;
   }

   public String getLockKey() {
      return mLockKey;
   }

   public String getDurationTime() {
      return mDurationTime;
   }

   public boolean isSilencePush() {
      return mSilencePush;
   }

   public String getCid() {
      return mCid;
   }

   /**
    * Builder class to help set members, for creating share request.
    */
   public static class Builder {
      private String TAG = "BasicRequest.Builder";
      protected String mDurationTime = null;
      private PushType mPushType;
      protected String mGroupID;
      private String mDescription;
      private boolean mNotifyRecipients = true;
      protected ArrayList<RecipientInfo> mRecipientList;
      private ArrayList<ContentInfo> mContents;
      private String mShareToken;
      private MuploadType muploadType;
      private GcmType mGcmType;
      private String mAppName;
      private Bundle mUserData;
      /**
       * Stays -1 unless setRequestToken is called.
       */
      private long mRequestToken = -1;
      private String mLockKey;
      private String mDirName;
      private String mContentsTag = null;
      private boolean mSilencePush = false;
      /**
       * Starts as "" rather than null, so build passes "" on when setCid is never called.
       */
      private String mCid="";


      /**
       * Default Builder constructor
       */
      public Builder() {
      }

      /**
       * Builder constructor taking a share type.
       *
       * @param type {@link BasicUploadRequest.Type}
       * @deprecated Type is not used anymore, no op
       */
      @Deprecated
      public Builder(Type type) {
      }

      public Builder setUploadDirectory(String dirName) {
         mDirName = dirName;
         return this;
      }

      public Builder setContentsTag(String contentsTag) {
         mContentsTag = contentsTag;
         return this;
      }

      public Builder setData(Bundle data) {
         mUserData = data;
         return this;
      }

      public Builder setSilencePush(boolean silencePush) {
         mSilencePush = silencePush;
         return this;
      }

      public Builder setDescription(String description) {
         mDescription = description;
         return this;
      }

      /**
       * Set this for setting share type {@link Type}
       *
       * @param type {@link Type}
       * @return Builder {@link BasicUploadRequest.Builder}
       * @deprecated Type is not used anymore, no op
       */
      @Deprecated
      public Builder setType(Type type) {
         return this;
      }

      /**
       * Set push type {@link PushType}
       *
       * @param pushType {@link PushType}
       * @return Builder {@link BasicUploadRequest.Builder}
       */
      public Builder setPushType(PushType pushType) {
         mPushType = pushType;
         return this;
      }

      /**
       * Set push type for GCM {@link GcmType}
       *
       * @param gcmType {@link GcmType}
       * @return Builder {@link BasicUploadRequest.Builder}
       */
      public Builder setGcmType(GcmType gcmType) {
         mGcmType = gcmType;
         return this;
      }

      /**
       * Set if this is a multiple upload type {@link MuploadType}
       *
       * @param muploadType {@link MuploadType}
       * @return Builder {@link BasicUploadRequest.Builder}
       */
      public Builder setMuploadType(MuploadType muploadType) {
         this.muploadType = muploadType;
         return this;
      }

      /**
       * Set custom sharing app name
       *
       * @param sharingAppName custom name for tagging the share
       * @return Builder {@link BasicUploadRequest.Builder}
       */
      public Builder setSharingAppName(String sharingAppName) {
         mAppName = sharingAppName;
         return this;
      }

      /**
       * Share token for the share.
       *
       * @param shareToken valid shareToken string
       * @return Builder {@link BasicUploadRequest.Builder}
       * @throws IllegalArgumentException if shareToken given is empty.
       */
      public Builder setShareToken(String shareToken) throws IllegalArgumentException {
         // Only null and "" are rejected; a string of spaces is accepted.
         if (shareToken == null || shareToken.equals("")) {
            throw new IllegalArgumentException("share token invalid");
         }
         mShareToken = shareToken;
         return this;
      }

      /**
       * Set recipients notification, set to true for them to receive notifications.
       *
       * @param notifyRecipients set to true if you want to send notifications, set to false otherwise
       * @return Builder {@link BasicUploadRequest.Builder}
       */
      public Builder basetNotifyRecipients(boolean notifyRecipients) {
         mNotifyRecipients = notifyRecipients;
         return this;
      }

      /**
       * Supply with phone numbers of recipients.
       * Empty numbers and numbers already added are skipped.
       *
       * @param phoneNumbers phone numbers of recipients
       * @return Builder {@link BasicUploadRequest.Builder}
       */
      public Builder addRecipients(ArrayList<String> phoneNumbers) {
         // A null list only logs and leaves the recipients unchanged. Empty numbers are skipped. A
         // number counts as already added if any existing number contains it as a substring, e.g.
         // "12345" is skipped once "01012345678" is present. Numbers added earlier in the same
         // call also count.
         if (phoneNumbers != null) {
            if (mRecipientList == null) {
               mRecipientList = new ArrayList<RecipientInfo>();
            }
            for (String number : phoneNumbers) {
               if (TextUtils.isEmpty(number)) {
                  continue;
               }
               boolean found = false;
               for (RecipientInfo recipientInfo : mRecipientList) {
                  if (recipientInfo.getPhoneNumber().contains(number)) {
                     found = true;
                     break;
                  }
               }
               if (found) {
                  RLog.i("contact already added to addition", TAG);
               } else {
                  mRecipientList.add(new RecipientInfo(number, DEFAULT_MOBILE_DEVICE));
               }
            }
            RLog.i("added recipients phone number, new size " + mRecipientList.size(), TAG);
         } else {
            RLog.i("phone Numbers are null", TAG);
         }
         return this;
      }

      /**
       * Use this setter for GroupID contacts.
       * Supply with valid group id.
       *
       * @param group_id group id to add
       * @return Builder {@link BasicUploadRequest.Builder}
       */
      public Builder addGroupId(String group_id) {
         // Replaces any group id set earlier.
         mGroupID = group_id;
         return this;
      }

      /**
       * Supply the Uri of contents to be uploaded.
       * Null entries are skipped.
       *
       * @param contents an array of Uri's of the content to be uploaded
       * @return Builder {@link Builder}
       */
      public Builder addContents(Uri[] contents) {
         // A null array only logs. Null entries are skipped, duplicates are not checked, and
         // fileName and contentTag stay unset.
         if (contents == null) {
            RLog.i("supplied uris is null", TAG);
         } else {
            if (mContents == null) {
               mContents = new ArrayList<ContentInfo>();
            }
            ContentInfo contentInfo;
            for (Uri uri : contents) {
               if (uri != null) {
                  contentInfo = new ContentInfo();
                  contentInfo.contentUri = uri;
                  contentInfo.updateType = REQUEST_TYPE_NEW;
                  mContents.add(contentInfo);
               }
            }
            RLog.i("added contents for upload, new size " + mContents.size(), TAG);
         }
         return this;
      }

      /**
       * Supply the Uri of the content to be uploaded.
       *
       * @param contentUri the Uris of the content to be uploaded. Must not be null.
       * @return Builder {@link BasicUploadRequest.Builder}
       */
      public Builder addContent(Uri contentUri) {
         // Delegates with no custom file name and no tag.
         return addContent(contentUri, null, null);
      }

      /**
       * Supply Shared content with custom contentTag during upload
       *
       * @param contentUri
       * @param contentTag
       * @return
       */
      public Builder addContent(Uri contentUri, String contentTag) {
         return addContent(contentUri, null, contentTag);
      }

      /**
       * Supply Shared content with custom fileName and custom contentTag during upload
       *
       * @param contentUri
       * @param fileName   - custom file name for the upload
       * @param contentTag - custom tag file name
       * @return
       */
      public Builder addContent(Uri contentUri, String fileName, String contentTag) {
         // A null Uri is logged and ignored rather than thrown.
         if (contentUri == null) {
            RLog.i("supplied uri is null", TAG);
         } else {
            if (mContents == null) {
               mContents = new ArrayList<ContentInfo>();
            }
            ContentInfo contentInfo = new ContentInfo();
            contentInfo.contentUri = contentUri;
            contentInfo.updateType = REQUEST_TYPE_NEW;
            contentInfo.contentTag = contentTag;
            contentInfo.fileName = fileName;
            mContents.add(contentInfo);
            RLog.i("added content for upload, new size " + mContents.size(), TAG);
         }
         return this;
      }

      /**
       * Supply the Uri's of contents to be removed from the share list.
       * <p>
       * Supplied Uri's must be the remoteUri of the content.
       *
       * @param uris array of remoteUri to be deleted
       * @return Builder {@link BasicUploadRequest.Builder}
       * @throws IllegalArgumentException if uris is null
       */
      public Builder removeContents(String[] uris) throws IllegalArgumentException {
         // A null array throws. An empty array adds nothing but still creates mContents, so build
         // rejects the request unless other contents are added.
         if (uris == null) {
            throw new IllegalArgumentException("remote uris cannot be null");
         } else {
            if (mContents == null) {
               mContents = new ArrayList<ContentInfo>();
            }
            for (String uri : uris) {
               if (uris.length == 0) {
                  throw new IllegalArgumentException("one or multiple supplied" +
                          "remote uris are invalid");
               }
               ContentInfo contentInfo = new ContentInfo();
               contentInfo.remoteUri = uri;
               contentInfo.updateType = REQUEST_TYPE_DELETE;
               mContents.add(contentInfo);
            }
            RLog.i("marked contents for removal, new size " + mContents.size(), TAG);
         }
         return this;
      }

      /**
       * Supply the Uri of content to be removed from the share list
       * Supplied Uri should be the remoteUri of the content
       *
       * @param uri remoteUri to be removed
       * @return
       * @throws IllegalArgumentException if uri is empty or supplied null
       */
      public Builder removeContent(String uri) throws IllegalArgumentException {
         // Unlike removeContents, a single empty string is rejected here.
         if (uri == null || uri.equals("")) {
            throw new IllegalArgumentException("remove uri cannot be empty or null");
         } else {
            if (mContents == null) {
               mContents = new ArrayList<ContentInfo>();
            }
            ContentInfo contentInfo = new ContentInfo();
            contentInfo.remoteUri = uri;
            contentInfo.updateType = REQUEST_TYPE_DELETE;
            mContents.add(contentInfo);
            RLog.i("marked content for removal, new size " + mContents.size(), TAG);
         }
         return this;
      }

      /**
       * Supply the Uri of the content to be updated
       *
       * @param contentUri uri that reflects to the new content
       *                   replacing the existing content in server if already exists
       * @return Builder {@link BasicUploadRequest.Builder}
       */
      public Builder addContentForUpdate(Uri contentUri) {
         // The entry is skipped when mContents.contains finds an equal entry, so duplicate
         // detection depends on ContentInfo.equals.
         if (mContents == null) {
            mContents = new ArrayList<ContentInfo>();
         }
         ContentInfo contentInfo = new ContentInfo();
         contentInfo.contentUri = contentUri;
         contentInfo.updateType = REQUEST_TYPE_UPDATE;
         if (mContents.contains(contentInfo)) {
            RLog.i("content already added", TAG);
         } else {
            mContents.add(contentInfo);
            RLog.i("added content for update, new size " + mContents.size(), TAG);
         }
         return this;
      }

      /**
       * Set request token.
       *
       * @param requestToken a unique number identifying an individual share request
       * @return Builder {@link BasicUploadRequest.Builder}
       */
      public Builder setRequestToken(long requestToken) {
         // Any long is accepted, including -1, which matches the unset default.
         mRequestToken = requestToken;
         return this;
      }

      /**
       * Set lock key
       *
       * @param lockKey
       * @return builder {@link BasicUploadRequest.Builder}
       */
      public Builder setLockKey(String lockKey) {
         mLockKey = lockKey;
         return this;
      }

      /**
       * Set duration time of the share active period
       *
       * @param durationTime
       * @return builder {@link BasicUploadRequest.Builder}
       */
      public Builder setDurationTime(long durationTime) {
         // Stored as a decimal string, e.g. 3600 becomes "3600".
         mDurationTime = Long.toString(durationTime);
         return this;
      }

      /**
       * Set recipientInfo
       *
       * @param recipientInfo {@link RecipientInfo}
       * @return builder {@link BasicUploadRequest.Builder}
       */
      public Builder addRecipient(RecipientInfo recipientInfo) {
         // A null object or one with an empty number is logged and dropped. There is no duplicate
         // check here, unlike addRecipients.
         if (recipientInfo == null) {
            RLog.e("recipientInfo is null", TAG);
         } else {
            if (TextUtils.isEmpty(recipientInfo.getPhoneNumber())) {
               RLog.e("phone number is empty in recipientInfo object", TAG);
            } else {
               if (mRecipientList == null) {
                  mRecipientList = new ArrayList<RecipientInfo>();
               }
               mRecipientList.add(recipientInfo);
            }
         }
         return this;
      }

      /**
       * Set cid
       *
       * @param cid
       * @return builder {@link BasicUploadRequest.Builder}
       */
      public Builder setCid(String cid) {
         mCid = cid;
         return this;
      }

      protected BasicUploadRequest mRequest = null;

      /**
       * Construct an {@link BasicUploadRequest} request to share objects.
       *
       * @return {@link BasicUploadRequest} object to share contents
       * @throws IllegalArgumentException if supplied recipients are invalid phone numbers
       *                                  or if there is nothing to share, like empty contents
       */
      public BasicUploadRequest build() throws IllegalArgumentException {
         if (mRequest == null) {
            mRequest = new BasicUploadRequest();
         }
         RLog.i("shared id is of type : "
                 + mRequest.toString(), TAG);
         // At least one content entry of any update type is required. A request holding only
         // removals therefore builds.
         if (mContents == null || mContents.size() == 0) {
            RLog.i("nothing to share", TAG);
            throw new IllegalArgumentException(
                    "cannot build empty contents share request," +
                            " select some data first to share");
         }
         // A null recipient list skips validation. Otherwise the first number that
         // ContactUtil.isValidateNumber rejects fails the whole build.
         if (mRecipientList != null) {
            for (RecipientInfo recipientInfo : mRecipientList) {
               if (!ContactUtil.isValidateNumber(recipientInfo.getPhoneNumber())) {
                  throw new IllegalArgumentException(
                          "The string supplied did not seem to be a phone number.");
               }
            }
         }
         // The lists are handed over by reference, so later add calls on this builder also change
         // the built request.
         mRequest.mRecipientList = mRecipientList;
         mRequest.mContents = mContents;
         mRequest.mNotifyRecipients = mNotifyRecipients;
         mRequest.mShareToken = mShareToken;
         mRequest.mPushType = mPushType;
         mRequest.muploadType = muploadType;
         mRequest.mUserData = mUserData;
         mRequest.mGroupID = mGroupID;
         mRequest.requestToken = mRequestToken;
         mRequest.mLockKey = mLockKey;
         mRequest.mDurationTime = mDurationTime;
         mRequest.mSilencePush = mSilencePush;
         mRequest.mDirName = mDirName;
         mRequest.mDescription = mDescription;
         // A request always carries a GCM type, falling back to NORMAL.
         mRequest.mGcmType = (mGcmType == null) ? GcmType.NORMAL : mGcmType;
         mRequest.mCid = mCid;
         /** override default app name */
         if (mAppName != null) {
            RLog.i("user has set app value", TAG);
            mRequest.mAppName = mAppName;
         }
         RLog.i("request has been built", TAG);
         return mRequest;
      }
   }

   /**
    * PushType for sharing contents.
    */
   public enum PushType {
      /**
       * getName returns the lowercase string that goes with each constant.
       */
      NONE("none"),
      ONLYONE("onlyone"),
      EVERYTIME("everytime");
      private String name;

      private PushType(String name) {
         this.name = name;
      }

      public String getName() {
         return name;
      }

      public PushType getPushType() {
         return this;
      }
   }

   /**
    * Type of share request
    */
   public enum Type {
      /**
       * The builder ignores Type because both setters that take it do nothing.
       */
      CREATE("create"),
      UPDATE("update"),
      FOLDER("folder"),
      UPLOAD("upload");
      private String name;

      private Type(String name) {
         this.name = name;
      }

      public String getName() {
         return name;
      }

      public Type getType() {
         return this;
      }
   }

   /**
    * Multiple upload type
    */
   public enum MuploadType {
      /**
       * getPriority returns "singular" or "plural", not the constant name.
       */
      SINGLE("singular"),
      PLURAL("plural");
      private String priority;

      private MuploadType(String priority) {
         this.priority = priority;
      }

      public String getPriority() {
         return priority;
      }

      public MuploadType getMuploadType() {
         return this;
      }
   }
}
