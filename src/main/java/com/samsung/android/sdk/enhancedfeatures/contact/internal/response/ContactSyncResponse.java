package com.samsung.android.sdk.enhancedfeatures.contact.internal.response;

/**
 * The outcome of a contact or profile sync: 0 for success, else an error code and its message.
 */
public class ContactSyncResponse {
    public int resultCode;
    public String errorMessage;

    public ContactSyncResponse(int resultCode, String errorMessage) {
        this.resultCode = resultCode;
        this.errorMessage = errorMessage;
    }
}
