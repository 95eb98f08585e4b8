package com.samsung.android.samsungpass.helper.update;

/**
 * The update that an UpdateListener is told about: the package to update.
 */
public class UpdateInfo {
    private final String packageName;

    public UpdateInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
