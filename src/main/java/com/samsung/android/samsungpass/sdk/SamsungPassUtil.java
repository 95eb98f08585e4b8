/*
 * Groups the static helpers the SDK uses: constant holders for service and package names, a
 * launcher for the Galaxy Store page of Samsung Pass, an installed-package check, and a list of
 * accepted authenticator type names. The updater opens the multi-product page only when the store
 * declares support in its meta-data and at least two package names are given; otherwise it opens
 * the single-product page. SamsungPassState relies on DeviceChecker for device support and on
 * BiometricTypeChecker to filter provider values.
 */
package com.samsung.android.samsungpass.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.ArrayList;

class SamsungPassUtil {
    /**
     * Prefix for the log tags of the nested classes, which are built as base tag, ':' and nested
     * class name, for example SamsungPassUtil:DeviceChecker.
     */
    private static final String BASE_TAG = SamsungPassUtil.class.getSimpleName();

    public SamsungPassUtil() {}

    public static String getBaseTag() {
        return BASE_TAG;
    }

    public interface ConnectionInfo {
        String ACTION_SAMSUNGPASS = "com.samsung.android.samsungpass.sdk.ISamsungPassService";
        String CLASS_SAMSUNGPASS_SERVICE = "com.samsung.android.samsungpass.passservice.PassService";
    }

    /**
     * Inside SamsungPassUtil this nested interface shadows android.content.pm.PackageInfo, so
     * PackageInfo.X refers to these constants.
     */
    public interface PackageInfo {
        String GALAXY_APPS = "com.sec.android.app.samsungapps";
        String AUTH_FRAMEWORK = "com.samsung.android.authfw";
        String SAMSUNGPASS = "com.samsung.android.samsungpass";
        String SAMSUNGPASS_AUTO_FILL = "com.samsung.android.samsungpassautofill";
    }

    public static final class SamsungPassUpdater {
        private static final String TAG = SamsungPassUtil.getBaseTag() + ":" + SamsungPassUpdater.class.getSimpleName();

        /**
         * Opens the multi-product page only when the store supports it and arrayList holds at
         * least two names. A null list, a single name or a store without support leads to the
         * single-product page. Example: two package names on a supporting store launch the
         * multi-product page with that list as the appList extra.
         */
        public static void goGalaxyAppsDetailPage(@NonNull Context context, ArrayList<String> arrayList) {
            PSdkLog.i(TAG, "goGalaxyAppsDetailPage");
            if (isMultiApkInstallAvailable(context) && arrayList != null && arrayList.size() >= 2) {
                launchMultiProductDetailPage(context, arrayList);
            } else {
                launchSingleProductDetailPage(context);
            }
        }

        /**
         * Returns true only when the store package is installed and its MPI meta-data value is
         * non-null with a non-empty string form. A missing store package is caught and yields
         * false.
         */
        public static boolean isMultiApkInstallAvailable(@NonNull Context context) {
            PackageManager packageManager = context.getPackageManager();
            try {
                // Galaxy Store advertises multi-product install support through this meta-data entry
                Object obj = packageManager.getApplicationInfo(PackageInfo.GALAXY_APPS, PackageManager.GET_META_DATA).metaData.get("com.sec.android.app.samsungapps.detail.MPI");
                return obj != null && !obj.toString().isEmpty();
            } catch (PackageManager.NameNotFoundException e) {
                PSdkLog.w(TAG, "Name not found: " + e);
                return false;
            }
        }

        public static void launchMultiProductDetailPage(@NonNull Context context, ArrayList<String> arrayList) {
            PSdkLog.i(TAG, "launchMultiProductDetailPage");
            Intent intent = new Intent();
            intent.setData(Uri.parse("samsungapps://MultiProductDetail/com.samsung.android.samsungpass?source=SamsungPass&fsUpdateType=ocd&fsOrigin=stubUpdateCheck"));
            intent.putStringArrayListExtra("appList", arrayList);
            // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity, because
            // startActivity would otherwise throw.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            try {
                // A device with no app for the samsungapps scheme throws
                // ActivityNotFoundException, which is logged here and does not propagate to the
                // caller.
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                PSdkLog.e(TAG, "activity not found: " + e);
            }
        }

        public static void launchSingleProductDetailPage(@NonNull Context context) {
            PSdkLog.i(TAG, "launchSingleProductDetailPage : " + PackageInfo.SAMSUNGPASS);
            Intent intent = new Intent();
            intent.setData(Uri.parse("samsungapps://ProductDetail/com.samsung.android.samsungpass?source=SamsungPass&fsUpdateType=self&fsOrigin=self"));
            intent.putExtra("type", "cover");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            try {
                // Missing-handler failures are logged here as well, the same way as in
                // launchMultiProductDetailPage.
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                PSdkLog.e(TAG, "activity not found: " + e);
            }
        }
    }

    public static final class DeviceChecker {
        private static final String TAG = SamsungPassUtil.getBaseTag() + ":" + DeviceChecker.class.getSimpleName();

        /**
         * Trims the name before the lookup. A NameNotFoundException is logged as a warning and
         * turned into false instead of being thrown.
         */
        private static boolean isPackageExist(@NonNull Context context, @NonNull String packageName) {
            String trimmedName = packageName.trim();
            try {
                return context.getPackageManager().getPackageInfo(trimmedName, PackageManager.GET_META_DATA) != null;
            } catch (PackageManager.NameNotFoundException e) {
                PSdkLog.w(TAG, "Name not found Exception : " + e);
                return false;
            }
        }

        /**
         * Both the Samsung Pass and the authentication framework packages must be installed, and
         * && skips the second lookup when the first package is missing.
         */
        public static boolean isPassSupported(@NonNull Context context) {
            return isPackageExist(context, PackageInfo.SAMSUNGPASS) && isPackageExist(context, PackageInfo.AUTH_FRAMEWORK);
        }
    }

    public static final class BiometricTypeChecker {
        /**
         * Exact, case-sensitive names accepted by contains, filled once by the static block below.
         */
        private static ArrayList<String> biometricTypes = new ArrayList<>();

        static {
            biometricTypes.add("Fingerprint");
            biometricTypes.add("Iris");
            biometricTypes.add("Faceprint");
            biometricTypes.add("ppp");
        }

        /**
         * Prevents instantiation, including through reflection, because the class holds only
         * static members.
         */
        private BiometricTypeChecker() {
            throw new AssertionError("Invalid access");
        }

        /**
         * Uses ArrayList.contains, an exact equals match, so "fingerprint" and "" both return
         * false.
         */
        public static boolean contains(@NonNull String biometricType) {
            return biometricTypes.contains(biometricType);
        }
    }
}
