/*
 * Tests the service intro page inside a FlowHost along its sign-in path. Skip starts the account
 * sign-in popup for a result, and request code 100 carries that answer. A success then starts the
 * access-token intent, and request code 200 carrying the token extras completes the intro. The
 * expected actions are taken from SamsungAccountHelper itself, so the checks follow whatever
 * intents that helper builds. The host's told list records what the page reports.
 */
package com.samsung.android.samsungpass.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ServiceIntroFragmentTest {

    @After
    public void putFrameworkBack() {
        // Clears the static framework mock after each test.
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
        // Only the action is compared: the started intent must carry the action of the helper's
        // sign-in popup, and it must have been started for a result.
        assertEquals(SamsungAccountHelper.getInstance().getIntentForSignInPopup().getAction(),
                shadowOf(host).getNextStartedActivityForResult().intent.getAction());
        // Both buttons stay disabled while the sign-in is open, so no second tap can start it
        // again.
        assertFalse(skip.isEnabled());
        assertFalse(host.findViewById(R.id.next_btn).isEnabled());

        intro.onActivityResult(100, Activity.RESULT_CANCELED, null);
        assertTrue(skip.isEnabled());
        assertTrue(host.told.isEmpty());
    }

    /** A sign-in that succeeds asks the account for its token; the token kept, the intro is completed. */
    @Test
    public void signInThenTokenCompletesIntro() {
        BiometricDevice.fit();
        FlowHost host = Robolectric.buildActivity(FlowHost.class).setup().get();
        ServiceIntroFragment intro = host.show(new ServiceIntroFragment());
        host.findViewById(R.id.skip_btn).performClick();
        // Takes the sign-in start off the queue so the next read sees only the token request.
        shadowOf(host).getNextStartedActivityForResult();

        // A RESULT_OK with a null Intent is enough to move on to the token request.
        intro.onActivityResult(100, Activity.RESULT_OK, null);
        assertEquals(SamsungAccountHelper.getInstance().getIntentForAccessToken().getAction(),
                shadowOf(host).getNextStartedActivityForResult().intent.getAction());
        assertTrue(host.told.isEmpty());

        // Request code 200 carries the account data as extras; the test supplies token, user id,
        // country codes, login id, server URL and device address together.
        intro.onActivityResult(200, Activity.RESULT_OK, new Intent().putExtra("access_token", "token-1")
                .putExtra("user_id", "u1").putExtra("mcc", "450").putExtra("login_id", "user@example.com")
                .putExtra("api_server_url", "localhost").putExtra("device_physical_address_text", "IMEI:350000000000001")
                .putExtra("cc", "KR"));
        assertEquals(Collections.singletonList("introCompleted"), host.told);
    }
}
