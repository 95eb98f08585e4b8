/*
 * Represents transaction content to show the user for confirmation. It is built only through
 * Builder, whose build() constructs the object and runs validate before returning it. A built
 * Transaction therefore has an accepted content type and non-empty content. The PNG descriptor is
 * optional for either content type; when set, it is checked by its own validate(). All fields are
 * final once built.
 */
package com.sec.android.fido.uaf.message.common;

import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.metadata.statement.DisplayPngCharacteristicsDescriptor;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Content to show the user for confirmation: its MIME type ("text/plain" or "image/png"), the
 * content (base64url) and, for an image, the PNG form it has.
 */
public class Transaction implements Message {

    private final String contentType;
    private final String content;
    private final DisplayPngCharacteristicsDescriptor tcDisplayPNGCharacteristics;

    public static Builder newBuilder(String contentType, String content) {
        return new Builder(contentType, content);
    }

    private Transaction(Builder builder) {
        this.contentType = builder.contentType;
        this.content = builder.content;
        this.tcDisplayPNGCharacteristics = builder.tcDisplayPNGCharacteristics;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }

    public DisplayPngCharacteristicsDescriptor getTcDisplayPngCharacteristics() {
        return tcDisplayPNGCharacteristics;
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public void validate() {
        // Exact string match: "text/plain" passes, while "Text/Plain" or "text/plain;
        // charset=utf-8" fails.
        Preconditions.checkState("text/plain".equals(contentType) || "image/png".equals(contentType),
                "contentType is invalid");
        Preconditions.checkState(content != null && !content.isEmpty(), "content is invalid");
        if (tcDisplayPNGCharacteristics != null) {
            tcDisplayPNGCharacteristics.validate();
        }
    }

    @Override
    public String toString() {
        // Includes the whole content string, so the output can be long.
        return "Transaction{contentType='" + contentType + "', content='" + content + "', tcDisplayPNGCharacteristics="
                + tcDisplayPNGCharacteristics + '}';
    }

    public static final class Builder implements Message.Builder {
        private final String contentType;
        private final String content;
        private DisplayPngCharacteristicsDescriptor tcDisplayPNGCharacteristics;

        private Builder(String contentType, String content) {
            this.contentType = contentType;
            this.content = content;
        }

        /**
         * Returns the same builder for chaining; a second call replaces the earlier descriptor.
         */
        public Builder setTcDisplayPngCharacteristics(DisplayPngCharacteristicsDescriptor descriptor) {
            this.tcDisplayPNGCharacteristics = descriptor;
            return this;
        }

        @Override
        public Transaction build() {
            Transaction transaction = new Transaction(this);
            // Throws from validate instead of returning, so no Transaction that fails validate
            // leaves the builder.
            transaction.validate();
            return transaction;
        }
    }
}
