package com.samsung.android.samsungpass;

import okhttp3.HttpUrl;

public final class BuildConfig {
    public static final HttpUrl API_URL_DOWNLOAD_CHECK;
    public static final HttpUrl API_URL_UPDATE_CHECK;
    public static final String APPLICATION_ID = "com.samsung.android.samsungpass";
    public static final String BUILD_TYPE = "release";
    public static final HttpUrl CMS_URL_PRD;
    public static final HttpUrl CMS_URL_STG;
    public static final boolean DEBUG = false;
    public static final boolean ENABLE_DEBUG_APP = false;
    public static final String FLAVOR = "cn";
    public static final String KICA_HASH = "2c5de41a1d6f26236f91fe144fe605a970ce464b9e2e41570e9e8df673ad84e4";
    public static final boolean QA_AVAILABLE = false;
    public static final HttpUrl SA_POLICY_PRD;
    public static final HttpUrl SCLOUD_SVC_POLICY;
    public static final int VERSION_CODE = 1530009000;
    public static final String VERSION_NAME = "15.3.00.9";
    public static final String ZENBEVEX_HASH = "dae05fdb92c504073ed47940cb79466d5adae2380019f3717350c1e5005721d0";
    public static final HttpUrl WALLET_CMN_URL_PRD;
    public static final HttpUrl WALLET_CMN_URL_STG;
    public static final HttpUrl WALLET_GLD_URL_PRD;

    /**
     * A server's address: the system property "server." + its field name when set (this machine's
     * servers in runs and tests, see the README), else the given one.
     */
    private static HttpUrl url(String name, String address) {
        return HttpUrl.get(System.getProperty("server." + name, address));
    }

    static {
        API_URL_UPDATE_CHECK = url("API_URL_UPDATE_CHECK", "https://appstore.example/vas/stub/stubUpdateCheck.as");
        API_URL_DOWNLOAD_CHECK = url("API_URL_DOWNLOAD_CHECK", "https://appstore.example/vas/stub/stubDownload.as");
        CMS_URL_STG = url("CMS_URL_STG", "https://consent-dev.example");
        CMS_URL_PRD = url("CMS_URL_PRD", "https://consent.example");
        SA_POLICY_PRD = url("SA_POLICY_PRD", "https://account.example/policy/");
        SCLOUD_SVC_POLICY = url("SCLOUD_SVC_POLICY", "https://cloud.example/policy/v1/");
        WALLET_CMN_URL_STG = url("WALLET_CMN_URL_STG", "https://wallet-stg.example:443/common/v2.0/");
        WALLET_CMN_URL_PRD = url("WALLET_CMN_URL_PRD", "https://wallet.example:443/common/v2.0/");
        WALLET_GLD_URL_PRD = url("WALLET_GLD_URL_PRD", "https://push.example:443");
    }
}
