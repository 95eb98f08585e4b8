package com.samsung.android.samsungpass.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.Pattern;

/** The page of a partner's pending auth request: the site, the time left, and the button that starts the authentication. */
@RunWith(RobolectricTestRunner.class)
public class PartnerAuthInterimFragmentTest {
    /** The partner auth screen's part: it hears the page's answer. */
    public static class Host extends AppCompatActivity implements PartnerAuthInterimFragment.InterimListener {
        boolean requested;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppThemeLight);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onAuthenticationRequested() {
            requested = true;
        }

        @Override
        public void onInterimCanceled() {
        }
    }

    @Test
    public void pageShowsTheRequestAndStartsTheAuthentication() {
        SamsungPassApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, PartnerAuthInterimFragment.newInstance(
                "", "https://www.shop.example/login", "Shop", System.currentTimeMillis() + 90_999)).commitNow();

        assertEquals("W", ((TextView) host.findViewById(R.id.site_letter)).getText().toString());
        assertEquals("Shop", ((TextView) host.findViewById(R.id.site_title)).getText().toString());
        // about a minute and a half left (the clock runs on while the page is built)
        assertTrue(((TextView) host.findViewById(R.id.remaining_time)).getText().toString()
                .matches(Pattern.quote(host.getString(R.string.request_expires_in, "01:")) + "(30|2[0-9])"));
        host.findViewById(R.id.authentication_button).performClick();
        assertTrue(host.requested);
    }
}
