package com.samsung.android.samsungpass.passservice.Operation.Cmp;

import android.os.ParcelFileDescriptor;

import com.samsung.android.samsungpass.base.common.utils.FileUtil;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import fr.i_2;

import hr.f_2;

import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Iterator;

import wq.e_2;

import yq.d_2;
import yq.g_2;
import yq.w_2;

public class P7Verify {
    private static final String TAG = "P7Verify";
    private byte[] mP7SignedData = null;
    private byte[] mPlainData = null;
    private X509Certificate mX509Certificate = null;

    public byte[] getPlainData() {
        byte[] plainData = null;
        byte[] p7SignedData = this.mP7SignedData;
        if (p7SignedData == null || p7SignedData.length == 0) {
            PSLog.e(TAG, "p7SignedData error");
            return new byte[0];
        }
        PSLog.v(TAG, "p7v");
        Security.addProvider(new cr.a_2());
        try {
            g_2 signedData = null;
            byte[] detachedData = this.mPlainData;
            if (detachedData == null || detachedData.length <= 0) {
                signedData = new g_2(this.mP7SignedData);
            } else {
                signedData = new g_2(new d_2(detachedData), this.mP7SignedData);
            }
            f_2 certStore = signedData.a();
            Iterator it = signedData.d().c().iterator();
            while (it.hasNext()) {
                w_2 signer = (w_2) it.next();
                vq.d_2 certHolder = (vq.d_2) certStore.c(signer.e()).iterator().next();
                this.mX509Certificate = new e_2().a(certHolder);
                if (signer.l(new zq.b_2().a(this.mX509Certificate))) {
                    PSLog.v(TAG, "verify success");
                    plainData = (byte[]) signedData.b().getContent();
                } else {
                    PSLog.e(TAG, "verify fail");
                }
            }
            return plainData;
        } catch (yq.b_2 | CertificateException | i_2 e) {
            PSLog.e(TAG, "crypto engine error. " + e.getMessage());
            return new byte[0];
        }
    }

    public P7Verify(byte[] data, ParcelFileDescriptor plainData) {
        this.mP7SignedData = data;
        if (plainData != null) {
            PSLog.d(TAG, "p7verify large data");
            this.mPlainData = FileUtil.readPacelFd(plainData);
        }
    }

    public X509Certificate getX509Certificate() {
        return this.mX509Certificate;
    }
}
