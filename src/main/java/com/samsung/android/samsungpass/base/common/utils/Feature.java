/*
 * Answers device capability questions for the rest of the app. Hardware features come straight
 * from PackageManager on each call. FIDO policy flags and the brand flag are read by reflection
 * from a CSC feature class and memoized in static Boolean fields, where null means not yet
 * computed. The policy checks all share getCscFeatureFidoConfigPolicy and test its string for a
 * token. A static initializer fills the fixed app ID and certificate hash lists at class load, and
 * isDAccountAppId matches IDs against that ID list.
 */
package com.samsung.android.samsungpass.base.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.common.collect.ImmutableList;
import com.samsung.android.samsungpass.base.common.logging.CommonLog;
import com.samsung.android.samsungpass.base.common.logging.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class Feature {
    private static final String BUILD_CONFIG_FLAVOR_PRE = "pre";
    private static final String DCM_DACCOUNT_ENG_APP_CERT_HASH = "R0R5bWppZWlJaS9lTFVZOTU2RnRvL3p4Mm9DTi9FTGVFeWJJOWo5aGxOTQ";
    private static final String DCM_DACCOUNT_PACKAGE_NAME = "com.nttdocomo.android.idmanager";
    private static final String DCM_DACCOUNT_PRD_FIDO_APP_ID = "https://id.smt.docomo.ne.jp/conf/fido/facets.uaf";
    private static final String DCM_DACCOUNT_PRE_2ND_FIDO_APP_ID = "https://docomo-512.noknoktest.com:8443/tutorial/uaf/facets.uaf";
    private static final String DCM_DACCOUNT_PRE_FIDO_APP_ID = "https://ve.m.id.smt.docomo.ne.jp/conf/fido/facets.uaf";
    private static final String DCM_DACCOUNT_TEST_FIDO_APP_ID = "https://us-pre-fido-rp.example/onpremise/trp/uaf/trustedfacets";
    private static final String DCM_DACCOUNT_USER_APP_CERT_HASH = "TXRFZlpUVm4wU0UwNy9ZdDFZVFFJQlV4ck5ML1Z1dmtLaytCUzd2b3ROaw";
    private static final List<String> sDAccountAppCertHashList;
    private static List<String> sDAccountAppId;
    /**
     * Memo fields stay null until the matching method first runs, then keep that answer for the
     * life of the process. Concurrent first calls may each compute and store the value.
     */
    private static Boolean sCacheIsSupportLockOut = null;
    private static Boolean sCacheIsSupportLockOutUi = null;
    private static Boolean sCacheIsSupportBiometricKeyLink = null;
    private static Boolean sCacheIsSupportLegacyCallerId = null;
    private static Boolean sCacheIsSupportMultimodalAuthentication = null;
    private static Boolean sGalaxyBrand = null;
    private static final String TAG = "Feature";

    static {
        // Both lists are mutable ArrayLists filled once here, which is why getDAccountAppIds hands
        // out a copy.
        ArrayList appIdList = new ArrayList();
        sDAccountAppId = appIdList;
        // Three IDs in this order; they are the same strings held by the PRD, PRE and PRE_2ND
        // constants.
        appIdList.add("https://id.smt.docomo.ne.jp/conf/fido/facets.uaf");
        sDAccountAppId.add("https://ve.m.id.smt.docomo.ne.jp/conf/fido/facets.uaf");
        sDAccountAppId.add("https://docomo-512.noknoktest.com:8443/tutorial/uaf/facets.uaf");
        ArrayList certHashList = new ArrayList();
        sDAccountAppCertHashList = certHashList;
        // Two hashes, the same strings held by the USER and ENG constants.
        certHashList.add("TXRFZlpUVm4wU0UwNy9ZdDFZVFFJQlV4ck5ML1Z1dmtLaytCUzd2b3ROaw");
        sDAccountAppCertHashList.add("R0R5bWppZWlJaS9lTFVZOTU2RnRvL3p4Mm9DTi9FTGVFeWJJOWo5aGxOTQ");
    }

    private static String getCscFeatureFidoConfigPolicy() {
        Class featureClass;
        // Above API 33 (TIRAMISU) the lookup is skipped and null returned, so every policy-based
        // isSupport check reports false there.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            return null;
        }
        try {
            // The newer class is tried first; its absence is only logged at verbose level because
            // the legacy class is tried next.
            featureClass = Class.forName("com.samsung.android.feature.SemCscFeature");
        } catch (ClassNotFoundException e) {
            Log.v("CMN", TAG, "ClassNotFoundException");
            featureClass = null;
        }
        try {
            // Fall back to the legacy CSC feature class
            if (featureClass == null) {
                featureClass = Class.forName("com.sec.android.app.CscFeature");
            }
            // getInstance is static, so the receiver passed to invoke is ignored; getString is
            // then called on the returned instance with the policy key.
            Method method = featureClass.getMethod("getInstance", new Class[0]);
            Object instance = method.invoke(featureClass, new Object[0]);
            // A non-String result fails the cast with ClassCastException, which the final handler
            // also maps to null.
            return (String) instance.getClass().getMethod("getString", String.class).invoke(instance, "CscFeature_Fido_ConfigPolicy");
        } catch (ClassNotFoundException e) {
            CommonLog.e(TAG, "ClassNotFoundException");
            return null;
        } catch (NoSuchMethodException e) {
            CommonLog.e(TAG, "NoSuchMethodException");
            return null;
        } catch (IllegalAccessException e) {
            CommonLog.e(TAG, "IllegalAccessException");
            return null;
        } catch (IllegalArgumentException e) {
            CommonLog.e(TAG, "IllegalArgumentException");
            return null;
        } catch (InvocationTargetException e) {
            CommonLog.e(TAG, "InvocationTargetException");
            return null;
        } catch (NullPointerException e) {
            CommonLog.e(TAG, "NullPointerException");
            return null;
        } catch (Exception e) {
            CommonLog.e(TAG, "Exception");
            return null;
        }
    }

    private static boolean getCscFeatureReplaceSecBrandAsGalaxy() {
        // Same API cutoff as the policy lookup: above 33 the brand flag is false.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            return false;
        }
        Class featureClass;
        try {
            featureClass = Class.forName("com.samsung.android.feature.SemCscFeature");
        } catch (ClassNotFoundException e) {
            Log.v("CMN", TAG, "ClassNotFoundException");
            featureClass = null;
        }
        try {
            String methodName = "getBoolean";
            // Fall back to the legacy CSC feature class, which names the getter differently
            if (featureClass == null) {
                featureClass = Class.forName("com.sec.android.app.CscFeature");
                // The legacy class takes the same (String, boolean) arguments under the
                // getEnableStatus name.
                methodName = "getEnableStatus";
            }
            Method method = featureClass.getMethod("getInstance", new Class[0]);
            Object instance = method.invoke(featureClass, new Object[0]);
            // Boolean.TYPE matches a primitive boolean second parameter. A null result throws on
            // unboxing and, like every other failure here, ends as false.
            return ((Boolean) instance.getClass().getMethod(methodName, String.class, Boolean.TYPE).invoke(instance, "CscFeature_Common_ReplaceSecBrandAsGalaxy", Boolean.FALSE)).booleanValue();
        } catch (ClassNotFoundException e) {
            CommonLog.e(TAG, "ClassNotFoundException");
            return false;
        } catch (NoSuchMethodException e) {
            CommonLog.e(TAG, "NoSuchMethodException");
            return false;
        } catch (IllegalAccessException e) {
            CommonLog.e(TAG, "IllegalAccessException");
            return false;
        } catch (IllegalArgumentException e) {
            CommonLog.e(TAG, "IllegalArgumentException");
            return false;
        } catch (InvocationTargetException e) {
            CommonLog.e(TAG, "InvocationTargetException");
            return false;
        } catch (NullPointerException e) {
            CommonLog.e(TAG, "NullPointerException");
            return false;
        } catch (Exception e) {
            CommonLog.e(TAG, "Exception");
            return false;
        }
    }

    @NonNull
    public static List<String> getDAccountAppIds() {
        // Immutable copy, so callers can't alter the static list.
        return ImmutableList.copyOf(sDAccountAppId);
    }

    public static boolean isDAccountAppId(@Nullable String appId) {
        // Logs the raw ID at verbose level before checking it.
        Log.v("CMN", TAG, "isDAccountAppId : " + appId);
        // Null or empty IDs are rejected before the lookup; matching is exact and case-sensitive,
        // so an ID with a trailing slash or different case fails.
        return !TextUtils.isEmpty(appId) && sDAccountAppId.contains(appId);
    }

    public static boolean isSupportBiometricKeyLink() {
        // The reflective lookup runs only until a result is cached, a false one included, so later
        // policy changes are not seen in this process.
        Boolean cached = sCacheIsSupportBiometricKeyLink;
        if (cached != null) {
            return cached.booleanValue();
        }
        String cscFeatureFidoConfigPolicy = getCscFeatureFidoConfigPolicy();
        // Substring test on the whole policy string: any policy containing BioKeyLink anywhere
        // passes.
        boolean supported = !TextUtils.isEmpty(cscFeatureFidoConfigPolicy) && cscFeatureFidoConfigPolicy.contains("BioKeyLink");
        sCacheIsSupportBiometricKeyLink = Boolean.valueOf(supported);
        return supported;
    }

    public static boolean isSupportFace(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // True if either of the two face feature names is declared.
        return packageManager.hasSystemFeature("com.samsung.android.bio.face") || packageManager.hasSystemFeature("android.hardware.biometrics.face");
    }

    public static boolean isSupportFingerprint(Context context) {
        // Hardware checks like this one are not memoized; each call asks PackageManager again.
        return context.getPackageManager().hasSystemFeature("android.hardware.fingerprint");
    }

    public static boolean isSupportIntelligentScan(Context context) {
        return context.getPackageManager().hasSystemFeature("com.samsung.android.biometrics");
    }

    public static boolean isSupportIris(Context context) {
        return context.getPackageManager().hasSystemFeature("com.samsung.android.camera.iris");
    }

    public static boolean isSupportLegacyCallerId() {
        Boolean cached = sCacheIsSupportLegacyCallerId;
        if (cached != null) {
            return cached.booleanValue();
        }
        String cscFeatureFidoConfigPolicy = getCscFeatureFidoConfigPolicy();
        // Same memoized token test, here for LegacyCallerId.
        boolean supported = !TextUtils.isEmpty(cscFeatureFidoConfigPolicy) && cscFeatureFidoConfigPolicy.contains("LegacyCallerId");
        sCacheIsSupportLegacyCallerId = Boolean.valueOf(supported);
        return supported;
    }

    public static boolean isSupportLockOut() {
        Boolean cached = sCacheIsSupportLockOut;
        if (cached != null) {
            return cached.booleanValue();
        }
        String cscFeatureFidoConfigPolicy = getCscFeatureFidoConfigPolicy();
        // contains is a substring test, so a policy naming only LockOutUI also makes this true,
        // since LockOutUI contains LockOut.
        boolean supported = !TextUtils.isEmpty(cscFeatureFidoConfigPolicy) && cscFeatureFidoConfigPolicy.contains("LockOut");
        sCacheIsSupportLockOut = Boolean.valueOf(supported);
        return supported;
    }

    public static boolean isSupportLockOutUi() {
        Boolean cached = sCacheIsSupportLockOutUi;
        if (cached != null) {
            return cached.booleanValue();
        }
        String cscFeatureFidoConfigPolicy = getCscFeatureFidoConfigPolicy();
        // Needs the longer token LockOutUI, so a policy naming only LockOut leaves this false.
        boolean supported = !TextUtils.isEmpty(cscFeatureFidoConfigPolicy) && cscFeatureFidoConfigPolicy.contains("LockOutUI");
        sCacheIsSupportLockOutUi = Boolean.valueOf(supported);
        return supported;
    }

    public static boolean isSupportMultimodalAuthentication() {
        Boolean cached = sCacheIsSupportMultimodalAuthentication;
        if (cached != null) {
            return cached.booleanValue();
        }
        String cscFeatureFidoConfigPolicy = getCscFeatureFidoConfigPolicy();
        // The token MultimodalAuth must match exactly in case, like the other policy tokens.
        boolean supported = !TextUtils.isEmpty(cscFeatureFidoConfigPolicy) && cscFeatureFidoConfigPolicy.contains("MultimodalAuth");
        sCacheIsSupportMultimodalAuthentication = Boolean.valueOf(supported);
        return supported;
    }

    public static boolean isSupportSPen(Context context) {
        // hasSystemFeature returns false for a name the device never declares.
        return context.getPackageManager().hasSystemFeature("com.sec.feature.spen_usp");
    }

    public static boolean isSupportUWB(Context context) {
        return context.getPackageManager().hasSystemFeature("samsung.hardware.uwb");
    }

    public static boolean needGalaxyBrand() {
        Boolean cached = sGalaxyBrand;
        if (cached != null) {
            return cached.booleanValue();
        }
        // Memoized like the policy flags but sourced from the separate brand lookup, which also
        // reports false above API 33 or on any reflection failure.
        boolean galaxyBrand = getCscFeatureReplaceSecBrandAsGalaxy();
        sGalaxyBrand = Boolean.valueOf(galaxyBrand);
        return galaxyBrand;
    }
}
