package com.samsung.android.samsungpass.passservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.samsung.android.authfw.trustzone.TzContext;
import com.samsung.android.pass.IPassService;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.tools.SettingHelper;
import com.samsung.android.samsungpass.sdk.ICryptoService;
import com.samsung.android.samsungpass.sdk.ISamsungPassService;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PassServiceTest {
    private static final String MANAGE = "com.samsung.android.pass.permissions.MANAGE_PASS_SERVICE";
    private Application app;
    private PassService service;

    @Before
    public void setUp() {
        Security.addProvider(new BouncyCastleProvider());
        app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        TzContext.set(app);
        service = Robolectric.buildService(PassService.class).create().get();
    }

    private ISamsungPassService bind() {
        return ISamsungPassService.Stub.asInterface(
                service.onBind(new Intent("com.samsung.android.samsungpass.sdk.ISamsungPassService")));
    }

    @Test
    public void boundCryptoServiceEncryptsAndDecryptsForAManagingCaller() throws Exception {
        shadowOf(app).grantPermissions(MANAGE);
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.osp.app.signin"));

        ICryptoService crypto = bind().getCryptoService();

        assertEquals("card 1234", crypto.simpleDecrypt(crypto.simpleEncrypt("card 1234")));
    }

    @Test
    public void partnerBinderReportsThePassStateToAUsingCaller() throws Exception {
        shadowOf(app).grantPermissions("com.samsung.android.pass.permissions.USE_PASS_SERVICE");
        // the device's FIDO client, which the authenticator manager asks for its authenticators
        PackageInfo fidoClient = new PackageInfo();
        fidoClient.packageName = "com.samsung.android.authfw";
        shadowOf(app.getPackageManager()).installPackage(fidoClient);
        IPassService partner = IPassService.Stub.asInterface(service.onBind(new Intent("com.samsung.android.pass.IPassService")));
        SettingHelper.setFlagDeviceIsLockedByFMM(true);
        long locked = partner.getState();
        SettingHelper.setFlagDeviceIsLockedByFMM(false);
        long unlocked = partner.getState();

        // not signed up to the pass yet, and the lock of find-my-mobile shows only while it is set
        assertEquals(8, unlocked & 8);
        assertEquals(0, unlocked & 1024);
        assertEquals(1024, locked & 1024);
    }

    @Test
    public void cryptoServiceIsRefusedWithoutThePermissionAndUnknownActionsGetNoBinder() {
        assertThrows(SecurityException.class, () -> bind().getCryptoService());
        assertNull(service.onBind(new Intent("other")));
    }
}
