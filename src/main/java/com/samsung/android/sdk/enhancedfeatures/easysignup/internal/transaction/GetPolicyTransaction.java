/*
 * Plain Service that performs the same periodic policy refresh as GetPolicyJob and owns the static
 * scheduling helpers both classes use. registerAlarm and cancel choose between JobScheduler on API
 * 21 and later, which runs GetPolicyJob, and AlarmManager on older releases, which restarts this
 * service through getPendingIntent. onStartCommand decides whether to fetch, wait or stop;
 * readPolicy replies reach mSsfListener, which records the check and reschedules. Runs share the
 * "last_policy_check_time" value in EPref.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface.EasySignUpServiceManager;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db.PolicyDBMgr;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.EPref;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.ServerInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CscUtil;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.DeviceUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.PermissionUtils;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.account.io.PolicyResponse;

public class GetPolicyTransaction extends Service implements TokenValue{
	private static final String TAG = "GetPolicyTransaction";

	public static final int TOKEN_GET_POLICY = 200;

	/**
	 * Same interval as GetPolicyJob: 86,400,000 ms (a day) for "PRD", 3,600,000 ms (an hour)
	 * otherwise.
	 */
	private static final long GET_POLICY_INTERVAL = ServerInterface.getServerEnv().equals("PRD") ?
            1000 * 60 * 60 * 24: 1000 * 60 * 60;
	private Context mContext = null;

	String[] READ_PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};
	String[] READ_PRIVILEGED_PHONE_STATE = {"android.permission.READ_PRIVILEGED_PHONE_STATE"};

	public void onCreate() {
		super.onCreate();
		this.mContext = getApplicationContext();
		ELog.i("onCreate", TAG);
		EPref.init(this.mContext);
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		ELog.i("onStartCommand", TAG);
		if (this.mContext == null) {
			this.mContext = getApplicationContext();
		}

		// If the SDK instance cannot be obtained the service stops without scheduling another run,
		// unlike the other exit paths.
		if (EnhancedFeatures.getInstance(this.mContext) == null) {
			stopSelf();
		} else if (!checkPermission()) {
			// Missing permission: checkPermission has already stored now as the check time, and
			// the next attempt is set one interval ahead.
			GetPolicyTransaction.registerAlarm(mContext, System.currentTimeMillis()+GET_POLICY_INTERVAL);
            stopSelf();
        } else if (EasySignUpInterface.isAuth(this.mContext) && !CommonPref.getBoolean("is_anonymous", false)) {
            // This uses the same decision as the job. Success and failure in the listener both
            // reschedule; a request that was not sent reschedules here.
            if (needGetPolicy()) {
                if (!getPolicy()) {
                    GetPolicyTransaction.registerAlarm(mContext, System.currentTimeMillis()+GET_POLICY_INTERVAL);
                    stopSelf();
                }
            } else {
                // Not due yet: the next run is at the stored check time plus the interval, e.g.
                // 1,000,000 ms stored with a 3,600,000 ms interval gives 4,600,000 ms.
                long prevTime = EPref.getLong("last_policy_check_time", 0);
                GetPolicyTransaction.registerAlarm(this.mContext, prevTime+GET_POLICY_INTERVAL);
                stopSelf();
            }
        } else {
            // Unauthenticated or anonymous accounts are left with no scheduled run.
            cancel(this.mContext);
            stopSelf();
        }
        return Service.START_NOT_STICKY;
	}

	public void onDestroy() {
		super.onDestroy();
		ELog.i("onDestroy", TAG);
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * triggerAt is an absolute wall-clock time in ms; on API 21 and later it is turned into a
	 * delay from now for a job, below that it goes to AlarmManager as is. Callers pass the current
	 * time or a stored check time plus an interval.
	 */
	public static void registerAlarm(Context context, long triggerAt) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

            // E.g. a trigger time 500 ms in the past gives -500 and is raised to 1000 ms, while a
            // trigger exactly now gives 0 and stays 0.
            long diff = triggerAt-System.currentTimeMillis();
            // Latency should not be negative. If it is negative, then set it to default value.
            if (diff < 0) {
                diff = 1000;
            }

			// With minimum latency and override deadline both set to diff, the job becomes
			// eligible and due at the same moment, so the network requirement cannot hold it back
			// past that time; persisted keeps it across reboots, and the fixed job id means a new
			// schedule replaces the pending one.
			JobInfo jobInfo = new JobInfo.Builder(78102502, new ComponentName(context.getPackageName(),
					GetPolicyJob.class.getName())).setMinimumLatency(diff).setPersisted(true).setOverrideDeadline(diff).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build();

			int ret = jobScheduler.schedule(jobInfo);
			ELog.i("Policy Job scheduled.." + ret, TAG);
		} else {
			// The old alarm is removed before a new one is set, and no alarm is set for an
			// unauthenticated account, so such an account ends with none pending.
			cancel(context);
			ELog.i("registerAlarm. time : " + triggerAt, TAG);
			if (EasySignUpInterface.isAuth(context)) {
				((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, triggerAt, getPendingIntent(context));
			}
		}
	}

	/**
	 * Uses the same job id as registerAlarm, or an equal PendingIntent on older releases, so it
	 * removes whatever registerAlarm left pending.
	 */
	public static void cancel(Context context) {
		ELog.i("cancel", TAG);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
			jobScheduler.cancel(78102502);
		} else {
			((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(getPendingIntent(context));
		}
	}

	/**
	 * Request code 0 and an intent for this service make each call return a PendingIntent equal to
	 * earlier ones, which is what lets AlarmManager.cancel match an alarm set before.
	 */
	private static PendingIntent getPendingIntent(Context context) {
		Intent intent = new Intent(context, GetPolicyTransaction.class);
		intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * The country code from the CSC and the device model go into the request; the reply is
	 * delivered to mSsfListener.
	 */
	private boolean getPolicy() {
		String countryCode = CscUtil.getCSC();
		String modelName = DeviceUtils.getDeviceModel();
		boolean ret = new EasySignUpServiceManager().readPolicy(countryCode, modelName, TOKEN_GET_POLICY, this.mSsfListener);
		return ret;
	}

	/**
	 * Due when the stored time is 0 (never checked), lies in the future (clock moved back), or is
	 * at least one interval old; with 1,000,000 ms stored and a one-hour interval it is due at
	 * 4,600,000 ms but not at 4,599,999 ms.
	 */
	private boolean needGetPolicy() {
		long currentTime = System.currentTimeMillis();
		long prevTime = EPref.getLong("last_policy_check_time", 0);
		boolean need = false;
		if (prevTime == 0 || currentTime < prevTime || currentTime >= prevTime+GET_POLICY_INTERVAL) {
			need = true;
		}

		ELog.d("needGetPolicy : "+need+", lastTime : "+prevTime+", currentTime : "+currentTime+", interval : "+GET_POLICY_INTERVAL, TAG);
		return need;
	}

    private boolean checkPermission() {
        if (PermissionUtils.checkPermission(mContext, READ_PHONE_STATE)
                || PermissionUtils.checkPermission(mContext, READ_PRIVILEGED_PHONE_STATE)) {
            return true;
        }
        ELog.e("checkPermission. PERMISSION_DENIED ", TAG);
        // Recording the time on denial means later runs within one interval skip fetching even
        // after permission is granted.
        EPref.putLong("last_policy_check_time", System.currentTimeMillis());
        return false;
    }

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onProgress(int token, int progress, Object extra) {
        }

        @Override
        public void onResponse(int token, Object readPolicyResponse, SsfResult result, Object extra) {
            boolean bSuccess = false;
            if (200 == result.httpStatusCode) {
                bSuccess = true;
            } else {
                 ELog.d("Policy response was not proper...", TAG);
                ELog.logErrorResponse(result, TAG);
            }

            // Policies and the server interval are saved only for a 200 reply carrying a
            // PolicyResponse; anything else keeps the old values.
            if (bSuccess && readPolicyResponse instanceof PolicyResponse) {
            	PolicyResponse resp = (PolicyResponse) readPolicyResponse;
            	PolicyDBMgr.setPolicies(resp.getSupportedServices());

            	long interval = resp.getItv();
            	// Zero or negative intervals from the server are ignored, and a stored one does
            	// not change the GET_POLICY_INTERVAL used for scheduling here.
            	if (interval > 0) {
            		EPref.putLong("update_check_time_interval", interval);
            	}
            }

            // Any reply, failed or not, counts as a check and schedules the next one a full
            // interval from now before this service stops.
            EPref.putLong("last_policy_check_time", System.currentTimeMillis());
            GetPolicyTransaction.registerAlarm(mContext, System.currentTimeMillis()+GET_POLICY_INTERVAL);
            stopSelf();
        }
    };
}
