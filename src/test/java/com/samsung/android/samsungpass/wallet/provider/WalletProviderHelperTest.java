/*
 * Checks when WalletProviderHelper sends the certificate-state-changed broadcast. The state setter
 * broadcasts only on a change, clearing existence resets the stored state to -1, and the push
 * setter broadcasts on every call. broadcasts() counts the matching intents among all those the
 * shadow application recorded.
 */
package com.samsung.android.samsungpass.wallet.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletProviderHelperTest {
    /**
     * Only broadcasts with this action are counted, so other intents the helper may send do not
     * affect the totals.
     */
    private static final String ACTION = "com.samsung.android.samsungpass.ACTION_CERTIFICATE_STATE_CHANGED";

    /**
     * The shadow keeps every broadcast sent since the test began, so each assertion checks a
     * running total, not the count since the previous call.
     */
    private int broadcasts(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return (int) sent.stream().filter(i -> ACTION.equals(i.getAction())).count();
    }

    @Test
    public void stateChangeBroadcastsOnlyWhenTheValueChanges() {
        Application app = RuntimeEnvironment.getApplication();
        // Setting -1 on a fresh store sends nothing, so -1 counts as no change from an empty
        // store.
        WalletProviderHelper.INSTANCE.setCertificateState(app, -1);
        assertEquals(0, broadcasts(app));
        WalletProviderHelper.INSTANCE.setCertificateState(app, 2);
        // Repeating 2 is not a change, so the total stays at the single broadcast from the first
        // 2.
        WalletProviderHelper.INSTANCE.setCertificateState(app, 2);
        assertEquals(1, broadcasts(app));
    }

    @Test
    public void clearingExistenceResetsTheStateAndBroadcastsOnce() {
        Application app = RuntimeEnvironment.getApplication();
        WalletProviderHelper.INSTANCE.setCertificateExist(app, true);
        WalletProviderHelper.INSTANCE.setCertificateState(app, 3);
        // Four calls give three broadcasts in all, so at least one of them sends none.
        WalletProviderHelper.INSTANCE.setCertificateExist(app, false);
        WalletProviderHelper.INSTANCE.setCertificateExist(app, false);
        // The 0 is only the default for a missing key. Reading -1 shows that clearing existence
        // wrote -1 over the earlier 3.
        assertEquals(-1, SharedPreferenceUtil.getInt(app, "pass_mDL_storage", "key_certificate_state", 0));
        assertEquals(3, broadcasts(app));
    }

    @Test
    public void pushExistAlwaysBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        // Unlike the INSTANCE setters, this one is static, and the same value twice still produces
        // two broadcasts.
        WalletProviderHelper.setCertificatePushExist(app, true);
        WalletProviderHelper.setCertificatePushExist(app, true);
        assertEquals(2, broadcasts(app));
    }
}
