package com.samsung.android.sdk.ssf.message;

import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.account.AuthorizationListener;
import com.samsung.android.sdk.ssf.message.io.KeySet;
import com.samsung.android.sdk.ssf.message.io.LeaveChatRoomData;
import com.samsung.android.sdk.ssf.message.io.MessageInfo;
import com.samsung.android.sdk.ssf.message.io.MessageMedia;
import com.samsung.android.sdk.ssf.message.io.MessageRoom;
import com.samsung.android.sdk.ssf.message.io.MessageRoomTypingStatus;
import com.samsung.android.sdk.ssf.message.io.User;
import com.samsung.android.sdk.ssf.message.network.ChannelSocket;
import com.samsung.android.sdk.ssf.message.server.MessageServerProtocol;
import com.samsung.android.sdk.ssf.message.util.MessageLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * Wraps one ChannelSocket and forwards requests to MessageServerProtocol. Some methods check their
 * arguments before sending and throw IllegalArgumentException. Others send unchecked.
 */
public class MessageChannel {
    private static final String TAG = "SSF " + MessageChannel.class.getSimpleName();

    private ChannelSocket mChannelSocket = null;
    private SsfClient mClient = null;
    private final MessageServerProtocol messageServerProtocol;
    private long mChatId;

    public MessageChannel(final SsfClient client,
                          final KeySet keySet,
                          final String userDuid,
                          final MessageChannelListener messageChannelListener,
                          final AuthorizationListener authorizationListener) {
        if (client == null) {
            throw new IllegalArgumentException();
        }

        MessageLog.d("MessageChannel, messageProxy: " + client.getPrimaryMessageProxy() + ", secondary: " + client.getSecondaryMessageProxy(), TAG);
        // A proxy without ":" throws ArrayIndexOutOfBoundsException and a non-numeric port throws
        // NumberFormatException. Neither is caught here.
        String[] ips = client.getPrimaryMessageProxy().split(":");
        InetSocketAddress primarySocketAddress = null;
        InetSocketAddress secondarySocketAddress = null;

        try {
            // The log line resolves the host too, so it can throw UnknownHostException before the
            // address is built.
            MessageLog.d("MessageChannel, IP: " + InetAddress.getByName(ips[0]) + ", port: " + Integer.parseInt(ips[1]), TAG);
            primarySocketAddress = new InetSocketAddress(InetAddress.getByName(ips[0]), Integer.parseInt(ips[1]));
            if (!TextUtils.isEmpty(client.getSecondaryMessageProxy())) {
                String[] secondaryIps = client.getSecondaryMessageProxy().split(":");
                secondarySocketAddress = new InetSocketAddress(InetAddress.getByName(secondaryIps[0]), Integer.parseInt(secondaryIps[1]));
            }
        } catch (UnknownHostException e) {
            MessageLog.e(e,TAG);
            if (primarySocketAddress == null) {
                throw new IllegalArgumentException(e);
            }
        }
        this.mClient = client;
        messageServerProtocol = new MessageServerProtocol(userDuid);
        // Read once. updateKey does not refresh mChatId.
        mChatId = keySet.getChatid();
        mChannelSocket = new ChannelSocket(client, keySet, primarySocketAddress, secondarySocketAddress, messageServerProtocol, messageChannelListener, authorizationListener);
    }

    /**
     * Create New Single Message Room
     *
     * @param requestId
     * @param receiver     participant of the chat
     * @param resultCallback
     * @throws IllegalArgumentException Message Exception
     */
    public final void createMessageRoom(final long requestId,
                                        final User receiver,
                                        final int resultCallback,
                                        final Bundle bundle) throws IllegalArgumentException, IllegalAccessException {
        // The single receiver becomes a one-element member list, with no title. No arguments are
        // checked here.
        final ArrayList<User> members = new ArrayList<>();
        members.add(receiver);
        messageServerProtocol.sendCreateChatroomRequest(mChannelSocket, mClient, mChatId, requestId, MessageRoom.Type.SINGLE, members, null, resultCallback, bundle);
    }

    /**
     * Create New Group Message Room
     *
     * @param requestId
     * @param members            participants of the chat room
     * @param title              text title of the chat room
     * @param resultCallback
     * @throws IllegalArgumentException Message Exception
     */
    public final void createMessageRoom(final long requestId,
                                        final ArrayList<User> members,
                                        final String title,
                                        final int resultCallback,
                                        final Bundle bundle) throws IllegalArgumentException, IllegalAccessException {
        // members and title are passed on unchecked.
        messageServerProtocol.sendCreateChatroomRequest(mChannelSocket, mClient, mChatId, requestId, MessageRoom.Type.GROUP, members, title, resultCallback, bundle);
    }

    /**
     * Create New Mono Group Message Room
     *
     * @param requestId
     * @param resultCallback
     * @throws IllegalArgumentException Message Exception
     */
    public final void createMonoGroup(final long requestId,
                                      final int resultCallback,
                                      final Bundle bundle) throws IllegalArgumentException, IllegalAccessException {
        // Sends null for both members and title.
        messageServerProtocol.sendCreateChatroomRequest(mChannelSocket, mClient, mChatId, requestId, MessageRoom.Type.MONO_GROUP, null, null, resultCallback, bundle);
    }

    /**
     * join an existing message room
     *
     * @param requestId
     * @param messageRoomId
     * @param resultCallback
     * @param bundle
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public final void joinMessageRoom(final long requestId, final long messageRoomId,
                                      final int resultCallback,
                                      final Bundle bundle) throws IllegalArgumentException, IllegalAccessException {
        // Join and enter share sendAllowChatRequest. Join always passes true for both booleans,
        // while enter passes false and the caller's flag.
        if (requestId <= 0) {
            throw new IllegalArgumentException("Request ID is Invalid.");
        }
        if(messageRoomId <= 0){
            throw new IllegalArgumentException("Message ID is Invalid.");
        }
        messageServerProtocol.sendAllowChatRequest(mChannelSocket, requestId, messageRoomId, true, true, resultCallback, bundle);
    }

    /**
     * enter to an existing message room
     *
     * @param requestId
     * @param messageRoomId
     * @param shouldFetchDeletedTimestamp
     * @param resultCallback
     * @param bundle
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public final void enterMessageRoom(final long requestId, final long messageRoomId,
                                       final boolean shouldFetchDeletedTimestamp,
                                       final int resultCallback,
                                       final Bundle bundle) throws IllegalArgumentException, IllegalAccessException {
        if (requestId <= 0) {
            throw new IllegalArgumentException("Request ID is Invalid.");
        }
        if(messageRoomId <= 0 ){
            throw new IllegalArgumentException("Message ID is Invalid.");
        }
        messageServerProtocol.sendAllowChatRequest(mChannelSocket, requestId, messageRoomId, false, shouldFetchDeletedTimestamp, resultCallback, bundle);
    }

    /**
     * Leave the Message Room
     *
     * @param requestId
     * @param removeChatRoomData
     * @throws IllegalArgumentException Message Exception
     */
    public final void leaveMessageRooms(final long requestId,
                                        final ArrayList<LeaveChatRoomData> removeChatRoomData,
                                        final int resultCallback,
                                        final Bundle bundle) throws IllegalArgumentException, IllegalAccessException {
        // The list is checked before the request ID, so an empty list is reported first.
        if (removeChatRoomData == null || (removeChatRoomData.size() == 0)) {
            throw new IllegalArgumentException("No User has been selected to leave Chat Room");
        }
        if (requestId <= 0) {
            throw new IllegalArgumentException("Request ID is Invalid.");
        }

        messageServerProtocol.sendEndChatRequest(mChannelSocket, requestId, removeChatRoomData, resultCallback, bundle);
    }

    /**
     * Destroy the Message Room
     *
     * @param requestId
     * @param messageRoomId          unique idx of the chat room
     * @param resultCallback
     * @throws IllegalArgumentException Message Exception
     */
    public final void destroyMessageRoom(final long requestId,
                                         final long messageRoomId,
                                         final int resultCallback,
                                         final Bundle bundle) throws IllegalArgumentException, IllegalAccessException {
        if (requestId <= 0) {
            throw new IllegalArgumentException("Request ID is Invalid.");
        }
        if(messageRoomId <= 0) {
            throw new IllegalArgumentException("Message ID is Invalid.");
        }
        messageServerProtocol.sendDestroyChatroomRequest(mChannelSocket, requestId, messageRoomId, resultCallback, bundle);
    }

    /**
     * Change Message Room owner
     *
     * @param requestId
     * @param messageRoomId unique idx of the chat room
     * @param prospectiveOwnerDUID duid of the participant in the chat room
     * @param resultCallback
     * @throws IllegalArgumentException Message Exception
     */
    public final void changeMessageRoomOwner(final long requestId,
                                             final long messageRoomId,
                                             final long prospectiveOwnerDUID,
                                             final int resultCallback,
                                             final Bundle bundle) throws IllegalArgumentException, IllegalAccessException {
        // No local checks. All values go to the protocol as given.
        messageServerProtocol.sendChangeOwnerRequest(mChannelSocket, mClient, mChatId, requestId, messageRoomId, prospectiveOwnerDUID, resultCallback, bundle);
    }

    /**
     * Change Message Room Title
     *
     * @param requestId
     * @param messageRoomId unique idx of the chat room
     * @param messageRoomTitle     title of the chat room
     * @param resultCallback
     * @throws IllegalArgumentException Message Exception
     */
    public final void changeMessageRoomTitle(final long requestId,
                                             final long messageRoomId,
                                             final String messageRoomTitle,
                                             final int resultCallback,
                                             final Bundle bundle) throws IllegalArgumentException, IllegalAccessException {
        if (requestId <= 0) {
            throw new IllegalArgumentException("Request ID is Invalid.");
        }

        if(messageRoomId <= 0){
            throw new IllegalArgumentException("Message ID is Invalid.");
        }

        if (messageRoomTitle == null||messageRoomTitle.isEmpty()) {
            throw new IllegalArgumentException("Empty Title has been given for Chat Room");
        }
        // Passes -1 as the lifetime, a value changeMessageRoomMsgLifeTime can never send, together
        // with the title. The lifetime call sends a null title instead.
        messageServerProtocol.sendChangeChatroomMetaRequest(mChannelSocket, requestId, messageRoomId, messageRoomTitle, -1, resultCallback, bundle);
    }

    /**
     * Change Message Room message lifetime
     *
     * @param requestId
     * @param messageRoomId unique idx of the chat room
     * @param timedMessageLifetime  new message lifetime, must not be negative
     * @param resultCallback
     * @throws IllegalArgumentException Message Exception
     */
    public final void changeMessageRoomMsgLifeTime(final long requestId,
                                                   final long messageRoomId,
                                                   final int timedMessageLifetime,
                                                   final int resultCallback,
                                                   final Bundle bundle) throws IllegalArgumentException, IllegalAccessException {
        if (requestId <= 0) {
            throw new IllegalArgumentException("Request ID is Invalid.");
        }
        if(messageRoomId <= 0){
            throw new IllegalArgumentException("Message ID is Invalid.");
        }
        // Zero is accepted, and only negative values are rejected.
        if(timedMessageLifetime < 0){
            throw new IllegalArgumentException(" New Message Life time is Invalid.");
        }
        messageServerProtocol.sendChangeChatroomMetaRequest(mChannelSocket, requestId, messageRoomId, null, timedMessageLifetime, resultCallback, bundle);
    }

    /**
     * Invite Users to Message Room
     *
     * @param requestId
     * @param messageRoomId unique idx of the chat room
     * @param invitees
     * @param resultCallback
     * @throws IllegalArgumentException Message Exception
     */
    public final void inviteUsersToMessageRoom(final long requestId,
                                               final long messageRoomId,
                                               final ArrayList<User> invitees,
                                               final int resultCallback,
                                               final Bundle bundle) throws IllegalArgumentException, IllegalAccessException {
        // Invitees, room ID and request ID are not checked here.
        messageServerProtocol.sendInviteRequest(mChannelSocket, mClient, mChatId, requestId, messageRoomId, invitees, resultCallback, bundle);
    }

    /**
     * Expel users from Message Room
     *
     * @param requestId
     * @param messageRoomId unique idx of the chat room
     * @param laggards
     * @param resultCallback
     * @throws IllegalArgumentException Message Exception
     */
    public final void expelMessageRoomMember(final long requestId,
                                             final long messageRoomId,
                                             final ArrayList<Long> laggards,
                                             final int resultCallback,
                                             final Bundle bundle) throws IllegalArgumentException, IllegalAccessException {
        // laggards, room ID and request ID are not checked here.
        messageServerProtocol.sendRemoveMemberRequest(mChannelSocket, mClient, mChatId, requestId, messageRoomId, laggards, resultCallback, bundle);
    }

    /**
     * Send Regular Message
     *
     * @param requestId
     * @param messageRoomId       unique idx of the chat room
     * @param eventId
     * @param contentType
     * @param content
     * @param resultCallback
     * @throws IllegalArgumentException Message Exception
     */
    public final void sendMessage(final long requestId,
                                  final long messageRoomId,
                                  final long eventId,
                                  final MessageInfo.Type contentType,
                                  final String content,
                                  final MessageMedia media,
                                  final int resultCallback,
                                  final Bundle bundle) throws IllegalArgumentException, IllegalAccessException {
        // Plain messages go through the timed path with lifetime -1. sendTimedMessage does not
        // range-check lifetime.
        sendTimedMessage(requestId, messageRoomId, eventId, contentType, content, media, -1, resultCallback, bundle);
    }

    /**
     * Send Timed Message
     *
     * @param requestId
     * @param messageRoomId            unique Idx of the chat room
     * @param eventId
     * @param contentType
     * @param content
     * @param timedMessageLifetime
     * @param resultCallback
     * @throws IllegalArgumentException Message Exception
     */
    public final void sendTimedMessage(final long requestId,
                                       final long messageRoomId,
                                       final long eventId,
                                       final MessageInfo.Type contentType,
                                       final String content,
                                       final MessageMedia media,
                                       final int timedMessageLifetime,
                                       final int resultCallback,
                                       final Bundle bundle) throws IllegalArgumentException, IllegalAccessException {
        // The first failing check wins. TEXT and CUSTOM need non-empty content and MEDIA needs
        // media. Other types pass with null content and media.
        if (requestId <= 0 ) {
            throw new IllegalArgumentException("Request ID is Invalid.");
        } else if(messageRoomId <= 0){
            throw new IllegalArgumentException("Message Room ID is Invalid.");
        } else if (eventId <= 0) {
            throw new IllegalArgumentException("Message ID is Invalid.");
        } else if(contentType == null){
            throw new IllegalArgumentException("Message Type is Empty.");
        } else if((contentType == MessageInfo.Type.TEXT || contentType == MessageInfo.Type.CUSTOM) && TextUtils.isEmpty(content)){
            throw new IllegalArgumentException("Message Text is Empty.");
        } else if((media == null) && (contentType == MessageInfo.Type.MEDIA)){
            throw new IllegalArgumentException("Message Media is Null.");
        } else {
            messageServerProtocol.sendChatRequest(mChannelSocket, requestId, messageRoomId, eventId, contentType, content, media, timedMessageLifetime, resultCallback, bundle);
        }
    }

    /**
     * mark the message room as read up to the given event
     * @param requestId
     * @param messageRoomId
     * @param refEventId
     * @param refEventType
     * @param senderDuid
     * @param senderCurrentEventId
     * @param resultCallback
     * @param bundle
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public final void readMessageUpto(final long requestId,
                                      final long messageRoomId,
                                      final long refEventId,
                                      final MessageInfo.Type refEventType,
                                      final long senderDuid,
                                      final long senderCurrentEventId,
                                      final int resultCallback,
                                      final Bundle bundle) throws IllegalArgumentException, IllegalAccessException {
        // Only senderDuid is checked. The request and room IDs go out unchecked.
        if(senderDuid <= 0){
            throw new IllegalArgumentException("The DUID of the sender who sent the last message is Invalid.");
        }
        messageServerProtocol.sendReadMessageRequest(mChannelSocket, mClient, mChatId, requestId, messageRoomId, refEventId,refEventType,senderDuid,senderCurrentEventId,resultCallback,bundle);
    }

    /**
     * read a timed message
     * @param requestId
     * @param messageRoomId
     * @param eventId
     * @param eventType
     * @param senderDuid
     * @param resultCallback
     * @param bundle
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */

    public final void readTimedMessage(final long requestId,
                                       final long messageRoomId, final long eventId, final MessageMedia.Type eventType,
                                       final long senderDuid,
                                       final int resultCallback ,
                                       final Bundle bundle)  throws IllegalArgumentException, IllegalAccessException {

        // No local checks. eventType is a MessageMedia.Type here, not MessageInfo.Type.
        messageServerProtocol.sendUnsealMessageRequest(mChannelSocket, mChatId,requestId, messageRoomId, eventId, eventType, senderDuid, resultCallback, bundle);
    }

    /**
     * Recall Message
     *
     * @param requestId
     * @param messageRoomId      unique Idx of the chat room
     * @param eventId      unique ID of the message
     * @param eventType
     * @param senderDuid
     * @throws IllegalArgumentException Message Exception
     */
    public final void recallMessage(final long requestId,
                                    final long messageRoomId,
                                    final long eventId,
                                    final int eventType,
                                    final long senderDuid,
                                    final Bundle bundle) throws IllegalArgumentException, IllegalAccessException {
        // eventType and senderDuid are not checked. This request takes no resultCallback.
        if (requestId <= 0) {
            throw new IllegalArgumentException("Request ID is Invalid.");
        }
        else if (messageRoomId <= 0) {
            throw new IllegalArgumentException("Message Room ID is Invalid.");
        }
        else if(eventId <= 0){
            throw new IllegalArgumentException("Message ID is Invalid.");
        }
        else {
            messageServerProtocol.sendRecallMessageRequest(mChannelSocket, requestId, messageRoomId, eventId, eventType, senderDuid, bundle);
        }
    }

    /**
     * Notify Message Room participants of typing activity
     * @param requestId
     * @param messageRoomId
     * @param audience
     * @param reason
     * @param contentType
     * @param resultCallback
     * @throws IllegalArgumentException Message Exception
     */
    public final void isTyping(final long requestId, final long messageRoomId, final String audience, final MessageRoomTypingStatus.TypingStatusContentType contentType, final int reason, final int resultCallback, final Bundle bundle) throws IllegalArgumentException, IllegalAccessException {
        // audience must be non-empty. Its error text refers to typingState.
        if (requestId <= 0) {
            throw new IllegalArgumentException("Request ID is Invalid.");
        } else if(messageRoomId <= 0){
            throw new IllegalArgumentException("Message Room ID is Invalid.");
        } else if (TextUtils.isEmpty(audience)) {
            throw new IllegalArgumentException("typingState is Invalid.");
        } else if(contentType == null){
            throw new IllegalArgumentException("Content type cannot be null.");
        } else{
            messageServerProtocol.sendTypingState(mChannelSocket, requestId, messageRoomId, audience, contentType, reason, resultCallback, bundle);
        }
    }

    /**
     * subscribe current user for all typing statuses in the message room
     *
     * @param requestId
     * @param messageRoomId
     * @param resultCallback
     * @param bundle
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public final void subscribeTypingStatus(final long requestId,final long messageRoomId,
                                            final int resultCallback,
                                            final Bundle bundle)
            throws IllegalArgumentException, IllegalAccessException {
        if (requestId <= 0) {
            throw new IllegalArgumentException("Request ID is Invalid.");
        }
        if(messageRoomId <= 0) {
            throw new IllegalArgumentException("Message Room ID is Invalid.");
        }
        // Subscribe and unsubscribe apply the same request-ID and room-ID checks.
        messageServerProtocol.subscribeTypingStatus(mChannelSocket, requestId, messageRoomId,
                resultCallback, bundle);
    }

    /**
     * unsubscribe current user for all typing statuses in the message room
     *
     * @param requestId
     * @param messageRoomId
     * @param resultCallback
     * @param bundle
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public final void unSubscribeTypingStatus(final long requestId,final long messageRoomId,
                                              final int resultCallback,
                                              final Bundle bundle)
            throws IllegalArgumentException, IllegalAccessException {
        if (requestId <= 0) {
            throw new IllegalArgumentException("Request ID is Invalid.");
        }
        if(messageRoomId <= 0) {
            throw new IllegalArgumentException("Message Room ID is Invalid.");
        }
        messageServerProtocol.unsubscribeTypingStatus(mChannelSocket, requestId, messageRoomId,
                resultCallback, bundle);
    }

    /**
     * get all unread messages
     * @param requestId
     * @param listSize
     * @param resultCallback
     */
    public final void getAllUnreadMessages(final long requestId,
                                                            int listSize,
                                                           final int resultCallback){

        // listSize is not checked, and this request carries no bundle.
        messageServerProtocol.sendGetAllUnreadMessageRequest(mChannelSocket,requestId,listSize,resultCallback);

    }

    public final boolean updateKey(final KeySet keySet) {
        if (mChannelSocket != null) {
            // Returns the socket's result. false is returned only when no socket exists.
            return mChannelSocket.updateKey(keySet);
        }

        return false;
    }

    public final boolean close() {
        if (mChannelSocket != null) {
            return mChannelSocket.close();
        }

        return false;
    }

    public final boolean shutDown() {
        if (mChannelSocket != null) {
            return mChannelSocket.shutDown();
        }

        return false;
    }


}
