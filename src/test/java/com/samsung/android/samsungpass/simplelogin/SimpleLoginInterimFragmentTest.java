package com.samsung.android.samsungpass.simplelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.Pattern;

/** The page of a pending simple-login request: the site by its domain's initial, the time left, and the sign-in button. */
@RunWith(RobolectricTestRunner.class)
public class SimpleLoginInterimFragmentTest {
    /** The simple-login screen's part: it hears the page's answer. */
    public static class Host extends Activity implements SimpleLoginInterimFragment.InterimListener {
        boolean requested;

        @Override
        public void onAuthenticationRequested() {
            requested = true;
        }

        @Override
        public void onInterimCanceled() {
        }
    }

    @Test
    public void pageShowsTheRequestAndStartsTheSignIn() {
        SamsungPassApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, SimpleLoginInterimFragment.newInstance(
                "", "https://www.shop.co.uk/login", "Shop", System.currentTimeMillis() + 90_999)).commitNow();

        assertEquals("S", ((TextView) host.findViewById(R.id.site_letter)).getText().toString());
        assertEquals(host.getString(R.string.auth_request_interim_auth_explanation, "Shop",
                host.getString(R.string.auth_request_sign_in)),
                ((TextView) host.findViewById(R.id.request_explanation)).getText().toString());
        // about a minute and a half left (the clock runs on while the page is built)
        assertTrue(((TextView) host.findViewById(R.id.remaining_time)).getText().toString()
                .matches(Pattern.quote(host.getString(R.string.request_expires_in, "01:")) + "(30|2[0-9])"));
        host.findViewById(R.id.authentication_button).performClick();
        assertTrue(host.requested);
    }
}
