/*
 * Holds acknowledgment details for one message: its id, the receiver's chat id as a string and the
 * sent time. The receiver msisdn is filled in later through a setter.
 */
package com.samsung.android.sdk.enhancedfeatures.chat.apis.request;

public class ChatAck {
    private long msgId;
    private String receiverChatid;
    /**
     * The constructor does not set this, so it stays null until setReceiverMsisdn is called.
     */
    private String receiverMsisdn;
    private long sentTime;

    public ChatAck(long msgId, String receiverChatid, long sentTime) {
        this.msgId = msgId;
        this.receiverChatid = receiverChatid;
        this.sentTime = sentTime;
    }

    /**
     *
     * @return msgId
     */
    public long getMsgId() {
        return msgId;
    }

    /**
     *
     * @return receiverChatid
     */
    public String getReceiverChatid() {
        return receiverChatid;
    }

    /**
     *
     * @return sentTime
     */
    public long getSentTime() {
        return sentTime;
    }

    /**
     *
     * @return receiverMsisdn
     */
    public String getReceiverMsisdn() {
        return receiverMsisdn;
    }

    /**
     * set receiver msisdn
     * @param receiverMsisdn
     */
    public void setReceiverMsisdn(String receiverMsisdn) {
        this.receiverMsisdn = receiverMsisdn;
    }
}
