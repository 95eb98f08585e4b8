/*
 * Common contract for the card messages: write JSON, validate, and build through a builder linked
 * back to a RequestBuilder.
 */
package com.samsung.android.samsungpass.passservice.billing.message;

import java.io.Serializable;

public interface JsonMessage extends Serializable {

    String toJson();

    void validate();

    interface Builder {

        JsonMessage build();

        <Return extends Builder> Return setRequestBuilder(RequestBuilder builder);

        RequestBuilder toRequestBuilder();
    }
}
