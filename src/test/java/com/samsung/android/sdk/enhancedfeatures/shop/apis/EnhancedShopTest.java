/*
 * Drives EnhancedShop's sticker flow against a class-wide server stub. It lists sticker items,
 * which also stores package entries readable through getPackageList, then downloads package 42 and
 * checks its details, install time, panel file and frame file. It also asks for a package that is
 * expected to fail. Download progress arrives through DownloadListener.updateStatus, where the
 * start status is kept apart from the final one.
 */
package com.samsung.android.sdk.enhancedfeatures.shop.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.internal.common.BaseErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.shop.apis.listener.DownloadListener;
import com.samsung.android.sdk.enhancedfeatures.shop.apis.listener.ItemListDownloadListener;
import com.samsung.android.sdk.enhancedfeatures.shop.apis.response.StickerPackageInfo;
import com.samsung.android.sdk.ssf.shop.io.ItemList;
import com.samsung.android.sdk.enhancedfeatures.EnhancedFeaturesDevice;
import com.samsung.android.sdk.enhancedfeatures.server.EnhancedFeaturesServerStub;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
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
        mApp = RuntimeEnvironment.getApplication();
        // A SIM of its own: clients of the SDK are kept per SIM for the whole process.
        mFeatures = EnhancedFeaturesDevice.fit(sServer.getUrl(), "450057654321777", "356938035643809");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listedStickerPackageDownloadsAndInstallsItsStickers() throws Exception {
        EnhancedFeaturesDevice.signUp(mApp);
        EnhancedShop shop = EnhancedShop.getInstance(mFeatures, "app");

        // The reference holds either the item list or an error string, so a failed listing prints
        // its code and message in the assertion below.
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
        assertTrue(String.valueOf(EnhancedFeaturesDevice.await(listed)), listed.get() instanceof List);
        assertEquals(42L, ((List<ItemList>) listed.get()).get(0).itemid);
        // Listing alone already stores the package: entry 0 has id "42", title Cats and install 0,
        // which the download later raises above 0.
        StickerPackageInfo stored = shop.getPackageList().get(0);
        assertEquals("42", stored.packageId);
        assertEquals("Cats", stored.title);
        assertEquals(0L, stored.install);

        // statuses records every status in order, while last ignores STATUS_DOWNLOAD_STARTED, so
        // the awaited value is a later status that must be STATUS_INSTALL_COMPLETED.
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
        assertEquals(DownloadListener.STATUS_INSTALL_COMPLETED, (int) EnhancedFeaturesDevice.await(last));
        // The first status reported must be the start, before any completion.
        assertEquals(DownloadListener.STATUS_DOWNLOAD_STARTED, (int) statuses.get(0));

        StickerPackageInfo details = shop.getPackageDetails("42");
        assertEquals(2, details.stickers.size());
        assertTrue(shop.getPackageList().get(0).install > 0);
        assertNotNull(shop.getPanelFile("42"));
        assertTrue(shop.getPanelFile("42").exists());
        // Frames are looked up with "421" and "sticker", and exactly one existing file must come
        // back after the install.
        File[] frames = shop.getStickerFramePaths("421", "sticker");
        assertEquals(1, frames.length);
        assertTrue(frames[0].getPath(), frames[0].isFile());
    }

    @Test
    public void unknownPackageFailsAndInstallsNothing() throws Exception {
        EnhancedFeaturesDevice.signUp(mApp);
        EnhancedShop shop = EnhancedShop.getInstance(mFeatures, "app");
        AtomicReference<Integer> last = new AtomicReference<>();
        // For package 77 the last non-start status must be STATUS_DOWNLOAD_FAILED, and its details
        // must hold no stickers afterwards.
        shop.downloadStickers("77", "sticker", new DownloadListener() {
            @Override
            public void updateStatus(String itemId, int status) {
                if (status != STATUS_DOWNLOAD_STARTED) {
                    last.set(status);
                }
            }
        });
        assertEquals(DownloadListener.STATUS_DOWNLOAD_FAILED, (int) EnhancedFeaturesDevice.await(last));
        assertEquals(0, shop.getPackageDetails("77").stickers.size());
    }
}
