package com.samsung.android.samsungpass.websignin.ui.privateinfo.address;

import static org.junit.Assert.assertEquals;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.AddressViewField;
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.ListSerializedAddress;
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.SerializedAddress;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.AddressField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AutoFillFormAddressViewModelImplTest {

    /** Street address and address line 1 share one layout: the key set keeps only the one the country's form uses. */
    @Test
    public void keySetKeepsOnlyTheStreetFieldOfTheCountryForm() {
        SamsungPassApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        AutoFillFormAddressViewModelImpl viewModel = new AutoFillFormAddressViewModelImpl();
        viewModel.setSerializedAddress(formOf(AddressField.ADDRESS_LINE_1));
        Set<AddressField> keys = EnumSet.of(AddressField.STREET_ADDRESS, AddressField.ADDRESS_LINE_1, AddressField.LOCALITY);

        assertEquals(EnumSet.of(AddressField.ADDRESS_LINE_1, AddressField.LOCALITY), viewModel.getUpdatedKeySet(keys));

        viewModel.setSerializedAddress(formOf(AddressField.STREET_ADDRESS));
        keys = EnumSet.of(AddressField.STREET_ADDRESS, AddressField.ADDRESS_LINE_1);
        assertEquals(EnumSet.of(AddressField.STREET_ADDRESS), viewModel.getUpdatedKeySet(keys));
    }

    private static ListSerializedAddress formOf(AddressField field) {
        AddressViewField viewField = new AddressViewField();
        viewField.setField(field);
        SerializedAddress address = new SerializedAddress();
        address.setAddressViewField(viewField);
        ListSerializedAddress form = new ListSerializedAddress();
        form.setListAddress(Collections.singletonList(address));
        return form;
    }
}
