/*
 * Carries one chat message: its id, a Type, text, a ChatMedia, the sender chat id and the send
 * time in milliseconds. The constructor sets every field except the sender msisdn, which starts
 * null and is filled in through setSenderMsisdn. Type converts the integer codes 0 to 2 into TEXT,
 * MEDIA and CUSTOM.
 */
package com.samsung.android.sdk.enhancedfeatures.chat.apis.response;

import com.samsung.android.sdk.enhancedfeatures.chat.apis.request.ChatMedia;

public class ChatInfo {
    private long msgId;
    private Type msgType;
    private String msgText;
    private ChatMedia msgMedia;
    private long senderChatid;
    private long sentTimeInMillis;
    /**
     * Left null by the constructor; only setSenderMsisdn assigns it.
     */
    private String senderMsisdn;

    public ChatInfo(long msgId, Type msgType, String msgText, ChatMedia msgMedia, long senderChatid, long sentTimeInMillis) {
        this.msgId = msgId;
        this.msgType = msgType;
        this.msgText = msgText;
        this.msgMedia = msgMedia;
        this.senderChatid = senderChatid;
        this.sentTimeInMillis = sentTimeInMillis;
    }

    /**
     *
     * @return  msgId
     */
    public long getMsgId() {
        return msgId;
    }


    /**
     *
     * @return  msgType
     */
    public Type getMsgType() {
        return msgType;
    }

    /**
     *
     * @return msgText
     */
    public String getMsgText() {
        return msgText;
    }

    /**
     *
     * @return msgMedia
     */
    public ChatMedia getMsgMedia() {
        return msgMedia;
    }


    /**
     *
     * @return  senderChatid
     */
    public long getSenderChatid() {
        return senderChatid;
    }


    /**
     *
     * @return  sentTimeInMillis
     */
    public long getSentTimeInMillis() {
        return sentTimeInMillis;
    }


    /**
     *
     * @return  senderMsisdn
     */
    public String getSenderMsisdn() {
        return senderMsisdn;
    }

    /**
     * This is the only mutator in the class; nothing else changes after construction.
     */
    public void setSenderMsisdn(String senderMsisdn) {
        this.senderMsisdn = senderMsisdn;
    }

    public static enum Type {
        TEXT(0), MEDIA(1), CUSTOM(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * The cases use the literals 0, 1 and 2, which must match the constructor values above.
         * Any other code, e.g. 3, leaves type null and returns null.
         */
        public static Type valueOf(int value) {
            Type type = null;
            switch (value) {
                case 0:
                    type = TEXT;
                    break;
                case 1:
                    type = MEDIA;
                    break;
                case 2:
                    type = CUSTOM;
                    break;
            }
            return type;
        }
    }
}
