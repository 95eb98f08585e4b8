/*
 * Defines a contract for asynchronous address predictions from a query, plus a configuration
 * check.
 */
package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

public interface AddressAutocompleteApi {
    void getAutocompletePredictions(String query, com.google.common.util.concurrent.FutureCallback callback);

    boolean isConfiguredCorrectly();
}
