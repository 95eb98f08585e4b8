/*
 * Holds process-wide state for the SDK in static fields: the application context, a main-thread
 * Handler, the app credentials and a cache of SsfClient instances keyed by IMSI. The constructor
 * must run before any static method, since it fills these fields and sets up the preference, CSC,
 * feature and utility helpers that later calls read. getSsfClient builds a client lazily the first
 * time an IMSI is requested, configuring identity, servers, region and model. It adds tokens and
 * service URLs only when an access token is stored for that IMSI. Cached clients stay in place
 * until removeAllSsfClient clears them.
 */
package com.samsung.android.sdk.enhancedfeatures.internal.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;
import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db.AccountDBMgr;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ServerUtil;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CscUtil;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.DeviceUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.FileUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.NumberUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.PackageUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SDKLog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.account.io.PackageInfo;

import java.util.HashMap;

public class CommonApplication {
    private static final String TAG = "CommonApplication";
    private static Context sApplicationContext = null;
    private static Handler sHandler = null;

    private static String appId;
    private static String cid;
    private static String appSecret;

    /**
     * Keyed by the resolved IMSI. An entry, once added, is returned as configured and is not
     * refreshed when tokens or URLs change until removeAllSsfClient empties the map.
     */
    private static final HashMap<String, SsfClient> CLIENTS = new HashMap<String, SsfClient>();

    private static EnhancedFeatures mEnhancedFeatures;


    public CommonApplication(EnhancedFeatures enhancedFeatures) {
        mEnhancedFeatures = enhancedFeatures;
        sApplicationContext = enhancedFeatures.getContext();
        // init() runs before the handler and credentials are assigned, so the helpers it calls
        // have the context but not appId, cid or appSecret.
        init();
        sHandler = new Handler(sApplicationContext.getMainLooper());
        appId = enhancedFeatures.getAppId();
        cid = enhancedFeatures.getCid();
        appSecret = enhancedFeatures.getAppSecret();
        CommonFeature.init(sApplicationContext);
    }

    public static Context getContext() {
        return sApplicationContext;
    }

    public static SsfClient getSsfClient(String imsi) {
        SsfClient ssfClient;
        // A null or empty IMSI falls back to the current SIM's IMSI, so callers passing nothing
        // share that SIM's cache entry and client.
        if (TextUtils.isEmpty(imsi)) {
            imsi = SimUtil.getIMSI();
        }
        ssfClient = CLIENTS.get(imsi);
        if (ssfClient == null) {
            Log.i(TAG, "ssf client was null");
            ssfClient = new SsfClient(appId, appSecret);
            ssfClient.setCid(cid);
            // The IMSI stored in the client is the resolved one, not the caller's empty value.
            ssfClient.setDeviceInfo(CommonPref.getDeviceId(), ServerUtil.getUniqueDeviceId(), imsi);
            ssfClient.setUserAgent(getUserAgent());
            ssfClient.setServer(ServerInterface.getDPServer());
            ssfClient.setSAServer(ServerInterface.getSAServer());
            ssfClient.setCountryCode(DeviceUtils.getCountryCode());
            // An empty sales code is replaced by a fixed placeholder, and below, an empty product
            // code is replaced by the device model.
            if (TextUtils.isEmpty(CscUtil.getCSC())) {
                ssfClient.setSalesCode("aaa");
            } else {
                ssfClient.setSalesCode(CscUtil.getCSC());
            }

            if (TextUtils.isEmpty(CscUtil.getProductCode())) {
                ssfClient.setModelNumber(Build.MODEL);
            } else {
                ssfClient.setModelNumber(CscUtil.getProductCode());
            }

            // Without a stored access token the client is cached with no tokens or service URLs.
            // Because cached clients are returned as-is, those values are only set after
            // removeAllSsfClient forces a rebuild.
            if (!TextUtils.isEmpty(AccountDBMgr.getAccessToken(imsi))) {
                Log.d(TAG, "it is authenticated");
                initValues(getContext(), ssfClient, imsi);
            }
            CLIENTS.put(imsi, ssfClient);

            Log.i(TAG, "SSF initialization is done.");
        }
        return ssfClient;
    }


    private static void initValues(Context context, SsfClient client, String imsi) {
        // When this stored flag is true, the file, quota and primary proxy URLs become localhost.
        // The API server URL is read from EasySignUpInterface in both modes.
        boolean testServerMode = CommonPref.getBoolean("is_anonymous", false);
        client.setConfigureInfo(AccountDBMgr.getDuid(imsi),
                AccountDBMgr.getAccessToken(imsi),
                AccountDBMgr.getRefreshToken(imsi));
        client.setApiServerUrl(EasySignUpInterface.getUrl(context, "orca"));
        client.setFileServerUrl(testServerMode ? "http://localhost/" :
                EasySignUpInterface.getUrl(context, "ors"));
        client.setQuotaServerUrl(testServerMode ? "http://localhost/" :
                EasySignUpInterface.getUrl(context, "quota"));

        String primaryMessageProxy = EasySignUpInterface.getUrl(context, "msgproxy-primary");
        if (testServerMode) {
            client.setPrimaryMessageProxy("http://localhost/");
        } else {
            if (!TextUtils.isEmpty(primaryMessageProxy)) {
                client.setPrimaryMessageProxy(primaryMessageProxy.substring("tcp://".length()));
            }

            // The secondary proxy is only set outside test mode. In test mode it is left
            // untouched.
            String secondaryMessageProxy = EasySignUpInterface.getUrl(context, "msgproxy-secondary");
            if (!TextUtils.isEmpty(secondaryMessageProxy)) {
                client.setSecondaryMessageProxy(secondaryMessageProxy.substring("tcp://".length()));
            }
        }
    }


    private void init() {
        // The CSC is set before makeFeature first touches CommonFeature. If that is the class's
        // first use, its static initialisers read the CSC, so this order decides isRussiaDevice.
        CommonPref.init(sApplicationContext);
        CscUtil.setCSCs(sApplicationContext);
        CommonFeature.makeFeature();
        // Disable GCM when Google Play services are not available
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(sApplicationContext) != 0) {
            CommonFeature.SUPPORT_GCM = false;
        }
        DeviceUtils.init(sApplicationContext);
        FileUtils.init(sApplicationContext);
        NumberUtils.init(sApplicationContext);
        PackageUtils.init(sApplicationContext);
    }

    /**
     * After clearing, the next getSsfClient for each IMSI rebuilds its client with the current
     * tokens and URLs.
     */
    public static void removeAllSsfClient() {
        CLIENTS.clear();
    }

    /**
     * Produces "model;radio;package=versionName;android sdk=level,sw=release;EFSDK/tag;". If the
     * package lookup fails, appVersion stays null and is appended as the text "null".
     */
    private static String getUserAgent() {
        Context context = getContext();
        StringBuilder builder = new StringBuilder();
        String appVersion = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                appVersion = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        builder.append(Build.MODEL).append(";");
        builder.append(Build.getRadioVersion()).append(";");
        builder.append(context.getPackageName()).append("=").append(appVersion).append(";");
        builder.append("android sdk=").append(Build.VERSION.SDK_INT)
                .append(",sw=").append(Build.VERSION.RELEASE).append(";");
        builder.append("EFSDK/").append("1.2.63").append(";");

        return builder.toString();
    }


    public static EnhancedFeatures getEnhancedFeaturesInstance() {
        return mEnhancedFeatures;
    }

    /**
     * Returns null until the constructor has stored an appId. The SDK's own test package reports
     * version name "0" instead of its real version name.
     */
    public static PackageInfo getPackageInfo() {
        PackageInfo pkgInfo = null;
        if (appId == null) {
            SDKLog.d("App id was null", TAG);
            pkgInfo = null;
        } else {
            if (CommonConstant.SDK_TEST_APP_PACKAGE_NAME.equals(getContext().getPackageName())) {
                pkgInfo = new PackageInfo(appId, "0", Integer.toString(PackageUtils.getAppVersionCode()),
                        "Android", Integer.toString(Build.VERSION.SDK_INT));
            } else {
                pkgInfo = new PackageInfo(appId, PackageUtils.getAppVersionName(),
                        Integer.toString(PackageUtils.getAppVersionCode()),
                        "Android", Integer.toString(Build.VERSION.SDK_INT));
            }
        }

        return pkgInfo;
    }

    /**
     * Queues the task on the main thread. sHandler is null until the constructor has run, so an
     * earlier call throws NullPointerException.
     */
    public static void post(Runnable runnable) {
        sHandler.post(runnable);
    }
}
