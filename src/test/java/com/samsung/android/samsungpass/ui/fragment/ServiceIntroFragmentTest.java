package com.samsung.android.samsungpass.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.ui.BiometricDevice;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceIntroFragmentTest {

    @After
    public void putFrameworkBack() {
        FrameworkHelper.setMock(null);
    }

    /** Signed out, skipping the intro opens the account's sign-in; cancelled, the buttons work again. */
    @Test
    public void skipOpensSignInAndCancelReenables() {
        BiometricDevice.fit();
        FlowHost host = Robolectric.buildActivity(FlowHost.class).setup().get();
        ServiceIntroFragment intro = host.show(new ServiceIntroFragment());
        View skip = host.findViewById(R.id.skip_btn);
        assertEquals(View.VISIBLE, skip.getVisibility()); // first page

        skip.performClick();
        assertEquals(SamsungAccountHelper.getInstance().getIntentForSignInPopup().getAction(),
                shadowOf(host).getNextStartedActivityForResult().intent.getAction());
        assertFalse(skip.isEnabled());
        assertFalse(host.findViewById(R.id.next_btn).isEnabled());

        intro.onActivityResult(100, Activity.RESULT_CANCELED, null);
        assertTrue(skip.isEnabled());
        assertTrue(host.told.isEmpty());
    }
}
