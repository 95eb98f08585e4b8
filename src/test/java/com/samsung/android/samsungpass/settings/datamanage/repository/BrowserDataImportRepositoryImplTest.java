/*
 * Checks that the browser-import repository splits a CSV export row by the rules for quoted fields
 * and maps each column to a sign-in field by the header's names. The steps run in the order an
 * import uses: verify the header, check the row, then build the ContentValues.
 */
package com.samsung.android.samsungpass.settings.datamanage.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.settings.datamanage.datasource.DataManageDataSourceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserDataImportRepositoryImplTest {

    /**
     * A browser's export row whose quoted name and password hold commas and a doubled quote is
     * read column by column as the header names them.
     */
    @Test
    public void quotedFieldsWithCommasKeepTheirColumns() {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        BrowserDataImportRepositoryImpl repository = new BrowserDataImportRepositoryImpl(context,
                WebSigninDBManager.Companion.getInstance(context), new DataManageDataSourceImpl(context));
        // Five fields for the five header names: a quoted name with a comma, the url, the user, a
        // quoted password holding a comma and a doubled quote, and an empty note after the
        // trailing comma.
        String row = "\"Example, Inc\",https://example.com/login,ann,\"pa,ss\"\"word\",";

        // The header must name exactly these columns for verification to pass.
        assertTrue(repository.verificationCsvFile("name,url,username,password,note"));
        assertTrue(repository.dataVerification(row));
        ContentValues values = repository.makeWebContentValue(row);
        // The url column is stored as origin_url.
        assertEquals("https://example.com/login", values.getAsString("origin_url"));
        assertEquals("ann", values.getAsString("username_value"));
        // The surrounding quotes are dropped and the doubled quote becomes one: "pa,ss""word" is
        // read as pa,ss"word.
        assertEquals("pa,ss\"word", values.getAsString("password_value"));
    }
}
