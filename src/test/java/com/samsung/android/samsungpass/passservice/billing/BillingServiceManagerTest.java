/*
 * Checks BillingServiceManager's gate on the billing app. The vault service counts as unsupported
 * both when the package is missing and when it is installed at version 5.0.22.9. obtainCardInfo
 * then answers exactly once, with false and an empty card list.
 */
package com.samsung.android.samsungpass.passservice.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingServiceManagerTest {
    @Test
    public void cardVaultNeedsARecentBillingAppAndOtherwiseAnswersWithNoCards() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        assertFalse(BillingServiceManager.isVaultServiceSupported(app));

        PackageInfo billing = new PackageInfo();
        billing.packageName = BillingServiceManager.BILLING_PKG_NAME;
        billing.versionName = "5.0.22.9";
        shadowOf(app.getPackageManager()).installPackage(billing);
        assertFalse(BillingServiceManager.isVaultServiceSupported(app));

        List<Object> answer = new ArrayList<>();
        // The callback must run before obtainCardInfo returns, because no looper is idled.
        // Otherwise the list would still be empty at the assertion.
        BillingServiceManager.obtainCardInfo(app, (complete, cards) -> {
            answer.add(complete);
            answer.add(cards.size());
        });
        assertEquals(List.of(false, 0), answer);
    }
}
