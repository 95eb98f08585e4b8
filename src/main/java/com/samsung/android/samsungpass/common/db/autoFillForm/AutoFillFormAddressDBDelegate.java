/*
 * Keeps autofill addresses in the local address table and mirrors each one as an encrypted row in
 * the sclouddata table. A local row holds plain columns. Its cloud row packs them into three
 * "&&&"-joined strings, encrypted into reserved_4, reserved_5 and reserved_6, with reserved_3
 * holding the local _id. getSCloudContentValues builds that cloud form, and getData with
 * formatAddressData turns it back into eleven positional values, so the field order in those
 * methods must stay in step. Most write paths first look for a local row with the same nine
 * fields, then write the local row, notify the address URI and create or update the linked cloud
 * row.
 */
package com.samsung.android.samsungpass.common.db.autoFillForm;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.samsung.android.samsungpass.base.common.db.DataBaseConst;
import com.samsung.android.samsungpass.base.common.device.DeviceFeature;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Two duplicate checks are used: a where-clause form for the map-based save and edit, which
 * records mDuplicateId, and a ContentValues form for the other writes, which does not.
 */
public class AutoFillFormAddressDBDelegate extends AutoFillFormDBDelegate {
    private static final String TAG = "AutoFillFormAddressDBDelegate";

    /**
     * Maps twelve positional values onto columns. The tenth and eleventh go to reserved_4 and
     * reserved_5 and the last becomes date_modified, which matches slots 9 and 10 of the array
     * formatAddressData returns.
     */
    private ContentValues fillAddressContentData(String fullName, String companyName, String streetAddress,
                                                String city, String state, String zipCode, String countryCode,
                                                String phoneNumber, String email, String encryptedStreet,
                                                String encryptedPhone, String dateLastModified) {
        ContentValues values = new ContentValues();
        values.put("full_name", fullName);
        values.put("company_name", companyName);
        values.put("street_address", streetAddress);
        values.put("city", city);
        values.put("state", state);
        values.put("zipcode", zipCode);
        values.put("country_code", countryCode);
        values.put("phone_number", phoneNumber);
        values.put("email", email);
        values.put("date_modified", dateLastModified);
        values.put("reserved_4", encryptedStreet);
        values.put("reserved_5", encryptedPhone);
        return values;
    }

    @Override
    public boolean isDuplicateData(String whereClause, long rowId) {
        // This overload never reports a duplicate; the real checks are the two overloads below.
        return false;
    }

    /**
     * Runs the caller's clause against the address provider URI. Only the first match's _id is
     * compared with rowId, so an edit whose clause matches just its own row is not a duplicate. A
     * rowId of -1 makes any match a duplicate. The first match's _id is kept in mDuplicateId; a
     * null cursor means no duplicate.
     */
    @SuppressLint("Range")
    public boolean isDuplicateData(String whereClause, String[] whereArgs, long rowId) {
        AppLog.d(TAG, "isDuplicateData - AUTOFILL CLAUSE " + whereClause + ",AUTOFILL SELECTION ARGS : "
                + Arrays.toString(whereArgs));
        boolean isDuplicate = false;
        try (Cursor c = mResolver.query(DataBaseConst.AUTOFILL_ADDRESS_URI, null, whereClause, whereArgs, null)) {
            if (c != null) {
                int cursorCount = c.getCount();
                AppLog.d(TAG, "isDuplicateData - cursorCount" + cursorCount);
                c.moveToFirst();
                // No _id can be read from an empty cursor, so -1 stands for no match. Because -1
                // is also the rowId of a new row, the next test requires rowId != -1 before
                // treating equal ids as the row itself.
                long cursorId = (cursorCount > 0) ? c.getLong(c.getColumnIndex("_id")) : -1;
                if ((rowId != -1) && (rowId == cursorId)) {
                    return false;
                }

                if (cursorCount > 0) {
                    isDuplicate = true;
                    mDuplicateId = cursorId;
                }
                return isDuplicate;
            }
        }
        return false;
    }

    @SuppressLint("Range")
    @Override
    public boolean isDuplicateData(ContentValues originValue, long rowId) {
        boolean isDuplicate = false;
        Cursor c = null;
        try {
            c = getCursorFromContentValues(originValue);
            if (c != null) {
                int cursorCount = c.getCount();
                AppLog.d(TAG, "isDuplicateAddressData - cursorCount" + cursorCount);
                c.moveToFirst();
                long cursorId = (cursorCount > 0) ? c.getLong(c.getColumnIndex("_id")) : -1;
                if ((rowId != -1) && (rowId == cursorId)) {
                    return false;
                }

                if (cursorCount > 0) {
                    isDuplicate = true;
                    return isDuplicate;
                }
            }
        } catch (SQLException e) {
            AppLog.e(TAG, "isDuplicateData " + e);
        } finally {
            // The finally block closes the cursor on every path, including the early returns
            // inside the try.
            if (c != null) {
                c.close();
            }
        }
        return false;
    }

    /**
     * Fills values and, when args is given, args in the map's iteration order. The caller's where
     * clause must list its placeholders in that same order, and args must be at least as long as
     * the map; both callers size it to map.size().
     */
    private ContentValues fillAddressContentData(Map<String, String> data, String[] args) {
        ContentValues values = new ContentValues();
        int i = 0;
        for (Map.Entry<String, String> entry : data.entrySet()) {
            String value = entry.getValue();
            String key = entry.getKey();
            if (null == value) {
                AppLog.i(TAG, " Data is null, setting it to empty string");
                // Nulls become "" so neither the stored values nor the where args ever hold null.
                value = "";
            }
            AppLog.d(TAG, "data to save : " + value);
            values.put(key, value);
            AppLog.d(TAG , "Data to save " + key + ": " + values.get(key));
            if (null != args) {
                args[i] = value;
                AppLog.d(TAG, "args to save " + key + ":" + args[i] + " at index : " + i);
                ++i;
            }
        }
        // Set after the loop, so it replaces any date_modified taken from the map and is never
        // among the where args; it is stored as a long of epoch milliseconds.
        values.put("date_modified", System.currentTimeMillis());
        return values;
    }

    public AutoFillFormAddressDBDelegate(AutoFillFormDBInterface dbInterface) {
        super(dbInterface);
    }

    /**
     * Falls back to one decrypt call per item only when the bulk call gave back nothing for a
     * non-empty input. For example, three arrays in and an empty bulk result give three single
     * decrypts; a non-empty bulk result is returned as is.
     */
    private static List decryptBulkOrRaw(List encryptedList, List rawList) throws Exception {
        if (!encryptedList.isEmpty() && rawList.isEmpty()) {
            AppLog.e(TAG, "encryptList decryptBulk error");
            rawList = (List) encryptedList.stream()
                    .map(data -> FrameworkUtils.decrypt((byte[]) data))
                    .collect(Collectors.toList());
        }
        return rawList;
    }

    /**
     * Same fallback for encryption: a non-empty input with an empty bulk result is encrypted item
     * by item.
     */
    private static List encryptBulkOrRaw(List rawDataList, List encryptedList) throws Exception {
        if (!rawDataList.isEmpty() && encryptedList.isEmpty()) {
            AppLog.e(TAG, "rawDataList encryptBulk error");
            encryptedList = (List) rawDataList.stream()
                    .map(data -> FrameworkUtils.encrypt((String) data))
                    .collect(Collectors.toList());
        }
        return encryptedList;
    }

    /**
     * Same decrypt fallback, used by insertListLocalOnly.
     */
    private static List decryptBulkOrRawLocal(List encryptedList, List rawList) throws Exception {
        if (!encryptedList.isEmpty() && rawList.isEmpty()) {
            AppLog.e(TAG, "encryptList decryptBulk error");
            rawList = (List) encryptedList.stream()
                    .map(data -> FrameworkUtils.decrypt((byte[]) data))
                    .collect(Collectors.toList());
        }
        return rawList;
    }

    @SuppressLint("Range")
    private long getValidAddressRowId(ContentValues originValue, long rowId) {
        try (Cursor c = getCursorFromContentValues(originValue)) {
            long validRowId = rowId;
            if (c.getCount() > 0) {
                c.moveToFirst();
                validRowId = c.getLong(c.getColumnIndex("_id"));
            }
            return validRowId;
        }
    }

    @SuppressLint("Range")
    @Override
     public int deleteDataFromLocalAndServer(String whereClause, String[] selectionArgs) {
        if (null != selectionArgs) {
            if (selectionArgs.length == 1) {
                // Long.parseLong throws NumberFormatException if the single argument is not a
                // number.
                long rowId = Long.parseLong(selectionArgs[0]);
                if (rowId < 0) {
                    // A negative id is replaced by the _id of the first row the same clause and
                    // argument return; if none match, nothing is deleted and -1 is returned.
                    try (Cursor c = query("address", DataBaseConst.AUTOFILL_ADDRESS_ITEM_PROJECTION,
                            whereClause, selectionArgs, null)) {
                        if ((null != c) && (c.getCount() > 0)) {
                            c.moveToFirst();
                            rowId = c.getLong(c.getColumnIndex("_id"));
                        } else {
                            return -1;
                        }
                    }
                }
                // The linked cloud data is removed before the local row is deleted.
                deleteSCloudData(rowId, false);
            } else if (selectionArgs.length > 1) {
                deleteSCloudData(selectionArgs, false);
            } else {
                return -1;
            }
        }
        return DBOperator.getInstance(mContext).delete("address", whereClause, selectionArgs);
    }

    @Override
    public void deleteLocalDataUsingDetails(String[] selectionArgs) {
        AppLog.i(TAG, "deleteLocalAddressDataUsingFullAddress");
        // Deletes by the nine-field clause that getCursorFromContentValues fills, so selectionArgs
        // must follow its field order; observers are notified only when a row was removed.
        if (DBOperator.getInstance(mContext).delete("address",
                DataBaseConst.AUTOFILL_ADDRESS_WHERE_CLAUSE, selectionArgs) > 0) {
            DBOperator.getInstance(mContext).notifyChange(mContext, DataBaseConst.AUTOFILL_ADDRESS_URI);
        }
    }

    @Override
    public boolean editAutoFillAddressData(long rowId, Map<String, String> autoFillDataMap, String whereClause) {
        AppLog.i(TAG, "editAutoFillAddressData");
        boolean retValue = false;
        String[] selectionArgs = { rowId + "" };
        String[] selectionArgsDup = new String[autoFillDataMap.size()];
        ContentValues values = fillAddressContentData(autoFillDataMap, selectionArgsDup);

        // Passing rowId lets the row's own match be ignored, so saving unchanged values is not a
        // duplicate.
        if (isDuplicateData(whereClause, selectionArgsDup, rowId)) {
            return retValue;
        }

        // Added after the duplicate check, so reserved_2 is never part of the where args; it is 1
        // on a China device and 0 otherwise.
        values.put("reserved_2", DeviceFeature.isChinaDevice() ? 1 : 0);

        if (mResolver.update(DataBaseConst.AUTOFILL_ADDRESS_URI, values, "_id==?", selectionArgs) > 0) {
            retValue = true;
        }
        return retValue;
    }
    @Override
    public ContentValues extractDataFromEasySignIn(ContentValues originValue) {
        String[] finalData = getData(originValue);
        ContentValues values = (null == finalData) ? new ContentValues() :
                fillAddressContentData(finalData[0], finalData[1], finalData[2], finalData[3], finalData[4],
                        finalData[5], finalData[6], finalData[7], finalData[8], finalData[9],
                        finalData[10], originValue.getAsString("modified_time"));
        Integer reservedDavBool = originValue.getAsInteger("reserved_2");
        // A missing reserved_2 is stored as 0.
        values.put("reserved_2", reservedDavBool == null ? 0 : reservedDavBool);

        return values;
    }

    /**
     * Splits three "&&&"-joined strings into eleven values. Each group gives three fields, and the
     * second group also gives two more. For example, "P&&&R&&&75001&&&x&&&y" as the second
     * argument yields P, R and 75001 in slots 3 to 5 and x, y in slots 9 and 10.
     */
    public String[] formatAddressData(String stAddCountryData, String phoneEmailData, String txtFieldsData) {
        int i = 0, j = 0;
        int fieldLength = 0;
        int innerLoopMax = 3;
        String[] addressItemsArr = {stAddCountryData, phoneEmailData, txtFieldsData};
        String[][] addressEncrItems = new String[3][3];
        String[] addressDeCryptItems = new String[11];
        String innerSeparator = "&&&";
        String dataToEncrypt1 = "";
        String dataToEncrypt2 = "";

        //Separate each parameter from input
        for (i = 0; i < 3; i++) // Loop for each group 0,1,2
        {
            for (j = 0; j < 3; j++) //Loop for fields in each group
            {
                fieldLength = addressItemsArr[i].indexOf(innerSeparator);
                // With no separator left, the whole remaining text becomes the field and the
                // string is not shortened.
                if (fieldLength < 0) {
                    /* No separator left in addressItemsArr*/
                    addressEncrItems[i][j] = addressItemsArr[i];
                } else {
                    // A separator at the start gives an empty field, so "a&&&&&&c" yields "a", ""
                    // and "c".
                    addressEncrItems[i][j] = (fieldLength > 0) ? addressItemsArr[i].substring(0, fieldLength) : "";
                    addressItemsArr[i] = addressItemsArr[i].substring(fieldLength + innerSeparator.length());
                }
            }

            // innerLoopMax - 2 is 1, so only the second group, which getSCloudContentValues builds
            // from five fields, is read for two extra values.
            if ((i == innerLoopMax - 2) && !addressItemsArr[i].isEmpty()) {
                int tmpStrLength = addressItemsArr[i].indexOf(innerSeparator);
                if (tmpStrLength < 0) {
                    /* No separator left */
                    dataToEncrypt1 = addressItemsArr[i];
                } else {

                    dataToEncrypt1 = (tmpStrLength > 0) ? addressItemsArr[i].substring(0, tmpStrLength) : "";
                    addressItemsArr[i] = addressItemsArr[i].substring(tmpStrLength + innerSeparator.length());
                }
                // The last value takes whatever text remains, including any further separators.
                dataToEncrypt2 = addressItemsArr[i];
            }
        }
        //Collect data into array
        addressDeCryptItems[0] = addressEncrItems[0][0];
        addressDeCryptItems[1] = addressEncrItems[0][1];
        addressDeCryptItems[2] = addressEncrItems[0][2];
        addressDeCryptItems[3] = addressEncrItems[1][0];
        addressDeCryptItems[4] = addressEncrItems[1][1];
        addressDeCryptItems[5] = addressEncrItems[1][2];
        addressDeCryptItems[6] = addressEncrItems[2][0];
        addressDeCryptItems[7] = addressEncrItems[2][1];
        addressDeCryptItems[8] = addressEncrItems[2][2];
        // For input from getSCloudContentValues the order is full name, company, street, city,
        // state, zipcode, country, phone, email, then reserved_4 and reserved_5, the order
        // fillAddressContentData takes.
        addressDeCryptItems[9] = dataToEncrypt1;
        addressDeCryptItems[10] = dataToEncrypt2;

        return addressDeCryptItems;
    }

    @Override
    public Cursor getCursorFromContentValues(ContentValues originValue) {
        String[] selectionArgs = new String[]{
                originValue.getAsString("full_name"),
                originValue.getAsString("company_name"),
                originValue.getAsString("street_address"),
                originValue.getAsString("city"),
                originValue.getAsString("state"),
                originValue.getAsString("zipcode"),
                originValue.getAsString("country_code"),
                originValue.getAsString("phone_number"),
                originValue.getAsString("email")
        };

        return query("address", null,
                DataBaseConst.AUTOFILL_ADDRESS_WHERE_CLAUSE,
                selectionArgs, null);
    }

    @Override
    public boolean hasAutoFillFormData(ContentValues originValue) {
        return (originValue.getAsByteArray("reserved_4") != null ||
                originValue.getAsByteArray("reserved_5") != null ||
                originValue.getAsByteArray("reserved_6") != null);
    }

    @Override
    public String[] getData(ContentValues sCouldData) {
        if ((null != sCouldData) && hasAutoFillFormData(sCouldData)) {
            // List order reserved_4, reserved_5, reserved_6 becomes the first, second and third
            // group passed to formatAddressData.
            List encrypList = new ArrayList();
            encrypList.add(sCouldData.getAsByteArray("reserved_4"));
            encrypList.add(sCouldData.getAsByteArray("reserved_5"));
            encrypList.add(sCouldData.getAsByteArray("reserved_6"));
            // blockingGet waits for the bulk result on the calling thread; map swaps an empty
            // result for per-item decryption.
            List finalAutoacrop  = (List) FrameworkUtils.decryptBulk(encrypList)
                    .map((rawDataList) -> decryptBulkFallback(encrypList, (List) rawDataList))
                    .blockingGet();
            return formatAddressData((String) finalAutoacrop.get(0),
                    (String) finalAutoacrop.get(1), (String) finalAutoacrop.get(2));
        }
        return null;
    }

    @SuppressLint("Range")
    @Override
    public List<String> getDisplayItem(Cursor cursor) {
        List<String> mainItemList = new ArrayList<>();
        try{
            String streetAddress = cursor.getString(cursor.getColumnIndex("street_address"));
            String countryName = SamsungAccountHelper.getInstance().getCountryName(
                    cursor.getString(cursor.getColumnIndex("country_code")));

            List<String> subItemList = new ArrayList<>();
            subItemList.add(cursor.getString(cursor.getColumnIndex("full_name")));
            subItemList.add(cursor.getString(cursor.getColumnIndex("company_name")));
            subItemList.add(cursor.getString(cursor.getColumnIndex("email")));
            subItemList.add(cursor.getString(cursor.getColumnIndex("phone_number")));
            subItemList.add(cursor.getString(cursor.getColumnIndex("city")));
            subItemList.add(cursor.getString(cursor.getColumnIndex("state")));
            subItemList.add(cursor.getString(cursor.getColumnIndex("zipcode")));
            subItemList.add(cursor.getString(cursor.getColumnIndex("reserved_4")));
            subItemList.add(cursor.getString(cursor.getColumnIndex("reserved_5")));

            // The first non-empty of name, company, email, phone, city, state, zipcode, reserved_4
            // and reserved_5, in that order, is the main line.
            String mainItem = subItemList.stream().filter(text -> !TextUtils.isEmpty(text)).findFirst().orElse("");
            if (!TextUtils.isEmpty(mainItem)) {
                mainItemList.add(mainItem);
            }
            // No street gives [main line if any, country]. A street with no main line gives
            // [street, country]. Both give [main line, street]: for a row with only a name and a
            // street, the list is the name then the street.
            if (TextUtils.isEmpty(streetAddress)) {
                mainItemList.add(countryName);
            } else {
                if (mainItemList.isEmpty()) {
                    mainItemList.add(streetAddress);
                    mainItemList.add(countryName);
                } else {
                    mainItemList.add(streetAddress);
                }
            }
        } catch (Exception e) {
            // Nothing is thrown; the caller gets whatever was added before the exception.
            AppLog.e(TAG,"Exception : " + e.getMessage());
        }
        return mainItemList;
    }

    @Override
    public ContentValues getSCloudContentValues(ContentValues originValue, long localid) {

        ContentValues sCloudValues = new ContentValues();

        // A missing key makes getAsString return null, which string concatenation writes as the
        // text "null".
        String addressItems1 = originValue.getAsString("full_name") + "&&&" +
                originValue.getAsString("company_name") + "&&&" +
                originValue.getAsString("street_address");

        // Five fields here; formatAddressData reads the last two of this group as its slots 9 and
        // 10.
        String addressItems2 = originValue.getAsString("city") + "&&&" +
                originValue.getAsString("state") + "&&&" +
                originValue.getAsString("zipcode") + "&&&" +
                originValue.getAsString("reserved_4") + "&&&" +
                originValue.getAsString("reserved_5");

        String addressItems3 = originValue.getAsString("country_code") + "&&&" +
                originValue.getAsString("phone_number") + "&&&" +
                originValue.getAsString("email");

        sCloudValues.put("table_type", "easysignin");
        sCloudValues.put("origin_url", "");
        sCloudValues.put("username_value", "");
        // Local date_modified is carried as the cloud modified_time, and extractDataFromEasySignIn
        // maps it back.
        sCloudValues.put("modified_time", originValue.getAsString("date_modified"));
        Integer reservedDavBool = originValue.getAsInteger("reserved_2");
        if (reservedDavBool != null) {
            sCloudValues.put("reserved_2", reservedDavBool);
        }
        // reserved_3 links the cloud row to its local _id; updateSCloudTable finds the row by it.
        sCloudValues.put("reserved_3", localid);

        List<String> rawDataList = new ArrayList<>();
        rawDataList.add(addressItems1);
        rawDataList.add(addressItems2);
        rawDataList.add(addressItems3);

        // Waits for bulk encryption and falls back to per-item encryption when it returns an empty
        // list.
        List<byte[]> encryptList = (List<byte[]>) FrameworkUtils.encryptBulk(rawDataList)
                .map((rawDataLocalList) -> encryptBulkFallback(rawDataList, (List) rawDataLocalList))
                .blockingGet();
        sCloudValues.put("reserved_4", encryptList.get(0));
        sCloudValues.put("reserved_5", encryptList.get(1));
        sCloudValues.put("reserved_6", encryptList.get(2));

        return sCloudValues;
    }

    /**
     * Lets the checked-exception helper run inside the map lambda; any throwable is rethrown as
     * the same object, not wrapped.
     */
    public static List encryptBulkFallback(List rawDataList, List encryptedList) {
        try{
            return encryptBulkOrRaw(rawDataList, encryptedList);
        }catch(Throwable thrown){
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Same wrapper for the decrypt fallback used by getData.
     */
    public static List decryptBulkFallback(List encryptedList, List rawList) {
        try{
            return decryptBulkOrRaw(encryptedList, rawList);
        }catch(Throwable thrown){
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Same wrapper for the decrypt fallback used by insertListLocalOnly.
     */
    public static List decryptBulkFallbackLocal(List encryptedList, List rawList) {
        try{
            return decryptBulkOrRawLocal(encryptedList, rawList);
        }catch(Throwable thrown){
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public long insertDataToLocalAndServer(ContentValues originValue, ContentValues addressFormData) {
        AppLog.i(TAG, "insertAddressDataToLocalAndServer");
        long sCloudResult = -1;
        int isEUDav = DeviceFeature.isChinaDevice() ? 1 : 0;
        if (addressFormData != null) {
            // A missing reserved_2 on either row is set to 1 on a China device and 0 otherwise.
            if (!addressFormData.containsKey("reserved_2")) {
                addressFormData.put("reserved_2", isEUDav);
            }
            // The cloud row is inserted before the duplicate check, so it stays even when the
            // local row turns out to be a duplicate.
            sCloudResult = mDBManager.insertDataToSCloudTable(addressFormData);
        }

        if (!originValue.containsKey("reserved_2")) {
            originValue.put("reserved_2", isEUDav);
        }
        if (isDuplicateData(originValue, -1L)) {
            try {
               // getAsLong returns a null Long when reserved_3 is absent, and the ternary unboxes
               // it to long, which throws the NullPointerException caught below.
               return (addressFormData != null) ? addressFormData.getAsLong("reserved_3") : -1L;
            } catch (NullPointerException e) {
                AppLog.w(TAG,"isDuplicateData but null");
                return -1L;
            }
        }
        long addressId = DBOperator.getInstance(mContext).insert("address", null, originValue);
        // On a failed insert no notification is sent and no cloud row is linked or created.
        if (addressId > 0) {
            DBOperator.getInstance(mContext).notifyChange(mContext, DataBaseConst.AUTOFILL_ADDRESS_URI);
            if (addressFormData != null) {
                // The cloud row inserted above now gets the real local id and is updated in place
                // by its own id.
                addressFormData.put("reserved_3", addressId);
                mDBManager.updateSCloudTableWithId(sCloudResult, addressFormData, false);
            } else {
                // Without a given cloud row, one is built from the local values, passed through
                // addSCloudTableDelta and inserted.
                ContentValues values = getSCloudContentValues(originValue, addressId);
                values = mDBManager.addSCloudTableDelta(values, true);
                mDBManager.insertDataToSCloudTable(values);
            }
        }
        return addressId;
    }

    /**
     * Every entry in addressFormDataList needs at least one of reserved_4..6, and
     * autoFillFormDataList needs an entry for each index. encrypList holds three arrays per entry,
     * so entry i reads decrypted slots 3i, 3i+1 and 3i+2; entry 2 uses 6, 7 and 8. Collection
     * stops at the first entry without them; entries whose slots are missing or do not decrypt
     * are skipped. Always returns 1.
     */
    @Override
    public long insertListLocalOnly(ArrayList<ContentValues> autoFillFormDataList, ArrayList<ContentValues> addressFormDataList) {
        List encrypList = new ArrayList();

        // Three arrays per entry keep the 3i slot layout.
        for (ContentValues addressFormData : addressFormDataList) {
            if (addressFormData != null && hasAutoFillFormData(addressFormData)) {
                encrypList.add(addressFormData.getAsByteArray("reserved_4"));
                encrypList.add(addressFormData.getAsByteArray("reserved_5"));
                encrypList.add(addressFormData.getAsByteArray("reserved_6"));
            }else{
                break;
            }
        }
        AppLog.v(TAG ,"encryptList size = " + encrypList.size());
        // Decrypts all entries in one bulk call, with per-item decryption when it returns an empty
        // list.
        List<String> rawDataList = (List<String>) FrameworkUtils.decryptBulk(encrypList)
                .map((rawDataList_inner) -> decryptBulkFallbackLocal(encrypList, (List) rawDataList_inner))
                .blockingGet();

        for (int i = 0; i < addressFormDataList.size(); i++) {
            ContentValues autoFillFormData = autoFillFormDataList.get(i);
            ContentValues addressFormData = addressFormDataList.get(i);
            if (3*i+2 >= rawDataList.size() || rawDataList.get(3*i) == null || rawDataList.get(3*i+1) == null || rawDataList.get(3*i+2) == null) {
                continue;
            }
            String items[] = formatAddressData(rawDataList.get(3*i),rawDataList.get(3*i+1), rawDataList.get(3*i+2));
            // The entry's modified_time becomes the local date_modified.
            ContentValues values = fillAddressContentData(items[0], items[1], items[2],
                    items[3], items[4], items[5], items[6], items[7],
                    items[8], items[9], items[10], addressFormData.getAsString("modified_time"));
            // The i-th autoFillFormDataList entry is passed as the cloud row, so it is inserted
            // and then linked to the new local id.
            insertDataToLocalAndServer(values, autoFillFormData);

        }
        return 1L;
    }

    @Override
    public long insertLocalOnly(ContentValues autoFillFormData, ContentValues addressFormData) {
        ContentValues values = extractDataFromEasySignIn(addressFormData);
        return insertDataToLocalAndServer(values, autoFillFormData);
    }

    @Override
    public long insertSmartSwitchDataToLocalAndServer(ContentValues originValue) {
        ContentValues values;
        long addressId = DBOperator.getInstance(mContext).insert("address", null, originValue);
        if (addressId > 0) {
            DBOperator.getInstance(mContext).notifyChange(mContext, DataBaseConst.AUTOFILL_ADDRESS_URI);
            values = getSCloudContentValues(originValue, addressId);
            values = mDBManager.addSCloudTableDelta(values, true);
            mDBManager.insertDataToSCloudTable(values);
        }
        AppLog.d(TAG, "insertSmartSwitchAddressDataToLocalAndServer rowId : " + addressId);
        return addressId;
    }

    @Override
    public boolean saveAutoFillAddressData(Map<String, String> autoFillDataMap, String whereClause) {
        AppLog.i(TAG, "saveAutoFillAddressData");
        boolean retValue = false;
        String[] selectionArgs = new String[autoFillDataMap.size()];
        ContentValues values = fillAddressContentData(autoFillDataMap, selectionArgs);

        // rowId -1 makes any match a duplicate.
        if (isDuplicateData(whereClause, selectionArgs, -1)) {
            return retValue;
        }

        mUriID = mResolver.insert(DataBaseConst.AUTOFILL_ADDRESS_URI, values);
        if ((mUriID != null) && (ContentUris.parseId(mUriID) > 0)) {
            retValue = true;
        }
        return retValue;
    }

    @Override
    public void updateDataInLocalOnly(ContentValues originValue, long localid) {
        AppLog.i(TAG, "updateAddressDataToLocalOnly");
        if (isDuplicateData(originValue, localid)) {
            return;
        }
        String[] selectionArgs = {String.valueOf(localid)};
        if (DBOperator.getInstance(mContext)
                .update("address", originValue,
                        "_id==?", selectionArgs) > 0) {
            DBOperator.getInstance(mContext).notifyChange(mContext, DataBaseConst.AUTOFILL_ADDRESS_URI);
        }
    }

    @Override
    public int updateDataToLocalAndServer(ContentValues originValue, String whereClause, String[] selectionArgs) {
        // When selectionArgs is given, its first element must be the numeric local id; a null
        // array gives -1, so any match counts as a duplicate.
        long rowId = (selectionArgs == null) ? -1 : Long.parseLong(selectionArgs[0]);
        if (isDuplicateData(originValue, rowId)) {
            return -1;
        }
        int result = DBOperator.getInstance(mContext).update("address", originValue, whereClause, selectionArgs);
        if (result > 0) {
            DBOperator.getInstance(mContext).notifyChange(mContext, DataBaseConst.AUTOFILL_ADDRESS_URI);
            // The cloud row is refreshed only after a local update that changed at least one row.
            updateSCloudTable(originValue, rowId);
        }
        return result;
    }

    /**
     * Rewrites the cloud row linked to a local id. With several linked rows, the cloud data for
     * that id is deleted and one new row inserted; with one, it is updated in place; with none,
     * one is inserted.
     */
    @Override
    @SuppressLint("Range")
    public void updateSCloudTable(ContentValues originValue, long localid) {
        AppLog.i(TAG, "updateSCloudTable" + localid);
        long rowId = localid;

        if (localid == -1) {
            // After the local update the row already holds originValue's fields, so the nine-field
            // match finds its _id.
            rowId = getValidAddressRowId(originValue, rowId);
        }

        ContentValues values = getSCloudContentValues(originValue, rowId);
        values = mDBManager.addSCloudTableDelta(values, true);

        // Only rows with reserved_8 null are treated as linked to this local id.
        String clause = "reserved_3=? AND reserved_8 IS NULL";
        String[] selectionArgs = {String.valueOf(rowId)};

        try (Cursor c = query("sclouddata", null, clause, selectionArgs, null)) {
            if (c != null) {
                c.moveToFirst();
                if (c.getCount() > 1) {
                    deleteSCloudData(rowId, false);
                    mDBManager.insertDataToSCloudTable(values);
                } else if (c.getCount() == 1) {
                    int id = c.getInt(c.getColumnIndex("_id"));
                    if (DBOperator.getInstance(mContext).update("sclouddata",
                            values, "_id==?", new String[]{String.valueOf(id)}) > 0) {
                        DBOperator.getInstance(mContext).notifyChange(mContext, DataBaseConst.SCLOUD_URI);
                        // Both the cloud and the passkey URIs are notified after an in-place
                        // update.
                        DBOperator.getInstance(mContext).notifyChange(mContext, DataBaseConst.PASSKEY_URI);
                    }
                } else {
                    mDBManager.insertDataToSCloudTable(values);
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so callers need no throws clause.
        // The cast is unchecked and erased, so the original throwable leaves unchanged; the
        // RuntimeException return type lets callers write "throw rethrowUnchecked(...)".
        throw (T) thrown;
    }

}
