/*
 * Checks two duties of the address form's view model in a Robolectric application. The first is
 * trimming a key set of address fields to the street field that the current country form lays out.
 * The second is saving an address to the autofill content provider while refusing a second save of
 * the same address. formOf builds a one-field form, so each key-set case turns on a single
 * AddressField. The save test sets the application context, a mock pass framework and the
 * registered provider before the view model saves, then reads the stored row back through the
 * provider.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.AddressViewField;
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.ListSerializedAddress;
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.SerializedAddress;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.AddressField;
import com.samsung.android.samsungpass.base.common.db.DataBaseConst;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.websignin.signindb.AutoFillFormProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        // The view model reads the application context from this static holder, so it is set
        // before the view model is built.
        SamsungPassApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        AutoFillFormAddressViewModelImpl viewModel = new AutoFillFormAddressViewModelImpl();
        // With a form that lays out only ADDRESS_LINE_1, STREET_ADDRESS is dropped from the three
        // keys, while LOCALITY, which is no street field, stays.
        viewModel.setSerializedAddress(formOf(AddressField.ADDRESS_LINE_1));
        Set<AddressField> keys = EnumSet.of(AddressField.STREET_ADDRESS, AddressField.ADDRESS_LINE_1, AddressField.LOCALITY);

        assertEquals(EnumSet.of(AddressField.ADDRESS_LINE_1, AddressField.LOCALITY), viewModel.getUpdatedKeySet(keys));

        // Swapping in a form that uses STREET_ADDRESS reverses the choice on the same view model,
        // so the result follows the latest form set.
        viewModel.setSerializedAddress(formOf(AddressField.STREET_ADDRESS));
        keys = EnumSet.of(AddressField.STREET_ADDRESS, AddressField.ADDRESS_LINE_1);
        assertEquals(EnumSet.of(AddressField.STREET_ADDRESS), viewModel.getUpdatedKeySet(keys));
    }

    /** Saving the address form stores the address (phone trimmed); the same address again is refused. */
    @Test
    public void saveStoresTheAddressOnlyOnce() {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        FrameworkHelper.setMock(new MockPassFramework());
        // Registers the provider under its authority so the view model's inserts and this test's
        // query reach one database.
        AutoFillFormProvider provider = Robolectric.setupContentProvider(AutoFillFormProvider.class,
                "com.samsung.android.samsungpass.autofillform");
        AutoFillFormAddressViewModelImpl viewModel = new AutoFillFormAddressViewModelImpl();
        View form = new LinearLayout(context);

        assertTrue(viewModel.saveAddressData("United States", " 555-0100 ", "ann@mail.example", form));
        // The second call passes the phone already trimmed with the same email; it must be
        // refused, so the two count as one address.
        assertFalse(viewModel.saveAddressData("United States", "555-0100", "ann@mail.example", form));
        try (Cursor cursor = provider.query(DataBaseConst.AUTOFILL_ADDRESS_URI, new String[]{"phone_number"}, "email = ?",
                new String[]{"ann@mail.example"}, null)) {
            // Exactly one row for the email shows the refused save wrote nothing, and the stored
            // number has no spaces.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("555-0100", cursor.getString(0));
        }
        // Clears the static mock so later tests in the process do not reach this test's framework.
        FrameworkHelper.setMock(null);
    }

    /**
     * Wraps one field in a view field, a serialized address and a one-element list, the shape
     * setSerializedAddress takes.
     */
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
