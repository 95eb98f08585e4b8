/*
 * Feeds the package event receiver two broadcasts. ACTION_PACKAGE_ADDED must leave StubUtil's
 * update flag unset, while ACTION_MY_PACKAGE_REPLACED must set it and remove the stored service
 * policy time. The contexts and a MockPassFramework are installed first, and the policy time is
 * stored as 5 beforehand so that its removal can be observed.
 */
package com.samsung.android.samsungpass.common.appicon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.appupdate.StubUtil;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.common.framework.SPassPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class PackageEventReceiverTest {

    @Test
    public void replacedPackageMarksTheUpdateAndDropsThePolicyTime() {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        SPassPref.setContext(new WeakReference<>(context));
        FrameworkHelper.setMock(new MockPassFramework());
        SPassPref.setLong("key_38_long__last_service_policy_updated_time", 5L);

        new PackageEventReceiver().onReceive(context, new Intent(Intent.ACTION_PACKAGE_ADDED));
        // Checking the flag after the added event shows that the later true comes from the
        // replaced action alone.
        assertFalse(StubUtil.isSPassPackageUpdated());

        new PackageEventReceiver().onReceive(context, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertTrue(StubUtil.isSPassPackageUpdated());
        assertFalse(SPassPref.contains("key_38_long__last_service_policy_updated_time"));
    }
}
