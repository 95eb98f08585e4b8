/*
 * Builds the ordered, localized list of address form fields for a country and hands it to a
 * listener once the country's format data has loaded. The constructor runs init, which prepares
 * the form options snapshot, the cache (seeded from shared preferences when a stored string
 * exists), the client data, the format interpreter and an empty field list. fetchAddressLabels
 * starts an asynchronous load. When loading ends, the country node is looked up: with a node, the
 * country's visible fields are walked in order, and each becomes a labelled entry, with dropdown
 * choices where region data exists; without one, six generic fields are used. The accumulated list
 * and the country code are then passed to the listener.
 */
package com.samsung.android.samsungpass.base.common.addressgenerator;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.AddressViewField;
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.ListSerializedAddress;
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.SerializedAddress;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.AddressData;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.AddressDataKey;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.AddressField;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.AddressVerificationNodeData;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.CacheData;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.ClientData;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.DataLoadListener;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.FormController;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.FormOptions;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.FormatInterpreter;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.LookupKey;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.RegionData;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.SimpleClientCacheManager;
import com.samsung.android.samsungpass.base.common.logging.CommonLog;
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;
import com.samsung.android.samsungpass.common.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressGen {
    public static final String TAG = "AddressGen";
    /**
     * Keyed by the country node's STATE_NAME_TYPE value; any type not listed here falls back to
     * the province label in getAdminAreaFieldName.
     */
    private static final Map<String, Integer> ADMIN_LABELS;
    private static final Map<String, Integer> LOCALITY_LABELS;
    private static final Map<String, Integer> SUBLOCALITY_LABELS;

    static {
        Map<String, Integer> adminLabels = new HashMap<>(15);
        adminLabels.put("area", R.string.autofill_form_i18n_area);
        adminLabels.put("county", R.string.autofill_form_i18n_county);
        adminLabels.put("department", R.string.autofill_form_i18n_department);
        adminLabels.put("district", R.string.autofill_form_i18n_district);
        adminLabels.put("do_si", R.string.autofill_form_i18n_do_si);
        adminLabels.put("emirate", R.string.autofill_form_i18n_emirate);
        adminLabels.put("island", R.string.autofill_form_i18n_island);
        adminLabels.put("oblast", R.string.autofill_form_i18n_oblast);
        adminLabels.put("parish", R.string.autofill_form_i18n_parish);
        adminLabels.put("prefecture", R.string.autofill_form_i18n_prefecture);
        adminLabels.put("province", R.string.autofill_form_i18n_province);
        adminLabels.put("state", R.string.autofill_form_i18n_state);
        ADMIN_LABELS = Collections.unmodifiableMap(adminLabels);

        // Keyed by LOCALITY_NAME_TYPE; a missing or unknown type falls back to the generic
        // locality label.
        Map<String, Integer> localityLabels = new HashMap<>(2);
        localityLabels.put("city", R.string.autofill_form_i18n_locality_label);
        localityLabels.put("district", R.string.autofill_form_i18n_district);
        localityLabels.put("post_town", R.string.autofill_form_i18n_post_town);
        localityLabels.put("suburb", R.string.autofill_form_i18n_suburb);
        LOCALITY_LABELS = Collections.unmodifiableMap(localityLabels);

        // Keyed by SUBLOCALITY_NAME_TYPE; a missing or unknown type falls back to the suburb
        // label.
        Map<String, Integer> sublocalityLabels = new HashMap<>(2);
        sublocalityLabels.put("suburb", R.string.autofill_form_i18n_suburb);
        sublocalityLabels.put("district", R.string.autofill_form_i18n_district);
        sublocalityLabels.put("neighborhood", R.string.autofill_form_i18n_neighborhood);
        sublocalityLabels.put("village_township", R.string.autofill_form_i18n_village_township);
        sublocalityLabels.put("townland", R.string.autofill_form_i18n_townland);
        SUBLOCALITY_LABELS = Collections.unmodifiableMap(sublocalityLabels);
    }

    /**
     * Null until getCountryAddressFieldNode runs, and null afterwards when there is no data for
     * the country, which selects the generic fallback fields.
     */
    private AddressVerificationNodeData mCountryNode;
    /**
     * Created only in init, so entries from successive fetchAddressLabels calls accumulate until
     * init runs again.
     */
    private ArrayList<SerializedAddress> mListLabels;
    private FormController mFormController;
    private FormatInterpreter mFormInterpreter;
    private FormOptions mFormOptions;
    /**
     * Snapshot of default form options; it decides which fields are hidden, and the same snapshot
     * is given to the FormatInterpreter.
     */
    private FormOptions.Snapshot mSnapShot;
    private CacheData mCacheData;
    private ClientData mClientData;
    private AddressData mCountryAddressData;
    private String mCountryCode;
    private Context mContext;
    private AddressFieldsAvailableListener mListener;
    /**
     * Written as a side effect of getZipFieldName and holds the postal code type resolved by the
     * latest call.
     */
    private ZipLabel mZipLabel;

    /**
     * init runs here so the list, cache and client data exist before fetchAddressLabels is called.
     */
    public AddressGen(Context context, AddressFieldsAvailableListener listener) {
        mContext = context;
        mListener = listener;
        init();
    }

    /**
     * Fallback set used when no country node exists: six fixed fields in a fixed order with
     * generic labels and no dropdowns. The column names match those fetchAddressFields uses for
     * the same field types.
     */
    public void createAddressField() {
        createAddressField(AddressField.RECIPIENT,
                mContext.getString(R.string.autofill_form_address_name), "full_name");
        createAddressField(AddressField.ORGANIZATION,
                mContext.getString(R.string.autofill_form_address_organization), "company_name");
        createAddressField(AddressField.STREET_ADDRESS,
                mContext.getString(R.string.autofill_form_street_address), "street_address");
        createAddressField(AddressField.LOCALITY,
                mContext.getString(R.string.autofill_form_address_city), "city");
        createAddressField(AddressField.ADMIN_AREA,
                mContext.getString(R.string.autofill_form_address_state), "state");
        createAddressField(AddressField.POSTAL_CODE,
                mContext.getString(R.string.autofill_form_address_postal_code), "zipcode");
    }

    /**
     * Adds a plain text entry with no region data.
     */
    private void createAddressField(AddressField addressField, String appLabel, String columnName) {
        SerializedAddress serializedAddress = new SerializedAddress();
        AddressViewField addressViewField = new AddressViewField();
        addressViewField.setField(addressField);
        addressViewField.setAppLabel(appLabel);
        addressViewField.setDropDown(false);
        addressViewField.setRegionData(null);
        serializedAddress.setAddressViewField(addressViewField);
        serializedAddress.setColumnName(columnName);
        mListLabels.add(serializedAddress);
    }

    /**
     * An entry becomes a dropdown only when a parent is given, the field type allows a dropdown
     * and the parent's region data is non-empty. For example, ADMIN_AREA with parent COUNTRY is a
     * dropdown when region data exists for the country key, and otherwise a text entry.
     */
    private void createAndAddAddressField(
            String addrCat, AddressField field, AddressField parent, String columName) {
        SerializedAddress serializedAddress = new SerializedAddress();
        AddressViewField addressViewField = new AddressViewField();
        addressViewField.setField(field);
        addressViewField.setAppLabel(addrCat);
        CommonLog.i(TAG, "Address Field : " + field.name() + " , App_Label : " + addrCat);
        if (parent != null && addressViewField.isAddressFieldDropDown()) {
            addressViewField.setRegionData(getRegionData(parent));
            // A null or empty region list falls back to a text entry.
            if (addressViewField.getRegionData() == null || addressViewField.getRegionData().isEmpty()) {
                addressViewField.setDropDown(false);
            } else {
                CommonLog.i(TAG, parent.name() + "Region Data is empty");
                addressViewField.setDropDown(true);
            }
        } else {
            addressViewField.setDropDown(false);
        }
        serializedAddress.setAddressViewField(addressViewField);
        serializedAddress.setColumnName(columName);
        mListLabels.add(serializedAddress);
    }


    /**
     * Walks the country's field order for the local script and skips fields the snapshot hides.
     * Any field type without a case, such as COUNTRY, adds nothing.
     */
    private void fetchAddressFields() {
        for (AddressField field : mFormInterpreter.getAddressFieldOrder(LookupKey.ScriptType.LOCAL, mCountryCode)) {
            if (!mSnapShot.isHidden(field)) {
                switch (field) {
                    // ADDRESS_LINE_1 and STREET_ADDRESS share the same label and column.
                    case ADDRESS_LINE_1:
                        //fall thru
                    case STREET_ADDRESS:
                        createAndAddAddressField(mContext.getString(R.string.autofill_form_street_address), field, null, "street_address");
                        break;
                    case LOCALITY:
                        // ADMIN_AREA is the parent, so city choices are looked up one level above
                        // the city.
                        createAndAddAddressField(getLocalityFieldName(mCountryNode), field, AddressField.ADMIN_AREA, "city");
                        break;
                    case ADMIN_AREA:
                        // State choices are looked up under the country.
                        createAndAddAddressField(getAdminAreaFieldName(mCountryNode), field, AddressField.COUNTRY, "state");
                        break;
                    case POSTAL_CODE:
                        // getZipFieldName also updates mZipLabel.
                        createAndAddAddressField(getZipFieldName(mCountryNode), field, null, "zipcode");
                        break;
                    case SORTING_CODE:
                        // The label is a literal, not a string resource; the value is stored in
                        // column reserved_5.
                        createAndAddAddressField("CEDEX", field, null, "reserved_5");
                        break;
                    case FULL_ADDRESS:
                        // A null column name means the full address has no storage column.
                        createAndAddAddressField(mContext.getString(R.string.autofill_form_full_address), field,
                                null, null);
                        break;
                    case RECIPIENT:
                        createAndAddAddressField(mContext.getString(R.string.autofill_form_address_name), field, null, "full_name");
                        break;
                    case ORGANIZATION:
                        createAndAddAddressField(mContext.getString(R.string.autofill_form_address_organization), field, null, "company_name");
                        break;
                    case DEPENDENT_LOCALITY:
                        // No parent is passed, so the dependent locality is always a text entry.
                        createAndAddAddressField(getSublocalityFieldName(mCountryNode), field, null, "reserved_4");
                        break;
                }
            }
        }
    }

    /**
     * For example, a STATE_NAME_TYPE of "do_si" yields the do_si label, while a missing or
     * unrecognised type yields the province label. A null type also finds no entry in the map.
     */
    private String getAdminAreaFieldName(AddressVerificationNodeData cNode) {
        Integer adminAreaLabel = ADMIN_LABELS.get(cNode.get(AddressDataKey.STATE_NAME_TYPE));
        if (adminAreaLabel == null) {
            adminAreaLabel = R.string.autofill_form_i18n_province;
        }
        return mContext.getString(adminAreaLabel);
    }

    /**
     * Builds a country-only address and its DATA lookup key, then reads that key's default node.
     * This is only meaningful after loading has finished.
     */
    private void getCountryAddressFieldNode() {
        mCountryAddressData = new AddressData.Builder().setCountry(mCountryCode).build();
        LookupKey countryKey = new LookupKey.Builder(LookupKey.KeyType.DATA).setAddressData(mCountryAddressData).build();
        mCountryNode = mClientData.getDefaultData(countryKey.toString());
    }

    /**
     * For example, "post_town" yields the post town label; null or unknown types yield the generic
     * locality label.
     */
    private String getLocalityFieldName(AddressVerificationNodeData cNode) {
        Integer label = LOCALITY_LABELS.get(cNode.get(AddressDataKey.LOCALITY_NAME_TYPE));
        if (label == null) {
            label = R.string.autofill_form_i18n_locality_label;
        }
        return mContext.getString(label);
    }

    /**
     * The key is derived from the country-only address. A null key returns an empty list, so the
     * caller keeps the field as a text entry.
     */
    private List<RegionData> getRegionData(AddressField parentField) {
        List<RegionData> regionData;
        LookupKey key = mFormController.getDataKeyFor(mCountryAddressData)
                .getKeyForUpperLevelField(parentField);
        if (key == null) {
            CommonLog.w(TAG, "Can't build key with parent field " + parentField +
                    ". One of the ancestor fields might be empty");
            regionData = new ArrayList<>(1);
        } else {
            regionData = mFormController.getRegionData(key);
        }
        return regionData;
    }

    /**
     * For example, "neighborhood" yields the neighborhood label; anything unmapped logs and uses
     * suburb.
     */
    private String getSublocalityFieldName(AddressVerificationNodeData countryNode) {
        Integer subLocality = SUBLOCALITY_LABELS.get(countryNode.get(AddressDataKey.SUBLOCALITY_NAME_TYPE));
        if (subLocality == null) {
            CommonLog.i(TAG, "Fallback to Suburb");
            subLocality = R.string.autofill_form_i18n_suburb;
        }
        return mContext.getString(subLocality);
    }

    /**
     * The comparison is exact and case-sensitive: null or "postal" gives POSTAL, "eircode" gives
     * EIRCODE, "pin" gives PIN, and any other value, such as "zip", gives ZIP.
     */
    private String getZipFieldName(AddressVerificationNodeData cNode) {
        String postalCodeType = cNode.get(AddressDataKey.ZIP_NAME_TYPE);
        String postalCodeLabel;
        if (postalCodeType == null || postalCodeType.equals("postal")) {
            postalCodeLabel = mContext.getString(R.string.autofill_form_i18n_postal_code_label);
            mZipLabel = ZipLabel.POSTAL;
        } else if (postalCodeType.equals("eircode")) {
            postalCodeLabel = mContext.getString(R.string.autofill_form_i18n_eir_code_label);
            mZipLabel = ZipLabel.EIRCODE;
        } else if (postalCodeType.equals("pin")) {
            postalCodeLabel = mContext.getString(R.string.autofill_form_i18n_pin_code_label);
            mZipLabel = ZipLabel.PIN;
        } else {
            postalCodeLabel = mContext.getString(R.string.autofill_form_i18n_zip_code_label);
            mZipLabel = ZipLabel.ZIP;
        }
        return postalCodeLabel;
    }

    /**
     * Replaces all loader state. A previously stored cache string seeds CacheData; otherwise an
     * empty cache manager is used. Both paths use a new request API.
     */
    private void init() {
        mFormOptions = new FormOptions();
        mSnapShot = mFormOptions.createSnapshot();
        String cachedDataStr =
                SharedPreferenceUtil.get(mContext, "common_settings_storage", "key_cached_data");
        // TextUtils.isEmpty treats both null and "" as absent.
        if (TextUtils.isEmpty(cachedDataStr)) {
            mCacheData =
                    new CacheData(new SimpleClientCacheManager(), new AndroidAsyncEncodedRequestApi());
        } else {
            mCacheData = new CacheData(cachedDataStr, new AndroidAsyncEncodedRequestApi());
        }
        mClientData = new ClientData(mCacheData);
        mFormInterpreter = new FormatInterpreter(mSnapShot);
        // A new list drops entries from earlier fetches.
        mListLabels = new ArrayList<>();
    }

    /**
     * Returns immediately; the result arrives later through the listener. The ISO3 language of the
     * first configured locale is used for both the controller and the requested address.
     */
    public void fetchAddressLabels(String countryCode) {
        CommonLog.i(TAG, "fetchAddressLabels countryCode :" + countryCode);

        mCountryCode = countryCode;
        // A new controller is created on each call, bound to the current country and the shared
        // client data.
        mFormController = new FormController(mClientData, mContext.getResources()
                .getConfiguration().getLocales().get(0).getISO3Language(), mCountryCode);
        final AddressData currentAddress = new AddressData.Builder()
                .setCountry(mCountryCode)
                .setLanguageCode(mContext.getResources().getConfiguration().getLocales().get(0).getISO3Language())
                .build();
        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void dataLoadingBegin() {
                CommonLog.i(TAG, "fetchAddressLabels dataLoadingBegin");
            }

            @Override
            public void dataLoadingEnd() {
                CommonLog.i(TAG, "fetchAddressLabels dataLoadingEnd");
                // The node lookup has to wait until loading ends so the country's data is present
                // in the client data.
                getCountryAddressFieldNode();
                if (mCountryNode != null) {
                    fetchAddressFields();
                } else {
                    CommonLog.i(TAG, "Country not supported by libview chromium-turning to default");
                    createAddressField();
                }
                // The result carries mListLabels, which includes any entries left from earlier
                // calls since the last init.
                ListSerializedAddress result = new ListSerializedAddress();
                result.setListAddress(mListLabels);
                result.setCountryCode(mCountryCode);
                CommonLog.i(TAG, "List Address :" + result.getListAddress() + "Country Code" + result.getCountryCode());
                // Called each time loading ends, whether the country-specific or the fallback
                // fields were built.
                mListener.onFieldsAvailable(result);
            }
        };

        mFormController.requestDataForAddress(currentAddress, listener);
    }

    /**
     * Re-runs init, which re-reads the cached data from shared preferences and empties the field
     * list. mFormController and mCountryCode are left unchanged.
     */
    public void onResponseReceived() {
        init();
    }

    /**
     * Kind of postal code label chosen by getZipFieldName.
     */
    public enum ZipLabel {
        ZIP,
        POSTAL,
        PIN,
        EIRCODE
    }
}
