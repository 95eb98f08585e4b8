/*
 * Builds an item from a locally stored sign-in record by copying a fixed set of columns into a new
 * ContentValues. Only records whose table_type is "easysignin" are accepted; anything else, or
 * null input, yields null. The copy holds the credential and site fields, the flags, the
 * timestamps, the app fields and the reserved_1 to reserved_8 slots. Each one is read with the
 * getter that matches its column type.
 */
package com.samsung.android.samsungpass.scloud;

import android.content.ContentValues;

public class EasySigninItem extends BaseItem {
    /**
     * Private: instances come only from parseEasySigninItem, which supplies the map.
     */
    private EasySigninItem(ContentValues values) {
        mValues = values;
    }

    public static EasySigninItem parseEasySigninItem(final ContentValues localdata) {
        if (localdata == null || !"easysignin".equals(localdata.getAsString("table_type"))) {
            return null;
        }

        // A fresh map is used rather than localdata itself, so only the listed keys are kept.
        // table_type, record_id and any other source keys are dropped, and a listed key that is
        // missing from the source is stored as null.
        ContentValues values = new ContentValues();
        values.put("origin_url", localdata.getAsString("origin_url"));
        values.put("action_url", localdata.getAsString("action_url"));
        values.put("username_element",
                localdata.getAsString("username_element"));
        values.put("username_value", localdata.getAsString("username_value"));
        values.put("password_element",
                localdata.getAsString("password_element"));
        values.put("password_value", localdata.getAsByteArray("password_value"));
        values.put("host_url", localdata.getAsString("host_url"));
        values.put("ssl_valid", localdata.getAsInteger("ssl_valid"));
        values.put("preferred", localdata.getAsInteger("preferred"));
        values.put("blacklisted_by_user",
                localdata.getAsInteger("blacklisted_by_user"));
        values.put("use_additional_auth",
                localdata.getAsInteger("use_additional_auth"));
        values.put("created_time", localdata.getAsLong("created_time"));
        values.put("modified_time", localdata.getAsLong("modified_time"));
        values.put("title", localdata.getAsString("title"));
        values.put("favicon", localdata.getAsByteArray("favicon"));
        values.put("source_type", localdata.getAsInteger("source_type"));
        values.put("app_name", localdata.getAsString("app_name"));
        values.put("package_name",
                localdata.getAsString("package_name"));
        values.put("package_signature",
                localdata.getAsString("package_signature"));
        values.put("reserved_1", localdata.getAsLong("reserved_1"));
        values.put("reserved_2", localdata.getAsLong("reserved_2"));
        values.put("reserved_3", localdata.getAsLong("reserved_3"));
        values.put("reserved_4", localdata.getAsString("reserved_4"));
        values.put("reserved_5", localdata.getAsString("reserved_5"));
        values.put("reserved_6", localdata.getAsString("reserved_6"));
        values.put("reserved_7", localdata.getAsByteArray("reserved_7"));
        values.put("reserved_8", localdata.getAsByteArray("reserved_8"));

        return new EasySigninItem(values);
    }
}
