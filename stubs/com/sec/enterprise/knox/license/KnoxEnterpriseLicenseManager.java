// Stand-in for the device's Knox licence manager (the phone maker's licence server behind it).
// It always refuses: an activation answers with the Knox licence status broadcast reporting failure.
package com.sec.enterprise.knox.license;

import android.content.Context;
import android.content.Intent;

public class KnoxEnterpriseLicenseManager {
    private final Context mContext;

    private KnoxEnterpriseLicenseManager(Context context) {
        mContext = context;
    }

    public static KnoxEnterpriseLicenseManager getInstance(Context context) {
        return new KnoxEnterpriseLicenseManager(context);
    }

    public void activateLicense(String licenseKey, String packageName) {
        mContext.sendBroadcast(new Intent("edm.intent.action.knox_license.status")
                .putExtra("edm.intent.extra.knox_license.status", "fail")
                .putExtra("edm.intent.extra.knox_license.errorcode", 1)
                .putExtra("edm.intent.extra.knox_license.result_type", 800));
    }
}
