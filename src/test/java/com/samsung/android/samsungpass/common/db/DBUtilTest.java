/*
 * Passes a single row with a username, a password and two encrypted byte columns to
 * addEasySigninTableDeltaList and expects the returned list to still hold exactly that one row.
 */
package com.samsung.android.samsungpass.common.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBUtilTest {

    @Test
    public void aListWithNoRowToConvertComesBackWhole() {
        ContentValues row = new ContentValues();
        row.put("username_value", "id");
        // The byte columns each hold a one-byte array.
        row.put("password_value", new byte[]{1});
        row.put("id_tz_enc", new byte[]{2});
        row.put("pw_tz_enc", new byte[]{3});
        List<ContentValues> rows = new ArrayList<>();
        rows.add(row);

        assertEquals(1, DBUtil.addEasySigninTableDeltaList(rows).size());
    }
}
