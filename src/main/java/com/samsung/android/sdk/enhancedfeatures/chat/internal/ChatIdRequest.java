/*
 * Holds the parameters of one chat-room request in public mutable fields. Each of the four
 * constructors fills a different subset of fields for one kind of request. Every field a
 * constructor skips keeps its Java default: zero for numbers and null for objects. So a reader
 * must check mRequestType to know which fields carry meaning.
 */
package com.samsung.android.sdk.enhancedfeatures.chat.internal;

import android.os.Bundle;

import com.samsung.android.sdk.enhancedfeatures.chat.apis.request.ChatMedia;
import com.samsung.android.sdk.enhancedfeatures.chat.apis.response.ChatInfo;

import java.util.HashSet;

//Chat ID Request used towards Chat ID Handler :
public class ChatIdRequest {

    /**
     * Same value as ChatIdResponse.RES_CHANGE_MSG_ROOM_OWNER, and outside the 101 to 107 range
     * used by the request codes below.
     */
    public static final int RES_CHANGE_MSG_ROOM_OWNER = 201;

    // Chat ID Reqeust types
    public static final int REQ_CREATE_MSG_ROOM = 101;
    public static final int REQ_CREATE_GROUP_MSG_ROOM = 102;
    public static final int REQ_CHANGE_MSG_ROOM_OWNER = 103;
    public static final int REQ_INVITE_USERS_TO_MSG_ROOM = 104;
    public static final int REQ_EXPEL_MSG_ROOM_MEMBER = 105;
    public static final int REQ_READ_MESSAGE_UPTO = 106;
    public static final int REQ_READ_TIMED_MESSAGE = 107;
    
    /**
     * Holds one of the REQ_ codes, but nothing checks it against that set, so any int passed to a
     * constructor is stored as given.
     */
    public int mRequestType;

    public long reqId;
    public long msgRoomId;
    public long lastMsgId;
    public long msgId;
    public long lastMsgSentTimeInMillis;
    public ChatInfo.Type lastMsgType;
    
    public ChatMedia.Type msgMediaType;
    public int timeoutInSecs;
    public String msgRoomTitle;
    public HashSet<String> allUsersList;
    public Bundle clientData;
    
    /**
     * Sets the title and the member set but leaves msgRoomId, lastMsgId and msgId at 0. The set is
     * stored by reference, so later changes to the caller's set show up here.
     */
    public ChatIdRequest(int reqType, long reqId, String msgRoomTitle, int timeoutInSecs, HashSet<String> allUsersList, Bundle clientData) {
        mRequestType = reqType;
        this.reqId = reqId;
        this.msgRoomTitle = msgRoomTitle;
        this.timeoutInSecs = timeoutInSecs;
        this.allUsersList = allUsersList;
        this.clientData = clientData;
    }

    public ChatIdRequest(int reqType, long reqId, long msgRoomId, int timeoutInSecs, Bundle clientData) {
        mRequestType = reqType;
        this.reqId = reqId;
        this.msgRoomId = msgRoomId;
        this.timeoutInSecs = timeoutInSecs;
        this.clientData = clientData;
    }
    
    /**
     * The msgId argument is stored in lastMsgId, not msgId, together with its type and sent time,
     * so msgId stays 0.
     */
    public ChatIdRequest(int reqType, long reqId, long msgRoomId, long msgId, 
            ChatInfo.Type msgType, long msgSentTimeInMillis, int timeoutInSecs, Bundle clientData) {
        mRequestType = reqType;
        this.reqId = reqId;
        this.msgRoomId = msgRoomId;
        this.lastMsgId = msgId;
        this.lastMsgType = msgType;
        this.lastMsgSentTimeInMillis = msgSentTimeInMillis;
        this.timeoutInSecs = timeoutInSecs;
        this.clientData = clientData;
    }
    
    /**
     * Here msgId goes into msgId with a media type, while lastMsgId, lastMsgType and
     * lastMsgSentTimeInMillis keep their defaults.
     */
    public ChatIdRequest(int reqType, long reqId, long msgRoomId, long msgId, ChatMedia.Type msgMediaType, int timeoutInSecs, Bundle clientData) {
        mRequestType = reqType;
        this.reqId = reqId;
        this.msgRoomId = msgRoomId;
        this.msgId = msgId;
        this.msgMediaType = msgMediaType;
        this.timeoutInSecs = timeoutInSecs;
        this.clientData = clientData;
    }
    
    public int getmRequestType() {
        return mRequestType;
    }

    public HashSet<String> getAllUsersList() {
        return allUsersList;
    }

}
