package com.samsung.android.samsungpass.certificate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.authfw.trustzone.TzContext;
import com.samsung.android.samsungpass.StartTest;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.BaseUtil;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;
import com.samsung.android.samsungpass.passservice.device.stub.FidoClientStub;
import com.samsung.android.samsungpass.passservice.device.stub.PassOperationStub;
import com.samsung.android.samsungpass.passservice.srkmdl.framework.CertificateTADataSourceImpl;
import com.samsung.android.samsungpass.passservice.srkmdl.model.BindAuthModel;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import auth.client.AuthnrClient;
import auth.client.AuthnrManager;
import auth.service.AuthnrService;
import auth.service.AuthnrServiceStub;
import kica.IdentityCheckPage;

/**
 * A device whose certificate store holds an issued certificate of the test's making, with its digital ID on the
 * server (or none yet); and the parts of the device that the certificate flows reach.
 */
public final class IssuedCertificate {
    public final AuthnrServiceStub store = new AuthnrServiceStub();
    public final PassServerStub server;
    public final KeyPair key;
    public final byte[] certificate;

    public IssuedCertificate(Application app) throws Exception {
        this(app, data -> data);
    }

    /** wrap: how the device's issuing wraps the private key and random it keeps; null: a device that holds none yet. */
    public IssuedCertificate(Application app, Wrap wrap) throws Exception {
        ShadowServiceManager.addBinderService("SemAuthnrService", AuthnrService.class, store);
        // the client keeps the service and context it found first: a new device for this test
        AuthnrManager.instance = null;
        AuthnrClient.getInstance().authnrService = null;
        // signed in, with the server running, before the app learns of any certificate
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));
        server = new PassServerStub().start(app.getString(R.string.di_default_server_url));
        if (wrap == null) {
            key = null;
            certificate = null;
            return;
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        key = generator.generateKeyPair();
        KeyPair ca = generator.generateKeyPair();
        certificate = new JcaX509v3CertificateBuilder(new X500Name("C=KR,O=Korea Information Certificate Authority,CN=Test CA"),
                BigInteger.valueOf(1000), new Date(System.currentTimeMillis() - 60000),
                new Date(System.currentTimeMillis() + 365L * 86400000L),
                new X500Name("C=KR,O=Korea Information Certificate Authority,CN=Hong-0001"), key.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(ca.getPrivate())).getEncoded();
        server.digitalIds().register("kica", "meid-1", BaseUtil.getCertificateSubjectDN(certificate), 1);
        // as issuing stores it: certificate, wrapped key (fingerprint-bound), random and the CA's key
        BaseUtil.saveCertificate(certificate, wrap.apply(key.getPrivate().getEncoded()), wrap.apply(new byte[32]), ca.getPublic().getEncoded(), 2, null);
        SharedPreferenceUtil.set(app, "pass_mDL_storage", "provider_id_CERT", "kica");
        SharedPreferenceUtil.set(app, "pass_mDL_storage", "certificate_meid", "meid-1");
        SharedPreferenceUtil.set(app, "pass_mDL_storage", "key_certificate_exist", true);
    }

    /**
     * The device's framework app: its FIDO client (the authenticator the server knows) and its pass operation
     * service, bound as the pass service binds them; the phone's id and clock, and the app's signature.
     */
    public static PassOperationStub fitFrameworkApp(Application app, FidoClientStub fido) throws Exception {
        Security.addProvider(new BouncyCastleProvider());
        TzContext.set(app);
        StartTest.fitFrameworkApp(app);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent("org.fidoalliance.aidl.FIDO_OPERATION")
                .setComponent(FidoClientStub.COMPONENT).setType("application/fido.uaf_client+json"), FidoClientStub.COMPONENT, fido);
        PassOperationStub device = new PassOperationStub();
        bindPassOperation(app, device);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Settings.Global.putString(app.getContentResolver(), Settings.Global.AUTO_TIME, "1");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0a0b0c0d")};
        return device;
    }

    /** Binds the device's pass operation service as the pass service binds it, and connects to it. */
    public static void bindPassOperation(Application app, IBinder device) {
        ComponentName passService = new ComponentName("com.samsung.android.authfw", "com.samsung.android.authfw.pass.PassService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent("com.samsung.android.authfw.pass.IPassOperation")
                .setComponent(passService), passService, device);
        PassOperation.getInstance().terminate();
        PassOperation.initialize(app, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pass server knows the FIDO client's authenticator and lists the app as the certificate provider's pass app. */
    public void listApp(Application app, FidoClientStub fido) {
        server.partnerAuth().addAuthenticator(fido.keyId(), fido.publicKey());
        server.partnerAuth().addPartnerApp("cert-app", app.getPackageName(), PackageVerifier.getAppCertificationHash(app.getPackageName()));
    }

    /** As issuing leaves it: the app listed, and the certificate's service user bound with a fingerprint authentication. */
    public void bind(Application app, FidoClientStub fido) throws InterruptedException {
        listApp(app, fido);
        SharedPreferenceUtil.set(app, "pass_mDL_storage", "spass_app_id_CERT", "cert-app");
        CertificateTADataSourceImpl device = new CertificateTADataSourceImpl(app);
        AtomicReference<Object> bound = new AtomicReference<>();
        device.prepareBind(new BindAuthModel("cert-app", "meid-1", "event-0", "000", true, false))
                .flatMap(device::onAuthSuccess).subscribe(bound::set, bound::set);
        assertTrue(await(() -> bound.get() != null));
        assertTrue(bound.get() instanceof BindAuthModel);
    }

    /**
     * The web view's part (the host has no web engine): the user fills in the identity-check form of the page
     * the view was asked to load, served on this machine, and the answer page's script hands its result to the
     * program's "CIInterface" bridge.
     */
    public static void confirmIdentity(WebView view, IdentityCheckPage page, String name, String birthDate, String phoneNumber) throws Exception {
        HttpURLConnection form = (HttpURLConnection) new URL(page.url()
                + URI.create(shadowOf(view).getLastLoadedUrl()).getPath().replaceAll("^/+", "")).openConnection();
        form.setDoOutput(true);
        form.getOutputStream().write(("name=" + name + "&birthDate=" + birthDate + "&phoneNumber=" + phoneNumber).getBytes(StandardCharsets.UTF_8));
        Matcher script = Pattern.compile("onCICompleted\\(\"(.*?)\", \"(.*?)\", \"(.*?)\"\\)")
                .matcher(new String(form.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(script.find());
        Object bridge = shadowOf(view).getJavascriptInterface("CIInterface");
        Method completed = bridge.getClass().getMethod("onCICompleted", String.class, String.class, String.class);
        completed.setAccessible(true);
        completed.invoke(bridge, script.group(1), script.group(2), script.group(3));
    }

    /** The framework app's fingerprint screen, started for a result by the activity, ends with the user verified. */
    public static void verifyFingerprint(Activity activity) throws InterruptedException {
        Intent started = startedForResult(activity, "com.samsung.android.authfw.samsungpass.EXTERNAL_AUTHENTICATION");
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("AUTHENTICATION_RESULT_CODE", 0));
    }

    /** Waits (up to 10 s) for the activity to start one for a result with that action (others it started are passed over). */
    public static Intent startedForResult(Activity activity, String action) throws InterruptedException {
        AtomicReference<Intent> started = new AtomicReference<>();
        assertTrue(await(() -> {
            for (ShadowActivity.IntentForResult next; started.get() == null
                    && (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                if (action.equals(next.intent.getAction())) {
                    started.set(next.intent);
                }
            }
            return started.get() != null;
        }));
        return started.get();
    }

    public interface Wrap {
        byte[] apply(byte[] data) throws Exception;
    }

    /** Waits (up to 10 s) for the given condition, letting the main looper run. */
    public static boolean await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        return done.getAsBoolean();
    }
}
