/*
 * Checks that two addresses whose column names differ only in case count as one entry in a
 * HashSet, even though their view fields differ in label and drop-down flag.
 */
package com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SerializedAddressTest {

    @Test
    public void addressesEqualByColumnNameHashAlike() {
        SerializedAddress city = SerializedAddress.fromJson("{\"columnName\":\"city\",\"addressViewField\":"
                + "{\"field\":\"LOCALITY\",\"appLabel\":\"City\",\"isDropDown\":false}}");
        SerializedAddress sameColumn = SerializedAddress.fromJson("{\"columnName\":\"CITY\",\"addressViewField\":"
                + "{\"field\":\"LOCALITY\",\"appLabel\":\"Town\",\"isDropDown\":true}}");

        // Size 1 means city and CITY hash alike and compare equal.
        assertEquals(1, new HashSet<>(Arrays.asList(city, sameColumn)).size());
    }
}
