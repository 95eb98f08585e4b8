// Stand-in for com.samsung.android.settings.external.DynamicMenuData (the phone maker's Settings app
// integration, not served here): one menu entry that an ExternalSettingsProvider hands to Settings.
package com.samsung.android.settings.external;

import android.os.Bundle;

public class DynamicMenuData {
    private String key;
    private int titleRes;
    private int summaryRes;
    private boolean colorPrimaryDark;
    private boolean visible;
    private boolean enabled;

    public String getKey() {
        return key;
    }

    Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putInt("title_res", titleRes);
        bundle.putInt("summary_res", summaryRes);
        bundle.putBoolean("color_primary_dark", colorPrimaryDark);
        bundle.putBoolean("visible", visible);
        bundle.putBoolean("enabled", enabled);
        return bundle;
    }

    public static class Builder {
        private final DynamicMenuData data = new DynamicMenuData();

        public Builder() {
        }

        /** Starts from an entry already given, or from nothing when it is null. */
        public Builder(DynamicMenuData from) {
            if (from != null) {
                data.key = from.key;
                data.titleRes = from.titleRes;
                data.summaryRes = from.summaryRes;
                data.colorPrimaryDark = from.colorPrimaryDark;
                data.visible = from.visible;
                data.enabled = from.enabled;
            }
        }

        public Builder setKey(String key) {
            data.key = key;
            return this;
        }

        public Builder setTitleRes(int titleRes) {
            data.titleRes = titleRes;
            return this;
        }

        public Builder setSummaryRes(int summaryRes) {
            data.summaryRes = summaryRes;
            return this;
        }

        public Builder setColorPrimaryDark(boolean colorPrimaryDark) {
            data.colorPrimaryDark = colorPrimaryDark;
            return this;
        }

        public Builder setVisible(boolean visible) {
            data.visible = visible;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            data.enabled = enabled;
            return this;
        }

        public DynamicMenuData build() {
            DynamicMenuData built = new DynamicMenuData();
            built.key = data.key;
            built.titleRes = data.titleRes;
            built.summaryRes = data.summaryRes;
            built.colorPrimaryDark = data.colorPrimaryDark;
            built.visible = data.visible;
            built.enabled = data.enabled;
            return built;
        }
    }
}
