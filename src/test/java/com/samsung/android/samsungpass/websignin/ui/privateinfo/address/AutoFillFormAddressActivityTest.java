package com.samsung.android.samsungpass.websignin.ui.privateinfo.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;
import android.view.View;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.ScreenLabels;
import com.samsung.android.samsungpass.Touches;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class, qualifiers = "w411dp-h891dp")
public class AutoFillFormAddressActivityTest {

    @After
    public void tearDown() {
        FrameworkHelper.setMock(null);
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.getEmptyAccount());
    }

    /** A new address form builds the fields of its country and keeps the country selected after it opens. */
    @Test
    public void newAddressFormShowsTheSelectedCountry() throws InterruptedException {
        AutoFillFormAddressActivity activity = openNewForm("US", "USA", "310");

        Spinner country = activity.findViewById(R.id.autofill_form_spinner_item_country);
        assertEquals(View.VISIBLE, country.getVisibility()); // the country's form is built
        assertNotNull(country.getSelectedItem());
        assertFalse(activity.isFinishing());
    }

    /**
     * A new form shows only its edit part; what is typed there is saved, and the saved address opens in view mode
     * with only its view part, which shows it.
     */
    @Test
    public void addModeShowsTheEditPartAndViewModeTheViewPart() throws InterruptedException {
        AutoFillFormAddressActivity add = openNewForm("US", "USA", "310");
        assertEquals(View.VISIBLE, add.findViewById(R.id.autofill_form_edit).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.autofill_form_view).getVisibility());
        Touches.type(add, add.findViewById(R.id.autofill_form_edit_item_name), "Alice");
        Touches.type(add, add.findViewById(R.id.autofill_form_edit_item_locality), "Boulder");
        Touches.tap(add, add.findViewById(R.id.menu_edit_app_bar_done));
        assertTrue(add.isFinishing());

        Intent view = new Intent(RuntimeEnvironment.getApplication(), AutoFillFormAddressActivity.class)
                .putExtra("view_mode", 1).putExtra("itemID", AutoFillFormDBManager.getInstance().getAddressId());
        AutoFillFormAddressActivity shown = Robolectric.buildActivity(AutoFillFormAddressActivity.class, view).setup().visible().get();
        for (int i = 0; i < 50 && shown.findViewById(R.id.autofill_form_view_item_locality) == null; i++) {
            Touches.idle(); // the country's address fields, read in the background
        }
        assertEquals(View.VISIBLE, shown.findViewById(R.id.autofill_form_view).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.autofill_form_edit).getVisibility());
        assertEquals("Boulder", ((TextView) shown.findViewById(R.id.autofill_form_view_item_locality)).getText().toString());
        ScreenLabels.assertLabelled(shown.getWindow().getDecorView());
    }

    /**
     * Opens a new address form for a signed-in user of the country (its two- and three-letter codes and mobile
     * country code): the form opens on the account's country. Returns it once the country's fields are built.
     */
    static AutoFillFormAddressActivity openNewForm(String country, String cc, String mcc) throws InterruptedException {
        FrameworkHelper.setMock(new MockPassFramework());
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"" + country + "\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"" + cc + "\",\"mcc\":\"" + mcc + "\"}"));
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AutoFillFormAddressActivity.class).putExtra("view_mode", 0);
        AutoFillFormAddressActivity activity = Robolectric.buildActivity(AutoFillFormAddressActivity.class, add).setup().visible().get();
        for (int i = 0; i < 50 && activity.findViewById(R.id.autofill_form_spinner_item_country) == null; i++) {
            Thread.sleep(100); // the country's address fields, read in the background
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // and the selection the form posts after it starts
        }
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return activity;
    }
}
