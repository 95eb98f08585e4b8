/*
 * Search result that also carries a site address and a landing page address; the constructor takes
 * the landing page before the site address.
 */
package com.samsung.android.samsungpass.main.search;

class SiteSearchItem extends SearchItem {
    private String siteUrl;
    private String landPageUrl;

    public SiteSearchItem(long id, String textTitle, String textSubTitle, byte[] faviconBytes,
                          int type, String landPageUrl, String siteUrl) {
        super(id,textTitle,textSubTitle,faviconBytes, type);
        this.siteUrl = siteUrl;
        this.landPageUrl = landPageUrl;
    }

    public String getLandPageUrl() {
        return landPageUrl;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    /**
     * Equality and hash ignore both addresses and use only SearchItem's fields.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
