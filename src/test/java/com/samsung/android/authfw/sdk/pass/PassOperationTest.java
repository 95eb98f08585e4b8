/*
 * Exercises PassOperation against an in-process IPassOperation stub that Robolectric returns when
 * the framework's PassService is bound. connect() registers the stub, initializes PassOperation
 * and idles the main looper, so the connection is delivered before any request is sent. tearDown
 * terminates the singleton so that one test's binding does not carry into the next. The stub
 * decodes each request from the intent extras and builds the reply from it. That lets the tests
 * check both how requests are encoded and how replies are parsed.
 */
package com.samsung.android.authfw.sdk.pass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;


import com.samsung.android.authfw.pass.IDecryptBulkCompleteCallback;
import com.samsung.android.authfw.pass.IPassOperation;
import com.samsung.android.authfw.pass.IProvisionDeviceKeyResultCallback;
import com.samsung.android.authfw.sdk.pass.message.FidoVerifyOperationRequest;
import com.samsung.android.authfw.sdk.pass.message.FidoVerifyOperationResponse;
import com.samsung.android.authfw.sdk.pass.message.GetRandomNumberRequest;
import com.samsung.android.authfw.sdk.pass.message.GetRandomNumberResponse;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PassOperationTest {

    /** The test's own pass service: answers a random-number request with that many bytes. */
    private String echoedOperation;

    private final IPassOperation.Stub service = new IPassOperation.Stub() {
        @Override
        public int getVersion() {
            return 5;
        }

        @Override
        public Intent execute(Intent request) {
            // A FIDO verify request is answered by returning the assertion string's bytes as the
            // auth token, so a test can see that the assertion reached the service intact.
            if ("operation_fido_verify_operation".equals(request.getStringExtra("operation"))) {
                byte[] assertion = FidoVerifyOperationRequest.fromJson(request.getStringExtra("message_request")).getAssertion().getBytes();
                return new Intent().putExtra("operation", "operation_fido_verify_operation").putExtra("message_response",
                        FidoVerifyOperationResponse.newBuilder(assertion, new byte[] {7}).build().toJson());
            }
            // Example: a request for 16 bytes yields a 16-byte array whose first byte is 42 and
            // whose other bytes are zero.
            int length = GetRandomNumberRequest.fromJson(request.getStringExtra("message_request")).getLength();
            byte[] random = new byte[length];
            random[0] = 42;
            // When a test sets echoedOperation, the reply names that operation instead of the
            // requested one, which simulates a reply for a different operation.
            return new Intent()
                    .putExtra("operation", echoedOperation != null ? echoedOperation : request.getStringExtra("operation"))
                    .putExtra("message_response", GetRandomNumberResponse.newBuilder(random).build().toJson());
        }

        @Override
        public void decryptBulk(List<String> data, byte[] ek, byte[] aad, IDecryptBulkCompleteCallback callback) {
        }

        @Override
        public void encryptBulk(List<String> data, byte[] ek, IDecryptBulkCompleteCallback callback) {
        }

        @Override
        public void provisionDeviceKey(String keyType, IProvisionDeviceKeyResultCallback callback) {
        }
    };

    private void connect() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.samsung.android.authfw", "com.samsung.android.authfw.pass.PassService"), service);
        PassOperation.initialize(app, null);
        // Idling the main looper delivers the queued service connection; without it the stub is
        // not yet connected when the test calls PassOperation.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Terminating after every test releases the binding, so a later test that never connects
        // finds no service.
        PassOperation.getInstance().terminate();
    }

    @Test
    public void requestIsBuiltSentAndReplyParsed() {
        connect();
        assertTrue(PassOperation.isInitialized());

        GetRandomNumberResponse response = PassOperation.getInstance().getRandomNumberResponse(16);
        assertEquals(16, response.getRandomNumber().length);
        assertEquals(42, response.getRandomNumber()[0]);
    }

    @Test
    public void fidoVerifyIsSentAsTheFidoVerifyOperation() {
        connect();
        FidoVerifyOperationResponse response = PassOperation.getInstance().fidoVerifyOperationResponse("assertion");
        // Equal bytes show that the string was sent as a FIDO verify request and that the stub's
        // token was parsed from the reply.
        assertArrayEquals("assertion".getBytes(), response.getAuthAuthToken());
    }

    @Test
    public void terminateBeforeTheServiceConnectsReleasesTheBinding() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.samsung.android.authfw", "com.samsung.android.authfw.pass.PassService"), service);
        PassOperation.initialize(app, null);
        // This terminate runs before the looper has delivered the connection, yet the binding must
        // still be released: exactly one unbound connection is recorded.
        PassOperation.getInstance().terminate();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void replyForAnotherOperationOrNoServiceGivesNull() {
        // Before connect() no service is bound, so the request yields null rather than throwing.
        assertNull(PassOperation.getInstance().getRandomNumberResponse(16));

        connect();
        echoedOperation = "operation_other";
        // The reply names "operation_other" rather than the requested operation, so it is rejected
        // and null is returned.
        assertNull(PassOperation.getInstance().getRandomNumberResponse(16));
    }
}
