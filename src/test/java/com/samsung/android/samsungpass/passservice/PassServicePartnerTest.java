/*
 * Runs PassService's partner authentication end to end under Robolectric. Stubs stand in for the
 * pass server, the FIDO client with one authenticator and the pass operation service, and binder
 * calls appear to come from the partner's uid. Each operation has two steps: a pre request returns
 * a challenge and pre token, and a post request carrying that token returns an auth token. request
 * sends a SamsungPassRequest and pumps the main looper until the callback answers, prepare does
 * the pre step, and result unpacks the nested JSON answer.
 */
package com.samsung.android.samsungpass.passservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.msc.sa.service.RequestService;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationRequest;
import com.samsung.android.authfw.pass.sdk.v2.message.RpInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SaasPostInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SaasPreInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SamsungPassRequest;
import com.samsung.android.authfw.pass.service.IPassAuthenticate;
import com.samsung.android.authfw.pass.service.IPassAuthenticateCallback;
import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.authfw.trustzone.TzContext;
import com.samsung.android.pass.IPassService;
import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;
import com.samsung.android.samsungpass.passservice.device.stub.FidoClientStub;
import com.samsung.android.samsungpass.passservice.device.stub.PassOperationStub;
import com.samsung.android.samsungpass.remote.server.stub.PartnerAuthServer;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;

import java.security.Security;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class PassServicePartnerTest {
    /**
     * setUp maps PARTNER_UID to this package, so the package manager reports PARTNER for binder
     * calls made under that uid.
     */
    private static final String PARTNER = "com.example.partner";
    private static final int PARTNER_UID = 10123;

    private PassServerStub passServer;
    private PartnerAuthServer server;
    private IPassAuthenticate authenticate;
    private FidoClientStub fidoClient;
    private PassOperationStub passOperation;

    @Before
    public void setUp() throws Exception {
        // addProvider leaves the list unchanged when a provider of that name is already installed,
        // so repeated setUps do not stack Bouncy Castle.
        Security.addProvider(new BouncyCastleProvider());
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        TzContext.set(app);
        StartTest.fitFrameworkApp(app);
        // the framework app's FIDO client, with a registered authenticator, and its pass operation service
        // (each for the intent it is bound with: the last setComponentNameAndServiceForBindService answers all others)
        fidoClient = new FidoClientStub();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(fidoIntent(), FidoClientStub.COMPONENT, fidoClient);
        passOperation = new PassOperationStub();
        ComponentName passOperationService = new ComponentName("com.samsung.android.authfw", "com.samsung.android.authfw.pass.PassService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent("com.samsung.android.authfw.pass.IPassOperation")
                .setComponent(passOperationService), passOperationService, passOperation);
        // terminate comes before initialize, so the new connection goes to the stub registered
        // just above.
        PassOperation.getInstance().terminate(); // a connection another test left
        PassOperation.initialize(app, null);
        // Robolectric delivers service connections through the main looper, so it is idled here to
        // let the bind started by initialize finish.
        shadowOf(Looper.getMainLooper()).idle();
        // Fixed values in the shadow settings provider, so ANDROID_ID and AUTO_TIME always read
        // the same during the test.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Settings.Global.putString(app.getContentResolver(), Settings.Global.AUTO_TIME, "1");
        // The pass app and the partner get different signatures, so the partner's certificate hash
        // differs from the pass's own.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0a0b0c0d")};
        PackageInfo partner = new PackageInfo();
        partner.packageName = PARTNER;
        partner.signatures = new Signature[] {new Signature("0e0f")};
        shadowOf(app.getPackageManager()).installPackage(partner);
        shadowOf(app.getPackageManager()).setPackagesForUid(PARTNER_UID, PARTNER);
        shadowOf(app).grantPermissions("com.samsung.android.pass.permissions.USE_PASS_SERVICE");
        // the device's account app, signed in: it hands the pass service an access token
        Bundle account = new Bundle();
        account.putString("user_id", "user-1");
        account.putString("mcc", "450");
        account.putString("cc", "KR");
        account.putString("api_server_url", "localhost");
        account.putString("device_physical_address_text", "IMEI:350000000000001");
        // addAccountExplicitly stores the bundle as the account's user data; the RequestService
        // binding is registered under a component whose package is the account type.
        AccountManager.get(app).addAccountExplicitly(new Account("user@example.com", RequestService.ACCOUNT_TYPE), null, account);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(RequestService.ACCOUNT_TYPE, RequestService.class.getName()),
                Robolectric.buildService(RequestService.class).create().get().onBind(null));
        // A fresh stub server per test, stopped in tearDown; the FIDO stub's key id and public key
        // are registered on it so that stub's assertions are known to the server.
        passServer = new PassServerStub().start("http://localhost:8080/");
        server = passServer.partnerAuth();
        server.addAuthenticator(fidoClient.keyId(), fidoClient.publicKey());
        PassService service = Robolectric.buildService(PassService.class).create().get();
        IPassService passService = IPassService.Stub.asInterface(service.onBind(new Intent("com.samsung.android.pass.IPassService")));
        // Set before getPassAuthenticate and left in place, so every later binder call in the test
        // runs under the partner's uid.
        ShadowBinder.setCallingUid(PARTNER_UID);
        authenticate = passService.getPassAuthenticate();
    }

    @After
    public void tearDown() {
        PassOperation.getInstance().terminate();
        passServer.stop();
    }

    @Test
    public void aPartnersBindAuthenticationAndUnbindArePreparedUnderItsOwnAppId() throws Exception {
        // Lists the partner app with the hash of its installed signing certificate, the same
        // package the request names.
        server.addPartnerApp("partner-app-1", PARTNER, PackageVerifier.getAppCertificationHash(PARTNER));

        for (String operation : List.of("authentication_saas_bind", "authentication_saas_auth", "authentication_saas_unbind")) {
            Object[] answer = prepare(operation);
            assertEquals(0, answer[0]);
            // The answer is nested three deep: the intent extra is a response whose result is a
            // JSON string, and that result's authenticationResult is another JSON string.
            JsonObject response = JsonParser.parseString(((Intent) answer[1]).getStringExtra("key_samsung_pass_response")).getAsJsonObject();
            JsonObject result = JsonParser.parseString(response.get("result").getAsString()).getAsJsonObject();
            assertEquals(operation, result.get("authenticationCode").getAsString());
            JsonObject prepared = JsonParser.parseString(result.get("authenticationResult").getAsString()).getAsJsonObject();
            // Only the challenge's length of 108 entries is checked, not its content.
            assertEquals(108, prepared.getAsJsonArray("challenge").size());
            assertFalse(prepared.get("preToken").getAsString().isEmpty());
        }
        // bind, authentication and unbind transactions, each opened under the partner's own app id
        assertEquals(List.of(10, 12, 11), server.transactionCodes());
    }

    @Test
    public void aPartnerBindsAuthenticatesAndUnbindsWithTheDevicesAuthenticator() throws Exception {
        server.addPartnerApp("partner-app-1", PARTNER, PackageVerifier.getAppCertificationHash(PARTNER));

        for (String operation : List.of("authentication_saas_bind", "authentication_saas_auth", "authentication_saas_unbind")) {
            String preToken = result(prepare(operation)).get("preToken").getAsString();
            SaasPostInfo post = SaasPostInfo.newBuilder(null, info(), preToken, null).build();
            Object[] answer = request(operation, "type_post", post.toJson());
            // The operation name serves as the assertion message, so a failure shows which step
            // broke.
            assertEquals(operation, 0, answer[0]);
            assertFalse(result(answer).get("authToken").getAsString().isEmpty());
            // bound on the server by the bind, still by the authentication, no longer by the unbind
            assertEquals(!operation.endsWith("unbind"), server.isBound("partner-app-1", "user-1"));
        }
        // one bound key, made by the bind
        assertEquals(1, passOperation.boundKeys().size());
    }

    @Test
    public void anAssertionOfAnAuthenticatorTheServerDoesNotKnowBindsNothing() throws Exception {
        server.addPartnerApp("partner-app-1", PARTNER, PackageVerifier.getAppCertificationHash(PARTNER));
        // Replaces the FIDO binding for the same intent with a fresh stub whose key was never
        // given to the server.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                fidoIntent(), FidoClientStub.COMPONENT, new FidoClientStub());

        String preToken = result(prepare("authentication_saas_bind")).get("preToken").getAsString();
        Object[] answer = request("authentication_saas_bind", "type_post", SaasPostInfo.newBuilder(null, info(), preToken, null).build().toJson());

        // The post step fails with 255 and leaves neither a server binding nor a bound key.
        assertEquals(255, answer[0]);
        assertFalse(server.isBound("partner-app-1", "user-1"));
        assertEquals(0, passOperation.boundKeys().size());
    }

    @Test
    public void anAppThatTheServerDoesNotListIsRefusedAfterTheListIsFetchedAgain() throws Exception {
        // No addPartnerApp here, so the server lists no app; the pre step returns 1 and no
        // transaction is opened.
        Object[] answer = prepare("authentication_saas_bind");

        assertEquals(1, answer[0]);
        assertEquals(List.of(), server.transactionCodes());
    }

    /** The partner's first step of an operation (fingerprint verification); the error code and result the partner gets. */
    private Object[] prepare(String operation) throws Exception {
        return request(operation, "type_pre", SaasPreInfo.newBuilder(null, info()).build().toJson());
    }

    /** How the pass service binds the device's FIDO client. */
    private static Intent fidoIntent() {
        // Robolectric looks the stub up by this intent, so action, component and type have to
        // match the service's own bind intent.
        return new Intent("org.fidoalliance.aidl.FIDO_OPERATION").setComponent(FidoClientStub.COMPONENT).setType("application/fido.uaf_client+json");
    }

    private static AuthenticationInfo info() {
        // The user id matches the account's user_id and the id passed to isBound.
        return AuthenticationInfo.newBuilder("user-1", "event-1", "biz", 2).build();
    }

    /** The authentication result of an answer. */
    private static JsonObject result(Object[] answer) {
        // Same three-level unpacking as in the first test, returning the innermost authentication
        // result.
        JsonObject response = JsonParser.parseString(((Intent) answer[1]).getStringExtra("key_samsung_pass_response")).getAsJsonObject();
        JsonObject result = JsonParser.parseString(response.get("result").getAsString()).getAsJsonObject();
        return JsonParser.parseString(result.get("authenticationResult").getAsString()).getAsJsonObject();
    }

    private Object[] request(String operation, String type, String info) throws Exception {
        // The RpInfo names the same app id and package that the tests register with addPartnerApp.
        String request = SamsungPassRequest.newBuilder("operation_authentication",
                AuthenticationRequest.newBuilder(operation, type, info).build().toJson(),
                RpInfo.newBuilder("partner-app-1", "1.0", PARTNER).build()).build().toJson();
        // Capacity 1, since each request expects one callback.
        BlockingQueue<Object[]> answers = new ArrayBlockingQueue<>(1);
        // The synchronous return is asserted true; the result itself arrives later through the
        // callback.
        assertTrue(authenticate.samsungPassRequest(new Intent().putExtra("key_samsung_pass_request", request),
                new IPassAuthenticateCallback.Stub() {
                    @Override
                    public void authenticateCallback(int errorCode, Intent result) {
                        answers.add(new Object[] {errorCode, result});
                    }
                }));
        Object[] answer = null;
        // Up to 150 rounds, each advancing the main looper by 100 ms of virtual time and then
        // waiting up to 100 ms of real time, about 15 s at most; if no callback came, null is
        // returned and the caller fails when indexing it.
        for (int wait = 0; answer == null && wait < 150; wait++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            answer = answers.poll(100, TimeUnit.MILLISECONDS);
        }
        return answer;
    }
}
