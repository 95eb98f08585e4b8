package com.samsung.android.sdk.enhancedfeatures.internal;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db.AccountDBMgr;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db.EasySignUpDBHelper;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;

/**
 * What the other clients ask of the sign-up client: whether this SIM's account is signed up, its
 * ids and tokens, and the server addresses the sign-up stored (gld table, one per server type:
 * orca, ors, quota, msgproxy-primary, msgproxy-secondary).
 */
public class EasySignUpInterface {

    private static Context orDefault(Context context) {
        return context != null ? context : CommonApplication.getContext();
    }

    public static boolean isAuth(Context context) {
        return isAuth(context, SimUtil.getIMSI());
    }

    public static boolean isAuth(Context context, String imsi) {
        return !TextUtils.isEmpty(AccountDBMgr.getAccessToken(imsi));
    }

    public static String getDuid(Context context) {
        return AccountDBMgr.getDuid(SimUtil.getIMSI());
    }

    public static String getAccessToken(Context context) {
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
}
