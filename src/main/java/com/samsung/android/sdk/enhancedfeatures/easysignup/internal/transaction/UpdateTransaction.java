/*
 * Drives an account update against the server in one of two modes, picked from the incoming
 * intent. A join action sends the stored push id with a list of service ids under token 200. Any
 * other case first requests a push token and, once registration completes, sends the push id with
 * package info under token 190. Both requests pass this object as the callback, so replies land in
 * onResponse. onResponse stores joined services or checks the stored GCM id against the feature
 * flag, then reports success or an error code to the listener. update must be called first because
 * it sets the listener and the IMSI that every later step reads.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface.EasySignUpUserManager;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db.AccountDBMgr;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonFeature;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.PackageUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SDKLog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.account.io.PushInfo;
import com.samsung.android.sdk.ssf.account.io.UpdateResponse;

import java.util.ArrayList;

public class UpdateTransaction extends BaseTransaction
		implements PushTokenClient.IPushTokenRegChangedListener, TokenValue {

	private final String TAG = "UpdateTransaction";

	/**
	 * Set by update and read by every response path in onResponse.
	 */
	private EnhancedAccountListener mListener;
	/**
	 * Becomes true only when the intent carries the join action, and then selects updateService
	 * over the push-token path.
	 */
	private boolean mUpdateService = false;
	private ArrayList<Integer> mServiceIdList = null;
	private String mImsi = null;

	public UpdateTransaction(Context context) {
		super(context);
	}

	@Override
	public void onResponse(int token, Object response, SsfResult error, Object expand) {
		// Any status other than 200 goes to the error branch, whatever the token.
		if (200 == error.httpStatusCode) {
			switch (token) {

			case 190:
				// For the state update, success also requires the stored GCM id to agree with the
				// feature flag: an empty id while GCM is supported gives 300007, and a non-empty
				// id while it is not supported gives -1.
				if (CommonFeature.SUPPORT_GCM && TextUtils.isEmpty(CommonPref.getGcmRegId())) {
					ELog.i("Failed to update GCM ID", TAG);
					notifyError(mListener, 300007);
					return;
				} else if (!CommonFeature.SUPPORT_GCM && !TextUtils.isEmpty(CommonPref.getGcmRegId())){
					ELog.i("GCM isn't supported. GCM reg id is not empty", TAG);
					notifyError(mListener, -1);
					return;
				}
				ELog.i("Successfully updated", TAG);
				// The app version code is stored under updated_app_version only after a state
				// update passes the GCM checks.
				CommonPref.putInt("updated_app_version", PackageUtils.getAppVersionCode());
				mListener.onSuccess(null);
				break;

			case 200:
				if (null != response && response instanceof UpdateResponse) {
					UpdateResponse updateResponse = (UpdateResponse) response;
					// Update joined service list, which is returned from Updated user response.
					AccountDBMgr.setJoinSIDs(mImsi, updateResponse.getServicesInfo());

					ELog.d("Successfully updated Services", TAG);
					mListener.onSuccess(null);
				} else {
					ELog.i("get OK but no response", TAG);
					notifyError(mListener, 11000);
				}
				break;

			default:
				ELog.i("Unknown token. " + token, TAG);
				notifyError(mListener, -1);
				break;
			}

		} else {
			ELog.logErrorResponse(error, TAG);

			// Only a failed state update unregisters GCM; a failed service update leaves it
			// registered.
			if (token == 190) {
				JoinTransaction.unregisterGcm(mContext);
			}

			// Server result code 90001 is reported as 100; every other code is passed through
			// unchanged.
			if (error.resultCode == 90001) {
				notifyError(mListener, 100);
			} else {
				notifyError(mListener, error.resultCode);
			}
		}
	}

	public void updateState() {

		ArrayList<PushInfo> pushInfoList = new ArrayList<PushInfo>();
		String gcmRegId = CommonPref.getGcmRegId();
		// A GCM entry is added only when a registration id is stored, so the array sent may be
		// empty.
		if (!TextUtils.isEmpty(gcmRegId)) {
			pushInfoList.add(new PushInfo(gcmRegId, "GCM"));
		}
		PushInfo[] pushInfoArray = pushInfoList.toArray(new PushInfo[0]);

		EasySignUpUserManager manager = new EasySignUpUserManager();
		// Token 190 routes the reply to the state branch of onResponse.
		manager.updateUser(mImsi, pushInfoArray, CommonApplication.getPackageInfo(), 190,
				this);
	}

	private void updateService() {

		ArrayList<PushInfo> pushInfoList = new ArrayList<PushInfo>();
		String gcmRegId = CommonPref.getGcmRegId();
		if (!TextUtils.isEmpty(gcmRegId)) {
			pushInfoList.add(new PushInfo(gcmRegId, "GCM"));
		}
		PushInfo[] pushInfoArray = pushInfoList.toArray(new PushInfo[0]);

		EasySignUpUserManager manager = new EasySignUpUserManager();
		// The service ids become an int array, and token 200 selects the service branch of
		// onResponse.
		manager.updateUser(mImsi, pushInfoArray, CommonUtils.convertToIntArray(mServiceIdList),
				200, this);
	}

	private void reqPushToken() {
		PushTokenClient pushTokenClient = new PushTokenClient();
		// The result comes back through onPushRegCompleted, which then sends the state update.
		pushTokenClient.getPushToken(mContext, true, false, "background", this);
	}

	public void update(Intent data, EnhancedAccountListener listener) {
		mListener = listener;
		// When data is null, mImsi and the mode flags keep whatever an earlier call left in them.
		if (data != null) {
			obtainEventMessage(data);
		}

		int code = checkAuthentication(mImsi);
		if (code == 0) {
			ELog.i("mI = " + SDKLog.debugStr(mImsi), TAG);
			if (mUpdateService) {
				updateService();
			} else {
				reqPushToken();
			}
		} else {
			ELog.e("AuthErrorCode: " + code, TAG);
			notifyError(mListener, code);
		}

	}

	private void obtainEventMessage(Intent data) {
		if (data != null) {
			// The IMSI from the intent is used first; the SIM IMSI is read only when that extra is
			// null or empty.
			mImsi = data.getStringExtra("imsi");

			String action = data.getAction();
			if("com.samsung.android.coreapps.easysignup.ACTION_JOIN".equals(action)) {
				mUpdateService = true;
				mServiceIdList = data.getIntegerArrayListExtra("service_id_list");
			}

			if (TextUtils.isEmpty(mImsi)) {
				mImsi = SimUtil.getIMSI();
			}
		}
	}

	@Override
	public void onPushRegCompleted() {
		ELog.i("Got push tokens..", TAG);
		updateState();
	}
}
