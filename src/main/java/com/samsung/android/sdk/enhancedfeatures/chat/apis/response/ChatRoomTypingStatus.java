/*
 * Plain holder for a typing update in a room: the sender id, a state string, the kind of content
 * being composed and a refresh time. All fields are public and mutable. TypingStatusContentType
 * mirrors SSMGPB.IsTypingContentType one-to-one, so values convert both ways.
 */
package com.samsung.android.sdk.enhancedfeatures.chat.apis.response;

import com.samsung.android.sdk.ssf.message.io.SSMGPB;

public class ChatRoomTypingStatus {

    /**
     * These are the state values the class names, but the constructor accepts any string, so state
     * is not limited to them.
     */
    public static final String STATE_ACTIVE = "active";
    public static final String STATE_IDLE = "idle";
    public long senderId;
    public String state;
    public TypingStatusContentType contentType;
    public int refreshTime;

    public ChatRoomTypingStatus(long senderId, String state, TypingStatusContentType contentType, int refreshTime) {
        this.senderId = senderId;
        this.state = state;
        this.contentType = contentType;
        this.refreshTime = refreshTime;
    }

    public static enum TypingStatusContentType {
        TEXT(SSMGPB.IsTypingContentType.CONTENT_TEXT),
        IMAGE(SSMGPB.IsTypingContentType.CONTENT_IMAGE),
        VIDEO(SSMGPB.IsTypingContentType.CONTENT_VIDEO),
        AUDIO(SSMGPB.IsTypingContentType.CONTENT_AUDIO);

        private SSMGPB.IsTypingContentType value;

        TypingStatusContentType(SSMGPB.IsTypingContentType value) {
            this.value = value;
        }

        public final SSMGPB.IsTypingContentType getValue() {
            return value;
        }

        /**
         * Maps a protocol content type back to its constant, e.g. CONTENT_IMAGE gives IMAGE. An
         * unlisted value yields null, and a null argument throws NullPointerException from the
         * enum switch.
         */
        public static TypingStatusContentType valueOf(SSMGPB.IsTypingContentType value) {
            TypingStatusContentType contentType = null;
            switch (value) {
                case CONTENT_TEXT:
                    contentType = TEXT;
                    break;
                case CONTENT_IMAGE:
                    contentType = IMAGE;
                    break;
                case CONTENT_VIDEO:
                    contentType = VIDEO;
                    break;
                case CONTENT_AUDIO:
                    contentType = AUDIO;
                    break;
            }
            return contentType;
        }
    }
}
