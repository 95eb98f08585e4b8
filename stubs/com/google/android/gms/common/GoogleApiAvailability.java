// Stand-in for Google Play services' availability check (not served here). Play services are
// taken as present unless the system property "gms.missing" is true.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return Boolean.getBoolean("gms.missing") ? ConnectionResult.SERVICE_MISSING : ConnectionResult.SUCCESS;
    }
}
