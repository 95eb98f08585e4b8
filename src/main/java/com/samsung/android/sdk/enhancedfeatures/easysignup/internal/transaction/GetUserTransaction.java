/*
 * Fetches the account's user record in two separate flows that share one reply callback. getUser
 * reports through a Messenger taken from the caller's intent: token 230 replies are sent back as a
 * Message, and the returned number is stored for the current IMSI. getUserV2 reports through an
 * EnhancedAccountPreviousDeviceListener: token 235 replies yield the duid of the device with index
 * 0, or null. onResponse tells the two flows apart only by the token in what.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountPreviousDeviceListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface.EasySignUpUserManager;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db.AccountDBMgr;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.account.io.GetUserResponse;
import com.samsung.android.sdk.ssf.account.io.GetUserV2Response;
import com.samsung.android.sdk.ssf.account.io.UserInfoV2;

public class GetUserTransaction extends BaseTransaction implements TokenValue {
	private static final String TAG = "GetUserTransaction";

	/**
	 * Messenger from the "extra_cb_handler" extra; it stays null when getUser gets a null intent,
	 * and replies are then only logged.
	 */
	private Messenger mCbHandler;
	EnhancedAccountPreviousDeviceListener mListener;

	public GetUserTransaction(Context context) {
		super(context);
	}

	@Override
	public void onResponse(int what, Object data, SsfResult result, Object extra) {
		if (200 == result.httpStatusCode) {
			switch (what) {
				case 230:
					if (data != null && data instanceof GetUserResponse) {
						sendResponseMessage(what, (GetUserResponse) data);
					} else {
						ELog.i("get OK but no response, GET_USER", TAG);
						sendResponseMessage(10000, null);
					}
					break;
				case 235:
					if (data != null && data instanceof GetUserV2Response) {
						GetUserV2Response resp = (GetUserV2Response) data;
						if (resp.user_info != null) {
							String latest_duid = null;
							// Only the first entry with index 0 is taken; if none has it,
							// onSuccess still receives null.
							for (UserInfoV2 ui : resp.user_info) {
								if (ui.device_idx == 0) { // 0 is the most recently logged in duid.
									latest_duid = ui.duid;
									break;
								}
							}
							ELog.d("Send latest duid:  "+latest_duid, TAG);
							mListener.onSuccess(latest_duid);
						} else {
							ELog.d("Didn't find any duid..", TAG);
							mListener.onSuccess(null);
						}
					} else {
						ELog.i("get OK but no response, GET_USER_V2", TAG);
						mListener.onSuccess(null);
					}
					break;
				default:
					ELog.d("Error token: "+what, TAG);
					break;
			}
		} else {
			ELog.logErrorResponse(result, TAG);

			// A failed 230 request is reported through the Messenger as 10000; any other token
			// goes to the listener through notifyError.
			if (230 == what) {
				sendResponseMessage(10000, null);
			} else {
				notifyError(mListener, result.resultCode);
			}
		}

	}

	private void sendResponseMessage(int what, Object data) {
		if (mCbHandler == null) {
			ELog.w("callback handler is null", TAG);
		} else {
			Message msg = Message.obtain();
			msg.what = what;
			// arg1 is 0 only for a 230 success; error messages such as 10000 carry 1.
			msg.arg1 = (230 == what) ? 0 : 1;
			if(230 == what && data != null) {
				GetUserResponse r = (GetUserResponse) data;
				msg.obj = r.getMsisdn();

				String imsi = SimUtil.getIMSI();
				String msisdn = r.getMsisdn();
				// A positive device index is appended after a colon, so a number N with index 2 is
				// stored as "N:2", while index 0 stores the number alone.
				if (r.getDevice_idx() > 0) {
					msisdn += ":"+r.getDevice_idx();
				}
				AccountDBMgr.setMsisdn(imsi, msisdn);
			}

			try {
				if (mCbHandler != null) {
					mCbHandler.send(msg);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @param callerID Can be null
	 * @param intent Can be null
	 */
	public void getUser(String callerID, Intent intent) {
		if (intent != null) {
			mCbHandler = intent.getParcelableExtra("extra_cb_handler");
		}
		// Authentication is checked against the given callerID, which may be null; failure is
		// reported as message 10000 and no request is sent.
		int auth = this.checkAuthentication(callerID);

		if (auth != 0) {
			ELog.e("error in auth: " + auth, TAG);
			sendResponseMessage(10000, null);
			return;
		}
        new EasySignUpUserManager().getUser(callerID, 230, this);
	}

	public void getUserV2(Intent intent, EnhancedAccountPreviousDeviceListener listener) {
		mListener = listener;
		// Unlike getUser, this flow always authenticates with the SIM's IMSI; guid is optional and
		// stays null without an intent.
		String callerID = SimUtil.getIMSI();
		int auth = this.checkAuthentication(callerID);

		if (auth != 0) {
			notifyError(listener, auth);
		} else {
			String guid = null;
			if (intent != null) {
				guid = intent.getStringExtra("guid");
			}
			new EasySignUpUserManager().getUserV2(callerID, guid, 1, 235, this);
		}
	}
}
