package com.samsung.android.sdk.enhancedfeatures.shop.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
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
import com.samsung.android.sdk.enhancedfeatures.internal.common.BaseErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;
import com.samsung.android.sdk.enhancedfeatures.shop.apis.listener.DownloadListener;
import com.samsung.android.sdk.enhancedfeatures.shop.apis.listener.ItemListDownloadListener;
import com.samsung.android.sdk.enhancedfeatures.shop.apis.response.StickerPackageInfo;
import com.samsung.android.sdk.ssf.shop.io.ItemList;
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class EnhancedShopTest {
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
        shadowOf(mApp.getSystemService(TelephonyManager.class)).setSubscriberId("450057654321777");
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

    @Test
    @SuppressWarnings("unchecked")
    public void listedStickerPackageDownloadsAndInstallsItsStickers() throws Exception {
        signUp();
        EnhancedShop shop = EnhancedShop.getInstance(mFeatures, "app");

        AtomicReference<Object> listed = new AtomicReference<>();
        shop.getItemList("sticker", new ItemListDownloadListener() {
            @Override
            public void onSuccess(String contentType, List<ItemList> items) {
                listed.set(items);
            }

            @Override
            public void onError(BaseErrorResponse error) {
                listed.set("error " + error.getErrorCode() + " " + error.getErrorMessage());
            }
        });
        assertTrue(String.valueOf(await(listed)), listed.get() instanceof List);
        assertEquals(42L, ((List<ItemList>) listed.get()).get(0).itemid);
        StickerPackageInfo stored = shop.getPackageList().get(0);
        assertEquals("42", stored.packageId);
        assertEquals("Cats", stored.title);
        assertEquals(0L, stored.install);

        List<Integer> statuses = new ArrayList<>();
        AtomicReference<Integer> last = new AtomicReference<>();
        shop.downloadStickers("42", "sticker", new DownloadListener() {
            @Override
            public void updateStatus(String itemId, int status) {
                statuses.add(status);
                if (status != STATUS_DOWNLOAD_STARTED) {
                    last.set(status);
                }
            }
        });
        assertEquals(DownloadListener.STATUS_INSTALL_COMPLETED, (int) await(last));
        assertEquals(DownloadListener.STATUS_DOWNLOAD_STARTED, (int) statuses.get(0));

        StickerPackageInfo details = shop.getPackageDetails("42");
        assertEquals(2, details.stickers.size());
        assertTrue(shop.getPackageList().get(0).install > 0);
        assertNotNull(shop.getPanelFile("42"));
        assertTrue(shop.getPanelFile("42").exists());
    }

    @Test
    public void unknownPackageFailsAndInstallsNothing() throws Exception {
        signUp();
        EnhancedShop shop = EnhancedShop.getInstance(mFeatures, "app");
        AtomicReference<Integer> last = new AtomicReference<>();
        shop.downloadStickers("77", "sticker", new DownloadListener() {
            @Override
            public void updateStatus(String itemId, int status) {
                if (status != STATUS_DOWNLOAD_STARTED) {
                    last.set(status);
                }
            }
        });
        assertEquals(DownloadListener.STATUS_DOWNLOAD_FAILED, (int) await(last));
        assertEquals(0, shop.getPackageDetails("77").stickers.size());
    }
}
