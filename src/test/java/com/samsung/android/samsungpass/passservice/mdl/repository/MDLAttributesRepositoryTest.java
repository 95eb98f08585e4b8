/*
 * Builds MDLAttributesRepository from an in-memory Room database for the attribute index and a
 * crypto layer over StorageMock for the content. Both are recreated before each test, and the
 * database is closed after. attribute() makes the JSON a stored attribute takes, with doc type DL,
 * country US, the given level and an acquisition date some days back. The tests read an attribute
 * back by scope, show how level and recency in a scope filter the lookup, and inspect the raw
 * stored bytes.
 */
package com.samsung.android.samsungpass.passservice.mdl.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import com.google.gson.JsonObject;
import com.samsung.android.samsungpass.passservice.mdl.database.MDLAppDatabase;
import com.samsung.android.samsungpass.passservice.mdl.database.MDLAttributeIndex;
import com.samsung.android.samsungpass.passservice.mdl.javaimpl.CryptoLibJavaImpl;
import com.samsung.android.samsungpass.passservice.mdl.javaimpl.StorageMock;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.OffsetDateTime;

@RunWith(RobolectricTestRunner.class)
public class MDLAttributesRepositoryTest {
    private MDLAppDatabase db;
    private StorageMock storage;
    private MDLAttributesRepository repository;

    @Before
    public void setUp() throws Exception {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MDLAppDatabase.class)
                .allowMainThreadQueries().build();
        storage = new StorageMock();
        // The StorageMock is kept in a field so the last test can read what the crypto layer
        // wrote.
        repository = new MDLAttributesRepository(new CryptoLibJavaImpl(storage), new MDLAttributeIndex(db));
    }

    @After
    public void tearDown() {
        db.close();
    }

    private static JsonObject attribute(String name, int level, int daysAgo) {
        JsonObject content = new JsonObject();
        content.addProperty("dataId", name + "-id");
        content.addProperty("mdlScopeName", name);
        content.addProperty("docType", "DL");
        content.addProperty("issuingCountry", "US");
        content.addProperty("mdlStrength", level);
        // OffsetDateTime.toString gives ISO-8601 text with an offset, which is the form
        // dateAcquired is given in.
        content.addProperty("dateAcquired", OffsetDateTime.now().minusDays(daysAgo).toString());
        return content;
    }

    @Test
    public void storedAttributeIsReadBackByItsScope() throws Exception {
        repository.putAttribute(attribute("family_name", 2, 1));

        // Level 1 is met by the stored 2, and a recency of 0 does not exclude an attribute
        // acquired one day ago.
        assertEquals("family_name-id", repository.getAttribute("DL:family_name:1:US:0").getDataId());
    }

    @Test
    public void scopeFiltersOnLevelAndRecency() throws Exception {
        repository.putAttribute(attribute("family_name", 2, 10));

        // Level 3 is above the stored 2, and recency 5 is under the ten days since acquisition, so
        // neither lookup finds the attribute.
        assertNull(repository.getAttribute("DL:family_name:3:US:0"));
        assertNull(repository.getAttribute("DL:family_name:1:US:5"));
        // Listing by doc type alone still returns the one attribute the scoped lookups above
        // rejected.
        assertEquals(1, repository.getAttributes("DL").size());
    }

    @Test
    public void contentIsStoredEncrypted() throws Exception {
        JsonObject content = attribute("birth_date", 2, 0);
        repository.putAttribute(content);

        // The content is read under DL_birth_date_2.0_US: doc type, name, level written as 2.0 and
        // country, joined by underscores.
        byte[] stored = storage.read("DL_birth_date_2.0_US").get();
        assertFalse(Arrays.equals(content.toString().getBytes(StandardCharsets.UTF_8), stored));
        // ISO-8859-1 maps each byte to exactly one character, so any plain occurrence of the
        // attribute name in the stored bytes would show up here.
        assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains("birth_date"));
    }
}
