/*
 * JobScheduler entry point that refreshes the service policy for an authenticated, non-anonymous
 * account. Each run goes through onStartCommand: without phone-state permission, or when the last
 * check is recent, it only schedules the next run through GetPolicyTransaction.registerAlarm; when
 * a check is due it sends a readPolicy request whose reply lands in mSsfListener, which stores the
 * policies, records the check time and schedules again. If the account is not authenticated or is
 * anonymous, pending runs are cancelled and the chain stops. The "last_policy_check_time" value in
 * EPref is the state that ties the runs together.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface.EasySignUpServiceManager;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db.PolicyDBMgr;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.EPref;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.ServerInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CscUtil;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.DeviceUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.PermissionUtils;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.account.io.PolicyResponse;

/**
 * Job that fetches the service policy from the server and schedules the next check.
 *
 */
@TargetApi(21)
public class GetPolicyJob extends JobService {
	private static final String TAG = GetPolicyJob.class.getSimpleName();

	public static final int TOKEN_GET_POLICY = 200;

	/**
	 * 24 hours (86,400,000 ms) when the server environment is "PRD", otherwise one hour (3,600,000
	 * ms); used both for the due test and for the next trigger time.
	 */
	private static final long GET_POLICY_INTERVAL = ServerInterface.getServerEnv().equals("PRD") ?
            1000 * 60 * 60 * 24: 1000 * 60 * 60;
	private Context mContext = null;

	/**
	 * Permission arrays handed to PermissionUtils.checkPermission; holding either one is enough
	 * for a run to proceed.
	 */
	String[] READ_PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};
	String[] READ_PRIVILEGED_PHONE_STATE = {"android.permission.READ_PRIVILEGED_PHONE_STATE"};

	@Override
	public boolean onStartJob(JobParameters params) {
		ELog.d("Job Started.", TAG);
		onStartCommand(null, 0, 0);
		// Returning false reports the job as finished at once; a policy reply, if one comes, is
		// handled later by mSsfListener.
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		ELog.d("Job Stopped.", TAG);
		return false;
	}

	public void onCreate() {
		super.onCreate();
		this.mContext = getApplicationContext();
		ELog.i("onCreate", TAG);
		// EPref is set up here with the application context before any run reads or writes the
		// stored check time.
		EPref.init(this.mContext);
	}

	/**
	 * Called directly by onStartJob with a null intent, which this method never reads.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		ELog.i("onStartCommand", TAG);
		if (this.mContext == null) {
			this.mContext = getApplicationContext();
		}
        
        if (!checkPermission()) {
            GetPolicyTransaction.registerAlarm(mContext, System.currentTimeMillis()+GET_POLICY_INTERVAL);
            stopSelf();
        } else {
            // Creates the SDK instance when CommonApplication has no context yet, before the auth
            // and preference checks below.
            if (null == CommonApplication.getContext()) {
                EnhancedFeatures.getInstance(this.mContext);
            }
            if (EasySignUpInterface.isAuth(this.mContext) && !CommonPref.getBoolean("is_anonymous", false)) {
                if (needGetPolicy()) {
                    // If the request was not sent, no reply arrives, so this branch schedules the
                    // next run itself.
                    if (!getPolicy()) {
                        GetPolicyTransaction.registerAlarm(this.mContext, System.currentTimeMillis()+GET_POLICY_INTERVAL);
                        stopSelf();
                    }
                } else {
                    // Not due yet: the next run is pinned to the last check time plus the interval
                    // rather than to now, e.g. a check stored at 1,000,000 ms with a 3,600,000 ms
                    // interval schedules for 4,600,000 ms, however late this run started.
                    long prevTime = EPref.getLong("last_policy_check_time", 0);
                    GetPolicyTransaction.registerAlarm(this.mContext, prevTime+GET_POLICY_INTERVAL);
                    stopSelf();
                }
            } else {
                // Not signed in, or anonymous: the pending run is cancelled and no new one is
                // scheduled.
                GetPolicyTransaction.cancel(this.mContext);
                stopSelf();
            }
        }
        return START_NOT_STICKY;
	}

	public void onDestroy() {
		super.onDestroy();
		ELog.i("onDestroy", TAG);
	}

	private boolean getPolicy() {
		String countryCode = CscUtil.getCSC();
		String modelName = DeviceUtils.getDeviceModel();
        boolean ret = new EasySignUpServiceManager().readPolicy(countryCode, modelName, TOKEN_GET_POLICY, mSsfListener);
		return ret;
	}

	/**
	 * Due when no check was ever stored (0), when the clock reads earlier than the stored time, or
	 * when a full interval has passed; with 1,000,000 stored and a one-hour interval, it is not
	 * due at 4,000,000 ms and is due at 4,600,000 ms.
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
        // Denial also records now as the check time, so a run within one interval after permission
        // is granted takes the not-due path.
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

            // A non-200 reply or a body of another type leaves the stored policies and interval as
            // they were.
            if (bSuccess && readPolicyResponse instanceof PolicyResponse) {
            	// Only a 200 reply whose body is a PolicyResponse is read here.
            	PolicyResponse resp = (PolicyResponse) readPolicyResponse;
            	PolicyDBMgr.setPolicies(resp.getSupportedServices());

            	// Only a positive server interval is stored, under its own key; the next run below
            	// is still scheduled with GET_POLICY_INTERVAL.
            	long interval = resp.getItv();
            	if (interval > 0) {
            		EPref.putLong("update_check_time_interval", interval);
            	}
            }

            // Success and failure both record the check time and reschedule, so after an error
            // reply the next attempt waits a full interval.
            EPref.putLong("last_policy_check_time", System.currentTimeMillis());
            GetPolicyTransaction.registerAlarm(mContext, System.currentTimeMillis()+GET_POLICY_INTERVAL);
            stopSelf();
        }
    };
}
