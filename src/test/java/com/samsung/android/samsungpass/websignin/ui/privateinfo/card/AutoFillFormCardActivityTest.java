/*
 * Drives the card screen and its launcher in a Robolectric application on a fixed-size phone
 * configuration. It covers refusing a card without a holder name and then saving it, opening the
 * address form from the billing-address spinner, showing an error line only once an entry is over
 * its length limit, and starting the card scan. Tests that touch the screen first set a mock pass
 * framework, which tearDown clears; tests that read stored cards register the autofill provider
 * and count rows through cards. Several steps wait in loops of sleeps and main-looper idles
 * because the screen fills its spinner and saves its card asynchronously.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.ScreenLabels;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.base.common.db.DataBaseConst;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.ocr.OCRActivity;
import com.samsung.android.samsungpass.websignin.signindb.AutoFillFormProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class, qualifiers = "w411dp-h891dp")
public class AutoFillFormCardActivityTest {

    /**
     * Runs after each test, passed or failed, so the static mock does not leak into the next test.
     */
    @After
    public void tearDown() {
        FrameworkHelper.setMock(null);
    }

    /** The card screen refuses a card without its holder's name, then saves the card when the name is given. */
    @Test
    public void aCardIsSavedOnceItsHolderIsNamed() throws Exception {
        FrameworkHelper.setMock(new MockPassFramework());
        AutoFillFormProvider provider = Robolectric.setupContentProvider(AutoFillFormProvider.class,
                "com.samsung.android.samsungpass.autofillform");
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AutoFillFormCardActivity.class).putExtra("view_mode", 0);
        AutoFillFormCardActivity activity = Robolectric.buildActivity(AutoFillFormCardActivity.class, add).setup().get();
        Spinner billingAddress = activity.findViewById(R.id.autofill_form_spinner_item_billing_address);
        // Polls up to 50 rounds of a 100 ms sleep plus 100 ms of idled looper time until the
        // spinner has a selection, so the filled spinner is in place before the form is used.
        for (int i = 0; i < 50 && billingAddress.getSelectedItem() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ((TextView) activity.findViewById(R.id.autofill_form_edit_item_card_number)).setText("4111111111111111");
        ((TextView) activity.findViewById(R.id.autofill_form_edit_item_month)).setText("12");
        ((TextView) activity.findViewById(R.id.autofill_form_edit_item_year)).setText("2035");

        // Pressing done with every field filled except the holder name must show that name's error
        // line and store no card.
        activity.performMenuItemAction(new RoboMenuItem(R.id.menu_edit_app_bar_done));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.autofill_form_edit_item_cardholder_name_error).getVisibility());
        assertEquals(0, cards(provider));

        ((TextView) activity.findViewById(R.id.autofill_form_edit_item_cardholder_name)).setText("JOHN DOE");
        // The same done action now passes the checks and starts the save.
        activity.performMenuItemAction(new RoboMenuItem(R.id.menu_edit_app_bar_done));
        // the vault's billing app is absent: its bind waits out its 5 s before the card is saved locally
        for (int i = 0; i < 150 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // The loop above allows up to 150 rounds of 100 ms, past the 5 s wait; a finishing
        // activity marks the end of the save, and the provider then holds exactly one card.
        assertTrue(activity.isFinishing());
        assertEquals(1, cards(provider));
    }

    /** After the form's first billing address pick, picking the add-address row opens the address form. */
    @Test
    public void pickingToAddABillingAddressOpensTheAddressForm() throws Exception {
        FrameworkHelper.setMock(new MockPassFramework());
        Robolectric.setupContentProvider(AutoFillFormProvider.class, "com.samsung.android.samsungpass.autofillform");
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AutoFillFormCardActivity.class).putExtra("view_mode", 0);
        AutoFillFormCardActivity activity = Robolectric.buildActivity(AutoFillFormCardActivity.class, add).setup().get();
        Spinner billingAddress = activity.findViewById(R.id.autofill_form_spinner_item_billing_address);
        for (int i = 0; i < 50 && billingAddress.getSelectedItem() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Selects the last row, the add-address entry, only after the loop above saw the form's
        // first pick.
        billingAddress.setSelection(billingAddress.getCount() - 1);
        // Waits up to 50 rounds for the screen to start an activity for result.
        for (int i = 0; i < 50 && shadowOf(activity).peekNextStartedActivityForResult() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // The started intent must name the address activity class that ClassAccessHelper gives.
        assertEquals(ClassAccessHelper.getAddressActivityClass().getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** A new card form shows none of its error lines until an entry passes its limit. */
    @Test
    public void anErrorLineShowsOnlyOnceAnEntryPassesItsLimit() {
        FrameworkHelper.setMock(new MockPassFramework());
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AutoFillFormCardActivity.class).putExtra("view_mode", 0);
        AutoFillFormCardActivity activity = Robolectric.buildActivity(AutoFillFormCardActivity.class, add).setup().get();
        for (int error : new int[]{R.id.autofill_form_edit_item_card_number_error, R.id.autofill_form_edit_item_month_year_error,
                R.id.autofill_form_edit_item_cardholder_name_error, R.id.autofill_form_edit_item_card_name_error}) {
            assertEquals(View.GONE, activity.findViewById(error).getVisibility());
        }

        ((TextView) activity.findViewById(R.id.autofill_form_edit_item_card_name)).setText("A".repeat(51));
        TextView error = activity.findViewById(R.id.autofill_form_edit_item_card_name_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        // 51 letters are one over the card name's limit, and the error text is the limit message
        // formatted with 50.
        assertEquals(activity.getString(R.string.website_detail_field_limit_exceed, 50), error.getText().toString());
        // Checks labelling over the whole window while the error line is shown.
        ScreenLabels.assertLabelled(activity.getWindow().getDecorView());
    }

    /** Adding a card starts the card scan, whose camera screen opens and lays out. */
    @Test
    public void addingACardOpensTheCardScan() {
        // The launcher is built in the add mode, and the activity it starts is read from the
        // shadow rather than launched.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AutoFillFormCardLauncher.class).putExtra("view_mode", 0);
        AutoFillFormCardLauncher launcher = Robolectric.buildActivity(AutoFillFormCardLauncher.class, add).setup().get();
        Intent scan = shadowOf(launcher).getNextStartedActivity();
        // Resolves the started intent through the package manager, so the check holds whether the
        // intent names the class or an action.
        assertEquals(OCRActivity.class.getName(), launcher.getPackageManager().resolveActivity(scan, 0).activityInfo.name);

        OCRActivity ocr = Robolectric.buildActivity(OCRActivity.class, scan).setup().get();
        View screen = ocr.findViewById(android.R.id.content);
        // Measures and lays out at an exact 1080 by 2000 pixels so the camera screen's layout code
        // runs without a real window; the width check confirms that layout completed.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 2000);
        assertEquals(1080, screen.getWidth());
    }

    /**
     * Counts every row at the credit-card URI; the null projection, selection and sort ask for all
     * rows and columns.
     */
    private static int cards(AutoFillFormProvider provider) {
        try (Cursor cursor = provider.query(DataBaseConst.AUTOFILL_CREDIT_CARD_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
