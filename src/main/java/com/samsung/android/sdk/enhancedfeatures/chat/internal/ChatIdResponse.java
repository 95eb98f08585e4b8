/*
 * Carries the outcome of a chat operation, or an incoming message event, back to a handler in
 * public mutable fields. Each of the six constructors sets the type code, reqId and msgRoomId,
 * plus its own subset of fields. The first two carry a sent time and a result, the second adding
 * the last message id and type. The third carries a MessageInfo and a result, the fourth a
 * MessageInfo with room type and lifetime, the fifth two user lists with a result, and the sixth
 * an acknowledgement list. Fields a constructor does not set keep Java defaults.
 */
package com.samsung.android.sdk.enhancedfeatures.chat.internal;

import android.os.Bundle;

import com.samsung.android.sdk.ssf.message.io.MessageAck;
import com.samsung.android.sdk.ssf.message.io.MessageInfo;
import com.samsung.android.sdk.ssf.message.io.MessageResult;
import com.samsung.android.sdk.ssf.message.io.MessageRoom;

import java.util.ArrayList;

/**
 * Response Base class for chat responses to be used by Chat Handler.
 */
public class ChatIdResponse {
    
    /**
     * Codes 201 to 211 are the response types, and 201 is also used by
     * ChatIdRequest.RES_CHANGE_MSG_ROOM_OWNER.
     */
    public static final int RES_CHANGE_MSG_ROOM_OWNER = 201;
    public static final int RES_READ_MSG_UPTO = 202;
    
    // Message Types
    public static final int RES_SEND_MESSAGE = 203;
    public static final int RES_RECEIVE_MESSAGE = 204;
    public static final int RES_RECEIVE_TIMED_MESSAGE = 205;

    public static final int RES_EXPEL_MESSAGE_ROOM_MEMBER = 206;
    public static final int RES_EXPEL_MESSAGE_ROOM_NON_MEMBER = 207;
    public static final int RES_RECEIVE_MESSAGE_DELIVERED = 208;
    public static final int RES_RECEIVE_MESSAGE_READ = 209;
    public static final int RES_RECEIVE_TIME_MESSAGE_DELIVERED = 210;
    public static final int RES_RECEIVE_MESSAGE_NOTIFY = 211;

    // Response Message
    public int mRequestType;

    public MessageRoom.Type msgRoomType;
    
    public MessageInfo msgInfo;

    public MessageResult msgResult;

    public Bundle clientData;

    /**
     * Only the fourth constructor sets this, copying its timeoutInSecs argument.
     */
    public int msgLifeTimeInSecs;

    public long reqId;

    public long msgRoomId;

    public long lastMsgId;

    /**
     * Only the sixth constructor sets msgId, from its parameter named lastMsgId, while the
     * lastMsgId field is set only by the second constructor.
     */
    public long msgId;
    /**
     * Filled from the fifth constructor's parameter named memberUserChatIdList, stored as the same
     * list reference.
     */
    public ArrayList<String> memberUserMsisdnList;
    public ArrayList<Long> nonMemberUserChatIdList;

    /**
     * Set by the first, second and sixth constructors, and left at 0 by the other three.
     */
    public long sentTimeInMillis;

    public MessageInfo.Type lastMsgType;

    public ArrayList<MessageAck> messageACKList;

    public int getmRequestType() {
        return mRequestType;
    }

    /**
     * Returns null for responses built with the fourth or sixth constructor, since neither assigns
     * msgResult.
     */
    public MessageResult getMsgResult() {
        return msgResult;
    }

    public ChatIdResponse(int reqType, long reqId, long msgRoomId, long sentTimeInMillis, MessageResult rsltStatus,
            Bundle clientData) {
        mRequestType = reqType;
        this.reqId = reqId;
        this.msgRoomId = msgRoomId;
        this.sentTimeInMillis = sentTimeInMillis;
        this.clientData = clientData;
        this.msgResult = rsltStatus;
    }

    public ChatIdResponse(int reqType, long reqId, long msgRoomId, long lastMsgId, MessageInfo.Type lastMsgType, long sentTimeInMillis,
            MessageResult rsltStatus, Bundle clientData) {
        mRequestType = reqType;
        this.reqId = reqId;
        this.msgRoomId = msgRoomId;
        this.lastMsgId = lastMsgId;
        this.lastMsgType = lastMsgType;
        this.sentTimeInMillis = sentTimeInMillis;
        this.msgResult = rsltStatus;
        this.clientData = clientData;
    }

    public ChatIdResponse(int reqType, long reqId, long msgRoomId, MessageInfo msgInfo, MessageResult rsltStatus, Bundle clientData) {
        mRequestType = reqType;
        this.reqId = reqId;
        this.msgRoomId = msgRoomId;
        this.msgInfo = msgInfo;
        this.msgResult = rsltStatus;
        this.clientData = clientData;
    }
    
    /**
     * Sets the room type and message lifetime but neither msgResult nor clientData, so both stay
     * null.
     */
    public ChatIdResponse(int reqType, long reqId, long msgRoomId, MessageRoom.Type roomType, MessageInfo msgInfo,
            int timeoutInSecs) {
        mRequestType = reqType;
        this.reqId = reqId;
        this.msgRoomId = msgRoomId;
        this.msgInfo = msgInfo;
        this.msgRoomType = roomType;
        this.msgLifeTimeInSecs = timeoutInSecs;
    }
    
    public ChatIdResponse(int reqType, long reqId, long msgRoomId, ArrayList<String> memberUserChatIdList,
            ArrayList<Long> nonMemberUserChatIdList, MessageResult rslt, Bundle clientData) {
        mRequestType = reqType;
        this.reqId = reqId;
        this.msgRoomId = msgRoomId;
        this.memberUserMsisdnList = memberUserChatIdList;
        this.nonMemberUserChatIdList = nonMemberUserChatIdList;
        this.msgResult = rslt;
        this.clientData = clientData;
    }

    /**
     * The lastMsgId argument goes into msgId, not lastMsgId, and msgResult and clientData stay
     * null.
     */
    public ChatIdResponse(int reqType, long reqId, long msgRoomId, long lastMsgId, long sentTimeInMillis,
            ArrayList<MessageAck> messageACKList) {
        mRequestType = reqType;
        this.reqId = reqId;
        this.msgRoomId = msgRoomId;
        this.msgId = lastMsgId;
        this.sentTimeInMillis = sentTimeInMillis;
        this.messageACKList = messageACKList;
    }




}
