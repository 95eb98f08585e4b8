/*
 * A single test checks the dashboard tip card when a package with the browser's name is installed.
 * It inflates the tip card layout with a running DashboardActivity and installs that package into
 * the shadow package manager. It then builds TipCardViewHolder with type 1 and adapter callbacks
 * that do nothing. After the main looper idles, it compares the description and the button against
 * app strings.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.main.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class TipCardViewHolderTest {

    /** With the browser installed and auto sync off, the card shows the auto-sync tip and its turn-on button. */
    @Test
    public void autoSyncTipIsShown() {
        // The activity supplies a themed inflater, string resources and the package manager the
        // card reads.
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        PackageInfo browser = new PackageInfo();
        browser.packageName = "com.sec.android.app.sbrowser";
        // installPackage makes the browser package show as installed to package queries from the
        // card.
        shadowOf(activity.getPackageManager()).installPackage(browser);
        View card = activity.getLayoutInflater().inflate(R.layout.view_dashboard_tips, null);

        // The callbacks are left empty because only the card's text and button are checked.
        new TipCardViewHolder(card, 1, new AdapterNotifyDataSetChanged() {
            public void notifyDataSetChanged() {}
            public void reLayout() {}
            public void removeItem(int itemPosition) {}
        });
        // Runs whatever is queued on the main looper so the card's updates land before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected description is the tip string formatted with FeaturedString's app name.
        assertEquals(activity.getString(R.string.tip_card_description_auto_sync, FeaturedString.getAppName()),
                ((TextView) card.findViewById(R.id.dashboard_tips_description)).getText().toString());
        TextView turnOn = card.findViewById(R.id.dashboard_tips_button);
        assertEquals(View.VISIBLE, turnOn.getVisibility());
        assertEquals(activity.getString(R.string.string_turn_on), turnOn.getText().toString());
    }
}
