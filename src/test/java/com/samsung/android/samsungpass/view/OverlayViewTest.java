package com.samsung.android.samsungpass.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.samsung.android.samsungpass.R;

import app.colors.DimensionIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OverlayViewTest {

    /** The system bars' insets dispatched again (as on a bar or keyboard change) leave the overlay where it was. */
    @Test
    public void insetsDispatchedTwiceAreTakenOffOnce() {
        // This build's resources have no dimension at the action bar height's number: a framework one stands in.
        int actionBarHeight = DimensionIds.sesl_action_bar_default_height;
        DimensionIds.sesl_action_bar_default_height = android.R.dimen.app_icon_size;
        OverlayView view = new OverlayView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.fitsSystemWindows, "true").build());
        DimensionIds.sesl_action_bar_default_height = actionBarHeight;
        ColorDrawable overlay = new ColorDrawable();
        view.addOverlay(overlay);
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(Insets.of(0, 60, 0, 40)).build();
        ViewCompat.dispatchApplyWindowInsets(view, insets);
        Rect once = new Rect(overlay.getBounds());

        ViewCompat.dispatchApplyWindowInsets(view, insets);

        assertEquals(once, overlay.getBounds());
    }
}
