/*
 * Supplies partner apps to the shared partner list: each app's status line reads the installed or
 * not-installed string resource, and its name and parsed time drive the sort.
 */
package com.samsung.android.samsungpass.supportedpartners;

import android.content.Context;

import com.samsung.android.samsungpass.R;

import java.util.List;

/**
 * The partner apps: installed ones say so, the others offer their download.
 */
public class SupportedAppsAdapter extends BasePartnerAdapter<SupportedAppsAdapter.PartnerApp> {

    public SupportedAppsAdapter(Context context, List<PartnerApp> apps) {
        super(context, apps);
    }

    /**
     * One app's fields, fixed at construction; the installed flag is taken as given and is not
     * checked against the device here.
     */
    public static class PartnerApp implements BasePartnerAdapter.Item {
        private final String name;
        private final String iconUrl;
        private final boolean installed;
        private final String authnrTypes;
        private final String packageName;
        private final String url;
        private final long time;

        public PartnerApp(String name, String iconUrl, boolean installed, String authnrTypes, String packageName,
                          String url, String time) {
            this.name = name;
            this.iconUrl = iconUrl;
            this.installed = installed;
            this.authnrTypes = authnrTypes;
            this.packageName = packageName;
            this.url = url;
            // The time text is parsed once; null or non-numeric text throws NumberFormatException,
            // and no item is made.
            this.time = Long.parseLong(time);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public String getStatus(Context context) {
            // The text comes from the given context on each call, so it follows that context's
            // language.
            return context.getString(installed ? R.string.partner_app_installed : R.string.partner_app_not_installed);
        }

        public boolean isInstalled() {
            return installed;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getUrl() {
            return url;
        }
    }
}
