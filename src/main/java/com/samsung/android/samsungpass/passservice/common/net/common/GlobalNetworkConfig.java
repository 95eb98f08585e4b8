/*
 * Picks server base URLs and the default Volley retry policy for network requests. Outside debug
 * mode the choice is a bundled string resource, selected by DeviceFeature.isChinaDevice(). When
 * DebugUtils.isEnabled(), getServerUri uses generateServerDomain instead, which checks
 * external-storage marker files and the stored debug server setting before falling back to the
 * same resources. getPolicyServerUri follows the same split and maps two specific debug settings
 * to separate policy URLs. The static block turns off Volley debug logging once, when the class
 * loads.
 */
package com.samsung.android.samsungpass.passservice.common.net.common;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.device.DeviceFeature;
import com.samsung.android.samsungpass.base.common.utils.DebugUtils;
import com.samsung.android.samsungpass.passservice.R;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.concurrent.TimeUnit;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyLog;

import com.google.common.base.Preconditions;

public final class GlobalNetworkConfig {
    private static final String TAG = "GlobalNetworkConfig";
    private static final String BUILD_FLAVOR_PARTNER = "partner";
    private static final int RETRY_POLICY_RETRY_COUNT = 1;
    /**
     * Ten seconds, in milliseconds, because DefaultRetryPolicy takes an int millisecond timeout.
     */
    private static final int RETRY_POLICY_SOCKET_TIME_OUT = (int) TimeUnit.SECONDS.toMillis(10);
    /**
     * One retry means at most two attempts. Volley adds timeout times multiplier on each retry, so
     * with 1 the second attempt waits 20000 ms.
     */
    private static final float RETRY_POLICY_MULTIPLIER = 1f;

    static {
        VolleyLog.setTag("[PASS][VOLLEY]");
        VolleyLog.DEBUG = false;
    }

    private static String generateServerDomain() {
        // Throws IllegalArgumentException outside debug mode, so this method must only be reached
        // through the DebugUtils.isEnabled() branch of getServerUri.
        Preconditions.checkArgument(DebugUtils.isEnabled(), "URL configuration should be done in debug mode only");
        Resources resources = SamsungPassApplicationContext.getApplicationContext().getResources();
        // A file in the external storage root whose lowercased path contains the marker overrides
        // every other setting. The server host is taken from the file's own name.
        File[] files = Environment.getExternalStorageDirectory().listFiles(
                pathname -> {
                    String fileName = pathname.toString().toLowerCase();
                    return fileName.contains("pass_custom_server_userdefine_");
                });
        if (files != null && files.length > 0) {
            String customUrl = files[0].toString().toLowerCase();
            String cleanUrl = customUrl.substring(customUrl.lastIndexOf("/") + 1, customUrl.length()).replace("pass_custom_server_userdefine_",
                    "");
            return "https://" + cleanUrl;
        }
        // configs and servers are parallel arrays, with index i of one pairing with index i of the
        // other. The first index whose entry equals the stored debug setting, or exists as a file
        // in the storage root, picks the server, so earlier entries take priority.
        String path = Environment.getExternalStorageDirectory().getPath();
        String[] configs = resources.getStringArray(R.array.servers_config);
        String[] servers = resources.getStringArray(R.array.servers_url);
        String config = DebugUtils.getInstance().getServerConfig();
        int configsLength = configs.length;
        for (int i = 0; i < configsLength; i++) {
            if (TextUtils.equals(configs[i], config) || new File(path + "/" + configs[i]).exists()) {
                return servers[i];
            }
        }
        // No override matched, so this falls back to the same resources that the non-debug path
        // uses.
        if (DeviceFeature.isChinaDevice()) {
            return resources.getString(R.string.prd_cn_server_url);
        } else {
            return resources.getString(R.string.default_server_url);
        }
    }

    @NonNull
    public static DefaultRetryPolicy getDefaultRetryPolicy() {
        return new DefaultRetryPolicy(
                RETRY_POLICY_SOCKET_TIME_OUT,
                RETRY_POLICY_RETRY_COUNT,
                RETRY_POLICY_MULTIPLIER);
    }

    @NonNull
    public static String getServerUri(@NonNull Context context) {
        Resources resources = SamsungPassApplicationContext.getApplicationContext().getResources();
        String server = "";
        if (DebugUtils.isEnabled()) {
            server = generateServerDomain();
        } else if (DeviceFeature.isChinaDevice()) {
            server = resources.getString(R.string.prd_cn_server_url);
        } else {
            server = resources.getString(R.string.default_server_url);
        }
        return server;
    }

    public static String getPolicyServerUri() {
        Resources resources = SamsungPassApplicationContext.getApplicationContext().getResources();
        String[] configs = resources.getStringArray(R.array.servers_config);

        // The null check guards the equalsIgnoreCase calls on the stored setting. servers_config
        // must hold at least six entries, or the index lookups throw. Any other debug setting
        // falls through to the production policy URLs.
        if (DebugUtils.isEnabled() && DebugUtils.getInstance().getServerConfig() != null) {
            if (DebugUtils.getInstance().getServerConfig().equalsIgnoreCase(configs[5])) {
                return resources.getString(R.string.pre_policy_cn_server_url);
            } else if (DebugUtils.getInstance().getServerConfig().equalsIgnoreCase(configs[4])) {
                return resources.getString(R.string.pre_policy_server_url);
            }
        }

        if (DeviceFeature.isChinaDevice()) {
            return resources.getString(R.string.prd_policy_cn_server_url);
        } else {
            return resources.getString(R.string.prd_policy_server_url);
        }
    }
}
