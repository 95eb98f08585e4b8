/*
 * Checks that a second full contact sync, answering fewer users, leaves no profile image on the
 * contact row the database gives the remaining user.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.internal.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.samsung.android.sdk.enhancedfeatures.contact.internal.db.ContactAgentDbHelper;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.contact.io.ContactResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

/** The users of the service that a contact sync records in the agent DB. */
@RunWith(RobolectricTestRunner.class)
public class ActionContactChangedTest {

    private static ContactResponse user(String duid, String msisdn) {
        ContactResponse contact = new ContactResponse();
        contact.duid = duid;
        contact.msisdn = msisdn;
        return contact;
    }

    @Test
    public void fullSyncLeavesNoImageOfAFormerUserOnAnother() {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK and the agent database read the application from these static fields, so the
        // context is set and the database helper reset before any sync.
        ReflectionHelpers.setStaticField(CommonApplication.class, "sApplicationContext", app);
        ReflectionHelpers.setStaticField(ContactAgentDbHelper.class, "sInstance", null);
        // The true flag marks a full sync; both users are written as service contacts.
        ActionContactChanged.insertCoreAppsContact(Arrays.asList(user("duid-a", "+15551230001"), user("duid-b", "+15551230002")), true);
        String rawIdA = AgentQueryHelper.getCoreAppsContactRawIdByDUID(app, "duid-a");
        // Stores an image row for the first user at index 0, with paths and empty bytes, tied to
        // that user's raw id.
        AgentQueryHelper.insertOrUpdateProfileImageInfo(app, rawIdA, 0, "http://localhost/a.jpg", "/files/a.jpg", new byte[0]);

        // the next full sync answers only the second user, who has no image
        ActionContactChanged.insertCoreAppsContact(Collections.singletonList(user("duid-b", "+15551230002")), true);

        String rawIdB = AgentQueryHelper.getCoreAppsContactRawIdByDUID(app, "duid-b");
        assertEquals(rawIdA, rawIdB); // the database hands the first user's id on
        // No image at index 0 for that id, so the first user's image did not pass to the second
        // user along with the id.
        assertNull(AgentQueryHelper.getProfileImage(app, rawIdB, 0));
    }
}
