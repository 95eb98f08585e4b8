/*
 * Supplies partner sites to the shared partner list: each item gives its title as the name, its
 * web address as the status line, and its stored time as the key for newest-first sorting.
 */
package com.samsung.android.samsungpass.supportedpartners;

import android.content.Context;

import java.util.List;

/**
 * The partner sites: each shows the address it opens.
 */
public class PartnerAdapter extends BasePartnerAdapter<PartnerAdapter.PartnerItem> {

    public PartnerAdapter(Context context, List<PartnerItem> sites) {
        super(context, sites);
    }

    /**
     * Holds one site's fields; the time arrives as text and is parsed once here.
     */
    public static class PartnerItem implements BasePartnerAdapter.Item {
        private final String title;
        private final String iconUrl;
        private final String biUrl;
        private final String webUrl;
        private final String mobileUrl;
        private final String authnrTypes;
        private final long time;

        public PartnerItem(String title, String iconUrl, String biUrl, String webUrl, String mobileUrl,
                           String authnrTypes, String time) {
            this.title = title;
            this.iconUrl = iconUrl;
            this.biUrl = biUrl;
            this.webUrl = webUrl;
            this.mobileUrl = mobileUrl;
            this.authnrTypes = authnrTypes;
            // Long.parseLong throws NumberFormatException on null or non-numeric text, so a bad
            // time stops the item from being built.
            this.time = Long.parseLong(time);
        }

        @Override
        public String getName() {
            return title;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public String getStatus(Context context) {
            // The status line shows the web address rather than any text from resources.
            return webUrl;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public String getMobileUrl() {
            return mobileUrl;
        }
    }
}
