/*
 * Tests the UAF client helper under Robolectric. It covers building a request JSON from an
 * operation and an RP context, and parsing a server response into a status code and tokens. It
 * also covers sending a deregistration to the device's FIDO client over a bound service. The
 * binding tests install a package record for the framework and map its service component to an
 * in-process IUAFOperation stub. They then idle the main looper, because the answer reaches the
 * callback through it. The cases are a client that answers, a client that throws, an old client
 * package, and no client at all.
 */
package com.samsung.android.authfw.client.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sec.android.fido.uaf.message.protocol.UafMessage;
import com.sec.android.fido.uaf.message.transport.context.Context;
import com.sec.android.fido.uaf.message.transport.context.RpContext;

import java.util.ArrayList;
import java.util.List;

import org.fidoalliance.aidl.IUAFOperation;
import org.fidoalliance.aidl.IUAFResponseListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UafClientTest {

    /**
     * Dereg message shared by the tests that do not inspect its text; the binding test builds the
     * same string locally so it can compare it.
     */
    private static final String DEREG = "[{\"header\":{\"upv\":{\"major\":1,\"minor\":0},\"op\":\"Dereg\","
            + "\"appID\":\"https://rp.example/facets\"},\"authenticators\":[{\"aaid\":\"0015#000A\",\"keyID\":\"a2V5\"}]}]";

    @Test
    public void buildsUafRequestAndParsesServerResponse() {
        String rpContext = RpContext.newBuilder().build().toJson();
        JsonObject request = JsonParser.parseString(UafClient.getUafRequestJson("Reg", rpContext)).getAsJsonObject();
        assertEquals("Reg", request.get("op").getAsString());
        // The context field is itself a JSON string, equal to a Context built with a null first
        // argument around the RP context.
        assertEquals(Context.newBuilder(null, rpContext).build().toJson(), request.get("context").getAsString());

        // Status 1200 with one HTTP_COOKIE token parses into a response whose first token value is
        // c1.
        ServerResponse response = UafClient.getServerResponse("Auth", null,
                "{\"statusCode\":1200,\"additionalTokens\":[{\"type\":\"HTTP_COOKIE\",\"value\":\"c1\"}]}",
                RuntimeEnvironment.getApplication());
        assertEquals(1200, response.getStatusCode());
        assertEquals("c1", response.getAdditionalTokenList().get(0).getValue());
    }

    @Test
    public void unknownStatusOrBadJsonGivesNoResponse() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Each of these gives null: a status code outside the known set, input that is not JSON,
        // and a token that has no type.
        assertNull(UafClient.getServerResponse("Auth", null, "{\"statusCode\":999}", context));
        assertNull(UafClient.getServerResponse("Auth", null, "{oops", context));
        assertNull(UafClient.getServerResponse("Auth", null,
                "{\"statusCode\":1200,\"additionalTokens\":[{\"value\":\"c1\"}]}", context));
    }

    @Test
    public void deregistrationGoesToTheDevicesFidoClientAndItsAnswerComesBack() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo framework = new PackageInfo();
        framework.packageName = "com.samsung.android.authfw";
        shadowOf(app.getPackageManager()).installPackage(framework);
        // One-element arrays let the stub and the callback lambda store values, since captured
        // locals must be effectively final.
        Intent[] asked = new Intent[1];
        // the device's FIDO client: it takes the request and answers that it is done
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(framework.packageName, "com.samsung.android.authfw.client.OxygenUafService"),
                new IUAFOperation.Stub() {
                    @Override
                    public void process(Intent request, IUAFResponseListener listener) throws android.os.RemoteException {
                        asked[0] = request;
                        // The stub answers at once on its listener with a result intent whose
                        // error code is 0, passed as a short.
                        listener.onResult(new Intent().putExtra("UAFIntentType", "UAF_OPERATION_RESULT")
                                .putExtra("errorCode", (short) 0));
                    }
                });
        String dereg = "[{\"header\":{\"upv\":{\"major\":1,\"minor\":0},\"op\":\"Dereg\","
                + "\"appID\":\"https://rp.example/facets\"},\"authenticators\":[{\"aaid\":\"0015#000A\",\"keyID\":\"a2V5\"}]}]";
        List<Intent> answers = new ArrayList<>();
        int[] answeredCode = new int[1];

        // True means the request was started. The result reaches the callback only after the main
        // looper runs, together with the request code 7 passed in here.
        assertTrue(UafClient.processDeregistrationRequest(app, 7, UafMessage.newBuilder(dereg).build().toJson(),
                (intent, requestCode) -> {
                    answers.add(intent);
                    answeredCode[0] = requestCode;
                }));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("UAF_OPERATION", asked[0].getStringExtra("UAFIntentType"));
        // The service receives a UAF_OPERATION intent whose message extra wraps exactly the Dereg
        // protocol text given to the builder.
        assertEquals(dereg, UafMessage.fromJson(asked[0].getStringExtra("message")).getUafProtocolMessage());
        assertEquals(7, answeredCode[0]);
        // (Robolectric then reports the unbind as a disconnect too, which a device does not: answers[1] is null)
        assertEquals(0, UafClient.getErrorCode(answers.get(0)));
    }

    @Test
    public void oldClientWithoutServicesIsNoServiceFeature() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo oldClient = new PackageInfo();
        oldClient.packageName = "com.sec.android.fido.uaf.client";
        shadowOf(app.getPackageManager()).installPackage(oldClient);

        // Only the old client package is present, and no service is mapped for it, so the service
        // feature reads as off.
        assertFalse(UafClient.isServiceFeatureEnabled(app));
    }

    @Test
    public void withNoFidoClientOnTheDeviceTheRequestIsNotStarted() {
        // With no FIDO client package installed, the call returns false; the callback here does
        // nothing.
        assertFalse(UafClient.processDeregistrationRequest(RuntimeEnvironment.getApplication(), 7,
                UafMessage.newBuilder(DEREG).build().toJson(), (intent, requestCode) -> { }));
    }

    @Test
    public void aFailingFidoClientCallIsAnsweredWithNoResponse() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo framework = new PackageInfo();
        framework.packageName = "com.samsung.android.authfw";
        shadowOf(app.getPackageManager()).installPackage(framework);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(framework.packageName, "com.samsung.android.authfw.client.OxygenUafService"),
                new IUAFOperation.Stub() {
                    @Override
                    public void process(Intent request, IUAFResponseListener listener) throws android.os.RemoteException {
                        // A RemoteException from the client's process call must still end in a
                        // callback, with a null intent in place of a result.
                        throw new android.os.RemoteException("client died");
                    }
                });
        List<Intent> answers = new ArrayList<>();

        assertTrue(UafClient.processDeregistrationRequest(app, 7, UafMessage.newBuilder(DEREG).build().toJson(),
                (intent, requestCode) -> answers.add(intent)));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(answers.isEmpty());
        assertNull(answers.get(0));
    }
}
