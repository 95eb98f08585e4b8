package com.samsung.android.samsungpass.plugin.honeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.widget.EditText;

import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.launcher.DatabaseLauncherActivity;
import com.samsung.android.samsungpass.plugin.honeyboard.utils.IntentUtils;
import com.samsung.android.samsungpass.sdk.SamsungPassState;
import com.samsung.android.samsungpass.walletsettings.WalletSettingsProvider;
import com.samsung.android.samsungpass.websignin.ui.idpass.AutoFillEditActivity;
import com.samsung.android.samsungpass.websignin.ui.idpass.AutoFillEditActivityTest;
import com.samsung.android.samsungpass.websignin.ui.idpass.SignInInfoEditFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HoneyboardPlugInTest {
    /** The pass service's state as the keyboard reads it: fingerprint enabled for the pass. */
    private static SamsungPassState fingerprintEnabled(Application app) {
        return new SamsungPassState(app) {
            @Override
            public ArrayList<String> getEnabledAuthenticators() {
                return new ArrayList<>(List.of("Fingerprint"));
            }
        };
    }

    @Test
    public void onceTheWalletTookOverItsFingerprintSwitchDecidesOverThePassState() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        Robolectric.setupContentProvider(WalletSettingsProvider.class, "com.samsung.android.samsungpass.walletsettings");
        HoneyboardPlugIn plugIn = new HoneyboardPlugIn();

        assertTrue(plugIn.getFingerprintEnabled(app, fingerprintEnabled(app)));
        WalletUtil.setWalletMigrated(true); // the wallet's own fingerprint switch is off here
        assertFalse(plugIn.getFingerprintEnabled(app, fingerprintEnabled(app)));
    }

    /**
     * The keyboard's edit and delete of a saved sign-in, started as the plug-in starts them (not moved to the
     * wallet): the edit opens the sign-in edit screen with the sign-in on it, the delete removes it.
     */
    @Test
    @Config(application = SPassApplication.class)
    public void editAndDeleteFromTheKeyboardOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        FrameworkHelper.setMock(new MockPassFramework());
        try {
            long id = AutoFillEditActivityTest.saveSignIn(app, "https://keyboard.example", "dave", "pw");

            AutoFillEditActivity edit = open(app, IntentUtils.INSTANCE.getIntentForEditingSignIn(app, 1, id), AutoFillEditActivity.class);
            EditText userName = ((SignInInfoEditFragment) edit.getSupportFragmentManager()
                    .findFragmentById(android.R.id.content)).getBinding().autofillItemEditUserName;
            for (int i = 0; i < 50 && !"dave".equals(userName.getText().toString()); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("dave", userName.getText().toString());

            assertTrue(open(app, IntentUtils.INSTANCE.getIntentForDeletingAutofill(app, 0, id), DatabaseLauncherActivity.class).isFinishing());
            try (Cursor cursor = WebSigninDBManager.Companion.getInstance(app).getSignInData(id)) {
                assertEquals(0, cursor.getCount());
            }
        } finally {
            FrameworkHelper.setMock(null);
        }
    }

    /** Starts the intent from a context that is no activity, as the plug-in does, and opens the screen that takes it. */
    private static <T extends Activity> T open(Application app, Intent intent, Class<T> screen) {
        app.startActivity(intent);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(),
                app.getPackageManager().resolveActivity(started, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        return Robolectric.buildActivity(screen, started).setup().get();
    }
}
