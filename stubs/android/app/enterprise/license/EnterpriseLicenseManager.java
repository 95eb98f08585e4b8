// Stand-in for the device's enterprise licence manager (the phone maker's licence server behind it).
// It always refuses: an activation answers with the licence status broadcast reporting failure.
package android.app.enterprise.license;

import android.content.Context;
import android.content.Intent;

public class EnterpriseLicenseManager {
    private final Context mContext;

    private EnterpriseLicenseManager(Context context) {
        mContext = context;
    }

    public static EnterpriseLicenseManager getInstance(Context context) {
        return new EnterpriseLicenseManager(context);
    }

    public void activateLicense(String licenseKey, String packageName) {
        mContext.sendBroadcast(new Intent("edm.intent.action.license.status")
                .putExtra("edm.intent.extra.license.status", "fail")
                .putExtra("edm.intent.extra.license.errorcode", 1)
                .putExtra("edm.intent.extra.license.result_type", 800));
    }
}
