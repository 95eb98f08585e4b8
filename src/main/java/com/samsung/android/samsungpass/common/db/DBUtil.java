/*
 * Prepares sign-in rows held as ContentValues for the local easy sign-in table and for cloud sync,
 * and adds a few SQLite and URL helpers. For the local table, the add*Delta methods take the
 * username (simple-decrypted) and the password (framework-decrypted) and re-encrypt each with
 * FrameworkHelper into id_tz_enc and pw_tz_enc. They also store the encryption of "id&&&password"
 * in reserved_7. The single-item path calls the per-value helpers, while the list paths go through
 * bulk helpers that block on RxJava Singles and fall back to one call per item when a bulk call
 * yields an empty list. For the cloud, addSCloudTableDelta folds cm_api_support into a JSON
 * action_url and strips the tz columns.
 */
package com.samsung.android.samsungpass.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.samsung.android.samsungpass.base.common.db.DataBaseConst;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBHelper;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.images.UrlParser;
import com.samsung.android.samsungpass.passservice.common.storage.KeyStorage;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.core.Single;

public class DBUtil implements DataBaseConst {

    /**
     * Largest number of values sent in one bulk encrypt or decrypt call; decryptedList and
     * encryptedList split longer lists into chunks of this size.
     */
    private static final int MAX_BULK_VARIABLES = 500;
    private static final String TAG = DBUtil.class.getSimpleName();

    /**
     * Edits the same object in place and returns it. Null input, input missing either value key,
     * or input that already has tz data comes back untouched. The tz columns are written even when
     * encryption yields null or empty, but reserved_7 is added only when both are non-empty,
     * because the combined value is built by decrypting those two columns from the item.
     */
    public static ContentValues addEasySigninTableDelta(ContentValues item){
        if(item == null || !item.containsKey("username_value") || !item.containsKey("password_value")){
            return item;
        }
        if(WebSigninDBHelper.hasTzEncData(item) || WebSigninDBHelper.hasTzIdPwValues(item)){
            return item;
        }
        byte[] tzID = getTzIDFromUserValue(item.getAsString("username_value"));
        byte[] tzPW = getTzPasswordFromPasswordValue(item.getAsByteArray("password_value"));

        item.put("id_tz_enc", tzID);
        item.put("pw_tz_enc", tzPW);

        if(tzID == null || tzID.length == 0 || tzPW == null || tzPW.length == 0){
            AppLog.e(TAG, "addEasySigninTableDelta tzId or tzPW is empty. Do not make RESERVED_7");
            return item;
        }
        item.put("reserved_7", combinedTzIDandPWvalue(item));
        AppLog.d(TAG, "addedEasySigninTableDelta");
        return item;
    }

    /**
     * Edits the qualifying items in place and returns the same list. Items that don't qualify stay
     * in it without tz columns. If none qualify, the list comes back unchanged.
     */
    public static List<ContentValues> addEasySigninTableDeltaList(List<ContentValues> param){

        // Three parallel lists: index i of each refers to the same qualifying item, so the tz
        // results can be written back by position.
        List<ContentValues> itemArrayWithValue = new ArrayList<>();

        List<String> idPeriodArray = new ArrayList<>();
        List<byte[]> pwPeriodArray = new ArrayList<>();
        param.forEach(item -> {
            if(item != null) {
                String id = item.getAsString("username_value");
                byte[] pw = item.getAsByteArray("password_value");
                // An item qualifies only with a non-empty username, a non-null password and no
                // existing tz data; an item missing either key fails the first two checks.
                if (!TextUtils.isEmpty(id) && pw != null && !WebSigninDBHelper.hasTzEncData(item) && !WebSigninDBHelper.hasTzIdPwValues(item)) {
                    itemArrayWithValue.add(item);
                    idPeriodArray.add(id);
                    pwPeriodArray.add(pw);
                }
            }
        });
        if(itemArrayWithValue.isEmpty()){
            return param;
        }
        List<byte[]> tzIdPeriodArray = getTzIDFromUserValueList(idPeriodArray);
        List<byte[]> tzPwPeriodArray = getTzPasswordFromPasswordValueList(pwPeriodArray);

        // Tz columns are written only when both bulk results line up one-to-one with the
        // qualifying items; otherwise no item gets them.
        if(!itemArrayWithValue.isEmpty() && itemArrayWithValue.size() == tzIdPeriodArray.size() && tzIdPeriodArray.size() == tzPwPeriodArray.size()){
            for(int i = 0 ; i < itemArrayWithValue.size() ; i++){
                itemArrayWithValue.get(i).put("id_tz_enc", tzIdPeriodArray.get(i));
                itemArrayWithValue.get(i).put("pw_tz_enc", tzPwPeriodArray.get(i));
            }
        }

        // Reads id_tz_enc and pw_tz_enc back from the items, so it has to run after the loop above
        // has written them.
        List<byte[]> tzPeriods = combinedTzIDandPWvalueList(itemArrayWithValue);

        if(!itemArrayWithValue.isEmpty() && itemArrayWithValue.size() == tzIdPeriodArray.size() && tzIdPeriodArray.size() == tzPwPeriodArray.size() && tzPwPeriodArray.size() == tzPeriods.size()) {
            for(int i = 0 ; i < itemArrayWithValue.size() ; i++){
                // An item whose id or password encrypted to null or empty keeps its tz columns but
                // gets no reserved_7, as in the single-item method.
                if (tzIdPeriodArray.get(i) == null || tzIdPeriodArray.get(i).length == 0 || tzPwPeriodArray.get(i) == null || tzPwPeriodArray.get(i).length == 0){
                    AppLog.e(TAG, "addEasySigninTableDeltaList tzId or tzPW is empty. Do not make RESERVED_7");
                    continue;
                }
                itemArrayWithValue.get(i).put("reserved_7", tzPeriods.get(i));
                AppLog.d(TAG, "addedEasySigninTableDeltaList");
            }
        }
        return param;
    }


    private static boolean isCMColumnExists(ContentValues values) {
        return values != null && values.containsKey("cm_api_support");
    }

    /**
     * Drops cm_api_support so the column isn't sent to the cloud; a null input is only logged.
     */
    private static void removeCMColumnsForCloud(ContentValues values) {
        boolean isExists = isCMColumnExists(values);
        AppLog.i(TAG, "removeCMColumnsForCloud has input? " + (values != null) + " isExists: " + isExists);
        if (isExists) {
            values.remove("cm_api_support");
        }
    }

    /**
     * Both tz columns are removed only when both are present; a row that has just one of them
     * keeps it.
     */
    private static void removeTzEncColumnsForCloud(ContentValues values){
        if(values != null && values.containsKey("id_tz_enc") && values.containsKey("pw_tz_enc")){
            values.remove("id_tz_enc");
            values.remove("pw_tz_enc");
        }
    }

    private static void addJsonObjDataToCloudValues(@NonNull ContentValues values) {
        AppLog.i(TAG, "addJsonObjDataToCloudValues");
        AppLog.d(TAG, "addJsonObjDataToCloudValues: values: " + values.toString());

        JSONObject jsonObj = null;
        if (isCMColumnExists(values)) {
            Object cmStr = values.getAsString("action_url");
            Object cmSupport = values.getAsString("cm_api_support");

            try {
                if (cmStr == null || !((String) cmStr).contains("action_url")) {
                    jsonObj = new JSONObject();

                    jsonObj.put("action_url", (cmStr == null) ? JSONObject.NULL : cmStr);

                    String temp = (String) cmSupport;
                    jsonObj.put("cm_api_support", temp);
                } else {
                    jsonObj = new JSONObject((String) cmStr);
                    // getString throws JSONException if the parsed JSON has no action_url key, and
                    // in that case action_url is left unchanged.
                    jsonObj.put("action_url", jsonObj.getString("action_url"));

                    if (jsonObj.has("cm_api_support")) {
                        jsonObj.put("cm_api_support", jsonObj.getString("cm_api_support"));
                    }
                }
                values.put("action_url", jsonObj.toString());
            } catch (JSONException e) {
                AppLog.e(TAG, "exception occurred in json: " + e.getMessage());
            } finally {
                removeCMColumnsForCloud(values);
            }

        } else {
            AppLog.i(TAG, "addJsonObjDataToCloudValues: ContentValues do not have CM_API_SUPPORT key");
        }

        AppLog.d(TAG, "addJsonObjDataToCloudValues: jsonObj " + ((jsonObj != null) ? jsonObj.toString() : "null"));
    }

    /**
     * Edits values in place and returns them. values must be non-null, because the JSON step logs
     * values.toString(). The JSON step has to run first because it reads cm_api_support before
     * removing it. dirty is set to 1 only when isDirty is true; otherwise any existing dirty value
     * is left as it is.
     */
    public static ContentValues addSCloudTableDelta(ContentValues values, boolean isDirty) {
        addJsonObjDataToCloudValues(values);

        if (isDirty) {
            values.put("dirty", 1);
        }

        removeTzEncColumnsForCloud(values);

        values.put("table_type", "easysignin");
        return values;
    }

    /**
     * Looks the name up in sqlite_master with a bound argument, so the table name is matched
     * literally. One or more rows means the table exists, and an SQLException is reported as not
     * existing. try-with-resources closes the cursor.
     */
    public static boolean isTableExists(String tableName, SQLiteDatabase db) {
        boolean bExists = false;
        String query = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";

        try( Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(tableName)})) {
            if (cursor != null && cursor.getCount() > 0) {
                bExists = true;
            }
            AppLog.i(TAG, tableName + "exists : " + bExists);
        } catch (SQLException sqle) {
            AppLog.i(TAG, tableName + "exists : false");
            return false;
        }
        return bExists;
    }

    /**
     * Packs the two values in the order username then password, for binding to two ? placeholders
     * in that order.
     */
    public static String[] getExtendedWhereArgsNotReg(String username_value, String passwordValue) {
        String[] argsValue = {username_value, passwordValue};

        return argsValue;
    }

    public static String getRegexpForExtendedMatch(String action_url) {
        URI uri;
        String portStr = "";
        try {
            uri = new URI(action_url);
        } catch (URISyntaxException e) {
            return portStr;
        }
        String domain = UrlParser.getBaseDomain(action_url).replace(".", "\\.");
        portStr = uri.getPort() != -1 ? String.valueOf(uri.getPort()) : "";

        String ret = String.format("^(%s:\\/\\/)([\\w-]+\\.)*%s(:%s)?\\/?$", uri.getScheme(), domain, portStr);
        return ret;
    }

    /**
     * Returns null only when the user isn't signed up and no device key handle is stored; if
     * either one is present, it decrypts.
     */
    public static String getDecryptedCardNumber(byte[] encryptedCardNumber) {
        if (!FrameworkUtils.isSignedUp() && TextUtils.isEmpty(KeyStorage.getDeviceKeyHandle())) {
            return null;
        }

        return FrameworkUtils.decrypt(encryptedCardNumber);
    }

    /**
     * Usernames are stored with FrameworkUtils' simple scheme, so they are simple-decrypted before
     * being re-encrypted with FrameworkHelper.
     */
    private static byte[] getTzIDFromUserValue(String username_value){
        String decryptedIdValue = FrameworkUtils.simpleDecrypt(username_value);
        byte[] tzIdValue = FrameworkHelper.encrypt(decryptedIdValue);

        return tzIdValue;
    }

    /**
     * Passwords are decrypted with FrameworkUtils.decrypt rather than the simple scheme, then get
     * the same FrameworkHelper re-encryption.
     */
    private static byte[] getTzPasswordFromPasswordValue(byte[] passwordValue){
        String decryptedPWValue = FrameworkUtils.decrypt(passwordValue);
        byte[] tzPWValue = FrameworkHelper.encrypt(decryptedPWValue);
        return tzPWValue;
    }

    /**
     * Bulk form of getTzIDFromUserValue: one simpleDecrypt call per item, then one bulk
     * FrameworkHelper encryption.
     */
    private static List<byte[]> getTzIDFromUserValueList(List<String> username_value){
        List<String> decryptedIdValue = bulkFrameworkUtilsSimpleDecryptList(username_value);

        return bulkFrameworkHelperEncryptPwdList(decryptedIdValue);
    }

    private static List<byte[]> getTzPasswordFromPasswordValueList(List<byte[]> passwordValue){
        List<String> decryptedPWValue = bulkFrameworkUtilsDecryptPwdList(passwordValue);
        return bulkFrameworkHelperEncryptPwdList(decryptedPWValue);
    }

    /**
     * Decrypts both tz columns and re-encrypts them joined by "&&&": for username "user" and
     * password "secret", the plaintext is "user&&&secret".
     */
    private static byte[] combinedTzIDandPWvalue(ContentValues params){

        String decryptedTzIdValueSeparate = FrameworkHelper.decrypt(params.getAsByteArray("id_tz_enc")) + "&&&";
        String tzPwValue = FrameworkHelper.decrypt(params.getAsByteArray("pw_tz_enc"));

        return FrameworkHelper.encrypt(decryptedTzIdValueSeparate + tzPwValue);
    }

    private static List<byte[]> combinedTzIDandPWvalueList(List<ContentValues> params){
        AppLog.i(TAG, "Combine value List");
        List<byte[]> idList = new ArrayList<>();
        List<byte[]> pwList = new ArrayList<>();

        List<String> decryptedCombinedTzIdValue = new ArrayList<>();
        for(ContentValues item : params){
            idList.add(item.getAsByteArray("id_tz_enc"));
            pwList.add(item.getAsByteArray("pw_tz_enc"));
        }
        List<String> decryptedTzIdPeriodArray = bulkFrameworkHelperDecryptPwdList(idList);
        List<String> decryptedTzPwPeriodArray = bulkFrameworkHelperDecryptPwdList(pwList);

        // Pairs are built only when both decrypted lists are non-empty and the same size;
        // otherwise the plaintext list stays empty.
        if(!decryptedTzIdPeriodArray.isEmpty() && decryptedTzIdPeriodArray.size() == decryptedTzPwPeriodArray.size()){
            for(int i = 0 ; i < decryptedTzIdPeriodArray.size() ; i++){
                String separateIdTime = decryptedTzIdPeriodArray.get(i) + "&&&";
                String combinedTzId = separateIdTime + decryptedTzPwPeriodArray.get(i);
                decryptedCombinedTzIdValue.add(combinedTzId);
            }
        }

        return bulkFrameworkHelperEncryptPwdList(decryptedCombinedTzIdValue);
    }

    public static List<byte[]> bulkFrameworkHelperEncryptPwdList(List<String> list) {
        AppLog.i(TAG, "Helper bulk Encrypt List");
        return FrameworkHelper.encryptSyncBulkList(list);
    }

    public static List<String> bulkFrameworkHelperDecryptPwdList(List<byte[]> list) {
        AppLog.i(TAG, "Helper bulk Decrypt List");
        return FrameworkHelper.decryptSyncBulkList(list);
    }

    /**
     * Blocks the calling thread until the bulk decryption finishes. An empty result for non-empty
     * input is treated as a bulk failure, and each item is then decrypted on its own. An empty
     * input list skips the fallback.
     */
    public static List<String> bulkFrameworkUtilsDecryptPwdList(List<byte[]> list) {
        AppLog.i(TAG, "Utils bulk Decrypt List");
        return FrameworkUtils.decryptBulk(list)
                .map(decryptedList -> {
                    if(!list.isEmpty() && decryptedList.isEmpty()) {
                        AppLog.e(TAG, "encList fwkUtil decryptBulk error");
                        return list.stream()
                                .map(FrameworkUtils::decrypt)
                                .collect(Collectors.toList());
                    }
                    return decryptedList;
                }).blockingGet();
    }

    /**
     * Encrypting counterpart of bulkFrameworkUtilsDecryptPwdList, with the same blocking and the
     * same per-item fallback.
     */
    public static List<byte[]> bulkFrameworkUtilsEncryptPwdList(List<String> list) {
        AppLog.i(TAG, "Utils bulk Encrypt List");
        return FrameworkUtils.encryptBulk(list)
                .map(decryptedList -> {
                    if(!list.isEmpty() && decryptedList.isEmpty()) {
                        AppLog.e(TAG, "decryptedPwdList fwkUtil encryptBulk error");
                        return list.stream()
                                .map(FrameworkUtils::encrypt)
                                .collect(Collectors.toList());
                    }
                    return decryptedList;
                }).blockingGet();
    }

    /**
     * Makes one simpleDecrypt call per item and keeps the input order.
     */
    public static List<String> bulkFrameworkUtilsSimpleDecryptList(List<String> list) {
        return list.stream()
                .map(FrameworkUtils::simpleDecrypt)
                .collect(Collectors.toList());
    }

    public static List<String> bulkFrameworkUtilsSimpleEncryptList(List<String> list) {
        return list.stream()
                .map(FrameworkUtils::simpleEncrypt)
                .collect(Collectors.toList());
    }

    /**
     * Same one-by-one fallback as bulkFrameworkUtilsDecryptPwdList. Nothing runs until the Single
     * is consumed.
     */
    private static Single<List<String>> decryptBulkForSimple(List<byte[]> participants) {
        return FrameworkUtils.decryptBulk(participants)
                .map(decryptedList -> {
                    if(!participants.isEmpty() && decryptedList.isEmpty()) {
                        AppLog.e(TAG, "decryptBulk error");
                        return participants.stream()
                                .map(FrameworkUtils::decrypt)
                                .collect(Collectors.toList());
                    }
                    return decryptedList;
                });
    }

    /**
     * Lazy like decryptBulkForSimple, but uses FrameworkHelper both for the bulk call and for the
     * per-item fallback.
     */
    private static Single<List<byte[]>> encryptBulk(List<String> participants) {
        return FrameworkHelper.encryptBulk(participants)
                .map(encryptedList -> {
                    if(!participants.isEmpty() && encryptedList.isEmpty()) {
                        AppLog.e(TAG, "encryptBulk error");
                        return participants.stream()
                                .map(FrameworkHelper::encrypt)
                                .collect(Collectors.toList());
                    }
                    return encryptedList;
                });
    }

    /**
     * Splits long lists recursively into chunks of at most MAX_BULK_VARIABLES and concatenates the
     * results in order. For 1200 items, the calls cover 500, then 500 and 200 from the remaining
     * 700. The chunks are subList views, so the input must not be structurally changed while this
     * runs.
     */
    private static List<String> decryptedList(List<byte[]> encryptedList){
        List<String> decryptedList = new ArrayList<>();
        if(MAX_BULK_VARIABLES >= encryptedList.size()){
            decryptedList.addAll(decryptBulkForSimple(encryptedList).blockingGet());
        } else{
            decryptedList.addAll(decryptedList(encryptedList.subList(0, MAX_BULK_VARIABLES)));
            decryptedList.addAll(decryptedList(encryptedList.subList(MAX_BULK_VARIABLES, encryptedList.size())));
        }
        return decryptedList;
    }

    /**
     * Same chunking as decryptedList, on the FrameworkHelper encryption path.
     */
    private static List<byte[]> encryptedList(List<String> decryptedList){
        List<byte[]> encryptedList = new ArrayList<>();
        if(MAX_BULK_VARIABLES >= decryptedList.size()){
            encryptedList.addAll(encryptBulk(decryptedList).blockingGet());
        } else{
            encryptedList.addAll(encryptedList(decryptedList.subList(0, MAX_BULK_VARIABLES)));
            encryptedList.addAll(encryptedList(decryptedList.subList(MAX_BULK_VARIABLES, decryptedList.size())));
        }
        return encryptedList;
    }

    /**
     * Unlike addEasySigninTableDeltaList, this selects items only by both keys being present, so
     * items that already hold tz data are processed again. It writes all three tz columns without
     * checking for empty results. It returns a new list with the processed items first and the
     * rest, nulls included, after them.
     */
    public static List<ContentValues> bulkAddEasySigninTableDelta(List<ContentValues> param){

        List<String> validIdPeriodArray = new ArrayList<>();
        List<byte[]> validPwPeriodArray = new ArrayList<>();
        List<ContentValues> itemArrayWithValue = new ArrayList<>();
        List<ContentValues> itemArrayWithoutValue = new ArrayList<>();
        param.forEach(item -> {
            if(item != null && item.containsKey("username_value") && item.containsKey("password_value")){
                itemArrayWithValue.add(item);
                validIdPeriodArray.add(item.getAsString("username_value"));
                validPwPeriodArray.add(item.getAsByteArray("password_value"));
            }else{
                itemArrayWithoutValue.add(item);
            }
        });
        List<String> decryptedIdPeriodArray = validIdPeriodArray.stream()
                .map(FrameworkUtils::simpleDecrypt)
                .collect(Collectors.toList());
        // Passwords go through the chunked bulk path, while usernames above are simple-decrypted
        // one at a time.
        List<String> decryptedPwPeriodArray = decryptedList(validPwPeriodArray);

        List<String> combineTzIdArray = new ArrayList<>();

        final String delimiter = "&&&";
        // The combined plaintext is built before encryption, so reserved_7 holds "id&&&password"
        // for the same item index.
        for(int i = 0 ; i < decryptedIdPeriodArray.size() ; i++){
            combineTzIdArray.add(decryptedIdPeriodArray.get(i) + delimiter + decryptedPwPeriodArray.get(i));
        }

        List<byte[]> tzIdPeriodArray = encryptedList(decryptedIdPeriodArray);
        List<byte[]> tzPwPeriodArray = encryptedList(decryptedPwPeriodArray);
        List<byte[]> combineTzIdList = encryptedList(combineTzIdArray);

        // Indexing into the three encrypted lists assumes that each list has one entry per item in
        // itemArrayWithValue.
        for(int i = 0 ; i < itemArrayWithValue.size() ; i++){
            itemArrayWithValue.get(i).put("id_tz_enc", tzIdPeriodArray.get(i));
            itemArrayWithValue.get(i).put("pw_tz_enc", tzPwPeriodArray.get(i));
            itemArrayWithValue.get(i).put("reserved_7", combineTzIdList.get(i));
        }
        itemArrayWithValue.addAll(itemArrayWithoutValue);
        return itemArrayWithValue;

    }
}
