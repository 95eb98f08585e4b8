package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.CloudListener;

/**
 * TouchObjectRequest class is used for requesting server to acquire the lock by the client.
 * build method of builder will create actual TouchObjectRequest object.
 */
public class TouchObjectRequest {

	private String folderPath;
	private String fileName;
	private String lockKey;
	private long requestToken;
	private String groupId;
	private String rmsg;
	private int rcode;
	private CloudListener listener;
	
	public String getfolderPath() {
		return folderPath;
	}
	public String getfileName() {
		return fileName;
	}
	public String getlockKey() {
		return lockKey;
	}
	public int getrcode() {
		return rcode;
	}
	public long getRequestToken() {
		return requestToken;
	}
	public String getGroupId() {
		return groupId;
	}
	public CloudListener getListener() {
		return listener;
	}
    
	/**
	 * This class helps to create TouchObjectRequest.
	 */
    public static class Builder {
        private String TAG = "TouchObjectRequest." + Builder.class.getSimpleName();
        
        private String mFolderPath;
		private String mFileName;
		private String mLockKey;
		private String mGroupId;
        /**
         * Stays -1 when setRequestToken is never called.
         */
        private long requestToken = -1;
        private CloudListener mTouchobjectListener;
    
		/**
        *
        * @param folderPath String
        * @return Builder
        * Sets the folder path of the object
        */
       public Builder setFolderPath(final String folderPath) {
           this.mFolderPath = folderPath;
           return this;
       }
       
       /**
        * This method sets the groupId of the object
        * @param groupId String
        * @return Builder
        */
       public Builder setGroupId(final String groupId) {
           this.mGroupId = groupId;
           return this;
       }
       
       public Builder setListener(final CloudListener touchobjectListener) {
           this.mTouchobjectListener = touchobjectListener;
           return this;
       }


       /**
        *
        * @param fileName String
        * @return Builder
        * <pre>Sets the file name of the object</pre>
        */
       public Builder setFileName(String fileName) {
           this.mFileName = fileName;
           return this;
       }
       
       /**
        * This method will set the key used while locking the object. If called again,
        * previous key will be overridden by this one
        * @param lockKey String value
        * @return Builder
        */
       public Builder setLockKey(String lockKey) {
           this.mLockKey = lockKey;
           return this;
       }
       
       /**
        * This method is used by SDK developers internally to save the token
        * @param requestToken long value
        */
       public void setRequestToken(long requestToken) {
                this.requestToken = requestToken;
            }
     
      /**
       * This method creates the TouchObjectRequest from the values set on this builder
       * @return TouchObjectRequest object
       */
      public TouchObjectRequest build() throws IllegalArgumentException {
    	  // No field is checked. Unset strings stay null and an unset token stays -1 in the built
    	  // request.
    	  TouchObjectRequest request = new TouchObjectRequest();
          
     	  request.folderPath = this.mFolderPath;
    	  request.fileName = this.mFileName;
   		  request.lockKey = this.mLockKey;
   		  request.requestToken = this.requestToken;
   		  request.groupId = this.mGroupId;
   		  request.listener = this.mTouchobjectListener;
  		  
   		  return request;
      }
   }
}
