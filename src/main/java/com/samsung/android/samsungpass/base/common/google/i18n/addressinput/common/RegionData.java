/*
 * Holds a region's key and an optional name. A Builder writes both into one private instance
 * through the static setters, and build copies that instance. The display name falls back to the
 * key, and name checks compare case-insensitively against either value.
 */
package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

public final class RegionData {
    private String key;
    private String name;

    public static class Builder {
        /**
         * Working instance shared by all setter calls; build copies its fields, so later setter
         * calls do not change objects already built.
         */
        RegionData data = new RegionData((AccessMarker) null);

        public Builder setKey(String key) {
            Util.checkNotNull(key, "Key should not be null.");
            RegionData.setKey(this.data, key);
            return this;
        }

        public Builder setName(String name) {
            RegionData.setName(this.data, Util.trimToNull(name));
            return this;
        }

        public RegionData build() {
            return new RegionData(this.data, null);
        }
    }

    public static void setKey(RegionData data, String key) {
        data.key = key;
    }

    public static void setName(RegionData data, String name) {
        data.name = name;
    }

    private RegionData() {
    }

    private RegionData(RegionData data) {
        Util.checkNotNull(data);
        this.key = data.key;
        this.name = data.name;
    }

    public RegionData(AccessMarker marker) {
        this();
    }

    public RegionData(RegionData regionData, AccessMarker marker) {
        this(regionData);
    }

    public String getDisplayName() {
        String str = this.name;
        // With key "CA" and no name this returns "CA"; once a name is set, the name wins.
        return str == null ? this.key : str;
    }

    public String getKey() {
        return this.key;
    }

    public String getName() {
        return this.name;
    }

    public boolean isValidName(String name) {
        if (name == null) {
            return false;
        }
        // equalsIgnoreCase returns false for a null argument, so a region without a name matches
        // only on its key; with key "CA" and name "California", both "ca" and "CALIFORNIA" pass.
        return name.equalsIgnoreCase(this.key) || name.equalsIgnoreCase(this.name);
    }
}
