package com.samsung.android.samsungpass.helper;

import java.util.HashSet;
import java.util.Set;

/**
 * Which conditions of a list of terms the user checked: a condition checked again is unchecked.
 */
public class ConditionSelector {
    private final Set<Long> selected = new HashSet<>();

    public void init() {
        selected.clear();
    }

    public void select(long index) {
        if (!selected.remove(index)) {
            selected.add(index);
        }
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public void clear() {
        selected.clear();
    }
}
