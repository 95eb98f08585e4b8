// Stand-in for the cloud service's sync-setting library (not served): the provider base that the cloud
// settings app calls, handing each call on to the app's notify and isSupported members.
package com.samsung.android.scloud.lib.setting;

import android.content.ContentProvider;
import android.os.Bundle;

public abstract class SyncSettingLibProviderServer extends ContentProvider {
    public abstract boolean isSupported();

    public abstract void notifyNetworkOption(int type);

    public abstract void notifyAutoSync(boolean value);

    public abstract void notifyEdpStateChanged(int state);

    public abstract void notifyContentSync(String ctype, boolean needSync);

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        Bundle in = extras != null ? extras : new Bundle();
        if ("is_supported".equals(method)) {
            result.putBoolean("is_supported", isSupported());
        } else if ("set_network_option".equals(method)) {
            notifyNetworkOption(in.getInt("network_option"));
        } else if ("set_auto_sync".equals(method)) {
            notifyAutoSync(in.getBoolean("auto_sync"));
        } else if ("edp_state_changed".equals(method)) {
            notifyEdpStateChanged(in.getInt("edp_state"));
        } else if ("content_sync".equals(method)) {
            notifyContentSync(arg, in.getBoolean("need_sync"));
        }
        return result;
    }
}
