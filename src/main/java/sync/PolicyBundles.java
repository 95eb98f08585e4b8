/*
 * Builds the Bundle of request extras: an authority, a fixed library version and whether a sync
 * setting is required; the default form sets that flag true.
 */
package sync;

import android.os.Bundle;

public abstract class PolicyBundles {
    public static Bundle createDefaultBundle(String authority) {
        return createBundle(authority, true);
    }

    public static Bundle createBundle(String authority, boolean isSettingRequired) {
        Bundle bundle = new Bundle();

        bundle.putString("authority", authority);

        bundle.putLong("library_version", 20170L);

        bundle.putBoolean("is_sync_setting_required", isSettingRequired);
        return bundle;
    }
}
