/*
 * Records local authentication events as a persisted history and uploads them in batches. Each add
 * method builds a validated Record and reloads the stored list from SettingStorage as JSON. It
 * appends the record, saves the list at once, then queues an UpdateRunner on a single-thread
 * executor. The runner picks the records made before the start of the current day, or all of them
 * when forced, and hands them to a HistorySender. Its HistorySenderListener then saves the list
 * again, dropping the sent records on success and keeping them on failure; doVasLogging separately
 * sends a statistics payload for callers found in the package table.
 */
package com.samsung.android.samsungpass.passservice.statistics;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.permission.PartnerManager;
import com.samsung.android.samsungpass.passservice.common.permission.PermissionHelper;
import com.samsung.android.samsungpass.passservice.common.stats.SamsungPassStats;
import com.samsung.android.samsungpass.passservice.common.stats.SamsungPassStatsOfflinePayload;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;
import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.registry.UserVerification;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class HistoryRecorder {
    private static final String TAG = HistoryRecorder.class.getSimpleName();
    /**
     * Settings key under which the whole history is kept as one JSON string of a Records object.
     */
    private static final String STORAGE_KEY_RECORDS = HistoryRecorder.class.getName() + ".STORAGE_KEY_RECORDS_V2";
    /**
     * Maps caller package names to the app ids written into records; only these packages get past
     * the autofill and passkey paths.
     */
    private static final HashMap<String, String> mLocalAuthenticationApp = new HashMap<>();
    /**
     * A single worker thread, so queued UpdateRunners run one after another in the order they were
     * submitted.
     */
    private static final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    static {
        mLocalAuthenticationApp.put("com.sec.android.app.sbrowser", "YOUR_SBROWSER_APP_ID");
        mLocalAuthenticationApp.put("com.samsung.android.samsungpassautofill", "YOUR_AUTOFILL_APP_ID");
    }

    /**
     *  store a local authentication history for an autofill authentication
     *
     *  @param uid             UID of the caller
     *  @param authenticatorType  {@link AuthenticatorType}
     *  @param isSuccessful    is successful of authentication
     */
    public static synchronized void addAutofillUsageLog(
            int uid,
            @NonNull String authenticatorType,
            boolean isSuccessful) {
        // Passes an empty app id, so the id must come from the caller's package, and passes
        // logging false, so the runner applies the day cutoff.
        addAutofillUsageLog(uid, authenticatorType, isSuccessful, "", false);
    }

    /**
     * Resolves the caller's app id from its packages, checks the authenticator type and records
     * the event with tx code 302 and service code 702. Every failed check throws inside the try
     * and is only logged, so callers never see an error. The logging flag is passed on as the
     * runner's force-upload switch.
     */
    public static synchronized void addAutofillUsageLog(
            int uid,
            @NonNull String authenticatorType,
            boolean isSuccessful,
            String appId,
            boolean logging) {
        try {
            Preconditions.checkArgument(!TextUtils.isEmpty(authenticatorType), "verificationType is empty");
            // These two types return before any package lookup, so they leave neither a record nor
            // a statistics event.
            if ("Online".equals(authenticatorType) || "PIN".equals(authenticatorType)) {
                PSLog.v(TAG, "Not local auth");
                return;
            }
            // A UID can map to several packages; the first one found in the table wins, sends its
            // statistics event and replaces any app id passed in.
            for (String pkgName : PackageVerifier.getPkgNameList(uid)) {
                if (mLocalAuthenticationApp.containsKey(pkgName)) {
                    doVasLogging(pkgName, 302);
                    appId = mLocalAuthenticationApp.get(pkgName);
                    break;
                }
            }
            // If no package matched, appId is still the passed-in value; with the short overload
            // that value is empty, so the call stops here.
            Preconditions.checkArgument(!TextUtils.isEmpty(appId), "Not support caller [" + uid + "]");

            Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType), "invalid authenticator type [" + authenticatorType + "]");
            // contains was checked just above, so the name is known when it is turned into the
            // integer code stored in the record.
            Integer authType = AuthenticatorType.integerValueOf(authenticatorType);
            PSLog.i(TAG, "AUL : " + uid + ", " + authType);

            // Only the app id mapped from the first package in the static table also sends an
            // authentication statistics log.
            if(appId.equals("YOUR_SBROWSER_APP_ID")) {
                StatisticsLog.sendAuthLog(SamsungPassApplicationContext.getApplicationContext(), "Autofill", "ac_web_autofill", authType);
            }

            // add history
            HistoryRecorder.Record record = new HistoryRecorder.Record(appId,
                    authType,
                    302,
                    isSuccessful,
                    "702");
            // The stored list is reloaded on every call, and the new record is saved to storage
            // at once, before the queued UpdateRunner runs.
            CopyOnWriteArrayList<Record> records = getLocalAuthenticationHistory();
            records.add(record);
            setLocalAuthenticationHistory(records);

            // The runner gets the same list object that was just saved; the runner or its listener
            // saves it again later.
            mExecutorService.execute(new UpdateRunner(records, logging));
        } catch (Exception e) {
            PSLog.e(TAG, "create local Authentication history failed : " + e.getMessage());
        }
    }

    /**
     *  store a local authentication history for OUL(Onpremise Usage Log)
     *
     *  @param callerPackageName   package name of the caller
     *  @param authType            {@link UserVerification} value (2, 16 or 64)
     *  @param txCode              {@link HistoryTxCode}
     *  @param isSuccessful        is successful of authentication
     */
    public static void addOnpremiseUsageLog(@NonNull String callerPackageName,
                                            int authType,
                                            int txCode,
                                            boolean isSuccessful) {
        // add history
        try {
            // Returns early, with no record and no upload, until the sign-up flag is set.
            if (!PermissionHelper.getFlagUserSignUpComplete()) {
                PSLog.d(TAG, "Samsung Pass is not signed in. Ignore addOnpremiseUsageLog");
                return;
            }
            // check appId
            String appId = PartnerManager.getAppIdByPkgName(callerPackageName);
            // The package must map to an app id, and that id must match the package's registered
            // app info; otherwise checkArgument throws and the catch only logs a warning.
            Preconditions.checkArgument(!TextUtils.isEmpty(appId) && PartnerManager.getMatchedAppInfo(callerPackageName, appId) != null,
                            "OUL is not allowed : " + callerPackageName);
            // check authType
            Preconditions.checkArgument((2 == authType)
                            || (64 == authType)
                            || (16 == authType),
                            "invalid authType : " + authType);

            PSLog.i(TAG, "OUL : " + txCode + ", " + UserVerification.stringValueOf(authType));
            // Uses service code 802 and the caller's tx code; Record.validate rejects a tx code
            // that HistoryTxCode does not contain, which also ends in the catch.
            HistoryRecorder.Record record = new HistoryRecorder.Record(appId,
                    authType,
                    txCode,
                    isSuccessful,
                    "802");

            CopyOnWriteArrayList<Record> records = getLocalAuthenticationHistory();
            records.add(record);
            setLocalAuthenticationHistory(records);

            // Uses the runner constructor without a force flag, so only records from before today
            // are sent.
            mExecutorService.execute(new UpdateRunner(records));
        } catch (Exception e) {
            PSLog.w(TAG, "addOnpremiseUsageLog failed : " + e.getMessage());
        }
    }
    /**
     * Records a passkey use with tx code 330 for a primary use and 332 otherwise. With no try
     * block here, an exception thrown by Record validation reaches the caller.
     */
    public static synchronized void addPasskeyUsageLog(String pkgName, boolean primary, boolean success) {
        String appId = "";
        int txCode = primary ? 330 : 332;

        // A package not in the map is not recorded.
        if (mLocalAuthenticationApp.containsKey(pkgName)) {
            doVasLogging(pkgName, txCode);
            appId = mLocalAuthenticationApp.get(pkgName);
        } else {
            PSLog.v(TAG, "Not support caller [" + pkgName + "]");
            return;
        }
        // Every passkey record carries the fingerprint authenticator type code.
        HistoryRecorder.Record record = new HistoryRecorder.Record(appId, AuthenticatorType.integerValueOf("Fingerprint"), txCode, success, "702");
        CopyOnWriteArrayList<Record> records = getLocalAuthenticationHistory();
        records.add(record);
        setLocalAuthenticationHistory(records);

        mExecutorService.execute(new UpdateRunner(records, false));
    }

    /**
     * Copies the list into an array, wraps it in Records (whose constructor checks the array) and
     * writes the JSON under STORAGE_KEY_RECORDS. Failures are logged and swallowed, so callers are
     * never told that a save failed.
     */
    private static synchronized void setLocalAuthenticationHistory(@NonNull CopyOnWriteArrayList<Record> localAuthenticationHistory) {
        try {
            HistoryRecorder.Record[] records = new HistoryRecorder.Record[localAuthenticationHistory.size()];
            for (int i = 0; i < localAuthenticationHistory.size(); i++) {
                records[i] = localAuthenticationHistory.get(i);
            }

            HistoryRecorder.Records value = new HistoryRecorder.Records(records);
            PSLog.i(TAG, "s" + value.getRecordList().size());

            SettingStorage.setSettings(STORAGE_KEY_RECORDS, value.toJson());
        } catch (Exception e) {
            PSLog.e(TAG, "Store records failed : " + e.getMessage());
        }
    }

    /**
     * Returns an empty list when nothing is stored or the JSON cannot be read, because every
     * exception from fromJson is caught here. Records.fromJson checks only that the array exists,
     * so the records inside are not validated on load.
     */
    private static synchronized CopyOnWriteArrayList<Record> getLocalAuthenticationHistory() {
        CopyOnWriteArrayList<Record> records = new CopyOnWriteArrayList<>();
        String json = SettingStorage.getStringSettings(STORAGE_KEY_RECORDS);
        try {
            HistoryRecorder.Records storedRecords = HistoryRecorder.Records.fromJson(json);
            records.addAll(storedRecords.getRecordList());
        } catch(Exception e) {
            PSLog.v(TAG, "Exception : " + e.getMessage());
        }
        PSLog.i(TAG, "l " + records.size());
        return records;
    }

    public static void doVasLogging(@NonNull String pkgName, int txCode) {
        SamsungPassStatsOfflinePayload payload = new SamsungPassStatsOfflinePayload(SamsungPassApplicationContext.getApplicationContext());
        // The first table package maps to one statistics id and every other package to a second
        // one.
        String appId = "com.sec.android.app.sbrowser".equals(pkgName) ? "s-browser": "samsungpassautofill";
        payload.setAppId(appId);
        // The event id comes from the same SettingStorage value that Record stores as
        // fwAuthEventId.
        payload.setEventId(Long.toString(SettingStorage.getAuthEventId()));
        payload.setSta("TXN");
        payload.setValue("COM");
        payload.setTxCode(Integer.toString(txCode));
        payload.makePayload();

        PSLog.v(TAG, "doVasLogging payload : " + payload);

        SamsungPassStats samsungPassStats = SamsungPassStats.getInstance(SamsungPassApplicationContext.getApplicationContext());
        // If no stats instance is available, the payload is built but not sent.
        if (samsungPassStats != null) {
            samsungPassStats.sendNow(payload.getType(), payload.toString());
            Logger.i(TAG, "doVasLogging, getType : " + payload.getType() + "// payLoad : " + payload.toString());
        }
    }

    /**
     * JSON wrapper for the history; Gson maps the records field directly, so the stored JSON holds
     * a single records array.
     */
    public static final class Records implements Message {

        private final HistoryRecorder.Record[] records;

        private Records(HistoryRecorder.Record[] records) {
            this.records = records;
            this.validate();
        }

        /**
         * The listed Gson and runtime parse errors are rethrown as IllegalArgumentException, which
         * callers catch as a plain Exception.
         */
        public static HistoryRecorder.Records fromJson(String json) {
            HistoryRecorder.Records result;
            try {
                result = GsonHelper.fromJson(json, HistoryRecorder.Records.class);
            } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
                throw new IllegalArgumentException(e);
            }
            result.validate();
            return result;
        }

        @Override
        public String toJson() {
            return GsonHelper.getGson().toJson(this);
        }

        @Override
        public String toString() {
            return this.toJson();
        }

        @Override
        public void validate() {
            Preconditions.checkArgument(this.records != null, "records is null");
        }

        public ArrayList<HistoryRecorder.Record> getRecordList() {
            // Returns a new ArrayList built from the array, so callers can add to it without
            // changing this object.
            return new ArrayList<>(Arrays.asList(this.records));
        }
    }

    /**
     * One history entry; time and fwAuthEventId are taken at construction and validate enforces
     * the rest. Records read back through Gson skip this constructor.
     */
    public static final class Record implements Message {

        private final String appId;
        private final Integer authenticatorType;
        private final Long time;
        private final Long fwAuthEventId;
        private final Integer txCode;
        private final Boolean success;
        private final String svcBizCode;

        private Record(@NonNull String appId,
                      int authenticatorType,
                      int txCode,
                      boolean success,
                      @NonNull String svcBizCode) {

            this.appId = appId;
            this.authenticatorType = authenticatorType;
            // Wall-clock milliseconds at creation; UpdateRunner compares this value with the start
            // of the current day.
            this.time = System.currentTimeMillis();
            this.fwAuthEventId = SettingStorage.getAuthEventId();
            this.txCode = txCode;
            this.success = success;
            this.svcBizCode = svcBizCode;
            this.validate();
        }

        public Long getTime() {
            return this.time;
        }

        public String getAppId() {
            return this.appId;
        }

        public Integer getAuthenticatorType() {
            return this.authenticatorType;
        }
        public Integer getTxCode() {
            return this.txCode;
        }

        public Boolean isSuccess() {
            return this.success;
        }

        public Long getFwAuthEventId() {
            return this.fwAuthEventId;
        }

        public String getSvcBizCode() {
            return this.svcBizCode;
        }

        @Override
        public String toJson() {
            return GsonHelper.getGson().toJson(this);
        }

        @Override
        public String toString() {
            return this.toJson();
        }

        @Override
        public void validate() {
            Preconditions.checkArgument(!TextUtils.isEmpty(this.appId), "appId is empty");
            Preconditions.checkArgument(this.authenticatorType != null, "authenticatorType is null");
            Preconditions.checkArgument(AuthenticatorType.contains(this.authenticatorType.intValue()), "authenticatorType is invalid");
            Preconditions.checkArgument(this.time != null, "time is null");
            Preconditions.checkArgument(this.fwAuthEventId != null, "fwAuthEventId is null");
            // A code passed by any add method must be listed in HistoryTxCode, or construction
            // fails.
            Preconditions.checkArgument(this.txCode != null && HistoryTxCode.contains(this.txCode), "txCode is invalid : " + this.txCode);
            Preconditions.checkArgument(this.success != null, "success is null");
            // svcBizCode must be exactly three characters long and known to HistorySvcBizCode; the
            // codes used in this class, 702 and 802, both have three characters.
            Preconditions.checkArgument((3 == this.svcBizCode.length()) && HistorySvcBizCode.contains(this.svcBizCode), "svcBizCode is invalid : " + this.svcBizCode);
        }
    }

    /**
     * Chooses which records to upload and starts a HistorySender for them; mUpdateList starts
     * empty and is filled during run.
     */
    public static final class UpdateRunner  implements Runnable {
        private final CopyOnWriteArrayList<Record> mLocalHistories;
        private final boolean mForceUpload;
        private final ArrayList<Record> mUpdateList = new ArrayList<>();

        private UpdateRunner(CopyOnWriteArrayList<Record> mLocalHistories,
                            boolean mForceUpload) {
            this.mLocalHistories = mLocalHistories;
            this.mForceUpload = mForceUpload;
        }

        private UpdateRunner(CopyOnWriteArrayList<Record> mLocalHistories) {
            this.mLocalHistories = mLocalHistories;
            this.mForceUpload = false;
        }

        /**
         * Formats the current moment as year, month and day and parses it back, which drops the
         * time of day and leaves local midnight at the start of today in milliseconds. At 15:30,
         * for example, the result is 00:00 of the same day. If parsing fails, the current time is
         * returned instead, so every record made before now is eligible.
         */
        private long getUpdateTime() {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            Calendar calendar = Calendar.getInstance();
            String nowTime = format.format(calendar.getTime());

            long calendarTime = System.currentTimeMillis();
            try {
                calendarTime = format.parse(nowTime).getTime();
            } catch (ParseException | NullPointerException e) {
                return calendarTime;
            }
            return calendarTime;
        }

        @Override
        public void run() {
            long criteria = getUpdateTime();

            // With criteria at today's midnight, a record from yesterday at 23:59 is selected,
            // while one from today at 00:01 stays behind unless forced.
            for (Record item : mLocalHistories) {
                if (item != null &&
                        // forceUpload sends every record regardless of its time.
                        (mForceUpload || (item.time < criteria))) {
                    mUpdateList.add(item);
                }
            }

            // With nothing to send, the list is saved as is.
            if (mUpdateList.isEmpty()) {
                HistoryRecorder.setLocalAuthenticationHistory(mLocalHistories);
                return;
            }

            PSLog.i(TAG, "u " + mUpdateList.size());
            // The listener holds the full list so it can save what remains once the sender reports
            // back.
            HistorySender historySender = new HistorySender(mUpdateList, new HistorySenderListener(mLocalHistories));
            historySender.start();
        }
    }

    /**
     * Receives the sender's result and writes the history back through
     * setLocalAuthenticationHistory.
     */
    public static final class HistorySenderListener implements HistorySender.HistorySenderCallback {
        private final CopyOnWriteArrayList<Record> mLocalHistories;

        private HistorySenderListener(CopyOnWriteArrayList<Record> mLocalHistories) {
            this.mLocalHistories = mLocalHistories;
        }

        @Override
        public void onFailure() {
            // On failure the full list, the records that were to be sent included, is saved, so a
            // later runner can pick them up again.
            HistoryRecorder.setLocalAuthenticationHistory(mLocalHistories);
        }

        @Override
        public void onSuccess(ArrayList<Record> updateList) {
            // removeAll matches by equals, which Record does not override, so only the same object
            // instances are dropped; this works because updateList was built from this very list.
            mLocalHistories.removeAll(updateList);
            HistoryRecorder.setLocalAuthenticationHistory(mLocalHistories);
        }
    }
}
