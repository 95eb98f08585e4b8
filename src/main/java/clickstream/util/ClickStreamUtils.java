package clickstream.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.util.Calendar;

import clickstream.firehose.FirehosePrefs;

/** Device, time and environment helpers of the click-stream SDK. */
public final class ClickStreamUtils {

    private ClickStreamUtils() {
    }

    public static String getAndroidId(Application application) {
        return Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The id that places the device's send slot; the Android id, or "" when there is none. */
    public static String getDeviceId(Application application) {
        String id = getAndroidId(application);
        return id == null ? "" : id;
    }

    public static String getAppVersion(Application application) {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 1 when a network is connected, 0 otherwise. */
    public static int getNetworkStatus(Application application) {
        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? 1 : 0;
    }

    /** True when the stored environment is the test one ("DEV"). */
    public static boolean isStaging(Application application) {
        return "DEV".equals(FirehosePrefs.getString(application, "EnvironmentType"));
    }

    /** True when time lies more than the given number of hours before now. */
    public static boolean isPast(int hours, long time) {
        return time < System.currentTimeMillis() - hours * 3600000L;
    }

    /** True when time is at least the given number of hours away from last. */
    public static boolean hasMinimumGap(int hours, long time, long last) {
        return Math.abs(time - last) >= hours * 3600000L;
    }

    public static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
            && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    public static long timestampDaysAgo(int days) {
        return System.currentTimeMillis() - days * 86400000L;
    }

    public static void logInvalidArgument(String msg) {
        ClickStreamLogger.error(msg);
    }
}
