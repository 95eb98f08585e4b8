/*
 * Exposes account sign-up, two-factor (2FA) and service on/off operations for an EnhancedFeatures
 * object through one shared EnhancedAccount instance. getInstance builds that instance with the
 * nested Builder. Most public calls read the SIM IMSI or the stored account row, then hand the
 * work to a transaction object that reports back through the caller's listener. A
 * SecurityException raised along the way becomes error 104, posted to that listener. Incoming
 * pushes and register/deregister events arrive through the EnhancedFeatureInterface registered in
 * the constructor; pushes are routed by push_type to the push listener. The remaining methods are
 * thin reads and writes over the account and policy databases.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.R;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccount2FAAuthConfirmListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccount2FARequestListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountAppInfoListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountAuthInfoListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountAuthListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountNoticeListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountPushListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountStubCheckListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountTNCCheckListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.request.EnhancedAccount2FAConfirmInfo;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.request.EnhancedAccount2FARequestInfo;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.request.MtAuthCodeRequest;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.request.RegisterRequest;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountNewMessage;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountServiceInfo;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.MtAuthInfo;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db.AccountDBMgr;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db.PolicyDBMgr;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.network.SppPushClient;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.CheckTNCTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.DeleteAccountTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.GetAppInfoTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.GetPolicyTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.GetUserTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.HeartBeatTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.Is2FARequestTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.IsAuthTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.JoinTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.MtAuthCodeTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.NoticeTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.SamsungAppsStubTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.ServiceOnOffTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.TwoFATransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.UpdateTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.EPref;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonFeature;
import com.samsung.android.sdk.enhancedfeatures.internal.common.EnhancedFeatureInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CscUtil;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.DeviceUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.NumberUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.PackageUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.account.io.MT2FAuthReqPush;
import com.samsung.android.sdk.ssf.account.io.MT2FAuthResultPush;
import com.samsung.android.sdk.ssf.account.io.NoticeMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class EnhancedAccount {
    private static final String TAG = "EnhancedAccount";
    /**
     * Name of a marker file that stubUpdateCheck looks for in the external storage root. If the
     * file is present, the update check sends pd 1 and MCC 000 instead of the device values.
     */
    private static final String TEST_CHECK_FILENAME = "Go_to_andromeda.test";    
    /**
     * App id sent with a 2FA request only when request2FAVer3 is called with
     * supportCoreAppsRequest true; every other path sends null as the app id.
     */
    private static final String COREAPPS_AGENT_APP_ID = "<COREAPPS_AGENT_APP_ID>";
    private EnhancedFeatures mEF;
    /**
     * Per-instance push listener. While it is null, each push branch that would notify it only
     * logs. A fresh instance built by getInstance starts with it null, so callers must set it
     * again after a replacement.
     */
    private EnhancedAccountPushListener mPushListener;
    /**
     * Cached instance returned by getInstance. It is replaced whenever a different
     * EnhancedFeatures is passed in.
     */
    private static EnhancedAccount sInstance = null;    
    /**
     * Static, unlike mPushListener, so an auth listener set on one instance is still returned by
     * getAuthListener of an instance built later.
     */
    private static EnhancedAccountAuthListener mAuthListener;
    
    /**
     * Returns null, and leaves the cached instance alone, when ef is null. Otherwise it builds a
     * new instance the first time, or when ef is not equal to the cached instance's
     * EnhancedFeatures. The SPP and GCM ids are read from ef. The Builder writes both ids to
     * preferences before the constructor checks them, so even a rejected pair is stored.
     */
    public static synchronized EnhancedAccount getInstance(EnhancedFeatures ef) {
    	if(ef == null){
    		ELog.i("EnhancedFeatures instance null", "EnhancedAccount");
    		return null;
    	}
    	if(sInstance == null){
    		sInstance = new Builder().
    		enhancedFeatures(ef).
    		addSppID(ef.getSppId()).
    		addGcmID(ef.getGcmId()).
    		build();    		
    	} else if(!sInstance.getEnhancedFeatures().equals(ef)) {
    		sInstance = new Builder().
    		enhancedFeatures(ef).
    		addSppID(ef.getSppId()).
    		addGcmID(ef.getGcmId()).
    		build();    		
    	}
    	// Hands back the same object on repeated calls with an equal ef, so listeners set on it
    	// persist between calls.
    	return sInstance;
    }

    private EnhancedFeatures getEnhancedFeatures() {
    	return mEF;
	}

	/**
	 * Only a signed-in (non-anonymous) EnhancedFeatures must supply both push ids; an anonymous
	 * one may pass nulls. Violating either check throws IllegalArgumentException before anything
	 * is registered.
	 */
	private EnhancedAccount(EnhancedFeatures ef, String gcmId, String sppId) {
    	if(ef == null) {
    		throw new IllegalArgumentException("EnhancedFeatures is null");
    	}

    	if(!ef.isAnonymous()) { // in case of signed-in user
	    	if(gcmId == null || sppId == null) {    		
	    		throw new IllegalArgumentException("GCM_ID or SPP_APP_ID is null");
	    	}
    	}
    	mEF = ef;
        // enhancedFeatureInterface is a field initializer, so it already exists when the
        // constructor body passes it here. mEF is assigned first because the callbacks read it.
        // Key 4 is used unchanged.
        mEF.registerFeature(4, enhancedFeatureInterface);
    }

    /**
     * Callbacks through which EnhancedFeatures delivers push payloads and register/deregister
     * events to this feature. They read this instance's mEF and mPushListener.
     */
    private EnhancedFeatureInterface enhancedFeatureInterface = new EnhancedFeatureInterface() {

        @Override
        public void onPushReceive(Context context, Intent intent, int version) {
        	String msg;

            // Version 0 pushes carry the JSON payload in the extra named msg; every other version
            // uses the extra named message.
            if (version == 0) {
                msg = intent.getStringExtra("msg");
            } else {
                msg = intent.getStringExtra("message");
            }
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // Only push_type is read at first. The same payload is parsed again into a
            // type-specific class once the branch is known.
            JsonElement pushTypeJsonElement = parser.parse(msg).getAsJsonObject().get("push_type");
            ELog.i("onPushReceive push type : " + pushTypeJsonElement, TAG);
            if (pushTypeJsonElement != null) {
                // toString of a JSON string element keeps its quotes, so they are stripped here.
                // For a push_type of Auth, toString gives the text with surrounding quote marks
                // and replace leaves plain Auth for the comparisons below.
                String push_type = pushTypeJsonElement.toString().replace("\"", "");
                
                // Both request variants build the same request info. The raw push_type is passed
                // through so the listener can tell them apart, and the time argument is fixed at
                // 0.
                if ("reqAuth".equals(push_type) || "reqAuthV3".equals(push_type)) {
                	MT2FAuthReqPush push = gson.fromJson(msg, MT2FAuthReqPush.class);
                	ELog.d("Request Auth: model number: " + push.mn + ", appid : " + push.appid + ", auth_status : " + push.auth_status + ", number_conflict : " + push.number_conflict, TAG);
                    if (mPushListener == null) {
                        ELog.i("no push listener." , TAG);
                    } else { 
                        mPushListener.onAuthRequest(new EnhancedAccount2FARequestInfo(push_type, push.auth_type, push.auth_code, push.mn, 0L, push.device_type, push.appid, push.auth_status, push.number_conflict));                                    
                    }  
                } else if("Auth".equals(push_type)) {
                	// Any auth result reaches the listener. Only an auth_result of 1 also triggers
                	// the ACTION_AUTH_RESULT broadcast, and that broadcast goes out first.
                	MT2FAuthResultPush push = gson.fromJson(msg, MT2FAuthResultPush.class);
                	ELog.i("auth_result " + push.auth_result, TAG);
                	if(push.auth_result == 1) {
                		notifyAuthResult();
                	}
                	if (mPushListener == null) {
                        ELog.i("no push listener." , TAG);
                    } else {
                    	mPushListener.onAuthConfirm(new EnhancedAccount2FAConfirmInfo(push.auth_type, push.auth_device, push.auth_result, push.device_type));
                    }
                } else if("succession".equals(push_type)) {                    
                    // A succession push calls no listener. It only refetches the user for the
                    // current IMSI, passing a null listener.
                    GetUserTransaction getUserTransaction = new GetUserTransaction(mEF.getContext());
                    getUserTransaction.getUser(SimUtil.getIMSI(), null);
                } else if ("delete".equals(push_type)) {
                    // Steps run in this order: the local account row for the current IMSI is
                    // removed and deregistration is announced to the shared EnhancedFeatures, and
                    // only then does the listener get onDeleteAuth with null.
                    AccountDBMgr.removeAccount(SimUtil.getIMSI());
                    CommonApplication.getEnhancedFeaturesInstance().notifyDeregister();
                    if (mPushListener == null) {
                        ELog.i("no push listener." , TAG);
                    } else {
                        mPushListener.onDeleteAuth(null);
                    }                    
                } else if ("cancel".equals(push_type)) {
                	MT2FAuthReqPush push = gson.fromJson(msg, MT2FAuthReqPush.class);
                    ELog.d("Cancel: model number: " + push.mn, TAG);
                    if (mPushListener == null) {
                        ELog.i("no push listener." , TAG);
                    } else { 
                        // A cancel uses the shorter request-info constructor. Only push type, auth
                        // type, auth code, model number and device type are forwarded; appid,
                        // auth_status and number_conflict are not.
                        mPushListener.onCancelAuthRequest(new EnhancedAccount2FARequestInfo(push_type, push.auth_type, push.auth_code, push.mn, 0L, push.device_type));                                   
                    }  
                } else if ("noti".equals(push_type) || "popup".equals(push_type)) {              	
                    NoticeMessage message = gson.fromJson(msg, NoticeMessage.class);                         
                    ELog.d("Message Info: " + message, TAG);
                    if (mPushListener == null) {
                        ELog.i("no push listener." , TAG);
                    } else { 
                        mPushListener.onMessageReceived(new EnhancedAccountNewMessage(message));
                    }    
                }                
            }
        }

        @Override
        public void onRegister() {
            ELog.i("onRegister", TAG);                              
            Context context = CommonApplication.getContext();
            PackageUtils.enableBootReceiverComponent(context);
            if(!CommonFeature.supportCoreAppsJoinAuth(context)) {
                PackageUtils.enableLocaleChangeReceiverComponent(context);
            }
        }

        @Override
        public void onDeregister() {
            ELog.i("onDeregister", TAG);
            Context context = CommonApplication.getContext();
            PackageUtils.disableBootReceiverComponent(context);            
            if(!CommonFeature.supportCoreAppsJoinAuth(context)) {
                PackageUtils.disableLocaleChangeReceiverComponent(context);
            }
            HeartBeatTransaction.cancel(context);
            GetPolicyTransaction.cancel(context);
            CommonApplication.removeAllSsfClient();            
            JoinTransaction.unregisterGcm(context);
            SppPushClient.deregister(context);            
            CommonPref.setSppRegId(null);
            CommonPref.setDeviceId(null);
            EPref.remove("last_heart_beat_time");
            EPref.remove("heart_beat_interval");
            EPref.remove("last_policy_check_time");
            EPref.remove("policy_set_time");
            EPref.remove("last_access_token_refresh_time");
            EPref.remove("expire_account_time");
            EPref.remove("update_check_time_interval");
        }
    };

    /**
     * Replaces the single push listener instead of adding another one. Passing null makes every
     * push branch only log.
     */
    public void addAccountPushListener(EnhancedAccountPushListener listener) {
        mPushListener = listener;
    }

    /**
     * Also replaces a single listener, but this one is held in a static field that all instances
     * share.
     */
    public void addAuthListener(EnhancedAccountAuthListener listener) {
    	mAuthListener = listener;
    }

    public EnhancedAccountAuthListener getAuthListener() {
    	return mAuthListener;
    }

    /**
     * Sent with sendBroadcast on mEF's context. extra_auth_result is always 0 here, whatever
     * auth_result the push carried.
     */
    private void notifyAuthResult() {
    	ELog.i("notifyAuthResult : com.samsung.android.coreapps.easysignup.ACTION_AUTH_RESULT", TAG);
    	Intent intent = new Intent("com.samsung.android.coreapps.easysignup.ACTION_AUTH_RESULT");
		intent.putExtra("extra_auth_result", 0);
		mEF.getContext().sendBroadcast(intent);    	
    }

    /**
     * A server delete is attempted only when a DUID is stored for the current IMSI. With no DUID,
     * the device counts as already deregistered and onSuccess(null) is posted. A SecurityException
     * from reading the IMSI or the database becomes error 104. With a null listener, both the
     * success and the error outcomes are silent.
     */
    public void unregister(final EnhancedAccountListener listener) {
        ELog.i("unregister", TAG);
        try {
        	String imsi = SimUtil.getIMSI();
        	String duid = AccountDBMgr.getDuid(imsi);
        	if(!TextUtils.isEmpty(duid)) {
        		new DeleteAccountTransaction(mEF.getContext()).deleteAccount(mEF.getServiceId(), listener);
        	} else {
        		ELog.i("Device already de registrered.", TAG);
        		CommonApplication.post(new Runnable() {
        			@Override
        			public void run() {
        				if(listener != null) {
        					listener.onSuccess(null);
        				}
        			}
        		});
        	}
        } catch (SecurityException e){        	
        	ELog.e("security exception at unregister " + e.getMessage(), TAG);
        	if(listener != null) {
        		CommonApplication.post(new Runnable() {
        			@Override
        			public void run() {
        				listener.onError(new EnhancedAccountErrorResponse(104, null));
        			}
        		});
        	}        	
        }
    }

    /**
     * Builds the service id list from the feature's own id, adds 0 when profile sync is on and 6
     * when message support is on. For example, service id 12 with only profile sync on gives [12,
     * 0]. EnhancedAccountEx then runs the join with the ACTION_JOIN intent that carries this list.
     */
    public void register(final EnhancedAccountListener listener) {
        ELog.i("register", TAG);
        ArrayList<Integer> service_id_list = new ArrayList<Integer>();
        service_id_list.add(mEF.getServiceId());
        if(mEF.getIsProfileSync()) {
            service_id_list.add(0);
        }
        if(mEF.getIsMessageSupport()) {
            service_id_list.add(6);
        }

        Intent intent = new Intent("com.samsung.android.coreapps.easysignup.ACTION_JOIN");
        intent.putIntegerArrayListExtra("service_id_list", service_id_list);
        EnhancedAccountEx.register(mEF, this, intent, listener);
    }

	/**
	 * Same service list as register(listener), plus the requested auth type and auth code. A null
	 * request behaves as auth type 0 with no auth code.
	 */
	public void register(final RegisterRequest request, final EnhancedAccountListener listener) {
		ELog.i("register using type", TAG);
		ArrayList<Integer> service_id_list = new ArrayList<Integer>();
		service_id_list.add(mEF.getServiceId());
		if (mEF.getIsProfileSync()) {
			service_id_list.add(0);
		}
		if (mEF.getIsMessageSupport()) {
			service_id_list.add(6);
		}
		int mode = 0;
		String authCode = null;
		if(request != null) {
			mode = request.getAuthType();
			authCode = request.getAuthCode();
		}
		// Maps the numeric auth type to a mode name: 0 is MO, 1 is MT_SMS, 2 is MT_ACS, 3 is
		// MT_UI. Any other value, such as 4, leaves stringMode null, and that null is still put
		// into the intent.
		String stringMode = null;
		if (mode == 0) {
			stringMode = "MO";
		} else if (mode == 1) {
			stringMode = "MT_SMS";
		} else if (mode == 2) {
			stringMode = "MT_ACS";
		} else if (mode == 3) {
			stringMode = "MT_UI";
		}
		Intent intent = new Intent("com.samsung.android.coreapps.easysignup.ACTION_JOIN");
		intent.putIntegerArrayListExtra("service_id_list", service_id_list);
		intent.putExtra("extra_requested_auth_type", stringMode);
		intent.putExtra("auth_code", authCode);
		EnhancedAccountEx.register(mEF, this, intent, listener);
	}


    /**
     * Same as passing a null request intent, which turns on only this feature's own service id.
     */
    public void enableService(EnhancedAccountListener listener) {
    	enableService(null, listener);
    }

    /**
     * If no DUID is stored for the current IMSI, it falls back to a full register with the default
     * service list, and reqIntent is ignored. Otherwise it sends ACTION_SERVICE_ON, with the
     * target chosen by the branch below. SecurityException is posted as error 104.
     */
    public void enableService(Intent reqIntent, final EnhancedAccountListener listener) {
    	ELog.i("enableService", TAG);
    	try {
    		String imsi = SimUtil.getIMSI();
    		String duid = AccountDBMgr.getDuid(imsi);
    		if(TextUtils.isEmpty(duid)) {
                ELog.d("Duid is not there. Its might be first time authentication...", TAG);
    			register(listener);
    		} else {
                Intent intent = new Intent();
                intent.setAction("com.samsung.android.coreapps.easysignup.ACTION_SERVICE_ON");
                // Target selection: a null reqIntent targets mEF's service id. A reqIntent with
                // service_id_list forwards that list. Any other reqIntent forwards its service_id,
                // or -1 when it has none.
                if(reqIntent == null) {
                    intent.putExtra("service_id", mEF.getServiceId());
                } else {
                	if(reqIntent.hasExtra("service_id_list")) {
                		intent.putExtra("service_id_list", reqIntent.getIntegerArrayListExtra("service_id_list"));
                	} else {
                		intent.putExtra("service_id", reqIntent.getIntExtra("service_id", -1));
                	}
                }
                new ServiceOnOffTransaction(mEF.getContext()).service(intent, listener);
    		}
    	} catch (SecurityException e){
    		ELog.e("security exception at enableService " + e.getMessage(), TAG);
    		if(listener != null) {
    			CommonApplication.post(new Runnable() {
    				@Override
    				public void run() {
    					listener.onError(new EnhancedAccountErrorResponse(104, null));
    				}
    			});
    		}    		
    	}    	
    }

    /**
     * Logs, then delegates with a null request intent, so only this feature's service id is turned
     * off.
     */
    public void disableService(EnhancedAccountListener listener) {
    	ELog.i("disableService", TAG);    	
    	disableService(null, listener);
    }
    
    /**
     * Unlike enableService, no DUID check is made and there is no fallback to register. The OFF
     * request prefers service_id_list over service_id and defaults to -1, the same as the ON
     * request.
     */
    public void disableService(Intent reqIntent, final EnhancedAccountListener listener) {
    	ELog.i("disableService", TAG);
    	try {
            Intent intent = new Intent();
            intent.setAction("com.samsung.android.coreapps.easysignup.ACTION_SERVICE_OFF");
            if(reqIntent == null) {
                intent.putExtra("service_id", mEF.getServiceId());
            } else {
            	if(reqIntent.hasExtra("service_id_list")) {
            		intent.putExtra("service_id_list", reqIntent.getIntegerArrayListExtra("service_id_list"));
            	} else {
            		intent.putExtra("service_id", reqIntent.getIntExtra("service_id", -1));
            	}
            }
            new ServiceOnOffTransaction(mEF.getContext()).service(intent, listener);
    	} catch (SecurityException e){
            ELog.e("security exception at disableService " + e.getMessage(), TAG);
    		if(listener != null) {
    			CommonApplication.post(new Runnable() {
    				@Override
    				public void run() {
    					listener.onError(new EnhancedAccountErrorResponse(104, null));
    				}
    			});
    		}
        }
    }

    /**
     * Judged only from a non-empty access token stored for the current IMSI; no transaction is
     * run. A SecurityException yields false.
     */
    public boolean isRegistered() {
        boolean ret = false;
        try {
            if(!TextUtils.isEmpty(AccountDBMgr.getAccessToken(SimUtil.getIMSI()))) {
                ret = true;
            }
        } catch (SecurityException e) {
            ELog.e("security exception at isRegistered " + e.getMessage(), TAG);
        }
        return ret;
    }

    /**
     * Any non-zero status from EasySignUpInterface counts as enabled. If reading it throws
     * SecurityException, status keeps its initial 0 and the result is false.
     */
    public boolean isServiceEnable() {
        boolean ret = false;
        int status = 0;
        try {
            ELog.d("Device id: " + CommonPref.getDeviceId(), TAG);
            status = EasySignUpInterface.getServiceStatus(mEF.getContext(), mEF.getServiceId());        
        } catch (SecurityException e) {
            ELog.e("security exception at isServiceEnable " + e.getMessage(), TAG);
        }

        if(status != 0) {
            ret = true;
        }
        return ret;
    }

    /**
     * Sends a 2FA request with GCM off, service id -1 and no app id.
     */
    public void request2FA(String mdn, String authtype, EnhancedAccountListener listener) {
        request2FAVer3(mdn, authtype, false, -1, listener);
    }

    /**
     * Same transaction call as request2FAVer3, but tagged SMS_2FA instead of 2FA. GCM is off, the
     * service id is -1 and no app id is sent.
     */
    public void requestSMSwith2FA(String mdn, String authtype, EnhancedAccountListener listener) {
    	ELog.i("requestSMSwith2FA", TAG);
    	try {
    		TwoFATransaction twoFATransaction = new TwoFATransaction(mEF.getContext());
    		twoFATransaction.request2FA(mdn, authtype, false, -1, "SMS_2FA", null, listener);
    	} catch (SecurityException e){
    		ELog.e("security exception at request2FA " + e.getMessage(), TAG);
    		if(listener != null) {
    			CommonApplication.post(new Runnable() {
    				@Override
    				public void run() {
    					listener.onError(new EnhancedAccountErrorResponse(104, null));
    				}
    			});
    		}    		
    	}
    }

    /**
     * Start of an overload chain: this one adds useGcm false, the next adds mEF's service id, and
     * the next adds a null app id, ending in the private request2FAVer3.
     */
    public void request2FAVer3(String mdn, String authtype, EnhancedAccountListener listener) {
        request2FAVer3(mdn, authtype, false, listener);
    }

    /**
     * The only overload that can send a non-null app id. Its boolean comes after the listener in
     * the parameter list, unlike useGcm in the other overloads.
     */
    public void request2FAVer3(String mdn, String authtype, EnhancedAccountListener listener, boolean supportCoreAppsRequest) {
        request2FAVer3(mdn, authtype, false, mEF.getServiceId(),  supportCoreAppsRequest ? COREAPPS_AGENT_APP_ID : null, listener);
    }
    
    public void request2FAVer3(String mdn, String authtype, boolean useGcm, EnhancedAccountListener listener) {
        request2FAVer3(mdn, authtype, useGcm, mEF.getServiceId(), listener);
    }

    public void request2FAVer3(String mdn, String authtype, boolean useGcm, int serviceId, EnhancedAccountListener listener) {
        request2FAVer3(mdn, authtype, useGcm, serviceId, null, listener);
    }

    /**
     * Every 2FA request method above except requestSMSwith2FA ends here with the request type 2FA.
     */
    private void request2FAVer3(String mdn, String authtype, boolean useGcm, int serviceId, String appId, EnhancedAccountListener listener) {
        ELog.i("request2FAVer3", TAG);
        try {       
            TwoFATransaction twoFATransaction = new TwoFATransaction(mEF.getContext());
            twoFATransaction.request2FA(mdn, authtype, useGcm, serviceId, "2FA", appId, listener);
        } catch (SecurityException e){
            ELog.e("security exception at request2FA " + e.getMessage(), TAG);
            if(listener != null) {
                CommonApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new EnhancedAccountErrorResponse(104, null));
                    }
                });
            }            
        }
    }

    /**
     * Passes the number and auth type straight to the transaction. No local check is made that a
     * matching request exists.
     */
    public void cancel2FARequest(String mdn, String authtype, EnhancedAccountListener listener) {
        ELog.i("cancel2FARequest", TAG);
        try {
            TwoFATransaction twoFATransaction = new TwoFATransaction(mEF.getContext());
            twoFATransaction.cancel2FARequest(mdn, authtype, listener);
        } catch (SecurityException e){
            ELog.e("security exception at request2FA " + e.getMessage(), TAG);
            if(listener != null) {
                CommonApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new EnhancedAccountErrorResponse(104, null));
                    }
                });
            }          
        }
    }

    /**
     * Always sends isPush false and reports through a plain EnhancedAccountListener.
     */
    public void confirm2FA(String authCode, EnhancedAccountListener listener) {
        ELog.i("confirm2FA", TAG);
        try {
            TwoFATransaction twoFATransaction = new TwoFATransaction(mEF.getContext());
            twoFATransaction.confirm2FA(authCode, false, listener);
        } catch (SecurityException e){
            ELog.e("security exception at confirm2FA " + e.getMessage(), TAG);
            if(listener != null) {
                CommonApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new EnhancedAccountErrorResponse(104, null));
                    }
                });
            }   
        }
    }

    /**
     * Lets the caller mark the code as coming from a push, and reports through the 2FA confirm
     * listener instead of the plain account listener.
     */
    public void confirm2FA(String authCode, boolean isPush, EnhancedAccount2FAAuthConfirmListener listener) {
        ELog.i("confirm2FA", TAG);
        try {
            TwoFATransaction twoFATransaction = new TwoFATransaction(mEF.getContext());
            twoFATransaction.confirm2FA(authCode, isPush, listener);
        } catch (SecurityException e){
            ELog.e("security exception at confirm2FA " + e.getMessage(), TAG);
            if(listener != null) {
                CommonApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new EnhancedAccountErrorResponse(104, null));
                    }
                });
            }   
        }
    }

    /**
     * Rejects with error 103 when isRegistered finds an access token. Only an unregistered device
     * sends the number, together with the service id list built from the feature flags as in
     * register.
     */
    public void confirm2FAwithSMS(String number, EnhancedAccountListener listener) {
    	ELog.i("confirm2FAwithSMS", TAG);
    	try {
	    	if(isRegistered()) {
	    		ELog.i("User already authenticated", TAG);
	    		if(listener != null) {
	    			CommonApplication.post(new Runnable() {
	                    @Override
	                    public void run() {
	                        listener.onError(new EnhancedAccountErrorResponse(103, null));
	                    }
	                });
	    		}
	    	} else {
	           ELog.d("Device id: " + CommonPref.getDeviceId(), TAG);
	           ArrayList<Integer> service_id_list = new ArrayList<Integer>();
	           service_id_list.add(mEF.getServiceId());
	           if(mEF.getIsProfileSync()) {
	               service_id_list.add(0);
	           }
	           if(mEF.getIsMessageSupport()) {
	               service_id_list.add(6);
	           }
	           // isPush is fixed at false for this path.
	           TwoFATransaction twoFATransaction = new TwoFATransaction(mEF.getContext());
	           twoFATransaction.confirm2FAWithSMS(number, false, service_id_list, listener);
	    	}
        } catch (SecurityException e) {
            ELog.e("security exception at confirm2FA " + e.getMessage(), TAG);
            if(listener != null) {
                CommonApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new EnhancedAccountErrorResponse(104, null));
                    }
                });
            }    
        }
    }

    /**
     * Declines the request identified by authCode through TwoFATransaction. A SecurityException is
     * posted as error 104.
     */
    public void refuse2FA(String authCode, EnhancedAccountListener listener) {
        ELog.i("refuse2FA", TAG);
        try {
            TwoFATransaction twoFATransaction = new TwoFATransaction(mEF.getContext());
            twoFATransaction.refuse2FA(authCode, listener);
        } catch (SecurityException e){
            ELog.e("security exception at refuse2FA " + e.getMessage(), TAG);
            if(listener != null) {
                CommonApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new EnhancedAccountErrorResponse(104, null));
                    }
                });
            }   
        }
    }

    /**
     * Equivalent to register2FA with auth type 0.
     */
    @Deprecated
    public void register2FA(EnhancedAccountListener listener) {
        register2FA(0, listener);
    }

    /**
     * Mirrors confirm2FAwithSMS: error 103 if an access token is already stored. Otherwise the
     * transaction registers with the given auth type and the service id list built from the
     * feature flags, for example [12, 6] for service 12 with only message support on.
     */
    public void register2FA(final int authType, final EnhancedAccountListener listener) {
        ELog.i("register2FA", TAG);
        try {
            if(isRegistered()) {
                ELog.i("User already authenticated", TAG);
                if(listener != null) {
                	CommonApplication.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new EnhancedAccountErrorResponse(103, null));
                        }
                    });
                }
            } else {
               ELog.d("Device id: " + CommonPref.getDeviceId(), TAG);
               ArrayList<Integer> service_id_list = new ArrayList<Integer>();
               service_id_list.add(mEF.getServiceId());
               if(mEF.getIsProfileSync()) {
                   service_id_list.add(0);
               }
               if(mEF.getIsMessageSupport()) {
                   service_id_list.add(6);
               }
               TwoFATransaction twoFATransaction = new TwoFATransaction(mEF.getContext());
               twoFATransaction.register2FA(authType, service_id_list, listener);
            }
        } catch (SecurityException e){
            ELog.e("security exception at register2FA " + e.getMessage(), TAG);
            if(listener != null) {
                CommonApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new EnhancedAccountErrorResponse(104, null));
                    }
                });
            }    
        }
    }

    /**
     * Looks up the DUID for the current SIM's IMSI.
     */
    public String getDuid() {
    	return getDuid(SimUtil.getIMSI());
    }
    
	/**
	 * Returns null when no DUID is stored or a SecurityException is raised. The device id is only
	 * logged and does not affect the result.
	 */
	public String getDuid(String imsi) {
		String duid = null;
		try {
		    ELog.d("Device id: " + CommonPref.getDeviceId(), TAG);
			duid = AccountDBMgr.getDuid(imsi);
		} catch (SecurityException e) {
		    ELog.e("security exception at getDuid " + e.getMessage(), TAG);
		}
		return duid;
	}
	
	/**
	 * Looks up the stored number for the current SIM's IMSI.
	 */
	public String getMsisdn() {
		return getMsisdn(SimUtil.getIMSI());
	}

	/**
	 * Same pattern as getDuid(imsi): null when nothing is stored or on SecurityException.
	 */
	public String getMsisdn(String imsi) {
		String msisdn = null;
		try {
		    ELog.d("Device id: " + CommonPref.getDeviceId(), TAG);
		    msisdn = AccountDBMgr.getMsisdn(imsi);
		} catch (SecurityException e) {
		    ELog.e("security exception at getMsisdn " + e.getMessage(), TAG);
		}
		return msisdn;
	}

	/**
	 * Hands the query to Is2FARequestTransaction; its results arrive on the listener. A
	 * SecurityException is posted as error 104.
	 */
	public void get2FARequests(EnhancedAccount2FARequestListener listener) {
        ELog.i("get2FARequests", TAG);
        try {
        	Is2FARequestTransaction twoFARequestTransaction = new Is2FARequestTransaction(mEF.getContext());
        	twoFARequestTransaction.is2FAReq(listener);
        } catch (SecurityException e){
            ELog.e("security exception at getMsisdn " + e.getMessage(), TAG);    
            if(listener != null) {
                CommonApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new EnhancedAccountErrorResponse(104, null));
                    }
                });
            }          
        }
	}

	/**
	 * Unlike isRegistered, which only checks the local token, this runs IsAuthTransaction with a
	 * null first argument and reports through the listener.
	 */
	public void isAuthenticated(EnhancedAccountAuthInfoListener listener) {
		ELog.i("isAuthenticated", TAG);		
		try {
			IsAuthTransaction isAuthTx = new IsAuthTransaction(mEF.getContext());
			isAuthTx.isAuth(null, listener);
        } catch (SecurityException e) {
			ELog.e("security exception at isRegistered " + e.getMessage(), TAG);
            if(listener != null) {
                CommonApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new EnhancedAccountErrorResponse(104, null));
                    }
                });
            }          
        }
	}

	/**
	 * Returns synchronously and has no SecurityException handling, unlike the other transaction
	 * calls in this class.
	 */
	public EnhancedAccountServiceInfo getServiceInfo(int serviceId) {
		IsAuthTransaction isAuthTx = new IsAuthTransaction(mEF.getContext());
		return isAuthTx.getServiceInfo(serviceId);
	}

    /**
     * Starts GetPolicyTransaction as a service on the caller's context rather than mEF's. Nothing
     * is returned and no listener is involved.
     */
    public void getPolicy(Context context) {
        ELog.i("getPolicy", TAG);
        Intent intent = new Intent(context, GetPolicyTransaction.class);
        context.startService(intent);
    }

    /**
     * The receive interval travels under the key token. country_code holds the MCC derived from
     * the given imsi, not from the current SIM.
     */
    public void getVerifyTNCForEasySignup(Context context, String imsi, int rcvInterval, EnhancedAccountTNCCheckListener listener) {
        ELog.i("getVerifyTNCForEasySignup", TAG);
        final CheckTNCTransaction transaction = new CheckTNCTransaction(context);
        final Intent intent = new Intent();
        intent.putExtra("imsi", imsi);
        intent.putExtra("token", rcvInterval);
        intent.putExtra("app_version", PackageUtils.getAppVersionName());
        intent.putExtra("country_code", SimUtil.getMCC(context, imsi));
        transaction.getVerifyTNCForEasySignup(intent, listener);
    }

    /**
     * Same extras as getVerifyTNCForEasySignup, plus the marketing consent flag. country_code
     * carries the raw MCC, while mcc carries the country code converted from it.
     */
    public void createTNCInfoForEasySignup(Context context, String imsi, int rcvInterval, boolean agreeMarketing, EnhancedAccountTNCCheckListener listener) {
        ELog.i("createTNCInfoForEasySignup", TAG);
        final CheckTNCTransaction transaction = new CheckTNCTransaction(context);
        final Intent intent = new Intent();
        intent.putExtra("imsi", imsi);
        intent.putExtra("token", rcvInterval);
        intent.putExtra("app_version", PackageUtils.getAppVersionName());
        intent.putExtra("country_code", SimUtil.getMCC(context, imsi));
        intent.putExtra("mcc", NumberUtils.convertMCC2CountryCode(SimUtil.getMCC(context, imsi)));
        intent.putExtra("agreeMarketing", agreeMarketing);
        transaction.createTNCInfoForEasySignup(intent, listener);
    }
    
    /**
     * Only logs when listener is null. Otherwise the request uses pd 0 and the device MCC, unless
     * the marker file exists in the external storage root; then pd is 1 and the MCC is 000.
     */
    public void stubUpdateCheck(EnhancedAccountStubCheckListener listener) {
        ELog.i("stubUpdateCheck", TAG);
        if(listener == null) {
            ELog.d("listener was null." , TAG);
        } else {
        	SamsungAppsStubTransaction samsungAppsStubTransaction = new SamsungAppsStubTransaction(mEF.getContext());
        	int pd_samsung_apps_api = 0;
        	String mcc_samsung_apps_api = null;
        	
        	File testCheckDirPath = Environment.getExternalStorageDirectory();
        	File testCheckFile = new File(testCheckDirPath, TEST_CHECK_FILENAME);
        	if(testCheckFile.exists()) {
        		pd_samsung_apps_api = 1;
        		mcc_samsung_apps_api = "000";
        	} else {
        		mcc_samsung_apps_api = DeviceUtils.getMCC();
        	}
        	ELog.i("requestSelfUpgrade " + pd_samsung_apps_api, TAG);

        	Intent intent = new Intent();
        	intent.putExtra("imsi", SimUtil.getIMSI());
        	// Package name and version code joined by @: a package with version code 120 gives
        	// name@120.
        	intent.putExtra("app_package", PackageUtils.getAppPackageName() + "@" + PackageUtils.getAppVersionCode());
        	intent.putExtra("device_id", DeviceUtils.getDeviceModel());
        	intent.putExtra("mcc_samsung_apps_api", mcc_samsung_apps_api);
        	intent.putExtra("mnc_samsung_apps_api", DeviceUtils.getMNC());
        	intent.putExtra("csc_samsung_apps_api", CscUtil.getCSC());
        	// pd is sent as text, either 0 or 1.
        	intent.putExtra("pd_samsung_apps_api", String.valueOf(pd_samsung_apps_api));
        	ELog.d("EnhancedAccountManager stubUpdateCheck  ", TAG);
        	samsungAppsStubTransaction.stubUpdateCheck(intent, listener);	
        }
    }

    /**
     * Runs on the given context, not mEF's, and puts only the current IMSI into the request. A
     * SecurityException is posted as error 104.
     */
    public void updateGcmId(Context context, EnhancedAccountListener listener) {
        ELog.i("updateGcmId", TAG);
        try {
            Intent intent = new Intent();
            intent.putExtra("imsi", SimUtil.getIMSI());
            UpdateTransaction updateTransaction = new UpdateTransaction(context);
            updateTransaction.update(intent, listener);               
        } catch (SecurityException e) {
            ELog.e("security exception at updateGcmId " + e.getMessage(), TAG);
            if(listener != null) {
                CommonApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new EnhancedAccountErrorResponse(104, null));
                    }
                });
            }    
        }        
    }

    /**
     * True whenever a GCM registration id is stored in CommonPref, whatever the account state.
     */
    public boolean isGcmRegistered() {
        if(TextUtils.isEmpty(CommonPref.getGcmRegId())) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Request details come from the default locale: the lower-cased ISO3 country and the ISO3
     * language. The app's major-minor version name and the app id of the SSF client fetched with
     * null are added. A SecurityException is posted as error 104.
     */
    public void callNoticeList(EnhancedAccountNoticeListener listener) {
        ELog.i("callNoticeList", TAG);
    	try {
	    	NoticeTransaction noticeTransaction = new NoticeTransaction(mEF.getContext()); 
	    	SsfClient ssfClient = CommonApplication.getSsfClient(null);
	        Intent intent = new Intent();
	        intent.putExtra("country_code", Locale.getDefault().getISO3Country().toLowerCase());
	        intent.putExtra("language", Locale.getDefault().getISO3Language());
	        intent.putExtra("app_version", PackageUtils.getAppMajorMinorVersionName());
	        intent.putExtra("app_id", ssfClient.getAppId());
	    	noticeTransaction.callNoticeList(listener, intent);
    	} catch (SecurityException e){
    		ELog.e("security exception at callNoticeList " + e.getMessage(), TAG);
    		if(listener != null) {
    			CommonApplication.post(new Runnable() {
    				@Override
    				public void run() {
    					listener.onError(new EnhancedAccountErrorResponse(104, null));
    				}
    			});
    		}    		
    	}
    }

    /**
     * Looks up the given app id through GetAppInfoTransaction. A SecurityException is posted as
     * error 104.
     */
    public void getAppInfo(final String appId, EnhancedAccountAppInfoListener listener) {
        ELog.i("getAppInfo", TAG);
        try {
            GetAppInfoTransaction getAppInfoTransaction = new GetAppInfoTransaction(mEF.getContext());
            getAppInfoTransaction.getAppInfo(appId, listener);                
        } catch (SecurityException e) {
            ELog.e("security exception at getAppInfo " + e.getMessage(), TAG);
            if(listener != null) {
                CommonApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new EnhancedAccountErrorResponse(104, null));
                    }
                });
            }    
        }           
    }
    
    /**
     * The listener goes to the transaction's constructor, not to requestMtAuthCode, so the request
     * info is the only argument of the call itself.
     */
    public void requestMtAuthCode(MtAuthCodeRequest requestInfo, final EnhancedAccountListener listener) {
        ELog.i("requestMtAuthCode", TAG);
        try {
            MtAuthCodeTransaction mtAuthCodeTransaction = new MtAuthCodeTransaction(mEF.getContext(), listener);
            mtAuthCodeTransaction.requestMtAuthCode(requestInfo);
        } catch (SecurityException e) {
            ELog.e("security exception at requestMtAuthCode " + e.getMessage(), TAG);
            if(listener != null) {
                CommonApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new EnhancedAccountErrorResponse(104, null));
                    }
                });
            }    
        }         
    }
    
    /**
     * Builds the country table from three parallel resource arrays indexed by the country list, so
     * the calling-code and two-letter arrays must be at least as long. Without an IMSI, the result
     * carries a null number and position -1. With an IMSI, the position comes from its MCC. A
     * SecurityException returns null instead of a partial result.
     */
    public MtAuthInfo getMtAuthInfo(Context context) {
        ELog.i("getMtAuthInfo", TAG);
        MtAuthInfo mtAuthInfo = null;
        try {
	        ArrayList<MtAuthInfo.CountryCodeInfo> countryCodeList = new ArrayList<MtAuthInfo.CountryCodeInfo>();
	        CharSequence[] countryList = context.getResources().getTextArray(R.array.ef_country);
	        CharSequence[] countryCodeArray = context.getResources().getTextArray(R.array.ef_country_code);
	        CharSequence[] countryCode2LetterArray = context.getResources().getTextArray(R.array.ef_ISO_country_code_Letter2);
	        for(int i = 0; i < countryList.length; i++) {
	            countryCodeList.add(new MtAuthInfo.CountryCodeInfo(countryList[i].toString(), countryCode2LetterArray[i].toString(), countryCodeArray[i].toString()));
	        }
	        String imsi = SimUtil.getIMSI();
	        if(TextUtils.isEmpty(imsi)) {
	        	ELog.e("getMtAuthInfo. imsi is not available", TAG);
	        	mtAuthInfo = new MtAuthInfo(null, -1, countryCodeList);
	        } else {
		        int countryCodePostion = NumberUtils.getPositionMCC2CountryCode(SimUtil.getMCC(context, imsi));
		        String msisdn = SimUtil.getSimMSISDN(context, imsi);
		        
		        // The SIM number is converted to national form only when the MCC matched a row and
		        // the number is non-empty. Otherwise it is kept as read, which may be null or
		        // empty.
		        if(countryCodePostion != -1 && !TextUtils.isEmpty(msisdn)) {
		            msisdn = NumberUtils.getNationalNumber(msisdn, countryCodeList.get(countryCodePostion).getCountryCallingCode()); 
		        }
		        mtAuthInfo = new MtAuthInfo(msisdn, countryCodePostion, countryCodeList);
	        }
        } catch (SecurityException e) {
            ELog.e("security exception at getMtAuthInfo " + e.getMessage(), TAG);
        } 
        return mtAuthInfo;
    }    

    /**
     * Passes straight through to EasySignUpInterface with the caller's context.
     */
    public int[] getJoinServices(Context context) {
    	return EasySignUpInterface.getJoinServices(context);
    }

    /**
     * Passes the caller's context and service id straight to EasySignUpInterface.
     */
    public int getSupportedFeatures(Context context, int serviceId) {
    	return EasySignUpInterface.getSupportedFeatures(context, serviceId);
    }

    /**
     * Database pass-throughs from here on: no IMSI lookup and no SecurityException handling,
     * unlike the methods above.
     */
    public String getJoinSIDs(String imsi) {
    	return AccountDBMgr.getJoinSIDs(imsi);
    }

    /**
     * Returns whatever IMSI the account database holds, not the current SIM's IMSI.
     */
    public String getImsi() {
    	return AccountDBMgr.getImsi();
    }

	public String getRefreshToken(String imsi) {
		return AccountDBMgr.getRefreshToken(imsi);
	}

	/**
	 * Policy table operations go directly to PolicyDBMgr, keyed by service id where one is taken.
	 */
	public void clearPolicyTable() {
		PolicyDBMgr.clearTable();
	}

	public void removePolicy(int sid) {
		PolicyDBMgr.removePolicy(sid);
	}

	public void updatePolicy(int sid) {
		PolicyDBMgr.updatePolicy(sid);
	}

	public String getSIDs(String imsi) {
		return AccountDBMgr.getSIDs(imsi);
	}

	/**
	 * The TNC setting time for a given IMSI is read and written directly in AccountDBMgr.
	 */
	public long getTncSettingTime(String imsi) {
		return AccountDBMgr.getTNCsettingTime(imsi);
	}

	public void setTncSettingTime(String imsi, long time) {
	    AccountDBMgr.setTNCsettingTime(imsi, time);
	}

	
    /**
     * Collects the EnhancedFeatures and the two push ids for the private constructor. Each add
     * call also stores its id in EPref at once, so the preference is written even if build later
     * throws.
     */
    private static class Builder {
        String GCM_ID = null;
        String SPP_APP_ID = null;
        EnhancedFeatures enhancedFeatures = null;

        public Builder() {
        }

        public Builder enhancedFeatures(EnhancedFeatures val) {
        	enhancedFeatures = val;
            return this;
        }

        public Builder addGcmID(String val) {
            GCM_ID = val;
            ELog.d("GCM_ID id is " + GCM_ID, TAG);
            EPref.putString("PREFS_GCMID", GCM_ID);
            return this;
        }

        public Builder addSppID(String val) {
            SPP_APP_ID = val;
            ELog.d("SPP_APP_ID id is " + SPP_APP_ID, TAG);            
            EPref.putString("PREFS_SPPID", SPP_APP_ID);
            return this;
        }

        public EnhancedAccount build() {
        	
            // Validation happens only here, inside the constructor, after both ids have already
            // been stored.
            return new EnhancedAccount(enhancedFeatures, GCM_ID, SPP_APP_ID);
        }
    }
    
}
