package com.samsung.android.sdk.enhancedfeatures.chat.apis.listeners;

import android.os.Bundle;

import com.samsung.android.sdk.enhancedfeatures.chat.apis.request.ChatAck;
import com.samsung.android.sdk.enhancedfeatures.chat.apis.response.ChatInfo;
import com.samsung.android.sdk.enhancedfeatures.chat.apis.response.ChatResult;
import com.samsung.android.sdk.enhancedfeatures.chat.apis.response.ChatRoom;
import com.samsung.android.sdk.enhancedfeatures.chat.apis.response.ChatRoomResult;
import com.samsung.android.sdk.enhancedfeatures.chat.apis.response.ChatRoomTypingStatus;

import java.util.ArrayList;

/**
 * Callbacks from the enhanced chat module. Replies to a request carry the requestId given with it,
 * and most also pass back the userData Bundle. The onReceive methods report events from the server
 * and take no userData.
 */
public interface EnhancedChatListener {
    /** Invoked when enhanced chat module is connected */
    void onConnected();

    /** Invoked when enhanced chat module is disconnected
     *  Connection to server might be lost due to bad network status and authentication error
     */
    void onError();

    /** Invoked when an error occurred
     * @param requestId The request that this error occurred for
     * @param errorCode The error code which defines how and why the error occurred
     */
    void onError(long requestId, int errorCode);

    /**
     * Invoked when subscribe typing status api request operation is completed
     * @param errorCode            The error code DoneReason's operation is completed as per requestId
     * @param requestId            The id of the specific app generated request requested by the application
     * @param msgRoomId            The message room id of the specific app generated message room requested by the application
     * @param userData             The user data provided by the application
     */
    void onSubscribeTypingStatusReply(long requestId, long msgRoomId, ChatResult errorCode, Bundle userData);

    /**
     * Invoked when unsubscribe typing status api request operation is completed
     * @param errorCode            The error code DoneReason's operation is completed as per requestId
     * @param requestId            The id of the specific app generated request requested by the application
     * @param msgRoomId            The message room id of the specific app generated message room requested by the application
     * @param userData             The user data provided by the application
     */
    void onUnsubscribeTypingStatusReply(long requestId, long msgRoomId, ChatResult errorCode, Bundle userData);

    /**
     * Invoked when there is update about the typing status of a certain user in a message room
     * @param msgRoomId            The message room id of the specific app generated message room requested by the application
     * @param typing               The status of the typing user
     */
    void onTypingUpdated(long requestId, long msgRoomId, ChatRoomTypingStatus typing);

    /**
     * Invoked when send message api request operation is completed
     * @param errorCode            The error code DoneReason's operation is completed as per requestId
     * @param requestId            The id of the specific app generated request requested by the application
     * @param msgRoomId            The message room id of the specific app generated message room requested by the application
     * @param chatMsg              The Message itself
     * @param userData             The user data provided by the application
     */
    void onSendMessage(long requestId, long msgRoomId, ChatInfo chatMsg, ChatResult errorCode, Bundle userData);

    /**
     * Invoked when receiving a message (single chat or group chat)
     * @param msgRoomId            The message room id of the specific app generated message room the message is received in
     * @param senderChatId         The SENDER'S chat_id of chat message sender
     * @param type                 ChatRoom Type (single or group) of the message room where the message is sent to
     * @param chatMsg              The Message itself
     */
    void onReceiveMessage(long msgRoomId, long senderChatId, ChatRoom.Type type, ChatInfo chatMsg);

    /**
     * Invoked when receiving a message delivered acknowledgment
     * @param msgRoomId            The message room id of the specific app generated message room the acknowledgment operation has occurred in
     * @param ack                  Array of {@link ChatAck} containing acknowledgment info.
     */
    void onReceiveMessageDelivered(long msgRoomId, ArrayList<ChatAck> ack);

    /**
     * Invoked when receiving a message read acknowledgment
     * @param msgRoomId            The message room id of the specific app generated message room the acknowledgment operation has occurred in
     * @param ack                  Array of {@link ChatAck} containing acknowledgment info.
     */
    void onReceiveMessageRead(long msgRoomId, ArrayList<ChatAck> ack);

    /**
     * Invoked when create message api request operation is completed
     * @param requestId            The id of the specific app generated request requested by the application
     * @param chatRoom             The ChatRoom in which the request was performed on
     * @param errorMsg             The duplicate message users / invalid message users
     * @param userData             The user data provided by the application
     */
    void onCreateMessageRoom(long requestId, ChatRoom chatRoom, ChatRoomResult errorMsg, Bundle userData);

    /**
     * Invoked when join message api request operation is completed
     * @param errorCode            The error code DoneReason's operation is completed as per requestId
     * @param requestId            The id of the specific app generated request requested by the application
     * @param chatRoom             The ChatRoom in which the request was performed on
     * @param userData             The user data provided by the application
     */

    void onJoinMessageRoom(long requestId, ChatRoom chatRoom, ChatResult errorCode, Bundle userData);

    /**
     * Invoked when enter message api request operation is completed
     * @param errorCode            The error code DoneReason's operation is completed as per requestId
     * @param requestId            The id of the specific app generated request requested by the application
     * @param msgRoomId            The message room id of the specific app generated message room requested by the application
     * @param userData             The user data provided by the application
     */
    void onEnterMessageRoom(long requestId, long msgRoomId, ChatResult errorCode, Bundle userData);

    /**
     * Invoked when invite user(s) api request operation is completed
     * @param errorCode            The error code DoneReason's operation is completed as per requestId
     * @param requestId            The id of the specific app generated request requested by the application
     * @param msgRoomId            The message room id of the specific app generated message room requested by the application
     * @param inviterInfo          The inviter chat id
     * @param invitedInfo          Array of {@link ChatRoom.Member} of invited users
     * @param userData             The user data provided by the application
     */
    void onInviteUsersToMessageRoom(
            long requestId, long msgRoomId, ArrayList<ChatRoom.Member> invitedInfo, long inviterInfo, ChatRoomResult errorCode, Bundle userData);

    /**
     * Invoked when expel user(s) api request operation is completed
     * @param errorCode            The error code DoneReason's operation is completed as per requestId
     * @param requestId            The id of the specific app generated request requested by the application
     * @param msgRoomId            The message room id of the specific app generated message room requested by the application
     * @param ownerInfo            The chat id of the each user expelled
     * @param errorMsg             The invalid message users
     * @param userData             The user data provided by the application
     */
    void onExpelMessageRoomMember(
            long requestId, long msgRoomId, ArrayList<String> expelledList, ArrayList<String> errorMsg, long ownerInfo, ChatResult errorCode, Bundle userData);

    /**
     * Invoked when leave message room api request operation is completed
     * @param errorCode            The error code DoneReason's operation is completed as per requestId
     * @param requestId            The id of the specific app generated request requested by the application
     * @param msgRoomIdList        Array of the message room ids requested by the application
     * @param userData             The user data provided by the application
     */
    void onLeaveMessageRooms(long requestId, ArrayList<Long> msgRoomIdList, ChatResult errorCode, Bundle userData);

    /**
     * Invoked when get all unread messages api request operation is completed
     * @param errorCode            The error code DoneReason's operation is completed as per requestId
     * @param requestId            The id of the specific app generated request requested by the application
     * @param userData             The user data provided by the application
     */
    void onGetAllUnreadMessages(long requestId, ChatResult errorCode, Bundle userData);

    /**
     * Invoked when read message up to given msg id api  request operation is completed
     * @param errorCode            The error code DoneReason's operation is completed as per requestId
     * @param requestId            The id of the specific app generated request requested by the application
     * @param msgRoomId            The message room id of the specific app generated message room requested by the application
     * @param firstMsgId           The message id of the first message up until which all messages are read
     * @param msgType              The first message type
     * @param senderMsisdn         The sender msisdn of the first message in unread messages list
     * @param sentTime             The sent time of the first message in unread messages list
     * @param userData             The user data provided by the application
     */
    void onReadMessageUpto(
            long requestId, long msgRoomId, long firstMsgId, ChatInfo.Type msgType, String senderMsisdn, long sentTime, ChatResult errorCode, Bundle userData);

    /**
     * Invoked when timed message read api  request operation is completed
     * @param errorCode            The error code DoneReason's operation is completed as per requestId
     * @param requestId            The id of the specific app generated request requested by the application
     * @param msgRoomId            The message room id of the specific app generated message room requested by the application
     * @param userData             The user data provided by the application
     */
    void onReadTimedMessage(long requestId, long msgRoomId, ChatResult errorCode, Bundle userData);

    /**
     * Invoked when change msg life time api request operation is completed
     * @param errorCode            The error code DoneReason's operation is completed as per requestId
     * @param requestId            The id of the specific app generated request requested by the application
     * @param msgRoomId            The message room id of the specific app generated message room requested by the application
     * @param ttl                  The Time to Live value to which it needs to be change
     * @param userData             The user data provided by the application
     */
    void onChangeMessageRoomMsgLifeTime(long requestId, long msgRoomId, int ttl, ChatResult errorCode, Bundle userData);

    /**
     * Invoked when change owner api request operation is completed
     * @param errorCode            The error code DoneReason's operation is completed as per requestId
     * @param requestId            The id of the specific app generated request requested by the application
     * @param msgRoomId            The message room id of the specific app generated message room requested by the application
     * @param ownerMsisdn          The owner msisdn who is the owner for given message room
     * @param ownerChatId          The owner chat id which is the owner for given message room
     *  @param userData             The user data provided by the application
     */
    void onChangeMessageRoomOwner(long requestId, long msgRoomId, String ownerMsisdn, long ownerChatId, ChatResult errorCode, Bundle userData);

    /**
     * Invoked when change message room title api request operation is completed
     * @param errorCode            The error code DoneReason's operation is completed as per requestId
     * @param requestId            The id of the specific app generated request requested by the application
     * @param msgRoomId            The message room id of the specific app generated message room requested by the application
     * @param title                The title to which its needs to be changed to
     * @param userData             The user data provided by the application
     */
    void onChangeMessageRoomTitle(long requestId, long msgRoomId, String title, ChatResult errorCode, Bundle userData);

    /**
     * Invoked when message room destroy api request operation is complete
     * @param errorCode            The error code DoneReason's operation is completed as per requestId
     * @param requestId            The id of the specific app generated request requested by the application
     * @param msgRoomId            The message room id of the specific app generated message room requested by the application
     * @param userData             The user data provided by the application
     */
    void onDestroyMessageRoom(long requestId, Long msgRoomId, ChatResult errorCode, Bundle userData);

    /**
     * On message room member status changed, SDK sends the noti to application
     * @param msgRoomId            The message room id of the specific app generated message room requested by the application
     * @param memberInfo           The notification type received
     * @param cause                The boolean type of the cause received
     * @param senderId             The senderId who has initiated this noti
     */
    void onReceiveMessageRoomMemberChanged(long msgRoomId, ArrayList<ChatRoom.Member> memberInfo, int cause, int expiryTime, long senderId, long timeStamp);

    /**
     *
     * @param msgRoomId            The message room id of the specific app generated message room requested by the application
     * @param memberInfo           The noti type of the message room title changed
     * @param cause                The boolean type of the cause received
     * @param title                The title of the message room
     */
    void onReceiveMessageRoomTitleChanged(long msgRoomId, ChatRoom.Member memberInfo, String title, int cause, int timeStamp);

    /**
     *
     * @param msgRoomId            The message room id of the specific app generated message room requested by the application
     * @param memberInfo           The noti type of the message room title changed
     */
    void onReceiveMessageRoomDestroyed(long msgRoomId, ChatRoom.Member memberInfo);

    /**
     *
     * @param msgRoomId            The message room id of the specific app generated message room requested by the application
     * @param memberInfo           The noti type of the message room title changed
     * @param ttlValue             Time to live value
     * @param cause                The boolean type of the cause received
     */
    void onReceiveMessageRoomMsgLifeTimeChanged(long msgRoomId, ChatRoom.Member memberInfo, int ttlValue, int cause, int timeStamp);

    /**
     *
     * @param requestId            The id of the specific app generated request requested by the application
     * @param ackInfo              The acknowledgment info of the recalled message
     */
    void onReceiveRecallMessageNoti(long requestId, long roomId, long senderChatId, long msgId, ChatAck ackInfo);

    /**
     * Invoked when receiving a user chat recall api request initial reply
     * @param requestId            The id of the specific app generated request requested by the application
     * @param msgRoomId            The message room id of the specific app generated message room requested by the application
     * @param msgId                       The message Id of the recall message requested by the application
     * @param sentTime                    The message sent time of the recall message requested by the application
     * @param errorCode            The error code DoneReason's operation is completed as per requestId
     * @param userData             The user data provided by the application
     */
    void onRecallMessageReply(long requestId, long msgRoomId, long msgId, long sentTime,  ChatResult errorCode, Bundle userData);

    /**
     * Invoked when receiving a timed/vanish message
     * @param msgRoomId            The message room id of the specific app generated message room the message is received in
     * @param senderChatId         The SENDER'S chat_id of chat message sender
     * @param type                 ChatRoom Type (single or group) of the message room where the message is sent to
     * @param chatMsg              The Message itself
     * @param ttl                  The Time to Live value to which it needs to be change
     */
    void onReceiveTimedMessage(long msgRoomId, long senderChatId, ChatRoom.Type type, ChatInfo chatMsg, int ttl);

    /**
     * Invoked when receiving a timed message read api request initial reply
     * @param requestId            The id of the specific app generated request requested by the application
     * @param msgId                The message Id of the timed message requested by the application
     * @param errorCode            The error code DoneReason's operation is completed as per requestId
     */
    void onReceiveTimedMessageRead(long requestId, long msgId, ChatAck errorCode);
}
