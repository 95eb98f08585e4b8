package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a region's address format ("fmt", e.g. "%N%n%O%n%A%n%C, %S %Z": a field's character after
 * each '%', "%n" a new line) for the order of its fields. Regions without metadata use the default
 * region ZZ.
 */
public final class FormatInterpreter {
    private static final String DEFAULT_REGION = "ZZ";

    private final FormOptions.Snapshot formOptions;

    public FormatInterpreter(FormOptions.Snapshot formOptions) {
        this.formOptions = formOptions;
    }

    private static JSONObject regionData(String regionCode) {
        JSONObject data = RegionDataConstants.get("data/" + regionCode);
        return data != null ? data : RegionDataConstants.get("data/" + DEFAULT_REGION);
    }

    /**
     * The fields of the region's format in the order that it writes them, each once, without the
     * hidden ones.
     */
    public List<AddressField> getAddressFieldOrder(LookupKey.ScriptType scriptType, String regionCode) {
        JSONObject data = regionData(regionCode);
        String format = data.optString(AddressDataKey.FMT.jsonName());
        List<AddressField> order = new ArrayList<>();
        for (int i = 0; i + 1 < format.length(); i++) {
            if (format.charAt(i) != '%') {
                continue;
            }
            char c = format.charAt(++i);
            if (c == 'n') {
                continue;
            }
            AddressField field = AddressField.of(c);
            if (!order.contains(field) && !formOptions.isHidden(field)) {
                order.add(field);
            }
        }
        return order;
    }

    /**
     * The region's width for the field ("width_overrides", e.g. "%C:L%S:S"), or null when it sets
     * none.
     */
    public static AddressField.WidthType getWidthOverride(AddressField field, String regionCode) {
        String overrides = regionData(regionCode).optString(AddressDataKey.WIDTH_OVERRIDES.jsonName());
        for (int i = 0; i + 3 < overrides.length(); i += 4) {
            if (overrides.charAt(i + 1) == field.getChar()) {
                return AddressField.WidthType.of(overrides.charAt(i + 3));
            }
        }
        return null;
    }
}
