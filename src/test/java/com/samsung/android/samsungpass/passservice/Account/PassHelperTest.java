/*
 * Robolectric test of PassHelper's bound IPassHelper service, which stores the account password
 * hash only for a caller that passes its checks. It installs two packages on separate uids: the
 * auth framework, signed like this app, and another package with a different signature. It then
 * sets the Binder calling uid before each call. The foreign caller is refused and nothing is
 * stored, and the framework's empty array is refused too. The framework's 44-byte hash is stored,
 * read back through the static getter, and not yet expired.
 */
package com.samsung.android.samsungpass.passservice.Account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.samsung.android.pass.IPassHelper;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class PassHelperTest {
    /**
     * Serves as both this app's signature and the framework package's, so the two signers match.
     */
    private static final Signature SIGNER = new Signature("0a0b0c0d");

    /**
     * Registers the package with one signature and maps the uid to it, so a lookup by calling uid
     * finds this package.
     */
    private static void install(Application app, String packageName, int uid, Signature signer) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[] {signer};
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setPackagesForUid(uid, packageName);
    }

    @Test
    public void onlyTheFrameworkAppOfThePassSignerStoresTheAccountPasswordHash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {SIGNER};
        install(app, "com.samsung.android.authfw", 10050, SIGNER);
        install(app, "com.example.other", 10051, new Signature("0e0f"));
        // The binder from onBind is wrapped as the interface; in-process the calls go straight to
        // the stub, so the uid that ShadowBinder sets is the caller it sees.
        IPassHelper helper = IPassHelper.Stub.asInterface(Robolectric.buildService(PassHelper.class).create().get().onBind(new Intent()));
        byte[] hash = new byte[44];
        Arrays.fill(hash, (byte) 7);

        // The calling uid set before each call decides which package the helper checks.
        ShadowBinder.setCallingUid(10051);
        assertFalse(helper.setHashedPassword(hash));
        assertNull(PassHelper.getHashedPassword());
        ShadowBinder.setCallingUid(10050);
        // An empty array is refused even from the framework uid.
        assertFalse(helper.setHashedPassword(new byte[0]));
        assertTrue(helper.setHashedPassword(hash));

        assertArrayEquals(hash, PassHelper.getHashedPassword());
        assertFalse(PassHelper.isHashedPasswordExpired());
    }
}
