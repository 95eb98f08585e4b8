package com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.data;

/**
 * How a recipient of a share is told: by push, or by SMS when no push reaches them.
 */
public class ShareMessagePushStatus {
    private boolean needToSms;
    private boolean pushable;
    private String receiverMsisdn;

    public boolean isNeedToSms() {
        return needToSms;
    }

    public void setNeedToSms(boolean needToSms) {
        this.needToSms = needToSms;
    }

    public boolean isPushable() {
        return pushable;
    }

    public void setPushable(boolean pushable) {
        this.pushable = pushable;
    }

    public String getReceiverMsisdn() {
        return receiverMsisdn;
    }

    public void setReceiverMsisdn(String receiverMsisdn) {
        this.receiverMsisdn = receiverMsisdn;
    }
}
