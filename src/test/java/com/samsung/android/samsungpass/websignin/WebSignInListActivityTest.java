/*
 * Robolectric test of the easy sign-in list activity. It sets up the static context, preferences
 * and mock framework, and registers EasySigninProvider under its authority. It then writes two
 * sign-ins through WebSigninDBManager, launches the activity and polls its ListView until the rows
 * appear. The test checks the order of the rows on screen and the intent a tap fires. tearDown
 * clears the static mock.
 */
package com.samsung.android.samsungpass.websignin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.websignin.signindb.EasySigninProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WebSignInListActivityTest {

    @After
    public void tearDown() {
        FrameworkHelper.setMock(null);
    }

    /** The easy sign-in list loads the provider's sign-ins, by name first; tapping one opens its details. */
    @Test
    public void listsTheSignInsByNameAndOpensOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        SPassPref.setContext(new WeakReference<>(context));
        FrameworkHelper.setMock(new MockPassFramework());
        // Registering the provider under its authority lets content-resolver calls for that
        // authority reach it during the test.
        Robolectric.setupContentProvider(EasySigninProvider.class, EasySigninProvider.EASY_SIGNIN_AUTHORITY);
        WebSigninDBManager manager = WebSigninDBManager.getInstance(context);
        // "zoo" is inserted before "bank", so finding "bank" first on screen cannot come from
        // insertion order; each call returns the row id used to locate the row.
        long zoo = manager.insertLocalAndServer(signIn("https://zoo.list.example"), true);
        long bank = manager.insertLocalAndServer(signIn("https://bank.list.example"), true);

        WebSignInListActivity activity = Robolectric.buildActivity(WebSignInListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // Polls up to 50 times at 100 ms, draining the main looper, and recomputes the position of
        // the "zoo" row each round until it shows up.
        for (int i = 0; i < 50 && position(list, zoo) < 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        int zooRow = position(list, zoo);
        // Both rows must be present, and "bank.list.example" must sit above "zoo.list.example", as
        // a listing by name would place them.
        assertTrue(position(list, bank) >= 0 && position(list, bank) < zooRow);

        // Taps the "zoo" row with its own view, position and id.
        list.performItemClick(list.getAdapter().getView(zooRow, null, list), zooRow, zoo);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebSignInDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail item carried by the intent has to hold the id of the tapped row.
        assertEquals(zoo, ((WebSignInDetailItem) detail.getParcelableExtra("detail_item")).getId());
    }

    /**
     * A linear scan that returns the first position whose item id matches, or -1 when none does,
     * including on an empty list.
     */
    private static int position(ListView list, long id) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemIdAtPosition(i) == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only the host differs between the rows this builds; origin_url is the host followed by
     * "/login".
     */
    private static ContentValues signIn(String host) {
        ContentValues values = new ContentValues();
        values.put("host_url", host);
        values.put("origin_url", host + "/login");
        values.put("username_value", "bob");
        values.put("password_value", "pw".getBytes(StandardCharsets.UTF_8));
        values.put("source_type", 1);
        values.put("reserved_2", "0");
        return values;
    }
}
