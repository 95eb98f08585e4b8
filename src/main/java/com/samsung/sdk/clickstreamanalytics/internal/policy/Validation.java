/*
 * Static checks that decide whether click-stream data may be sent or tracked. They read a stored
 * send-policy flag, consent values from system settings, the country from system properties via
 * reflection, and the user's unlock state. isPolicyGranted combines the flag, the region and the
 * matching consent. ensureUserUnlocked postpones tracker initialization until a boot or unlock
 * broadcast arrives. resetEnvironmentToProduction clears stored records when a stored DEV
 * environment is found before FirehosePrefs is initialized.
 */
package com.samsung.sdk.clickstreamanalytics.internal.policy;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.UserManager;
import android.provider.Settings;

import clickstream.firehose.FirehosePrefs;

import tracking.AnalyticsTracker;

import clickstream.util.ClickStreamLogger;
import clickstream.util.ClickStreamUtils;

public abstract class Validation {

    /**
     * Calls the hidden SystemProperties.get(String) by reflection. It returns null when the class
     * or method cannot be reached or the call throws.
     */
    public static String getSystemProperty(String key) {
        String value = null;
        try {
            value = (String) Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class).invoke(null, key);
        } catch (RuntimeException e) {
            ClickStreamLogger.logRuntimeException(e, "Fail to load country csc(RuntimeException)");
        } catch (Exception e2) {
            ClickStreamLogger.logException(e2, "Fail to load country csc");
        }
        return value;
    }

    public static boolean isSendPolicyEnabled(final Application application) {
        return FirehosePrefs.getBoolean(application, "sendPolicy");
    }

    public static boolean isChinaRegion() {
        // Calling equalsIgnoreCase on the literal means a null property gives false instead of
        // throwing. Either CN as the ISO code or china as the country code counts as China.
        if ("CN".equalsIgnoreCase(getSystemProperty("ro.csc.countryiso_code"))) {
            return true;
        }
        return "china".equalsIgnoreCase(getSystemProperty("ro.csc.country_code"));
    }

    public static boolean isErrorLogAgreed(Context context) {
        // An absent setting reads as 0, so only an explicit 1 counts as consent.
        return Settings.System.getInt(context.getContentResolver(), "samsung_errorlog_agree", 0) == 1;
    }

    public static boolean isPolicyGranted(final Application application) {
        boolean agreed = false;
        // On first run no flag is stored, so it is saved as false and the policy counts as granted
        // at once.
        if (FirehosePrefs.isKeyMissing(application, "sendPolicy")) {
            setSendPolicy(application, Boolean.FALSE);
            return true;
        }
        // China devices on API 30+ use the error-log consent, all others the other-info consent
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !isChinaRegion())) {
            agreed = isOtherInfoAgreed(application);
        } else {
            agreed = isErrorLogAgreed(application);
        }
        // The policy is granted when the send policy is disabled or the chosen consent is given.
        // Only an enabled policy without that consent denies it.
        if (!isSendPolicyEnabled(application) || agreed) {
            return true;
        }
        ClickStreamLogger.log("Examplecorp policy is not granted!");
        return false;
    }

    public static boolean isOtherInfoAgreed(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "samsung_other_info_agree", 0) == 1;
    }

    public static boolean alwaysAllowed() {
        return true;
    }

    /**
     * Returns true if the user is unlocked or no UserManager is available. Otherwise it registers
     * a receiver and returns false, so the caller cannot proceed yet.
     */
    public static boolean ensureUserUnlocked(final Application application) {
        if (application == null) {
            ClickStreamUtils.logInvalidArgument("context cannot be null");
            return false;
        } else {
            // "user" is the string value of Context.USER_SERVICE.
            UserManager userManager = (UserManager) application.getSystemService("user");
            if (userManager == null || userManager.isUserUnlocked()) {
                return true;
            }
            ClickStreamLogger.logNotice("The user has not unlocked the device.");
            // Start tracking once the device has booted or the user has unlocked it
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.BOOT_COMPLETED");
            filter.addAction("android.intent.action.USER_UNLOCKED");
            application.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    ClickStreamLogger.log("receive " + intent.getAction());
                    // The receiver unregisters before initializing, so whichever of the two
                    // actions arrives first triggers initialization only once.
                    application.unregisterReceiver(this);
                    AnalyticsTracker.initialize(application);
                }
            }, filter);
            return false;
        }
    }

    public static void setSendPolicy(Application application, Boolean bool) {
        FirehosePrefs.saveBoolean(application, "sendPolicy", bool);
    }

    public static void resetEnvironmentToProduction(Application application) {
        // The missing-key check runs first, so the DEV comparison only reads a value that was
        // actually stored.
        if (!FirehosePrefs.isKeyMissing(application, "EnvironmentType") && FirehosePrefs.getString(application, "EnvironmentType").equals("DEV")) {
            // Once FirehosePrefs is initialized the switch is skipped, so records are wiped only
            // before that point.
            if (!FirehosePrefs.initialized) {
                ClickStreamLogger.logTagged("ClickStreamAnalytics", "set EnvironmentType to PRD and clear all data");
                FirehosePrefs.clearAllRecords(application);
                FirehosePrefs.saveString(application, "EnvironmentType", "PRD");
            }
        }
    }
}
