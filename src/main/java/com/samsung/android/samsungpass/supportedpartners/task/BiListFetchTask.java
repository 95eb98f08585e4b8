package com.samsung.android.samsungpass.supportedpartners.task;

import com.samsung.android.samsungpass.common.db.partnersdb.PartnerImageLoader;

/**
 * Loads the brand images (BI) and icons of the stored partner sites and apps, through the
 * program's PartnerImageLoader.
 */
public class BiListFetchTask {
    public void execute() {
        PartnerImageLoader.INSTANCE.loadImagesAboutSites();
        PartnerImageLoader.INSTANCE.loadImagesAboutApps();
    }
}
