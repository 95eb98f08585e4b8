/*
 * Checks EnhancedProfile against a local server stub in three cases: contact sync marking which
 * address-book numbers belong to users, reading presence per user and service, and refusing an
 * empty presence list before any request. The stub is shared by the class, and setUp fits the
 * device with its own SIM and signs it up, so each test starts as a signed-up user. AddressBook
 * serves as the device contacts provider and answers each query from a static list of numbers that
 * the test fills.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.google.gson.JsonObject;
import com.samsung.android.sdk.enhancedfeatures.EnhancedFeaturesDevice;
import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.ContactSyncListener;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.GetPresenceListener;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.SetPresenceListener;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.PresenceResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ProfileBaseResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ProfileErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.server.EnhancedFeaturesServerStub;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class EnhancedProfileTest {
    // One server for the class: the SDK keeps its client (with the server address) per SIM for the
    // whole process.
    private static EnhancedFeaturesServerStub mServer;
    private Application mApp;
    private EnhancedFeatures mFeatures;

    @BeforeClass
    public static void startServer() throws Exception {
        mServer = new EnhancedFeaturesServerStub();
    }

    @AfterClass
    public static void stopServer() {
        mServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        // The IMSI and IMEI are this class's own, since clients are kept per SIM for the process;
        // the returned SDK object feeds EnhancedProfile.getInstance.
        mFeatures = EnhancedFeaturesDevice.fit(mServer.getUrl(), "450053333333333", "356938035643817");
        mApp = RuntimeEnvironment.getApplication();
        EnhancedFeaturesDevice.signUp(mApp);
    }

    /** The address book of the device: one number per contact. */
    public static class AddressBook extends ContentProvider {
        /**
         * Static so the registered provider instance and the test share one list; tests clear it
         * before filling it.
         */
        static final List<String> NUMBERS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Builds the cursor on the caller's projection and adds rows of five values in order:
            // an id counting from 1, the number, a made-up name, 1 and 0. MatrixCursor.addRow
            // rejects a row whose length differs from the column count, so the query must ask for
            // five columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < NUMBERS.size(); i++) {
                cursor.addRow(new Object[]{i + 1, NUMBERS.get(i), "Friend " + i, 1, 0});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void setContactsFindsWhichNumbersOfTheAddressBookAreUsers() throws Exception {
        JsonObject friend = new JsonObject();
        friend.addProperty("duid", "friend-duid");
        friend.addProperty("msisdn", "+15551230001");
        // Adds a server user whose msisdn is the first address-book number, under a key of its own
        // so the signed-up user stays.
        mServer.getUsers().put("450050000000009", friend);
        AddressBook.NUMBERS.clear();
        AddressBook.NUMBERS.add("+15551230001");
        AddressBook.NUMBERS.add("+15551230002");
        // Registered under the contacts authority so the SDK's contact reads reach AddressBook.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        EnhancedProfile profile = EnhancedProfile.getInstance(mFeatures);
        AtomicReference<Object> result = new AtomicReference<>();

        // Both outcomes go into one reference, so await ends on either and the assertion message
        // shows the error if one came.
        profile.setContacts(new ContactSyncListener() {
            @Override
            public void onSuccess(ProfileBaseResponse response) {
                result.set(response);
            }

            @Override
            public void onError(ProfileErrorResponse error) {
                result.set(error);
            }
        }, null);

        assertTrue(String.valueOf(EnhancedFeaturesDevice.await(result)), result.get() instanceof ProfileBaseResponse);
        // Only the number the stub knows counts as a user after the sync; the second number has no
        // server user.
        assertTrue(profile.isCoreAppsUser("+15551230001"));
        assertFalse(profile.isCoreAppsUser("+15551230002"));
    }

    @Test
    public void presenceIsReadPerUserAndService() throws Exception {
        String duid = EasySignUpInterface.getDuid(mApp);
        JsonObject lang = new JsonObject();
        lang.addProperty("id", "lang");
        lang.addProperty("val", "en_US");
        // Presence is stored as duid, then service id, then entry id, leading to the entry object,
        // which holds an id and a val.
        mServer.getPresence().put(duid, Map.of(3, Map.of("lang", lang)));
        AtomicReference<Object> result = new AtomicReference<>();
        ArrayList<String> duids = new ArrayList<>();
        duids.add(duid);

        EnhancedProfile.getInstance(mFeatures).getPresenceInfo(duids, new GetPresenceListener() {
            @Override
            public void onSuccess(PresenceResponse response) {
                result.set(response);
            }

            @Override
            public void onError(ProfileErrorResponse error) {
                result.set(error);
            }
        });

        // The cast assumes success; an error response would fail here with a ClassCastException.
        PresenceResponse presence = (PresenceResponse) EnhancedFeaturesDevice.await(result);
        assertEquals(duid, presence.prscList.get(0).duid);
        assertEquals(3, presence.prscList.get(0).svcList.get(0).sid);
        assertEquals("en_US", presence.prscList.get(0).svcList.get(0).prsc.get(0).val);
    }

    @Test
    public void anEmptyPresenceListIsRefusedWithoutARequest() throws Exception {
        AtomicReference<ProfileErrorResponse> error = new AtomicReference<>();
        // A string snapshot of the stored presence; comparing it after the call shows that no
        // request changed the stub.
        String before = mServer.getPresence().toString();

        EnhancedProfile.getInstance(mFeatures).setPresence(new ArrayList<>(), new SetPresenceListener() {
            @Override
            public void onSuccess(ProfileBaseResponse response) {
            }

            @Override
            public void onError(ProfileErrorResponse e) {
                error.set(e);
            }
        });

        // The listener's error code must be 30012; a success would leave the reference null, so
        // getErrorCode fails here.
        assertEquals(30012, EnhancedFeaturesDevice.await(error).getErrorCode());
        assertEquals(before, mServer.getPresence().toString());
    }
}
