/*
 * Checks how AttributeScope.parse reads colon-separated scopes (doc type, name, level, country,
 * recency) and how matchesTo compares them with a stored scope: DL, family_name, level 3, US,
 * acquired ten days ago.
 */
package com.samsung.android.samsungpass.passservice.mdl.attributes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.threeten.bp.OffsetDateTime;

public class AttributeScopeTest {
    private final AttributeScope stored =
            new AttributeScope("DL", "family_name", 3, "US", OffsetDateTime.now().minusDays(10));

    @Test
    public void unsetFieldsOfARequestMatchAnything() {
        // An empty field, NONE, and the lowercase none in the doc type place all leave that field
        // unset, so both requests match.
        assertTrue(stored.matchesTo(AttributeScope.parse("DL::2:NONE:30")));
        assertTrue(stored.matchesTo(AttributeScope.parse("none:family_name:NONE::NONE")));
    }

    @Test
    public void levelIsALowerBoundAndRecencyAnUpperBound() {
        // Level 4 is above the stored 3, recency 5 is under the ten days since acquisition, and PP
        // differs from DL. Each mismatch alone fails the match.
        assertFalse(stored.matchesTo(AttributeScope.parse("DL:family_name:4:US:30")));
        assertFalse(stored.matchesTo(AttributeScope.parse("DL:family_name:2:US:5")));
        assertFalse(stored.matchesTo(AttributeScope.parse("PP:family_name:2:US:30")));
    }

    @Test
    public void aDecimalLevelStaysALowerBound() {
        // 3.5 parses as a level and, being above 3, fails just as 4 does.
        assertFalse(stored.matchesTo(AttributeScope.parse("DL:family_name:3.5:US:30")));
    }

    @Test
    public void recencyCountsDaysSinceAcquiredAndShortScopesAreRefused() {
        // Acquired ten days before now gives a recency of 10.
        assertEquals(10, stored.getRecency());
        // Four fields are too few; parse demands all five.
        assertThrows(IllegalArgumentException.class, () -> AttributeScope.parse("DL:family_name:2:US"));
    }
}
