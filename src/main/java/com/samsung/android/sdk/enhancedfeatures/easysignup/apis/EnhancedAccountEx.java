/*
 * Static entry points for the easy-signup account. Each method either wraps one internal
 * transaction (login, validity check, user lookup, MO authentication, join, activation, auth
 * check) or queries EasySignUpInterface, and passes the caller's listener through. When starting a
 * transaction throws, the error becomes an EnhancedAccountErrorResponse using codes from
 * EnhancedAccountErrorCodes, such as 104 for a SecurityException and 103 when the device is
 * already registered. These errors are delivered by posting a Runnable through
 * CommonApplication.post rather than by calling the listener inline. Stored account data is read
 * from AccountDBMgr, keyed by the IMSI from SimUtil. Besides the singleton, the only mutable field
 * is a static service listener that every caller of getInstance shares.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountActivateUserListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountAuthInfoListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountMessageListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountPreviousDeviceListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountServiceListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountUserListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.request.EnhancedAccountMessageRequest;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db.AccountDBMgr;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.listener.EnhancedAccountExAuthListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.response.EnhancedAccountExAuthResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.ActivateUserTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.AuthTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.GetUserTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.IsAuthTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.IsValidTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.JoinTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.LoginTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.SendMessageTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonFeature;
import com.samsung.android.sdk.enhancedfeatures.internal.common.ServerInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.PermissionUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;

public class EnhancedAccountEx {
    private static final String TAG = EnhancedAccountEx.class.getSimpleName();

    /**
     * Static, so addServiceListener and getServiceListener share one value across all instances; a
     * later add replaces the earlier listener rather than adding a second one.
     */
    private static EnhancedAccountServiceListener mServiceListener;
    private static EnhancedAccountEx sInstance;

    /**
     * Lazily creates the single instance; synchronized so two threads calling it first at the same
     * time still get the same object.
     */
    public static synchronized EnhancedAccountEx getInstance() {
        if (sInstance == null) {
            sInstance = new EnhancedAccountEx();
        }
        return sInstance;
    }

    public static String getAccessToken(Context context) {
        return EasySignUpInterface.getAccessToken(context);
    }

    public static String getAccessToken(Context context, String imsi) {
        return EasySignUpInterface.getAccessToken(context, imsi);
    }

    /**
     * Builds an ACTION_LOGIN intent carrying the access token stored for the current IMSI and
     * hands it to LoginTransaction, which reports to the listener. A SecurityException becomes
     * error 104 (DEVICE_PERMISSIONS_DENIED), posted only if the listener is non-null. A
     * NullPointerException, for example from a null enhancedFeatures, is only logged, and the
     * listener is never called.
     */
    public static void refreshAccessToken(EnhancedFeatures enhancedFeatures, final EnhancedAccountListener listener) {
        ELog.i("refreshAccessToken", TAG);
        try {
            Intent intent = new Intent();
            intent.setAction("com.samsung.android.coreapps.easysignup.ACTION_LOGIN");
            intent.putExtra("accessToken", AccountDBMgr.getAccessToken(SimUtil.getIMSI()));
            (new LoginTransaction(enhancedFeatures.getContext())).login(intent, listener);
        } catch (SecurityException e) {
            ELog.e("security exception at refreshAccessToken " + e.getMessage(), TAG);
            CommonApplication.post(new Runnable() {
                public void run() {
                    if (listener != null) {
                        listener.onError(new EnhancedAccountErrorResponse(104, null));
                    }
                }
            });
        } catch (NullPointerException e) {
            ELog.e("NullPointer exception in refreshAccessToken " + e.getMessage(), TAG);
        }
    }

    /**
     * Synchronous form of the refresh. It returns 100 (DEVICE_NOT_AUTHENTICATE) without starting a
     * transaction when the device is not authenticated; otherwise it returns whatever
     * LoginTransaction.updateAccessToken returns. A SecurityException maps to 104 and a
     * NullPointerException to 109 (INVALID_PARAMETER), so a null enhancedFeatures yields 109.
     */
    public static int refreshAccessToken(EnhancedFeatures enhancedFeatures) {
        ELog.i("refreshAccessToken", TAG);
        int ret;
        try {
            if (!EasySignUpInterface.isAuth(enhancedFeatures.getContext())) {
                ret = 100;
            } else {
                ret = (new LoginTransaction(enhancedFeatures.getContext())).updateAccessToken();
            }
        } catch (SecurityException e) {
            ELog.e("security exception at refreshAccessToken " + e.getMessage(), TAG);
            ret = 104;
        } catch (NullPointerException e) {
            ELog.e("NullPointer exception in refreshAccessToken " + e.getMessage(), TAG);
            ret = 109;
        }
        return ret;
    }

    /**
     * Delegates to IsValidTransaction.isValid with authUserId. Only a SecurityException reaches
     * the listener, as 104; a NullPointerException is logged and the listener is not called.
     */
    public static void getUserInfo(EnhancedFeatures enhancedFeatures, String authUserId, final EnhancedAccountUserListener listener) {
        ELog.i("getUserInfo", TAG);
        try {
            (new IsValidTransaction(enhancedFeatures.getContext())).isValid(authUserId, listener);
        } catch (SecurityException e) {
            ELog.e("security exception at isValidUser " + e.getMessage(), TAG);
            CommonApplication.post(new Runnable() {
                public void run() {
                    if (listener != null) {
                        listener.onError(new EnhancedAccountErrorResponse(104, null));
                    }

                }
            });
        } catch (NullPointerException e) {
            ELog.e("Getting NPE @ getUserInfo " + e.getMessage(), TAG);
        }

    }

    /**
     * As in getUserInfo, only a SecurityException reaches the listener (error 104); a
     * NullPointerException is caught without logging or any callback.
     */
    public static void getPreviousDeviceInfo(EnhancedFeatures enhancedFeatures, String authUserId, final EnhancedAccountPreviousDeviceListener listener) {
        ELog.i("getPreviousDeviceInfo", TAG);
        try {
            Intent intent = new Intent();
            // authUserId is passed to GetUserTransaction.getUserV2 under the "guid" extra.
            intent.putExtra("guid", authUserId);
            (new GetUserTransaction(enhancedFeatures.getContext())).getUserV2(intent, listener);
        } catch (SecurityException e) {
            ELog.e("security exception at isValidUser " + e.getMessage(), TAG);
            CommonApplication.post(new Runnable() {
                public void run() {
                    if (listener != null) {
                        listener.onError(new EnhancedAccountErrorResponse(104, null));
                    }

                }
            });
        } catch (NullPointerException e) {
            // exception is ignored.
        }

    }

    public void addServiceListener(EnhancedAccountServiceListener serviceListener) {
        mServiceListener = serviceListener;
    }

    public EnhancedAccountServiceListener getServiceListener() {
        return mServiceListener;
    }

    public static String getServerUrl(Context context, String url) {
        return EasySignUpInterface.getUrl(context, url);
    }

    /**
     * Returns false when EasySignUpInterface throws a SecurityException, so a false result means
     * either not authenticated or not allowed to ask.
     */
    public static boolean isCoreAppsAuthenticated(Context context) {
        boolean coreAppsAuth = false;
        try {
            coreAppsAuth = EasySignUpInterface.isCoreAppsAuthenticated(context);
        } catch (SecurityException e) {
            ELog.e("security exception at isCoreAppsAuthenticated " + e.getMessage(), TAG);
        }
        return coreAppsAuth;
    }

    /**
     * Reads the integer service id that this app declares in its manifest meta-data, then asks
     * EasySignUpInterface whether that service is enabled for the current IMSI. Every failure path
     * returns false: a missing package, a SecurityException, or a NullPointerException. The last
     * case includes an app with no meta-data at all, because ApplicationInfo.metaData is then
     * null.
     */
    public static boolean isServiceEnabledInCoreApps(Context context) {
        boolean serviceEnabled = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                // Bundle.getInt returns 0 when the key is absent, so a manifest lacking this entry
                // queries service id 0.
                int serviceId = appInfo.metaData.getInt("com.samsung.android.enhancedfeatures.sdk.service");
                ELog.d("service ID: : " + serviceId, TAG);
                serviceEnabled = EasySignUpInterface.isSDKServiceEnable(context, SimUtil.getIMSI(), serviceId);
            }
        } catch (PackageManager.NameNotFoundException e) {
            ELog.e("Failed to load meta-data, NameNotFound: " + e.getMessage(), TAG);
        } catch (SecurityException e) {
            ELog.e("security exception at isCoreAppsAuthenticated " + e.getMessage(), TAG);
        } catch (NullPointerException e) {
            ELog.e("Null pointer exception occus  " + e.getMessage(), TAG);
        }
        return serviceEnabled;
    }

    /**
     * Has no try/catch, unlike the other entry points, so anything SendMessageTransaction throws
     * reaches the caller.
     */
    public static void sendMessage(Context context, EnhancedAccountMessageRequest messageRequest, EnhancedAccountMessageListener messageListener) {
        (new SendMessageTransaction(context)).sendMessage(messageRequest, messageListener);
    }

    /**
     * Returns null if a SecurityException occurs.
     */
    public static String getServerType(Context context) {
        String serverType = null;
        try {
            // When CommonApplication has no context yet, CommonPref is initialized with the
            // application context first; only after that is getServerEnv called.
            if (CommonApplication.getContext() == null) {
                CommonPref.init(context.getApplicationContext());
            }

            serverType = ServerInterface.getServerEnv();
        } catch (SecurityException e) {
            ELog.d("Security excepiton in getServerInfo.. " + e.getMessage(), TAG);
        }

        return serverType;
    }

    public static boolean getContactSyncAgreement(Context context) {
        return EasySignUpInterface.getContactSyncAgreement(context);
    }

    /**
     * Authenticates the device by MO and reports the resulting MSISDN. With no listener it only
     * logs and returns, and a null enhancedFeatures gives -1 (UNKNOWN_ERROR). If an access token
     * is already stored for the IMSI, it posts 103 (DEVICE_ALREADY_AUTHENTICATED) and starts no
     * transaction.
     */
    public static void authDeviceByMo(EnhancedFeatures enhancedFeatures, final EnhancedAccountExAuthListener listener) {
        ELog.i("authDeviceByMo", TAG);
        if (listener == null) {
            ELog.e("no listener", TAG);
        } else if (enhancedFeatures == null) {
            ELog.e("no EnhancedFeatures", TAG);
            CommonApplication.post(new Runnable() {
                public void run() {
                    listener.onError(new EnhancedAccountErrorResponse(-1, "enhanced features null"));
                }
            });
        } else {
            try {
                final String imsi = SimUtil.getIMSI();
                if (!TextUtils.isEmpty(AccountDBMgr.getAccessToken(imsi))) {
                    CommonApplication.post(new Runnable() {
                        public void run() {
                            listener.onError(new EnhancedAccountErrorResponse(103, null));
                        }
                    });
                } else {
                    // Callback from AuthTransaction. Each outcome is posted to the listener, which
                    // the earlier check guarantees is non-null.
                    AuthTransaction.IDeviceRegChangedListener iDeviceRegChangedListener = new AuthTransaction.IDeviceRegChangedListener() {
                        public void onDeviceRegCompleted(final Bundle message) {
                            if (message == null) {
                                CommonApplication.post(new Runnable() {
                                    public void run() {
                                        listener.onError(new EnhancedAccountErrorResponse(-1, "no data"));
                                    }
                                });
                            } else if (message.getInt("extra_auth_result", 1) == 1) {
                                CommonApplication.post(new Runnable() {
                                    public void run() {
                                        listener.onError(new EnhancedAccountErrorResponse(message.getInt("extra_error_code", -1), "auth failed"));
                                    }
                                });
                            } else {
                                final String msisdn = message.getString("key_msisdn");
                                if (TextUtils.isEmpty(msisdn)) {
                                    CommonApplication.post(new Runnable() {
                                        public void run() {
                                            listener.onError(new EnhancedAccountErrorResponse(-1, "no msisdn"));
                                        }
                                    });
                                } else {
                                    // The MSISDN is saved under the IMSI read before the
                                    // transaction started, then success is posted with the same
                                    // number. An empty MSISDN is reported as -1 "no msisdn", and
                                    // nothing is stored.
                                    AccountDBMgr.setMsisdn(imsi, msisdn);
                                    CommonApplication.post(new Runnable() {
                                        public void run() {
                                            listener.onSuccess(new EnhancedAccountExAuthResponse(msisdn));
                                        }
                                    });
                                }
                            }
                        }
                    };
                    Intent intent = new Intent();
                    intent.putExtra("imsi", SimUtil.getIMSI());
                    // Requests the MO auth type. The imsi extra comes from a fresh
                    // SimUtil.getIMSI() call, not from the captured imsi used when storing the
                    // MSISDN.
                    intent.putExtra("extra_requested_auth_type", "MO");
                    (new AuthTransaction()).authenticate(enhancedFeatures.getContext(), intent, iDeviceRegChangedListener);
                }
            } catch (SecurityException e) {
                // Only a SecurityException thrown while reading the stored token or starting
                // authentication is caught here; it is posted as 104.
                ELog.e("security exception at authDeviceByMo " + e.getMessage(), TAG);
                CommonApplication.post(new Runnable() {
                    public void run() {
                        listener.onError(new EnhancedAccountErrorResponse(104, null));
                    }
                });
            }
        }
    }

    /**
     * Both activation calls go through ActivateUserTransaction.setDeactiveUser: true here
     * deactivates, and setActiveUser passes false. A SecurityException posts 104 to a non-null
     * listener.
     */
    public static void setDeactiveUser(EnhancedFeatures enhancedFeatures, final EnhancedAccountActivateUserListener listener) {
        ELog.i("setDeactiveUser", TAG);
        try {
            (new ActivateUserTransaction(enhancedFeatures.getContext())).setDeactiveUser(true, listener);
        } catch (SecurityException e) {
            ELog.e("security exception at setDeactiveUser " + e.getMessage(), TAG);
            CommonApplication.post(new Runnable() {
                public void run() {
                    if (listener != null) {
                        listener.onError(new EnhancedAccountErrorResponse(104, null));
                    }

                }
            });
        }

    }

    /**
     * Same path as setDeactiveUser, but with the flag false.
     */
    public static void setActiveUser(EnhancedFeatures enhancedFeatures, final EnhancedAccountActivateUserListener listener) {
        ELog.i("setActiveUser", TAG);
        try {
            (new ActivateUserTransaction(enhancedFeatures.getContext())).setDeactiveUser(false, listener);
        } catch (SecurityException e) {
            ELog.e("security exception at setActiveUser " + e.getMessage(), TAG);
            CommonApplication.post(new Runnable() {
                public void run() {
                    if (listener != null) {
                        listener.onError(new EnhancedAccountErrorResponse(104, null));
                    }

                }
            });
        }

    }

    /**
     * Starts a join unless the account already reports itself registered, in which case 103 is
     * posted. data and enhancedFeatures are used before the try block, so if either is null the
     * exception goes to the caller instead of the listener.
     */
    public static void register(EnhancedFeatures enhancedFeatures, EnhancedAccount account, Intent data, final EnhancedAccountListener listener) {
        ELog.i("register", TAG);
        String[] permissions = new String[]{"android.permission.SEND_SMS", "android.permission.RECEIVE_SMS"};
        // The requester defaults to the app id when the caller did not set AuthRequestFrom.
        String authFrom = data.getStringExtra("AuthRequestFrom");
        if (authFrom == null) {
            authFrom = enhancedFeatures.getAppId();
        }

        try {
            if (account.isRegistered()) {
                ELog.i("User already authenticated", TAG);
                if (listener != null) {
                    CommonApplication.post(new Runnable() {
                        public void run() {
                            listener.onError(new EnhancedAccountErrorResponse(103, null));
                        }
                    });
                }
            } else {
                // Joining goes ahead if any of these hold: the device runs below Android M (before
                // runtime permissions), the app is anonymous, core apps support join auth, or the
                // SEND_SMS/RECEIVE_SMS permission check passes. Otherwise 104 is posted. For
                // example, an anonymous app on Android M proceeds without SMS permissions.
                boolean joinAuth = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || enhancedFeatures.isAnonymous() || CommonFeature.supportCoreAppsJoinAuth(enhancedFeatures.getContext()) || PermissionUtils.checkPermission(enhancedFeatures.getContext(), permissions);
                if (!joinAuth) {
                    ELog.i("security exception at register, SMS permissions are missing ", TAG);
                    CommonApplication.post(new Runnable() {
                        public void run() {
                            if (listener != null) {
                                listener.onError(new EnhancedAccountErrorResponse(104, null));
                            }

                        }
                    });
                } else {
                    JoinTransaction joinTransaction = new JoinTransaction(enhancedFeatures.getContext());
                    // A fresh ACTION_JOIN intent is built from the named extras only, so any other
                    // extra in data is not forwarded. is_anonymous comes from enhancedFeatures,
                    // not from data.
                    Intent intent = new Intent("com.samsung.android.coreapps.easysignup.ACTION_JOIN");
                    intent.putExtra("auth_type", data.getStringExtra("auth_type"));
                    intent.putExtra("imsi", data.getStringExtra("imsi"));
                    intent.putExtra("agreeMarketing", data.getBooleanExtra("agreeMarketing", false));
                    intent.putExtra("AuthRequestFrom", authFrom);
                    intent.putIntegerArrayListExtra("service_id_list", data.getIntegerArrayListExtra("service_id_list"));
                    // The cast selects the Parcelable overload of putExtra; the value is null when
                    // data lacks the extra.
                    intent.putExtra("auto_mo_handler", (Parcelable) data.getParcelableExtra("auto_mo_handler"));
                    intent.putExtra("is_anonymous", enhancedFeatures.isAnonymous());
                    intent.putExtra("extra_requested_auth_type", data.getStringExtra("extra_requested_auth_type"));
                    intent.putExtra("auth_code", data.getStringExtra("auth_code"));
                    intent.putExtra("extra_guid", data.getStringExtra("extra_guid"));
                    intent.putExtra("extra_sa_duid", data.getStringExtra("extra_sa_duid"));
                    intent.putExtra("extra_requested_msisdn", data.getStringExtra("extra_requested_msisdn"));
                    joinTransaction.join(intent, listener);
                }
            }
        } catch (SecurityException e) {
            ELog.e("security exception at register " + e.getMessage(), TAG);
            if (listener != null) {
                CommonApplication.post(new Runnable() {
                    public void run() {
                        listener.onError(new EnhancedAccountErrorResponse(104, null));
                    }
                });
            }
        }

    }

    /**
     * Delegates to IsAuthTransaction with the given guid; a SecurityException posts 104 to a
     * non-null listener.
     */
    public static void isAuthenticated(EnhancedFeatures enhancedFeatures, String guid, final EnhancedAccountAuthInfoListener listener) {
        ELog.i("isAuthenticated", TAG);

        try {
            (new IsAuthTransaction(enhancedFeatures.getContext())).isAuth(guid, listener);
        } catch (SecurityException e) {
            ELog.e("security exception at isRegistered " + e.getMessage(), TAG);
            if (listener != null) {
                CommonApplication.post(new Runnable() {
                    public void run() {
                        listener.onError(new EnhancedAccountErrorResponse(104, null));
                    }
                });
            }
        }

    }
}
