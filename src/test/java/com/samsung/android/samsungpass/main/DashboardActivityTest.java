package com.samsung.android.samsungpass.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.main.dashboard.AutofillListActivity;
import com.samsung.android.samsungpass.main.dashboard.cardview.DashboardAutofillCard;
import com.samsung.android.samsungpass.main.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class DashboardActivityTest {

    /** The dashboard lists the sign-in card; its title opens the list of IDs and passwords. */
    @Test
    public void signInCardOpensItsList() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.dashboardRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View signInCard = null;
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            if (list.getChildAt(i) instanceof DashboardAutofillCard) {
                signInCard = list.getChildAt(i);
            }
        }
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // screens that the start of the dashboard opened
        }

        signInCard.findViewById(R.id.card_title).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutofillListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("dashboard_group", 0));
        assertEquals(4, next.getIntExtra("dashboard_item", 0));
    }

    /** The dashboard's search menu opens the search screen. */
    @Test
    public void searchMenuOpensSearch() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // screens that the start of the dashboard opened
        }

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.option_search));

        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
