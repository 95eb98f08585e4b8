/*
 * Pauses and resumes the SDK's periodic heartbeat and policy jobs when emergency mode changes.
 * onReceive acts only on the emergency state-changed action, and only when an EnhancedFeatures
 * instance is available and the user is authenticated. Entering emergency mode cancels both jobs'
 * alarms. Leaving it calls startHeartbeat and startGetPolicy, which schedule an alarm on Android O
 * and later, or start the job's service directly on older versions.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.GetPolicyTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.HeartBeatTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.EPref;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.apiInterface.EmergencyConstantsRef;

public class EmEventListener extends BroadcastReceiver {

	private static final String TAG = "EmEventListener";

	@Override
	public void onReceive(Context context, Intent intent) {
		Context appContext = context.getApplicationContext();

		if (intent != null) {
			ELog.i("action : " + intent.getAction(), TAG);
			if (EmergencyConstantsRef.EMERGENCY_STATE_CHANGED.equals(intent.getAction())) {
				// A missing "reason" extra reads as -1; any reason other than the enabling and
				// disabled mode values causes no action.
				int reason = intent.getIntExtra("reason", -1);

				ELog.i("reason = " + reason, TAG);
				if (EnhancedFeatures.getInstance(appContext) != null) {
					ELog.i("enhancedFeatures was not null", TAG);
					if (EasySignUpInterface.isAuth(appContext)) {
						if (reason == EmergencyConstantsRef.MODE_ENABLING) {

							// entering emergency mode: stop HeartBeat and
							// Policy alarms
							HeartBeatTransaction.cancel(context);
							GetPolicyTransaction.cancel(context);
							ELog.d("Cancel alarms for HeartBeat and Policy", TAG);
						} else if (reason == EmergencyConstantsRef.MODE_DISABLED) {

							// leaving emergency mode: restart HeartBeat and
							// Policy
							startHeartbeat(appContext);
							startGetPolicy(appContext);
						}
					}
				}
			}
		}
	}

	/**
	 * Resumes from the stored last beat time and interval. If a beat is recorded and its next due
	 * time has not passed, the alarm is set for that due time: last 1000, interval 500 and now
	 * 1200 give an alarm at 1500. With no record (0) or an overdue beat (now 1600), the beat runs
	 * immediately.
	 */
	private void startHeartbeat(Context context) {

		long cur = System.currentTimeMillis();
		long lastHeartBeat = EPref.getLong("last_heart_beat_time", 0);
		long interval = EPref.getLong("heart_beat_interval", 0);

		if ((lastHeartBeat != 0) && cur <= lastHeartBeat + interval) {
			HeartBeatTransaction.registerAlarm(context, lastHeartBeat + interval);
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				HeartBeatTransaction.registerAlarm(context, cur);
			} else {
				Intent intent = new Intent(context, HeartBeatTransaction.class);
				context.startService(intent);
			}
		}
	}

	/**
	 * Unlike the heartbeat, no stored schedule is consulted, so policy is always fetched
	 * immediately.
	 */
	private void startGetPolicy(Context context) {
		long cur = System.currentTimeMillis();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			GetPolicyTransaction.registerAlarm(context, cur);
		} else {
			Intent intent = new Intent(context, GetPolicyTransaction.class);
			context.startService(intent);
		}
	}
}
