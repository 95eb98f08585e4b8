/*
 * Tests the Korean address search. The first test opens a KR address form through
 * AutoFillFormAddressActivityTest.openNewForm and taps its search button. It starts
 * AutoFillFormAddressSearchActivity from the captured intent, searches against
 * RoadAddressServerStub on localhost port 8095, picks the single result and hands it back to the
 * form. The second test drives ManageAddressSearchPresenter and the list adapter without any
 * screen. Both tests stop the server in finally, so the port is released even when an assertion
 * fails.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.websignin.model.AddressItem;
import com.samsung.android.samsungpass.websignin.ui.manage.ManageAddressSearchListAdapter;
import com.samsung.android.samsungpass.websignin.ui.manage.ManageAddressSearchPresenter;
import com.samsung.android.samsungpass.websignin.ui.manage.stub.RoadAddressServerStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class AutoFillFormAddressSearchActivityTest {

    /**
     * openNewForm installs a framework mock and stores a signed account, so both are reset here.
     */
    @After
    public void tearDown() {
        FrameworkHelper.setMock(null);
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.getEmptyAccount());
    }

    /**
     * On the Korean address form, the search finds the address by a word of the road name on the road-address
     * server; tapping it hands it back, and the form shows its full address and postal code.
     */
    @Test
    public void aWordFindsTheAddress() throws Exception {
        // With checkActivities on, Robolectric throws when an activity is started that the
        // manifest does not declare.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Country codes are passed in the form openNewForm takes them, which opens the form on the
        // KR account's country.
        AutoFillFormAddressActivity form = AutoFillFormAddressActivityTest.openNewForm("KR", "KOR", "450");
        // The existing comment gives the reason for this wait.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the search button the form shows after a while
        ((Button) form.findViewById(R.id.search_address_btn)).performClick();
        // The captured intent both builds the search screen and, later, keys the result handed
        // back to the form.
        ShadowActivity.IntentForResult search = shadowOf(form).getNextStartedActivityForResult();

        // The server must be running before the query below is submitted.
        RoadAddressServerStub server = new RoadAddressServerStub().start("http://localhost:8095/");
        try {
            AutoFillFormAddressSearchActivity activity = Robolectric.buildActivity(AutoFillFormAddressSearchActivity.class,
                    search.intent).setup().get();
            ((SearchView) activity.findViewById(R.id.search_keyword)).setQuery("테헤란로", true);
            RecyclerView list = activity.findViewById(R.id.result_list_view);
            ManageAddressSearchListAdapter adapter = (ManageAddressSearchListAdapter) list.getAdapter();
            // Polls up to 100 times at 50 ms, about 5 seconds, idling the main looper so results
            // posted back are applied. The loop exits as soon as the count is nonzero.
            for (int i = 0; i < 100 && adapter.getTotalAddrCnt() == 0; i++) { // the search runs on its own thread
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // One more pause and idle before the count and the header text are read.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, adapter.getTotalAddrCnt());
            // The header is the full-address string followed by the result count in parentheses.
            assertEquals(activity.getString(R.string.autofill_form_full_address) + "(1)",
                    ((TextView) activity.findViewById(R.id.search_results)).getText().toString());

            // A fixed measure and layout makes the RecyclerView bind its rows. Without layout,
            // findViewHolderForAdapterPosition finds no holder for position 0.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 2000);
            // Simulates a tap on the first result.
            activity.onViewHolderClick(list.findViewHolderForAdapterPosition(0), null);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals("06236", shadowOf(activity).getResultIntent().getStringExtra(AddressItem.RESULT_ZIPCODE));
            assertEquals("서울특별시 강남구 테헤란로 152 (역삼동)", shadowOf(activity).getResultIntent().getStringExtra(AddressItem.RESULT_NEW_ADDR));

            // Hands the search's result code and intent to the form against the intent it started.
            shadowOf(form).receiveResult(search.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("서울특별시 강남구 테헤란로 152 (역삼동)", // the form joins the result's parts with spaces, some empty
                    ((EditText) form.findViewById(R.id.autofill_form_edit_item_full_addr)).getText().toString().replaceAll(" +", " "));
            assertEquals("06236", ((EditText) form.findViewById(R.id.autofill_form_edit_item_postal_code)).getText().toString());
        } finally {
            // Always stops the server, even when an assertion above fails.
            server.stop();
        }
    }

    /** Of two addresses found on one road, the one without a sub-number does not take the other's. */
    @Test
    public void eachFoundAddressKeepsItsOwnSubNumber() throws Exception {
        RoadAddressServerStub server = new RoadAddressServerStub().start("http://localhost:8095/");
        try {
            // The adapter is built with the application context and two nulls, and is used only
            // for its items and count.
            ManageAddressSearchListAdapter adapter = new ManageAddressSearchListAdapter(RuntimeEnvironment.getApplication(), null, null);
            // The error callback ignores every code, so a failed search shows up only as wrong
            // counts below.
            ManageAddressSearchPresenter presenter = new ManageAddressSearchPresenter(errCode -> { });
            presenter.setAdapter(adapter);
            presenter.start("센텀중앙로", 1);
            // Read right after start returns, so the test expects the presenter to have filled the
            // adapter by then.
            assertEquals(2, adapter.getTotalAddrCnt());
            assertEquals("-12", adapter.getItem(0).getTextBuldSlnm());
            // The second address must keep an empty sub-number rather than take the first one's
            // "-12".
            assertEquals("", adapter.getItem(1).getTextBuldSlnm());
        } finally {
            server.stop();
        }
    }
}
