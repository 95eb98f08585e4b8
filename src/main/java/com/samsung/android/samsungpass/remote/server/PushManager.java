/*
 * Handles server push messages and the device's push token. executePushEvent parses a JSON
 * payload, drops content types not handled for the current user type and message ids already seen,
 * and records the id with its receive time in the "push" preference list. It then branches on
 * contentType to log out, lock, show an auth notification, wipe app data, store a certificate push
 * or delete local passkeys. isDuplicatedPushEvent, keepPushEvent and clearExpiredPushEvent share
 * that list, and clearExpiredPushEvent prunes it after 24 hours. On the token side, the class
 * initialises Smp, reads its token and uploads it, caching the accepted value so equalsSmpToken
 * can compare against it later.
 */
package com.samsung.android.samsungpass.remote.server;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import dagger.hilt.android.qualifiers.ApplicationContext;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.sdk.v2.message.GsonHelper;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SPassException;
import com.samsung.android.samsungpass.base.common.device.DeviceFeature;
import com.samsung.android.samsungpass.base.common.logging.LogExtension;
import com.samsung.android.samsungpass.base.common.utils.DebugUtils;
import com.samsung.android.samsungpass.base.common.utils.DropBoxUtil;
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.deviceinfo.DeviceInfoUtils;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.UserHandle;
import com.samsung.android.samsungpass.common.inbox.InboxMsg;
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager;
import com.samsung.android.samsungpass.common.scloud.SCloudSyncManager;
import com.samsung.android.samsungpass.common.util.CertificateUtils;
import com.samsung.android.samsungpass.common.util.IconUtils;
import com.samsung.android.samsungpass.common.util.RxUtils;
import com.samsung.android.samsungpass.common.util.images.FaviconLoader;
import com.samsung.android.samsungpass.passservice.common.permission.PermissionHelper;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.storage.KeyStorage;
import com.samsung.android.samsungpass.passservice.db.certificate.CertificateDBUtils;
import com.samsung.android.samsungpass.passservice.db.certificate.CertificatePushModel;
import com.samsung.android.samsungpass.remote.server.api.DeviceNetworkDataSource;
import com.samsung.android.samsungpass.wallet.provider.WalletProviderHelper;
import com.samsung.android.sdk.smp.Smp;
import com.samsung.android.sdk.smp.SmpConstants;
import com.samsung.android.sdk.smp.SmpException;
import com.samsung.android.sdk.smp.SmpFeature;
import com.samsung.android.sdk.smp.SmpInitOptions;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import javax.inject.Inject;

import io.reactivex.rxjava3.disposables.Disposable;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public class PushManager {
    private static final String SMP_APP_ID = "YOUR_SMP_APP_ID";
    private static final String CN_SMP_APP_ID = "YOUR_CN_SMP_APP_ID";
    private static final String CN_SPP_APP_ID = "YOUR_CN_SPP_APP_ID";
    private static final String TAG = "PushManager";
    private static final String PUSH_DATA_SEPARATOR = "/";
    /**
     * 24 hours in milliseconds: 1000 × 60 × 60 × 24 = 86,400,000. A recorded push id blocks
     * repeats for this long.
     */
    private static final long LOCAL_EXPIRED_24HR = 1000L * 60L * 60L * 24L;

    /**
     * Positions within a stored "msgId/time" entry after splitting on PUSH_DATA_SEPARATOR;
     * "42/5000" gives 42 at index 0 and 5000 at index 1.
     */
    private static final int PUSH_DATA_MSG_ID_INDEX = 0;
    private static final int PUSH_DATA_SENT_TIME_INDEX = 1;

    private static final String PUSH_MSG_ID = "msgId";
    private static final String PUSH_CONTENT_TYPE = "contentType";

    private static final String PUSH_CONTENT_USER_ID = "userId";
    private static final String PUSH_CONTENT_DEVICE_LIST = "deviceIdList";
    private static final String PUSH_CONTENT_REASON = "reason";
    private static final String PUSH_CONTENT_SENT_TIME = "senttime";
    private static final String PUSH_CONTENT_USER_KEY_TYPE = "userKeyType";
    private static final String PUSH_CONTENT_TITLE = "content";
    private final Context mAppContext;
    /**
     * The sign-in DB manager is used only for the passkey deletion in proceedUserKeyUpdated, and
     * the network source only for the token upload.
     */
    WebSigninDBManager mWebSignInDBManager;
    DeviceNetworkDataSource mDeviceNetworkDataSource;

    @Inject
    public PushManager(@ApplicationContext Context context, WebSigninDBManager webSigninDBManager,
                       DeviceNetworkDataSource deviceNetworkDataSource) {
        mAppContext = context;
        mWebSignInDBManager = webSigninDBManager;
        mDeviceNetworkDataSource = deviceNetworkDataSource;
        AppLog.d(TAG, "PushManager creator !!");
    }

    /**
     * Scans the "push" preference list for an entry whose first segment parses to pushDataMsgId; a
     * missing list means nothing has been seen yet. A payload without msgId arrives here as -1, so
     * a second such payload within the retention window also matches and is dropped. An entry
     * whose first segment is not numeric makes Long.parseLong throw.
     */
    private boolean isDuplicatedPushEvent(long pushDataMsgId) {
        List<String> pushDataListOrDefault = SPassPref.getStringList("push");
        if(pushDataListOrDefault == null) {
            return false;
        }
        for(String pushData : pushDataListOrDefault) {
            String compare = pushData.split(PUSH_DATA_SEPARATOR)[PUSH_DATA_MSG_ID_INDEX];
            if(Long.parseLong(compare) == pushDataMsgId) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * True only when a non-empty cached upload token exists and equals the token Smp reports now.
     * If Smp throws, smpToken stays null and the result is false.
     */
    public boolean equalsSmpToken() {
        String smpToken = null;
        try {
            smpToken = Smp.getPushToken(mAppContext);
        } catch (SmpException.NullArgumentException | SmpException.IllegalStateException e) {
            AppLog.w(TAG, "equalsSmpToken is error : " + e);
        }
        String refreshedToken = SPassPref.getString("key_46_string__smp_token", "");
        return !TextUtils.isEmpty(refreshedToken) && TextUtils.equals(smpToken, refreshedToken);
    }

    /**
     * Order matters here. The content-type filter and the duplicate check both run before
     * keepPushEvent, so an ignored type is never recorded and a repeated msgId returns before any
     * side effect. Malformed JSON, or a missing content object or field for types 60 and 61,
     * surfaces to the caller as JSONException.
     */
    public void executePushEvent(String pushData) throws JSONException {
        JSONObject jsonObject = new JSONObject(pushData);
        // Missing fields default to -1. A contentType of -1 passes the filter, gets recorded, and
        // then reaches the default branch.
        final long pushDataMsgId = jsonObject.optLong(PUSH_MSG_ID, -1);
        int contentType = jsonObject.optInt(PUSH_CONTENT_TYPE, -1);
        if(isIgnoringContentType(contentType)) {
            AppLog.e(TAG, "executePushEvent - contentType : " + contentType + " is not supported");
            return;
        }

        if (isDuplicatedPushEvent(pushDataMsgId)) {
            AppLog.i(TAG, "executePushEvent - already exist push data");
            return;
        }
        // The stored time is the local receive time, not a time from the payload, so the 24-hour
        // pruning counts from arrival.
        keepPushEvent(pushDataMsgId, System.currentTimeMillis());
        DropBoxUtil.addText(mAppContext, "PushEvent:" + contentType + " ;" + SamsungAccountManager
                .getInstance().isSamsungAccountSignedIn());
        switch (contentType) {
            // Samsung account status event
            case 10:
                AppLog.i(TAG, "executePushEvent - CONTENT_TYPE_SA_STATUS_EVENT");
                // Acts only when the account is now signed out: the framework is marked logged out
                // and cloud sync is turned off. A signed-in state leaves everything unchanged.
                if (!SamsungAccountManager.getInstance().isSamsungAccountSignedIn()) {
                    FrameworkUtils.setSamsungAccountLogOut();
                    SCloudSyncManager.setIsSyncable(false);
                }
                break;

            // Find My Mobile lock
            case 20:
                AppLog.i(TAG, "executePushEvent - CONTENT_TYPE_FMM_LOCK");
                FrameworkUtils.setFmmLockEnable(true);
                SPassActivityManager.closeApp();
                break;

            // Auth messages delivered through the inbox
            case 30:
            case 40:
            case 50:
                AppLog.i(TAG, "executePushEvent - " + contentType);
                // The push only names a message id. The inbox is fetched and searched for the
                // entry with this push's msgId, and a notification is shown only if that entry is
                // present and not expired. A load failure is only logged.
                new InboxDataLoader().loadInboxMessage(new InboxDataLoader.InboxDataListener() {
                    @Override
                    public void onLoadCompleted(InboxDataLoader.Resp resp) {
                        final InboxMsg inboxMsg = resp.getAuthMsg(pushDataMsgId);
                        if (inboxMsg != null) {
                            if (!inboxMsg.hasExpired()) {
                                showNotificationForAuth(inboxMsg);
                            } else {
                                AppLog.i(TAG, "onLoadCompleted - Inbox Msg is : expired");
                            }
                        } else {
                            AppLog.i(TAG, "onLoadCompleted - Inbox Msg is : null");
                        }
                    }

                    @Override
                    public void onLoadFailed() {
                        AppLog.e(TAG, "onLoadFailed - An unexpected error has occurred");
                    }
                });
                break;

            // Device deleted
            case 60:
                AppLog.i(TAG, "executePushEvent - " + contentType);
                // Reads content.deviceIdList as a String array through Gson and copies it into a
                // mutable list.
                final List<String> didList = new ArrayList<>(Arrays.asList((String[]) GsonHelper.fromJson(jsonObject.getJSONObject
                        (PUSH_CONTENT_TITLE)
                        .getJSONArray(PUSH_CONTENT_DEVICE_LIST).toString(), (Type) String[].class)));
                // If the device id cannot be read, targetDid stays empty and is compared as the
                // empty string.
                String targetDid = "";
                try {
                    targetDid = String.valueOf(DeviceInfoUtils.getDvcId());
                } catch (SPassException e) {
                    AppLog.e(TAG, "SPass Exception - " + e.getMessage());
                }
                // The wipe runs only when the list names this device. If the stored request device
                // id is not also in the list, a stop notification is shown before clearing.
                if (didList.contains(targetDid)) {
                    String reqDid = SharedPreferenceUtil.get(mAppContext,
                                "common_settings_storage", "samsungpass_settings_devices_request_did");
                    AppLog.i(TAG, "deleteApp start: didList - " + didList.toString());
                    if (!didList.contains(reqDid)) {
                        SPassNotificationManager.showStopNotification();
                    }
                    ResetManager.clearAppFramework("CONTENT_TYPE_DELETE_DEVICE PUSH");
                    IconUtils.addAppIconOnHomeScreen(false);
                    // Closing is posted to the main looper with a delay of 1000 ms instead of
                    // running inline, so it runs on the main thread after this method has
                    // returned.
                    new Handler(Looper.getMainLooper()).postDelayed(SPassActivityManager::closeApp, 1000);
                }
                break;

            // Certificate sync without update
            case 70:
                parseCertificatePush(jsonObject, false);
                break;

            // Certificate update
            case 71:
                parseCertificatePush(jsonObject, true);
                break;
            // User key changed
            case 80:
            case 81:
                proceedUserKeyUpdated(contentType, jsonObject);
                break;

            // Reset of all data for a user
            case 61:
                AppLog.i(TAG, "executePushEvent - " + contentType);
                // getString throws JSONException if content, userId or reason is missing, so
                // nothing is reset in that case.
                final String usrId = jsonObject.getJSONObject(PUSH_CONTENT_TITLE).getString(PUSH_CONTENT_USER_ID);
                final String reason = jsonObject.getJSONObject(PUSH_CONTENT_TITLE).getString(PUSH_CONTENT_REASON);
                String targetUid = "";
                try {
                    targetUid = String.valueOf(DeviceInfoUtils.getUsrId());
                } catch (SPassException e) {
                    AppLog.e(TAG, "SPass Exception - " + e.getMessage());
                }
                // Resets only when the pushed user id matches this device's user id, and the
                // pushed reason is passed on as the reset reason.
                if (targetUid.equals(usrId)) {
                    ResetManager.clearAppFramework(reason);
                    IconUtils.addAppIconOnHomeScreen(false);
                    SPassActivityManager.closeApp();
                }
                break;

            default:
                AppLog.e(TAG, "executePushEvent - invalid contentType");
                break;
        }
    }

    /**
     * Deserialises the content string into a CertificatePushModel and marks whether it needs an
     * update (true for type 71, false for 70). If the preferred SIM changed, only the SIM-change
     * notification is shown and nothing is stored. Otherwise the push is inserted into the
     * certificate DB, a sign notification is shown and the wallet provider is told that a
     * certificate push exists. Malformed JSON is logged and dropped.
     */
    private void parseCertificatePush(JSONObject jsonObject, boolean needUpdate) {
        final String jsonStr = jsonObject.optString(PUSH_CONTENT_TITLE);
        try {
            CertificatePushModel cert = new Gson().fromJson(jsonStr, CertificatePushModel.class);
            cert.setUpdateNeed(needUpdate);
            AppLog.i(TAG, "parseCertificatePush " + cert.getSvcEventId());
            if (CertificateUtils.isPreferredSimChanged()) {
                SPassNotificationManager.showCertificatePreferredSimChanged(cert);
            } else {
                CertificateDBUtils.insertNewPush(cert, mAppContext);
                SPassNotificationManager.showCertificateSign(cert);
                WalletProviderHelper.setCertificatePushExist(mAppContext, true);
            }
        } catch (JsonSyntaxException e){
            AppLog.w(TAG, "push content : " + jsonStr + " : " + e);
        }
    }

    /**
     * The work runs inside a Completable composed with RxUtils.asyncCompletable() and subscribed
     * without handlers. Only type 80 with userKeyType 2 changes anything: local passkeys are
     * deleted by the pushed senttime and the device PSK key handle is removed. Type 81 and other
     * key types are parsed and logged only. The emitter always completes, so a parse error never
     * reaches the subscriber.
     */
    private void proceedUserKeyUpdated(int contentType, JSONObject jsonObject) {
         Completable.create(emitter -> {
            final String jsonStr = jsonObject.optString(PUSH_CONTENT_TITLE);
            try {
                UserKeyPushModel userKeyPushModel = new Gson().fromJson(jsonStr, UserKeyPushModel.class);
                LogExtension.printJson(userKeyPushModel, "proceedUserKeyUpdated", TAG, "SPASS");
                // Content type 80 with user key type 2 removes the local passkeys
                if(contentType == 80 &&
                        userKeyPushModel.getUserKeyType() == 2) {
                    int num = mWebSignInDBManager.deleteLocalPasskeyByTimestamp(userKeyPushModel.getSenttime());
                    KeyStorage.removeDeviceKeyHandlePsk();
                    AppLog.i(TAG, "proceedUserKeyDeleted PSK : " + num);
                }
            } catch (JsonSyntaxException e) {
                AppLog.w(TAG, "proceedUserKeyUpdate " + e);
            }
            emitter.onComplete();
        }).compose(RxUtils.asyncCompletable()).subscribe();
    }

    /**
     * Appends "msgId/time" to the "push" list, starting a new list if none is stored; id 42 at
     * time 5000 adds "42/5000". Nothing is deduplicated here, because callers run
     * isDuplicatedPushEvent first.
     */
    private void keepPushEvent(long pushDataMsgId, long pushDataSentTime) {
        List<String> pushDataListOrDefault = Optional.ofNullable(SPassPref.getStringList("push"))
                .orElse(new ArrayList<>());
        String pushData = pushDataMsgId + PUSH_DATA_SEPARATOR + pushDataSentTime;
        pushDataListOrDefault.add(pushData);
        SPassPref.set("push", pushDataListOrDefault);
    }

    /**
     * For users that are not the normal type, the inbox auth types 30, 40 and 50 are ignored.
     * Normal users accept every type.
     */
    private boolean isIgnoringContentType(int contentType) {
        if(!UserHandle.isNormalType()) {
            return (contentType == 30 ||
                    contentType == 40 ||
                    contentType == 50);
        }
        return false;
    }

    /**
     * Drops each entry whose recorded time plus 24 hours is at or before now, then writes the list
     * back. For example, an entry stored at 5000 ms expires once now reaches 5000 + 86,400,000 =
     * 86,405,000. keepPushEvent never removes entries, so only this method shrinks the list.
     */
    public void clearExpiredPushEvent() {
        List<String> pushDataListOrDefault = SPassPref.getStringList("push");
        if (pushDataListOrDefault == null) {
            return;
        }
        Iterator<String> iterator = pushDataListOrDefault.iterator();
        while(iterator.hasNext()) {
            String data = iterator.next();
            long sentTime = Long.parseLong(data.split(PUSH_DATA_SEPARATOR)[PUSH_DATA_SENT_TIME_INDEX]);
            if(sentTime + LOCAL_EXPIRED_24HR <= System.currentTimeMillis()) {
                iterator.remove();
            }
        }

        SPassPref.set("push", pushDataListOrDefault);
    }

    /**
     * Builds the notification bundle with the message id, the name as title, a fixed guide string
     * and the expiry time for auto removal. With an icon URL, showing waits for Glide. On success
     * the bitmap bytes are added as large_icon; on failure the notification is shown without them.
     * Either way it is shown once.
     */
    private void showNotificationForAuth(InboxMsg inboxMsg) {
        if (inboxMsg == null) {
            return;
        }
        final Bundle data = new Bundle();
        data.putLong("push_msg_id", inboxMsg.getMsgId());
        data.putString("title_string", inboxMsg.getName());
        data.putString("message_string", mAppContext.getString(R.string.biometric_auth_guide));
        data.putLong("auto_remove_time", inboxMsg.getTimeToExpire());

        if (TextUtils.isEmpty(inboxMsg.getIconUrl())) {
            SPassNotificationManager.show(data);
        } else {
            Glide.with(mAppContext).asBitmap().load(inboxMsg.getIconUrl()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    data.putByteArray("large_icon",
                            FaviconLoader.getBytesFromBitmap(resource));
                    SPassNotificationManager.show(data);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    SPassNotificationManager.show(data);
                }

                // This target keeps no reference to the bitmap after onResourceReady, so there is
                // nothing to release.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }

    /**
     * Returns the Smp token, or an empty string when Smp throws or reports none. Callers therefore
     * test with isEmpty, not null.
     */
    public String getSmpToken() {
        String smpToken = null;
        try {
            smpToken = Smp.getPushToken(mAppContext);
        } catch (SmpException.NullArgumentException | SmpException.IllegalStateException e) {
            AppLog.w(TAG, "getSmpToken is error : " + e);
        }
        if (TextUtils.isEmpty(smpToken)) {
            AppLog.w(TAG, "SMP token is empty");
            return "";
        }
        AppLog.d(TAG, "getSmpToken - token loaded");
        return smpToken;
    }

    /**
     * Uses the default app id, or for China devices the China app id plus an SPP app id, then
     * initialises Smp in FCM-primary mode with debug logging set by DebugUtils. Any init failure
     * is logged and swallowed.
     */
    public void initSmpService() {
        AppLog.d(TAG, "initSmpService");
        String appId = SMP_APP_ID;
        SmpInitOptions options = new SmpInitOptions();
        options.setEnableDebugLog(DebugUtils.isEnabled());
        if (DeviceFeature.isChinaDevice()) {
            appId = CN_SMP_APP_ID;
            options.setSppAppId(CN_SPP_APP_ID);
        }
        try {
            SmpFeature.init(mAppContext, appId, SmpConstants.PushModeForHkAndMo.FCM_PRIMARY_MODE, options);
        } catch (Exception e) {
            AppLog.e(TAG, "initSmpService - Error : " + e.toString());
        }
    }

    /**
     * Uploads the current token only after sign-up is complete, only when both KEY_UID and
     * KEY_DUID are stored, and only when the token is non-empty. Success caches the token for
     * equalsSmpToken. Failure deletes the cache, so a later comparison returns false and leads to
     * a new upload.
     */
    public void requestUploadSmpToken() {
        AppLog.i(TAG, "requestUploadSmpToken()");
        if(!PermissionHelper.getFlagUserSignUpComplete()) {
            AppLog.w(TAG, "Already sign-in");
            return;
        }

        if (SPassPref.getLong("KEY_UID", -1L) == -1L
                || SPassPref.getLong("KEY_DUID", -1L) == -1L) {
            AppLog.w(TAG, "Before migration or activate");
            return;
        }
        final String smpToken = getSmpToken();
        AppLog.d(TAG, "Upload SMP token");
        if (TextUtils.isEmpty(smpToken)) {
            return;
        }
        // Holds the request's disposable so it can be disposed once the request ends
        final androidx.databinding.ObservableField holder = new androidx.databinding.ObservableField();
        holder.set(Single.fromObservable(mDeviceNetworkDataSource.postChangeSmpToken(smpToken)).compose(RxUtils.asyncSingle())
                .subscribe(resp -> {
                    SPassPref.set("key_46_string__smp_token", smpToken);
                    AppLog.d(TAG, "onResponse - " + resp.toString());
                    Optional.of((Disposable) holder.get()).ifPresent(Disposable::dispose);
                }, error -> {
                    SPassPref.remove("key_46_string__smp_token");
                    AppLog.e(TAG, "Error in request Upload Token" + error.toString());
                    Optional.of((Disposable) holder.get()).ifPresent(Disposable::dispose);
                }));
    }

    /**
     * A null list uploads unconditionally. Otherwise the token is uploaded when the list lacks
     * "SMP" or the cached token differs from the current one. The upload is skipped only when
     * "SMP" is listed and the cache matches.
     */
    public void updateServerMissedPushTokens(List<String> missedTokenTypes) {
        if (missedTokenTypes == null) {
            requestUploadSmpToken();
        } else {
            if (!missedTokenTypes.contains("SMP") || !equalsSmpToken()) {
                requestUploadSmpToken();
            }
        }
    }
}
