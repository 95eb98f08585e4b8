/*
 * Holds the settings of one address input field: which AddressField it is, a label, whether it
 * shows as a drop-down, and region data. It converts to and from a JSON object with the keys
 * field, appLabel and isDropDown. fromJson and toJson mirror each other for those three keys,
 * while regionData goes through neither and is set only by its setter. Equality and hashing
 * compare the field name and label without regard to case, and SerializedAddress reuses
 * hashIgnoreCase for its own case-insensitive key.
 */
package com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields;

import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.AddressField;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.RegionData;
import com.samsung.android.samsungpass.base.common.logging.CommonLog;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressViewField {

    public static final String TAG = "AddressViewField";

    private AddressField field;
    private String appLabel;
    private List<RegionData> regionData;
    private boolean isDropDown;

    /**
     * Reads appLabel, then isDropDown, then field. A missing key or wrong type stops parsing at
     * that point, and the partly filled object is still returned, never null. For example, JSON
     * without isDropDown gives an object with appLabel set, isDropDown false and field null.
     */
    public static AddressViewField fromJson(String json) {
        AddressViewField result = new AddressViewField();
        try {
            JSONObject jsonObject = new JSONObject(json);
            result.setAppLabel(jsonObject.getString("appLabel"));
            result.setDropDown(jsonObject.getBoolean("isDropDown"));
            AddressField[] address = AddressField.values();
            for (AddressField tempField : address) {
                // Compares each enum constant's toString with the trimmed value, ignoring case, so
                // surrounding spaces or a different case still match. If no constant matches,
                // field stays null and no error is logged.
                if (tempField.toString().equalsIgnoreCase(jsonObject.getString("field").trim())) {
                    result.setField(tempField);
                }
            }
        } catch (JSONException | NullPointerException e) {
            CommonLog.e(TAG, "Error Occured in AddressViewField " + e.getMessage());
        }
        return result;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public AddressField getField() {
        return field;
    }

    public void setField(AddressField field) {
        this.field = field;
    }

    public List<RegionData> getRegionData() {
        return regionData;
    }

    public void setRegionData(List<RegionData> regionData) {
        this.regionData = regionData;
    }

    public boolean isAddressFieldDropDown() {
        return isDropDown;
    }

    public void setDropDown(boolean dropDown) {
        isDropDown = dropDown;
    }

    /**
     * field must be set before this call, because its toString is called and only JSONException is
     * caught. regionData is not written.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("field", field.toString());
            json.put("appLabel", appLabel);
            json.put("isDropDown", isDropDown);
        } catch (JSONException e) {
            CommonLog.e(TAG, "Error Occured in AddressViewField " + e.getMessage());
        }
        CommonLog.d(TAG, "AddressViewField Object" + json.toString());
        return json;
    }


    @Override
    public String toString() {
        return "AddressViewField{" +
                "field=" + field +
                ", app_label='" + appLabel + '\'' +
                ", regionData=" + regionData +
                ", isDropDown=" + isDropDown +
                '}';
    }

    /**
     * regionData plays no part in equality. field is compared by enum name and appLabel by text,
     * both ignoring case, so both must be non-null on this object and on obj.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AddressViewField)) return false;
        return this.field.name().equalsIgnoreCase(((AddressViewField) obj).field.name())
                && this.appLabel.equalsIgnoreCase(((AddressViewField) obj).appLabel)
                && this.isDropDown == ((AddressViewField) obj).isDropDown;
    }

    /**
     * hashIgnoreCase folds appLabel so that labels differing only in case, such as "Home" and
     * "HOME", hash alike, as equals requires.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.field, hashIgnoreCase(this.appLabel), this.isDropDown);
    }

    // Folds each character the way equalsIgnoreCase compares it, so texts equal under it hash alike.
    static int hashIgnoreCase(String text) {
        return text == null ? 0 : Arrays.hashCode(text.codePoints()
                .map(c -> Character.toLowerCase(Character.toUpperCase(c))).toArray());
    }
}
