/*
 * Buffers clickstream events as JSON strings in shared preferences and later ships them in one
 * batch. putRecord turns an event map into a small JSON record and adds it to the stored set.
 * saveRecords can run directly or on a new thread through saveRecordsAsync. It reads the plain and
 * custom sets, tags each plain record with device and app fields, joins everything into one JSON
 * array and hands it to FirehoseSender. The static application must be set through init or
 * getInstance first, since every preference read uses it.
 */
package clickstream.firehose;

import android.app.Application;
import android.os.Build;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import clickstream.util.ClickStreamLogger;
import clickstream.util.ClickStreamUtils;

public class FirehoseManager {
    public static FirehoseManager instance;
    public static Application application;

    public static void init(Application application) {
        instance = new FirehoseManager();
        FirehoseManager.application = application;
    }

    public static FirehoseManager getInstance(Application application) {
        if (instance == null) {
            init(application);
        }
        return instance;
    }

    public static void saveRecords() {
        try {
            Set<String> records = FirehosePrefs.getRecords(application);
            Set<String> customRecords = FirehosePrefs.getCustomRecords(application);
            boolean hasContent = false;

            StringBuilder jsonBuilder = new StringBuilder();
            jsonBuilder.append("[");
            // Each plain record is reparsed so the four device fields can be added. One unparsable
            // record throws, and through the catch below the whole batch is skipped.
            if (records != null && !records.isEmpty()) {
                hasContent = true;
                for (String log : records) {
                    JsonObject logJsonObj = new JsonParser().parse(log).getAsJsonObject();
                    logJsonObj.addProperty("model", Build.MODEL);
                    logJsonObj.addProperty("os", Build.VERSION.SDK_INT);
                    logJsonObj.addProperty("android_id", ClickStreamUtils.getAndroidId(application));
                    logJsonObj.addProperty("app_version", ClickStreamUtils.getAppVersion(application));
                    jsonBuilder.append(logJsonObj).append(",");
                }
            }
            // Custom records are appended exactly as stored, without the device fields.
            if (customRecords != null && !customRecords.isEmpty()) {
                hasContent = true;
                for (String log : customRecords) {
                    jsonBuilder.append(log).append(",");
                }
            }
            // Delete the extra comma
            if (hasContent) {
                // Every element ends with a comma, so the last character is always one; for
                // example, two records give [a,b, which becomes [a,b]. With both sets empty or
                // missing, the enclosing check skips sending entirely.
                int builderLen = jsonBuilder.length();
                jsonBuilder.delete(builderLen - 1, builderLen);
                jsonBuilder.append("]");
                FirehoseSender.getInstance().sendLogAsync(application, jsonBuilder.toString());
            }
        } catch (Exception e) {
            ClickStreamLogger.error("FirehoseManager", "Firehose saveRecord error = " + e);
        }
    }

    public int putRecord(Map eventRecord) {

        // The stored set is copied rather than changed in place, and the new set is what gets
        // written back.
        Set<String> records = FirehosePrefs.getRecords(application);

        if (records == null) {
            records = new LinkedHashSet<>();
        } else {
            records = new LinkedHashSet<>(records);
        }

        JsonObject patchLog = new JsonObject();

        String sdf = (String) eventRecord.get("sdf");
        patchLog.addProperty("time", sdf);

        String message = (String) eventRecord.get("en");
        patchLog.addProperty("message", message);

        if (eventRecord.get("ep") != null) {
            String epJsonStr = (String) eventRecord.get("ep");
            patchLog.addProperty("param", epJsonStr);
        }
        // Because this is a set, an event with the same time, name and param as a stored one adds
        // nothing.
        records.add(patchLog.toString());
        FirehosePrefs.saveStringSet(application, "firehoseRecords", records);
        ClickStreamLogger.info("FirehoseManager", "Success to putRecord = " + patchLog);
        return 1;
    }

    public boolean saveRecordsAsync() {
        new Thread(() -> saveRecords()).start();
        return true;
    }
}
