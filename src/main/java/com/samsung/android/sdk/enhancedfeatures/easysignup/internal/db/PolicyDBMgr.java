/*
 * Keeps the policy table in step with the server's list of supported services, and turns off local
 * services that lost support. setPolicies records the fetch time, seeds default sid rows through
 * initPolicyDb, then for each service inserts or updates its row when the feature is on and
 * deletes it otherwise, all through EasySignUpDBHandler and the policy content URI. Afterwards the
 * core apps agent sends a policy-changed broadcast, and sids that are unsupported yet still active
 * are handed to serviceOff. containsKey backs every choice between insert and update.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.EPref;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonUtils;
import com.samsung.android.sdk.ssf.account.io.PolicyResponse;

import java.util.ArrayList;

public class PolicyDBMgr {
    /**
     * Only this feature value keeps or refreshes a policy row; any other value deletes the
     * service's row.
     */
    public static final int FEATURE_ON = 1;
    private static final String TAG = PolicyDBMgr.class.getSimpleName();

    private static void sendPolicyChangedBroadcast() {
        CommonApplication.getContext().sendBroadcast(new Intent("com.samsung.android.coreapps.easysignup.ACTION_POLICY_CHANGED"));
        ELog.i("sendBroadcastcom.samsung.android.coreapps.easysignup.ACTION_POLICY_CHANGED", TAG);
    }

    /**
     * Synchronized on the class so that two responses cannot interleave their check-then-insert
     * steps; the set time is recorded even when the array is null.
     */
    public static synchronized void setPolicies(PolicyResponse.SupportedService[] supportedServiceArr) {
        EPref.putLong("policy_set_time", System.currentTimeMillis());
        if (supportedServiceArr == null) {
            ELog.e("Wrong Supported Service is received, ignore.", TAG);
            return;
        }
        Context context = CommonApplication.getContext();
        initPolicyDb(context);
        for (PolicyResponse.SupportedService supportedService : supportedServiceArr) {
            int serviceId = supportedService.getServiceId();
            int feature = supportedService.getFeature();
            String configurationDocument = supportedService.getConfigurationDocument();
            ELog.i("setPolicies - sid :" + serviceId + ", feature : " + feature + ", config : " + configurationDocument, TAG);
            if (feature == FEATURE_ON) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("sid", Integer.valueOf(serviceId));
                // An empty or null config leaves the config column out of the values. An update
                // then keeps the stored config and an insert stores null. A present config is also
                // mirrored into a global setting whose name ends in the sid.
                if (!TextUtils.isEmpty(configurationDocument)) {
                    contentValues.put("config", configurationDocument);
                    Settings.Global.putString(context.getContentResolver(), "coreapps_configuration_sid_" + supportedService.getServiceId(), configurationDocument);
                }
                EasySignUpDBHandler easySignUpDBHandler = EasySignUpDBHandler.getInstance(CommonApplication.getContext());
                if (easySignUpDBHandler != null) {
                    // The table has no unique key, so this lookup is what keeps one row per sid;
                    // for example, sid 2 seeded by initPolicyDb is updated, not duplicated.
                    if (!containsKey(Integer.toString(serviceId))) {
                        easySignUpDBHandler.insert(EasySignUpDBHelper.PolicyTable.CONTENT_URI, contentValues);
                    } else {
                        easySignUpDBHandler.update(EasySignUpDBHelper.PolicyTable.CONTENT_URI, contentValues, "sid=?", new String[]{String.valueOf(serviceId)});
                    }
                }
            } else {
                EasySignUpDBHandler easySignUpDBHandler = EasySignUpDBHandler.getInstance(CommonApplication.getContext());
                if (easySignUpDBHandler != null) {
                    easySignUpDBHandler.delete(EasySignUpDBHelper.PolicyTable.CONTENT_URI, "sid=?", new String[]{String.valueOf(serviceId)});
                }
            }
        }
        if (EnhancedFeatures.isCoreAppsAgent(context)) {
            sendPolicyChangedBroadcast();
        }
        // Collects sids whose supported-feature value is negative while their service status is 1.
        // The agent checks sids 0 to 3 and other apps check their own manifest sid. serviceOff
        // gets them all in one call, and is not called when the list is empty.
        ArrayList<Integer> sidsToTurnOff = new ArrayList<>();
        if (EnhancedFeatures.isCoreAppsAgent(context)) {
            for (int sid = 0; sid <= 3; sid++) {
                if (EasySignUpInterface.getSupportedFeatures(CommonApplication.getContext(), sid) < 0 && EasySignUpInterface.getServiceStatus(CommonApplication.getContext(), sid) == 1) {
                    sidsToTurnOff.add(Integer.valueOf(sid));
                }
            }
        } else {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    Bundle metaData = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                    // A missing meta-data bundle or entry yields -1, which skips the check.
                    int ownSid = metaData != null ? metaData.getInt("com.samsung.android.enhancedfeatures.sdk.service", -1) : -1;
                    if (ownSid != -1 && EasySignUpInterface.getSupportedFeatures(CommonApplication.getContext(), ownSid) < 0 && EasySignUpInterface.getServiceStatus(CommonApplication.getContext(), ownSid) == 1) {
                        sidsToTurnOff.add(Integer.valueOf(ownSid));
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (!sidsToTurnOff.isEmpty()) {
            EasySignUpInterface.serviceOff(CommonApplication.getContext(), sidsToTurnOff);
        }
    }

    /**
     * Makes sure each sid this app covers has a row before updates run: 0 to 3 for the core apps
     * agent, otherwise the manifest sid. Existing rows are left untouched. Any exception,
     * including one from a null meta-data bundle, is logged rather than thrown.
     */
    private static void initPolicyDb(Context context) {
        EasySignUpDBHandler easySignUpDBHandler = EasySignUpDBHandler.getInstance(CommonApplication.getContext());
        if (easySignUpDBHandler == null) {
            ELog.e("cannot get DbHandler instance. fail initPolicyDb", TAG);
            return;
        }
        try {
            if (EnhancedFeatures.isCoreAppsAgent(context)) {
                for (int i = 0; i <= 3; i++) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("sid", Integer.valueOf(i));
                    if (!containsKey(Integer.toString(i))) {
                        easySignUpDBHandler.insert(EasySignUpDBHelper.PolicyTable.CONTENT_URI, contentValues);
                    }
                }
                return;
            }
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                int ownSid = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("com.samsung.android.enhancedfeatures.sdk.service", -1);
                if (ownSid != -1) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("sid", Integer.valueOf(ownSid));
                    if (!containsKey(Integer.toString(ownSid))) {
                        easySignUpDBHandler.insert(EasySignUpDBHelper.PolicyTable.CONTENT_URI, contentValues);
                    }
                }
            }
        } catch (Exception e) {
            ELog.e(e, TAG);
        }
    }

    /**
     * Reports whether the policy URI returns any row with this sid; a null handler or cursor
     * counts as absent. The string argument matches the INTEGER column through SQLite type
     * affinity, and the cursor is closed on every path.
     */
    private static boolean containsKey(String sid) {
        Cursor query = null;
        boolean found;
        try {
            String[] selectionArgs = {sid};
            EasySignUpDBHandler easySignUpDBHandler = EasySignUpDBHandler.getInstance(CommonApplication.getContext());
            if (easySignUpDBHandler != null) {
                query = easySignUpDBHandler.query(EasySignUpDBHelper.PolicyTable.CONTENT_URI, null, "sid = ?", selectionArgs, null);
            } else {
                query = null;
            }
            if (query != null) {
                found = query.getCount() > 0;
                ELog.i("containsKey cursor not null ", TAG);
            } else {
                found = false;
            }
        } finally {
            CommonUtils.closeSilently(query);
        }
        ELog.i("contains Key1 : " + sid + " = " + found, TAG);
        return found;
    }

    /**
     * Goes to the helper directly rather than through the handler, and deletes every policy row.
     */
    public static void clearTable() {
        EasySignUpDBHelper.getInstance(CommonApplication.getContext()).clearTable(EasySignUpDBHelper.Tables.TABLE_POLICY);
    }

    /**
     * Deletes every row with this sid; a missing row or handler leaves the table unchanged.
     */
    public static void removePolicy(int sid) {
        EasySignUpDBHandler easySignUpDBHandler = EasySignUpDBHandler.getInstance(CommonApplication.getContext());
        if (easySignUpDBHandler != null) {
            easySignUpDBHandler.delete(EasySignUpDBHelper.PolicyTable.CONTENT_URI, "sid=?", new String[]{String.valueOf(sid)});
        }
    }

    /**
     * Ensures a row exists for sid. An existing row is updated with only its sid, so its config is
     * kept, while a new row is inserted with a null config.
     */
    public static void updatePolicy(int sid) {
        EasySignUpDBHandler easySignUpDBHandler = EasySignUpDBHandler.getInstance(CommonApplication.getContext());
        if (easySignUpDBHandler != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("sid", Integer.valueOf(sid));
            if (containsKey(String.valueOf(sid))) {
                easySignUpDBHandler.update(EasySignUpDBHelper.PolicyTable.CONTENT_URI, contentValues, "sid=?", new String[]{String.valueOf(sid)});
            } else {
                easySignUpDBHandler.insert(EasySignUpDBHelper.PolicyTable.CONTENT_URI, contentValues);
            }
        }
    }
}
