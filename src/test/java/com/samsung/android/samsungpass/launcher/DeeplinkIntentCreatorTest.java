package com.samsung.android.samsungpass.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.websignin.ui.idpass.WebSignInManualAddActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkIntentCreatorTest {

    /** The add deep link opens the manual sign-in add screen for type 1 and the registered wallet add screen otherwise. */
    @Test
    public void addLinkPicksScreenByType() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        // The program registers the wallet add screen at start (ClassInitializer); any activity class stands for it here
        // unless an earlier test's Application registered it.
        ClassAccessHelper.setWalletAddActivityClass(Activity.class);
        DeeplinkIntentCreator creator = new DeeplinkIntentCreator(app, BiometricHelper.getInstance());
        creator.setNeedToShowAddQuickAccess(true);

        Intent signIn = creator.walletAdd(1, true);
        assertEquals(WebSignInManualAddActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals(0, signIn.getIntExtra("view_mode", -1));
        assertTrue(signIn.getBooleanExtra("NEED_QUICK_ACCESS_DIALOG", false));

        Intent card = creator.walletAdd(2, false);
        assertEquals(ClassAccessHelper.getWalletAddActivityClass().getName(), card.getComponent().getClassName());
        assertEquals(2, card.getIntExtra("ADD_TYPE", -1));
        assertEquals(0, card.getIntExtra("launchType", -1));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, card.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /** An edit deep link whose item id is no number opens the editor with no item (-1). */
    @Test
    public void editLinkWithoutNumericIdFallsBack() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        Intent edit = new DeeplinkIntentCreator(app, BiometricHelper.getInstance()).editIdPass("3", "abc");
        assertEquals(-1L, edit.getLongExtra("itemID", 0L));
    }
}
