/*
 * Answers sign-up questions by reading two stores: account values through AccountDBMgr, keyed by
 * an IMSI, and the gld and policy tables through EasySignUpDBHelper. Overloads without an IMSI
 * take it from SimUtil.getIMSI() and pass it on. Most methods ignore their Context; only the two
 * table queries use it. Joined service ids are kept as one comma-separated string, which joinSids
 * parses, contains searches and serviceOff rewrites before telling the server.
 */
package com.samsung.android.sdk.enhancedfeatures.internal;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db.AccountDBMgr;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db.EasySignUpDBHelper;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.account.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * What the other clients ask of the sign-up client: whether this SIM's account is signed up, its
 * ids and tokens, and the server addresses the sign-up stored (gld table, one per server type:
 * orca, ors, quota, msgproxy-primary, msgproxy-secondary), the services it joined (1 on, 0 off)
 * and the features the policy supports (-1 where the policy has no row).
 */
public class EasySignUpInterface {

    /**
     * Lets callers pass null; the DB helper then gets the context from CommonApplication.
     */
    private static Context orDefault(Context context) {
        return context != null ? context : CommonApplication.getContext();
    }

    public static boolean isAuth(Context context) {
        return isAuth(context, SimUtil.getIMSI());
    }

    /**
     * Signed up means a stored access token for this IMSI; TextUtils.isEmpty treats null and an
     * empty string alike, so either gives false. The context is not used.
     */
    public static boolean isAuth(Context context, String imsi) {
        return !TextUtils.isEmpty(AccountDBMgr.getAccessToken(imsi));
    }

    public static String getDuid(Context context) {
        return AccountDBMgr.getDuid(SimUtil.getIMSI());
    }

    public static String getAccessToken(Context context) {
        return getAccessToken(context, SimUtil.getIMSI());
    }

    /** The access token the service (by id) uses: the account's own, one per signed-up SIM. */
    public static String getAccessToken(Context context, int serviceId) {
        // serviceId is not read, so every service id gets the same token as
        // getAccessToken(context).
        return getAccessToken(context, SimUtil.getIMSI());
    }

    public static String getAccessToken(Context context, String imsi) {
        return AccountDBMgr.getAccessToken(imsi);
    }

    public static String getMsisdn(Context context) {
        return getMsisdn(context, SimUtil.getIMSI());
    }

    public static String getMsisdn(Context context, String imsi) {
        return AccountDBMgr.getMsisdn(imsi);
    }

    /** scheme://address:port of the server of this type, or null when the sign-up stored none. */
    public static String getUrl(Context context, String type) {
        try (Cursor cursor = EasySignUpDBHelper.getInstance(orDefault(context)).getReadableDatabase().query(
                EasySignUpDBHelper.Tables.TABLE_GLD,
                new String[]{EasySignUpDBHelper.GldColumns.KEY_SCHEME, EasySignUpDBHelper.GldColumns.KEY_ADDRESS,
                        EasySignUpDBHelper.GldColumns.KEY_PORT},
                EasySignUpDBHelper.GldColumns.KEY_TYPE + "=?", new String[]{type}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(0) + "://" + cursor.getString(1) + ":" + cursor.getInt(2);
        }
    }

    public static boolean isCoreAppsAuthenticated(Context context) {
        return isAuth(context);
    }

    /**
     * Needs both a token and the id in the join list; getServiceStatus checks the list alone.
     */
    public static boolean isSDKServiceEnable(Context context, String imsi, int serviceId) {
        return isAuth(context, imsi) && contains(joinSids(imsi), serviceId);
    }

    public static int getServiceStatus(Context context, int serviceId) {
        return contains(joinSids(SimUtil.getIMSI()), serviceId) ? 1 : 0;
    }

    public static int getAgentServiceStatus(Context context, int serviceId) {
        return getServiceStatus(context, serviceId);
    }

    public static int[] getJoinServices(Context context) {
        return joinSids(SimUtil.getIMSI());
    }

    /**
     * Only tests whether the policy table has a row for this id, giving 1 when it does and -1 when
     * not; no feature value is read from the row.
     */
    public static int getSupportedFeatures(Context context, int serviceId) {
        try (Cursor cursor = EasySignUpDBHelper.getInstance(orDefault(context)).getReadableDatabase().query(
                EasySignUpDBHelper.Tables.TABLE_POLICY, new String[]{EasySignUpDBHelper.PolicyColumns.KEY_SERVICE_ID},
                EasySignUpDBHelper.PolicyColumns.KEY_SERVICE_ID + "=?", new String[]{String.valueOf(serviceId)},
                null, null, null)) {
            return cursor.moveToFirst() ? 1 : -1;
        }
    }

    public static boolean getContactSyncAgreement(Context context) {
        return CommonPref.getBoolean(EasySignUpDBHelper.DATA_CONTACT_SYNC_AGREEMENT, false);
    }

    /** Turns the services off for this SIM's account, here and on the server. */
    public static void serviceOff(Context context, ArrayList<Integer> serviceIds) {
        String imsi = SimUtil.getIMSI();
        List<Integer> left = new ArrayList<>();
        // Keeps each joined id that is not in serviceIds, in order: joined 1,3,5 with serviceIds
        // [3] leaves [1,5]. The int sid is boxed for contains, which then compares by value.
        for (int sid : joinSids(imsi)) {
            if (!serviceIds.contains(sid)) {
                left.add(sid);
            }
        }
        int[] remaining = new int[left.size()];
        for (int i = 0; i < remaining.length; i++) {
            remaining[i] = left.get(i);
        }
        // The shortened list is stored before the server is asked, and the empty listener drops
        // the server's answer, so the local list stays changed whatever the server replies.
        AccountDBMgr.setJoinSIDs(imsi, remaining);
        ServiceManager.updateService(CommonApplication.getSsfClient(imsi), serviceIds, false, 0, new SsfListener() {
            @Override
            public void onResponse(int reqId, Object response, SsfResult result, Object userData) {
            }
        });
    }

    private static int[] joinSids(String imsi) {
        String joined = AccountDBMgr.getJoinSIDs(imsi);
        // Null or empty means no service joined, which gives an empty array.
        if (TextUtils.isEmpty(joined)) {
            return new int[0];
        }
        String[] parts = joined.split(",");
        int[] sids = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Each part is trimmed, so "1, 3" gives [1, 3]. A part that is not a number, such as
            // the empty one in "1,,3", makes parseInt throw NumberFormatException to the caller,
            // while split drops trailing empty parts.
            sids[i] = Integer.parseInt(parts[i].trim());
        }
        return sids;
    }

    private static boolean contains(int[] sids, int serviceId) {
        for (int sid : sids) {
            if (sid == serviceId) {
                return true;
            }
        }
        return false;
    }
}
