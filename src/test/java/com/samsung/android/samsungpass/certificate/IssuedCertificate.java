package com.samsung.android.samsungpass.certificate;

import android.app.Application;
import android.content.Context;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.BaseUtil;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.robolectric.shadows.ShadowServiceManager;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Date;

import auth.client.AuthnrClient;
import auth.client.AuthnrManager;
import auth.service.AuthnrService;
import auth.service.AuthnrServiceStub;

/** A device whose certificate store holds an issued certificate of the test's making, with its digital ID on the server. */
public final class IssuedCertificate {
    public final AuthnrServiceStub store = new AuthnrServiceStub();
    public final PassServerStub server;
    public final KeyPair key;
    public final byte[] certificate;

    public IssuedCertificate(Application app) throws Exception {
        this(app, data -> data);
    }

    /** wrap: how the device's issuing wraps the private key and random it keeps. */
    public IssuedCertificate(Application app, Wrap wrap) throws Exception {
        ShadowServiceManager.addBinderService("SemAuthnrService", AuthnrService.class, store);
        // the client keeps the service and context it found first: a new device for this test
        AuthnrManager.instance = null;
        AuthnrClient.getInstance().authnrService = null;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        key = generator.generateKeyPair();
        KeyPair ca = generator.generateKeyPair();
        certificate = new JcaX509v3CertificateBuilder(new X500Name("C=KR,O=Korea Information Certificate Authority,CN=Test CA"),
                BigInteger.valueOf(1000), new Date(System.currentTimeMillis() - 60000),
                new Date(System.currentTimeMillis() + 365L * 86400000L),
                new X500Name("C=KR,O=Korea Information Certificate Authority,CN=Hong-0001"), key.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(ca.getPrivate())).getEncoded();
        // signed in, with the digital ID on the server, before the app learns of the certificate
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));
        server = new PassServerStub().start(app.getString(R.string.di_default_server_url));
        server.digitalIds().register("kica", "meid-1", BaseUtil.getCertificateSubjectDN(certificate), 1);
        // as issuing stores it: certificate, wrapped key (fingerprint-bound), random and the CA's key
        BaseUtil.saveCertificate(certificate, wrap.apply(key.getPrivate().getEncoded()), wrap.apply(new byte[32]), ca.getPublic().getEncoded(), 2, null);
        SharedPreferenceUtil.set(app, "pass_mDL_storage", "provider_id_CERT", "kica");
        SharedPreferenceUtil.set(app, "pass_mDL_storage", "certificate_meid", "meid-1");
        SharedPreferenceUtil.set(app, "pass_mDL_storage", "key_certificate_exist", true);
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
