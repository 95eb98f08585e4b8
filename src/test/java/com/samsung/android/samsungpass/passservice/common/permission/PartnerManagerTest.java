/*
 * Covers two storage paths that work under the device's Android ID: partner checks against the
 * white list kept in AppInfoStorage, and channel removal in ChannelInfoStorage. The first test
 * installs a signed package, maps a uid to it, and moves isValidPartner through three cases: no
 * entry, an entry with a wrong certificate, and an entry whose certificate is the hash
 * PackageVerifier computes for that package. Only the last case passes, and the app id is then
 * found by package name. The second test stores a channel, removes it and looks it up by id.
 */
package com.samsung.android.samsungpass.passservice.common.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.provider.Settings;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.storage.AppInfoStorage;
import com.samsung.android.samsungpass.passservice.common.storage.ChannelInfoStorage;
import com.samsung.android.samsungpass.passservice.common.storage.message.Channel;
import com.samsung.android.samsungpass.passservice.common.storage.message.WhiteListAppInfo;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PartnerManagerTest {
    private static final String PARTNER = "com.example.partner";
    /**
     * Any uid will do, as long as the package manager maps it to the partner package below.
     */
    private static final int PARTNER_UID = 10123;

    @Test
    public void callerIsAPartnerOnlyWhenWhitelistedWithItsOwnCertificate() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        // the white list is stored under a key made from the device's Android id
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        PackageInfo partner = new PackageInfo();
        partner.packageName = PARTNER;
        partner.signatures = new Signature[] {new Signature("0a0b0c")};
        shadowOf(app.getPackageManager()).installPackage(partner);
        shadowOf(app.getPackageManager()).setPackagesForUid(PARTNER_UID, PARTNER);

        assertFalse(PartnerManager.isValidPartner(PARTNER_UID));
        // Same app id and package, but a certificate string that is not the package's hash. The
        // check still fails, so a whitelisted package name alone is not enough.
        AppInfoStorage.set(WhiteListAppInfo.newBuilder("app-1", "partner", PARTNER, "other-certificate", 0L, false).build());
        assertFalse(PartnerManager.isValidPartner(PARTNER_UID));
        // Stored again, this time with the hash computed from the installed package's signature,
        // which turns the uid into a partner.
        AppInfoStorage.set(WhiteListAppInfo.newBuilder("app-1", "partner", PARTNER,
                PackageVerifier.getAppCertificationHash(PARTNER), 0L, false).build());
        assertTrue(PartnerManager.isValidPartner(PARTNER_UID));
        assertEquals("app-1", PartnerManager.getAppIdByPkgName(PARTNER));
    }

    @Test
    public void aChannelTheServerDeletesIsGoneFromStorage() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        // Set again because each test gets a fresh application, and the storage keys depend on
        // this value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Channel channel = Channel.newBuilder("channel-1", "secret-1", "channel", 1L, false).build();
        ChannelInfoStorage.set(channel);
        // Removal is given the stored Channel object. A later get by its id then returns null
        // rather than the old entry.
        ChannelInfoStorage.remove(channel);

        assertNull(ChannelInfoStorage.get("channel-1"));
    }
}
