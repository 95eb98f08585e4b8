/*
 * Binds an app to a set of remote binder services hosted by a mobile-service agent, and reports
 * the result to a ConnectionResultCallback. When CommonUtils reports stand-alone account support,
 * it also binds a second common service and a second agent. The public methods connect, disconnect
 * and reconnect only post commands to ConnectionHandler. That handler runs on the session's own
 * HandlerThread and steps through a state machine: bind the common service or services, run
 * migration and the version exchange, bind each requested service, then wait until every supported
 * requested service has connected. ServiceConnectionManager keeps the per-service bind states and
 * records which services have connected at least once. The ServiceConnection callbacks feed events
 * back into the handler, and results reach the callback on the main looper.
 */
package com.samsung.android.sdk.mobileservice;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.samsung.android.sdk.mobileservice.auth.IMobileServiceAuth;
import com.samsung.android.sdk.mobileservice.common.CommonUtils;
import com.samsung.android.sdk.mobileservice.common.ICommonService;
import com.samsung.android.sdk.mobileservice.place.IMobileServicePlace;
import com.samsung.android.sdk.mobileservice.profile.IMobileServiceProfile;
import com.samsung.android.sdk.mobileservice.social.IMobileServiceSocial;
import com.samsung.android.sdk.mobileservice.util.SdkLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Each instance starts a HandlerThread in its constructor, and only finalize asks that thread to
 * quit. Every field below is shared between that thread, the main thread that runs
 * ServiceConnection and broadcast callbacks, and whichever thread calls the public methods.
 */
public class SeMobileServiceSessionImpl implements SeMobileServiceSession {
    /**
     * Binding progress for one connection, kept by ServiceConnectionManager under a service name.
     * A name that was never set reads as UNBOUND. Every bind path starts only from UNBOUND, so a
     * BINDING or BOUND entry stops a second bindService on the same ServiceConnection.
     */
    public enum BindState {
        UNBOUND,
        BINDING,
        BOUND
    }

    /**
     * All work runs on the session's HandlerThread, and mConnectState is touched only inside
     * handleMessage, so one thread owns it. CMD codes come from the public methods or from the
     * handler itself. EVT codes come from ServiceConnection callbacks, from the bind helpers or
     * from the handler.
     */
    public class ConnectionHandler extends Handler {
        private static final int CMD_CONNECT = 0;
        private static final int CMD_CONNECT_COMMONSERVICE = 2;
        private static final int CMD_CONNECT_COMMONSERVICE_FOR_SA = 1;
        private static final int CMD_CONNECT_REQUESTED_SERIVCES = 3;
        private static final int CMD_DISCONNECT = 4;
        private static final int CMD_RECONNECT = 5;
        /**
         * Milliseconds from entering CONNECTING until EVT_CONNECT_TIMED_OUT fires, that is 20
         * seconds. EVT_CONNECT_COMPLETE and EVT_CONNECT_FAIL remove the pending timeout message.
         */
        private static final int CONNECTION_TIMEOUT = 20000;
        private static final int CONNECT_STATE_CONNECTED = 2;
        private static final int CONNECT_STATE_CONNECTING = 1;
        private static final int CONNECT_STATE_IDLE = 0;
        private static final int CONNECT_STATE_PENDING_DISCONNECT = 3;
        /**
         * Event codes start at 1000, so they cannot collide with the CMD codes 0 to 5 handled in
         * the same switch.
         */
        private static final int EVT_ALL_REQUESTED_SERVICE_CONNECTED = 1003;
        private static final int EVT_COMMONSERVICE_CONNECTED = 1001;
        private static final int EVT_COMMONSERVICE_FOR_SA_CONNECTED = 1000;
        private static final int EVT_CONNECT_COMPLETE = 1004;
        private static final int EVT_CONNECT_FAIL = 1005;
        private static final int EVT_CONNECT_TIMED_OUT = 1006;
        private static final int EVT_REQUESTED_SERVICE_CONNECTED = 1002;
        /**
         * The state moves IDLE to CONNECTING on CMD_CONNECT, CONNECTING to CONNECTED on
         * EVT_CONNECT_COMPLETE, and CONNECTING to PENDING_DISCONNECT on CMD_DISCONNECT. It moves
         * PENDING_DISCONNECT to IDLE when the attempt finishes, CONNECTED to IDLE on
         * CMD_DISCONNECT, and from any state to IDLE on EVT_CONNECT_FAIL.
         */
        private int mConnectState = CONNECT_STATE_IDLE;

        private ConnectionHandler(Looper looper) {
            super(looper);
        }

        /**
         * First step of a connect when stand-alone account support holds. It binds the common
         * service in the account package. Its ServiceConnection then posts
         * EVT_COMMONSERVICE_FOR_SA_CONNECTED, and that event starts the bind of the main common
         * service.
         */
        private void connectCommonServiceForSA() {
            SdkLog.d("SeMobileServiceSession", "connectCommonServiceForSA");
            Intent intent = new Intent();
            intent.setAction(SeMobileServiceSessionImpl.BIND_REQUEST_SERVICE_COMMON);
            intent.setClassName("com.osp.app.signin", SeMobileServiceSessionImpl.BIND_CLASS_NAME_COMMON_FOR_SA);
            SdkLog.d("SeMobileServiceSession", "bind CommonServiceConnection for SA");
            // Binding starts only from UNBOUND. If this connection is already BINDING or BOUND,
            // nothing is posted, and the attempt moves on only through that connection's callback
            // or the 20-second timeout.
            if (SeMobileServiceSessionImpl.this.mServiceConnectionManager.getBindState(SeMobileServiceSessionImpl.COMMON_SERVICE_NAME_FOR_SA) == BindState.UNBOUND) {
                // BINDING is recorded before the call. If bindService returns false the entry goes
                // back to UNBOUND, so teardown, which unbinds every connection not in UNBOUND,
                // skips a connection that never bound.
                SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState(SeMobileServiceSessionImpl.COMMON_SERVICE_NAME_FOR_SA, BindState.BINDING);
                if (!SeMobileServiceSessionImpl.this.mContext.bindService(intent, SeMobileServiceSessionImpl.this.mCommonServiceConnectionForSA, Context.BIND_AUTO_CREATE)) {
                    SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState(SeMobileServiceSessionImpl.COMMON_SERVICE_NAME_FOR_SA, BindState.UNBOUND);
                    SdkLog.d("SeMobileServiceSession", "CommonServiceForSA bindService fail.");
                    // A failed bind reports CAUSE_AGENT_NOT_AVAILABLE in arg1 with no obj. The
                    // handler passes that code to the callback and tears down all bindings.
                    SeMobileServiceSessionImpl.this.mConnectionHandler.sendMessage(SeMobileServiceSessionImpl.this.mConnectionHandler.obtainMessage(EVT_CONNECT_FAIL, SessionErrorCode.CAUSE_AGENT_NOT_AVAILABLE.getValue(), 0, null));
                }
            }
        }

        /**
         * Binds each requested service that exchangeConfiguration did not mark unsupported and
         * whose state is UNBOUND. It does not wait for the results: each ServiceConnection posts
         * EVT_REQUESTED_SERVICE_CONNECTED, and onServiceConnected decides when the whole set is
         * ready. requestBindServices is used only for the log line.
         */
        private void connectInternal(HashSet<String> requestedServices) {
            SdkLog.d("SeMobileServiceSession", "connectInternal " + requestedServices.toString() + SdkLog.getReference(this));
            HashSet<String> failServices = new HashSet();
            HashSet<String> requestBindServices = new HashSet();
            // Only the sizes are compared. mUnsupportedServices receives names only from
            // mAddedServices, so equal sizes mean every added service is unsupported, which
            // includes both sets being empty. Example: added {AuthService, ProfileService} and
            // both unsupported gives 2 == 2, so the connect completes with no bindings, and
            // onSuccess receives false as its second argument.
            if (SeMobileServiceSessionImpl.this.mUnsupportedServices.size() == SeMobileServiceSessionImpl.this.mAddedServices.size()) {
                SdkLog.d("SeMobileServiceSession", "all services are not supported by Sems.");
                SeMobileServiceSessionImpl.this.mConnectionHandler.sendMessage(SeMobileServiceSessionImpl.this.mConnectionHandler.obtainMessage(EVT_CONNECT_COMPLETE));
                return;
            }
            String packageName;
            // Auth, profile and place all target the class in BIND_CLASS_NAME_AUTH inside the
            // package from getSamsungAccountPackageName. They differ only in the intent action and
            // in the ServiceConnection that receives the binder.
            if (requestedServices.contains("AuthService")) {
                if (SeMobileServiceSessionImpl.this.mUnsupportedServices.contains("AuthService")) {
                    SdkLog.d("SeMobileServiceSession", "Smes not support:" + "AuthService");
                } else if (SeMobileServiceSessionImpl.this.mServiceConnectionManager.getBindState("AuthService") == BindState.UNBOUND) {
                    Intent authServiceIntent = new Intent();
                    // The app id is sent as an EXTRA_APP_ID extra on every requested-service
                    // intent.
                    authServiceIntent.putExtra(SeMobileServiceSessionImpl.EXTRA_APP_ID, SeMobileServiceSessionImpl.this.mAppId);
                    authServiceIntent.setAction(SeMobileServiceSessionImpl.BIND_REQUEST_SERVICE_AUTH);
                    packageName = getSamsungAccountPackageName();
                    authServiceIntent.setClassName(packageName, "com.osp.app.signin.service.SemsAidlService");
                    SdkLog.d("SeMobileServiceSession", "bind AuthServiceConnection");
                    requestBindServices.add("AuthService");
                    SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("AuthService", BindState.BINDING);
                    if (!SeMobileServiceSessionImpl.this.mContext.bindService(authServiceIntent, SeMobileServiceSessionImpl.this.mAuthServiceConnection, Context.BIND_AUTO_CREATE)) {
                        SdkLog.d("SeMobileServiceSession", "AuthService bindService fail.");
                        SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("AuthService", BindState.UNBOUND);
                        // A failed bind is collected instead of ending the pass, so the remaining
                        // services are still tried before a single EVT_CONNECT_FAIL is sent.
                        failServices.add("AuthService");
                    }
                }
            }
            if (requestedServices.contains("ProfileService")) {
                if (SeMobileServiceSessionImpl.this.mUnsupportedServices.contains("ProfileService")) {
                    SdkLog.d("SeMobileServiceSession", "Smes not support:" + "ProfileService");
                } else if (SeMobileServiceSessionImpl.this.mServiceConnectionManager.getBindState("ProfileService") == BindState.UNBOUND) {
                    Intent profileServiceIntent = new Intent();
                    profileServiceIntent.putExtra(SeMobileServiceSessionImpl.EXTRA_APP_ID, SeMobileServiceSessionImpl.this.mAppId);
                    profileServiceIntent.setAction(SeMobileServiceSessionImpl.BIND_REQUEST_SERVICE_PROFILE);
                    packageName = getSamsungAccountPackageName();
                    profileServiceIntent.setClassName(packageName, "com.osp.app.signin.service.SemsAidlService");
                    SdkLog.d("SeMobileServiceSession", "bind ProfileServiceConnection");
                    SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("ProfileService", BindState.BINDING);
                    requestBindServices.add("ProfileService");
                    if (!SeMobileServiceSessionImpl.this.mContext.bindService(profileServiceIntent, SeMobileServiceSessionImpl.this.mProfileServiceConnection, Context.BIND_AUTO_CREATE)) {
                        SdkLog.d("SeMobileServiceSession", "ProfileService bindService fail.");
                        SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("ProfileService", BindState.UNBOUND);
                        failServices.add("ProfileService");
                    }
                }
            }
            if (requestedServices.contains("PlaceService")) {
                if (SeMobileServiceSessionImpl.this.mUnsupportedServices.contains("PlaceService")) {
                    SdkLog.d("SeMobileServiceSession", "Smes not support:" + "PlaceService");
                } else if (SeMobileServiceSessionImpl.this.mServiceConnectionManager.getBindState("PlaceService") == BindState.UNBOUND) {
                    Intent placeServiceIntent = new Intent();
                    placeServiceIntent.putExtra(SeMobileServiceSessionImpl.EXTRA_APP_ID, SeMobileServiceSessionImpl.this.mAppId);
                    placeServiceIntent.setAction(SeMobileServiceSessionImpl.BIND_REQUEST_SERVICE_PLACE);
                    packageName = getSamsungAccountPackageName();
                    placeServiceIntent.setClassName(packageName, "com.osp.app.signin.service.SemsAidlService");
                    SdkLog.d("SeMobileServiceSession", "bind PlaceServiceConnection");
                    SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("PlaceService", BindState.BINDING);
                    requestBindServices.add("PlaceService");
                    if (!SeMobileServiceSessionImpl.this.mContext.bindService(placeServiceIntent, SeMobileServiceSessionImpl.this.mPlaceServiceConnection, Context.BIND_AUTO_CREATE)) {
                        SdkLog.d("SeMobileServiceSession", "PlaceService bindService fail.");
                        SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("PlaceService", BindState.UNBOUND);
                        failServices.add("PlaceService");
                    }
                }
            }
            // Unlike the other three, the social binding always targets BIND_PACKAGE_NAME with an
            // explicit class and no action, whatever the stand-alone account support.
            if (requestedServices.contains("SocialService")) {
                if (SeMobileServiceSessionImpl.this.mUnsupportedServices.contains("SocialService")) {
                    SdkLog.d("SeMobileServiceSession", "Smes not support:" + "SocialService");
                } else if (SeMobileServiceSessionImpl.this.mServiceConnectionManager.getBindState("SocialService") == BindState.UNBOUND) {
                    Intent socialServiceIntent = new Intent();
                    socialServiceIntent.putExtra(SeMobileServiceSessionImpl.EXTRA_APP_ID, SeMobileServiceSessionImpl.this.mAppId);
                    socialServiceIntent.setClassName(SeMobileServiceSessionImpl.BIND_PACKAGE_NAME, SeMobileServiceSessionImpl.BIND_CLASS_NAME_SOCIAL);
                    SdkLog.d("SeMobileServiceSession", "bind SocialServiceConnection");
                    SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("SocialService", BindState.BINDING);
                    requestBindServices.add("SocialService");
                    if (!SeMobileServiceSessionImpl.this.mContext.bindService(socialServiceIntent, SeMobileServiceSessionImpl.this.mSocialServiceConnection, Context.BIND_AUTO_CREATE)) {
                        SdkLog.d("SeMobileServiceSession", "SocialService bindService fail.");
                        SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("SocialService", BindState.UNBOUND);
                        failServices.add("SocialService");
                    }
                }
            }
            SdkLog.d("SeMobileServiceSession", String.format("requestBindServices.size() %d", new Object[]{Integer.valueOf(requestBindServices.size())}));
            // EVT_CONNECT_FAIL is sent only when the failure set is not empty. The array of failed
            // names goes in obj, but the handler reads only arg1.
            if (failServices.size() > 0) {
                SdkLog.d("SeMobileServiceSession", "failServices => " + String.valueOf(failServices.size()));
                String[] array = new String[failServices.size()];
                failServices.toArray(array);
                // EVT_CONNECT_FAIL's handling also unbinds the services that did bind in this pass.
                SeMobileServiceSessionImpl.this.mConnectionHandler.sendMessage(SeMobileServiceSessionImpl.this.mConnectionHandler.obtainMessage(EVT_CONNECT_FAIL, SessionErrorCode.CAUSE_AGENT_NOT_AVAILABLE.getValue(), 0, array));
            }
        }

        /**
         * Unbinds each connection whose state is not UNBOUND and nulls every cached interface,
         * whether or not it was bound. It then empties mUnsupportedServices and the
         * ServiceConnectionManager, so the next connect starts from a blank state. The two common
         * connections are checked without isAddedService because their names are never in
         * mAddedServices.
         */
        private void disconnectInternal() {
            if (SeMobileServiceSessionImpl.this.mServiceConnectionManager.getBindState("CommonService") != BindState.UNBOUND) {
                SeMobileServiceSessionImpl.this.mContext.unbindService(SeMobileServiceSessionImpl.this.mCommonServiceConnection);
                SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("CommonService", BindState.UNBOUND);
            }
            SeMobileServiceSessionImpl.this.mCommonService = null;
            if (SeMobileServiceSessionImpl.this.mServiceConnectionManager.getBindState(SeMobileServiceSessionImpl.COMMON_SERVICE_NAME_FOR_SA) != BindState.UNBOUND) {
                SeMobileServiceSessionImpl.this.mContext.unbindService(SeMobileServiceSessionImpl.this.mCommonServiceConnectionForSA);
                SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState(SeMobileServiceSessionImpl.COMMON_SERVICE_NAME_FOR_SA, BindState.UNBOUND);
            }
            SeMobileServiceSessionImpl.this.mCommonServiceForSA = null;
            if (SeMobileServiceSessionImpl.this.isAddedService("AuthService") && SeMobileServiceSessionImpl.this.mServiceConnectionManager.getBindState("AuthService") != BindState.UNBOUND) {
                SeMobileServiceSessionImpl.this.mContext.unbindService(SeMobileServiceSessionImpl.this.mAuthServiceConnection);
                SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("AuthService", BindState.UNBOUND);
                SdkLog.d("SeMobileServiceSession", "unbindService AuthService");
            }
            SeMobileServiceSessionImpl.this.mAuthService = null;
            if (SeMobileServiceSessionImpl.this.isAddedService("ProfileService") && SeMobileServiceSessionImpl.this.mServiceConnectionManager.getBindState("ProfileService") != BindState.UNBOUND) {
                SeMobileServiceSessionImpl.this.mContext.unbindService(SeMobileServiceSessionImpl.this.mProfileServiceConnection);
                SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("ProfileService", BindState.UNBOUND);
                SdkLog.d("SeMobileServiceSession", "unbindService ProfileService");
            }
            SeMobileServiceSessionImpl.this.mProfileService = null;
            if (SeMobileServiceSessionImpl.this.isAddedService("PlaceService") && SeMobileServiceSessionImpl.this.mServiceConnectionManager.getBindState("PlaceService") != BindState.UNBOUND) {
                SeMobileServiceSessionImpl.this.mContext.unbindService(SeMobileServiceSessionImpl.this.mPlaceServiceConnection);
                SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("PlaceService", BindState.UNBOUND);
                SdkLog.d("SeMobileServiceSession", "unbindService PlaceService");
            }
            SeMobileServiceSessionImpl.this.mPlaceService = null;
            if (SeMobileServiceSessionImpl.this.isAddedService("SocialService") && SeMobileServiceSessionImpl.this.mServiceConnectionManager.getBindState("SocialService") != BindState.UNBOUND) {
                SeMobileServiceSessionImpl.this.mContext.unbindService(SeMobileServiceSessionImpl.this.mSocialServiceConnection);
                SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("SocialService", BindState.UNBOUND);
                SdkLog.d("SeMobileServiceSession", "unbindService SocialService");
            }
            SeMobileServiceSessionImpl.this.mSocialService = null;
            SeMobileServiceSessionImpl.this.mUnsupportedServices.clear();
            // Clearing the manager also empties connectionInfo. After a later connect, each
            // service's next onServiceConnected is again treated as a first connection and goes to
            // the handler, not to the listener as a reconnection.
            SeMobileServiceSessionImpl.this.mServiceConnectionManager.clear();
        }

        /**
         * Releases every thread blocked in disconnect: each latch in mDoneSignal is counted down
         * once and removed. This runs under the set's monitor because disconnect adds latches from
         * other threads.
         */
        private void doneSignal() {
            SdkLog.d("SeMobileServiceSession", "doneSignal()");
            synchronized (SeMobileServiceSessionImpl.this.mDoneSignal) {
                Iterator<CountDownLatch> entries = SeMobileServiceSessionImpl.this.mDoneSignal.iterator();
                while (entries.hasNext()) {
                    ((CountDownLatch) entries.next()).countDown();
                    entries.remove();
                }
            }
        }

        /**
         * Returns the stand-alone account package when CommonUtils reports support for it, and
         * BIND_PACKAGE_NAME otherwise. Auth, profile and place therefore bind to whichever package
         * hosts them on the device.
         */
        private String getSamsungAccountPackageName() {
            if (CommonUtils.isStandAloneSamsungAccountSupported(SeMobileServiceSessionImpl.this.getContext())) {
                return "com.osp.app.signin";
            }
            return SeMobileServiceSessionImpl.BIND_PACKAGE_NAME;
        }

        /**
         * Posts to the main looper, so the callback never runs on the handler thread. It reads
         * mVersionExchangeInfo and mUnsupportedServices at the time the runnable runs, not at the
         * time it is posted.
         */
        private void onConnectComplete() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    if (SeMobileServiceSessionImpl.this.mConnectionResultCallback != null) {
                        boolean isSemsReady = false;
                        // isSaAgentReady starts true, so without stand-alone support only the main
                        // agent status counts. Example: agent status 1 and no stand-alone support
                        // gives onSuccess. Agent status 0 with account status 2 gives onFailure. A
                        // status that passes exchangeConfiguration's checks but is not 0 or 1,
                        // such as 5, also ends in onFailure with CAUSE_CONNECT_CANCELED.
                        boolean isSaAgentReady = true;
                        if (SeMobileServiceSessionImpl.this.mVersionExchangeInfo.getAgentStatus() == 0 || SeMobileServiceSessionImpl.this.mVersionExchangeInfo.getAgentStatus() == 1) {
                            isSemsReady = true;
                        }
                        if (CommonUtils.isStandAloneSamsungAccountSupported(SeMobileServiceSessionImpl.this.mContext)) {
                            isSaAgentReady = SeMobileServiceSessionImpl.this.mVersionExchangeInfo.getSaAgentStatus() == 0 || SeMobileServiceSessionImpl.this.mVersionExchangeInfo.getSaAgentStatus() == 1;
                        }
                        if (isSemsReady && isSaAgentReady) {
                            // The boolean is true only when no added service was marked
                            // unsupported by the exchange.
                            SeMobileServiceSessionImpl.this.mConnectionResultCallback.onSuccess(SeMobileServiceSessionImpl.this.mVersionExchangeInfo.getAllServiceStatus(), SeMobileServiceSessionImpl.this.mUnsupportedServices.size() == 0);
                            return;
                        }
                        SeMobileServiceSessionImpl.this.mConnectionResultCallback.onFailure(SessionErrorCode.CAUSE_CONNECT_CANCELED.getValue());
                    }
                }
            });
        }

        /**
         * Delivers the reason code on the main looper. The callback is checked for null again
         * inside the runnable, where it is actually used.
         */
        private void onConnectFail(final int reason) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    if (SeMobileServiceSessionImpl.this.mConnectionResultCallback != null) {
                        SeMobileServiceSessionImpl.this.mConnectionResultCallback.onFailure(reason);
                    }
                }
            });
        }

        /**
         * Records a service's first connection. Once isConnectedAll holds, it posts
         * EVT_ALL_REQUESTED_SERVICE_CONNECTED, which goes on to EVT_CONNECT_COMPLETE.
         */
        private void onServiceConnected(String serviceName) {
            SeMobileServiceSessionImpl.this.mServiceConnectionManager.addConnection(serviceName);
            if (SeMobileServiceSessionImpl.this.mServiceConnectionManager.isConnectedAll()) {
                SeMobileServiceSessionImpl.this.mConnectionHandler.sendMessage(SeMobileServiceSessionImpl.this.mConnectionHandler.obtainMessage(EVT_ALL_REQUESTED_SERVICE_CONNECTED));
            }
        }

        /**
         * Runs once the main common service has connected. checkSeMobileServiceReady must run
         * before the unbinds below, because it calls through mCommonService and
         * mCommonServiceForSA, which those unbinds set to null. The common bindings are released
         * after the exchange, so they are not held while the session is connected. Then either
         * EVT_CONNECT_FAIL with the check result or CMD_CONNECT_REQUESTED_SERIVCES is posted.
         */
        private void prepareForConnect() {
            // The migration and the version exchange are synchronous binder calls, so the handler
            // thread is blocked until they return.
            SessionErrorCode verifyResult = SeMobileServiceSessionImpl.this.checkSeMobileServiceReady();
            if (SeMobileServiceSessionImpl.this.mServiceConnectionManager.getBindState("CommonService") != BindState.UNBOUND) {
                SeMobileServiceSessionImpl.this.mContext.unbindService(SeMobileServiceSessionImpl.this.mCommonServiceConnection);
                SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("CommonService", BindState.UNBOUND);
                SeMobileServiceSessionImpl.this.mCommonService = null;
            }
            if (SeMobileServiceSessionImpl.this.mServiceConnectionManager.getBindState(SeMobileServiceSessionImpl.COMMON_SERVICE_NAME_FOR_SA) != BindState.UNBOUND) {
                SeMobileServiceSessionImpl.this.mContext.unbindService(SeMobileServiceSessionImpl.this.mCommonServiceConnectionForSA);
                SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState(SeMobileServiceSessionImpl.COMMON_SERVICE_NAME_FOR_SA, BindState.UNBOUND);
                SeMobileServiceSessionImpl.this.mCommonServiceForSA = null;
            }
            if (verifyResult != SessionErrorCode.NO_PROBLEM) {
                SdkLog.d("SeMobileServiceSession", "mobile service is NOT ready to serivce." + verifyResult.getValue() + SdkLog.getReference(this));
                SeMobileServiceSessionImpl.this.mConnectionHandler.sendMessage(SeMobileServiceSessionImpl.this.mConnectionHandler.obtainMessage(EVT_CONNECT_FAIL, verifyResult.getValue(), 0, null));
                return;
            }
            SdkLog.d("SeMobileServiceSession", "mobile service is ready to serivce." + SdkLog.getReference(this));
            SeMobileServiceSessionImpl.this.mConnectionHandler.sendMessage(SeMobileServiceSessionImpl.this.mConnectionHandler.obtainMessage(CMD_CONNECT_REQUESTED_SERIVCES));
        }

        /**
         * Rebinds requested, supported services whose state is UNBOUND, which
         * onServiceDisconnected sets when a connection drops, while the session stays CONNECTED.
         * Bind failures are only counted and logged: no EVT_CONNECT_FAIL is sent and the state
         * does not change. Because connectionInfo still holds the name, the new connection reaches
         * the listener with 1 and not the handler.
         */
        private void reconnectInternal(HashSet<String> requestedServices) {
            SdkLog.d("SeMobileServiceSession", "reconnectInternal " + requestedServices.toString() + SdkLog.getReference(this));
            HashSet<String> failServices = new HashSet();
            HashSet<String> requestBindServices = new HashSet();
            String packageName;
            if (requestedServices.contains("AuthService")) {
                if (SeMobileServiceSessionImpl.this.mUnsupportedServices.contains("AuthService")) {
                    SdkLog.d("SeMobileServiceSession", "Smes not support:" + "AuthService");
                } else if (SeMobileServiceSessionImpl.this.mServiceConnectionManager.getBindState("AuthService") == BindState.UNBOUND) {
                    Intent authServiceIntent = new Intent();
                    authServiceIntent.putExtra(SeMobileServiceSessionImpl.EXTRA_APP_ID, SeMobileServiceSessionImpl.this.mAppId);
                    authServiceIntent.setAction(SeMobileServiceSessionImpl.BIND_REQUEST_SERVICE_AUTH);
                    packageName = getSamsungAccountPackageName();
                    authServiceIntent.setClassName(packageName, "com.osp.app.signin.service.SemsAidlService");
                    SdkLog.d("SeMobileServiceSession", "bind AuthServiceConnection");
                    requestBindServices.add("AuthService");
                    // BINDING is recorded before the unbind-and-bind pair and reset to UNBOUND
                    // only when bindService returns false.
                    SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("AuthService", BindState.BINDING);
                    SdkLog.d("SeMobileServiceSession", "request unBind");
                    SeMobileServiceSessionImpl.this.mContext.unbindService(SeMobileServiceSessionImpl.this.mAuthServiceConnection);
                    if (!SeMobileServiceSessionImpl.this.mContext.bindService(authServiceIntent, SeMobileServiceSessionImpl.this.mAuthServiceConnection, Context.BIND_AUTO_CREATE)) {
                        SdkLog.d("SeMobileServiceSession", "AuthService bindService fail.");
                        SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("AuthService", BindState.UNBOUND);
                        failServices.add("AuthService");
                    }
                }
            }
            if (requestedServices.contains("ProfileService")) {
                if (SeMobileServiceSessionImpl.this.mUnsupportedServices.contains("ProfileService")) {
                    SdkLog.d("SeMobileServiceSession", "Smes not support:" + "ProfileService");
                } else if (SeMobileServiceSessionImpl.this.mServiceConnectionManager.getBindState("ProfileService") == BindState.UNBOUND) {
                    Intent profileServiceIntent = new Intent();
                    profileServiceIntent.putExtra(SeMobileServiceSessionImpl.EXTRA_APP_ID, SeMobileServiceSessionImpl.this.mAppId);
                    profileServiceIntent.setAction(SeMobileServiceSessionImpl.BIND_REQUEST_SERVICE_PROFILE);
                    packageName = getSamsungAccountPackageName();
                    profileServiceIntent.setClassName(packageName, "com.osp.app.signin.service.SemsAidlService");
                    SdkLog.d("SeMobileServiceSession", "bind ProfileServiceConnection");
                    SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("ProfileService", BindState.BINDING);
                    SdkLog.d("SeMobileServiceSession", "request unBind");
                    SeMobileServiceSessionImpl.this.mContext.unbindService(SeMobileServiceSessionImpl.this.mProfileServiceConnection);
                    requestBindServices.add("ProfileService");
                    if (!SeMobileServiceSessionImpl.this.mContext.bindService(profileServiceIntent, SeMobileServiceSessionImpl.this.mProfileServiceConnection, Context.BIND_AUTO_CREATE)) {
                        SdkLog.d("SeMobileServiceSession", "ProfileService bindService fail.");
                        SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("ProfileService", BindState.UNBOUND);
                        failServices.add("ProfileService");
                    }
                }
            }
            if (requestedServices.contains("PlaceService")) {
                if (SeMobileServiceSessionImpl.this.mUnsupportedServices.contains("PlaceService")) {
                    SdkLog.d("SeMobileServiceSession", "Smes not support:" + "PlaceService");
                } else if (SeMobileServiceSessionImpl.this.mServiceConnectionManager.getBindState("PlaceService") == BindState.UNBOUND) {
                    Intent placeServiceIntent = new Intent();
                    placeServiceIntent.putExtra(SeMobileServiceSessionImpl.EXTRA_APP_ID, SeMobileServiceSessionImpl.this.mAppId);
                    placeServiceIntent.setAction(SeMobileServiceSessionImpl.BIND_REQUEST_SERVICE_PLACE);
                    packageName = getSamsungAccountPackageName();
                    placeServiceIntent.setClassName(packageName, "com.osp.app.signin.service.SemsAidlService");
                    SdkLog.d("SeMobileServiceSession", "bind PlaceServiceConnection");
                    SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("PlaceService", BindState.BINDING);
                    SdkLog.d("SeMobileServiceSession", "request unBind");
                    SeMobileServiceSessionImpl.this.mContext.unbindService(SeMobileServiceSessionImpl.this.mPlaceServiceConnection);
                    requestBindServices.add("PlaceService");
                    if (!SeMobileServiceSessionImpl.this.mContext.bindService(placeServiceIntent, SeMobileServiceSessionImpl.this.mPlaceServiceConnection, Context.BIND_AUTO_CREATE)) {
                        SdkLog.d("SeMobileServiceSession", "PlaceService bindService fail.");
                        SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("PlaceService", BindState.UNBOUND);
                        failServices.add("PlaceService");
                    }
                }
            }
            if (requestedServices.contains("SocialService")) {
                if (SeMobileServiceSessionImpl.this.mUnsupportedServices.contains("SocialService")) {
                    SdkLog.d("SeMobileServiceSession", "Smes not support:" + "SocialService");
                } else if (SeMobileServiceSessionImpl.this.mServiceConnectionManager.getBindState("SocialService") == BindState.UNBOUND) {
                    Intent socialServiceIntent = new Intent();
                    socialServiceIntent.putExtra(SeMobileServiceSessionImpl.EXTRA_APP_ID, SeMobileServiceSessionImpl.this.mAppId);
                    socialServiceIntent.setClassName(SeMobileServiceSessionImpl.BIND_PACKAGE_NAME, SeMobileServiceSessionImpl.BIND_CLASS_NAME_SOCIAL);
                    SdkLog.d("SeMobileServiceSession", "bind SocialServiceConnection");
                    SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("SocialService", BindState.BINDING);
                    requestBindServices.add("SocialService");
                    SdkLog.d("SeMobileServiceSession", "request unBind");
                    SeMobileServiceSessionImpl.this.mContext.unbindService(SeMobileServiceSessionImpl.this.mSocialServiceConnection);
                    if (!SeMobileServiceSessionImpl.this.mContext.bindService(socialServiceIntent, SeMobileServiceSessionImpl.this.mSocialServiceConnection, Context.BIND_AUTO_CREATE)) {
                        SdkLog.d("SeMobileServiceSession", "SocialService bindService fail.");
                        SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("SocialService", BindState.UNBOUND);
                        failServices.add("SocialService");
                    }
                }
            }
            SdkLog.d("SeMobileServiceSession", String.format("reconnect requestBindServices.size() %d", new Object[]{Integer.valueOf(requestBindServices.size())}));
            SdkLog.d("SeMobileServiceSession", String.format("reconnect failServices.size() %d", new Object[]{Integer.valueOf(failServices.size())}));
        }

        /**
         * Binds the main common service in BIND_PACKAGE_NAME. CMD_CONNECT reaches this directly
         * when there is no stand-alone support, and otherwise it follows the account common
         * service connecting. Its callback posts EVT_COMMONSERVICE_CONNECTED, which leads to
         * prepareForConnect.
         */
        public void connectCommonService() {
            SdkLog.d("SeMobileServiceSession", "connectCommonService");
            Intent intent = new Intent();
            intent.setAction(SeMobileServiceSessionImpl.BIND_REQUEST_SERVICE_COMMON);
            intent.setClassName(SeMobileServiceSessionImpl.BIND_PACKAGE_NAME, SeMobileServiceSessionImpl.BIND_CLASS_NAME_COMMON);
            SdkLog.d("SeMobileServiceSession", "bind CommonServiceConnection");
            if (SeMobileServiceSessionImpl.this.mServiceConnectionManager.getBindState("CommonService") == BindState.UNBOUND) {
                SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("CommonService", BindState.BINDING);
                if (!SeMobileServiceSessionImpl.this.mContext.bindService(intent, SeMobileServiceSessionImpl.this.mCommonServiceConnection, Context.BIND_AUTO_CREATE)) {
                    SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("CommonService", BindState.UNBOUND);
                    SdkLog.d("SeMobileServiceSession", "CommonService bindService fail.");
                    SeMobileServiceSessionImpl.this.mConnectionHandler.sendMessage(SeMobileServiceSessionImpl.this.mConnectionHandler.obtainMessage(EVT_CONNECT_FAIL, SessionErrorCode.CAUSE_AGENT_NOT_AVAILABLE.getValue(), 0, null));
                }
            }
        }

        /**
         * Connect sequence with stand-alone support: CMD_CONNECT, then
         * CMD_CONNECT_COMMONSERVICE_FOR_SA, then EVT_COMMONSERVICE_FOR_SA_CONNECTED, then
         * CMD_CONNECT_COMMONSERVICE, then EVT_COMMONSERVICE_CONNECTED and prepareForConnect. After
         * that come CMD_CONNECT_REQUESTED_SERIVCES, one EVT_REQUESTED_SERVICE_CONNECTED per
         * service, EVT_ALL_REQUESTED_SERVICE_CONNECTED and finally EVT_CONNECT_COMPLETE. Without
         * support, the first-hop and SA steps are skipped.
         */
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case CMD_CONNECT:
                    SdkLog.d("SeMobileServiceSession", "MESSAGE CMD_CONNECT");
                    // A second connect during an attempt is dropped. The single result callback
                    // still fires once the attempt under way finishes.
                    if (this.mConnectState == CONNECT_STATE_CONNECTING) {
                        SdkLog.d("SeMobileServiceSession", "connection is already under going.");
                        return;
                    } else if (this.mConnectState == CONNECT_STATE_CONNECTED) {
                        SdkLog.d("SeMobileServiceSession", "connection is already complete.");
                        onConnectComplete();
                        return;
                    } else if (this.mConnectState == CONNECT_STATE_PENDING_DISCONNECT) {
                        SdkLog.d("SeMobileServiceSession", "connect request during pending disconnect.");
                        return;
                    } else if (this.mConnectState == CONNECT_STATE_IDLE) {
                        SdkLog.d("SeMobileServiceSession", "connection is requested.");
                        this.mConnectState = CONNECT_STATE_CONNECTING;
                        // The timeout is armed before any bind. A common-service bind that neither
                        // fails nor connects still ends the attempt after 20000 ms.
                        sendMessageDelayed(obtainMessage(EVT_CONNECT_TIMED_OUT), CONNECTION_TIMEOUT);
                        if (CommonUtils.isStandAloneSamsungAccountSupported(SeMobileServiceSessionImpl.this.getContext())) {
                            sendMessage(obtainMessage(CMD_CONNECT_COMMONSERVICE_FOR_SA));
                            return;
                        } else {
                            sendMessage(obtainMessage(CMD_CONNECT_COMMONSERVICE));
                            return;
                        }
                    } else {
                        return;
                    }
                case CMD_CONNECT_COMMONSERVICE_FOR_SA:
                    SdkLog.d("SeMobileServiceSession", "MESSAGE CMD_CONNECT_COMMONSERVICE_FOR_SA");
                    connectCommonServiceForSA();
                    return;
                case CMD_CONNECT_COMMONSERVICE:
                    SdkLog.d("SeMobileServiceSession", "MESSAGE CMD_CONNECT_COMMONSERVICE");
                    connectCommonService();
                    return;
                case CMD_CONNECT_REQUESTED_SERIVCES:
                    SdkLog.d("SeMobileServiceSession", "MESSAGE CMD_CONNECT_REQUESTED_SERIVCES");
                    connectInternal(SeMobileServiceSessionImpl.this.mAddedServices);
                    return;
                case CMD_DISCONNECT:
                    SdkLog.d("SeMobileServiceSession", "MESSAGE CMD_DISCONNECT");
                    // Nothing is bound, so any waiting disconnect callers are released at once.
                    if (this.mConnectState == CONNECT_STATE_IDLE) {
                        SdkLog.d("SeMobileServiceSession", "service not connected.");
                        doneSignal();
                        return;
                    } else if (this.mConnectState == CONNECT_STATE_CONNECTED) {
                        SdkLog.d("SeMobileServiceSession", "disconnect services.");
                        disconnectInternal();
                        this.mConnectState = CONNECT_STATE_IDLE;
                        doneSignal();
                        return;
                    } else if (this.mConnectState == CONNECT_STATE_CONNECTING) {
                        SdkLog.d("SeMobileServiceSession", "disconnect will done once connection completed");
                        this.mConnectState = CONNECT_STATE_PENDING_DISCONNECT;
                        return;
                    } else if (this.mConnectState == CONNECT_STATE_PENDING_DISCONNECT) {
                        SdkLog.d("SeMobileServiceSession", "already disconnect request is pending");
                        return;
                    } else {
                        return;
                    }
                case CMD_RECONNECT:
                    SdkLog.d("SeMobileServiceSession", "MESSAGE CMD_RECONNECT");
                    // Reconnecting applies only to an established session. In every other state
                    // the request is logged and dropped.
                    if (this.mConnectState != CONNECT_STATE_CONNECTED) {
                        SdkLog.d("SeMobileServiceSession", "reconnect is not available");
                        return;
                    } else {
                        reconnectInternal(SeMobileServiceSessionImpl.this.mAddedServices);
                        return;
                    }
                // This event only moves the flow on to the main common service. The exchange with
                // both common services happens later, in prepareForConnect.
                case EVT_COMMONSERVICE_FOR_SA_CONNECTED:
                    SdkLog.d("SeMobileServiceSession", "MESSAGE EVT_COMMONSERVICE_FOR_SA_CONNECTED");
                    sendMessage(obtainMessage(CMD_CONNECT_COMMONSERVICE));
                    return;
                case EVT_COMMONSERVICE_CONNECTED:
                    SdkLog.d("SeMobileServiceSession", "MESSAGE EVT_COMMONSERVICE_CONNECTED");
                    // In IDLE no attempt is under way, so the event is dropped and the exchange is
                    // not started for a session that already ended.
                    if (this.mConnectState == CONNECT_STATE_IDLE) {
                        SdkLog.d("SeMobileServiceSession", "common service connected event was sent, Ignore it.");
                        return;
                    } else {
                        prepareForConnect();
                        return;
                    }
                case EVT_REQUESTED_SERVICE_CONNECTED:
                    SdkLog.d("SeMobileServiceSession", "MESSAGE EVT_REQUESTED_SERVICE_CONNECTED");
                    if (this.mConnectState == CONNECT_STATE_IDLE) {
                        SdkLog.d("SeMobileServiceSession", "service connected event was sent, Ignore it.");
                        return;
                    } else {
                        // msg.obj carries the service name that the ServiceConnection put there.
                        onServiceConnected((String) msg.obj);
                        return;
                    }
                case EVT_ALL_REQUESTED_SERVICE_CONNECTED:
                    SdkLog.d("SeMobileServiceSession", "MESSAGE EVT_ALL_REQUESTED_SERVICE_CONNECTED");
                    if (this.mConnectState == CONNECT_STATE_IDLE) {
                        SdkLog.d("SeMobileServiceSession", "service connected event was sent, Ignore it.");
                        return;
                    } else {
                        sendMessage(obtainMessage(EVT_CONNECT_COMPLETE));
                        return;
                    }
                case EVT_CONNECT_COMPLETE:
                    SdkLog.d("SeMobileServiceSession", "MESSAGE EVT_CONNECT_COMPLETE");
                    // The timeout is removed first in both terminal events, so it cannot fire into
                    // a later attempt.
                    removeMessages(EVT_CONNECT_TIMED_OUT);
                    // The deferred disconnect happens here. Everything bound is released, the
                    // callback gets CAUSE_CONNECT_CANCELED instead of success, and waiting
                    // disconnect callers are released.
                    if (this.mConnectState == CONNECT_STATE_PENDING_DISCONNECT) {
                        SdkLog.d("SeMobileServiceSession", "disconnect service by user during connect");
                        disconnectInternal();
                        if (SeMobileServiceSessionImpl.this.mConnectionResultCallback != null) {
                            onConnectFail(SessionErrorCode.CAUSE_CONNECT_CANCELED.getValue());
                        }
                        this.mConnectState = CONNECT_STATE_IDLE;
                        doneSignal();
                        return;
                    } else if (this.mConnectState == CONNECT_STATE_IDLE) {
                        SdkLog.d("SeMobileServiceSession", "service connection completed event was sent, Ignore it.");
                        return;
                    } else {
                        // The state becomes CONNECTED right after the callback is posted. The
                        // callback itself runs later on the main looper.
                        onConnectComplete();
                        this.mConnectState = CONNECT_STATE_CONNECTED;
                        return;
                    }
                // Handled the same way in every state: report arg1, tear down every binding,
                // return to IDLE and release the latches. This includes failures from bind
                // helpers, from prepareForConnect and from the timeout.
                case EVT_CONNECT_FAIL:
                    SdkLog.d("SeMobileServiceSession", "MESSAGE EVT_CONNECT_FAIL");
                    removeMessages(EVT_CONNECT_TIMED_OUT);
                    if (SeMobileServiceSessionImpl.this.mConnectionResultCallback != null) {
                        onConnectFail(msg.arg1);
                    }
                    disconnectInternal();
                    this.mConnectState = CONNECT_STATE_IDLE;
                    doneSignal();
                    return;
                case EVT_CONNECT_TIMED_OUT:
                    SdkLog.d("SeMobileServiceSession", "MESSAGE EVT_CONNECT_TIMED_OUT");
                    // Put at the front of the queue so the failure runs before any connection
                    // events already waiting. arg1 carries CAUSE_CONNECT_TIMEOUT.
                    sendMessageAtFrontOfQueue(obtainMessage(EVT_CONNECT_FAIL, SessionErrorCode.CAUSE_CONNECT_TIMEOUT.getValue(), 0, null));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * connect registers this receiver and disconnect unregisters it. On a package-added broadcast
     * for BIND_PACKAGE_NAME, or for the account package when stand-alone support holds, it calls
     * mOnAgentUpdatedListener on the main thread.
     */
    public class MyPackageEventReceiver extends BroadcastReceiver {
        private MyPackageEventReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
                SdkLog.d("SeMobileServiceSession", "onReceive - receive android.intent.action.PACKAGE_ADDED");
                Uri installPackageUri = intent.getData();
                if (installPackageUri != null) {
                    // For a package: URI, the scheme-specific part is the package name.
                    String packageName = installPackageUri.getSchemeSpecificPart();
                    if (SeMobileServiceSessionImpl.BIND_PACKAGE_NAME.equals(packageName) || (CommonUtils.isStandAloneSamsungAccountSupported(SeMobileServiceSessionImpl.this.getContext()) && "com.osp.app.signin".equals(packageName))) {
                        SdkLog.d("SeMobileServiceSession", "onReceive - package is " + packageName);
                        if (SeMobileServiceSessionImpl.this.mOnAgentUpdatedListener != null) {
                            SeMobileServiceSessionImpl.this.mOnAgentUpdatedListener.onAgentUpdated();
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds two records per session: bindStateInfo maps a name to its BindState, and
     * connectionInfo holds names whose first connection has been counted. disconnectInternal
     * clears both together. The bind-state methods are synchronized because ServiceConnection
     * callbacks on the main thread write them while the handler thread reads them.
     */
    public class ServiceConnectionManager {
        private HashMap<String, BindState> bindStateInfo;
        private HashSet<String> connectionInfo;

        private ServiceConnectionManager() {
            this.bindStateInfo = new HashMap();
            this.connectionInfo = new HashSet();
        }

        /**
         * A service counts as missing only if it was added, is not unsupported and is not yet in
         * connectionInfo. The result is true only when none of the four is missing. Example: added
         * {AuthService, SocialService}, SocialService unsupported and connectionInfo {AuthService}
         * gives true. With no added services it is also true.
         */
        private boolean isConnectedAll() {
            boolean allConnected = false;
            boolean ret = true;
            if (SeMobileServiceSessionImpl.this.mAddedServices.contains("AuthService") && !SeMobileServiceSessionImpl.this.mUnsupportedServices.contains("AuthService") && !this.connectionInfo.contains("AuthService")) {
                SdkLog.d("SeMobileServiceSession", "AuthService is not connected yet.");
                ret = false;
            }
            if (SeMobileServiceSessionImpl.this.mAddedServices.contains("ProfileService") && !SeMobileServiceSessionImpl.this.mUnsupportedServices.contains("ProfileService") && !this.connectionInfo.contains("ProfileService")) {
                SdkLog.d("SeMobileServiceSession", "ProfileService is not connected yet.");
                ret = false;
            }
            if (SeMobileServiceSessionImpl.this.mAddedServices.contains("PlaceService") && !SeMobileServiceSessionImpl.this.mUnsupportedServices.contains("PlaceService") && !this.connectionInfo.contains("PlaceService")) {
                SdkLog.d("SeMobileServiceSession", "PlaceService is not connected yet.");
                ret = false;
            }
            // The social test is written inverted and copies ret only when social is not missing,
            // so the result still requires all four checks to pass.
            if (!SeMobileServiceSessionImpl.this.mAddedServices.contains("SocialService") || SeMobileServiceSessionImpl.this.mUnsupportedServices.contains("SocialService") || this.connectionInfo.contains("SocialService")) {
                allConnected = ret;
            } else {
                SdkLog.d("SeMobileServiceSession", "SocialService is not connected yet.");
            }
            if (allConnected) {
                SdkLog.d("SeMobileServiceSession", "All reqeusted services are connected.");
            }
            return allConnected;
        }

        /**
         * Marks a service as having connected at least once. The ServiceConnections check this
         * through hasConnection to tell a first connection from a reconnection.
         */
        public void addConnection(String serviceName) {
            SdkLog.d("SeMobileServiceSession", "add " + serviceName + " in connectionManager");
            this.connectionInfo.add(serviceName);
        }

        public synchronized void clear() {
            SdkLog.d("SeMobileServiceSession", "clear in ServiceConnectionManager");
            this.connectionInfo.clear();
            this.bindStateInfo.clear();
        }

        /**
         * A missing name reads as UNBOUND, which is why clear() is enough to make every service
         * eligible for binding again.
         */
        public synchronized BindState getBindState(String serviceName) {
            if (!this.bindStateInfo.containsKey(serviceName)) {
                return BindState.UNBOUND;
            }
            BindState state = (BindState) this.bindStateInfo.get(serviceName);
            SdkLog.d("SeMobileServiceSession", "bindState " + serviceName + ": " + state + " in getBindState()");
            return state;
        }

        /**
         * Returns the field itself, not a copy. isServiceConnected reads it directly from the
         * calling thread.
         */
        public HashSet<String> getConnectedSerivces() {
            return this.connectionInfo;
        }

        public boolean hasConnection(String serviceName) {
            if (this.connectionInfo.contains(serviceName)) {
                SdkLog.d("SeMobileServiceSession", "ConnectionManager has " + serviceName);
                return true;
            }
            SdkLog.d("SeMobileServiceSession", "ConnectionManager does not have " + serviceName);
            return false;
        }

        public synchronized BindState setBindState(String serviceName, BindState state) {
            SdkLog.d("SeMobileServiceSession", "bindState " + serviceName + ": " + state + " in setBindState()");
            this.bindStateInfo.put(serviceName, state);
            return state;
        }
    }

    /**
     * Target class for the auth, profile and place bindings. connectInternal and reconnectInternal
     * repeat the same value as a literal.
     */
    private static final String BIND_CLASS_NAME_AUTH = "com.osp.app.signin.service.SemsAidlService";
    private static final String BIND_CLASS_NAME_COMMON = "com.samsung.android.mobileservice.commonservice.CommonService";
    private static final String BIND_CLASS_NAME_COMMON_FOR_SA = "com.samsung.android.samsungaccount.mobileservice.commonservice.CommonService";
    private static final String BIND_CLASS_NAME_SOCIAL = "com.samsung.android.mobileservice.social.MobileServiceSocialService";
    /**
     * Package of the main agent. The main common service and the social service always bind here,
     * and auth, profile and place bind here without stand-alone account support.
     */
    private static final String BIND_PACKAGE_NAME = "com.samsung.android.mobileservice";
    private static final String BIND_REQUEST_SERVICE_AUTH = "com.samsung.android.mobileservice.auth.REQUEST_SERVICE";
    private static final String BIND_REQUEST_SERVICE_COMMON = "com.samsung.android.mobileservice.common.REQUEST_SERVICE";
    private static final String BIND_REQUEST_SERVICE_PLACE = "com.samsung.android.mobileservice.place.REQUEST_SERVICE";
    private static final String BIND_REQUEST_SERVICE_PROFILE = "com.samsung.android.mobileservice.profile.REQUEST_SERVICE";
    /**
     * Keys for the two common bindings in ServiceConnectionManager. Requested services use their
     * own names, such as "AuthService", as keys.
     */
    private static final String COMMON_SERVICE_NAME = "CommonService";
    private static final String COMMON_SERVICE_NAME_FOR_SA = "CommonServiceForSA";
    /**
     * Extra key under which mAppId is sent with each requested-service intent.
     */
    private static final String EXTRA_APP_ID = "app_id";
    private static final String TAG = "SeMobileServiceSession";
    /**
     * The service names given to the constructor. This set decides what is bound, what is listed
     * in the version exchange and what isConnectedAll waits for. Only the constructor adds to it.
     */
    private HashSet<String> mAddedServices = new HashSet();
    private IMobileServiceAuth mAuthService;
    /**
     * All four requested-service connections follow one pattern. On connect they store the
     * interface and mark BOUND, then post EVT_REQUESTED_SERVICE_CONNECTED if the name has never
     * connected, or tell the listener 1 if it has. On disconnect they mark UNBOUND, null the
     * interface and tell the listener -1.
     */
    private ServiceConnection mAuthServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            SeMobileServiceSessionImpl.this.mAuthService = IMobileServiceAuth.Stub.asInterface(service);
            SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("AuthService", BindState.BOUND);
            SdkLog.d("SeMobileServiceSession", "AuthApi service connection established!" + SdkLog.getReference(this));
            // The first connection goes to the handler so the connect sequence can count it. A
            // later one, such as after reconnect, goes only to the listener.
            if (!SeMobileServiceSessionImpl.this.mServiceConnectionManager.hasConnection("AuthService")) {
                SeMobileServiceSessionImpl.this.mConnectionHandler.sendMessage(SeMobileServiceSessionImpl.this.mConnectionHandler.obtainMessage(ConnectionHandler.EVT_REQUESTED_SERVICE_CONNECTED, "AuthService"));
            } else if (SeMobileServiceSessionImpl.this.mServiceConnectionListener != null) {
                SdkLog.d("SeMobileServiceSession", "AuthService service reconnected!" + SdkLog.getReference(this));
                SeMobileServiceSessionImpl.this.mServiceConnectionListener.onChanged(1, "AuthService");
            }
        }

        // connectionInfo is left as it is here, so the next onServiceConnected for this name
        // counts as a reconnection.
        public void onServiceDisconnected(ComponentName componentName) {
            SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("AuthService", BindState.UNBOUND);
            SeMobileServiceSessionImpl.this.mAuthService = null;
            SdkLog.d("SeMobileServiceSession", "AuthApi service disconnected!" + SdkLog.getReference(this));
            if (SeMobileServiceSessionImpl.this.mServiceConnectionListener != null) {
                SeMobileServiceSessionImpl.this.mServiceConnectionListener.onChanged(-1, "AuthService");
            }
        }
    };
    private Context mContext;
    private ICommonService mCommonService;
    private ICommonService mCommonServiceForSA;
    /**
     * The main common service connection does not use connectionInfo. Every connection posts
     * EVT_COMMONSERVICE_CONNECTED, which the handler drops in IDLE. A disconnect only resets the
     * state and the interface, and notifies no one.
     */
    private ServiceConnection mCommonServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("CommonService", BindState.BOUND);
            SeMobileServiceSessionImpl.this.mCommonService = ICommonService.Stub.asInterface(service);
            SdkLog.d("SeMobileServiceSession", "common service connection established!" + SdkLog.getReference(this));
            SeMobileServiceSessionImpl.this.mConnectionHandler.sendMessage(SeMobileServiceSessionImpl.this.mConnectionHandler.obtainMessage(ConnectionHandler.EVT_COMMONSERVICE_CONNECTED));
        }

        public void onServiceDisconnected(ComponentName componentName) {
            SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("CommonService", BindState.UNBOUND);
            SeMobileServiceSessionImpl.this.mCommonService = null;
            SdkLog.d("SeMobileServiceSession", "CommonService disconnected!" + SdkLog.getReference(this));
        }
    };
    /**
     * Created in the constructor on mConnectionHandlerThread's looper. Every public command and
     * every connection event is posted to it.
     */
    private ConnectionHandler mConnectionHandler = null;
    private ConnectionResultCallback mConnectionResultCallback;
    private HandlerThread mConnectionHandlerThread = null;
    /**
     * Same role as mCommonServiceConnection for the account common service. Its connect event
     * starts the main common-service bind.
     */
    private ServiceConnection mCommonServiceConnectionForSA = new ServiceConnection() {
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("CommonServiceForSA", BindState.BOUND);
            SeMobileServiceSessionImpl.this.mCommonServiceForSA = ICommonService.Stub.asInterface(service);
            SdkLog.d("SeMobileServiceSession", "common service for sa connection established!" + SdkLog.getReference(this));
            SeMobileServiceSessionImpl.this.mConnectionHandler.sendMessage(SeMobileServiceSessionImpl.this.mConnectionHandler.obtainMessage(ConnectionHandler.EVT_COMMONSERVICE_FOR_SA_CONNECTED));
        }

        public void onServiceDisconnected(ComponentName componentName) {
            SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("CommonServiceForSA", BindState.UNBOUND);
            SeMobileServiceSessionImpl.this.mCommonServiceForSA = null;
            SdkLog.d("SeMobileServiceSession", "CommonServiceForSA disconnected!" + SdkLog.getReference(this));
        }
    };
    /**
     * One latch per disconnect call that is still waiting. The set is guarded by its own monitor
     * because disconnect adds to it on the caller's thread and doneSignal empties it on the
     * handler thread.
     */
    private HashSet<CountDownLatch> mDoneSignal = new HashSet();
    /**
     * Receives 1 or -1 with a service name on the main thread when a requested service reconnects
     * or drops.
     */
    private ServiceConnectionListener mServiceConnectionListener;
    private ServiceConnectionManager mServiceConnectionManager = new ServiceConnectionManager();
    /**
     * Created once per session, so registerAgentUpdateIntentReceiver and
     * unregisterAgentUpdateIntentReceiver act on the same receiver object.
     */
    private BroadcastReceiver mReceiver = new MyPackageEventReceiver();
    private IMobileServicePlace mPlaceService;
    /**
     * Same pattern as mAuthServiceConnection, keyed by "PlaceService".
     */
    private ServiceConnection mPlaceServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            SeMobileServiceSessionImpl.this.mPlaceService = IMobileServicePlace.Stub.asInterface(service);
            SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("PlaceService", BindState.BOUND);
            SdkLog.d("SeMobileServiceSession", "PlaceApi service connection established!" + SdkLog.getReference(this));
            if (!SeMobileServiceSessionImpl.this.mServiceConnectionManager.hasConnection("PlaceService")) {
                SeMobileServiceSessionImpl.this.mConnectionHandler.sendMessage(SeMobileServiceSessionImpl.this.mConnectionHandler.obtainMessage(ConnectionHandler.EVT_REQUESTED_SERVICE_CONNECTED, "PlaceService"));
            } else if (SeMobileServiceSessionImpl.this.mServiceConnectionListener != null) {
                SdkLog.d("SeMobileServiceSession", "PlaceService service reconnected!" + SdkLog.getReference(this));
                SeMobileServiceSessionImpl.this.mServiceConnectionListener.onChanged(1, "PlaceService");
            }
        }

        public void onServiceDisconnected(ComponentName componentName) {
            SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("PlaceService", BindState.UNBOUND);
            SeMobileServiceSessionImpl.this.mPlaceService = null;
            SdkLog.d("SeMobileServiceSession", "PlaceApi service disconnected!" + SdkLog.getReference(this));
            if (SeMobileServiceSessionImpl.this.mServiceConnectionListener != null) {
                SeMobileServiceSessionImpl.this.mServiceConnectionListener.onChanged(-1, "PlaceService");
            }
        }
    };
    private IMobileServiceProfile mProfileService;
    /**
     * Same pattern as mAuthServiceConnection, keyed by "ProfileService".
     */
    private ServiceConnection mProfileServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            SeMobileServiceSessionImpl.this.mProfileService = IMobileServiceProfile.Stub.asInterface(service);
            SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("ProfileService", BindState.BOUND);
            SdkLog.d("SeMobileServiceSession", "ProfileApi service connection established!" + SdkLog.getReference(this));
            if (!SeMobileServiceSessionImpl.this.mServiceConnectionManager.hasConnection("ProfileService")) {
                SeMobileServiceSessionImpl.this.mConnectionHandler.sendMessage(SeMobileServiceSessionImpl.this.mConnectionHandler.obtainMessage(ConnectionHandler.EVT_REQUESTED_SERVICE_CONNECTED, "ProfileService"));
            } else if (SeMobileServiceSessionImpl.this.mServiceConnectionListener != null) {
                SdkLog.d("SeMobileServiceSession", "ProfileService service reconnected!" + SdkLog.getReference(this));
                SeMobileServiceSessionImpl.this.mServiceConnectionListener.onChanged(1, "ProfileService");
            }
        }

        public void onServiceDisconnected(ComponentName componentName) {
            SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("ProfileService", BindState.UNBOUND);
            SeMobileServiceSessionImpl.this.mProfileService = null;
            SdkLog.d("SeMobileServiceSession", "ProfileApi service disconnected!" + SdkLog.getReference(this));
            if (SeMobileServiceSessionImpl.this.mServiceConnectionListener != null) {
                SeMobileServiceSessionImpl.this.mServiceConnectionListener.onChanged(-1, "ProfileService");
            }
        }
    };
    /**
     * Called by MyPackageEventReceiver when a watched agent package is added.
     */
    private OnAgentUpdatedListener mOnAgentUpdatedListener;
    private IMobileServiceSocial mSocialService;
    /**
     * Same pattern as mAuthServiceConnection, keyed by "SocialService".
     */
    private ServiceConnection mSocialServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            SeMobileServiceSessionImpl.this.mSocialService = IMobileServiceSocial.Stub.asInterface(service);
            SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("SocialService", BindState.BOUND);
            SdkLog.d("SeMobileServiceSession", "SocialApi service connection established!" + SdkLog.getReference(this));
            if (!SeMobileServiceSessionImpl.this.mServiceConnectionManager.hasConnection("SocialService")) {
                SeMobileServiceSessionImpl.this.mConnectionHandler.sendMessage(SeMobileServiceSessionImpl.this.mConnectionHandler.obtainMessage(ConnectionHandler.EVT_REQUESTED_SERVICE_CONNECTED, "SocialService"));
            } else if (SeMobileServiceSessionImpl.this.mServiceConnectionListener != null) {
                SdkLog.d("SeMobileServiceSession", "SocialService service reconnected!" + SdkLog.getReference(this));
                SeMobileServiceSessionImpl.this.mServiceConnectionListener.onChanged(1, "SocialService");
            }
        }

        public void onServiceDisconnected(ComponentName componentName) {
            SeMobileServiceSessionImpl.this.mServiceConnectionManager.setBindState("SocialService", BindState.UNBOUND);
            SeMobileServiceSessionImpl.this.mSocialService = null;
            SdkLog.d("SeMobileServiceSession", "SocialApi service disconnected!" + SdkLog.getReference(this));
            if (SeMobileServiceSessionImpl.this.mServiceConnectionListener != null) {
                SeMobileServiceSessionImpl.this.mServiceConnectionListener.onChanged(-1, "SocialService");
            }
        }
    };
    /**
     * exchangeConfiguration fills this with the added names that the agent reports at version 0 or
     * with a non-zero status. connectInternal and reconnectInternal skip them, isConnectedAll
     * ignores them, and disconnectInternal empties the set.
     */
    private HashSet<String> mUnsupportedServices = new HashSet();
    private String mAppId;
    /**
     * Each exchange replaces this with the main common service's reply, merged with the account
     * agent's reply when stand-alone support holds. It is cleared on an exchange error and after
     * each disconnect.
     */
    private VersionExchangeInfo mVersionExchangeInfo = new VersionExchangeInfo();

    /**
     * Uses the application context of the given context for every bind and for receiver
     * registration. The handler thread is started before the handler is built on its looper.
     */
    public SeMobileServiceSessionImpl(Context context, HashSet<String> serviceList, String appId, ConnectionResultCallback connectionResultCallback) {
        this.mContext = context.getApplicationContext();
        this.mConnectionResultCallback = connectionResultCallback;
        this.mConnectionHandlerThread = new HandlerThread("ConnectionHandler");
        this.mConnectionHandlerThread.start();
        this.mConnectionHandler = new ConnectionHandler(this.mConnectionHandlerThread.getLooper());
        // The names are copied into mAddedServices, so later changes to serviceList do not affect
        // this session.
        Iterator it = serviceList.iterator();
        while (it.hasNext()) {
            this.mAddedServices.add((String) it.next());
        }
        this.mAppId = appId;
    }

    /**
     * Asks the main common service, then, with stand-alone support, the account common service, to
     * run migration. Every path returns NO_PROBLEM, so failures and caught exceptions are only
     * logged and never stop a connect.
     */
    private SessionErrorCode checkSeMobileServiceDataMigration() {
        SessionErrorCode ret = SessionErrorCode.NO_PROBLEM;
        boolean migrationResult = false;
        boolean migrationResultOfSA = false;
        try {
            SdkLog.d("SeMobileServiceSession", "check data migration+++");
            migrationResult = this.mCommonService.doMigration();
            SdkLog.d("SeMobileServiceSession", "check data migration---");
        } catch (RemoteException e) {
            SdkLog.s(e);
        } catch (NullPointerException e) {
            SdkLog.s(e);
        }
        // The account migration is tried only after the main one returned true.
        if (!migrationResult) {
            SdkLog.d("SeMobileServiceSession", "migration fail. But nothing can do.");
            return ret;
        } else if (!CommonUtils.isStandAloneSamsungAccountSupported(getContext())) {
            return ret;
        } else {
            try {
                SdkLog.d("SeMobileServiceSession", "check SA data migration+++");
                migrationResultOfSA = this.mCommonServiceForSA.doMigration();
                SdkLog.d("SeMobileServiceSession", "check SA data migration---");
            } catch (RemoteException e) {
                SdkLog.s(e);
            } catch (NullPointerException e) {
                SdkLog.s(e);
            }
            if (migrationResultOfSA) {
                return ret;
            }
            SdkLog.d("SeMobileServiceSession", "sa migration fail. But nothing can do.");
            return ret;
        }
    }

    /**
     * Runs migration and then the configuration exchange, returning the first result that is not
     * NO_PROBLEM. Because migration always yields NO_PROBLEM, exchangeConfiguration decides the
     * outcome.
     */
    private SessionErrorCode checkSeMobileServiceReady() {
        SessionErrorCode ret = SessionErrorCode.NO_PROBLEM;
        SessionErrorCode checkResult = checkSeMobileServiceDataMigration();
        if (checkResult != SessionErrorCode.NO_PROBLEM) {
            return checkResult;
        }
        return exchangeConfiguration();
    }

    /**
     * Sends a bundle with the SDK version, the app id and the added service names, and stores the
     * reply in mVersionExchangeInfo. It then checks the main agent and, with stand-alone support,
     * the account agent in a fixed order: status 3, status 2, a negative version, status 4, status
     * 99. Last, it marks the unsupported services.
     */
    private SessionErrorCode exchangeConfiguration() {
        Iterator it;
        VersionExchangeInfo latestExg = new VersionExchangeInfo();
        latestExg.setSdkVersion(SeMobileService.getSdkVersionCode());
        latestExg.setAppId(this.mAppId);
        it = this.mAddedServices.iterator();
        while (it != null && it.hasNext()) {
            latestExg.addService((String) it.next());
        }
        try {
            // Any exception here, including a null common-service binder, clears the info and
            // becomes CAUSE_AGENT_NOT_AVAILABLE.
            this.mVersionExchangeInfo = new VersionExchangeInfo(this.mCommonService.exchangeConfiguration(latestExg.toBundle()));
            if (CommonUtils.isStandAloneSamsungAccountSupported(getContext())) {
                // The same request bundle is rebuilt and sent to the account common service, and
                // its reply is merged in.
                mergeVersionExchangeInfoOfCommonServiceForSa(latestExg.toBundle());
            }
        } catch (Exception e) {
            if (this.mVersionExchangeInfo != null) {
                this.mVersionExchangeInfo.clear();
            }
            SdkLog.d("SeMobileServiceSession", "error during version exchange.");
            return SessionErrorCode.CAUSE_AGENT_NOT_AVAILABLE;
        }
        SdkLog.d("SeMobileServiceSession", "sems version:" + this.mVersionExchangeInfo.getSemsVersion());
        // The order decides which code wins. Example: agent status 3 with a negative version gives
        // CAUSE_AGENT_FORCE_UPDATE_REQUIRED, because status 3 is tested first.
        if (this.mVersionExchangeInfo.getAgentStatus() == 3) {
            SdkLog.d("SeMobileServiceSession", "Force update is needed for old agent");
            return SessionErrorCode.CAUSE_AGENT_FORCE_UPDATE_REQUIRED;
        } else if (this.mVersionExchangeInfo.getAgentStatus() == 2) {
            SdkLog.d("SeMobileServiceSession", "SDK version " + SeMobileService.getSdkVersionCode() + " is lower than min SEMS required SDK version");
            return SessionErrorCode.CAUSE_SDK_OLD_VERSION;
        } else if (this.mVersionExchangeInfo.getSemsVersion() < 0) {
            SdkLog.d("SeMobileServiceSession", "sems version " + this.mVersionExchangeInfo.getSemsVersion() + " is lower than min required version " + 0);
            return SessionErrorCode.CAUSE_AGENT_OLD_VERSION;
        } else if (this.mVersionExchangeInfo.getAgentStatus() == 4) {
            SdkLog.d("SeMobileServiceSession", "Agent is not available");
            return SessionErrorCode.CAUSE_AGENT_NOT_AVAILABLE;
        } else if (this.mVersionExchangeInfo.getAgentStatus() == 99) {
            SdkLog.d("SeMobileServiceSession", "Agent error status is not defined.");
            return SessionErrorCode.CAUSE_UNDEFINED;
        } else {
            // The account agent is checked with the same order of tests and mapped to the same
            // error codes as the main agent.
            if (CommonUtils.isStandAloneSamsungAccountSupported(this.mContext)) {
                SdkLog.d("SeMobileServiceSession", "samsung account agent version:" + this.mVersionExchangeInfo.getSaAgentVersion());
                int saAgentStatus = this.mVersionExchangeInfo.getSaAgentStatus();
                SdkLog.d("SeMobileServiceSession", "exchangeConfiguration : saAgentStatus = " + saAgentStatus);
                if (saAgentStatus == 3) {
                    SdkLog.d("SeMobileServiceSession", "Force update is needed for old agent");
                    return SessionErrorCode.CAUSE_AGENT_FORCE_UPDATE_REQUIRED;
                } else if (saAgentStatus == 2) {
                    SdkLog.d("SeMobileServiceSession", "SDK version " + SeMobileService.getSdkVersionCode() + " is lower than min SEMS required SDK version");
                    return SessionErrorCode.CAUSE_SDK_OLD_VERSION;
                } else if (CommonUtils.isStandAloneSamsungAccountSupported(getContext()) && this.mVersionExchangeInfo.getSaAgentVersion() < 0) {
                    SdkLog.d("SeMobileServiceSession", "samsung account agent version " + this.mVersionExchangeInfo.getSaAgentVersion() + " is lower than min required version " + 0);
                    return SessionErrorCode.CAUSE_AGENT_OLD_VERSION;
                } else if (saAgentStatus == 4) {
                    SdkLog.d("SeMobileServiceSession", "Agent is not available");
                    return SessionErrorCode.CAUSE_AGENT_NOT_AVAILABLE;
                } else if (saAgentStatus == 99) {
                    SdkLog.d("SeMobileServiceSession", "Agent error status is not defined.");
                    return SessionErrorCode.CAUSE_UNDEFINED;
                }
            }
            // Example: ProfileService at version 2 with status 0 stays supported. PlaceService at
            // version 0 is marked unsupported, and SocialService at version 3 with status 1 is
            // marked unsupported.
            for (String serviceName : this.mAddedServices) {
                int supportVersion = this.mVersionExchangeInfo.getServiceVersion(serviceName);
                int supportStatus = this.mVersionExchangeInfo.getServiceStatus(serviceName);
                if (supportVersion == 0 || supportStatus != 0) {
                    this.mUnsupportedServices.add(serviceName);
                }
                SdkLog.d("SeMobileServiceSession", "requested service:" + serviceName + "[" + supportVersion + "], status: " + supportStatus);
            }
            return SessionErrorCode.NO_PROBLEM;
        }
    }

    /**
     * Returns CAUSE_AGENT_NOT_INSTALLED when the main agent is missing, or when stand-alone
     * support holds and the account agent is missing. Otherwise it returns NO_PROBLEM.
     */
    private SessionErrorCode isAgentInstalled() {
        if (!SeMobileService.isAgentInstalled(getContext())) {
            return SessionErrorCode.CAUSE_AGENT_NOT_INSTALLED;
        }
        if (!CommonUtils.isStandAloneSamsungAccountSupported(getContext()) || SeMobileService.isSaAgentInstalled(getContext())) {
            return SessionErrorCode.NO_PROBLEM;
        }
        return SessionErrorCode.CAUSE_AGENT_NOT_INSTALLED;
    }

    /**
     * Overlays the account agent's reply onto mVersionExchangeInfo: its agent version and status,
     * its latest-available version, its API versions, and service versions and statuses for every
     * service except "SocialService". Social keeps the main agent's values, matching
     * connectInternal binding social to BIND_PACKAGE_NAME. On a RemoteException nothing is merged
     * and the main agent's values stand.
     */
    private void mergeVersionExchangeInfoOfCommonServiceForSa(Bundle extraBundle) {
        SdkLog.d("SeMobileServiceSession", "mergeVersionExchangeInfoOfCommonServiceForSa");
        VersionExchangeInfo latestExgForSa = null;
        try {
            latestExgForSa = new VersionExchangeInfo(this.mCommonServiceForSA.exchangeConfiguration(extraBundle));
        } catch (RemoteException e) {
            SdkLog.e("SeMobileServiceSession", "mergeVersionExchangeInfoOfCommonServiceForSa : RemoteException");
        }
        if (latestExgForSa != null) {
            // SDK version and app id mismatches are only logged and do not stop the merge.
            if (this.mVersionExchangeInfo.getSdkVersion() != latestExgForSa.getSdkVersion()) {
                SdkLog.e("SeMobileServiceSession", "mergeVersionExchangeInfoOfCommonServiceForSa : sdk version mismatch");
            }
            this.mVersionExchangeInfo.setSaAgentVersion(latestExgForSa.getSaAgentVersion());
            HashMap<String, Integer> allServiceVersion = latestExgForSa.getAllServiceVersion();
            if (!allServiceVersion.isEmpty()) {
                for (Map.Entry<String, Integer> entry : allServiceVersion.entrySet()) {
                    if (!"SocialService".equals(entry.getKey())) {
                        this.mVersionExchangeInfo.setServiceVersion(entry.getKey(), entry.getValue().intValue());
                    }
                }
            }
            HashMap<String, Integer> allApiVersion = latestExgForSa.getAllApiVersion();
            if (!allApiVersion.isEmpty()) {
                for (Map.Entry<String, Integer> entry : allApiVersion.entrySet()) {
                    this.mVersionExchangeInfo.addSupportedApiVersion(entry.getKey(), entry.getValue().intValue());
                }
            }
            this.mVersionExchangeInfo.setSaAgentStatus(latestExgForSa.getSaAgentStatus());
            HashMap<String, Integer> allServiceStatus = latestExgForSa.getAllServiceStatus();
            if (!allServiceStatus.isEmpty()) {
                for (Map.Entry<String, Integer> entry : allServiceStatus.entrySet()) {
                    if (!"SocialService".equals(entry.getKey())) {
                        this.mVersionExchangeInfo.setServiceStatus(entry.getKey(), entry.getValue().intValue());
                    }
                }
            }
            this.mVersionExchangeInfo.setSaAgentLastestVersionInGalaxyApps(latestExgForSa.getSaAgentLastestVersionInGalaxyApps());
            if (!this.mVersionExchangeInfo.getAppId().equals(latestExgForSa.getAppId())) {
                SdkLog.e("SeMobileServiceSession", "mergeVersionExchangeInfoOfCommonServiceForSa : app id mismatch");
            }
        }
    }

    /**
     * The install check runs synchronously on the caller's thread. A failure calls onFailure
     * directly on that thread, not through the main looper as the handler's results do. On success
     * the result arrives later through the callback.
     */
    public void connect() {
        SdkLog.d("SeMobileServiceSession", "connect ");
        SessionErrorCode result = isAgentInstalled();
        if (result == SessionErrorCode.NO_PROBLEM) {
            registerAgentUpdateIntentReceiver();
            this.mConnectionHandler.sendMessage(this.mConnectionHandler.obtainMessage(ConnectionHandler.CMD_CONNECT));
            return;
        }
        if (this.mConnectionResultCallback != null) {
            this.mConnectionResultCallback.onFailure(result.getValue());
        }
        SdkLog.d("SeMobileServiceSession", "MobileService agent is not installed.");
    }

    /**
     * Blocks the calling thread until the handler thread has torn down and counted down this
     * call's latch. It must not be called on the handler thread itself, because the latch would
     * wait for a message that only that thread can process.
     */
    public void disconnect() {
        SdkLog.d("SeMobileServiceSession", "disconnect");
        try {
            // unregisterReceiver throws when the receiver is not registered, for example after
            // connect failed its install check. That exception is swallowed here.
            unregisterAgentUpdateIntentReceiver();
        } catch (Exception e) {
            SdkLog.d("SeMobileServiceSession", "receiver is not registered.");
        }
        // The latch is registered before CMD_DISCONNECT is posted, so doneSignal cannot run before
        // the latch is in the set.
        CountDownLatch doneSignal = new CountDownLatch(1);
        synchronized (this.mDoneSignal) {
            this.mDoneSignal.add(doneSignal);
        }
        this.mConnectionHandler.sendMessage(this.mConnectionHandler.obtainMessage(ConnectionHandler.CMD_DISCONNECT));
        try {
            SdkLog.d("SeMobileServiceSession", "wait for disconnecting");
            // An interrupt ends the wait early. The info below is then cleared while the teardown
            // may still be running.
            doneSignal.await();
        } catch (InterruptedException e) {
            SdkLog.s(e);
        }
        // Cleared after teardown, so the version accessors read the cleared info and not values
        // from the ended session.
        this.mVersionExchangeInfo.clear();
        SdkLog.d("SeMobileServiceSession", "disconnect done");
    }

    /**
     * Quits the handler thread once the session is garbage collected. quitSafely lets messages
     * that are already due finish first.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            this.mConnectionHandlerThread.quitSafely();
        } catch (Exception e) {
            SdkLog.s(e);
        }
        super.finalize();
    }

    public String getAppId() {
        return this.mAppId;
    }

    public IMobileServiceAuth getAuthService() {
        SdkLog.d("SeMobileServiceSession", "mAuthService = " + this.mAuthService);
        return this.mAuthService;
    }

    /**
     * Returns 0, 1 or 3. It returns 0 without an auth service or without cached auth info. It
     * returns 1 when auth info exists but device auth info is empty or missing, or when
     * stand-alone support holds and no social service is connected. It returns 3 when both exist.
     * A caught exception leaves the result at 0, because it is assigned only at the end.
     */
    public int getAuthorized() {
        int authorized = 0;
        try {
            if (getAuthService() == null) {
                SdkLog.d("SeMobileServiceSession", "getAuthService() return null!");
                return 0;
            }
            BaseBundle bundle = getAuthService().getAuthInfoCached();
            BaseBundle deviceAuthBundle = null;
            if (bundle == null || bundle.isEmpty()) {
                SdkLog.d("SeMobileServiceSession", "getAuthorized:" + 0);
                return 0;
            }
            // With stand-alone support, device auth info comes from the social service. Otherwise
            // it comes from the auth service.
            if (CommonUtils.isStandAloneSamsungAccountSupported(this.mContext)) {
                if (getSocialService() == null) {
                    SdkLog.d("SeMobileServiceSession", "getSocialService() return null!");
                    return 1;
                }
                deviceAuthBundle = getSocialService().getDeviceAuthInfoCached();
            } else {
                deviceAuthBundle = getAuthService().getDeviceAuthInfoCached();
            }
            if (deviceAuthBundle == null || deviceAuthBundle.isEmpty()) {
                authorized = 1;
            } else {
                authorized = 3;
            }
        } catch (RemoteException e) {
            SdkLog.s(e);
        } catch (NullPointerException e) {
            SdkLog.s(e);
        }
        SdkLog.d("SeMobileServiceSession", "getAuthorized:" + authorized);
        return authorized;
    }

    public Context getContext() {
        return this.mContext;
    }

    /**
     * Reads the main agent's latest-available version from the last exchange. The null check falls
     * back to 0.
     */
    public long getLatestAgentVersionInGalaxyApps() {
        if (this.mVersionExchangeInfo != null) {
            return this.mVersionExchangeInfo.getAgentLastestVersionInGalaxyApps();
        }
        SdkLog.d("SeMobileServiceSession", "getLatestAgentVersionInGalaxyApps: mVersionExchangeInfo is null");
        return 0;
    }

    public long getLatestSaAgentVersionInGalaxyApps() {
        if (this.mVersionExchangeInfo != null) {
            return this.mVersionExchangeInfo.getSaAgentLastestVersionInGalaxyApps();
        }
        SdkLog.d("SeMobileServiceSession", "getLatestSaAgentVersionInGalaxyApps: mVersionExchangeInfo is null");
        return 0;
    }

    public IMobileServicePlace getPlaceService() {
        SdkLog.d("SeMobileServiceSession", "mPlaceService = " + this.mPlaceService);
        return this.mPlaceService;
    }

    public IMobileServiceProfile getProfileService() {
        SdkLog.d("SeMobileServiceSession", "mProfileService = " + this.mProfileService);
        return this.mProfileService;
    }

    /**
     * Holds the account agent version merged in by mergeVersionExchangeInfoOfCommonServiceForSa.
     * Without stand-alone support no merge writes it.
     */
    public long getSamsungAccountAgentVersion() {
        if (this.mVersionExchangeInfo != null) {
            return this.mVersionExchangeInfo.getSaAgentVersion();
        }
        SdkLog.d("SeMobileServiceSession", "getSamsungAccountAgentVersion: mVersionExchangeInfo is null");
        return 0;
    }

    public long getSamsungExperienceServiceAgentVersion() {
        if (this.mVersionExchangeInfo != null) {
            return this.mVersionExchangeInfo.getSemsVersion();
        }
        SdkLog.d("SeMobileServiceSession", "getSamsungExperienceServiceAgentVersion: mVersionExchangeInfo is null");
        return 0;
    }

    /**
     * Reads API versions from the last exchange, including those merged in from the account agent.
     */
    public int getSeMobileServiceSupportApiVersion(String serviceName) {
        return this.mVersionExchangeInfo.getApiVersion(serviceName);
    }

    public int getServiceStatus(String serviceName) {
        return this.mVersionExchangeInfo.getServiceStatus(serviceName);
    }

    public IMobileServiceSocial getSocialService() {
        SdkLog.d("SeMobileServiceSession", "mSocialService = " + this.mSocialService);
        return this.mSocialService;
    }

    public boolean isAddedService(String serviceName) {
        return this.mAddedServices.contains(serviceName);
    }

    /**
     * True once a service has connected at least once in this session, even if it dropped since,
     * because onServiceDisconnected leaves connectionInfo in place.
     */
    public boolean isServiceConnected(String serviceName) {
        return this.mServiceConnectionManager.getConnectedSerivces().contains(serviceName);
    }

    /**
     * Uses the same test as the connect sequence. With no added services it is true even before
     * connect.
     */
    public boolean isSessionConnected() {
        return this.mServiceConnectionManager.isConnectedAll();
    }

    /**
     * An API counts as supported only when its reported version is above 0.
     */
    public boolean isSupportedApi(String apiName) {
        return getSeMobileServiceSupportApiVersion(apiName) > 0;
    }

    /**
     * Compares with >=. Example: a stored version of 5 gives true for 4 and 5, and false for 6.
     */
    public boolean isSupportedSaAgentVersion(int saAgentVersion) {
        if (this.mVersionExchangeInfo == null) {
            SdkLog.d("SeMobileServiceSession", "isSupportedSaAgentVersion: mVersionExchangeInfo is null");
            return false;
        }
        return this.mVersionExchangeInfo.getSaAgentVersion() >= saAgentVersion;
    }

    public boolean isSupportedSemsAgentVersion(int semsAgentVersion) {
        if (this.mVersionExchangeInfo == null) {
            SdkLog.d("SeMobileServiceSession", "isSupportedSemsAgentVersion: mVersionExchangeInfo is null");
            return false;
        }
        return this.mVersionExchangeInfo.getSemsVersion() >= semsAgentVersion;
    }

    /**
     * Only posts CMD_RECONNECT. The handler acts on it only in CONNECTED, and results come through
     * the listener, not the result callback.
     */
    public void reconnect() {
        SdkLog.d("SeMobileServiceSession", "reconnect ");
        this.mConnectionHandler.sendMessage(this.mConnectionHandler.obtainMessage(ConnectionHandler.CMD_RECONNECT));
    }

    /**
     * The "package" data scheme is needed because package broadcasts carry a package: URI as their
     * data. A filter with the action alone would not match them.
     */
    public void registerAgentUpdateIntentReceiver() {
        IntentFilter packageIntentFilter = new IntentFilter();
        packageIntentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        packageIntentFilter.addDataScheme("package");
        this.mContext.registerReceiver(this.mReceiver, packageIntentFilter);
    }

    /**
     * Takes effect for later broadcasts. The receiver reads the field on the main thread.
     */
    public void setOnAgentUpdatedListener(OnAgentUpdatedListener listener) {
        this.mOnAgentUpdatedListener = listener;
    }

    /**
     * Takes effect for later connection changes. The ServiceConnections read the field on the main
     * thread.
     */
    public void setSessionListener(ServiceConnectionListener listener) {
        this.mServiceConnectionListener = listener;
    }

    /**
     * Throws when the receiver is not registered. disconnect catches that, so direct callers must
     * handle it themselves.
     */
    public void unregisterAgentUpdateIntentReceiver() {
        this.mContext.unregisterReceiver(this.mReceiver);
    }
}
