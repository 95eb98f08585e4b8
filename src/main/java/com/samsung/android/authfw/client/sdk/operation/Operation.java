/*
 * Chainable setters configure an operation before execute sends it.
 */
package com.samsung.android.authfw.client.sdk.operation;

public interface Operation {
    boolean execute();

    Operation setOrigin(String facetID);

    Operation setRequestCode(int requestCode);
}
