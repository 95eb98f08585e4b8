/*
 * Exercises EnhancedGroup against a local server stub shared by the whole class. The tests cover
 * creating a group and paging its members, creating after the access tokens expire, asking for an
 * unknown group id, and calling from a SIM that has not signed up. Each test fits the SDK to the
 * stub before it runs. The createGroup helper lets the outcome be either a success or an error
 * response, so a failure shows up in the assertion message.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.CreateGroupListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.GetGroupMembersListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.CreateGroupRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.GetGroupMembersRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.MemberRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.CreateGroupResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.GetGroupMembersResponse;
import com.samsung.android.sdk.enhancedfeatures.EnhancedFeaturesDevice;
import com.samsung.android.sdk.enhancedfeatures.server.EnhancedFeaturesServerStub;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class EnhancedGroupTest {
    // One server for the class: the SDK keeps its client (with the server address) per SIM for the
    // whole process.
    private static EnhancedFeaturesServerStub sServer;
    private Application mApp;
    private EnhancedFeatures mFeatures;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = new EnhancedFeaturesServerStub();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // A SIM of its own: clients of the SDK are kept per SIM for the whole process.
        mFeatures = EnhancedFeaturesDevice.fit(sServer.getUrl(), "450057654321098", "356938035643809");
    }

    /**
     * Creates a group named Family of type family with two members and request id 7. It returns
     * whatever either listener callback stored, so callers must check whether they got a
     * CreateGroupResponse or an ErrorResponse.
     */
    private Object createGroup(EnhancedGroup group) throws Exception {
        AtomicReference<Object> created = new AtomicReference<>();
        group.createGroup(new CreateGroupRequest.Builder().setGroupName("Family").setType("family")
                .setMembers(Arrays.asList(new MemberRequest("+15550001", null, 1),
                        new MemberRequest("+15550002", "b", 0))).setReqId(7).build(), new CreateGroupListener() {
            @Override
            public void onSuccess(CreateGroupResponse response) {
                created.set(response);
            }

            @Override
            public void onError(ErrorResponse error) {
                created.set(error);
            }
        });
        return EnhancedFeaturesDevice.await(created);
    }

    @Test
    public void createdGroupListsItsMembers() throws Exception {
        EnhancedFeaturesDevice.signUp(mApp);
        EnhancedGroup group = EnhancedGroup.getInstance(mFeatures);
        Object created = createGroup(group);
        // Passing the result as the message prints the ErrorResponse when creation failed.
        assertTrue(String.valueOf(created), created instanceof CreateGroupResponse);
        CreateGroupResponse response = (CreateGroupResponse) created;
        // The response must echo request id 7 and the group name set in the helper.
        assertEquals(7, response.getReqId());
        assertEquals("Family", response.getGroupName());

        AtomicReference<GetGroupMembersResponse> members = new AtomicReference<>();
        // Asks for up to 10 members starting at offset 1. Of the 2 members created, the first is
        // skipped, so the page holds one member, the one created with "b", while getTotal still
        // counts both.
        group.getGroupMembers(new GetGroupMembersRequest.Builder().setId(response.getId()).setDisplay(10)
                .setOffset(1).build(), new GetGroupMembersListener() {
            @Override
            public void onSuccess(GetGroupMembersResponse page) {
                members.set(page);
            }

            @Override
            public void onError(ErrorResponse error) {
            }
        });
        assertEquals(2, EnhancedFeaturesDevice.await(members).getTotal());
        assertEquals(1, members.get().getMembers().size());
        assertEquals("b", members.get().getMembers().get(0).getOptionalId());
    }

    @Test
    public void expiredAccessTokenIsRenewedAndTheCallRetried() throws Exception {
        EnhancedFeaturesDevice.signUp(mApp);
        // Tokens are expired only after sign-up, so the createGroup call below starts with an
        // expired token; the test then requires a CreateGroupResponse.
        sServer.expireAccessTokens();

        Object created = createGroup(EnhancedGroup.getInstance(mFeatures));

        assertTrue(String.valueOf(created), created instanceof CreateGroupResponse);
        // Checking the stub's store, not only the response, shows that the group was really
        // created on the server.
        assertTrue(sServer.getGroups().containsKey(((CreateGroupResponse) created).getId()));
    }

    @Test
    public void unknownGroupIsReportedWithTheServersGroupCode() throws Exception {
        EnhancedFeaturesDevice.signUp(mApp);
        AtomicReference<ErrorResponse> error = new AtomicReference<>();
        // No group with id "none" exists on the stub, so only onError is expected to fire.
        EnhancedGroup.getInstance(mFeatures).getGroupMembers(new GetGroupMembersRequest.Builder().setId("none")
                .setDisplay(10).build(), new GetGroupMembersListener() {
            @Override
            public void onSuccess(GetGroupMembersResponse page) {
            }

            @Override
            public void onError(ErrorResponse e) {
                error.set(e);
            }
        });

        // The SDK's result code is expected to be 12000, while the stub's own code, -108, is
        // carried separately in the ErrorResponse.
        assertEquals(12000, EnhancedFeaturesDevice.await(error).getResultCode());
        assertEquals(-108L, error.get().getServerErrorCode());
    }

    @Test
    public void groupCallsBeforeSignUpFailWithMinus117() throws Exception {
        // Switches the reported subscriber id to one that never signed up; this test does not call
        // signUp.
        shadowOf(mApp.getSystemService(TelephonyManager.class)).setSubscriberId("450050000000001");
        AtomicReference<ErrorResponse> error = new AtomicReference<>();
        EnhancedGroup.getInstance(mFeatures).createGroup(new CreateGroupRequest.Builder().setGroupName("x").build(),
                new CreateGroupListener() {
                    @Override
                    public void onSuccess(CreateGroupResponse response) {
                    }

                    @Override
                    public void onError(ErrorResponse e) {
                        error.set(e);
                    }
                });
        // The call must fail with result code -117, and no group named x may appear in the stub's
        // group store.
        assertEquals(-117, EnhancedFeaturesDevice.await(error).getResultCode());
        assertTrue(sServer.getGroups().values().stream().noneMatch(g -> "x".equals(g.get("group_name").getAsString())));
    }
}
