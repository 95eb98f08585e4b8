/*
 * Pairs a column name with an AddressViewField and converts the pair to and from a JSON object
 * that nests the field's own JSON under addressViewField. Identity rests only on the column name,
 * compared without regard to case, so sets or maps of these entries hold one entry per column.
 */
package com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields;

import com.samsung.android.samsungpass.base.common.logging.CommonLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SerializedAddress {
    public static final String TAG = "SerializedAddress";
    private AddressViewField addressViewField;
    private String columnName;

    /**
     * Reads columnName first. The nested object is turned back into text and handed to
     * AddressViewField.fromJson, which catches its own errors, so a bad inner field still leaves
     * columnName set. A missing addressViewField key leaves that property null.
     */
    public static SerializedAddress fromJson(String json) {
        SerializedAddress result = new SerializedAddress();
        try {
            JSONObject jsonObject = new JSONObject(json);
            result.setColumnName(jsonObject.getString("columnName"));
            result.setAddressViewField(AddressViewField.fromJson(jsonObject.getJSONObject("addressViewField").toString()));
        } catch (JSONException | NullPointerException e) {
            CommonLog.e(TAG, "Error Occured in SerializedAddress " + e.getMessage());
        }
        return result;
    }

    public AddressViewField getAddressViewField() {
        return addressViewField;
    }

    public void setAddressViewField(AddressViewField addressViewField) {
        this.addressViewField = addressViewField;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /**
     * addressViewField must be set, because its toJson is called here and a NullPointerException
     * is not caught.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("columnName", columnName);
            json.put("addressViewField", addressViewField.toJson());
        } catch (JSONException e) {
            CommonLog.e(TAG, "Error Occured in SerializedAddress " + e.getMessage());
        }
        CommonLog.d(TAG, "Serialized Object" + json.toString());
        return json;
    }

    @Override
    public String toString() {
        return "SerializedAddress{" +
                "addressViewField=" + addressViewField +
                ", column_name='" + columnName + '\'' +
                '}';
    }

    /**
     * Only the column name counts, ignoring case. If this object's columnName is null, the result
     * is false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SerializedAddress) {
            if(this.columnName != null)
              return this.columnName.equalsIgnoreCase(((SerializedAddress) obj).columnName);
        }
        return false;
    }

    /**
     * Uses the same case folding as equals, so "City" and "CITY" collide. A null name hashes to 0.
     */
    @Override
    public int hashCode() {
        return AddressViewField.hashIgnoreCase(this.columnName);
    }
}
