package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the region metadata that an address form needs and lists the regions below a node.
 */
public final class FormController {
    private static final String SPLIT_CHAR = "~";

    private final ClientData clientData;
    private final String languageCode;
    private final String currentCountry;

    public FormController(ClientData clientData, String languageCode, String currentCountry) {
        this.clientData = clientData;
        this.languageCode = languageCode;
        this.currentCountry = currentCountry;
    }

    public LookupKey getDataKeyFor(AddressData address) {
        return new LookupKey.Builder(LookupKey.KeyType.DATA).setAddressData(address).build();
    }

    /**
     * Loads the metadata of the address's deepest node; the listener hears when loading has ended.
     */
    public void requestDataForAddress(AddressData address, DataLoadListener listener) {
        clientData.requestData(getDataKeyFor(address), listener);
    }

    /**
     * The regions below the node of the key (its "sub_keys", named by "sub_names" where given);
     * empty when the node is not loaded or has none.
     */
    public List<RegionData> getRegionData(LookupKey key) {
        List<RegionData> regions = new ArrayList<>();
        AddressVerificationNodeData node = clientData.getDefaultData(key.toString());
        String subKeys = node == null ? null : node.get(AddressDataKey.SUB_KEYS);
        if (subKeys == null) {
            return regions;
        }
        String subNames = node.get(AddressDataKey.SUB_NAMES);
        String[] keys = subKeys.split(SPLIT_CHAR);
        String[] names = subNames == null ? new String[0] : subNames.split(SPLIT_CHAR);
        for (int i = 0; i < keys.length; i++) {
            regions.add(new RegionData.Builder().setKey(keys[i])
                    .setName(i < names.length ? names[i] : null).build());
        }
        return regions;
    }
}
