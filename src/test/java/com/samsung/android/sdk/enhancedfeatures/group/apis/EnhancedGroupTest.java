package com.samsung.android.sdk.enhancedfeatures.group.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountResponseInfo;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.JoinTransaction;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.CreateGroupListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.GetGroupMembersListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.CreateGroupRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.GetGroupMembersRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.MemberRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.CreateGroupResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.GetGroupMembersResponse;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;
import com.samsung.android.sdk.enhancedfeatures.server.EnhancedFeaturesServerStub;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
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
        try (FileWriter w = new FileWriter(new File(Environment.getExternalStorageDirectory(),
                "CoreApps_DEV_Server.test"))) {
            w.write(sServer.getUrl());
        }
        mApp = RuntimeEnvironment.getApplication();
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET);
        // A SIM of its own: clients of the SDK are kept per SIM for the whole process.
        shadowOf(mApp.getSystemService(TelephonyManager.class)).setSubscriberId("450057654321098");
        shadowOf(mApp.getSystemService(TelephonyManager.class)).setImei("356938035643809");
        Bundle metaData = new Bundle();
        metaData.putInt("com.samsung.android.enhancedfeatures.sdk.service", 1);
        shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName())
                .applicationInfo.metaData = metaData;
        mFeatures = new EnhancedFeatures.Builder(mApp).addAppId("app").addAppSecret("secret").addCid("cid")
                .addSppId("spp").addGcmId("gcm").addAnonymous(false).build();
    }

    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    private void signUp() throws Exception {
        CommonPref.setGcmRegId("gcm-token");
        AtomicReference<Object> joined = new AtomicReference<>();
        Intent join = new Intent("com.samsung.android.coreapps.easysignup.ACTION_JOIN");
        join.putExtra("auth_type", "JOIN");
        new JoinTransaction(mApp).join(join, new EnhancedAccountListener() {
            @Override
            public void onSuccess(EnhancedAccountResponseInfo responseInfo) {
                joined.set(responseInfo);
            }

            @Override
            public void onError(EnhancedAccountErrorResponse error) {
                joined.set(error);
            }
        });
        assertTrue(String.valueOf(await(joined)), joined.get() instanceof EnhancedAccountResponseInfo);
    }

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
        return await(created);
    }

    @Test
    public void createdGroupListsItsMembers() throws Exception {
        signUp();
        EnhancedGroup group = EnhancedGroup.getInstance(mFeatures);
        Object created = createGroup(group);
        assertTrue(String.valueOf(created), created instanceof CreateGroupResponse);
        CreateGroupResponse response = (CreateGroupResponse) created;
        assertEquals(7, response.getReqId());
        assertEquals("Family", response.getGroupName());

        AtomicReference<GetGroupMembersResponse> members = new AtomicReference<>();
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
        assertEquals(2, await(members).getTotal());
        assertEquals(1, members.get().getMembers().size());
        assertEquals("b", members.get().getMembers().get(0).getOptionalId());
    }

    @Test
    public void expiredAccessTokenIsRenewedAndTheCallRetried() throws Exception {
        signUp();
        sServer.expireAccessTokens();

        Object created = createGroup(EnhancedGroup.getInstance(mFeatures));

        assertTrue(String.valueOf(created), created instanceof CreateGroupResponse);
        assertTrue(sServer.getGroups().containsKey(((CreateGroupResponse) created).getId()));
    }

    @Test
    public void unknownGroupIsReportedWithTheServersGroupCode() throws Exception {
        signUp();
        AtomicReference<ErrorResponse> error = new AtomicReference<>();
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

        assertEquals(12000, await(error).getResultCode());
        assertEquals(-108L, error.get().getServerErrorCode());
    }

    @Test
    public void groupCallsBeforeSignUpFailWithMinus117() throws Exception {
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
        assertEquals(-117, await(error).getResultCode());
        assertTrue(sServer.getGroups().values().stream().noneMatch(g -> "x".equals(g.get("group_name").getAsString())));
    }
}
