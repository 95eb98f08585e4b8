/*
 * Keeps the checked agreement positions as a set, so marking a position twice counts it once, and
 * agreedCount is the number of distinct checked positions.
 */
package com.samsung.android.samsungpass.partner.connectioninfo;

import java.util.HashSet;
import java.util.Set;

/**
 * The positions of the agreement list that the user has agreed to.
 */
class AgreementState {
    private final Set<Long> agreed = new HashSet<>();

    void init() {
        // Behaves like clearAll: every position becomes unchecked.
        agreed.clear();
    }

    void markAgreed(long position) {
        agreed.add(position);
    }

    void unmarkAgreed(long position) {
        agreed.remove(position);
    }

    boolean isAgreed(long position) {
        return agreed.contains(position);
    }

    int agreedCount() {
        return agreed.size();
    }

    void clearAll() {
        agreed.clear();
    }
}
