package com.samsung.android.sdk.enhancedfeatures.chat.apis;

import android.os.Bundle;

import com.samsung.android.sdk.enhancedfeatures.chat.apis.listeners.DuidMsisdnListener;
import com.samsung.android.sdk.enhancedfeatures.chat.apis.listeners.EnhancedChatListener;
import com.samsung.android.sdk.enhancedfeatures.chat.apis.model.ChatUser;
import com.samsung.android.sdk.enhancedfeatures.chat.apis.request.ChatAck;
import com.samsung.android.sdk.enhancedfeatures.chat.apis.request.ChatMedia;
import com.samsung.android.sdk.enhancedfeatures.chat.apis.response.ChatInfo;
import com.samsung.android.sdk.enhancedfeatures.chat.apis.response.ChatResult;
import com.samsung.android.sdk.enhancedfeatures.chat.apis.response.ChatRoom;
import com.samsung.android.sdk.enhancedfeatures.chat.apis.response.ChatRoomResult;
import com.samsung.android.sdk.enhancedfeatures.chat.apis.response.ChatRoomTypingStatus;
import com.samsung.android.sdk.enhancedfeatures.chat.internal.ChatIdRequest;
import com.samsung.android.sdk.enhancedfeatures.chat.internal.ChatIdResponse;
import com.samsung.android.sdk.enhancedfeatures.chat.internal.db.MessageChatIdTable;
import com.samsung.android.sdk.enhancedfeatures.chat.internal.util.FLog;
import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.account.AuthorizationListener;
import com.samsung.android.sdk.ssf.message.MessageChannel;
import com.samsung.android.sdk.ssf.message.MessageChannelListener;
import com.samsung.android.sdk.ssf.message.io.KeySet;
import com.samsung.android.sdk.ssf.message.io.LeaveChatRoomData;
import com.samsung.android.sdk.ssf.message.io.MessageAck;
import com.samsung.android.sdk.ssf.message.io.MessageInfo;
import com.samsung.android.sdk.ssf.message.io.MessageMedia;
import com.samsung.android.sdk.ssf.message.io.MessageMedia.FileContent;
import com.samsung.android.sdk.ssf.message.io.MessageResult;
import com.samsung.android.sdk.ssf.message.io.MessageRoom;
import com.samsung.android.sdk.ssf.message.io.MessageRoom.Member;
import com.samsung.android.sdk.ssf.message.io.MessageRoom.Member.Status;
import com.samsung.android.sdk.ssf.message.io.MessageRoomResult;
import com.samsung.android.sdk.ssf.message.io.MessageRoomTypingStatus;
import com.samsung.android.sdk.ssf.message.io.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Defines the Chat Channel and provides methods for interaction with Chat
 * engine based on the requests/response from EnhancedChat Applications.
 * <p>
 * This class provides methods:<br>
 * <br>
 * <ul>
 * <li>To Create/Join/Leave a message room with MSISDN of mobile users</li>
 * <li>To Destroy/Change owner for a message room</li>
 * <li>To Enter a message room</li>
 * <li>To Invite/Expel member to/from the message room</li>
 * <li>To Send chat Messages (Text, Media, Custom Data) to a
 * particular message room</li>
 * <li>To Read all messages upto a particular message id in a message room</li>
 * <li>To recall message Id in a message room</li>
 * <li>To update latest key in Chat Channel</li>
 * <li>To forcefully close the Channel</li>
 * <li>To shutdown the Channel</li>
 * </ul>
 *
 */
public final class EnhancedChatChannel {

    private static final String TAG = EnhancedChatChannel.class.getSimpleName();
    private EnhancedChatListener listener;
    private MessageChannel messageChannel;
    private EnhancedChat enhancedChat;
    
    private final String appId;

    /**
     * Enhanced Chat Channel Constructor
     * @param enhancedChat Enhanced Chat Instance
     * @param ssfClient SSF client used by the message channel
     * @param messageKey 1:1 Key between device & server
     * @param applicationId Application id provided by SSF SDK
     * @param listener Interface to get the response from EnhancedChat Engine
     * @param authorizationListener Authorization listener passed on to the message channel
     */
    EnhancedChatChannel(EnhancedChat enhancedChat, SsfClient ssfClient, KeySet messageKey, String applicationId,
            EnhancedChatListener listener,
            AuthorizationListener authorizationListener) {
        this.listener = listener;
        this.enhancedChat = enhancedChat;
        appId = applicationId;
        // Field initializers run before the constructor body, so messageChannelListener, declared
        // further down, is already set when it is handed to MessageChannel here.
        messageChannel = new MessageChannel(ssfClient, messageKey, applicationId, messageChannelListener,
                authorizationListener);
    }
    
   /**
    *   Message Channel Listener methods
    */
    private MessageChannelListener messageChannelListener = new MessageChannelListener() {
        // Callbacks that carry only chat ids are answered after enhancedChat maps those ids to
        // MSISDNs, through chatIdMsisdnListener. The remaining callbacks are forwarded at once.
        @Override
        public void onConnected() {
            listener.onConnected();
        }

        @Override
        public void onError() {
            listener.onError();
        }

        @Override
        public void onError(long requestId, int errorCode) {
            listener.onError(requestId, errorCode);
        }

        @Override
        public void onCreateMessageRoom(long requestId, MessageRoom msgRoom, MessageRoomResult result, Bundle request) {
            ChatRoom chatRoom = convertMessageRoom(msgRoom);
            int ssfErrorCode = result.getResultCode();           
            
            ArrayList<ChatUser> invalidList = null;
            if(request != null){
                // The invalid users come from the list createGroupMessageRoomRequest stored in the
                // request Bundle, not from result.getInvalidUserList(), which is only logged.
                // Creates that do not pass through createGroupMessageRoomRequest add no such
                // entry, so invalidList stays null for them.
                invalidList = request.getParcelableArrayList("InvalidArray");
                FLog.i("onCreateMessageRoom:  " + (result.getInvalidUserList()) + ", reqId: " + requestId + ", invalidList: " + invalidList + 
                        ", resultCode: " + ssfErrorCode, TAG);
                if (invalidList != null && !invalidList.isEmpty()) {
                    FLog.i("invalidList:  " + invalidList.size() + ", msisdn: " + invalidList.get(0).getMsisdn(), TAG);
                    //SSF Chat server result is for success, but this has invalid users
                    if (ssfErrorCode == 1000) {
                        // Only a 1000 result is remapped, so the listener can tell a create with
                        // dropped users from a plain 1000. Any other code passes through unchanged
                        // even when invalid users exist.
                        ssfErrorCode = 10001;
                    }
                }
            }   
            
            ChatRoomResult chatResult = new ChatRoomResult(ssfErrorCode, result.getResultMsg(),
                    invalidList, convertDuplicatedMessageUsers(result.getDuplicatedUsersList()));
            listener.onCreateMessageRoom(requestId, chatRoom, chatResult, request);
        }

        // Callbacks without chat ids are passed straight through, only rewrapping MessageResult as
        // ChatResult. msgRoom may be null, and convertMessageRoom then yields a null room.
        @Override
        public void onJoinMessageRoom(long requestId, MessageRoom msgRoom, MessageResult result, Bundle request) {
            ChatRoom chatRoom = convertMessageRoom(msgRoom);
            ChatResult chatResult = new ChatResult(result.getResultCode(), result.getResultMsg());
            listener.onJoinMessageRoom(requestId, chatRoom, chatResult, request);
        }

        @Override
        public void onEnterMessageRoom(long requestId, long msgRoomId, MessageResult result, Bundle request) {
            ChatResult chatResult = new ChatResult(result.getResultCode(), result.getResultMsg());
            listener.onEnterMessageRoom(requestId, msgRoomId, chatResult, request);
        }
        
        @Override
        public void onLeaveMessageRooms(long requestId, ArrayList<Long> msgRoomIds, MessageResult result,
                Bundle request) {
            ChatResult chatResult = new ChatResult(result.getResultCode(), result.getResultMsg());
            listener.onLeaveMessageRooms(requestId, msgRoomIds, chatResult, request);
        }
        
        @Override
        public void onDestroyMessageRoom(long requestId, Long msgRoomId, MessageResult result, Bundle request) {
            ChatResult chatResult = new ChatResult(result.getResultCode(), result.getResultMsg());
            listener.onDestroyMessageRoom(requestId, msgRoomId, chatResult, request);
        }
        
        @Override
        public void onChangeMessageRoomOwner(long requestId, long msgRoomId, long memberChatId, long sentTimeInMillis,
                MessageResult result, Bundle request) {
            // The reply is held as a 201 response until the new owner's chat id has been turned
            // into an MSISDN.
            ChatIdResponse chatidResponse = new ChatIdResponse(201, requestId,
                    msgRoomId, sentTimeInMillis, result, request);
                    
            ArrayList<Long> chatIds = new ArrayList<Long>();
            chatIds.add(memberChatId);            
            // The timestamp is the lookup's own id. chatIdMsisdnListener uses it only in log
            // lines; the application's requestId travels inside the ChatIdResponse and is what the
            // listener receives. The owner's MSISDN reaches the application from case 201.
            enhancedChat.getMsisdnForChatId(System.currentTimeMillis(), chatIds, chatIdMsisdnListener, chatidResponse);
        }
        
        @Override
        public void onChangeMessageRoomTitle(long requestId, long msgRoomId, String title, MessageResult result,
                Bundle request) {
            ChatResult chatResult = new ChatResult(result.getResultCode(), result.getResultMsg());
            listener.onChangeMessageRoomTitle(requestId, msgRoomId, title, chatResult, request);
        }
        
        @Override
        public void onChangeMessageRoomMsgLifeTime(long requestId, long msgRoomId, int msgLifeTime,
                MessageResult result, Bundle request) {
            ChatResult chatResult = new ChatResult(result.getResultCode(), result.getResultMsg());
            listener.onChangeMessageRoomMsgLifeTime(requestId, msgRoomId, msgLifeTime, chatResult, request);
        }
        
        @Override
        public void onInviteUsersToMessageRoom(long requestId, long msgRoomId, ArrayList<Member> invitedMembers,
                long sentTimeInMillis, MessageRoomResult result, Bundle request) {
            // Unlike create, the invalid users for an invite come from the server result itself,
            // not from the request Bundle.
            ChatRoomResult chatResult = new ChatRoomResult(result.getResultCode(), result.getResultMsg(),
                    convertMessageUsers(result.getInvalidUserList()),
                    convertDuplicatedMessageUsers(result.getDuplicatedUsersList()));
            
            FLog.i("onInviteUsersToMessageRoom:  " + invitedMembers + ", result: " + result.getResultCode(), TAG);
            listener.onInviteUsersToMessageRoom(requestId, msgRoomId, convertMessageRoom_Member(invitedMembers),
                    sentTimeInMillis, chatResult, request);
        }
        
        @Override
        public void onExpelMessageRoomMember(long requestId, long msgRoomId, ArrayList<Long> expelledMemberChatids,
                ArrayList<Long> nonMemberUserChatIds, long sentTimeInMillis, MessageResult result, Bundle request) {
            //Expelled users have provided valid chatids
            if (expelledMemberChatids != null && !expelledMemberChatids.isEmpty()) {
                // Expelled ids are resolved first. The non-member ids ride along in the 206
                // response and are resolved by a second lookup started from case 206.
                ArrayList<String> msisdnList = new ArrayList<String>();
                ChatIdResponse chatidResponse = new ChatIdResponse(206, requestId,
                        msgRoomId, msisdnList, nonMemberUserChatIds, result, request);
                //converting chat ids to msisdn, i.e. DUID
                enhancedChat.getMsisdnForChatId(System.currentTimeMillis(), expelledMemberChatids, chatIdMsisdnListener,
                        chatidResponse);
                        
            }
            //Expelled user chatids are invalid, but we have non-member user chatids
            else if (nonMemberUserChatIds != null && !nonMemberUserChatIds.isEmpty()) {

                // With no expelled ids, only the non-members are resolved. The empty msisdnList
                // becomes the expelled list reported by case 207.
                ArrayList<String> msisdnList = new ArrayList<String>();
                ChatIdResponse chatidResponse = new ChatIdResponse(
                        207, requestId,
                        msgRoomId, msisdnList, nonMemberUserChatIds, result, request);
                //converting chat ids to msisdn, i.e. DUID
                enhancedChat.getMsisdnForChatId(System.currentTimeMillis(), nonMemberUserChatIds, chatIdMsisdnListener,
                        chatidResponse);
            } else {
                // Neither list has ids, so no lookup is made and both MSISDN lists are reported as
                // null.
                ChatResult chatResult = new ChatResult(result.getResultCode(), result.getResultMsg());
                listener.onExpelMessageRoomMember(requestId, msgRoomId, null, null, sentTimeInMillis, chatResult,
                        request);
            }
        }
        
        @Override
        public void onSendMessage(long requestId, long msgRoomId, MessageInfo msgInfo, MessageResult result,
                Bundle request) {
            // Only a reply with MessageInfo has a sender to resolve. A reply without one is
            // reported at once with a null ChatInfo.
            if (msgInfo != null) {

                ArrayList<Long> chatUserList = new ArrayList<Long>();
                chatUserList.add(msgInfo.getSenderChatId());

                ChatIdResponse chatidResponse = new ChatIdResponse(203,
                        requestId, msgRoomId, msgInfo, result, request);
                //converting chat id to msisdn, i.e. DUID                 
                enhancedChat.getMsisdnForChatId(System.currentTimeMillis(), chatUserList, chatIdMsisdnListener,
                        chatidResponse);
            } else {
                ChatResult chatResult = new ChatResult(result.getResultCode(), result.getResultMsg());
                listener.onSendMessage(requestId, msgRoomId, null, chatResult, request);
            }
        }
        
        // Timed-message send replies produce no listener callback.
        @Override
        public void onSendTimedMessage(long requestId, long msgRoomId, MessageInfo msgInfo, int msgTime,
                MessageResult result, Bundle request) {
            // do nothing
        }
        
        @Override
        public void onReadMessageUpto(long requestId, long msgRoomId, long msgId,
                MessageInfo.Type msgType, long sendChatId, long sentTimeInMillis, MessageResult result,
                Bundle request) {

            ArrayList<Long> chatid = new ArrayList<Long>();
            chatid.add(sendChatId);
            // The sender of the last read message is resolved to an MSISDN. The message id, type
            // and sent time wait in the 202 response.
            ChatIdResponse chatidResponse = new ChatIdResponse(202, requestId,
                    msgRoomId, msgId, msgType, sentTimeInMillis, result, request);
            //converting chat ids to msisdn, i.e. DUID                 
            enhancedChat.getMsisdnForChatId(System.currentTimeMillis(), chatid, chatIdMsisdnListener, chatidResponse);
        }
        
        @Override
        public void onReadTimedMessage(long requestId, long msgRoomId, MessageResult result, Bundle request) {
            ChatResult chatResult = new ChatResult(result.getResultCode(), result.getResultMsg());
            listener.onReadTimedMessage(requestId, msgRoomId, chatResult, request);
        }
        
        @Override
        public void onReceiveMessage(long requestId, long msgRoomId, MessageRoom.Type msgRoomType, MessageInfo msgInfo) {
            if (msgInfo != null) {

                ArrayList<Long> chatid = new ArrayList<Long>();
                chatid.add(msgInfo.getSenderChatId());

                // -1 fills the lifetime slot that only timed messages (205) carry with a real
                // value.
                ChatIdResponse chatidResponse = new ChatIdResponse(204,
                        requestId, msgRoomId, msgRoomType, msgInfo, -1);
                //converting chat ids to msisdn, i.e. DUID                 
                enhancedChat.getMsisdnForChatId(System.currentTimeMillis(), chatid, chatIdMsisdnListener, chatidResponse);
            } else {
                listener.onReceiveMessage(requestId, msgRoomId, getMessageRoomType(msgRoomType), null);
            }
        }

        @Override
        public void onReceiveTimedMessage(long requestId, long msgRoomId, MessageRoom.Type msgRoomType,
                MessageInfo msgInfo, int timeinSeconds) {
            if (msgInfo != null) {

                ArrayList<Long> chatid = new ArrayList<Long>();
                chatid.add(msgInfo.getSenderChatId());

                ChatIdResponse chatidResponse = new ChatIdResponse(205,
                        requestId, msgRoomId, msgRoomType, msgInfo, timeinSeconds);
                //converting chat ids to msisdn, i.e. DUID                                  
                enhancedChat.getMsisdnForChatId(System.currentTimeMillis(), chatid, chatIdMsisdnListener, chatidResponse);
            } else {
                listener.onReceiveTimedMessage(requestId, msgRoomId, getMessageRoomType(msgRoomType), null,
                        timeinSeconds);
            }

        }
        
        @Override
        public void onReceiveMessageDelivered(long msgRoomId, ArrayList<MessageAck> messageAckList) {

            ArrayList<Long> chatidList = new ArrayList<Long>();
            for (MessageAck msgAck : messageAckList) {
                // receiverChatid is text here. A non-numeric value throws NumberFormatException
                // out of this callback, and messageAckList must not be null. A receiver that
                // appears in several acks is looked up more than once; convertMessageAckArray
                // still matches each ack by id.
                chatidList.add(Long.parseLong(msgAck.receiverChatid));
            }

            // This callback has no request id, message id or sent time, so -1 fills those slots in
            // the 208 response.
            ChatIdResponse chatidResponse = new ChatIdResponse(208,
                    -1L, msgRoomId, -1L, -1L, messageAckList);
            //converting chat ids to msisdn, i.e. DUID                 
            enhancedChat.getMsisdnForChatId(System.currentTimeMillis(), chatidList, chatIdMsisdnListener,
                    chatidResponse);
        }
        
        @Override
        public void onReceiveMessageRead(long msgRoomId, ArrayList<MessageAck> messageAckList) {
            ArrayList<Long> chatidList = new ArrayList<Long>();
            for (MessageAck msgAck : messageAckList) {
                chatidList.add(Long.parseLong(msgAck.receiverChatid));
            }

            ChatIdResponse chatidResponse = new ChatIdResponse(209, -1L,
                    msgRoomId, -1L, -1L, messageAckList);
            //converting chat ids to msisdn, i.e. DUID                 
            enhancedChat.getMsisdnForChatId(System.currentTimeMillis(), chatidList, chatIdMsisdnListener,
                    chatidResponse);
        }

        @Override
        public void onReceiveTimedMessageRead(long requestId, long msgRoomId, MessageAck messageAckList) {

            ArrayList<Long> chatidList = new ArrayList<Long>();
            chatidList.add(Long.parseLong(messageAckList.getReceiverChatid()));

            ArrayList<MessageAck> messageAckUid = new ArrayList<MessageAck>();
            // The single ack is wrapped in a list so it shares convertMessageAckArray with 208 and
            // 209. Case 210 hands only the first converted ack to the listener.
            messageAckUid.add(messageAckList);

            ChatIdResponse chatidResponse = new ChatIdResponse(210,
                    requestId, msgRoomId, -1L, -1L, messageAckUid);
            //converting chat ids to msisdn, i.e. DUID                 
            enhancedChat.getMsisdnForChatId(System.currentTimeMillis(), chatidList, chatIdMsisdnListener,
                    chatidResponse);
        }
        
        @Override
        public void onReceiveRecallMessageNoti(long requestId, long msgRoomId, long msgId,
                long sentTimeInMillis, MessageAck messageAck) {
            ArrayList<Long> chatidList = new ArrayList<Long>();
            // The chat id resolved for a recall notice is the ack's receiver chat id. The recalled
            // message id and sent time are kept in the 211 response.
            chatidList.add(Long.parseLong(messageAck.getReceiverChatid()));

            ArrayList<MessageAck> messageAckUid = new ArrayList<MessageAck>();
            messageAckUid.add(messageAck);

            ChatIdResponse chatidResponse = new ChatIdResponse(
                    211, requestId,
                    msgRoomId, msgId, sentTimeInMillis, messageAckUid);
                    
            enhancedChat.getMsisdnForChatId(System.currentTimeMillis(), chatidList, chatIdMsisdnListener,
                    chatidResponse);
        }
        
        @Override
        public void onReceiveMessageRoomDestroyed(long msgRoomId, Member destroyedBy) {
            // Member already carries an MSISDN, so no lookup is needed here. destroyedBy must not
            // be null.
            ChatRoom.Member destroyMember = new ChatRoom.Member(destroyedBy.getChatId(), destroyedBy.getMsisdn()
                    , convertMemberStatus(destroyedBy.getStatus()));
            listener.onReceiveMessageRoomDestroyed(msgRoomId, destroyMember);
        }
        
        @Override
        public void onReceiveMessageRoomTitleChanged(long msgRoomId, Member changedBy, String title, int titleLen,
                int timesChanged) {
            ChatRoom.Member messageChangedBy = new ChatRoom.Member(changedBy.getChatId(), changedBy.getMsisdn(),
            convertMemberStatus(changedBy.getStatus()));

            listener.onReceiveMessageRoomTitleChanged(msgRoomId, messageChangedBy, title,
                    titleLen, timesChanged);
        }
        
        @Override
        public void onReceiveMessageRoomMsgLifeTimeChanged(long msgRoomId, Member changedBy, int msgLifeTime, int timesChanged,
                int currentTimeInSeconds) {
            ChatRoom.Member messageChangedBy = new ChatRoom.Member(changedBy.getChatId(), changedBy.getMsisdn(),
            convertMemberStatus(changedBy.getStatus()));
            
            listener.onReceiveMessageRoomMsgLifeTimeChanged(msgRoomId, messageChangedBy, msgLifeTime,
                    timesChanged, currentTimeInSeconds);
        }
        
        @Override
        public void onReceiveMessageRoomMemberChanged(long msgRoomId, ArrayList<Member> invitedMembers, int action,
                int memberCount, long memberChanged, long changedInTime) {
            // The cached chat ids of disabled or deregistered members are dropped before the
            // listener hears of the change. invitedMembers must not be null.
            verifyChatDbMemberChanged(invitedMembers);
            listener.onReceiveMessageRoomMemberChanged(msgRoomId, convertMessageRoom_Member(invitedMembers), action,
                    memberCount, memberChanged, changedInTime);
        }

        @Override
        public void onRecallMessageReply(long requestId, long msgRoomId, long recallMsgId, long sentTimeInMillis,
                MessageResult result,
                Bundle request) {
            ChatResult chatResult = new ChatResult(result.getResultCode(), result.getResultMsg());
            listener.onRecallMessageReply(requestId, msgRoomId, recallMsgId, sentTimeInMillis, chatResult, request);
        }
        
        @Override
        public void onSubscribeTypingStatusReply(long requestId, long msgRoomId, MessageResult result, Bundle request) {
            ChatResult chatResult = new ChatResult(result.getResultCode(), result.getResultMsg());
            listener.onSubscribeTypingStatusReply(requestId, msgRoomId, chatResult, request);
        }
        
        @Override
        public void onUnsubscribeTypingStatusReply(long requestId, long msgRoomId, MessageResult result,
                Bundle request) {
            ChatResult chatResult = new ChatResult(result.getResultCode(), result.getResultMsg());
            listener.onUnsubscribeTypingStatusReply(requestId, msgRoomId, chatResult, request);
        }

        @Override
        public void onTypingUpdated(long requestId, long msgRoomId, MessageRoomTypingStatus typingStatus) {
            // This relies on the two TypingStatusContentType types accepting each other's
            // getValue(). typingStatus and its contentType must not be null.
            ChatRoomTypingStatus chatTypingStatus = new ChatRoomTypingStatus(typingStatus.senderId, typingStatus.state,
                    ChatRoomTypingStatus.TypingStatusContentType.valueOf(typingStatus.contentType.getValue()),
                            typingStatus.refreshTime);
            listener.onTypingUpdated(requestId, msgRoomId, chatTypingStatus);
        }
        
        @Override
        public void onGetAllUnreadMessages(long requestId,
                MessageResult result, Bundle request) {
            ChatResult chatResult = new ChatResult(result.getResultCode(), result.getResultMsg());
            listener.onGetAllUnreadMessages(requestId, chatResult, request);            
        }
    };
    
    private void verifyChatDbMemberChanged(ArrayList<Member> invitedMembers) {
        // Only DISABLED and DEREGISTERED members lose their MessageChatIdTable entry; all other
        // statuses leave the table as it is.
        for (Member member : invitedMembers) {
            if (member.getStatus() == Member.Status.DISABLED || member.getStatus() == Member.Status.DEREGISTERED) {
                FLog.i("Chat Member: " + member.getStatus() + ",deleting from db", TAG);
                MessageChatIdTable.delete(member.getChatId());
            }
        }
    }
    
    /**Chat Id to MSISDN Listener Methods
     * <p>
     * Request types 101-107 are outgoing requests waiting for chat ids,
     * types 201-211 are server responses waiting for MSISDNs.
     */
    public DuidMsisdnListener chatIdMsisdnListener = new DuidMsisdnListener() {
        
        // object is the context handed to the lookup: a ChatIdRequest (101 to 107) for outgoing
        // calls, or a ChatIdResponse (201 to 211) for server replies. Anything that is not a
        // ChatIdRequest is cast to ChatIdResponse.
        @Override
        public void onSuccess(long requestId, ArrayList<ChatUser> msisdnList, Object object) {
            if(msisdnList != null && !msisdnList.isEmpty() && object != null){
                if(object instanceof ChatIdRequest){
                    ChatIdRequest chatidRequest = (ChatIdRequest) object;
                    FLog.i("onSuccess ChatIdRequest chatidReqId: " + requestId + ", is request: " + chatidRequest.getmRequestType() + ", getReqId: " + chatidRequest.reqId, TAG);
                    switch(chatidRequest.getmRequestType()){
                    
                    case 101:
                        createMessageRoomRequest(chatidRequest, msisdnList);
                        break;
                        
                    case 102:
                        createGroupMessageRoomRequest(chatidRequest, msisdnList);
                        break;
                        
                    case 103:
                        changeMessageRoomOwnerRequest(chatidRequest, msisdnList);
                        break;
                        
                    case 104:
                        inviteUsersToMessageRoomRequest(chatidRequest, msisdnList);
                        break;
                        
                    case 105:
                        expelMessageRoomMemberRequest(chatidRequest, msisdnList);
                        break;
                        
                    case 106:
                        readMessageUptoRequest(chatidRequest, msisdnList);
                        break;
                        
                    case 107:
                        readTimeMessageRequest(chatidRequest, msisdnList);
                        break;                            
                    }
                }else{
                    ChatIdResponse chatidResponse = (ChatIdResponse) object;
                    FLog.i("onSuccessChatIdResponse chatidResId: " + requestId + ", is request: " + chatidResponse.getmRequestType() + ", getReqId: " + chatidResponse.reqId, TAG);
                    
                    MessageResult msgResult = chatidResponse.getMsgResult();
                    // Types 201 to 205 each looked up a single chat id, so only the first user is
                    // used. Types 206 to 211 read the whole list.
                    ChatUser chatUser = msisdnList.get(0);
                    
                    switch(chatidResponse.getmRequestType()){

                    case 201:                
                        listener.onChangeMessageRoomOwner(chatidResponse.reqId, chatidResponse.msgRoomId, chatUser.getMsisdn(),
                                chatidResponse.sentTimeInMillis, new ChatResult(msgResult.getResultCode(), msgResult.getResultMsg()),
                                chatidResponse.clientData);
                        break;
                        
                    case 202:                
                        listener.onReadMessageUpto(chatidResponse.reqId, chatidResponse.msgRoomId, chatidResponse.lastMsgId, 
                                getMessageInfoType(chatidResponse.lastMsgType), chatUser.getMsisdn(),
                                chatidResponse.sentTimeInMillis, new ChatResult(msgResult.getResultCode(), msgResult.getResultMsg()),
                                chatidResponse.clientData);
                        break;
                        
                    case 203:
                        
                        ChatInfo chatInfo = convertMessageInfo(chatidResponse.msgInfo);
                        chatInfo.setSenderMsisdn(chatUser.getMsisdn());
                        listener.onSendMessage(chatidResponse.reqId, chatidResponse.msgRoomId, chatInfo,
                                new ChatResult(msgResult.getResultCode(), msgResult.getResultMsg()),
                                chatidResponse.clientData);
                        break;
                        
                    case 204:
                                 
                        ChatInfo receiveChatInfo = convertMessageInfo(chatidResponse.msgInfo);
                        receiveChatInfo.setSenderMsisdn(chatUser.getMsisdn());
                        listener.onReceiveMessage(chatidResponse.reqId, chatidResponse.msgRoomId,
                                getMessageRoomType(chatidResponse.msgRoomType), receiveChatInfo);
                        break;
                        
                    case 205:
                        
                        ChatInfo receiveChatTimedInfo = convertMessageInfo(chatidResponse.msgInfo);
                        receiveChatTimedInfo.setSenderMsisdn(chatUser.getMsisdn());                        
                        listener.onReceiveTimedMessage(chatidResponse.reqId, chatidResponse.msgRoomId,
                                getMessageRoomType(chatidResponse.msgRoomType), receiveChatTimedInfo,
                                chatidResponse.msgLifeTimeInSecs);
                        break;
                        
                    case 206:
                                            
                        ArrayList<Long> nonMemberChatUserids = chatidResponse.nonMemberUserChatIdList;
                        ArrayList<String> chatMemberuidList = new ArrayList<String>();
                        for(ChatUser chatId: msisdnList){
                            chatMemberuidList.add(chatId.getMsisdn());
                        }
                        
                        //Resolve the non-member chat ids to MSISDNs as well, keeping the expelled members' MSISDNs
                        if(nonMemberChatUserids != null && !nonMemberChatUserids.isEmpty()){
                            ChatIdResponse nonMemberChatIdResponse = new ChatIdResponse(207,
                                    chatidResponse.reqId, chatidResponse.msgRoomId, chatMemberuidList, nonMemberChatUserids,
                                    chatidResponse.msgResult, chatidResponse.clientData);            
                            // When non-member ids exist, a second lookup (207) resolves them and
                            // carries the expelled members' MSISDNs along. The application then
                            // gets a single onExpelMessageRoomMember from case 207, not from here.
                            enhancedChat.getMsisdnForChatId(System.currentTimeMillis(), nonMemberChatUserids, chatIdMsisdnListener, nonMemberChatIdResponse);
                        }else{
                            listener.onExpelMessageRoomMember(chatidResponse.reqId, chatidResponse.msgRoomId, chatMemberuidList, 
                                    null, chatidResponse.sentTimeInMillis, 
                                    new ChatResult(msgResult.getResultCode(), msgResult.getResultMsg()), chatidResponse.clientData);
                        }        
                        break;
                        
                    case 207:
                        ArrayList<String> validChatMemberuids = new ArrayList<String>();
                        for(ChatUser chatId: msisdnList){
                            validChatMemberuids.add(chatId.getMsisdn());
                        } 
                        
                        // memberUserMsisdnList holds the expelled members' MSISDNs collected in
                        // case 206. It is empty when onExpelMessageRoomMember found only
                        // non-member ids. msisdnList here is the resolved non-members.
                        listener.onExpelMessageRoomMember(chatidResponse.reqId, chatidResponse.msgRoomId,
                                chatidResponse.memberUserMsisdnList, validChatMemberuids, chatidResponse.sentTimeInMillis, 
                                new ChatResult(msgResult.getResultCode(), msgResult.getResultMsg()),
                                chatidResponse.clientData);
                        break;
                        
                    case 208:
                        listener.onReceiveMessageDelivered(chatidResponse.msgRoomId, 
                                convertMessageAckArray(chatidResponse.messageACKList, msisdnList));
                        break;
                        
                    case 209:
                        listener.onReceiveMessageRead(chatidResponse.msgRoomId, convertMessageAckArray(chatidResponse.messageACKList, msisdnList));
                        break;
                        
                    case 210:
                        ArrayList<ChatAck> tmessageAckList = convertMessageAckArray(chatidResponse.messageACKList, msisdnList);
                        if(tmessageAckList != null && !tmessageAckList.isEmpty()){
                            listener.onReceiveTimedMessageRead(chatidResponse.reqId, chatidResponse.msgRoomId, tmessageAckList.get(0));
                        }                        
                        break;
                                               
                    case 211:
                        ArrayList<ChatAck> messageAckList = convertMessageAckArray(chatidResponse.messageACKList, msisdnList);
                        if(messageAckList != null && !messageAckList.isEmpty()){
                            listener.onReceiveRecallMessageNoti(chatidResponse.reqId, chatidResponse.msgRoomId,
                                    chatidResponse.msgId, chatidResponse.sentTimeInMillis, messageAckList.get(0));
                        }
                        break;
                    }
                }
            }else{
                // A null or empty lookup result, or a missing context object, is reported as error
                // code 0 through onError. For example, a group create where no user resolved never
                // sends a create request; the application gets onCreateMessageRoom with a null
                // room instead.
                onError(requestId, 0, "Chat id Response is null or not a valid user", object);
            }
        }

        @Override
        public void onError(long requestId, int errorCode, String errorMsg, Object object) {
            if(object instanceof ChatIdRequest){
                ChatIdRequest chatidRequest = (ChatIdRequest) object;
                FLog.i("onError:  requestId: " + requestId + ", getmRequestType: " + chatidRequest.getmRequestType() +
                        ", getReqId: " + chatidRequest.reqId, TAG);

                // Types 101, 102 and 104 share this result, which has no invalid or duplicate user
                // lists.
                ChatRoomResult crResult = new ChatRoomResult(errorCode, errorMsg, null, null);
                switch(chatidRequest.getmRequestType()){

                // Single and group creates fail the same way: onCreateMessageRoom with a null
                // room.
                case 101:
                    listener.onCreateMessageRoom(chatidRequest.reqId, null, crResult, chatidRequest.clientData);
                    break;
                case 102:
                    listener.onCreateMessageRoom(chatidRequest.reqId, null, crResult, chatidRequest.clientData);
                    break;
                case 103:
                    listener.onChangeMessageRoomOwner(chatidRequest.reqId, chatidRequest.msgRoomId, null, 
                            chatidRequest.lastMsgSentTimeInMillis, new ChatResult(errorCode, errorMsg), chatidRequest.clientData);
                    break;
                case 104:
                    listener.onInviteUsersToMessageRoom(chatidRequest.reqId, chatidRequest.msgRoomId, null, 
                            chatidRequest.lastMsgSentTimeInMillis, crResult, chatidRequest.clientData);
                    break;
                case 105:
                    listener.onExpelMessageRoomMember(chatidRequest.reqId, chatidRequest.msgRoomId, null, null,
                            chatidRequest.lastMsgSentTimeInMillis, new ChatResult(errorCode, errorMsg), chatidRequest.clientData);
                    break;
                case 106:
                    listener.onReadMessageUpto(chatidRequest.reqId, chatidRequest.msgRoomId, chatidRequest.lastMsgId, null, 
                            null, chatidRequest.lastMsgSentTimeInMillis, new ChatResult(errorCode, errorMsg), chatidRequest.clientData);
                    break;
                case 107:
                    // A failed lookup for readTimedMessage is reported through
                    // onReadTimedMessage, with the error result and the request's clientData.
                    listener.onReadTimedMessage(chatidRequest.reqId, chatidRequest.msgRoomId,
                            new ChatResult(errorCode, errorMsg), chatidRequest.clientData);
                    break;
                }
            }
            else{
                ChatIdResponse chatidResponse = (ChatIdResponse) object;
                FLog.i("onError:  requestId: " + requestId + ", getmResponseType: " + chatidResponse.getmRequestType() +
                        ", getReqId: " + chatidResponse.reqId, TAG);
                
                switch(chatidResponse.getmRequestType()){

                case 201:
                    // Here the MSISDN is reported as "", while the lookup failure for the request
                    // (103) passes null. Listeners see both forms.
                    listener.onChangeMessageRoomOwner(chatidResponse.reqId, chatidResponse.msgRoomId, "", 
                            chatidResponse.sentTimeInMillis, new ChatResult(errorCode, errorMsg), chatidResponse.clientData);
                    break;
                    
                case 202:
                    listener.onReadMessageUpto(chatidResponse.reqId, chatidResponse.msgRoomId, chatidResponse.lastMsgId,
                            getMessageInfoType(chatidResponse.lastMsgType), null, chatidResponse.sentTimeInMillis,
                            new ChatResult(errorCode, errorMsg), chatidResponse.clientData);
                    break;
                    
                case 203:                 
                    ChatInfo chatInfo = convertMessageInfo(chatidResponse.msgInfo);
                    listener.onSendMessage(chatidResponse.reqId, chatidResponse.msgRoomId, chatInfo,
                            new ChatResult(errorCode, errorMsg), chatidResponse.clientData);
                    break;
                    
                case 204:
                    ChatInfo receiveChatInfo = convertMessageInfo(chatidResponse.msgInfo);
                    listener.onReceiveMessage(chatidResponse.reqId, chatidResponse.msgRoomId,
                            getMessageRoomType(chatidResponse.msgRoomType), receiveChatInfo);
                    break;
                    
                case 205:
                    ChatInfo receiveChatTimedInfo = convertMessageInfo(chatidResponse.msgInfo);
                    listener.onReceiveTimedMessage(chatidResponse.reqId, chatidResponse.msgRoomId,
                            getMessageRoomType(chatidResponse.msgRoomType), receiveChatTimedInfo,
                            chatidResponse.msgLifeTimeInSecs);                      
                    break;
                    
                case 206:
                    
                    ArrayList<Long> nonMemberChatUserids = chatidResponse.nonMemberUserChatIdList;
                    
                    //Resolve the non-member chat ids to MSISDNs
                    if(nonMemberChatUserids != null && !nonMemberChatUserids.isEmpty()){
                        // Even when the expelled ids could not be resolved, the non-member ids are
                        // still looked up. The expelled list then reaches case 207 as null.
                        ChatIdResponse nonMemberChatIdResponse = new ChatIdResponse(207,
                                chatidResponse.reqId, chatidResponse.msgRoomId, null, nonMemberChatUserids,
                                chatidResponse.msgResult, chatidResponse.clientData);            
                        enhancedChat.getMsisdnForChatId(System.currentTimeMillis(), nonMemberChatUserids, chatIdMsisdnListener, nonMemberChatIdResponse);
                    }else{
                        listener.onExpelMessageRoomMember(chatidResponse.reqId, chatidResponse.msgRoomId, null, null, chatidResponse.sentTimeInMillis,
                                new ChatResult(errorCode, errorMsg), chatidResponse.clientData);
                    }
                    break;
                    
                case 207:
                    listener.onExpelMessageRoomMember(chatidResponse.reqId, chatidResponse.msgRoomId, chatidResponse.memberUserMsisdnList, null,
                            chatidResponse.sentTimeInMillis, new ChatResult(errorCode, errorMsg), chatidResponse.clientData);
                    break;
                   
                case 208:
                    // On failure the acks are still delivered, each with a null receiver MSISDN.
                    listener.onReceiveMessageDelivered(chatidResponse.msgRoomId, convertMessageAckArray(chatidResponse.messageACKList, null));
                    break;
                    
                case 209:               
                    listener.onReceiveMessageRead(chatidResponse.msgRoomId, convertMessageAckArray(chatidResponse.messageACKList, null));                   
                    break;
                    
                case 210:
                    
                    ArrayList<ChatAck> tmessageAckList = convertMessageAckArray(chatidResponse.messageACKList, null);
                    if(tmessageAckList != null && !tmessageAckList.isEmpty()){
                        listener.onReceiveTimedMessageRead(chatidResponse.reqId, chatidResponse.msgRoomId, tmessageAckList.get(0));
                    }

                    break;
                    
                case 211:
                    
                    ArrayList<ChatAck> messageAckList = convertMessageAckArray(chatidResponse.messageACKList, null);
                    if(messageAckList != null && !messageAckList.isEmpty()){
                        listener.onReceiveRecallMessageNoti(chatidResponse.reqId, chatidResponse.msgRoomId, 
                                chatidResponse.msgId,  chatidResponse.sentTimeInMillis, messageAckList.get(0));
                    }

                    break;
                }
            }
        }
    };
    
    
    /* Conversion methods to convert from Chat Engine response to EnhancedChat listener response 
     *      
     */
    private ChatRoom convertMessageRoom(MessageRoom messageRoom){
        ChatRoom chatRoom = null;
        // A null room gives null. A room without a member list keeps a null list rather than an
        // empty one.
        if(messageRoom != null){
            
            ArrayList<ChatRoom.Member> messageUserList = null;
            if(messageRoom.getMsgRoomMemberList() != null){
                messageUserList = new ArrayList<ChatRoom.Member>();
                for(MessageRoom.Member messageUser: messageRoom.getMsgRoomMemberList()){
                    messageUserList.add(new ChatRoom.Member(messageUser.getChatId(), messageUser.getMsisdn(),
                            convertMemberStatus(messageUser.getStatus())));
                }
            }            
            chatRoom = new ChatRoom(messageRoom.getMsgRoomId(), getMessageRoomType(messageRoom.getMsgRoomType()),
                    messageUserList, messageRoom.getMsgRoomTitle(), messageRoom.getMsgTtl());
        }
        return chatRoom;
    }
    
    private ArrayList<com.samsung.android.sdk.enhancedfeatures.chat.apis.response.ChatRoomResult.DuplicatedMessageUsers> convertDuplicatedMessageUsers(
            ArrayList<com.samsung.android.sdk.ssf.message.io.MessageRoomResult.DuplicatedMessageUsers> duplicatedUsers){
        ArrayList<ChatRoomResult.DuplicatedMessageUsers> duplicateList = null;
        // A null input gives null; each duplicate group is converted with convertMessageUsers.
        if(duplicatedUsers != null){
            duplicateList = new ArrayList<ChatRoomResult.DuplicatedMessageUsers>();
            for(com.samsung.android.sdk.ssf.message.io.MessageRoomResult.DuplicatedMessageUsers dupUser: duplicatedUsers){
                duplicateList.add(new com.samsung.android.sdk.enhancedfeatures.chat.apis.response.ChatRoomResult.DuplicatedMessageUsers(convertMessageUsers(dupUser.getUserList())));
            }
        }
        
        return duplicateList;
    }
    
    private ArrayList<ChatUser> convertMessageUsers(ArrayList<User> messageUserList){
        ArrayList<ChatUser> userList = null;
        if(messageUserList != null){
            userList = new ArrayList<ChatUser>();
            
            for(User messageUser: messageUserList){
                userList.add(new ChatUser(messageUser.getChatId(), messageUser.getMsisdn()));
            }
        }
        
        return userList;
    }
    
    private ChatRoom.Type getMessageRoomType(MessageRoom.Type messageRoomType){
        // Room types other than SINGLE and GROUP, and null, give null.
        ChatRoom.Type roomType = null;
        
        if(messageRoomType == MessageRoom.Type.SINGLE){
            roomType = ChatRoom.Type.SINGLE;
        }
        else if(messageRoomType == MessageRoom.Type.GROUP){
            roomType = ChatRoom.Type.GROUP;
        }
        
        
        return roomType;
    }
    
    private ChatRoom.Member.Status convertMemberStatus(Member.Status messageUserStatus){
        // Statuses are mapped name for name. An unlisted or null status gives null, so a new
        // status needs a branch here.
        ChatRoom.Member.Status memstatus = null;
        if(messageUserStatus == Status.DEREGISTERED){
            memstatus = ChatRoom.Member.Status.DEREGISTERED;
        }
        else if(messageUserStatus == Status.DISABLED){
            memstatus = ChatRoom.Member.Status.DISABLED;
        }
        else if(messageUserStatus == Status.ENABLED){
            memstatus = ChatRoom.Member.Status.ENABLED;
        }
        else if(messageUserStatus == Status.ENTERED){
            memstatus = ChatRoom.Member.Status.ENTERED;
        }
        else if(messageUserStatus == Status.EXPELLED){
            memstatus = ChatRoom.Member.Status.EXPELLED;
        }
        else if(messageUserStatus == Status.LEFT){
            memstatus = ChatRoom.Member.Status.LEFT;
        }
        else if(messageUserStatus == Status.MEMBER){
            memstatus = ChatRoom.Member.Status.MEMBER;
        }
        else if(messageUserStatus == Status.OWNER){
            memstatus = ChatRoom.Member.Status.OWNER;
        }
        else if(messageUserStatus == Status.OWNER_BY_SYSTEM){
            memstatus = ChatRoom.Member.Status.OWNER_BY_SYSTEM;
        }
        
        return memstatus;
    }

    private ArrayList<ChatRoom.Member> convertMessageRoom_Member(ArrayList<Member> messageUserList) {
        ArrayList<ChatRoom.Member> memberList = null;       
        
        if (messageUserList != null) {
            memberList = new ArrayList<ChatRoom.Member>();
            for (Member member : messageUserList) {
                memberList.add(new ChatRoom.Member(member.getChatId(),
                        member.getMsisdn(), convertMemberStatus(member
                                .getStatus())));
            }            
        }
        return memberList;
    }
    
    private ChatInfo convertMessageInfo(MessageInfo messageInfo){
        ChatInfo chatInfo = null;
        if(messageInfo != null){
            // The sender MSISDN is not part of MessageInfo; callers set it afterwards from the
            // lookup result.
            chatInfo = new ChatInfo(messageInfo.getMsgId(), getMessageInfoType(messageInfo.getMsgType()), messageInfo.getMsgText(),
                    convertMessageMedia(messageInfo.getMsgMedia()), messageInfo.getSenderChatId(), messageInfo.getSentTimeInMillis());
        }
        return chatInfo;
    }
    
    private ChatMedia convertMessageMedia(MessageMedia messageMedia){
        ChatMedia chatMedia = null;
        if(messageMedia != null){
            chatMedia = new ChatMedia(getMessageMediaType(messageMedia.getType()), 
                    convertMessageMediaFileContent(messageMedia.getFileContents()),
                    messageMedia.getShopContentIds(), messageMedia.getUrl(),
                    messageMedia.getLatitude(), messageMedia.getLongitude());
        }
        
        return chatMedia;
    }
    
    private ArrayList<ChatMedia.FileContent> convertMessageMediaFileContent(ArrayList<MessageMedia.FileContent> fileContentList){
        
        ArrayList<ChatMedia.FileContent> chatFileContent = null;
        if(fileContentList != null){
            chatFileContent = new ArrayList<ChatMedia.FileContent>();
            
            for(MessageMedia.FileContent fileContent: fileContentList){
                chatFileContent.add(new ChatMedia.FileContent(fileContent.getUrl(), fileContent.getType(), fileContent.getName(), fileContent.getSize()));
            }
        }
        
        return chatFileContent;
    }
    
    private ChatMedia.Type getMessageMediaType(MessageMedia.Type messageMediaType){
        // Media types other than FILE, LOCATION and STICKER, and null, give null.
        ChatMedia.Type cMediaType = null;
        
        if(messageMediaType == MessageMedia.Type.FILE){
            cMediaType = ChatMedia.Type.FILE;
        }
        else if(messageMediaType == MessageMedia.Type.LOCATION){
            cMediaType = ChatMedia.Type.LOCATION;
        }
        else if(messageMediaType == MessageMedia.Type.STICKER){
            cMediaType = ChatMedia.Type.STICKER;
        }
        
        return cMediaType;
    }
    
    
    private ChatInfo.Type getMessageInfoType(MessageInfo.Type messageInfoType){
        // Message types other than TEXT, MEDIA and CUSTOM, and null, give null.
        ChatInfo.Type cInfoType = null;
        
        if(messageInfoType == MessageInfo.Type.TEXT){
            cInfoType = ChatInfo.Type.TEXT;
        }
        else if(messageInfoType == MessageInfo.Type.MEDIA){
            cInfoType = ChatInfo.Type.MEDIA;
        }
        else if(messageInfoType == MessageInfo.Type.CUSTOM){
            cInfoType = ChatInfo.Type.CUSTOM;
        }
        
        return cInfoType;
    }
    
    private ArrayList<ChatAck> convertMessageAckArray(ArrayList<MessageAck> messageAckList, ArrayList<ChatUser> chatUserList){
        ArrayList<ChatAck> chatAckList = null;
        Map<String, String> messageAckMap = new HashMap<String, String>();
        if(chatUserList != null){
            for(ChatUser chatid: chatUserList){
                // Keys are String.valueOf(chatId), and they are matched against the ack's
                // receiverChatid text. For example, chat id 12345 gives key "12345", so an ack
                // carrying "012345" finds no entry. If the same chat id appears twice, the later
                // MSISDN wins.
                messageAckMap.put(String.valueOf(chatid.getChatId()), chatid.getMsisdn());
            }
        }               
        
        if(messageAckList != null){
            chatAckList = new ArrayList<ChatAck>();
            for(MessageAck messageAck: messageAckList){
                ChatAck chatAck = convertMessageAck(messageAck);
                // An ack without a matching chat id is still added, with a null receiver MSISDN.
                // On the error paths chatUserList is null, so every ack gets a null MSISDN.
                chatAck.setReceiverMsisdn(messageAckMap.get(messageAck.receiverChatid));
                chatAckList.add(chatAck);
            }
        }
        
        return chatAckList;
    }
    
    private ChatAck convertMessageAck(MessageAck messgeAck){
        // receiverChatid is passed on as text; the receiver MSISDN is set afterwards by
        // convertMessageAckArray.
        return new ChatAck(messgeAck.msgId, messgeAck.receiverChatid, messgeAck.sentTime);
    }
    
    /**
     * API to create a unicast Chat MessageRoom instance based on the DUID of the user passed on by
     * EnhancedChat Applications, User ID Refers to DUID associated with
     * EnhancedChat Application
     * 
     * Result is received by the enhancedChatListener.onCreateMessageRoom(...) passed on by application
     * @param requestId An one-time unique requestId generated by the application
     * @param user is instance of User Object ({@link ChatUser}) constructed with
     *            user.DUID & user.MSISDN
     * @param timeout Request Time out for the Operation in number of
     *            "seconds"
     * @param clientData Additional data passed on by the Application
     * @throws IllegalArgumentException If No User object is given to create a
     *             "Single To" MessageRoom or if "requestId" is not greater than 0
     * @throws IllegalAccessException If the chat channel is not connected
     */
    public final void createMessageRoom(long requestId, ChatUser user, int timeout, Bundle clientData)
            throws IllegalArgumentException, IllegalAccessException {
        if (user == null) {
            throw new IllegalArgumentException("No Message User is invited");
        }
        if (requestId <= 0) {
            throw new IllegalArgumentException("Request ID is Invalid.");
        }
        long timestamp = System.currentTimeMillis();
        FLog.i("createMessageRoom, tempReqId: " + timestamp + ", reqId  " + requestId, TAG);        
        // Type 101 carries no title and no user set; only the group path (102) uses those fields.
        ChatIdRequest messRoomChatIdReq = new ChatIdRequest(101, requestId, "", timeout, null, clientData);
        ArrayList<String> dUIdList = new ArrayList<String>();
        // Every "+" is removed before lookup, so "+100200300" is looked up as "100200300".
        // user.getMsisdn() must not be null.
        dUIdList.add(user.getMsisdn().replace("+", ""));
        enhancedChat.getChatIdForMsisdn(timestamp, dUIdList, chatIdMsisdnListener, messRoomChatIdReq);
    }

    /**
     * API to create a group/multicast Chat Message room with all the initial
     * users based on the DUID of the user passed on, a title for chat room passed
     * on by EnhancedChat Applications. User ID Refers to DUID associated with
     * EnhancedChat Application
     * 
     * Result is received by the
     * enhancedChatListener.onCreateMessageRoom(...) passed on by Application
     *
     * @param requestId An one-time unique requestId generated by the application
     * @param userList is a list of User Objects
     *            {@link ChatUser} constructed with their
     *            subsequent DUIDs.
     * @param title is the topic given for the Message Room
     * @param timeout is Request Time out for the Operation in
     *            number of "seconds"
     * @param clientData Bundle contains information provided by the
     *            application to be persisted until the server has responded
     *            for the request
     * @throws IllegalArgumentException If "requestId" is not greater than 0 or title
     *             is empty or null
     * @throws IllegalAccessException If the chat channel is not connected
     */
    public final void createMessageRoom(long requestId, ArrayList<ChatUser> userList,
            String title, int timeout, Bundle clientData) throws IllegalArgumentException,
            IllegalAccessException {
        if (requestId <= 0) {
            throw new IllegalArgumentException("Request ID is Invalid.");
        }
        if (title == null || title.isEmpty()) {
            throw new IllegalArgumentException("Empty Title has been given for Chat Room");
        }
        
        long timestamp = System.currentTimeMillis();      
        // A null or empty userList is not rejected here; getMsisdnList turns it into an empty
        // lookup list.
        ArrayList<String> dUIdList = getMsisdnList(userList);      
        // The set holds every requested MSISDN with "+" removed, so createGroupMessageRoomRequest
        // can find which ones got no chat id. Repeated MSISDNs collapse into one entry.
        HashSet<String> initialUserList = new HashSet<String>(dUIdList);
        FLog.i("createMessageRoom group, tempReqId: " + timestamp + ", reqId  " + requestId + ", msgRoomTitle: " + title, TAG);

        ChatIdRequest multiChatIdReq = new ChatIdRequest(102, requestId, title, timeout, initialUserList, clientData);
        enhancedChat.getChatIdForMsisdn(timestamp, dUIdList, chatIdMsisdnListener, multiChatIdReq);
    }
    
    /**
     * API to create a mono Chat Message room based on the passed information by EnhancedChat Application.
     * 
     * Result is received by the enhancedChatListener.onCreateMessageRoom(...) passed on by Application
     * 
     * @param requestId An one-time unique requestId generated by the application
     * @param timeout is Request Time out for the Operation in number of "seconds"
     * @param clientData Bundle contains information provided by the application
     *            to be persisted until the server has responded for the request.
     * @throws IllegalArgumentException If "requestId" is not greater than 0 
     * @throws IllegalAccessException If the chat channel is not connected
     */
    public final void createMonoMessageRoom(long requestId, int timeout, Bundle clientData)
            throws IllegalArgumentException, IllegalAccessException {
        if (requestId <= 0) {
            throw new IllegalArgumentException("Request ID is Invalid.");
        }
        // A mono room has no users to resolve, so the request goes straight to the channel.
        messageChannel.createMonoGroup(requestId, timeout, clientData);
    }
    
    /**
     * API to JOIN a new Message Room with the given MsgRoomID passed by EnhancedChat Application.  
     * 
     * Result is received by the enhacedChatListener.onJoinMessageRoom(...) passed on by Application
     * 
     * @param requestId An unique request ID by EnhancedChat-Application
     * @param msgRoomId ID of the Message Room passed on a Unicast
     *            MessageRoom
     * @param timeout is Request Time out for the Operation in
     *                                   number of "seconds"
     * @param clientData Bundle contains information provided by the
     *            application to be persisted until the server has responded
     *            for  the request
     * @throws IllegalArgumentException If "requestId" or "msgRoomId" is invalid
     * @throws IllegalAccessException If the chat channel is not connected
     */
    public final void joinMessageRoom(long requestId, long msgRoomId,
            int timeout, Bundle clientData) throws IllegalArgumentException,
            IllegalAccessException {
        // No checks are made here; the arguments go to MessageChannel as given.
        messageChannel.joinMessageRoom(requestId, msgRoomId, timeout, clientData);
    }
    
    /**
     * API to Enter an existing Message Room based on the MsgRoomID passed by EnhancedChat Application.
     * 
     * Result is received by the enhancedChatListener.onEnterMessageRoom(...) passed on by Application
     * 
     * @param requestId An unique request ID by the Application
     * @param msgRoomId MsgRoomID Received on the onCreateMessageRoom(...)
     * @param enterWithInvitation Whether the room is entered by invitation
     * @param timeout is Request Time out for the Operation in
     *            number of "seconds"
     * @param clientData Bundle contains information provided by the
     *            application to be persisted until the server has responded
     *            for the request
     * @throws IllegalArgumentException If requestId or msgRoomID is invalid
     * @throws IllegalAccessException If the chat channel is not connected
     */
    public final void enterMessageRoom(long requestId, long msgRoomId,
            boolean enterWithInvitation, int timeout, Bundle clientData) throws IllegalArgumentException,
            IllegalAccessException {
        messageChannel.enterMessageRoom(requestId, msgRoomId,
                enterWithInvitation, timeout, clientData);
    }
    
    /**
     * API to leave existing Message Room(s) based on the MsgRoomIDs passed by EnhancedChat Application, with Invitation set or not,
     * API is responsible to leave a Message Room or Denying an invitation from a User that was Invited to the Room.
     * 
     * Result is received by the enhancedChatListener.onLeaveMessageRooms(...) passed on by Application
     * 
     * @param requestId is a unique Request ID passed by Application
     * @param leaveChatRoomDataList is the list of chat room ids and invitation status
     * @param timeout is Request Time out for the Operation in
     *                                   number of "seconds"
     * @param clientData Bundle contains information provided by the application
     *                              to be persisted until the server has responded for the
     *                              request
     * @throws IllegalArgumentException  If one or more parameters are invalid
     * @throws IllegalAccessException If the chat channel is not connected
     */
    public final void leaveMessageRooms(long requestId, ArrayList<LeaveChatRoomData> leaveChatRoomDataList, int timeout,
            Bundle clientData) throws IllegalArgumentException, IllegalAccessException {
        ArrayList<LeaveChatRoomData> leaveChatRoomList = null;
        if (leaveChatRoomDataList != null) {
            leaveChatRoomList = new ArrayList<LeaveChatRoomData>();
            for (LeaveChatRoomData leaveRoomData : leaveChatRoomDataList) {
                // Each entry is rebuilt from chatRoomId and denyInvitation only. A null list is
                // passed on as null, and a null entry throws.
                leaveChatRoomList.add(new LeaveChatRoomData(leaveRoomData.chatRoomId, leaveRoomData.denyInvitation));
            }
        }
        messageChannel.leaveMessageRooms(requestId, leaveChatRoomList, timeout, clientData);
    }

    /**
     * API to destroy the Message Room with the given "msgRoomId" passed by EnhancedChat Applications.
     * 
     * Result is received by the enhancedChatListener.onDestroyMessageRoom(...) passed on by Application
     * 
     * @param requestId An unique request ID by EnhancedChat Application
     * @param msgRoomId Message Room ID to be destroyed
     * @param timeout is Request Time out
     *                                   for the Operation in number of "seconds"
     * @param clientData Bundle contains information provided by the
     *            application to be persisted until the server has responded
     *            for the request
     * @throws IllegalArgumentException If "requestId" or "msgRoomId" is invalid
     * @throws IllegalAccessException If the chat channel is not connected
     */
    public final void destroyMessageRoom(long requestId, long msgRoomId,
            int timeout, Bundle clientData) throws IllegalArgumentException,
            IllegalAccessException {
        messageChannel.destroyMessageRoom(requestId, msgRoomId, timeout, clientData);
    }

    /**
     * API to change the owner of a created MessageRoom to the user with the given DUID.
     * 
     * Result is received by the enhancedChatListener.onChangeMessageRoomOwner(...)
     * passed on by Application
     * 
     * @param requestId An unique request ID by the Application
     * @param msgRoomId MessageRoom ID in the Message Room owner has to be
     *            changed
     * @param msisdn New owner's DUID
     * @param timeout is Request Time out for the Operation
     *                                   in number of "seconds"
     * @param clientData Bundle contains information provided by the
     *            application to be persisted until the server has responded
     *            for the request
     * @throws IllegalArgumentException If one/more parameters (requestId,
     *             msgRoomId, newOwnerDUID) given are not greater than 0 / Invalid
     * @throws IllegalAccessException If the chat channel is not connected
     */
    public final void changeMessageRoomOwner(long requestId, long msgRoomId,
            String msisdn, int timeout, Bundle clientData) throws IllegalArgumentException,
            IllegalAccessException {
        
        if (requestId <= 0) {
            throw new IllegalArgumentException("Request ID is Invalid.");
        }
        if (msgRoomId <= 0) {
            throw new IllegalArgumentException("Message ID is Invalid.");
        }
        if (msisdn == null || msisdn.isEmpty()) {
            throw new IllegalArgumentException("New Owner DUID is Invalid.");
        }

        FLog.i("changeMessageRoomOwner, reqId  " + requestId, TAG);
        
        long timestamp = System.currentTimeMillis();
        // The new owner's MSISDN is first resolved to a chat id. The request continues in
        // changeMessageRoomOwnerRequest, or fails through onChangeMessageRoomOwner from onError
        // (103).
        ChatIdRequest changeRoomOwnerReq = new ChatIdRequest(103, requestId, msgRoomId, timeout, clientData);        
        ArrayList<String> dUIdList = new ArrayList<String>();
        dUIdList.add(msisdn.replace("+", ""));
        enhancedChat.getChatIdForMsisdn(timestamp, dUIdList, chatIdMsisdnListener, changeRoomOwnerReq);
    }
    
    /**
     * API to change the title of a created MessageRoom to a new passed title "msgRoomTitle"
     * 
     * Result is received by the enhancedChatListener.onChangeMessageRoomTitle(...)
     * passed on by Application
     * 
     * @param requestId An unique request ID by
     *            Application
     * @param msgRoomId MessageRoom ID of the Message Room whose title has to be
     *            changed
     * @param msgRoomTitle New Message Room title given by User
     * @param timeout is Request Time out for the Operation
     *                                   in number of "seconds"
     * @param clientData Bundle contains information provided by the
     *            application to be persisted until the server has responded
     *            for the request
     * @throws IllegalArgumentException If one or more parameters are invalid
     * @throws IllegalAccessException  If the chat channel is not connected
     */
    public final void changeMessageRoomTitle(long requestId, long msgRoomId, String msgRoomTitle, int timeout,
            Bundle clientData) throws IllegalArgumentException, IllegalAccessException {
        messageChannel.changeMessageRoomTitle(requestId, msgRoomId, msgRoomTitle, timeout, clientData);
    }
    
    /**
     * API to change the "timedMessageLifeTime" of a created MessageRoom
     * 
     * Result is received by the enhancedChatListener.onChangeMessageRoomMsgLifeTime(...)
     * passed on by Application
     * 
     * @param requestId An unique request ID by Application
     * @param msgRoomId MessageRoom ID of the Message Room whose message life time has to be
     *            changed
     * @param timedMessageLifeTime New "timedMessageLifetime" given by
     *            User
     * @param timeout is Request Time out for the Operation in
     *                                   number of "seconds"
     * @param clientData Bundle contains information provided by the
     *            application to be persisted until the server has responded
     *            for the request
     * @throws IllegalArgumentException If one or more parameters are invalid
     * @throws IllegalAccessException  If the chat channel is not connected
     */
    public final void changeMessageRoomMsgLifeTime(long requestId, long msgRoomId, int timedMessageLifeTime,
            int timeout, Bundle clientData) throws IllegalArgumentException, IllegalAccessException {
        messageChannel.changeMessageRoomMsgLifeTime(requestId, msgRoomId, timedMessageLifeTime, timeout, clientData);

    }
    
    /**
     * API to invite a set of users into a Message Room
     * 
     * Result is received by the enhancedChatListener.onInviteUsersToMessageRoom(...)
     * passed on by Application
     * @param requestId an unique reguest ID passed by Application
     * @param msgRoomId message room id
     * @param userList list of users that has to be invited to a room
     * @param timeout is Request Time out for the Operation in
     *                                   number of "seconds"
     * @param clientData Bundle contains information provided by the
     *            application to be persisted until the server has responded
     *            for the request
     * @throws IllegalArgumentException If the request id or message id is not greater
     *             than zero or if no user is been sent in the request
     * @throws IllegalAccessException  If the chat channel is not connected
     */
    public final void inviteUsersToMessageRoom(long requestId, long msgRoomId, ArrayList<ChatUser> userList, int timeout,
            Bundle clientData) throws IllegalArgumentException, IllegalAccessException {

        if (requestId <= 0) {
            throw new IllegalArgumentException("Request ID is Invalid.");
        }
        if (msgRoomId <= 0) {
            throw new IllegalArgumentException("Message ID is Invalid.");
        }
        if (userList == null || userList.isEmpty()) {
            throw new IllegalArgumentException("No User has been invited to Chat Room");
        }
        
        FLog.i("inviteUsersToMessageRoom, reqId  " + requestId, TAG);
        // Resolved users go to inviteUsersToMessageRoomRequest. A failed lookup is reported
        // through onInviteUsersToMessageRoom with no members.
        ChatIdRequest expelUserReq = new ChatIdRequest(104, requestId, msgRoomId, timeout, clientData);
        ArrayList<String> dUIdList = getMsisdnList(userList);
        enhancedChat.getChatIdForMsisdn(System.currentTimeMillis(), dUIdList, chatIdMsisdnListener, expelUserReq);
    }
    
    /**
     * API to expel set of users from MessageRoom
     * 
     * Result is received by the enhancedChatListener.onExpelMessageRoomMember(...)
     * passed on by Application
     * @param requestId an unique reguest ID passed by Application
     * @param msgRoomId message room ID
     * @param msisdnList DUIDs of the members to be expelled
     * @param timeout is Request Time out for the Operation in
     *                                   number of "seconds"
     * @param clientData Bundle contains information provided by the
     *            application to be persisted until the server has responded
     *            for the request
     * @throws IllegalArgumentException If the request id or message id is not greater
     *             than zero or if no user is been sent in the request
     * @throws IllegalAccessException  If the chat channel is not connected
     */
    public final void expelMessageRoomMember(long requestId, long msgRoomId, ArrayList<String> msisdnList,
            int timeout, Bundle clientData) throws IllegalArgumentException, IllegalAccessException {

        if (requestId <= 0) {
            throw new IllegalArgumentException("Request ID is Invalid.");
        }
        if (msgRoomId <= 0) {
            throw new IllegalArgumentException("Message ID is Invalid.");
        }
        if (msisdnList == null || msisdnList.isEmpty()) {
            throw new IllegalArgumentException("No member exists with valid MSISDN");
        }
        
        FLog.i("expelMessageRoomMember, reqId  " + requestId, TAG);
        ChatIdRequest expelUserReq = new ChatIdRequest(105, requestId, msgRoomId, timeout, clientData);
        ArrayList<String> dUIdList = new ArrayList<String>();
        // Every MSISDN is stripped of "+" before lookup; a null entry throws.
        for(String msisdn: msisdnList){
            dUIdList.add(msisdn.replace("+", ""));
        }
        enhancedChat.getChatIdForMsisdn(System.currentTimeMillis(), dUIdList, chatIdMsisdnListener, expelUserReq);
    }
    
    /**
     * API to send a chat message between users within the same Message Room
     *
     * Result is received by the enhancedChatListener.onSendMessage(...)
     * passed on by Application
     * @param requestId an unique reguest ID passed by Application
     * @param msgRoomId message room ID
     * @param timeout is Request Time out for the Operation in
     *                                   number of "seconds"
     * @param clientData Bundle contains information provided by the
     *            application to be persisted until the server has responded
     *            for the request
     * @throws IllegalArgumentException If one or more parameters are invalid
     * @throws IllegalAccessException  If the chat channel is not connected
     */
    public final void sendMessage(long requestId, long msgRoomId, long sendChatId,
            ChatInfo.Type msgType, String messageText, ChatMedia msgMedia,
            int timeout, Bundle clientData) throws IllegalArgumentException,
            IllegalAccessException {      
        // sendMessage does no lookup: the sender is already given as a chat id. A ChatInfo.Type
        // outside TEXT, MEDIA and CUSTOM is sent as a null MessageInfo.Type.
        MessageMedia msgMediaStrucure = convertMessageMedia(msgMedia);
        messageChannel.sendMessage(requestId, msgRoomId, sendChatId,
                getMsgType(msgType), messageText, msgMediaStrucure, timeout,
                clientData);
    }
    
    private MessageMedia convertMessageMedia(ChatMedia messageMedia){
        MessageMedia msgMedia = null;
        // A null ChatMedia gives null. A null file list stays null rather than becoming empty.
        if(messageMedia != null){
            ArrayList<FileContent> fileContentList = null;
            if(messageMedia.getFileContents() != null){
                fileContentList = new ArrayList<FileContent>();
                for(ChatMedia.FileContent fileContent: messageMedia.getFileContents()){
                    fileContentList.add(new FileContent(fileContent.getUrl(), fileContent.getType(),
                            fileContent.getName(), fileContent.getSize()));
                }
            }
            
            msgMedia = new MessageMedia(getMediaMsgType(messageMedia.getType()), fileContentList, 
                    messageMedia.getShopContentIds(), messageMedia.getUrl(), messageMedia.getLatitude(), messageMedia.getLongitude());
        }       
        return msgMedia;
    }
    
    
    /**
     * API to read all the message within a Message room
     * till the last received "lastMsgId" along with the last
     * received "lastMsgType" of the message body by the received from the other User.
     * <p>
     * Result is received by the
     * <code>enhancedChatListener.onReadMessageUpto(...)</code> method
     * 
     * @param requestId An unique request ID by the
     *            application
     * @param msgRoomId Message Room ID whereby messages must be read
     * @param lastMsgId ID Of the last read message within a
     *            Message Room
     * @param lastMsgType Type of the last message read
     * @param senderMsisdn DUID of the sender of the last message
     * @param lastMsgSentTimeInMillis Sent time of the last message
     * @param timeout is Request Timeout for the Operation
     *                                   in number of "seconds"
     * @param clientData Bundle contains information provided by the
     *            application to be persisted until the server has responded
     *            for the request
     * @throws IllegalArgumentException If one or more parameters are not greater than 0,
     *             empty or null
     * @throws IllegalAccessException If the chatchannel is not connected
     */
    public final void readMessageUpto(long requestId, long msgRoomId,
            long lastMsgId, ChatInfo.Type lastMsgType, String senderMsisdn,
            long lastMsgSentTimeInMillis, int timeout, Bundle clientData)
            throws IllegalArgumentException, IllegalAccessException {
        if (requestId <= 0) {
            throw new IllegalArgumentException("Request ID is Invalid.");
        }
        
        if (msgRoomId <= 0) {
            throw new IllegalArgumentException("Message Room ID is Invalid.");
        }
        
        if (lastMsgId <= 0) {
            throw new IllegalArgumentException("The ID of the last message which is read is Invalid.");
        }
        
        if (senderMsisdn == null || senderMsisdn.isEmpty()) {
            throw new IllegalArgumentException("The DUID of the sender who sent the last message is Invalid.");
        }
        
        if (lastMsgType == null) {
            throw new IllegalArgumentException("The MessageInfo.Type of the last message which is read is Invalid.");
        }
        
        FLog.i("readMessageUpto, reqId  " + requestId, TAG);
        // Type 106 keeps the message fields until the sender's chat id is known.
        // readMessageUptoRequest then converts lastMsgType with getMsgType.
        ChatIdRequest readMessageReq = new ChatIdRequest(106, requestId, msgRoomId,
                lastMsgId, lastMsgType, lastMsgSentTimeInMillis, timeout, clientData);
        ArrayList<String> chatUserList = new ArrayList<String>();
        chatUserList.add(senderMsisdn.replace("+", ""));
        enhancedChat.getChatIdForMsisdn(System.currentTimeMillis(), chatUserList, chatIdMsisdnListener, readMessageReq);
                         
    }
    
    /**
     * API to read a TimedMessage from another user,
     * <p>
     * Result is received by the
     * <code>enhancedChatListener.onReadTimedMessage(...)</code> method
     * @param requestId An unique request ID by the
     *            application
     * @param msgRoomId Message Room ID whereby messages must be read
     * @param timedMsgId ID Of the timed message within a
     *            Message Room
     * @param timedMsgType Media type of the timed message
     * @param senderMsisdn DUID of the sender of the timed message
     * @param timeout is Request Time out for the Operation
     *                                   in number of "seconds"
     * @param clientData Bundle contains information provided by the
     *            application to be persisted until the server has responded
     *            for the request
     * @throws IllegalArgumentException If one or more parameters are not greater than 0,
     *             empty or null
     * @throws IllegalAccessException If the chatchannel is not connected
     */
    public final void readTimedMessage(long requestId, long msgRoomId,
            long timedMsgId, ChatMedia.Type timedMsgType, String senderMsisdn,
            int timeout, Bundle clientData) throws IllegalArgumentException,
            IllegalAccessException {
        if (requestId <= 0) {
            throw new IllegalArgumentException("Request ID is Invalid.");
        }
        if (msgRoomId <= 0) {
            throw new IllegalArgumentException("Message Room ID is Invalid.");
        }
        if (senderMsisdn == null || senderMsisdn.isEmpty()) {
            throw new IllegalArgumentException("The DUID of the sender who sent the timed message is Invalid.");
        }
        if(timedMsgId<=0){
            throw new IllegalArgumentException("Message ID is Invalid.");
        }
        if(timedMsgType == null)
        {
            throw new IllegalArgumentException("The media type of the timed message which is read is Invalid.");            
        }

        
        FLog.i("readTimedMessage, reqId  " + requestId, TAG);

        // Type 107 keeps the timed message id and media type while the sender's MSISDN is
        // resolved.
        ChatIdRequest readTimeMessageReq = new ChatIdRequest(107,
                requestId, msgRoomId, timedMsgId, timedMsgType, timeout, clientData);
        ArrayList<String> chatIdList = new ArrayList<String>();
        chatIdList.add(senderMsisdn.replace("+", ""));
        enhancedChat.getChatIdForMsisdn(System.currentTimeMillis(), chatIdList, chatIdMsisdnListener, readTimeMessageReq);
    }
    
    /**
     * API to recall a message that was already sent
     * to other participants of the Message Room.
     * 
     * Result is received by the enhancedChatListener.onRecallMessageReply(...)
     * passed on by Application
     *
     * @param requestId Request ID for the recall request
     * @param msgRoomId MessageRoom ID of the sent message
     * @param recallMsgId MessageID of the message that needs to be recalled
     * @param timeout Wait for "time" seconds to receive the Server
     *            Response
     * @param sentTimeInMillis The sent time of the message to be recalled
     * @param clientData Bundle contains information provided by the
     *            application to be persisted until the server has responded
     *            for the request
     * @throws IllegalArgumentException If one or more parameters are invalid
     * @throws IllegalAccessException If the chat channel is not connected
     */
    public final void recallMessage(long requestId, long msgRoomId, long recallMsgId, int timeout, long sentTimeInMillis,
            Bundle clientData) throws IllegalArgumentException, IllegalAccessException {
        messageChannel.recallMessage(requestId, msgRoomId, recallMsgId, timeout, sentTimeInMillis, clientData);
    }
    
    /**
     * This API Notifies other users within Message Room that the user
     * is currently typing, based on "typingContentType"
     * 
     * @param requestId is an unique Request ID by the Application
     * @param msgRoomId is the Message Room ID of which it's typing Status has to
     *            be monitored
     * @param msisdn DUID of the typing user
     * @param typingContentType content type being typed
     * @param state typing state
     * @param refreshInSeconds Delay in seconds to refresh from enabled state
     * @param clientData Bundle containing information provided by the
     *            application to be persisted until the server has responded
     *            for the request
     * @throws IllegalArgumentException If "typingContentType" is null or one or more
     *             request parameters are invalid
     * @throws IllegalAccessException If the chat channel is not connected
     */
    public final void isTyping(long requestId, long msgRoomId, String msisdn,
            ChatRoomTypingStatus.TypingStatusContentType typingContentType, int state,
            int refreshInSeconds, Bundle clientData) throws IllegalArgumentException,
            IllegalAccessException {
        
        if(typingContentType == null){
            throw new IllegalArgumentException("Content type cannot be null.");
        }
        // The content type is mapped by its getValue(), so both TypingStatusContentType types must
        // share those values. msisdn is passed on as given, without a chat id lookup.
        messageChannel.isTyping(requestId, msgRoomId, msisdn,
                MessageRoomTypingStatus.TypingStatusContentType.valueOf(typingContentType.getValue()), state, refreshInSeconds, clientData);
    }
    
    /**
     * This API subscribes to typing status updates of a Message Room
     * 
     * Result is received by the enhancedChatListener.onSubscribeTypingStatusReply(...)
     * passed on by Application
     * 
     * @param requestId is an unique Request ID by the Application
     * @param msgRoomId is the Message Room ID of which it's typing Status has to
     *            be monitored
     * @param timeout is Request Time out for the Operation
     *                                   in number of "seconds"
     * @param clientData Bundle containing information provided by the
     *            application to be persisted until the server has responded
     *            for the request
     * @throws IllegalArgumentException If One or more request parameter passed
     *             by the Application is invalid
     * @throws IllegalAccessException If the chat channel is not connected
     */
    public final void subscribeTypingStatus(long requestId, long msgRoomId, int timeout,
            Bundle clientData) throws IllegalArgumentException,
            IllegalAccessException {
        messageChannel.subscribeTypingStatus(requestId, msgRoomId, timeout, clientData);
    }
    
    /**
     *  This API unsubscribes from typing status updates of a Message Room
     * 
     * <br>Result is received by the enhancedChatListener.onUnsubscribeTypingStatusReply(...)
     * @param requestId is an unique Request ID by the
     *            Application
     * @param msgRoomId is the Message Room ID of which it's typing Status has to
     *            be monitored
     * @param timeout Wait for "time" seconds to receive the Server
     *            Response
     * @param clientData Bundle contains information provided by the
     *            application to be persisted until the server has responded
     *            for the request
     * @throws IllegalArgumentException If One or more request parameters passed
     *             by the Application is invalid
     * @throws IllegalAccessException If the chat channel is not connected
     */
    public final void unSubscribeTypingStatus(long requestId, long msgRoomId, int timeout,
            Bundle clientData) throws IllegalArgumentException,
            IllegalAccessException {
        messageChannel.unSubscribeTypingStatus(requestId, msgRoomId, timeout, clientData);
    }
    
    /**
     * Gets all pending messages from the server.
     * Result is received by the enhancedChatListener.onGetAllUnreadMessages(...)
     * passed on by Application with the same reqId passed
     * @param reqId is an unique Request ID passed by Application
     * @param maxCount Maximum number of unread message user wants to receive per response
     * @param timeoutInSecs Request Time out for the Operation in number of "seconds"
     */
    public final void getAllUnreadMessages(long reqId, int maxCount, int timeoutInSecs) {
        if (reqId <= 0) {
            throw new IllegalArgumentException("Request ID is Invalid.");
        }
        // At least one message per response is required; timeoutInSecs is not checked here.
        if (maxCount <= 0) {
            throw new IllegalArgumentException("maxCount is Invalid.");
        }
        messageChannel.getAllUnreadMessages(reqId, maxCount, timeoutInSecs);
    }
    
    /**
     * API to update chat message key 
     * @param key latest KeySet value that has to be updated by the User 
     * @return result of the key update on the message channel
     */
    final boolean updateKey(KeySet key) {
        // A fresh KeySet is built from the four fields of key, which must not be null.
        KeySet messageChatKey = new KeySet(key.getChatid(),
                key.getKey(), key.getExpiredkey(), key.getGpbauthkey());
        return messageChannel.updateKey(messageChatKey);
    }
    
    /**
     * API to close the connection of an Enhanced Chat Message Channel by the User
     * @return true, if the connection is Successfully closed.
     */
    public final boolean close() {
        return messageChannel.close();
    }

    /**
     * API to shutdown/stop any ongoing operation 
     * @return true if the message channel is shut down successfully.
     */
    public final boolean shutdown() {
        return messageChannel.shutDown();
    }
    
    private MessageInfo.Type getMsgType(ChatInfo.Type msgType) {
        // This is the reverse of getMessageInfoType; an unlisted or null type gives null.
        MessageInfo.Type eMsgType = null;
        if (msgType == ChatInfo.Type.TEXT) {
            eMsgType = MessageInfo.Type.TEXT;
        } else if (msgType == ChatInfo.Type.MEDIA) {
            eMsgType = MessageInfo.Type.MEDIA;
        } else if (msgType == ChatInfo.Type.CUSTOM) {
            eMsgType = MessageInfo.Type.CUSTOM;
        }

        return eMsgType;
    }
    
    private MessageMedia.Type getMediaMsgType(ChatMedia.Type msgType) {
        // This is the reverse of getMessageMediaType; an unlisted or null type gives null.
        MessageMedia.Type eMsgType = null;
        if (msgType == ChatMedia.Type.FILE) {
            eMsgType = MessageMedia.Type.FILE;
        } else if (msgType == ChatMedia.Type.LOCATION) {
            eMsgType = MessageMedia.Type.LOCATION;
        } else if (msgType == ChatMedia.Type.STICKER) {
            eMsgType = MessageMedia.Type.STICKER;
        }

        return eMsgType;
    }
    
    /**
     * Method is used to set the Chat listener
     * @param enhancedChatListener listener receiving the chat channel results
     */
    public void setChatChannelListener(EnhancedChatListener enhancedChatListener) {
        // Every callback reads this field when it fires. Replacing the listener therefore also
        // redirects the results of lookups already in flight.
        listener = enhancedChatListener;
    }

    /**
     * Sends the create request once getChatIdForMsisdn has resolved the chat id
     * <p>
     * @param chatIdRequest
     * @param chatUserList
     */
    private void createMessageRoomRequest(ChatIdRequest chatIdRequest, ArrayList<ChatUser> chatUserList) {
        // onSuccess calls this only with a non-empty list; only the first resolved user takes part
        // in the room.
        ChatUser chatUser =
                chatUserList.get(0);
        FLog.i("createMessageRoomRequest:  " + chatIdRequest.reqId + ", chatuser: " + chatUser, TAG);
        if (chatUser != null) {
            User messageChatUser = new User(chatUser.getChatId(),
                    chatUser.getMsisdn());
            try {
                // An IllegalAccessException from the channel is logged and reported through
                // chatIdMsisdnListener.onError with error code 0. The other request helpers below
                // behave the same way.
                messageChannel.createMessageRoom(chatIdRequest.reqId, messageChatUser, chatIdRequest.timeoutInSecs,
                        chatIdRequest.clientData);
            } catch (IllegalAccessException ie) {
                FLog.e("createMessageRoomRequest error:  " + ie, TAG);
                chatIdMsisdnListener.onError(chatIdRequest.reqId, 0, String.valueOf(ie), chatIdRequest);
            }
        }
    }

    /**
     * Sends the group create request once getChatIdForMsisdn has resolved the chat ids
     * <p>
     * @param chatIdRequest
     * @param chatUserList
     */
    private void createGroupMessageRoomRequest(ChatIdRequest chatIdRequest, ArrayList<ChatUser> chatUserList) {
        FLog.i("createGroupMessageRoomRequest:  " + chatIdRequest.reqId + ", msgRoomTitle: " + chatIdRequest.msgRoomTitle, TAG);
        // validUsers keeps each MSISDN as the lookup returned it. validUserList uses the
        // "+"-stripped form so it matches the set built in createMessageRoom.
        ArrayList<User> validUsers = new ArrayList<User>();
        HashSet<String> validUserList = new HashSet<String>();
        for (ChatUser chatUser : chatUserList) {
            validUsers.add(new User(chatUser.getChatId(), chatUser.getMsisdn()));
            validUserList.add(chatUser.getMsisdn().replace("+", ""));
        }

        HashSet<String> userList = chatIdRequest.getAllUsersList();
        FLog.i("Invited users:  " + userList + ", validUsers: " + validUserList, TAG);
        // removeAll leaves only the requested MSISDNs that got no chat id. For example, if {A, B,
        // C} was requested and {A, C} was resolved, the set becomes {B}. Both sets hold MSISDNs
        // with "+" removed, which lets the two forms compare equal.
        userList.removeAll(validUserList);
        FLog.i("inValidUsers:  " + userList + ", validUsers: " + validUserList, TAG);

        //userList contains only invalid user's uid
        ArrayList<ChatUser> invalidUsers = new ArrayList<ChatUser>();
        for (String invalidUid : userList) {
            // A chat id of -1 marks a user the lookup could not resolve. The MSISDN here is the
            // "+"-stripped form, not the text the application passed in.
            invalidUsers.add(new ChatUser(-1L, invalidUid));
        }
        FLog.i("inValidUsers:  " + invalidUsers.size(), TAG);

        //Pass the invalid users along with the client data to the create response
        Bundle requestData = chatIdRequest.clientData;
        // A request without clientData gets a new Bundle, so the invalid-user list can always
        // travel with the create request.
        if (requestData == null) {
            requestData = new Bundle();
        }
        // The key "InvalidArray" is read back by messageChannelListener.onCreateMessageRoom from
        // the request Bundle of the create reply. Both places must use the same string, or the
        // invalid users and the 10001 result code are lost.
        requestData.putParcelableArrayList("InvalidArray", invalidUsers);

        try {
            messageChannel.createMessageRoom(chatIdRequest.reqId,
                    validUsers, chatIdRequest.msgRoomTitle,
                    chatIdRequest.timeoutInSecs, requestData);
        } catch (IllegalAccessException e) {
            FLog.e("createGroupMessageRoomRequest error:  " + e, TAG);
            chatIdMsisdnListener.onError(chatIdRequest.reqId, 0, String.valueOf(e), chatIdRequest);
        }
    }

    private void changeMessageRoomOwnerRequest(ChatIdRequest chatIdRequest, ArrayList<ChatUser> chatUserList) {
        // Only the first resolved user becomes the new owner.
        ChatUser chatid = chatUserList.get(0);
        FLog.i("changeMessageRoomOwnerRequest:  " + chatIdRequest.reqId +
                ", msisdn: " + chatid.getMsisdn() + ", chatid; " + chatid.getChatId(), TAG);
        FLog.i("changeMessageRoomOwnerRequest:  " + chatid.getMsisdn() + ", chatid; " + chatid.getChatId(), TAG);
        try{
            messageChannel.changeMessageRoomOwner(chatIdRequest.reqId,
                    chatIdRequest.msgRoomId, chatid.getChatId(), chatIdRequest.timeoutInSecs,
                    chatIdRequest.clientData);
        }catch (IllegalAccessException e) {
            FLog.e("changeMessageRoomOwnerRequest error:  " + e, TAG);
            chatIdMsisdnListener.onError(chatIdRequest.reqId, 0, String.valueOf(e), chatIdRequest);
        }
    }

    private void inviteUsersToMessageRoomRequest(ChatIdRequest chatIdRequest, ArrayList<ChatUser> chatUserList) {
        ArrayList<User> invitedUserList = new ArrayList<User>();
        for(ChatUser chatUser: chatUserList){
            // MSISDNs that got no chat id are absent from this list and never reach the server.
            invitedUserList.add(new User(chatUser.getChatId(), chatUser.getMsisdn()));
        }
        FLog.i("inviteUsersToMessageRoomRequest:  " + invitedUserList.size() + ", chatid; " + chatIdRequest.reqId, TAG);
        try{
            messageChannel.inviteUsersToMessageRoom(chatIdRequest.reqId,
                    chatIdRequest.msgRoomId, invitedUserList, chatIdRequest.timeoutInSecs,
                    chatIdRequest.clientData);
        }catch(IllegalAccessException e){
            FLog.e("inviteUsersToMessageRoomRequest error:  " + e, TAG);
            chatIdMsisdnListener.onError(chatIdRequest.reqId, 0, String.valueOf(e), chatIdRequest);
        }
    }

    private void expelMessageRoomMemberRequest(ChatIdRequest chatIdRequest, ArrayList<ChatUser> chatUserList) {
        ArrayList<Long> chatidList = new ArrayList<Long>();
        for(ChatUser chatid: chatUserList){
            // Only resolved chat ids are sent to the server; MSISDNs without a chat id are dropped
            // before the call.
            chatidList.add(chatid.getChatId());
        }
        FLog.i("expelMessageRoomMemberRequest:  " + chatidList.size() + ", request: " + chatIdRequest.reqId, TAG);
        try{
            messageChannel.expelMessageRoomMember(chatIdRequest.reqId,
                    chatIdRequest.msgRoomId, chatidList, chatIdRequest.timeoutInSecs, chatIdRequest.clientData);
        }catch(IllegalAccessException e){
            FLog.e("expelMessageRoomMemberRequest error:  " + e, TAG);
            chatIdMsisdnListener.onError(chatIdRequest.reqId, 0, String.valueOf(e), chatIdRequest);
        }
    }

    private void readMessageUptoRequest(ChatIdRequest chatIdRequest, ArrayList<ChatUser> chatUserList) {
        ChatUser chatUser = chatUserList.get(0);
        FLog.i("readMessageUptoRequest:  " + chatIdRequest.reqId + 
                ", msisdn:  " + chatUser.getMsisdn() + ", chatid; " + chatUser.getChatId(), TAG);
        try{
            messageChannel.readMessageUpto(chatIdRequest.reqId,
                    chatIdRequest.msgRoomId, chatIdRequest.lastMsgId,
                    getMsgType(chatIdRequest.lastMsgType), chatUser.getChatId(),
                    chatIdRequest.lastMsgSentTimeInMillis,
                    chatIdRequest.timeoutInSecs, chatIdRequest.clientData);
        }catch(IllegalAccessException e){
            FLog.e("readMessageUptoRequest error:  " + e, TAG);
            chatIdMsisdnListener.onError(chatIdRequest.reqId, 0, String.valueOf(e), chatIdRequest);
        }
    }

    private void readTimeMessageRequest(ChatIdRequest chatIdRequest, ArrayList<ChatUser> chatUserList) {
        ChatUser chatUser = chatUserList.get(0);
        FLog.i("readTimeMessageRequest:  " + chatUser.getMsisdn() + ", chatid; " + 
                chatUser.getChatId() + ", request: " + chatIdRequest.reqId, TAG);
        try{
            messageChannel.readTimedMessage(chatIdRequest.reqId,
                    chatIdRequest.msgRoomId, chatIdRequest.msgId,
                    getMediaMsgType(chatIdRequest.msgMediaType),
                    chatUser.getChatId(), chatIdRequest.timeoutInSecs,
                    chatIdRequest.clientData);
        }catch(IllegalAccessException e){
            FLog.e("readTimeMessageRequest error:  " + e, TAG);
            chatIdMsisdnListener.onError(chatIdRequest.reqId, 0, String.valueOf(e), chatIdRequest);
        }
    }
    
    public static ArrayList<String> getMsisdnList(ArrayList<ChatUser> chatUsers) {
        ArrayList<String> msisdnList = new ArrayList<>();

        // A null or empty input gives an empty list, never null. Each user's MSISDN must be
        // non-null and loses every "+".
        if (chatUsers != null && !chatUsers.isEmpty()) {
            for (ChatUser user : chatUsers) {
                msisdnList.add(user.getMsisdn().replace("+", ""));
            }
        }

        return msisdnList;
    }
}
