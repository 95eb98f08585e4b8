/*
 * Chooses which backend environment and host addresses the SDK talks to. getServerEnv returns PRD
 * on user builds; on other builds it probes marker files in the external storage root in a fixed
 * priority order. getDPServer maps that environment to a host: PRD and PREPRD use built-in
 * addresses, while DEV and STG use the first line of the matching marker file, read by
 * getServerAddress. getSAServer picks one of two fixed hosts from the country code check,
 * independent of the environment.
 */
package com.samsung.android.sdk.enhancedfeatures.internal.common;

import android.os.Build;
import android.os.Environment;

import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CscUtil;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.apiInterface.SystemPropertiesRef;
import com.samsung.android.sdk.ssf.common.util.CommonLog;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class ServerInterface {
    private static final String TAG = ServerInterface.class.getSimpleName();

    public static final String CONTENT_TYPE_JSON = "application/json";
    public static final String CONTENT_TYPE_BINARY = "application/octet-stream";

    private static final String SA_PRD_SERVER = "https://api.samsungosp.com";
    private static final String SA_PRD_SERVER_CN = "https://cn-api.samsungosp.com";

    public static final String DP_PRD_SERVER = "https://cas.samsungcloud.com";
    public static final String DP_PREPRD_SERVER = "https://pre-dpr.samsungcloud.com";

    private static final String COREAPPS_PREPRD_SERVER = "CoreApps_PREPRD_Server.test";
    private static final String COREAPPS_PRD_SERVER = "CoreApps_PRD_Server.test";
    private static final String COREAPPS_STG_SERVER = "CoreApps_STG_Server.test";
    private static final String COREAPPS_DEV_SERVER = "CoreApps_DEV_Server.test";

    /**
     * Read once when the class loads, so a later change to the property is not seen until the
     * process restarts.
     */
    private static final String mBuildType = SystemPropertiesRef.get("ro.build.type");

    public static String getServerEnv() {
        String result;

        // On non-user builds, a marker file on external storage overrides the default
        if ("user".equalsIgnoreCase(mBuildType)) {
            result = "PRD";
        } else if (isPrePrdServer()) {
            result = "PREPRD";
        } else if (isPrdServer()) {
            result = "PRD";
        } else if (isDevServer()) {
            result = "DEV";
        } else if (isStgServer()) {
            result = "STG";
        } else {
            result = "PREPRD"; // Default
        }

        return result;
    }

    public static String getDPServer() {
        String dpServer;

        String serverEnv = getServerEnv();
        CommonLog.i("dp server : " + serverEnv, TAG);
        // Any value other than DEV, PREPRD or STG falls through to the production host, which is
        // how PRD is handled.
        if (serverEnv.equals("DEV")) {
            // The address comes from the DEV marker file's contents, so it is "" if the file is
            // gone or could not be read.
            dpServer = getServerAddress(SERVER_TYPE_DEV);
        } else if (serverEnv.equals("PREPRD")) {
            dpServer = DP_PREPRD_SERVER;
        } else if (serverEnv.equals("STG")) {
            dpServer = getServerAddress(SERVER_TYPE_STG);
        } else {
            dpServer = DP_PRD_SERVER;
        }

        return dpServer;
    }

    public static final String getSAServer() {
        return CscUtil.isChinaCountryCode() ? SA_PRD_SERVER_CN : SA_PRD_SERVER;
    }

    public static int SERVER_TYPE = 1;
    /**
     * These values choose which marker file getServerAddress reads; any other value makes it
     * return "".
     */
    private static final int SERVER_TYPE_STG = 1;
    private static final int SERVER_TYPE_DEV = 2;

    private static boolean isPrdServer() {
        File prdServer = new File(Environment.getExternalStorageDirectory(), COREAPPS_PRD_SERVER);

        if (prdServer.exists()) {
            CommonLog.i("prd exists", TAG);
            return true;
        }

        CommonLog.i("can't find prd", TAG);
        return false;
    }

    private static boolean isPrePrdServer() {
        File prdServer = new File(Environment.getExternalStorageDirectory(), COREAPPS_PREPRD_SERVER);

        if (prdServer.exists()) {
            CommonLog.i("pre-prd exists", TAG);
            return true;
        }

        CommonLog.i("can't find pre-prd", TAG);
        return false;
    }

    private static boolean isStgServer() {
        File stgServer = new File(Environment.getExternalStorageDirectory(), COREAPPS_STG_SERVER);

        if (stgServer.exists()) {
            CommonLog.i("stg exists", TAG);
            return true;
        }

        CommonLog.i("can't find stg", TAG);
        return false;
    }

    private static boolean isDevServer() {
        File devServer = new File(Environment.getExternalStorageDirectory(), COREAPPS_DEV_SERVER);

        if (devServer.exists()) {
            CommonLog.i("dev exists", TAG);
            return true;
        }

        CommonLog.i("can't find dev", TAG);
        return false;
    }

    public static final void setServer(int mServerType) {
        SERVER_TYPE = mServerType;
    }

    public static boolean isNote() {
        // True only when Build.PRODUCT starts with the given prefix.
        return Build.PRODUCT.startsWith("noble");
    }

    // Reads the server address from the first line of the test server marker file
    private static String getServerAddress(int type) {
        String serverName;

        if (type == SERVER_TYPE_STG) {
            serverName = COREAPPS_STG_SERVER;
        } else if (type == SERVER_TYPE_DEV) {
            serverName = COREAPPS_DEV_SERVER;
        } else {
            return "";
        }

        File serverFile = new File(Environment.getExternalStorageDirectory(),
                serverName);

        // Stays "" when the file is absent, or when opening or reading it throws, since both
        // exceptions are caught and only printed.
        String address = "";

        if (serverFile.exists()) {
            try {
                FileInputStream fstream = new FileInputStream(Environment.getExternalStorageDirectory() + "/" + serverName);

                try (DataInputStream in = new DataInputStream(fstream);
                        BufferedReader br = new BufferedReader(new InputStreamReader(in))) {
                    // Only the first line is used; try-with-resources closes the readers and,
                    // through them, the underlying file stream.
                    address = br.readLine();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return address;
    }
}
