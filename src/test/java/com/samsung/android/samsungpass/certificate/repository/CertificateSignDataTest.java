package com.samsung.android.samsungpass.certificate.repository;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;

import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.authfw.trustzone.TzContext;
import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;
import com.samsung.android.samsungpass.certificate.IssuedCertificate;
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;
import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage;
import com.samsung.android.samsungpass.passservice.device.stub.FidoClientStub;
import com.samsung.android.samsungpass.passservice.device.stub.PassOperationStub;
import com.samsung.android.samsungpass.remote.server.stub.PartnerAuthServer;
import com.samsung.android.samsungpass.passservice.srkmdl.framework.CertificateTADataSourceImpl;
import com.samsung.android.samsungpass.passservice.statistics.HistoryRecorder;
import com.samsung.android.samsungpass.passservice.srkmdl.model.BindAuthModel;

import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import dagger.hilt.android.EntryPointAccessors;
import io.reactivex.rxjava3.core.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class CertificateSignDataTest {
    @Test
    public void aCallingAppsDataIsSignedWithTheStoredKeyAfterAFingerprintAuthentication() throws Exception {
        Security.addProvider(new BouncyCastleProvider());
        Application app = RuntimeEnvironment.getApplication();
        TzContext.set(app);
        StartTest.fitFrameworkApp(app);
        // the framework app's FIDO client and pass operation service, each for the intent it is bound with
        FidoClientStub fido = new FidoClientStub();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent("org.fidoalliance.aidl.FIDO_OPERATION")
                .setComponent(FidoClientStub.COMPONENT).setType("application/fido.uaf_client+json"), FidoClientStub.COMPONENT, fido);
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        PassOperationStub device = new PassOperationStub();
        ComponentName passService = new ComponentName("com.samsung.android.authfw", "com.samsung.android.authfw.pass.PassService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent("com.samsung.android.authfw.pass.IPassOperation")
                .setComponent(passService), passService, device);
        PassOperation.getInstance().terminate();
        PassOperation.initialize(app, null);
        shadowOf(Looper.getMainLooper()).idle();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Settings.Global.putString(app.getContentResolver(), Settings.Global.AUTO_TIME, "1");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0a0b0c0d")};
        // the certificate as the device's issuing keeps it, its user bound on the authentication server
        IssuedCertificate issued = new IssuedCertificate(app, device::wrap);
        PartnerAuthServer server = issued.server.partnerAuth();
        try {
            server.addAuthenticator(fido.keyId(), fido.publicKey());
            server.addPartnerApp("cert-app", app.getPackageName(), PackageVerifier.getAppCertificationHash(app.getPackageName()));
            SharedPreferenceUtil.set(app, "pass_mDL_storage", "spass_app_id_CERT", "cert-app");
            CertificateTADataSourceImpl device2 = new CertificateTADataSourceImpl(app);
            BindAuthModel bind = new BindAuthModel("cert-app", "meid-1", "event-0", "000", true, false);
            assertTrue(await(device2.prepareBind(bind).flatMap(device2::onAuthSuccess).map(it -> true)));
            CertificateRepository repository = EntryPointAccessors.fromApplication(app,
                    SPassNotificationManager.SPassNotificationManagerEntryPoint.class).getCertificateRepository();

            // the sign request's fingerprint authentication, then the calling app's data signed
            assertTrue(await(repository.authenticate("event-1", true)));
            assertTrue(await(repository.doOnAuthSuccess()));
            byte[] plain = "transfer 100 to account 42".getBytes(StandardCharsets.UTF_8);
            String signed = await(repository.signData(Base64.getEncoder().encodeToString(plain)));

            CMSSignedData p7 = new CMSSignedData(Base64.getDecoder().decode(signed));
            assertArrayEquals(plain, (byte[]) p7.getSignedContent().getContent());
            SignerInformation signer = p7.getSignerInfos().getSigners().iterator().next();
            X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(new X509CertificateHolder(issued.certificate));
            assertTrue(signer.getSID().match(new X509CertificateHolder(issued.certificate)));
            assertTrue(signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(certificate)));
            // the token of the authentication is spent
            assertEquals("-10000 : certificateToken is empty", error(repository.signData(Base64.getEncoder().encodeToString(plain))));
            // the sign-only authentication's usage record, kept while the statistics server (not served here) is away
            String records = HistoryRecorder.class.getName() + ".STORAGE_KEY_RECORDS_V2";
            assertTrue(IssuedCertificate.await(() -> SettingStorage.getStringSettings(records).contains("302")));
            SettingStorage.setSettings(records, "");
        } finally {
            issued.server.stop();
            PassOperation.getInstance().terminate();
        }
    }

    private static <T> T await(Observable<T> work) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        work.subscribe(result::set, result::set);
        IssuedCertificate.await(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }

    private static String error(Observable<?> work) throws InterruptedException {
        AtomicReference<Throwable> result = new AtomicReference<>();
        work.subscribe(it -> { }, result::set);
        IssuedCertificate.await(() -> result.get() != null);
        return result.get().getMessage();
    }
}
