package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

import java.util.EnumSet;
import java.util.Set;

/**
 * Options of an address form: the fields that it hides. A snapshot keeps them as they were taken.
 */
public final class FormOptions {
    private final Set<AddressField> hiddenFields = EnumSet.noneOf(AddressField.class);

    public Snapshot createSnapshot() {
        return new Snapshot(hiddenFields);
    }

    public static final class Snapshot {
        private final Set<AddressField> hiddenFields;

        private Snapshot(Set<AddressField> hiddenFields) {
            this.hiddenFields = EnumSet.noneOf(AddressField.class);
            this.hiddenFields.addAll(hiddenFields);
        }

        public boolean isHidden(AddressField field) {
            return hiddenFields.contains(field);
        }
    }
}
