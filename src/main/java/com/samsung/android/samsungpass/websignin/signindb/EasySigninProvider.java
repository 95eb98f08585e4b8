/*
 * Gives other apps access to the sign-in credential table through content provider reads and
 * writes, plus named call() operations for preferences, policy, OTP codes and restore checks.
 * Table work goes through the WebSigninDBManager singleton. Delete, insert and update refuse to
 * run, posting an error toast, until FrameworkHelper reports initialization, while the
 * isdataexists path can be queried at any time. A query from another package that filters on a
 * single origin_url or host_url argument is rewritten by extendWhere to also match a https form, a
 * host regexp and a digital asset link hash. The static UriMatcher maps the two paths to codes.
 */
package com.samsung.android.samsungpass.websignin.signindb;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.db.DataBaseConst;
import com.samsung.android.samsungpass.common.db.DBUtil;
import com.samsung.android.samsungpass.common.db.signindb.DigitalAssetLinksUtil;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.SignInUtils;
import com.samsung.android.samsungpass.common.util.UiTextUtils;
import com.samsung.android.samsungpass.otp.OtpToken;
import com.samsung.android.samsungpass.passservice.common.permission.PermissionHelper;
import com.samsung.android.samsungpass.remote.manager.SpassPolicyManager;
import com.samsung.android.samsungpass.remote.manager.StatisticsLoggingManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class EasySigninProvider extends ContentProvider implements DataBaseConst {
    private static final String CHECK_FOR_PW_UPDATE = "checkForPWUpdate";
    private static final String DELETE_EASYSIGNIN_LIST = "delete_easysignin_list";
    private static final int EASYSIGNIN = 1;
    public static final String EASY_SIGNIN_AUTHORITY = "com.samsung.android.samsungpass.easysignin";
    private static final String NEED_UPDATE = "NEED_UPDATE";
    private static final String NOT_NOW_TO_AUTOFILL = "not_now_autofill";
    private static final String SAMSUNG_ACCOUNT_COUNTRY_CODE = "samsung_account_country_code";
    private static final String SET_DNT_SHOW_TIP_INLINE_SUGGESTIONS = "set_dnt_show_tip_inline_suggestions";
    private static final String GET_DNT_SHOW_TIP_INLINE_SUGGESTIONS = "get_dnt_show_tip_inline_suggestions";
    private static final int SMART_SWITCH_DATA_EXISTS = 2;
    public static final String SPASS_APP_PACKAGE = "com.samsung.android.samsungpass";
    /**
     * Folder name under the files directory's restore folder; SAMSUNGPASS_DB is appended to it to
     * reach the backup database file.
     */
    private final String SRC_FILE_NAME = "/databases";
    private static final String TABLE_EASY_SIGNIN = "easysignin";
    private static final String TABLE_IS_DATA_EXISTS = "isdataexists";
    private static final String TAG = EasySigninProvider.class.getSimpleName();
    private static final String UPDATE_DIGITAL_ASSET_LINK = "updateDigitalAssetLink";
    private static final String USE_KEYBOARD_AUTOFILL = "use_keyboard_autofill";
    private static final String GET_AUTOFILL_POLICY = "get_autofill_policy";
    private static final String METHOD_REQUEST_SEND_STATISTICS_LOG = "method_request_sent_statistics_log";
    private static final String CHECK_SMART_SWITCH_DATA_EXISTS = "check_smart_switch_data_exists";

    /**
     * Maps easysignin to code 1 and isdataexists to code 2; the checks below compare against these
     * literals, which equal EASYSIGNIN and SMART_SWITCH_DATA_EXISTS.
     */
    private static final UriMatcher mUriMatcher;
    private final String SAMSUNGPASS_DB = "/samsungpass.db";

    static {
        // -1 is UriMatcher.NO_MATCH, so any other path yields -1 and reaches the Unknown URI
        // branches.
        UriMatcher uriMatcher = new UriMatcher(-1);
        mUriMatcher = uriMatcher;
        uriMatcher.addURI(EASY_SIGNIN_AUTHORITY, TABLE_EASY_SIGNIN, 1);
        uriMatcher.addURI(EASY_SIGNIN_AUTHORITY, TABLE_IS_DATA_EXISTS, 2);
    }

    /**
     * Names shared with callers of the OTP call: the method string selects the case in call(), and
     * the key holds the encrypted code in the returned Bundle.
     */
    public static class OtpContract {
        public static final String KEY_OTP_CODE = "otp_code";
        public static final String METHOD_GET_OTP_CODE = "getOtpCode";
    }

    // Doubles single quotes so a value can be placed inside an SQL string literal
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds a full WHERE clause for one looked-up value. selection must end in a one-character
     * placeholder, which is cut off and replaced by the quoted value. The value matches directly,
     * with a b_ prefix, by host_url regexp, or as a substring of digital_asset_link, and the whole
     * OR group is ANDed with DataBaseConst.WHERE_IS_CHINA.
     */
    private String extendWhere(String selection, String matchValue) {
        String fqdn = "";
        if (matchValue.startsWith("http")) {
            fqdn = matchValue.substring(0, matchValue.length() - 1);
            fqdn = fqdn.replace("http://", "https://");
        } else {
            try {
                    // Otherwise the text after the first @ is taken (the whole value when there is
                    // no @) and turned into a certificate hash; any failure leaves an empty
                    // string.
                    fqdn = matchValue.substring(matchValue.indexOf("@") + 1);
                    fqdn = DigitalAssetLinksUtil.getSHA512CertificateHash(getContext(), fqdn);
            } catch (Exception e) {
                AppLog.e(TAG, "getSHA512CertificateHash error : " + e.getMessage());
                fqdn = "";
            }
        }

        // Example: host_url = ? becomes host_url = , which gives host_url =  'value' in the clause
        // below.
        selection = selection.substring(0, selection.length() - 1);
        String matchWithSlash = DBUtil.getRegexpForExtendedMatch(matchValue);
        // Each inserted value is quote-escaped, so o'k becomes o''k inside the literal.
        String quotedValue = escapeQuotes(matchValue);
        StringBuilder newWhere = new StringBuilder();
        newWhere.append("((");
        newWhere.append(selection);
        newWhere.append(" '");
        newWhere.append(quotedValue);
        newWhere.append("')");
        newWhere.append(" OR (");
        newWhere.append(selection);
        newWhere.append(" '");
        newWhere.append("b_");
        newWhere.append(quotedValue);
        newWhere.append("')");
        newWhere.append(" OR (");
        newWhere.append("host_url");
        newWhere.append(" REGEXP '");
        newWhere.append(escapeQuotes(matchWithSlash));
        newWhere.append("')");
        newWhere.append(" OR (");
        newWhere.append("digital_asset_link");
        newWhere.append(" LIKE '%");
        newWhere.append(escapeQuotes(fqdn));
        newWhere.append("%'))");
        newWhere.append(" AND ");
        newWhere.append(DataBaseConst.WHERE_IS_CHINA);
        return newWhere.toString();
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        AppLog.i(TAG, "delete");
        // Before the framework is ready nothing is deleted: an error toast is posted to the main
        // looper, because provider calls arrive off the UI thread, and -1 is returned instead of a
        // row count.
        if (!FrameworkHelper.isInitialized()) {
            AppLog.i(TAG, "delete failed");
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(getContext(),
                            UiTextUtils.getRTLString(getContext(), String.format(getContext().getString(R.string.general_error), FeaturedString.getAppName())),
                            Toast.LENGTH_SHORT)
                            .show());
            return -1;
        } else if (mUriMatcher.match(uri) == 1) {
            // Only the easysignin path deletes; selection and its arguments go to the local delete
            // as given.
            return WebSigninDBManager.getInstance(getContext()).deleteLocal(selection, selectionArgs);
        } else {
            throw new IllegalArgumentException("delete - Unknown URI : " + uri);
        }
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        long id;
        AppLog.i(TAG, "insert");
        // Insert needs an initialized framework and a username_value; otherwise a toast is posted
        // and null is returned instead of a row URI.
        if (!FrameworkHelper.isInitialized() || values.getAsString("username_value") == null) {
            AppLog.i(TAG, "insert failed");
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(getContext(),
                            UiTextUtils.getRTLString(getContext(), String.format(getContext().getString(R.string.general_error), FeaturedString.getAppName())),
                            Toast.LENGTH_SHORT)
                            .show());
            return null;
        } else if (mUriMatcher.match(uri) == 1) {
            // The row is written locally and sent on; the returned id is appended to the URI, e.g.
            // id 42 gives .../easysignin/42.
            id = WebSigninDBManager.getInstance(getContext()).insertLocalAndServer(values, true);
            // Digital asset link info is recorded only for rows inserted by other packages.
            if (!getContext().getPackageName().equals(getCallingPackage())) {
                DigitalAssetLinksUtil.insertDALInfo(getContext(), values, id, false);
            }
            return ContentUris.withAppendedId(uri, id);
        } else {
            throw new IllegalArgumentException("insert - Unknown URI : " + uri + " " + mUriMatcher.match(uri));
        }
    }

    @Override
    public boolean onCreate() {
        AppLog.i(TAG, "onCreate");
        // Opens nothing here; the database is reached through WebSigninDBManager on each call.
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        AppLog.i(TAG, "query" + (getContext().getPackageName().equals(getCallingPackage()) ? "" : " called from " + getCallingPackage()));

        int matchedId = mUriMatcher.match(uri);
        // The isdataexists path is served even before initialization; every other query returns
        // null until then.
        if (matchedId == 2 || FrameworkHelper.isInitialized()) {
            Cursor cursor;
            if (matchedId == 1) {
                builder.setTables(TABLE_EASY_SIGNIN);
                // The plain filter is used when the caller is this app, when there is no
                // selection, when it names neither origin_url nor host_url, when there is not
                // exactly one argument, or when the browser version code is at most 1132000000.
                if (getContext().getPackageName().equals(getCallingPackage()) ||
                        selection == null ||
                        !(selection.contains("origin_url") ||
                                selection.contains("host_url")) ||
                        selectionArgs == null || selectionArgs.length != 1 ||
                        DeviceUtils.getApkVersionCode(DeviceUtils.getSBrowserPackageName()) <= 1132000000) {
                    builder.appendWhere(DataBaseConst.WHERE_IS_CHINA);
                    cursor = WebSigninDBManager.getInstance(getContext()).query(builder, uri, projection, selection, selectionArgs, sortOrder);
                } else {
                    // Here the single argument is inlined into the where clause by extendWhere,
                    // which is why the query below passes null selection and arguments.
                    builder.appendWhere(extendWhere(selection, selectionArgs[0]));
                    if (DeviceUtils.getSBrowserPackageName().equals(getCallingPackage())) {
                        // For the browser, created_time DESC is appended as the last sort key:
                        // null gives created_time DESC;, and name gives name, created_time DESC;.
                        if (sortOrder == null) {
                            sortOrder = "";
                        }
                        if (!sortOrder.isEmpty()) {
                            sortOrder += ", ";
                        }
                        sortOrder += "created_time DESC;";
                    }
                    Cursor originCursor = WebSigninDBManager.getInstance(getContext()).query(builder, uri, projection, null, null, sortOrder);
                    if (DeviceUtils.getSBrowserPackageName().equals(getCallingPackage())) {
                        // The browser receives a cursor rebuilt by optimizedCursor from the raw
                        // rows; the raw cursor is closed once the rebuilt one exists.
                        Cursor tempCursor = DigitalAssetLinksUtil.optimizedCursor(originCursor, projection, selectionArgs[0]);
                        originCursor.close();
                        cursor = tempCursor;
                    } else {
                        cursor = originCursor;
                    }
                }
                return cursor;
            } else if (matchedId == 2) {
                // Returns the manager's cursor telling whether restore data is available.
                return WebSigninDBManager.getInstance(getContext()).isSmartSwitchDataAvailable();
            } else {
                throw new IllegalArgumentException("query - Unknown URI : " + uri);
            }
        } else {
            AppLog.i(TAG, "query failed");
            return null;
        }
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        AppLog.i(TAG, "update");
        // Same guard as delete: -1 and an error toast when the framework is not ready.
        if (!FrameworkHelper.isInitialized()) {
            AppLog.i(TAG, "update failed");
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(getContext(),
                            UiTextUtils.getRTLString(getContext(), String.format(getContext().getString(R.string.general_error), FeaturedString.getAppName())),
                            Toast.LENGTH_SHORT)
                            .show());
            return -1;
        } else if (mUriMatcher.match(uri) == 1) {
            // Changes go to both local storage and the server through the manager.
            return WebSigninDBManager.getInstance(getContext()).updateLocalAndServer(values, selection, selectionArgs);
        } else {
            throw new IllegalArgumentException("update - Unknown URI : " + uri);
        }
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        AppLog.i(TAG, "call method in provider " + method);
        // Each method name picks one case; cases that break reach the final return null, so the
        // set, delete, link update, duplicate removal and log operations give callers no Bundle.
        switch (method) {
            // Reports the stored flag, false when it has never been set.
            case GET_DNT_SHOW_TIP_INLINE_SUGGESTIONS:
                Bundle noDontShowInlineMenuResult = new Bundle();
                noDontShowInlineMenuResult.putBoolean(GET_DNT_SHOW_TIP_INLINE_SUGGESTIONS,
                        SPassPref.getBoolean("key_52_boolean_dnt_show_activate_inline_suggestions", false));
                return noDontShowInlineMenuResult;
            case SET_DNT_SHOW_TIP_INLINE_SUGGESTIONS:
                if (extras != null) {
                    boolean setFlagNotNow = extras.getBoolean(NOT_NOW_TO_AUTOFILL, false);
                    // The flag can only be turned on here; a false or missing not_now_autofill
                    // extra leaves it unchanged.
                    if (setFlagNotNow) {
                        SPassPref.set("key_52_boolean_dnt_show_activate_inline_suggestions", true);
                    }
                }
                break;
            case USE_KEYBOARD_AUTOFILL:
                Bundle keyboardResult = new Bundle();
                // Defaults to true when the preference is absent.
                keyboardResult.putBoolean(USE_KEYBOARD_AUTOFILL, SPassPref.getBool("key_65_boolean_use_keyboard_autofill", true));
                AppLog.d(TAG, "use_keyboard_autofill : " + SPassPref.getBool("key_65_boolean_use_keyboard_autofill", true));
                return keyboardResult;
            case GET_AUTOFILL_POLICY:
                AppLog.i(TAG, "GET_AUTOFILL_POLICY");
                Bundle autofillResult = new Bundle();
                try {
                    String autofillcontent = "";
                    String domainSuffix = "AUTOFILL";
                    long update = 0;
                    // Version and content are read before the policy refresh is requested, so the
                    // Bundle carries the values already stored when this call began.
                    update = SPassPref.getLong("key_57_long_last_spass_policy_version_" + domainSuffix, 0);
                    autofillcontent = SPassPref.getString("key_58_string_last_autofill_policy_content_" + domainSuffix);
                    AppLog.d(TAG, "GET_AUTOFILL_POLICY info : " + update + " / " + autofillcontent);
                    SpassPolicyManager.updateAutofillPolicy("AUTOFILL", false, 0);
                    // result is true only with non-empty content, and only then are version and
                    // content included.
                    if (autofillcontent != null && !autofillcontent.isEmpty()) {
                        autofillResult.putBoolean("result", true);
                        autofillResult.putLong("version", update);
                        autofillResult.putString("content", autofillcontent);
                    } else {
                        autofillResult.putBoolean("result", false);
                    }
                } catch (Exception e) {
                    AppLog.e(TAG, "GET_AUTOFILL_POLICY error : " + e.getMessage());
                    autofillResult.putBoolean("result", false);
                }
                return autofillResult;
            case OtpContract.METHOD_GET_OTP_CODE:
                long id;
                try {
                    // A null or non-numeric arg ends with a null result.
                    id = Long.valueOf(arg);
                } catch (NumberFormatException e) {
                    return null;
                }
                Bundle bundle = null;
                try {
                    String otpCode = null;
                    // The stored JSON is parsed as an OtpToken and its code is returned encrypted
                    // by FrameworkUtils.simpleEncrypt; a missing row gives null, and a later
                    // failure is logged and also gives null.
                    String result = WebSigninDBManager.getInstance(getContext()).queryOtpData(id);
                    if (result != null) {
                        OtpToken token = new Gson().fromJson(result, OtpToken.class);
                        otpCode = token.getCode();
                    } else {
                        return null;
                    }
                    bundle = new Bundle();
                    bundle.putString(OtpContract.KEY_OTP_CODE, FrameworkUtils.simpleEncrypt(otpCode));
                    return bundle;
                } catch (Exception e) {
                    AppLog.e(TAG, "Failed to get otp code: " + e.toString());
                }
                return bundle;
            case DELETE_EASYSIGNIN_LIST:
                if (extras != null) {
                    // Row ids arrive as an int array and are widened to Long for the manager, e.g.
                    // [3, 7] becomes [3L, 7L].
                    List<Long> idList = Arrays.stream(extras.getIntArray("DELETE_ITEM_LIST"))
                            .boxed()
                            .map(Integer::longValue)
                            .collect(Collectors.toList());
                    WebSigninDBManager.getInstance(getContext()).deleteLocalAndServer(idList);
                }
                break;
            case SAMSUNG_ACCOUNT_COUNTRY_CODE:
                Bundle countryCode = new Bundle();
                countryCode.putString(SAMSUNG_ACCOUNT_COUNTRY_CODE, SamsungAccountHelper.getInstance().getSACountryCode());
                return countryCode;
            case UPDATE_DIGITAL_ASSET_LINK:
                // Refreshes the stored digital asset links; the caller gets null.
                DigitalAssetLinksUtil.updateDigitalAssetLinks(getContext());
                break;
            case CHECK_FOR_PW_UPDATE:
                // host_url, username_value and password_value must all be present, otherwise null;
                // the password bytes are passed on unchanged.
                if (extras == null) {
                    return null;
                }
                String hostUrl = extras.getString("host_url");
                String userName = extras.getString("username_value");
                byte[] password = extras.getByteArray("password_value");
                if (hostUrl == null || userName == null || password == null) {
                    return null;
                }
                ContentValues values = new ContentValues();
                values.put("host_url", hostUrl);
                values.put("username_value", userName);
                values.put("password_value", password);
                Bundle updateResult = new Bundle();
                // NEED_UPDATE holds the manager's answer for this host, user and password.
                updateResult.putBoolean(NEED_UPDATE, WebSigninDBManager.getInstance(getContext()).needUpdate(values));
                return updateResult;
            case "removeDuplicateItems":
                WebSigninDBManager.getInstance(getContext()).deleteDuplicate();
                break;
            case METHOD_REQUEST_SEND_STATISTICS_LOG:
                if (extras != null) {
                    String statisticsActivity = extras.getString("STATISTICS_ACTIVITY", "");
                    String statisticsAction = extras.getString("STATISTICS_ACTION", "");
                    String statisticsResult = extras.getString("STATISTICS_RESULT");
                    String statisticsExtra = extras.getString("STATISTICS_EXTRA");
                    String statisticsTxCode = extras.getString("STATISTICS_TXCODE");
                    int statisticsAuth = extras.getInt("STATISTICS_AUTH_TYPE", -9999);
                    // -9999 marks a missing auth type, which is sent as null
                    Integer statisticsAuthType = statisticsAuth == -9999 ? null : statisticsAuth;
                    // A log is sent only when both activity and action are non-empty; result,
                    // extra and transaction code may be null.
                    if (!statisticsActivity.isEmpty() && !statisticsAction.isEmpty()) {
                        StatisticsLoggingManager.sendLog(statisticsActivity, statisticsAction, statisticsAuthType, statisticsResult, statisticsExtra, statisticsTxCode);
                    }
                }
                break;

            case CHECK_SMART_SWITCH_DATA_EXISTS:
                boolean ssData = false;
                // The restore copy is checked only when an origin is given, sign-up is not
                // complete and restore data is reported available; in every other case the answer
                // is false.
                if (arg != null && !PermissionHelper.getFlagUserSignUpComplete()) {
                    if (SignInUtils.isSmartSwitchDataAvailable()) {
                        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
                        queryBuilder.setTables(TABLE_EASY_SIGNIN);

                        String where = null;
                        // The browser matches on host_url, other callers on origin_url; the
                        // trailing space is the character extendWhere strips.
                        String valueName = DeviceUtils.getSBrowserPackageName().equals(getCallingPackage())
                                ? "host_url" + " = "
                                : "origin_url" + " = ";
                        where = extendWhere(valueName, arg);

                        // Points at the databases folder under the restore directory; the file
                        // opened below is samsungpass.db inside it.
                        File file = new File(getContext().getFilesDir().getPath() + "/restore/" + SRC_FILE_NAME);
                        if (file.exists()) {
                            SQLiteDatabase database = null;
                            Cursor cursor = null;
                            try {
                                database = SQLiteDatabase.openDatabase(file.getPath() + SAMSUNGPASS_DB, null, SQLiteDatabase.OPEN_READWRITE);
                                cursor = database.query(TABLE_EASY_SIGNIN, null, where, null, null, null, null);
                                cursor.moveToFirst();
                                // Any matching row makes the answer true; open or query errors are
                                // logged and leave it false.
                                ssData = cursor.getCount() > 0;
                            } catch (Exception e) {
                                AppLog.e(TAG, "Failed to get SmartSwitch backup file: " + e.toString());
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                                if (database != null) {
                                    database.close();
                                }
                            }
                        }
                    }
                }
                Bundle smartSwitchDataExistBundle = new Bundle();
                smartSwitchDataExistBundle.putBoolean(CHECK_SMART_SWITCH_DATA_EXISTS, ssData);
                return smartSwitchDataExistBundle;
        }
        return null;
    }
}
