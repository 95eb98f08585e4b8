/*
 * Provides one shared chat entry point, registered with EnhancedFeatures under id 6. It hands out
 * a single reused EnhancedChatChannel, resolves phone numbers and chat ids through a local table
 * cache backed by server lookups, and passes public-key reads, key writes and incoming pushes to
 * listeners. Channel setup first reads the KeySet cached for the device's DUID. When none is
 * cached, KeySetRefresher fetches one, and its callback stores the key before the channel is built
 * or updated. Channel and push results are posted through CommonApplication.post. onDeregister
 * clears the key, channel, cache and singleton, so the next getInstance starts fresh.
 */
package com.samsung.android.sdk.enhancedfeatures.chat.apis;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.chat.apis.listeners.DuidMsisdnListener;
import com.samsung.android.sdk.enhancedfeatures.chat.apis.listeners.EnhancedChatListener;
import com.samsung.android.sdk.enhancedfeatures.chat.apis.listeners.EnhancedChatPushListener;
import com.samsung.android.sdk.enhancedfeatures.chat.apis.listeners.GetChatChannelListener;
import com.samsung.android.sdk.enhancedfeatures.chat.apis.listeners.PublicKeyListener;
import com.samsung.android.sdk.enhancedfeatures.chat.apis.model.ChatUser;
import com.samsung.android.sdk.enhancedfeatures.chat.apis.model.PublicKeySet;
import com.samsung.android.sdk.enhancedfeatures.chat.apis.response.PushEntry;
import com.samsung.android.sdk.enhancedfeatures.chat.internal.KeyManager;
import com.samsung.android.sdk.enhancedfeatures.chat.internal.KeySetRefresher;
import com.samsung.android.sdk.enhancedfeatures.chat.internal.db.MessageChatIdTable;
import com.samsung.android.sdk.enhancedfeatures.chat.internal.listener.KeyUpdateLister;
import com.samsung.android.sdk.enhancedfeatures.chat.internal.util.FLog;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.AuthorizationListenerImpl;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.EnhancedFeatureInterface;
import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.message.MessageSecurity;
import com.samsung.android.sdk.ssf.message.MessageUser;
import com.samsung.android.sdk.ssf.message.io.KeySet;
import com.samsung.android.sdk.ssf.message.io.User;

import java.util.ArrayList;

public class EnhancedChat implements EnhancedFeatureInterface {
    private static final long REFRESH_KEY_SET_CYCLE = 1296000000;
    private static final String TAG = EnhancedChat.class.getSimpleName();
    /**
     * The shared instance: getInstance creates it under the class lock, and onDeregister resets it
     * to null.
     */
    private static EnhancedChat sInstance;
    /**
     * Starts as the EnhancedFeatures app id, and setConfig can replace it; key refreshes, id
     * lookups and channel creation send it, but the public-key calls use the service id instead.
     */
    private String appId;
    /**
     * Built lazily by createChannel and reused by every later getEnhancedChatChannel call until
     * onDeregister shuts it down.
     */
    private EnhancedChatChannel enhancedChatChannel;
    private EnhancedFeatures mEnhancedFeatures;
    /**
     * Holds only one listener; addPushListener replaces any earlier one.
     */
    private EnhancedChatPushListener pushListener;
    /**
     * Every assignment in this class sets it to false, either when a channel request finishes or
     * when it fails.
     */
    private boolean isInProgress;

    /**
     * Takes the app id from enhancedFeatures and registers this object with it under id 6.
     */
    private EnhancedChat(EnhancedFeatures enhancedFeatures) {
        mEnhancedFeatures = enhancedFeatures;
        appId = enhancedFeatures.getAppId();
        mEnhancedFeatures.registerFeature(6, this);
    }

    /**
     * Returns null for a null or anonymous EnhancedFeatures. Otherwise it returns the existing
     * singleton, so a later call that passes a different EnhancedFeatures still gets the instance
     * bound to the first one.
     */
    public synchronized static EnhancedChat getInstance(EnhancedFeatures enhancedFeatures) {
        if (enhancedFeatures == null) {
            FLog.i("EnhancedFeatures instance null", TAG);
            return null;
        } else if (enhancedFeatures.isAnonymous()) {
            FLog.i("EnhancedChat is not available for anonymous type", TAG);
            return null;
        }
        if (sInstance == null) {
            sInstance = new EnhancedChat(enhancedFeatures);
        }
        return sInstance;
    }

    /**
     * Stores only the app id; isStaging has no effect here.
     */
    public void setConfig(String appId, boolean isStaging) {
        this.appId = appId;
    }

    /**
     * Reports the channel through getChatChannelListener on the posted thread. If a KeySet is
     * cached for this DUID, it creates the channel once, or points an existing channel at the new
     * enhancedChatListener. If none is cached, it asks KeySetRefresher for one, and the work
     * continues in keyUpdateLister.
     */
    public void getEnhancedChatChannel(final EnhancedChatListener enhancedChatListener,
                                       final GetChatChannelListener getChatChannelListener) {
        final SsfClient ssfClient = CommonApplication.getSsfClient(null);
        final KeySet keySet = KeyManager.getKeySet(ssfClient.getDuid());
        // Handles the refresher's result: a null KeySet is reported as
        // SERVER_SESSION_INITIATION_FAILED, and the existing channel, if any, keeps its old key.
        KeyUpdateLister keyUpdateLister = new KeyUpdateLister() {
            @Override
            public void onKeyUpdateSuccess(final KeySet keySet) {
                if (keySet == null) {
                    CommonApplication.post(new Runnable() {
                        @Override
                        public void run() {
                            getChatChannelListener.onError(EnhancedChatErrorCodes.SERVER_SESSION_INITIATION_FAILED,
                                    "Server session initiation failed!");
                            isInProgress = false;
                        }
                    });
                    return;
                }
                // Stored before posting so that later calls find the key in KeyManager and skip
                // the refresh.
                KeyManager.putKeySet(ssfClient.getDuid(), keySet);
                CommonApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        // createChannel runs only when no channel exists, and on failure it has
                        // already told the listener, so this only returns. On this path an
                        // existing channel gets the new key but keeps its previous
                        // enhancedChatListener.
                        if (enhancedChatChannel == null && !createChannel(keySet, enhancedChatListener,
                                getChatChannelListener)) {
                            return;
                        }
                        // Also runs on a channel that was just created with this same keySet.
                        enhancedChatChannel.updateKey(keySet);
                        getChatChannelListener.onSuccess(enhancedChatChannel);
                        isInProgress = false;
                    }
                });
            }
        };

        // With no cached key, the refresh runs asynchronously and this method returns at once
        // without reporting anything yet.
        if (keySet == null) {
            FLog.i("Invalid keySet.", TAG);
            KeySetRefresher.getInstance().start(ssfClient.getDuid(), ssfClient.getAccessToken(), appId, keyUpdateLister);
        } else {
            CommonApplication.post(new Runnable() {
                @Override
                public void run() {
                    if (enhancedChatChannel == null) {
                        if (!createChannel(keySet, enhancedChatListener, getChatChannelListener)) {
                            return;
                        }
                    } else {
                        // An existing channel keeps its keys and only switches to the caller's
                        // listener.
                        enhancedChatChannel.setChatChannelListener(enhancedChatListener);
                    }
                    getChatChannelListener.onSuccess(enhancedChatChannel);
                    isInProgress = false;
                }
            });
        }
    }

    @Override
    public void onPushReceive(Context context, Intent data, int serviceId) {
        FLog.d("onPushReceive. Data:" + data, TAG);
        final PushEntry pushEntry;
        pushEntry = PushEntry.parse(data.getStringExtra("appData"));
        if (pushEntry == null) {
            FLog.e("onPushReceive. Invalid pushEntry.", TAG);
            return;
        }
        FLog.d("Push entry session id: " + pushEntry.chatroomID, TAG);
        if (pushListener != null) {
            CommonApplication.post(new Runnable() {
                @Override
                public void run() {
                    pushListener.onIncomingMessageNotification(pushEntry);
                }
            });
        }
    }

    /**
     * Passing null stops push delivery, because onPushReceive checks the listener for null before
     * posting.
     */
    public void addPushListener(EnhancedChatPushListener pushListener) {
        this.pushListener = pushListener;
    }

    /**
     * Maps phone numbers to chat ids, checking the cache first, and removes cached numbers from
     * msiSdnList itself. Example: for [A, B, C] with only A cached, the list becomes [B, C] and
     * only B and C go to the server. On HTTP 200 the listener gets the server's users followed by
     * A. If the server fails, the cached A is still reported as success; onError fires only when
     * nothing was cached, with -1 and "SDK Error" when there is no SsfResult.
     */
    public void getChatIdForMsisdn(final long reqId, final ArrayList<String> msiSdnList,
                                   final DuidMsisdnListener duidMsisdnListener, final Object data) {

        // A null msiSdnList throws a NullPointerException at this log line, before any lookup.
        FLog.d("getChatIdForMsisdn:" + reqId + ", msisdns: " + msiSdnList.size(), TAG);
        SsfClient ssfClient = CommonApplication.getSsfClient(null);

        final ArrayList<ChatUser> cachedChatIdMsisdnList = new ArrayList<>();
        ArrayList<String> newMsisndList = generateNonCachedMsisdn(msiSdnList, cachedChatIdMsisdnList);
        FLog.d("cachedChatIdMsisdnList:" + cachedChatIdMsisdnList.size() + ", newMsisndList: " + newMsisndList.size()
                , TAG);
        // When every number was cached, the listener is called at once on the caller's thread and
        // no request is sent.
        if (newMsisndList.isEmpty()) {
            duidMsisdnListener.onSuccess(reqId, cachedChatIdMsisdnList, data);
            return;
        }
        MessageUser.getDuid(ssfClient, appId, newMsisndList, new SsfListener() {
            @Override
            public void onResponse(int requestId, Object response, SsfResult ssfResult, Object data) {
                if (ssfResult != null) {
                    if (ssfResult.httpStatusCode == 200) {
                        // A null response converts to an empty list, so a 200 with no body reports
                        // only the cached users.
                        ArrayList<ChatUser> chatUsers = convertMessageUsers((ArrayList<User>) response);
                        // New mappings are written to the table before the cached entries are
                        // appended, so only server results are inserted or updated.
                        MessageChatIdTable.insertOrUpdate(chatUsers);
                        chatUsers.addAll(cachedChatIdMsisdnList);
                        duidMsisdnListener.onSuccess(reqId, chatUsers, data);
                    } else {
                        if (!cachedChatIdMsisdnList.isEmpty()) {
                            duidMsisdnListener.onSuccess(reqId, cachedChatIdMsisdnList, data);
                        } else {
                            duidMsisdnListener.onError(reqId, ssfResult.httpStatusCode, ssfResult.
                                    serverErrorMsg, data);
                        }
                    }
                } else {
                    if (!cachedChatIdMsisdnList.isEmpty()) {
                        duidMsisdnListener.onSuccess(reqId, cachedChatIdMsisdnList, data);
                    } else {
                        duidMsisdnListener.onError(reqId, -1, "SDK Error", data);
                    }
                }
            }

            @Override
            public void onProgress(int reqId, int progress, Object userData) {

            }
        }, data);
    }

    /**
     * Builds the shared channel. When the message proxy's host cannot be resolved, reports
     * SERVER_SESSION_INITIATION_FAILED instead and returns false.
     */
    private boolean createChannel(KeySet keySet, EnhancedChatListener enhancedChatListener,
                                  GetChatChannelListener getChatChannelListener) {
        // Relies on the constructor's IllegalArgumentException, described above, as the only
        // failure that is turned into a listener error.
        try {
            enhancedChatChannel = new EnhancedChatChannel(this,
                    CommonApplication.getSsfClient(null), keySet, appId, enhancedChatListener,
                    new AuthorizationListenerImpl());
            return true;
        } catch (IllegalArgumentException e) {
            getChatChannelListener.onError(EnhancedChatErrorCodes.SERVER_SESSION_INITIATION_FAILED,
                    "Server session initiation failed!");
            // Clears the flag here because callers return straight away on false without touching
            // it.
            isInProgress = false;
            return false;
        }
    }

    /**
     * Turns each server User into a ChatUser by chat id and msisdn; null input gives an empty
     * list, not null.
     */
    private ArrayList<ChatUser> convertMessageUsers(ArrayList<User> chatUsers) {
        ArrayList<ChatUser> convertedChatUserList = new ArrayList<>();
        if (chatUsers != null) {
            for (User user : chatUsers) {
                ChatUser chatUser = new ChatUser(user.getChatId(), user.getMsisdn());
                convertedChatUserList.add(chatUser);

            }
        }
        return convertedChatUserList;
    }

    /**
     * Follows the same cache-then-server flow as getChatIdForMsisdn in the opposite direction, and
     * likewise removes cached ids from chatIdList. One difference: onError receives the
     * SsfListener's responseData argument, while onSuccess receives the caller's data.
     */
    public void getMsisdnForChatId(final long reqId, final ArrayList<Long> chatIdList,
                                   final DuidMsisdnListener duidMsisdnListener, final Object data) {

        FLog.d("getMsisdnForChatId:" + reqId + ", chatIdList: " + chatIdList.size(), TAG);

        final SsfClient ssfClient = CommonApplication.getSsfClient(null);
        final ArrayList<ChatUser> cachedChatIdMsisdnList = new ArrayList<>();
        ArrayList<Long> newChatIdList = generateNonCachedChatIds(chatIdList, cachedChatIdMsisdnList);
        FLog.d("cachedChatIdMsisdnList:" + cachedChatIdMsisdnList.size() + ", newChatIds: " + newChatIdList.size()
                , TAG);
        if (newChatIdList.isEmpty()) {
            duidMsisdnListener.onSuccess(reqId, cachedChatIdMsisdnList, data);
            return;
        }
        MessageUser.getMsisdn(ssfClient, appId, newChatIdList, new SsfListener() {
            @Override
            public void onResponse(int requestId, Object response, SsfResult ssfResult, Object responseData) {
                if (ssfResult != null) {
                    if (ssfResult.httpStatusCode == 200) {
                        ArrayList<ChatUser> chatUsers = convertMessageUsers((ArrayList<User>) response);
                        MessageChatIdTable.insertOrUpdate(chatUsers);
                        chatUsers.addAll(cachedChatIdMsisdnList);
                        duidMsisdnListener.onSuccess(reqId, chatUsers, data);
                    } else {
                        if (!cachedChatIdMsisdnList.isEmpty()) {
                            duidMsisdnListener.onSuccess(reqId, cachedChatIdMsisdnList, data);
                        } else {
                            duidMsisdnListener.onError(reqId, ssfResult.httpStatusCode, ssfResult.
                                    serverErrorMsg, responseData);
                        }
                    }
                } else {
                    if (!cachedChatIdMsisdnList.isEmpty()) {
                        duidMsisdnListener.onSuccess(reqId, cachedChatIdMsisdnList, data);
                    } else {
                        duidMsisdnListener.onError(reqId, -1, "SDK Error", responseData);
                    }
                }
            }

            @Override
            public void onProgress(int reqId, int progress, Object userData) {

            }
        }, data);
    }

    /**
     * Adds the cached ChatUsers to chatIdMsisdnList, then returns the same chatIdsList object with
     * every id found in chatIdMsisdnList removed. removeAll drops all copies of a cached id, and
     * entries that chatIdMsisdnList already held before the call also count as cached.
     */
    private ArrayList<Long> generateNonCachedChatIds(ArrayList<Long> chatIdsList, ArrayList<ChatUser> chatIdMsisdnList) {

        ArrayList<ChatUser> cachedChatIds = MessageChatIdTable.getMsisdnForChatid(chatIdsList);
        if (cachedChatIds != null) {
            chatIdMsisdnList.addAll(cachedChatIds);
        }

        ArrayList<Long> cachedIdList = new ArrayList<>();
        for (ChatUser chatUser : chatIdMsisdnList) {
            cachedIdList.add(chatUser.getChatId());
        }
        chatIdsList.removeAll(cachedIdList);
        return chatIdsList;
    }

    /**
     * Works like generateNonCachedChatIds but matches on msisdn strings with equals. A number only
     * counts as cached when it is written exactly as it is stored in the table.
     */
    private ArrayList<String> generateNonCachedMsisdn(ArrayList<String> msiSdnList, ArrayList<ChatUser> cachedChatIdMsisdnList) {
        ArrayList<ChatUser> cachedChatIds = MessageChatIdTable.getChatidForMsisdn(msiSdnList);
        if (cachedChatIds != null) {
            cachedChatIdMsisdnList.addAll(cachedChatIds);
        }

        ArrayList<String> cachedMsisdns = new ArrayList<>();
        for (ChatUser chatUser : cachedChatIdMsisdnList) {
            cachedMsisdns.add(chatUser.getMsisdn());
        }
        msiSdnList.removeAll(cachedMsisdns);

        return msiSdnList;
    }

    /**
     * Fetches public keys for chatIDs under the EnhancedFeatures service id. onSuccess receives
     * the SDK's request id first and the caller's reqID second. A 200 with no key array delivers
     * null, not an empty list.
     */
    public void getPublicKey(final int reqID, final ArrayList<Long> chatIDs, final PublicKeyListener publicKeyListener) {
        SsfClient ssfClient = CommonApplication.getSsfClient(null);
        MessageSecurity.getPublicKey(ssfClient, mEnhancedFeatures.getServiceId(), chatIDs,
                new SsfListener() {
                    @Override
                    public void onResponse(int requestId, Object response, SsfResult ssfResult, Object userData) {
                        if (ssfResult != null) {
                            if (ssfResult.httpStatusCode == 200) {
                                com.samsung.android.sdk.ssf.message.io
                                        .PublicKeySet[] keySets = (com.samsung.android.sdk.ssf.message.io.
                                        PublicKeySet[]) response;
                                ArrayList<PublicKeySet> publicKeySets = converPublicKeySet(keySets);
                                publicKeyListener.onSuccess(requestId, reqID, publicKeySets);

                            } else {
                                publicKeyListener.onError(reqID, ssfResult.httpStatusCode, ssfResult.serverErrorMsg);
                            }
                        } else {
                            publicKeyListener.onError(reqID, -1, "SDK Error");
                        }
                    }

                    private ArrayList<PublicKeySet> converPublicKeySet(
                            com.samsung.android.sdk.ssf.message.io.PublicKeySet[] keySets) {
                        ArrayList<PublicKeySet> publicKeyList = null;
                        if (keySets != null) {
                            publicKeyList = new ArrayList<>();
                            // Copies each server key set field by field into the API-level
                            // PublicKeySet type.
                            for (com.samsung.android.sdk.ssf.message.io.PublicKeySet set : keySets) {
                                PublicKeySet publickeyset = new
                                        PublicKeySet(set.getChatId(), set.getPublickey(), set.getSignkey());
                                publicKeyList.add(publickeyset);
                            }
                        }
                        return publicKeyList;
                    }

                    @Override
                    public void onProgress(int reqId, int progress, Object userData) {

                    }
                }, null);
    }

    /**
     * Copies the API-level PublicKeySet into the SDK's io type and uploads it. On success the
     * listener gets null in place of key sets.
     */
    public void setPublicKey(final int reqID, final PublicKeySet keySet, final PublicKeyListener publicKeyListener) {
        SsfClient ssfClient = CommonApplication.getSsfClient(null);
        com.samsung.android.sdk.ssf.message.io.PublicKeySet publickey = new com.samsung.android.sdk.ssf.
                message.io.PublicKeySet(keySet.getChatId(), keySet.getPublickey(), keySet.getSignkey());

        MessageSecurity.setPublicKey(ssfClient, mEnhancedFeatures.getServiceId(), publickey, new
                SsfListener() {
                    @Override
                    public void onResponse(int requestId, Object response, SsfResult ssfResult, Object userData) {
                        if (ssfResult != null) {
                            if (ssfResult.httpStatusCode == 200) {
                                publicKeyListener.onSuccess(requestId, reqID, null);
                            } else {
                                publicKeyListener.onError(reqID, ssfResult.httpStatusCode, ssfResult.serverErrorMsg);
                            }
                        } else {
                            publicKeyListener.onError(reqID, -1, "SDK Error");
                        }
                    }

                    @Override
                    public void onProgress(int reqId, int progress, Object userData) {

                    }
                }, null);
    }

    /**
     * Does nothing on registration; getInstance already builds and registers the singleton.
     */
    @Override
    public void onRegister() {

    }

    /**
     * Drops the stored key, shuts down and forgets the channel, resets the singleton and empties
     * the id cache. A later getInstance therefore builds and registers a new EnhancedChat, which
     * must fetch its keys again.
     */
    @Override
    public void onDeregister() {
        FLog.d("onDeregister...", TAG);
        KeyManager.removeKey();
        if (enhancedChatChannel != null) {
            enhancedChatChannel.shutdown();
            enhancedChatChannel = null;
        }
        sInstance = null;
        MessageChatIdTable.clear();
    }
}
