/*
 * Runs one heartbeat to the account server when the job system starts it, then schedules the next
 * run. onStartJob records the job parameters and then takes the same path as a plain service
 * start. onStartCommand stops for anonymous use and checks phone-state permission on Android 6 and
 * later. startHeartBeat then either sends an alive request or ends early. Each path ends either in
 * notifyResult or directly in finishJob and stopSelf, and notifyResult reads mInterval, set by
 * checkAvailableHearbeat or the response listener, to decide whether and when to call
 * HeartBeatTransaction.registerAlarm. The last beat time, the interval and the account expiry time
 * live in EPref under the same keys HeartBeatTransaction uses.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface.EasySignUpServiceManager;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.EPref;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.ServerInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.ConnectivityUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.PackageUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.PermissionUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.account.io.AliveReqInfo;
import com.samsung.android.sdk.ssf.account.io.AliveResponse;

import java.util.ArrayList;

@TargetApi(21)
public class HeartBeatJob extends JobService implements TokenValue {
    private static final String TAG = HeartBeatJob.class.getSimpleName();
    private static final String[] READ_PHONE_STATE = new String[] { "android.permission.READ_PHONE_STATE" };
    private static final String[] READ_PRIVILEGED_PHONE_STATE = new String[] { "android.permission.READ_PRIVILEGED_PHONE_STATE" };
    /**
     * Outcome of the current run, read by notifyResult: -1 schedules no next run, 0 stores and
     * uses the environment default interval, and a positive value is the interval in milliseconds
     * to wait after the last beat.
     */
    private long mInterval = -1;
    /**
     * Application context, set in onCreate or again in onStartCommand, used for preferences,
     * permissions and system services.
     */
    private Context mContext = null;
    /** The parameters of the job this run serves; null when it was not started by the job system. */
    private JobParameters mParams = null;
        
    @Override
    public boolean onStartJob(JobParameters params) {
        ELog.d("Job Started." , TAG);
        mParams = params;
        // A null intent is passed because onStartCommand never reads it; the job path differs from
        // a service start only in mParams being set.
        onStartCommand(null, 0, 0);
        
        // Returning true keeps the job running until the run ends: the response arrives later
        // through mSsfListener, and notifyResult (or a run that ends early) calls jobFinished. The
        // next run comes from notifyResult, not from the job system.
        return true;
    } 

    @Override
    public boolean onStopJob(JobParameters params) {
        ELog.d("Job Stopped." , TAG);
        // Returning false asks the job system not to retry this run after stopping it.
        return false;
    }

    /**
     * Either phone-state permission lets the heartbeat go ahead. Without one, nothing is sent: the
     * next attempt is set one stored interval from now (default 43200000 ms, 12 hours, on PRD;
     * 3600000 ms, one hour, on PREPRD), on any other environment nothing is scheduled, and the run
     * ends.
     */
    private void checkPermission() {
        EPref.init(mContext);
        if (PermissionUtils.checkPermission(mContext, READ_PHONE_STATE)
                || PermissionUtils.checkPermission(mContext, READ_PRIVILEGED_PHONE_STATE)) {
            ELog.i("checkPermission. PERMISSION_GRANTED ", TAG);
            startHeartBeat();
        } else {
            ELog.i("checkPermission. PERMISSION_DENIED ", TAG);
            String serverEnv = ServerInterface.getServerEnv();
            if (serverEnv.equals("PRD")) {
                HeartBeatTransaction.registerAlarm(mContext, System.currentTimeMillis() + EPref.getLong("heart_beat_interval", 43200000L));
            } else if (serverEnv.equals("PREPRD")) {
                HeartBeatTransaction.registerAlarm(mContext, System.currentTimeMillis() + EPref.getLong("heart_beat_interval", 3600000L));
            }
            finishJob();
            stopSelf();
        }
    }
    

    protected void startHeartBeat() {
        PackageUtils.disableComponents(mContext);
        // Cancels the pending heartbeat job so it cannot fire during this run; notifyResult
        // schedules the next one. A run of the job itself skips it: cancelling its own id would stop
        // this run before the response.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && null == mParams) {
            JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // heart beat job id
            jobScheduler.cancel(78102501);
        }
        // mInterval is left as it is here, so notifyResult schedules a next run only if something
        // earlier set it to 0 or more.
        if (!SimUtil.isImsiAvailable(mContext)) {
            ELog.i("No Sim Present..", TAG);
            notifyResult();
        } else if (!checkAvailableHearbeat()) {
            ELog.i("No Heartbeat time", TAG);
            notifyResult();
        } else if (!ConnectivityUtils.isNetworkAvailable(mContext)) {
            ELog.i("No Network...", TAG);
            // Setting -1 means no next run is scheduled from this run.
            mInterval = -1;
            PackageUtils.enableComponents(mContext);
            notifyResult();
        } else {
            // The request carries a single entry holding only the device unique id.
            ArrayList<AliveReqInfo.AliveParam> sidList = new ArrayList<AliveReqInfo.AliveParam>();
            String duid = EasySignUpInterface.getDuid(mContext);
            if (null != duid) {
                AliveReqInfo.AliveParam countryInfo = new AliveReqInfo.AliveParam();
                countryInfo.setDeviceUniqueId(duid);

                sidList.add(countryInfo);
                ELog.i("Heartbeat is available.", TAG);
                // The reply arrives later through mSsfListener, which ends the run by calling
                // notifyResult.
                new EasySignUpServiceManager().heartBeat(130, sidList, mSsfListener);
            } else {
                ELog.i("Device not authenticated...", TAG);
                mInterval = -1;
                notifyResult();
            }
        }
    }

    /**
     * With mInterval at 0 or more, the next run is due one stored interval after the stored last
     * beat time, or after now if none is stored; a 0 first overwrites the stored interval with the
     * environment default. Example on PRD: last beat at T and stored interval 43200000 ms book a
     * job at T + 12 hours. A negative mInterval only logs and ends the run.
     */
    protected void notifyResult() {
        if (mInterval >= 0) {
            ELog.i("heartbeat is ok", TAG);
            long lastBeatTime = EPref.getLong("last_heart_beat_time", System.currentTimeMillis());

            String serverEnv = ServerInterface.getServerEnv();
            if (serverEnv.equals("PRD")) {
                if (mInterval == 0)
                    EPref.putLong("heart_beat_interval", 43200000L);
                HeartBeatTransaction.registerAlarm(mContext, lastBeatTime + EPref.getLong("heart_beat_interval", 43200000L));
            } else if (serverEnv.equals("PREPRD")) {
                if (mInterval == 0)
                    EPref.putLong("heart_beat_interval", 3600000L);
                HeartBeatTransaction.registerAlarm(mContext, lastBeatTime + EPref.getLong("heart_beat_interval", 3600000L));
            }
        } else {
            ELog.e("heartbeat is not ok", TAG);
        }
        finishJob();
        stopSelf();
    }

    /**
     * Reports the run done with false so the job system does not retry it; does nothing when
     * started as a plain service, where mParams stays null.
     */
    private void finishJob() {
        if (null != mParams) {
            jobFinished(mParams, false);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        ELog.i("SERVICE CREATED", TAG);
    }

    /**
     * Shared entry for service starts and job runs. START_NOT_STICKY keeps the system from
     * restarting the service after it is killed; on the job path the returned value is not used.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ELog.i("onStartCommand", TAG);
        if (null == mContext) {
            mContext = getApplicationContext();
        }
        // Initialises the SDK through EnhancedFeatures when no common context is set yet.
        if(null == CommonApplication.getContext()) {
            EnhancedFeatures.getInstance(mContext);
        }
        // Anonymous use sends no heartbeat and schedules nothing.
        if(CommonPref.getBoolean("is_anonymous", false)) {
            finishJob();
            stopSelf();
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermission();
            } else {
                startHeartBeat();
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Turns the alive response into mInterval and stored preferences, then always ends with
     * notifyResult.
     */
    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onResponse(final int reqId, final Object resultObj, final SsfResult result, Object userParam) {
            if (200 == result.httpStatusCode) {
                // set LastBeatTime
                long currentTime = System.currentTimeMillis();
                ELog.i("HeartBeat sent at : " + currentTime, TAG);
                EPref.putLong("last_heart_beat_time", currentTime);
                AliveResponse resp = (AliveResponse) resultObj;
                // A positive server interval is stored and used; zero or negative becomes 0 so
                // notifyResult applies the default.
                mInterval = resp.getInterval();
                if (mInterval > 0) {
                    EPref.putLong("heart_beat_interval", mInterval);
                } else {
                    mInterval = 0;
                }
                ELog.i("resp.interval = " + resp.getInterval() + ", resp.dormant = " + resp.getDormant() + ", resp.expired = " +
                        resp.getExpired(), TAG);
                // Zero dormant or expired values fall back to environment defaults; on an
                // environment other than PRD and PREPRD they stay 0.
                long dormantInterval = resp.getDormant();
                if (0 == dormantInterval) {
                    String serverEnv = ServerInterface.getServerEnv();
                    if (serverEnv.equals("PRD")) {
                        dormantInterval = 172800000L; // 48*60*60*1000;
                    } else if (serverEnv.equals("PREPRD")) {
                        dormantInterval = 3600000L; // 60*60*1000;
                    }
                }
                long expiredInterval = resp.getExpired();
                if (0 == expiredInterval) {
                    String serverEnv = ServerInterface.getServerEnv();
                    if (serverEnv.equals("PRD")) {
                        expiredInterval = 8640000000L; // 100*24*3600*1000;
                    } else if (serverEnv.equals("PREPRD")) {
                        expiredInterval = 3600000L; // 60*60*1000;
                    }
                }
                // Expiry is now plus both spans; on PRD with both defaults that is now + 48 hours
                // + 100 days.
                long expiredTime = dormantInterval + System.currentTimeMillis() + expiredInterval;
                EPref.putLong("expire_account_time", expiredTime);
            } else if (result.resultCode == 11003) {
                ELog.d("Network error...", TAG);
                mInterval = -1;
                PackageUtils.enableComponents(mContext);
            } else {
                // Any other failure is recorded as a beat at the current time with mInterval 0, so
                // notifyResult resets the stored interval to the default and the next try comes
                // one default interval later, such as 12 hours on PRD.
                EPref.putLong("last_heart_beat_time", System.currentTimeMillis());
                mInterval = 0;
            }
            notifyResult();
        }

        @Override
        public void onProgress(int reqId, int percent, Object userParam) {}
    };

    @Override
    public void onDestroy() {
        ELog.i("onDestroy ", TAG);
        super.onDestroy();
    }

    /**
     * Returns false only when a last beat is stored and now lies strictly between it and the last
     * beat plus the stored interval (default 12 hours, or one hour on PREPRD); it then sets
     * mInterval to that interval. Example: last beat 10:00, interval 12 hours, now 15:00 gives
     * false and a next run at 22:00. A last beat later than now, as after a clock change, returns
     * true.
     */
    boolean checkAvailableHearbeat() {
        long serverInterval = 43200000L;
        if ("PREPRD".equals(ServerInterface.getServerEnv())) {
            serverInterval = 3600000L;
        }
        long curr = System.currentTimeMillis();
        long lastBeatTime = EPref.getLong("last_heart_beat_time", 0);

        if (lastBeatTime != 0 && curr > lastBeatTime &&
                curr < lastBeatTime + EPref.getLong("heart_beat_interval", serverInterval)) {
            mInterval = EPref.getLong("heart_beat_interval", serverInterval);
            ELog.i("Heartbeat isn't available  for " + ((curr - lastBeatTime) / (1000 * 60)) + " mins.", TAG);
            return false;
        } else {
            return true;
        }
    }
}
