/*
 * Builds a read-only table, once at class load, that maps each address field to the kinds of
 * problem a validator checks for that field. The static block fills a HashMap through addToMap and
 * wraps it only after the last entry is in. No other code writes the table.
 */
package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandardChecks {
    /**
     * Holds exactly nine entries; a lookup for any field not listed in the static block returns
     * null rather than an empty list.
     */
    public static final Map<AddressField, List<AddressProblemType>> PROBLEM_MAP;

    private StandardChecks() {
    }

    private static void addToMap(Map<AddressField, List<AddressProblemType>> map, AddressField field, AddressProblemType... problems) {
        // The list is a fixed-size view over the varargs array, wrapped again as unmodifiable, so
        // callers can neither resize it nor set its elements; putting the same field twice would
        // keep only the later list.
        map.put(field, Collections.unmodifiableList(Arrays.asList(problems)));
    }

    static {
        Map<AddressField, List<AddressProblemType>> map = new HashMap<>();
        // The four region-level fields share the same three checks, and in this table only they
        // are checked for UNKNOWN_VALUE.
        AddressProblemType[] countryProblems = {AddressProblemType.UNEXPECTED_FIELD, AddressProblemType.MISSING_REQUIRED_FIELD, AddressProblemType.UNKNOWN_VALUE};
        AddressProblemType[] adminAreaProblems = {AddressProblemType.UNEXPECTED_FIELD, AddressProblemType.MISSING_REQUIRED_FIELD, AddressProblemType.UNKNOWN_VALUE};
        AddressProblemType[] localityProblems = {AddressProblemType.UNEXPECTED_FIELD, AddressProblemType.MISSING_REQUIRED_FIELD, AddressProblemType.UNKNOWN_VALUE};
        AddressProblemType[] dependentLocalityProblems = {AddressProblemType.UNEXPECTED_FIELD, AddressProblemType.MISSING_REQUIRED_FIELD, AddressProblemType.UNKNOWN_VALUE};
        // Postal code alone gets format and mismatch checks on top of the presence checks.
        AddressProblemType[] postalCodeProblems = {AddressProblemType.UNEXPECTED_FIELD, AddressProblemType.MISSING_REQUIRED_FIELD, AddressProblemType.INVALID_FORMAT, AddressProblemType.MISMATCHING_VALUE};
        // Sorting code, street address, organization and recipient get only the unexpected-field
        // and missing-field checks.
        AddressProblemType[] sortingCodeProblems = {AddressProblemType.UNEXPECTED_FIELD, AddressProblemType.MISSING_REQUIRED_FIELD};
        AddressProblemType[] streetAddressProblems = {AddressProblemType.UNEXPECTED_FIELD, AddressProblemType.MISSING_REQUIRED_FIELD};
        AddressProblemType[] organizationProblems = {AddressProblemType.UNEXPECTED_FIELD, AddressProblemType.MISSING_REQUIRED_FIELD};
        AddressProblemType[] recipientProblems = {AddressProblemType.UNEXPECTED_FIELD, AddressProblemType.MISSING_REQUIRED_FIELD};
        addToMap(map, AddressField.COUNTRY, countryProblems);
        addToMap(map, AddressField.ADMIN_AREA, adminAreaProblems);
        addToMap(map, AddressField.LOCALITY, localityProblems);
        addToMap(map, AddressField.DEPENDENT_LOCALITY, dependentLocalityProblems);
        addToMap(map, AddressField.POSTAL_CODE, postalCodeProblems);
        addToMap(map, AddressField.STREET_ADDRESS, streetAddressProblems);
        addToMap(map, AddressField.SORTING_CODE, sortingCodeProblems);
        addToMap(map, AddressField.ORGANIZATION, organizationProblems);
        addToMap(map, AddressField.RECIPIENT, recipientProblems);
        // Wrapping comes last because the unmodifiable view rejects put; the local map goes out of
        // scope here, so the view is the only way to reach it.
        PROBLEM_MAP = Collections.unmodifiableMap(map);
    }
}
