/*
 * Builds PassService under Robolectric and binds it by the intent actions it answers. It checks
 * how each binder treats callers by permission, account, package signature and calling uid. Tests
 * grant permissions to the test application, install packages with chosen signatures and uids, and
 * switch the calling uid with ShadowBinder before calls.
 */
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
import android.content.pm.Signature;

import com.samsung.android.authfw.trustzone.TzContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.samsung.android.pass.IPassListener;
import com.samsung.android.pass.IPassService;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.tools.SettingHelper;
import com.samsung.android.samsungpass.sdk.ICryptoService;
import com.samsung.android.samsungpass.sdk.ISamsungPassService;

import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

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
        // A new service per test; each test binds it with its own intent, and the action decides
        // which interface comes back.
        service = Robolectric.buildService(PassService.class).create().get();
    }

    private ISamsungPassService bind() {
        return ISamsungPassService.Stub.asInterface(
                service.onBind(new Intent("com.samsung.android.samsungpass.sdk.ISamsungPassService")));
    }

    @Test
    public void boundCryptoServiceEncryptsAndDecryptsForAManagingCaller() throws Exception {
        shadowOf(app).grantPermissions(MANAGE);
        // The crypto service is exercised with both the MANAGE permission and an account of this
        // type present.
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.osp.app.signin"));

        ICryptoService crypto = bind().getCryptoService();

        // Only the round trip is checked: decrypting the ciphertext must give back the original
        // text.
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
        // getState is read once with the find-my-mobile flag set and once with it cleared, so the
        // two values differ only by that flag.
        SettingHelper.setFlagDeviceIsLockedByFMM(true);
        long locked = partner.getState();
        SettingHelper.setFlagDeviceIsLockedByFMM(false);
        long unlocked = partner.getState();

        // not signed up to the pass yet, and the lock of find-my-mobile shows only while it is set
        assertEquals(8, unlocked & 8);
        // getState is a bit mask: with the flag cleared, 8 is set and 1024 is clear; with it set,
        // 1024 is set.
        assertEquals(0, unlocked & 1024);
        assertEquals(1024, locked & 1024);
    }

    @Test
    public void cryptoServiceIsRefusedWithoutThePermissionAndUnknownActionsGetNoBinder() {
        // Without MANAGE, getCryptoService throws SecurityException; an intent with an unknown
        // action gets a null binder from onBind.
        assertThrows(SecurityException.class, () -> bind().getCryptoService());
        assertNull(service.onBind(new Intent("other")));
    }

    @Test
    public void aPassRegistrationIsAnsweredAtOnceForTheAccountAppAndRefusedToAnyOtherApp() throws Exception {
        shadowOf(app).grantPermissions("com.samsung.android.pass.permissions.USE_PASS_SERVICE");
        Signature passSigner = new Signature("0a0b0c0d");
        // The pass app is signed by passSigner, which the account app shares and the partner does
        // not.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {passSigner};
        install("com.osp.app.signin", 10060, passSigner);
        install("com.example.partner", 10061, new Signature("0e0f"));
        IPassService partner = IPassService.Stub.asInterface(service.onBind(new Intent("com.samsung.android.pass.IPassService")));
        List<String> answers = new ArrayList<>();
        IPassListener listener = new IPassListener.Stub() {
            @Override
            public void onResult(String result) {
                answers.add(result);
            }
        };

        // the device's account app (signed as the pass) registers: it is the pass's own account
        ShadowBinder.setCallingUid(10060);
        // answers is read right after these calls with no looper idled, so the listener must be
        // called before authenticateOperation returns.
        partner.authenticateOperation(17, listener, null, null);
        ShadowBinder.setCallingUid(10061);
        // Uid 10061 maps to a package with a different signature, so this call throws.
        assertThrows(SecurityException.class, () -> partner.authenticateOperation(16, listener, "{}", null));

        JsonObject answer = JsonParser.parseString(answers.get(0)).getAsJsonObject();
        // Exactly one answer, which shows the refused call never reached the listener.
        assertEquals(1, answers.size());
        assertEquals(17, answer.get("operationCode").getAsInt());
        assertEquals(0, answer.get("errorCode").getAsInt());
    }

    /**
     * installPackage adds the package and setPackagesForUid maps the uid to it, so a calling uid
     * set through ShadowBinder resolves to that package and its signature.
     */
    private void install(String packageName, int uid, Signature signer) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[] {signer};
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setPackagesForUid(uid, packageName);
    }
}
