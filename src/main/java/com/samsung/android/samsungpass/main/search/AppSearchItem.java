/*
 * Search result carrying an app package name and download address; the adapter checks the package
 * name to show whether the app is installed.
 */
package com.samsung.android.samsungpass.main.search;

public class AppSearchItem extends SearchItem {
    private String packageName;
    private String downloadUrl;

    public AppSearchItem(long id, String textTitle, String textSubTitle, byte[] faviconBytes, int type,
                  String packageName, String downloadUrl) {
        super(id,textTitle,textSubTitle,faviconBytes, type);
        this.packageName = packageName;
        this.downloadUrl = downloadUrl;
    }


    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Equality and hashing come only from the SearchItem fields, so the package name and download
     * address do not affect them.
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
