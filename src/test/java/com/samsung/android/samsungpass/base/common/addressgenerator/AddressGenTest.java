/*
 * Runs AddressGen for a country code and collects the column names of the field list it hands to
 * its listener, checking their order, that none is a drop-down, and the app label of one chosen
 * field. The US run uses the default setup, while the XX run first sets the address server URL
 * property. The listener result arrives through the main looper, so fetchColumns sleeps and idles
 * it until the result is set.
 */
package com.samsung.android.samsungpass.base.common.addressgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.ListSerializedAddress;
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.SerializedAddress;
import com.samsung.android.samsungpass.common.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressGenTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by the listener and null until AddressGen delivers.
     */
    private ListSerializedAddress result;

    @After
    public void tearDown() {
        // Only one test sets the property; clearing it keeps it from reaching tests that run later
        // in the same JVM.
        System.clearProperty("addressinput.server.url");
    }

    private List<String> fetchColumns(String country) throws InterruptedException {
        new AddressGen(context, new AddressFieldsAvailableListener() {
            @Override
            public void onFieldsAvailable(ListSerializedAddress address) {
                result = address;
            }
        }).fetchAddressLabels(country);
        // Up to 250 rounds of 20 ms sleep plus a main looper idle, about 5 s, stopping as soon as
        // the result is set.
        for (int i = 0; i < 250 && result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(country, result.getCountryCode());
        List<String> columns = new ArrayList<>();
        for (SerializedAddress field : result.getListAddress()) {
            // Each field must be plain text, never a drop-down, for both countries.
            assertFalse(field.getAddressViewField().isAddressFieldDropDown());
            columns.add(field.getColumnName());
        }
        return columns;
    }

    @Test
    public void fieldsFollowTheCountrysAddressFormatWithItsLabels() throws InterruptedException {
        assertEquals(Arrays.asList("full_name", "company_name", "street_address", "city", "state", "zipcode"),
                fetchColumns("US"));
        // Index 5 is zipcode, labelled with the zip code string.
        assertEquals(context.getString(R.string.autofill_form_i18n_zip_code_label),
                result.getListAddress().get(5).getAddressViewField().getAppLabel());
    }

    @Test
    public void countryWithoutMetadataGetsTheDefaultFields() throws InterruptedException {
        // Points the server URL named by this property at localhost port 1 for this test only.
        System.setProperty("addressinput.server.url", "http://localhost:1");

        assertEquals(Arrays.asList("full_name", "company_name", "street_address", "city", "state", "zipcode"),
                fetchColumns("XX"));
        // Index 1 is company_name, labelled with the organization string in the default list.
        assertEquals(context.getString(R.string.autofill_form_address_organization),
                result.getListAddress().get(1).getAddressViewField().getAppLabel());
    }
}
