/*
 * Robolectric test of BaseTeeSigner with two signers alive at once: the second one's engineDoFinal
 * must not change what the first signs with. bindPassService registers an IPassOperation whose
 * execute returns the request's nonce as the signature, so each engineSign result shows which
 * nonce was sent. The first signer, built with nonce {11}, signs before and after the second
 * signer (nonce {12}) finishes, and both results must be {11}.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;
import android.content.Intent;

import com.samsung.android.authfw.pass.IDecryptBulkCompleteCallback;
import com.samsung.android.authfw.pass.IPassOperation;
import com.samsung.android.authfw.pass.IProvisionDeviceKeyResultCallback;
import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.authfw.sdk.pass.message.SignRequest;
import com.samsung.android.authfw.sdk.pass.message.SignResponse;
import com.samsung.android.samsungpass.certificate.IssuedCertificate;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseTeeSignerTest {

    @Test
    public void signerKeepsItsOwnNonceWhileAnotherSignerStartsAndFinishes() throws Exception {
        bindPassService();
        // {11} comes back as the signature, which marks the second constructor argument as the
        // nonce sent.
        BaseTeeSigner first = new BaseTeeSigner("SHA256withRSA", new byte[] {1}, new byte[] {11}, new byte[] {21});
        // The key bytes {31} and update data {41} do not affect the stub's answer.
        first.engineInit(new BaseTeePrivateKey(new byte[] {31}));
        first.engineUpdate(new byte[] {41});
        // Created after the first signer's update and before its sign, so the two overlap.
        BaseTeeSigner second = new BaseTeeSigner("SHA256withRSA", new byte[] {2}, new byte[] {12}, new byte[] {22});
        assertArrayEquals(new byte[] {11}, first.engineSign());
        // If the nonce lived in state shared between signers, the next sign would come back as
        // {12}.
        second.engineDoFinal();
        assertArrayEquals(new byte[] {11}, first.engineSign());
    }

    /** The device's pass service, whose "signature" is the nonce it was asked to sign with. */
    private static void bindPassService() {
        Application app = RuntimeEnvironment.getApplication();
        IPassOperation.Stub device = new IPassOperation.Stub() {
            public int getVersion() {
                return 5;
            }

            public Intent execute(Intent request) {
                // The request JSON sits under message_request. The reply echoes the operation and
                // carries a SignResponse built from the request's nonce.
                SignRequest sign = SignRequest.fromJson(request.getStringExtra("message_request"));
                return new Intent().putExtra("operation", request.getStringExtra("operation"))
                        .putExtra("message_response", SignResponse.newBuilder(sign.getNonce()).build().toJson());
            }

            // The bulk and key methods are not used for signing and do nothing.
            public void decryptBulk(List<String> data, byte[] ek, byte[] aad, IDecryptBulkCompleteCallback callback) {
            }

            public void encryptBulk(List<String> data, byte[] ek, IDecryptBulkCompleteCallback callback) {
            }

            public void provisionDeviceKey(String keyType, IProvisionDeviceKeyResultCallback callback) {
            }
        };
        // Registered for the application so the signers' requests reach this stub.
        IssuedCertificate.bindPassOperation(app, device);
    }
}
