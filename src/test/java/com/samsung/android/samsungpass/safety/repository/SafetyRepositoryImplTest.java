/*
 * Calls SafetyRepositoryImpl.convertToSafetyScoreModel$main directly with four items: one cached,
 * whose result is looked up in a stored map, and three to be measured alongside their plaintexts.
 * It then checks the order, names, decrypted text and message resources of the scores returned.
 */
package com.samsung.android.samsungpass.safety.repository;

import static org.junit.Assert.assertEquals;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.safety.model.SafetyDatabaseModel;
import com.samsung.android.samsungpass.safety.model.SafetyScoreModel;
import com.samsung.android.samsungpass.websignin.model.WebItem;

import net.sf.scuba.util.Hex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SafetyRepositoryImplTest {

    /**
     * A cached password keeps its stored message; the others are measured in the order of their
     * items, an empty one skipped without shifting the later ones onto the wrong item.
     */
    @Test
    public void scoresCachedAndMeasuredPasswordsAgainstTheirItems() {
        SafetyRepositoryImpl repository = new SafetyRepositoryImpl();
        // Marks the key "request" as running in the map the repository exposes. The conversion
        // receives the same key as its last argument.
        repository.isRunning$main().put("request", true);
        WebItem cached = new WebItem(1, "cached", 1);
        // The map of stored results below is keyed by the hex string of these same password bytes,
        // which is how this item finds its record.
        cached.setPassword(new byte[] {1, 2, 3});
        List<WebItem> measured = Arrays.asList(new WebItem(2, "common", 1), new WebItem(3, "empty", 1),
                new WebItem(4, "strong", 1));
        // The stored record supplies the token and sequence message that the cached score must
        // show.
        SafetyDatabaseModel stored = new SafetyDatabaseModel("1", "token",
                "Sequences like abc or 6543 are easy to guess.");

        // Plaintexts pair with measured items by position: "password" with common, the empty
        // string with empty, and the long mixed one with strong.
        List<SafetyScoreModel> scores = repository.convertToSafetyScoreModel$main(
                Collections.singletonList(cached), measured, Arrays.asList("password", "", "Vq7#pLw!9zRt"),
                Collections.singletonMap(Hex.bytesToHexString(new byte[] {1, 2, 3}), stored), "request")
                .blockingGet();

        // Four items give three scores, because the empty password produces none.
        assertEquals(3, scores.size());
        assertEquals("cached", scores.get(0).getName());
        // The cached score's decrypted value is the stored token, not a new measurement.
        assertEquals("token", scores.get(0).getDecrypted());
        // The stored sequence message maps back to message resource 4.
        assertEquals(R.string.weak_password_message_4, scores.get(0).getMessageResourceId());
        assertEquals("common", scores.get(1).getName());
        assertEquals(R.string.weak_password_message_1, scores.get(1).getMessageResourceId());
        // Index 2 is strong, not empty, so skipping the empty password did not shift later
        // plaintexts onto earlier items.
        assertEquals("strong", scores.get(2).getName());
        assertEquals(R.string.ok, scores.get(2).getMessageResourceId());
    }
}
