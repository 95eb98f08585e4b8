/*
 * Request for sending a push message to one or more phone numbers. It combines a target sid, a
 * PushMessage body and an array of ReceiverInfo recipients, each attached through setters and read
 * back through getters. The nested classes are static, so a body and recipients can be built on
 * their own and attached with setPushMessage and setReciverInformation. None of the shown code
 * validates a field or requires one to be set.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.request;

public class EnhancedAccountMessageRequest {
    /**
     * Stays zero until setTargetSid is called.
     */
    private int target_sid;
    private PushMessage push_message;
    private ReceiverInfo[] receiver_info;
    
    /**
     * Message body: the description is given at construction, and title, package, url, image url
     * and external fields stay null until their setters are called.
     */
    public static class PushMessage {
        private String ti;
        private String desc;
        private String pkg;
        private String url;
        private int ope;
        private String img;
        private String ext;
        
        public PushMessage(String description) {
            desc = description;
            // The open type is zero either way, since an int field defaults to zero; setOpenType
            // can change it later.
            ope = 0;
        }
        
        public void setTitle(String title) {
            this.ti = title;
        }
        
        public void setDescription(String desc) {
            this.desc = desc;
        }
        
        public void setPackage(String pkg) {
            this.pkg = pkg;
        }
        
        public void setUrl(String url) {
            this.url = url;
        }
        
        public void setOpenType(int ope) {
            this.ope = ope;
        }
        
        public void setImageUrl(String img) {
            this.img = img;
        }
        
        public void setExternalFields(String ext) {
          this.ext = ext;
        }
        
        public String getTitle() {
            return ti;
        }
        
        public String getDescription() {
            return desc;
        }
        
        public String getPackage() {
            return pkg;
        }
        
        public String getUrl() {
            return url;
        }
        
        public int getOpenType() {
            return ope;
        }
        
        public String getImageUrl() {
            return img;
        }
        
        public String getExternalFields() {
          return ext;
        }
    }
    
    /**
     * One recipient, given as a country calling code plus a phone number; the constructor takes
     * ccc first and the number second.
     */
    public static class ReceiverInfo {
        private String phone_number;
        private String ccc;
        
        public ReceiverInfo(String ccc, String phone_number) {
            this.ccc = ccc;
            this.phone_number = phone_number;
        }
        
        public void setCcc(String ccc) {
            this.ccc = ccc;
        }
        
        public void setPhoneNumber(String phone_number) {
            this.phone_number = phone_number;
        }
        
        public String getCcc() {
            return ccc;
        }
        
        public String getPhoneNumber() {
            return phone_number;
        }
    }
    
    public void setTargetSid(int target_sid) {
        this.target_sid = target_sid;
    }
    
    public void setPushMessage(PushMessage push_message) {
        this.push_message = push_message;
    }
    
    /**
     * Stores the array reference as given, so a null or empty array is accepted unchanged.
     */
    public void setReciverInformation(ReceiverInfo[] receiver_info) {
        this.receiver_info = receiver_info;
    }
    
    public int getTargetSid() {
        return target_sid;
    }
    
    public PushMessage getPushMessage() {
        return push_message;
    }
    
    public ReceiverInfo[] getReciverInformation() {
        return receiver_info;
    }
}
