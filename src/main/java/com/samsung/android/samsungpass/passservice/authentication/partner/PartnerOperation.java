/*
 * Provides the common base for partner authentication operations: it checks the caller before any
 * subclass work starts. doStart posts an access-token request with EVENT_CHECK_PERMISSION as its
 * argument. The check confirms that the calling uid owns the named package and that the app, or
 * the channel when channel info was given, is on the stored lists. A mismatch triggers at most two
 * list updates, each followed by a recheck, before failing. Once the check passes, the group id is
 * stored and the subclass's start event is posted. Subclasses report through the listener methods
 * and log analytics with sendSaEventLog.
 */
package com.samsung.android.samsungpass.passservice.authentication.partner;

import android.text.TextUtils;

import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResult;
import com.samsung.android.authfw.pass.sdk.v2.message.ChannelInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.PrepareAuthResult;
import com.samsung.android.authfw.pass.sdk.v2.message.RpInfo;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.passservice.authentication.AuthenticateOperation;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SamsungPassNetworkOperations;
import com.samsung.android.samsungpass.passservice.common.permission.PartnerManager;
import com.samsung.android.samsungpass.passservice.common.permission.whitelist.WhiteListManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.storage.ChannelAppInfoStorage;
import com.samsung.android.samsungpass.passservice.common.storage.ChannelInfoStorage;
import com.samsung.android.samsungpass.passservice.common.storage.message.Channel;
import com.samsung.android.samsungpass.passservice.common.storage.message.ChannelAppInfo;
import com.samsung.android.samsungpass.passservice.common.storage.message.WhiteListAppInfo;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;
import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class PartnerOperation extends AuthenticateOperation {
    private final IAuthenticateListener mAuthenticateListener;

    private final AuthenticationInfo mAuthenticationInfo;

    /**
     * Package named by the partner info; it is checked against the calling uid and used to compute
     * the cert hash.
     */
    protected final String mCallingPkgName;
    private final int mCallingUid;

    private final ChannelInfo mChannelInfo;
    private final RpInfo mPartnerInfo;

    /**
     * Counts successful list updates for this operation. At 0 the next mismatch refreshes the
     * list, at 1 it reads the list, and at 2 the next mismatch fails with error 1.
     */
    private int mDatabaseUpdateCnt = 0;
    /**
     * Set only when doCheckPermission passes, from the matched whitelist or channel app entry.
     */
    private String mGroupId;

    public PartnerOperation(int requestCode, int callingUid, @NonNull RpInfo partnerInfo, @NonNull AuthenticationInfo authenticationInfo,
                            @Nullable ChannelInfo channelInfo, @NonNull IAuthenticateListener callback) {
        // The cert hash is computed from the package name in the partner info, which is why the
        // permission check must tie that package to the calling uid.
        super(requestCode, partnerInfo.getAppId(), partnerInfo.getAppVersion(), PackageVerifier.getAppCertificationHash(partnerInfo.getPackageName()), authenticationInfo.getVerificationType());

        mCallingUid = callingUid;
        mCallingPkgName = partnerInfo.getPackageName();
        mAuthenticateListener = callback;

        mPartnerInfo = partnerInfo;
        mAuthenticationInfo = authenticationInfo;
        mChannelInfo = channelInfo;
    }

    /**
     * Feeds the outcome of a list update back into the permission check on the operation's
     * handler.
     */
    public static final class WhiteListCallbackListener implements WhiteListManager.WhiteListCallback {
        private final PartnerOperation mOperation;

        private WhiteListCallbackListener(PartnerOperation operation) {
            mOperation = operation;
        }

        @Override
        public void onError(int errorCode) {
            // Error 18 marks the access token expired and goes back through the same token request
            // doStart uses, so the permission check is redone after a refresh.
            if (errorCode == 18) {
                SamsungAccountManager.getInstance().setAccessTokenExpired(true);
                mOperation.getEventHandler()
                        .obtainMessage(EVENT_GET_ACCESS_TOKEN, EVENT_CHECK_PERMISSION)
                        .sendToTarget();
            } else {
                mOperation.getEventHandler()
                        .obtainMessage(EVENT_ERROR, errorCode)
                        .sendToTarget();
            }
        }

        @Override
        public void onSuccess() {
            // The counter is raised before the recheck is posted, so the next mismatch moves on to
            // the following update stage.
            mOperation.mDatabaseUpdateCnt = mOperation.mDatabaseUpdateCnt + 1;
            mOperation.getEventHandler().obtainMessage(EVENT_CHECK_PERMISSION).sendToTarget();
        }
    }

    /**
     * Starts background refreshes of expired lists without waiting for them. Their results are
     * only logged and do not delay the start event.
     */
    private void refreshPartnerInfo() {
        if (WhiteListManager.isAppInfoExpired()) {
            WhiteListManager.refreshAppInfo(new WhiteListManager.WhiteListCallback() {
                @Override
                public void onSuccess() {
                    PSLog.i(getTag(), "Refresh partner info success");
                }

                @Override
                public void onError(int errorCode) {
                    PSLog.w(getTag(), "Refresh partner info failed [" + errorCode + "]");
                }
            });
        }
        if (WhiteListManager.isChannelInfoExpired()) {
            WhiteListManager.refreshChannelInfo(new WhiteListManager.WhiteListCallback() {
                @Override
                public void onSuccess() {
                    PSLog.i(getTag(), "Refresh channel info success");
                }

                @Override
                public void onError(int errorCode) {
                    PSLog.w(getTag(), "Refresh channel info failed : [" + errorCode + "]");
                }
            });
        }
    }

    /**
     * Worked example: on the first miss the count is 0, so the list is refreshed. Success raises
     * the count to 1 and rechecks. A second miss reads the list, and success makes the count 2. A
     * third miss then posts error 1.
     */
    private void updateAppInfoList() {
        WhiteListCallbackListener whiteListCallbackListener = new WhiteListCallbackListener(this);
        switch (mDatabaseUpdateCnt) {
            case 0: // refresh database first.
                WhiteListManager.refreshAppInfo(whiteListCallbackListener);
                return;
            case 1: // get database after.
                WhiteListManager.getAppInfo(whiteListCallbackListener);
                return;
            default:
                getEventHandler()
                        .obtainMessage(EVENT_ERROR, 1)
                        .sendToTarget();
        }
    }

    /**
     * Uses the same counter as updateAppInfoList. That is sound because mChannelInfo is final, so
     * one operation only ever takes one of the two branches.
     */
    private void updateChannelInfoList() {
        WhiteListCallbackListener whiteListCallbackListener = new WhiteListCallbackListener(this);
        switch (mDatabaseUpdateCnt) {
            case 0: // refresh database first.
                WhiteListManager.refreshChannelInfo(whiteListCallbackListener);
                return;
            case 1: // get database after.
                WhiteListManager.getChannelInfo(whiteListCallbackListener);
                return;
            default:
                getEventHandler()
                        .obtainMessage(EVENT_ERROR, 1)
                        .sendToTarget();
        }
    }

    public void doCheckPermission() {
        // A channel caller must own the named package, like any other caller, and match both the
        // stored channel secret and an entry binding this app id to the computed cert hash. Either
        // of those two mismatches triggers a list update and a retry, not an immediate error.
        if (mChannelInfo != null) {
            if (!PartnerManager.isValidPackage(mCallingUid, mCallingPkgName)) {
                getEventHandler()
                        .obtainMessage(EVENT_ERROR, 1)
                        .sendToTarget();

                return;
            }

            Channel channel = ChannelInfoStorage.get(mChannelInfo.getChannelId());
            if (channel == null || !channel.getChannelSecret().equals(mChannelInfo.getChannelSecret())) {
                PSLog.w(getTag(), "[" + mChannelInfo.getChannelId() + "] is not contains channel list");
                updateChannelInfoList();
                return;
            }

            ChannelAppInfo channelAppInfo = ChannelAppInfoStorage.get(mChannelInfo.getChannelId(), getAppId());
            if (channelAppInfo == null || !getAppCertHash().equals(channelAppInfo.getAppCertHash())) {
                PSLog.w(getTag(), "[" + getAppId() + "] is not contains channel app list");
                PSLog.w(getTag(), getAppCertHash());
                updateChannelInfoList();
                return;
            }

            // Reached only when the channel exists, its secret matches, and the app's cert hash
            // matches the stored channel app entry.
            mGroupId = channelAppInfo.getAppGroupId();
        } else {
            // The non-channel path requires partner info, then package ownership, then a whitelist
            // entry matching both package and app id.
            if (mPartnerInfo == null) {
                PSLog.w(getTag(), "It is not valid partner");
                getEventHandler()
                        .obtainMessage(EVENT_ERROR, 255)
                        .sendToTarget();

                return;
            }

            if (!PartnerManager.isValidPackage(mCallingUid, mCallingPkgName)) {
                getEventHandler()
                        .obtainMessage(EVENT_ERROR, 1)
                        .sendToTarget();

                return;
            }

            WhiteListAppInfo whiteListAppInfo = PartnerManager.getMatchedAppInfo(mCallingPkgName, getAppId());
            if (whiteListAppInfo == null) {
                PSLog.w(getTag(), "[" + mCallingPkgName + "] is not contains whitelist");
                updateAppInfoList();
                return;
            } else {
                mGroupId = whiteListAppInfo.getAppGroupId();
            }
        }

        // Both branches end here only after a match. The list refresh is started first, and then
        // the subclass's own first step is queued.
        refreshPartnerInfo();
        getEventHandler().obtainMessage(getStartEvent()).sendToTarget();
    }

    @Override
    public void doStart() {
        // Permission is never checked directly; it runs only after the access-token step handles
        // this message.
        getEventHandler().obtainMessage(EVENT_GET_ACCESS_TOKEN, EVENT_CHECK_PERMISSION).sendToTarget();
    }

    /**
     * Holds a value only after doCheckPermission has passed.
     */
    @NonNull
    public String getGroupId() {
        return mGroupId;
    }

    /**
     * Event code posted after a successful permission check; each subclass picks its own first
     * step.
     */
    public abstract int getStartEvent();

    /**
     * Combines the subclass's transaction type with the app identity and the service user and
     * event ids. It asks for the server cert as well when either stored cert is missing.
     */
    @Override
    public SamsungPassNetworkOperations.TransactionArguments getTransactionArgument() {
        SamsungPassNetworkOperations.TransactionArguments arguments = new SamsungPassNetworkOperations.TransactionArguments(getTransactionType(),
                getAppId(), getAppVersion(), getAppCertHash());
        arguments.setSvcUserId(mAuthenticationInfo.getSvcUserId());
        arguments.setSvcEventId(mAuthenticationInfo.getSvcEventId());
        if (isNeedCertificates()) {
            arguments.setNeedServerCert(true);
        }
        return arguments;
    }

    public boolean isNeedCertificates() {
        // TextUtils.isEmpty treats null and "" alike, so a cert that was never stored also counts
        // as missing.
        return TextUtils.isEmpty(SettingStorage.getServerCert()) || TextUtils.isEmpty(SettingStorage.getServiceRootCert());
    }

    /**
     * Both report methods tag the outcome with this operation's request code so the listener can
     * match it to the call.
     */
    public void sendAuthenticationResult(int errorCode, @Nullable AuthenticationResult result) {
        mAuthenticateListener.onAuthenticationFinished(getRequestCode(), errorCode, result);
    }

    public void sendPrepareResult(int errorCode, @Nullable PrepareAuthResult result) {
        mAuthenticateListener.onPrepareFinished(getRequestCode(), errorCode, result);
    }

    public void sendSaEventLog(boolean isSuccess) {
        String eventId;
        // Maps the verification type's string form to an analytics event id and records 1 for
        // success or 0 for failure. Any other type is logged at debug level and nothing is
        // recorded.
        switch (AuthenticatorType.stringValueOf(getVerificationType())) {
            case "Fingerprint":
                eventId = "7011";
                break;
            case "Iris":
                eventId = "7111";
                break;
            case "Fingerprint|Iris":
                eventId = "7211";
                break;
            case "Faceprint":
                eventId = "7311";
                break;
            default:
                PSLog.d(getTag(), "unknown authnr type");
                return;
        }
        SamsungAnalyticsLog.insertEvent(eventId, isSuccess ? 1 : 0);
    }
}
