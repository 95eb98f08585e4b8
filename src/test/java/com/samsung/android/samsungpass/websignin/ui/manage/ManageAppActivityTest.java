package com.samsung.android.samsungpass.websignin.ui.manage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class ManageAppActivityTest {

    /** The excluded-apps list opens under its title, its delete bar hidden until items are selected. */
    @Test
    public void excludedAppsListOpensWithItsBottomBarHidden() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ManageAppActivity.class).putExtra("block_list_type", "app");
        ManageAppActivity activity = Robolectric.buildActivity(ManageAppActivity.class, open).setup().get();

        assertEquals(activity.getString(R.string.websignin_excluded_apps_title),
                activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_bar_view).getVisibility());
    }
}
