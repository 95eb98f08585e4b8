/*
 * Runs the heartbeat as a plain started service and holds the scheduling used by both this service
 * and HeartBeatJob. onStartCommand checks that an SDK instance exists and that use is not
 * anonymous, then checks phone-state permission on Android 6 and later. startHeartBeat either
 * sends an alive request listing this package's service id or stops early, and each path ends in
 * notifyResult or stopSelf. notifyResult uses mInterval, set by checkAvailableHearbeat or the
 * response listener, to choose the next time. registerAlarm books that time as a persisted job for
 * HeartBeatJob on Android 5 and later, or as a wake-up alarm broadcasting ACTION_HEART_BEAT before
 * that, and cancel removes either one.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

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
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.EPref;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.ServerInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.ConnectivityUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.PackageUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.PermissionUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.account.io.AliveReqInfo;
import com.samsung.android.sdk.ssf.account.io.AliveResponse;

import java.util.ArrayList;

public class HeartBeatTransaction extends Service implements TokenValue {
    private static final String TAG = HeartBeatTransaction.class.getSimpleName();
    private static final String[] READ_PHONE_STATE = new String[] { "android.permission.READ_PHONE_STATE" };
    private static final String[] READ_PRIVILEGED_PHONE_STATE = new String[] { "android.permission.READ_PRIVILEGED_PHONE_STATE" };
    /**
     * Outcome of the current run, read by notifyResult: -1 schedules nothing, 0 applies the
     * default interval, and a positive value is the interval in milliseconds after the last beat.
     */
    private long mInterval = -1;
    /**
     * Application context, set in onCreate or again in onStartCommand.
     */
    private Context mContext = null;
        
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Sends only when either phone-state permission is held; otherwise it books the next try one
     * stored interval from now on PRD or PREPRD and stops.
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
                registerAlarm(mContext, System.currentTimeMillis() + EPref.getLong("heart_beat_interval", 43200000L));
            } else if (serverEnv.equals("PREPRD")) {
                registerAlarm(mContext, System.currentTimeMillis() + EPref.getLong("heart_beat_interval", 3600000L));
            }
            stopSelf();
        }
    }

    /**
     * Always cancels the pending heartbeat job first, so a job and this service do not both send;
     * notifyResult books the next one. The checks then run in order: SIM, time since the last
     * beat, network and device id.
     */
    protected void startHeartBeat() {
        PackageUtils.disableComponents(mContext);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // heart beat job id
            jobScheduler.cancel(78102501);
        }
        if (!SimUtil.isImsiAvailable(mContext)) {
            ELog.i("No Sim Present..", TAG);
            // mInterval keeps its current value, so a next run is booked only if something earlier
            // set it to 0 or more.
            notifyResult();
        } else if (!checkAvailableHearbeat()) {
            ELog.i("No Heartbeat time", TAG);
            notifyResult();
        } else if (!ConnectivityUtils.isNetworkAvailable(mContext)) {
            ELog.i("No Network...", TAG);
            // -1 leaves the next run unscheduled.
            mInterval = -1;
            PackageUtils.enableComponents(mContext);
            notifyResult();
        } else {
            ArrayList<AliveReqInfo.AliveParam> sidList = new ArrayList<AliveReqInfo.AliveParam>();
            String duid = EasySignUpInterface.getDuid(mContext);
            if (null != duid) {
                AliveReqInfo.AliveParam countryInfo = new AliveReqInfo.AliveParam();
                countryInfo.setDeviceUniqueId(duid);

                // Besides the device id, the entry carries a one-element list holding this
                // package's service id, converted to an int array.
                ArrayList<Integer> serviceIdList = new ArrayList<>();
                serviceIdList.add(PackageUtils.getServiceID());
                int[] sidNumbers = CommonUtils.convertToIntArray(serviceIdList);
                countryInfo.setServiceIDs(sidNumbers);
                sidList.add(countryInfo);
                ELog.i("Heartbeat is available   sidList : " + serviceIdList, TAG);
                // The reply comes back through mSsfListener, which calls notifyResult.
                new EasySignUpServiceManager().heartBeat(130, sidList, mSsfListener);
            } else {
                ELog.i("Device not authenticated...", TAG);
                mInterval = -1;
                notifyResult();
            }
        }
    }

    /**
     * Books the next run at the stored last beat time (now if none) plus the stored interval when
     * mInterval is 0 or more, first resetting the stored interval to the default when it is 0.
     * Example on PREPRD: last beat T gives T + 3600000 ms. It stops the service in every case.
     */
    protected void notifyResult() {
        if (mInterval >= 0) {
            ELog.i("heartbeat is ok", TAG);
            long lastBeatTime = EPref.getLong("last_heart_beat_time", System.currentTimeMillis());

            String serverEnv = ServerInterface.getServerEnv();
            if (serverEnv.equals("PRD")) {
                if (mInterval == 0)
                    EPref.putLong("heart_beat_interval", 43200000L);
                registerAlarm(mContext, lastBeatTime + EPref.getLong("heart_beat_interval", 43200000L));
            } else if (serverEnv.equals("PREPRD")) {
                if (mInterval == 0)
                    EPref.putLong("heart_beat_interval", 3600000L);
                registerAlarm(mContext, lastBeatTime + EPref.getLong("heart_beat_interval", 3600000L));
            }
        } else {
            ELog.e("heartbeat is not ok", TAG);
        }
        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        ELog.i("SERVICE CREATED", TAG);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ELog.i("onStartCommand", TAG);
        if (null == mContext) {
            mContext = getApplicationContext();
        }
        // Stops without a heartbeat when EnhancedFeatures yields no instance.
        if(null == EnhancedFeatures.getInstance(mContext)) {
            stopSelf();
        } else if(CommonPref.getBoolean("is_anonymous", false)) {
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
     * Same handling as in HeartBeatJob: stores the last beat time, interval and expiry on HTTP
     * 200, then always calls notifyResult.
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
                mInterval = resp.getInterval();
                // A positive interval is stored; anything else becomes 0, which makes notifyResult
                // use the default.
                if (mInterval > 0) {
                    EPref.putLong("heart_beat_interval", mInterval);
                } else {
                    mInterval = 0;
                }
                ELog.i("resp.interval = " + resp.getInterval() + ", resp.dormant = " + resp.getDormant() + ", resp.expired = " +
                        resp.getExpired(), TAG);
                long dormantInterval = resp.getDormant();
                // A dormant or expired value of 0 falls back to the environment default.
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
                // On PRD with both defaults the expiry is now + 172800000 + 8640000000 ms, that is
                // 48 hours plus 100 days.
                long expiredTime = dormantInterval + System.currentTimeMillis() + expiredInterval;
                EPref.putLong("expire_account_time", expiredTime);
            } else if (result.resultCode == 11003) {
                ELog.d("Network error...", TAG);
                mInterval = -1;
                PackageUtils.enableComponents(mContext);
            } else {
                // Other failures count as a beat now with mInterval 0, so the next attempt waits
                // one full default interval.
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
        ELog.i("onDestroy", TAG);
        super.onDestroy();
    }

    /**
     * time is an absolute wall-clock time in milliseconds. On Android 5 and later it schedules job
     * 78102501 for HeartBeatJob, and scheduling that id again replaces any pending job. A null
     * context only logs and returns.
     */
    public static void registerAlarm(Context context, long time) {
        if (null == context) {
            ELog.e("context is null!!", TAG);
            return;
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            long latency = time - System.currentTimeMillis();
            // A time already past becomes a 1000 ms delay; for example, a time 5 seconds ago gives
            // latency -5000, replaced by 1000.
            if(latency < 0) {
                latency = 1000l;
            }
            JobInfo.Builder builder = new JobInfo.Builder(78102501, new ComponentName(context.getPackageName(),
                    HeartBeatJob.class.getName()));
            // A persisted job survives a reboot; the job system requires the app to hold
            // RECEIVE_BOOT_COMPLETED for this.
            builder.setPersisted(true);
            builder.setMinimumLatency(latency);
            // Setting the deadline equal to the minimum latency lets the job run at that time even
            // if the network requirement is not met.
            builder.setOverrideDeadline(latency);
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

            int resultCode = jobScheduler.schedule(builder.build());
            ELog.d("Heart beat Job scheduled.." + resultCode, TAG);
        } else {
            // Older releases clear any earlier alarm first and book a new one only for an
            // authenticated device, so an unauthenticated device is left with no alarm.
            cancel(context);
            ELog.i("registerAlarm - time = " + time, TAG);
            if (!EasySignUpInterface.isAuth(context)) {
                return;
            }
            AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP wakes the device at the given wall-clock time.
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, getPendingIntent(context));
        }
    }

    /**
     * context is used without a null check. It removes the job by its id on Android 5 and later,
     * or the alarm matching getPendingIntent before that.
     */
    public static void cancel(Context context) {
        ELog.i("cancel", TAG);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.cancel(78102501);
        } else {
            AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(getPendingIntent(context));
        }
    }

    /**
     * Builds an identical broadcast on every call, with the same action, package and request code
     * 0, so the alarm booked by registerAlarm matches the one cancel removes.
     */
    private static PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent("com.samsung.android.sdk.enhancedfeatures.easysignup.ACTION_HEART_BEAT");
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the package even while it is in
        // the stopped state.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        String packageName = context.getPackageName();
        intent.setPackage(packageName);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    /**
     * Returns false, and sets mInterval to the stored interval, only while a last beat is stored
     * and now lies strictly inside last beat plus that interval (default 12 hours, or one hour on
     * PREPRD). Example: last beat 08:00, interval one hour, now 08:20 gives false and a next run
     * at 09:00; a last beat later than now returns true.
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
