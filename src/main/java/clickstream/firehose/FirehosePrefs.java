/*
 * Wraps one private shared-preferences file, ClickStreamAnalyticsRecords, which holds the buffered
 * records under firehoseRecords and firehoseCustomRecords, plus preSendTime and EnvironmentType.
 * Every write opens a fresh editor and commits with apply, so in-memory values change at once and
 * the disk write happens later. removeOutdatedRecords prunes old entries from a large buffer, the
 * clear methods drop keys after a send or on reset, and getRecordsFileSize reports how large the
 * backing file has grown.
 */
package clickstream.firehose;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import clickstream.util.ClickStreamLogger;
import clickstream.util.ClickStreamUtils;

/**
 * {@linkplain android.content.SharedPreferences SharedPreferences} helper methods
 * for the firehose records
 */
public abstract class FirehosePrefs {

    public static boolean initialized;

    public static SharedPreferences getPreferences(Application application) {
        return application.getSharedPreferences("ClickStreamAnalyticsRecords", Context.MODE_PRIVATE);
    }

    /**
     * Returns null, not an empty set, when nothing has been stored under the key.
     */
    public static Set<String> getRecords(Application application) {
        return getPreferences(application).getStringSet("firehoseRecords", null);
    }

    public static Set<String> getCustomRecords(Application application) {
        return getPreferences(application).getStringSet("firehoseCustomRecords", null);
    }

    /**
     * Prunes only when more than 1000 plain records are stored; smaller buffers are left
     * untouched. Each record's time field is parsed as yyyy-MM-dd HH:mm:ss and kept only if it is
     * not earlier than the cutoff from timestampDaysAgo(7).
     */
    public static void removeOutdatedRecords(Application application) {
        SharedPreferences.Editor editor = getEditor(application);
        long sevenDaysAgo = ClickStreamUtils.timestampDaysAgo(7);
        final Set<String> records = getRecords(application);
        boolean changed = false;

        Set<String> newRecords = new HashSet<>();
        if (records != null && records.size() > 1000) {
            try {
                for (final String log : records) {
                    JsonObject logJsonObj = new JsonParser().parse(log).getAsJsonObject();
                    String strDate = logJsonObj.get("time").getAsString();
                    if (strDate != null) {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                            long recordDate = sdf.parse(strDate).getTime();
                            if (recordDate < sevenDaysAgo) {
                                changed = true;
                            } else {
                                newRecords.add(log);
                            }
                        } catch (ParseException e) {
                            // A record whose time does not parse is neither kept nor counted as
                            // outdated, so it is dropped whenever some other record was outdated.
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                // Drop all records when they cannot be read
                editor.remove("firehoseRecords");
                ClickStreamLogger.warn("Fail to clear out-dated log = " + e);
                e.printStackTrace();
            }
            // The key is rewritten only when at least one record was outdated. If every record was
            // outdated, the key is removed outright instead of being saved as an empty set.
            if (changed) {
                editor.remove("firehoseRecords");
                if (!newRecords.isEmpty()) {
                    editor.putStringSet("firehoseRecords", newRecords);
                }
            }
        }
        editor.apply();
    }

    /**
     * Drops both record sets after the server accepts a batch, but keeps preSendTime and
     * EnvironmentType, which only clearAllRecords removes.
     */
    public static void clearSentRecords(Application application) {
        ClickStreamLogger.info("FirehoseUtils", "clear all the log of firehoseRecords");
        getEditor(application).remove("firehoseRecords").apply();
        getEditor(application).remove("firehoseCustomRecords").apply();
    }

    public static void clearAllRecords(Application application) {
        getEditor(application).remove("firehoseRecords").apply();
        getEditor(application).remove("firehoseCustomRecords").apply();
        getEditor(application).remove("preSendTime").apply();
        getEditor(application).remove("EnvironmentType").apply();

    }

    /**
     * Measures the preferences XML under the app's data directory. Returns 0 when there is no
     * package manager, when the file does not exist yet, or when the package lookup or a runtime
     * error fails.
     */
    public static long getRecordsFileSize(Application application) {
        try {
            PackageManager packageManager = application.getPackageManager();
            if (packageManager == null) {
                return 0;
            }
            PackageInfo packInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
            String dataDir = packInfo.applicationInfo.dataDir;
            File sharePrefXml = new File(dataDir + "/shared_prefs/ClickStreamAnalyticsRecords.xml");
            if (sharePrefXml.exists()) {
                return sharePrefXml.length();
            }
        } catch (PackageManager.NameNotFoundException e) {
            ClickStreamLogger.error("FirehoseUtils", "Can not search dir");
            e.printStackTrace();
            return 0;
        } catch (RuntimeException runtimeError) {
            ClickStreamLogger.error("FirehoseUtils", "PackageManager runtimeError msg : " + runtimeError.getMessage());
            runtimeError.printStackTrace();
        }
        return 0;
    }

    public static void saveString(Application application, String key, String value) {
        getEditor(application).putString(key, value).apply();
    }

    public static void saveStringSet(Application application, String key, Set<String> value) {
        getEditor(application).putStringSet(key, value).apply();
    }

    public static void saveLong(Application application, String key, Long value) {
        getEditor(application).putLong(key, value).apply();
    }

    public static void saveBoolean(Application application, String key, Boolean value) {
        getEditor(application).putBoolean(key, value).apply();
    }

    /**
     * Missing keys read as false, null and 0 respectively for getBoolean, getString and getLong.
     */
    public static Boolean getBoolean(Application application, String key) {
        SharedPreferences preferences = getPreferences(application);
        return preferences.getBoolean(key, false);
    }

    public static String getString(Application application, String key) {
        SharedPreferences preferences = getPreferences(application);
        return preferences.getString(key, null);
    }

    public static Long getLong(Application application, String key) {
        SharedPreferences preferences = getPreferences(application);
        return preferences.getLong(key, 0);
    }

    public static SharedPreferences.Editor getEditor(Application application) {
        return getPreferences(application).edit();
    }

    /**
     * True when the key has never been written or has been removed, whatever value it would hold.
     */
    public static boolean isKeyMissing(Application application, String key) {
        return !getPreferences(application).contains(key);
    }
}
