/*
 * Follows the path from the issuing screen to the key-entry screen and back. A click starts
 * EnterSettingKeyActivity for a result, and the test answers with a typed key. The issuing screen
 * then builds a TOTP otpauth link from its title extra, its userName extra and that key, returns
 * the link and finishes. Both screen classes are registered in ClassAccessHelper first, because
 * the click looks the key screen up there.
 */
package com.samsung.android.samsungpass.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.verifier.VerifierFullScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class IssuingCodeActivityTest {

    /** Setting a key: the key typed on the key screen comes back as a time-based otpauth link of the sign-in. */
    @Test
    public void enteredKeyBecomesTotpLink() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        // the screens the Application registers at start (ClassInitializer)
        ClassAccessHelper.setVerifierFullActivity(VerifierFullScreenActivity.class);
        ClassAccessHelper.setEnterSettingKeyActivityClass(EnterSettingKeyActivity.class);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        // The title and the user name become the label and issuer of the link.
        Intent start = new Intent(app, IssuingCodeActivity.class).putExtra("title", "Bank").putExtra("userName", "alice");
        ActivityController<IssuingCodeActivity> controller = Robolectric.buildActivity(IssuingCodeActivity.class, start);
        controller.get().setTheme(R.style.AppThemeLight); // its toolbar is the action bar
        IssuingCodeActivity activity = controller.setup().get();

        // Robolectric only records the started activity, so the test answers it itself.
        activity.findViewById(R.id.enter_setting_key).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent asked = shadow.getNextStartedActivityForResult().intent;
        assertEquals(EnterSettingKeyActivity.class.getName(), asked.getComponent().getClassName());
        // The answer carries the key under "setting_key" in lower case and without separators, as
        // the key screen returns it.
        shadow.receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("setting_key", "jbswy3dpehpk3pxp"));

        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String link = shadow.getResultIntent().getStringExtra(IssuingCodeActivity.EXTRA_TOTP_URI);
        // The key comes back upper-cased as the secret, the label is title:userName, and the
        // issuer repeats the title.
        assertEquals("otpauth://totp/Bank:alice?secret=JBFHX9CSUMMI2IFV&issuer=Bank", link);
        assertTrue(activity.isFinishing());
    }
}
