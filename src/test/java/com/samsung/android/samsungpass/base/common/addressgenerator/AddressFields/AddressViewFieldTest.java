/*
 * Checks that a field parsed from JSON is found in a HashSet through another parse that differs
 * only in the case of appLabel, so equals and hashCode agree on such fields.
 */
package com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressViewFieldTest {

    @Test
    public void parsedFieldIsFoundInAHashSetByAnEqualField() {
        // Label "City" here, "CITY" in the lookup; field and isDropDown match.
        Set<AddressViewField> fields = new HashSet<>(Collections.singleton(
                AddressViewField.fromJson("{\"field\":\"LOCALITY\",\"appLabel\":\"City\",\"isDropDown\":false}")));

        assertTrue(fields.contains(
                AddressViewField.fromJson("{\"field\":\"LOCALITY\",\"appLabel\":\"CITY\",\"isDropDown\":false}")));
    }
}
